package com.pelvavel.lqshop.fragment;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.pelvavel.lqshop.utils.Logger;

import java.util.Map;

/**
 * Receives the platform user-info result and passes it to doLogin.
 */
class UserInfoAuthListener implements UMAuthListener {
    final UserFragment fragment;
    private final com.umeng.socialize.b.c platform;

    UserInfoAuthListener(UserFragment fragment, com.umeng.socialize.b.c platform) {
        this.fragment = fragment;
        this.platform = platform;
    }

    @Override
    public void onError(com.umeng.socialize.b.c platform, int action, Throwable t) {
        Toast.makeText(fragment.getMainActivity(), "获取信息出错", Toast.LENGTH_SHORT).show();
        // Error and cancel close the loading dialog; completion does not close it here.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onComplete(com.umeng.socialize.b.c platform, int action, Map<String, String> data) {
        StringBuilder builder = new StringBuilder();
        // Only the keys are logged, once through Logger and once through Log.d after the handoff.
        for (String key : data.keySet()) {
            builder.append(key + "\r\n");
            Logger.debug("tag", key + "\r\n");
        }
        // uses the platform captured at construction, not the callback argument
        fragment.doLogin(true, this.platform, data);
        Log.d("TestData", builder.toString());
    }

    @Override
    public void onCancel(com.umeng.socialize.b.c platform, int action) {
        Toast.makeText(fragment.getMainActivity(), "取消获取信息", Toast.LENGTH_SHORT).show();
        fragment.loadingDialog.dismiss();
    }
}
