/*
 * Handles the result of a share started from the task screen: a successful share reports
 * completion of the task with tiid 2, and an error shows a toast that includes the platform.
 */
package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.pelvavel.lqshop.model.Task;

class WechatShareListener implements UMShareListener {
    final UserTaskActivity activity;

    WechatShareListener(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void onResult(com.umeng.socialize.b.c platform) {
        for (int i = 0; i < activity.tasks.size(); i++) {
            Task task = activity.tasks.get(i);
            // Only the first task with tiid 2 is reported, and a list without one sends nothing.
            if (task.getTiid() == 2) {
                activity.completeTask(String.valueOf(task.getTiid()));
                return;
            }
        }
    }

    @Override
    public void onError(com.umeng.socialize.b.c platform, Throwable th) {
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(com.umeng.socialize.b.c platform) {
    }
}
