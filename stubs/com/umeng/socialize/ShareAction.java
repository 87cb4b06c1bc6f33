/*
 * Plain stand-in for Umeng's social SDK share (WeChat, QQ, Weibo), a share service that is not rebuilt
 * here. A share fails as it does on a device without those apps, on the main thread; only a test's own
 * call to answerSuccess makes shares succeed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.b.c;
import com.umeng.socialize.media.j;

public class ShareAction {

    private static boolean succeed;

    private c platform;
    private UMShareListener listener;

    /** For tests: shares succeed (true) or fail as without the apps (false). */
    public static void answerSuccess(boolean success) {
        succeed = success;
    }

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(c platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The text is ignored here, as are the title, link and image below, unlike Umeng's
     * ShareAction, which puts them into the shared content.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(j image) {
        return this;
    }

    public void share() {
        final boolean success = succeed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new IllegalStateException(platform + " 客户端未安装"));
                }
            }
        });
    }
}
