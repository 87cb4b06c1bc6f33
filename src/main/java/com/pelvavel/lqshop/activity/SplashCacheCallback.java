/*
 * Copies key-value pairs from the server into the splash activity's preferences store. The
 * decrypted data holds a cacheData array of objects with dkey and dvalue fields. Each pair whose
 * two fields are both non-empty is written with putString.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashCacheCallback extends UICallback {
    final SplashActivity activity;

    SplashCacheCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 0) {
                Logger.debug("tag", "t=" + response);
                JSONArray cacheData = new JSONObject(TripleDesUtils.decrypt(key, json.getString("data"))).optJSONArray("cacheData");
                // A reply without a cacheData array writes nothing.
                if (cacheData != null) {
                    for (int i = 0; i < cacheData.length(); i++) {
                        JSONObject item = cacheData.getJSONObject(i);
                        String name = item.optString("dkey");
                        String value = item.optString("dvalue");
                        // optString gives an empty string for a missing field, so an entry that
                        // lacks its name or its value is skipped rather than stored.
                        if (!(TextUtils.isEmpty(name) || TextUtils.isEmpty(value))) {
                            activity.prefs.putString(name, value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error partway through the array keeps the pairs already written.
            e.printStackTrace();
        }
    }
}
