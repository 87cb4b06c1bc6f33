/*
 * Handles the server's activity-info reply for MainActivity. The encrypted data field is decrypted
 * into JSON and its activityUrl is stored on the activity. A non-empty URL marks that a popup
 * exists and, while the home fragment is visible, opens DialogActivity with that URL right away.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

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
            String data = new JSONObject(response).optString("data");
            JSONObject activityJson = new JSONObject(TripleDesUtils.decrypt(key, data));
            activityJson.optInt("activityId");
            activityJson.optString("activityName");
            // This is written even when empty, because optString returns an empty string for a
            // missing key, so such a reply replaces any URL stored by an earlier call.
            this.activity.activityUrl = activityJson.optString("activityUrl");
            if (!TextUtils.isEmpty(this.activity.activityUrl))
            {
                this.activity.hasActivityPopup = true;
                // With the home fragment hidden, activityPopupShown keeps whatever value it had.
                if (!this.activity.homeFragment.isHidden())
                {
                    Intent intent = new Intent(this.activity.getContext(), DialogActivity.class);
                    intent.putExtra("url", this.activity.activityUrl);
                    this.activity.startActivity(intent);
                    this.activity.activityPopupShown = true;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
