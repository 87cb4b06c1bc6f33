/*
 * Loads the current user's profile reply into UserFragment and the ggshop preferences. An empty
 * reply is ignored; otherwise the outer code must be 0, and then the data field is decrypted. Its
 * fields are cached in preferences and shown in the avatar, id, name, balance, credit and level
 * views. A non-zero code shows a toast, and a JSONException is only printed, which leaves earlier
 * values on screen.
 */
package com.pelvavel.lqshop.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.DeviceUtils;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import com.pelvavel.lqshop.view.GlideCircleTransform;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends UICallback {
    final UserFragment fragment;
    private final BaseApplication application;

    UserInfoCallback(UserFragment fragment, BaseApplication application) {
        this.fragment = fragment;
        this.application = application;
    }

    @Override
    public void onResponseSucceed(Object t) {
        renderUserInfo((String) t);
    }

    public void renderUserInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            Logger.debug("tag", "info=" + json);
            try {
                JSONObject obj = new JSONObject(json);
                // optInt yields 0 when code is missing, so a reply without code is handled as a
                // success.
                int code = obj.optInt("code");
                if (code == 0) {
                    String data = obj.getString("data");
                    String decrypt = TripleDesUtils.decrypt(key, data);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    String picture_ulr = jsonObject.optString("picture_ulr");
                    String account = jsonObject.optString("account");
                    String name = jsonObject.optString("name");
                    // The balance is kept on the fragment as well as written to preferences and
                    // the money view.
                    fragment.balance = jsonObject.optString("LeftMoney");
                    int score = jsonObject.optInt("score");
                    String levelName = jsonObject.optString("levelName");
                    String levelIconColor = jsonObject.optString("levelIconColor");
                    // The address array is stored as its JSON text under addressList and is not
                    // parsed here.
                    String addressList = jsonObject.optJSONArray("addressList").toString();
                    PreferenceHelper helper = new PreferenceHelper(fragment.getMainActivity(), "ggshop");
                    helper.putString("picture_ulr", picture_ulr);
                    helper.putString("account", account);
                    helper.putString("name", name);
                    helper.putString("LeftMoney", fragment.balance);
                    helper.putString("addressList", addressList);
                    // score is read as an int and stored through putLong.
                    helper.putLong("score", score);
                    helper.putString("levelName", levelName);
                    helper.putString("levelIconColor", levelIconColor);
                    // Glide loads the avatar with a circle transform and shows error_ic while
                    // loading and if loading fails.
                    Glide.with(fragment.getMainActivity()).load(picture_ulr).transform(new GlideCircleTransform(fragment.getMainActivity()))
                            .error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(fragment.avatarView);
                    // The displayed id comes from the application's currentUser, not from this
                    // reply.
                    fragment.userIdView.setText(application.currentUser.uid + "");
                    fragment.nameView.setText(name);
                    fragment.moneyView.setText(fragment.balance);
                    fragment.creditView.setText(String.valueOf(score));
                    fragment.levelView.setText(levelName);
                    GradientDrawable drawable = new GradientDrawable();
                    // Without a level color, the drawable gets no fill and only the 3 dp corner
                    // radius.
                    if (levelIconColor != null && levelIconColor.length() > 0) {
                        drawable.setColor(Color.parseColor(levelIconColor));
                    }
                    drawable.setCornerRadius(DeviceUtils.dpToPx(fragment.getMainActivity(), 3));
                    fragment.levelLayout.setBackgroundDrawable(drawable);
                } else {
                    fragment.showToast("服务器出错了");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
