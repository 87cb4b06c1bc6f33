package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.ShareInfo;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareInfosCallback extends UICallback
{

    public void loadShareInfos(String s)
    {
        Logger.debug("GetCoinFragment", (new StringBuilder("shareinfos t=")).append(s).toString());
        if(TextUtils.isEmpty(s))
            return;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.getInt("code") == 0)
            {
                JSONArray jsonarray = (new JSONObject(TripleDesUtils.decrypt(key, jsonobject.getString("data")))).getJSONArray("infoList");
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                    ShareInfo shareinfo = new ShareInfo();
                    shareinfo.setDescript(jsonobject1.getString("descript"));
                    shareinfo.setImageUrl(jsonobject1.getString("imageUrl"));
                    shareinfo.setIs_enabled(jsonobject1.getInt("is_enabled"));
                    shareinfo.setSource(jsonobject1.getString("source"));
                    shareinfo.setTiid(jsonobject1.getInt("tiid"));
                    shareinfo.setTitle(jsonobject1.getString("title"));
                    shareinfo.setUrl(jsonobject1.getString("url"));
                    activity.shareInfos.add(shareinfo);
                }
            } else
            {
                Toast.makeText(activity.getContext(), jsonobject.getString("msg"), 1).show();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onResponseSucceed(Object obj)
    {
        loadShareInfos((String)obj);
    }

    final UserTaskActivity activity;

    ShareInfosCallback(UserTaskActivity usertaskactivity)
    {
        super();
        activity = usertaskactivity;
    }
}
