/*
 * Binds each task row on the task screen: it sets the title, shows either a completed marker or a
 * do-work button, and wires the button to a listener that carries out the task.
 */
package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;
import com.pelvavel.lqshop.model.Task;

import java.util.List;

class TaskAdapter extends BaseListAdapter {
    final UserTaskActivity activity;

    /**
     * layoutId is the row layout handed to the base adapter, which supplies the holder for each
     * row.
     */
    TaskAdapter(UserTaskActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        bindTask(holder, (Task) item, position);
    }

    /**
     * Both views get this task's URL as their tag before the visibility switch, so the tag checks
     * below compare against the current task.
     */
    public void bindTask(CommonViewHolder holder, Task task, int position) {
        ((TextView) holder.findView(R.id.tv1)).setText(task.getTaskTitle());
        TextView doWorkView = (TextView) holder.findView(R.id.dowork);
        LinearLayout completeLayout = (LinearLayout) holder.findView(R.id.complete);
        doWorkView.setTag(task.getUrl());
        completeLayout.setTag(task.getUrl());
        // A task with a creation time is already completed
        if (!TextUtils.isEmpty(task.getCreateTime())) {
            if (doWorkView.getTag().equals(task.getUrl()) && completeLayout.getTag().equals(task.getUrl())) {
                doWorkView.setVisibility(View.GONE);
                completeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (doWorkView.getTag().equals(task.getUrl()) && completeLayout.getTag().equals(task.getUrl())) {
                doWorkView.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.GONE);
            }
            // Only unfinished tasks get a new click listener that carries this task.
            doWorkView.setOnClickListener(new TaskClickListener(this, task));
        }
    }
}
