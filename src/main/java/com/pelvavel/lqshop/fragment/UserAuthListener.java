package com.pelvavel.lqshop.fragment;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.pelvavel.lqshop.utils.Logger;

import java.util.Map;

/**
 * Receives the authorization result; on success the uid is stored as qqOpenId before fetchUserInfo runs.
 */
class UserAuthListener implements UMAuthListener {
    final UserFragment fragment;

    UserAuthListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(com.umeng.socialize.b.c platform, int action, Map<String, String> map) {
        // Only the keys are logged, never the values.
        for (String key : map.keySet()) {
            Logger.debug("doOauthVerify", "key=" + key);
        }
        fragment.qqOpenId = map.get("uid");
        fragment.fetchUserInfo(platform);
    }

    @Override
    public void onError(com.umeng.socialize.b.c platform, int action, Throwable throwable) {
        Toast.makeText(fragment.getMainActivity(), "授权失败", Toast.LENGTH_SHORT).show();
        // Error and cancel both close the loading dialog after their toast.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onCancel(com.umeng.socialize.b.c platform, int action) {
        Toast.makeText(fragment.getMainActivity(), "授权取消", Toast.LENGTH_SHORT).show();
        fragment.loadingDialog.dismiss();
    }
}
