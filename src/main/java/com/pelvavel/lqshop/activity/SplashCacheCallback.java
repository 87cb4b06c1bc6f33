package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

class SplashCacheCallback extends UICallback {
    final SplashActivity activity;

    SplashCacheCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onResponseSucceed(Object obj) {
        handleResponse((String) obj);
    }

    /**
     * Copies each dkey/dvalue pair in "cacheData" into activity.prefs. A missing "cacheData"
     * stores nothing.
     */
    public void handleResponse(String str) {
        try {
            org.a.i jSONObject = new org.a.i(str);
            // Nothing is stored unless "code" reads 0.
            if (jSONObject.d("code") == 0) {
                Logger.debug("tag", "t=" + str);
                org.a.f cacheData = new org.a.i(TripleDesUtils.decrypt(key, jSONObject.h("data"))).p("cacheData");
                if (cacheData != null) {
                    for (int i = 0; i < cacheData.a(); i++) {
                        org.a.i item = cacheData.f(i);
                        String s = item.s("dkey");
                        String s2 = item.s("dvalue");
                        // A pair with an empty key or an empty value is skipped and does not stop
                        // the loop.
                        if (!(TextUtils.isEmpty(s) || TextUtils.isEmpty(s2))) {
                            activity.prefs.putString2(s, s2);
                        }
                    }
                }
            }
        } catch (org.a.g e) {
            e.printStackTrace();
        }
    }
}
