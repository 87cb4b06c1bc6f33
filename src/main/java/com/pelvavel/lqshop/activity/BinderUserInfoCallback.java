package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BinderUserInfoCallback extends UICallback
{

    BinderUserInfoCallback(BinderMobileActivity bindermobileactivity)
    {
        super();
        activity = bindermobileactivity;
    }

    public void saveUserInfo(String s)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.getInt("code") == 0)
            {
                JSONObject data = new JSONObject(TripleDesUtils.decrypt(key, jsonobject.getString("data")));
                String s1 = data.getString("picture_ulr");
                String s2 = data.getString("account");
                String s3 = data.getString("name");
                String s4 = data.getString("LeftMoney");
                String s5 = data.getJSONArray("addressList").toString();
                PreferenceHelper preferencehelper = new PreferenceHelper(activity.getContext(), "ggshop");
                preferencehelper.putString("picture_ulr", s1);
                preferencehelper.putString("account", s2);
                preferencehelper.putString("name", s3);
                preferencehelper.putString("LeftMoney", s4);
                preferencehelper.putString("addressList", s5);
                return;
            } else
            {
                activity.showToast("\u670D\u52A1\u5668\u51FA\u9519\u4E86");
                return;
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onResponseSucceed(Object obj)
    {
        saveUserInfo((String)obj);
    }

    final BinderMobileActivity activity;
}
