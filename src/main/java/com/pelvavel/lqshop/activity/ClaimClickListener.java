/*
 * Starts a coin claim on the task screen when clicked, reaching the activity through the task-list
 * callback that created this listener.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

class ClaimClickListener implements View.OnClickListener {
    final TaskListCallback callback;

    ClaimClickListener(TaskListCallback taskListCallback) {
        this.callback = taskListCallback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.claimCoin();
    }
}
