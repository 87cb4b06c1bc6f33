package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WebUrlCallback extends UICallback
{

    public void loadWebUrl(String s)
    {
        com.umeng.socialize.utils.f.c("tag", (new StringBuilder("t=")).append(s).toString());
        if(TextUtils.isEmpty(s))
            return;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            activity.webView.loadUrl((new JSONObject(TripleDesUtils.decrypt(key, jsonobject.getString("data")))).getString("url"));
            return;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onResponseSucceed(Object obj)
    {
        loadWebUrl((String)obj);
    }

    final WebViewActivity activity;

    WebUrlCallback(WebViewActivity webviewactivity)
    {
        super();
        activity = webviewactivity;
    }
}
