/*
 * Share listener for UserTaskActivity. A cancelled share does nothing. An error shows a short
 * toast with the platform value in front of a fixed message. A completed share reports the first
 * task in the activity's tasks whose tiid equals 2, passing that id to completeTask as a string.
 */
package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.pelvavel.lqshop.model.Task;

class UserTaskShareListener
    implements UMShareListener {
    final UserTaskActivity activity;

    UserTaskShareListener(UserTaskActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCancel(com.umeng.socialize.b.c platform) {
    }

    public void onError(com.umeng.socialize.b.c platform, Throwable throwable) {
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    public void onResult(com.umeng.socialize.b.c platform) {
        int count = activity.tasks.size();
        for(int i = 0; i < count; i++) {
            Task task = activity.tasks.get(i);
            // Only the first match is reported. If no task matches, nothing is sent.
            if(task.getTiid() == 2) {
                activity.completeTask(String.valueOf(task.getTiid()));
                return;
            }
        }

    }
}
