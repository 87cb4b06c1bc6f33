package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import com.pelvavel.lqshop.view.GlideCircleTransform;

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
                org.a.i responseJson = new org.a.i(response);
                org.a.i userJson = new org.a.i(TripleDesUtils.decrypt(key, responseJson.h("data")));
                String pictureUrl = userJson.s("picture_ulr");
                userJson.s("account");
                String name = userJson.s("name");
                Glide.with(activity)
                        .load(pictureUrl)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(activity)})
                        .error(R.drawable.error_ic)
                        .placeholder(R.drawable.error_ic)
                        .into(this.activity.headerImage);
                this.activity.userNameView.setText(name );
            } catch (org.a.g e) {
                e.printStackTrace();
            }
        }
    }
}
