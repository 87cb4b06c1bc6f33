/*
 * Plain stand-in for Umeng's social SDK sign-in (WeChat, QQ, Weibo), a sign-in service that is not rebuilt
 * here. It answers as the service does on a device without those apps: authorisation and the user-info
 * request fail, on the main thread, as the SDK's callbacks arrive. Only a test's own call to answerWith
 * makes a platform answer with the identity it gives.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.b.c;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {

    private static final Map<c, Map<String, String>> identities = new EnumMap<>(c.class);

    /** For tests: the platform signs in with this identity (null: it fails again). */
    public static void answerWith(c platform, Map<String, String> identity) {
        if (identity == null) {
            identities.remove(platform);
        } else {
            identities.put(platform, identity);
        }
    }

    public static UMShareAPI get(Activity activity) {
        return new UMShareAPI();
    }

    /**
     * No platform app is opened here, unlike Umeng's authorisation; the answer comes only from the
     * identity stored through answerWith.
     */
    public void doOauthVerify(Activity activity, c platform, UMAuthListener listener) {
        answer(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, c platform, UMAuthListener listener) {
        answer(platform, 2, listener);
    }

    private static void answer(final c platform, final int action, final UMAuthListener listener) {
        final Map<String, String> identity = identities.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onError(platform, action, new IllegalStateException(platform + " 客户端未安装"));
                } else {
                    listener.onComplete(platform, action, identity);
                }
            }
        });
    }

    /**
     * Empty here, unlike Umeng's UMShareAPI, which hands a platform app's returned sign-in or
     * share result on to the waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
