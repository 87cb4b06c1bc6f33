package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.KeyboardUtils;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BinderMobileBindCallback extends UICallback
{

    public void handleBindResult(String s)
    {
        Logger.debug("BinderMobileFragment", (new StringBuilder("t=")).append(s).toString());
        if(TextUtils.isEmpty(s))
            return;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.getInt("code") == 0)
            {
                if((new JSONObject(TripleDesUtils.decrypt(key, jsonobject.getString("data")))).getInt("result") == 1)
                {
                    activity.showToast("\u7ED1\u5B9A\u6210\u529F");
                    KeyboardUtils.hideKeyboard(activity.mobileEdit);
                    Intent intent = new Intent(activity.getContext(), SelectAddressActivity.class);
                    intent.putExtra("grid", activity.gridId);
                    activity.finish();
                    activity.startActivity(intent);
                    activity.loadUserInfo();
                    return;
                }
            } else
            {
                activity.showToast(jsonobject.getString("msg"));
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onResponseSucceed(Object obj)
    {
        handleBindResult((String)obj);
    }

    final BinderMobileActivity activity;

    BinderMobileBindCallback(BinderMobileActivity bindermobileactivity)
    {
        super();
        activity = bindermobileactivity;
    }
}
