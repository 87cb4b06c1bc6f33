/*
 * Receives share results for ShowPrizeActivity. Only errors give feedback, as a short toast that
 * includes the platform's string form; success and cancel are ignored.
 */
package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;

class ShareResultListener implements UMShareListener {
    final ShowPrizeActivity activity;

    ShareResultListener(ShowPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.umeng.socialize.b.c platform) {
    }

    @Override
    public void onError(com.umeng.socialize.b.c platform, Throwable t) {
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(com.umeng.socialize.b.c platform) {
    }
}
