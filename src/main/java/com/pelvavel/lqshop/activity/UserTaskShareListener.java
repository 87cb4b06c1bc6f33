package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.pelvavel.lqshop.model.Task;

class UserTaskShareListener
    implements UMShareListener {
    final UserTaskActivity activity;

    UserTaskShareListener(UserTaskActivity usertaskactivity) {
        super();
        activity = usertaskactivity;
    }

    public void onCancel(com.umeng.socialize.b.c cd) {
    }

    public void onError(com.umeng.socialize.b.c cd, Throwable throwable) {
        Toast.makeText(activity, (new StringBuilder(String.valueOf(cd))).append(" 分享失败啦").toString(), 0).show();
    }

    public void onResult(com.umeng.socialize.b.c cd) {
        int j = activity.tasks.size();
        for(int i = 0; i < j; i++) {
            Task task = (Task)activity.tasks.get(i);
            if(task.getTiid() == 2) {
                activity.completeTask((new StringBuilder(String.valueOf(task.getTiid()))).toString());
                return;
            }
        }

    }
}
