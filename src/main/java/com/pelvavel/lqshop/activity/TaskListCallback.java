/*
 * Fills the task screen from the task-list reply. It decrypts the data, stores the claim state,
 * shows the description, rebuilds the tasks list and sets the adapter again. It then puts the
 * claim button in one of three states. When allTasksTimed passes, the button reads claimed if
 * claimState is nonzero, or becomes an active claim button otherwise; if it fails, the button
 * reads unfinished and is disabled.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.Task;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskListCallback extends UICallback {
    final UserTaskActivity activity;

    TaskListCallback(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        JSONArray taskArray;
        int i = 0;
        activity.loadingDialog.dismissWithoutFinish();
        if (!TextUtils.isEmpty(response)) {
            com.umeng.socialize.utils.f.c("GetCoinFragment", "t=" + response);
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("code") == 0) {
                    JSONObject dataJson = new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")));
                    // is_enabled is stored as claimState; a nonzero value is treated as already
                    // claimed when the button is set below.
                    activity.claimState = dataJson.getInt("is_enabled");
                    taskArray = dataJson.getJSONArray("taskList");
                    // Each $ in the description becomes a line break, so a$b shows as two lines.
                    String description = dataJson.optString("task_descrip").replace("$", "\r\n");
                    activity.descriptionView.setText(description);
                    // The list is cleared and refilled rather than replaced; getInt and getString
                    // throw on a missing field, so one incomplete entry ends parsing and leaves
                    // the button unchanged.
                    activity.tasks.clear();
                    while (i < taskArray.length()) {
                        JSONObject item = taskArray.getJSONObject(i);
                        Task task = new Task();
                        task.setCoin(item.getInt("coin"));
                        task.setCreateTime(item.getString("createTime"));
                        task.setTaskTitle(item.getString("taskTitle"));
                        task.setTiid(item.getInt("tiid"));
                        task.setUrl(item.getString("url"));
                        activity.tasks.add(task);
                        i++;
                    }
                    activity.taskListView.setAdapter(activity.taskAdapter);
                    if (activity.allTasksTimed(activity.tasks)) {
                        if (activity.claimState != 0) {
                            activity.commentButton.setText("已领取");
                            activity.commentButton.setBackgroundResource(R.drawable.corner_cc);
                            activity.commentButton.setClickable(false);
                            return;
                        }
                        activity.commentButton.setText("领取");
                        activity.commentButton.setBackgroundResource(R.drawable.corners_bg);
                        // The click listener is attached only in this state; the other two states
                        // turn clickability off.
                        activity.commentButton.setOnClickListener(new ClaimClickListener(this));
                        return;
                    }
                    activity.commentButton.setText("任务未完成");
                    activity.commentButton.setBackgroundResource(R.drawable.corner_cc);
                    activity.commentButton.setClickable(false);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        Toast.makeText(activity.getContext(), "网络不给力", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismissWithoutFinish();
    }
}
