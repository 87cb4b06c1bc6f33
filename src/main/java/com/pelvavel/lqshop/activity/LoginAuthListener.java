/*
 * Receives the result of the first step of a social login started from LoginActivity. On success,
 * the uid from the returned map is stored as the activity's qqOpenId, and fetching platform info
 * starts for the same platform. On error or cancel, a toast is shown and the loading dialog is
 * closed, so the flow ends there.
 */
package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.pelvavel.lqshop.utils.Logger;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {
    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.umeng.socialize.b.c media, int action, Map<String, String> map) {
        for (String key : map.keySet()) {
            // 授权结果中含有令牌，只记录键名
            Logger.debug("doOauthVerify", "key=" + key);
        }

        // If the map has no uid entry, qqOpenId is set to null and the info request still starts.
        String uid = map.get("uid");
        activity.qqOpenId = uid;
        activity.fetchPlatformInfo(media);
    }

    @Override
    public void onError(com.umeng.socialize.b.c media, int action, Throwable throwable) {
        Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onCancel(com.umeng.socialize.b.c media, int action) {
        Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }
}
