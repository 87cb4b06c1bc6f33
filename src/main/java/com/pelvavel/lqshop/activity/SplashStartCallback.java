/*
 * Stores the decrypted data of a successful start reply in the splash activity's startTarget; the
 * enter button and the splash handler pass that value on to the main screen.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SplashStartCallback extends UICallback {
    final SplashActivity activity;

    SplashStartCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("code") == 0) {
                    // startTarget stays unset on a null reply, a nonzero code or bad JSON, and
                    // then no result extra is sent.
                    activity.startTarget = TripleDesUtils.decrypt(key, json.getString("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
    }
}
