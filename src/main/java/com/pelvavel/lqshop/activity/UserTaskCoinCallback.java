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

    public void handleTaskComplete(String s)
    {
        Logger.debug("tag", (new StringBuilder("getcoinFragment t=")).append(s).toString());
        if(TextUtils.isEmpty(s))
            return;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.getInt("code") == 0 && (new JSONObject(TripleDesUtils.decrypt(key, jsonobject.getString("data")))).getInt("result") == 1)
            {
                Toast.makeText(activity.getContext(), "\u5B8C\u6210\u4EFB\u52A1", 1).show();
                activity.tasks.clear();
                activity.loadTasks();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onResponseFailure(String s)
    {
        super.onResponseFailure(s);
        activity.loadingDialog.dismissWithoutFinish();
    }

    public void onResponseSucceed(Object obj)
    {
        handleTaskComplete((String)obj);
    }

    final UserTaskActivity activity;

    UserTaskCoinCallback(UserTaskActivity usertaskactivity)
    {
        super();
        activity = usertaskactivity;
    }
}
