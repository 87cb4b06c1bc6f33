package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.ShareInfo;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.a.JSONArray;
import org.a.JSONException;
import org.a.JSONObject;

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
            if(jsonobject.d("code") == 0)
            {
                JSONArray jsonarray = (new JSONObject(TripleDesUtils.decrypt(key, jsonobject.h("data")))).e("infoList");
                for(int i = 0; i < jsonarray.a(); i++)
                {
                    JSONObject jsonobject1 = jsonarray.f(i);
                    ShareInfo shareinfo = new ShareInfo();
                    shareinfo.setDescript(jsonobject1.h("descript"));
                    shareinfo.setImageUrl(jsonobject1.h("imageUrl"));
                    shareinfo.setIs_enabled(jsonobject1.d("is_enabled"));
                    shareinfo.setSource(jsonobject1.h("source"));
                    shareinfo.setTiid(jsonobject1.d("tiid"));
                    shareinfo.setTitle(jsonobject1.h("title"));
                    shareinfo.setUrl(jsonobject1.h("url"));
                    activity.shareInfos.add(shareinfo);
                }
            } else
            {
                Toast.makeText(activity.getContext(), jsonobject.h("msg"), 1).show();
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
