/*
 * Sets the page address for WebViewActivity. The reply's data field is decrypted with key, and its
 * url value is loaded into the activity's webView. No code field is read. A reply without data
 * throws JSONException and loads nothing, and an empty reply is ignored.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WebUrlCallback extends UICallback
{

    public void loadWebUrl(String response)
    {
        com.umeng.socialize.utils.f.c("tag", "t=" + response);
        if(TextUtils.isEmpty(response))
            return;
        try
        {
            JSONObject json = new JSONObject(response);
            activity.webView.loadUrl((new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")))).getString("url"));
            return;
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void onResponseSucceed(Object response)
    {
        loadWebUrl((String)response);
    }

    final WebViewActivity activity;

    WebUrlCallback(WebViewActivity activity)
    {
        super();
        this.activity = activity;
    }
}
