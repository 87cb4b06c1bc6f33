package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

class ActivityPopupCallback extends UICallback {
    final MainActivity activity;

    ActivityPopupCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleActivityInfo((String) response);
    }

    public void handleActivityInfo(String response) {
        try {
            String data = new org.a.i(response).s("data");
            org.a.i activityJson = new org.a.i(TripleDesUtils.decrypt(key, data));
            activityJson.o("activityId");
            activityJson.s("activityName");
            this.activity.activityUrl = activityJson.s("activityUrl");
            if (!TextUtils.isEmpty(this.activity.activityUrl))
            {
                this.activity.hasActivityPopup = true;
                if (!this.activity.homeFragment.isHidden())
                {
                    Intent intent = new Intent(this.activity.getContext(), DialogActivity.class);
                    intent.putExtra("url", this.activity.activityUrl);
                    this.activity.startActivity(intent);
                    this.activity.activityPopupShown = true;
                }
            }
        }
        catch (org.a.g e) {
            e.printStackTrace();
        }
    }
}
