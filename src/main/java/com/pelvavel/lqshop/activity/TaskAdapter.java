package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;
import com.pelvavel.lqshop.model.Task;

import java.util.List;

class TaskAdapter extends BaseListAdapter {
    final UserTaskActivity activity;

    TaskAdapter(UserTaskActivity userTaskActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = userTaskActivity;
    }

    @Override
    public void convert(CommonViewHolder commonViewHolder, Object obj, int i) {
        bindTask(commonViewHolder, (Task) obj, i);
    }

    /**
     * Rows are recycled, so each branch sets the visibility of both views.
     */
    public void bindTask(CommonViewHolder commonViewHolder, Task task, int i) {
        ((TextView) commonViewHolder.findView(R.id.tv1)).setText(task.getTaskTitle());
        TextView textView = (TextView) commonViewHolder.findView(R.id.dowork);
        LinearLayout linearLayout = (LinearLayout) commonViewHolder.findView(R.id.complete);
        textView.setTag(task.getUrl());
        linearLayout.setTag(task.getUrl());
        // A task with a creation time is already completed
        if (!TextUtils.isEmpty(task.getCreateTime())) {
            if (textView.getTag().equals(task.getUrl()) && linearLayout.getTag().equals(task.getUrl())) {
                // A completed row hides the action link and shows the completed layout.
                textView.setVisibility(8);
                linearLayout.setVisibility(0);
            }
        } else {
            if (textView.getTag().equals(task.getUrl()) && linearLayout.getTag().equals(task.getUrl())) {
                textView.setVisibility(0);
                linearLayout.setVisibility(8);
            }
            // Only unfinished tasks get a click handler.
            textView.setOnClickListener(new TaskClickListener(this, task));
        }
    }
}
