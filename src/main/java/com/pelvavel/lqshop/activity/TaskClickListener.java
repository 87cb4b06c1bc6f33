/*
 * Carries out the tapped task according to its tiid. A tiid of 2 opens a share popup, 4 opens the
 * recharge screen with the stored balance, and 1 reports completion and opens the task page. A
 * tiid of 3 closes the task screen and opens the main screen at tab 0, and any other value opens
 * the task page in a web screen.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pelvavel.lqshop.model.Task;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.view.SharePopupWindow;

class TaskClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    private final Task task;

    TaskClickListener(TaskAdapter adapter, Task task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (task.getTiid() == 2) {
            // The popup is kept in the activity's sharePopup field and anchored at the bottom of
            // the window's decor view.
            adapter.activity.sharePopup = new SharePopupWindow(adapter.activity.getContext(), adapter.activity);
            adapter.activity.sharePopup.showAtLocation(adapter.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (task.getTiid() == 4) {
            intent = new Intent(adapter.activity.getContext(), Recharge_Activity.class);
            // The balance is read from the ggshop preferences under LeftMoney, with the string 0
            // when it is absent.
            intent.putExtra("balance", new PreferenceHelper(adapter.activity.getContext(), "ggshop").getString("LeftMoney", "0"));
            adapter.activity.startActivity(intent);
        } else if (task.getTiid() == 1) {
            // Only tiid 1 reports completion on tap; tiid 2 is reported later, from the share
            // result.
            adapter.activity.completeTask(String.valueOf(task.getTiid()));
            intent = new Intent(adapter.activity.getContext(), WebActivity.class);
            intent.putExtra("formTitle", "新手任务");
            intent.putExtra("title", task.getTaskTitle());
            intent.putExtra("url", task.getUrl());
            adapter.activity.startActivity(intent);
        } else if (task.getTiid() == 3) {
            adapter.activity.finish();
            intent = new Intent(adapter.activity, MainActivity.class);
            intent.putExtra("tabIndex", 0);
            adapter.activity.startActivity(intent);
        } else {
            intent = new Intent(adapter.activity.getContext(), WebActivity.class);
            intent.putExtra("formTitle", "新手任务");
            intent.putExtra("title", task.getTaskTitle());
            intent.putExtra("url", task.getUrl());
            adapter.activity.startActivity(intent);
        }
    }
}
