/*
 * Handles the reply after a task is reported complete from UserTaskActivity. Only code 0 with a
 * decrypted result of 1 counts. That shows a fixed toast, clears the activity's tasks and calls
 * loadTasks to fetch them again. Any other reply is ignored.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserTaskCoinCallback extends UICallback
{

    public void handleTaskComplete(String response)
    {
        Logger.debug("tag", "getcoinFragment t=" + response);
        if(TextUtils.isEmpty(response))
            return;
        try
        {
            JSONObject json = new JSONObject(response);
            // The && short-circuits, so data is decrypted only when code is 0.
            if(json.getInt("code") == 0 && (new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")))).getInt("result") == 1)
            {
                Toast.makeText(activity.getContext(), "\u5B8C\u6210\u4EFB\u52A1", Toast.LENGTH_LONG).show();
                activity.tasks.clear();
                activity.loadTasks();
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void onResponseFailure(String response)
    {
        super.onResponseFailure(response);
        // The superclass handler runs first, then the activity's loading dialog is closed.
        activity.loadingDialog.dismissWithoutFinish();
    }

    public void onResponseSucceed(Object response)
    {
        handleTaskComplete((String)response);
    }

    final UserTaskActivity activity;

    UserTaskCoinCallback(UserTaskActivity activity)
    {
        super();
        this.activity = activity;
    }
}
