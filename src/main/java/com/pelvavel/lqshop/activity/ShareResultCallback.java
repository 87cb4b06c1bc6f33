/*
 * Reports a share's outcome as a toast. It puts the platform's string form in front of a success,
 * failure or cancel message, and the error's Throwable is not shown.
 */
package com.pelvavel.lqshop.activity;

import com.umeng.socialize.UMShareListener;

/**
 * 商品分享的结果提示
 */
class ShareResultCallback implements UMShareListener {
    final ProductActivity activity;

    ShareResultCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.umeng.socialize.b.c platform) {
        activity.showToast(platform + " 分享成功啦");
    }

    @Override
    public void onError(com.umeng.socialize.b.c platform, Throwable t) {
        activity.showToast(platform + " 分享失败啦");
    }

    @Override
    public void onCancel(com.umeng.socialize.b.c platform) {
        activity.showToast(platform + " 分享取消了");
    }
}
