package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

class SplashStartCallback extends UICallback {
    final SplashActivity activity;

    SplashStartCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onResponseSucceed(Object obj) {
        handleResponse((String) obj);
    }

    /**
     * startTarget changes only when the response is non-null and its "code" reads 0.
     */
    public void handleResponse(String str) {
        if (str != null) {
            try {
                org.a.i jSONObject = new org.a.i(str);
                if (jSONObject.d("code") == 0) {
                    activity.startTarget = TripleDesUtils.decrypt(key, jSONObject.h("data"));
                }
            } catch (org.a.g e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String str) {
        super.onResponseFailure(str);
    }
}
