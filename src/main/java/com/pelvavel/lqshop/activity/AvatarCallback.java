/*
 * Fills OtherUserActivity's header with another user's profile. The reply's data field is
 * decrypted to JSON, Glide loads the picture URL into headerImage through GlideCircleTransform,
 * and the name goes into userNameView. An empty reply does nothing, and a JSONException is only
 * printed and leaves both views unchanged.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import com.pelvavel.lqshop.view.GlideCircleTransform;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarCallback extends UICallback {
    final OtherUserActivity activity;

    AvatarCallback(OtherUserActivity otherUserActivity) {
        this.activity = otherUserActivity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleProfile((String) response);
    }

    public void handleProfile(String response){
        if (!TextUtils.isEmpty(response)) {
            Logger.debug("tag", "info=" + response);
            try {
                JSONObject responseJson = new JSONObject(response);
                JSONObject userJson = new JSONObject(TripleDesUtils.decrypt(key, responseJson.getString("data")));
                String pictureUrl = userJson.optString("picture_ulr");
                userJson.optString("account");
                String name = userJson.optString("name");
                // The same error_ic drawable is shown while the image loads and when the load
                // fails.
                Glide.with(activity)
                        .load(pictureUrl)
                        .transform(new GlideCircleTransform(activity))
                        .error(R.drawable.error_ic)
                        .placeholder(R.drawable.error_ic)
                        .into(this.activity.headerImage);
                // A missing name sets an empty string, since optString returns one instead of
                // null.
                this.activity.userNameView.setText(name );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
