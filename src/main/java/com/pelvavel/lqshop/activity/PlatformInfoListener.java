/*
 * Receives the user info requested after authorization and hands the whole map to
 * LoginActivity.login, with the platform given at construction. This is the last step of the
 * social login flow. Only key names reach the logs, also joined with CRLF into one Log.d line. On
 * error or cancellation, a toast is shown and the activity's loading dialog closes, so login is
 * never attempted.
 */
package com.pelvavel.lqshop.activity;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.pelvavel.lqshop.utils.Logger;

import java.util.Map;
import java.util.Set;

class PlatformInfoListener implements UMAuthListener {
    final LoginActivity activity;
    /**
     * The platform fixed when the request was made. login receives this one, not the media
     * argument of the callback.
     */
    private final com.umeng.socialize.b.c platform;

    PlatformInfoListener(LoginActivity activity, com.umeng.socialize.b.c platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onError(com.umeng.socialize.b.c media, int action, Throwable throwable) {
        Toast.makeText(activity, "获取信息出错", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onComplete(com.umeng.socialize.b.c media, int action, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // 用户信息中含有令牌，只记录键名
            sb.append(key + "\r\n");
            Logger.debug("tag", key + "\r\n");
        }

        // The full map, token entries included, goes to login unchanged; only the logs above drop
        // the values.
        activity.login(true, platform, map);
        Log.d("TestData", sb.toString());
    }

    @Override
    public void onCancel(com.umeng.socialize.b.c media, int action) {
        Toast.makeText(activity, "取消获取信息", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }
}
