package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

class HtmlListCallback extends UICallback {
    final SettingActivity activity;

    HtmlListCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleHtmlList((String) response);
    }

    public void handleHtmlList(String response) {
        com.umeng.socialize.utils.f.c("tag", "t=" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                org.a.i j = new org.a.i(response);
                String data = j.h("data");
                data = TripleDesUtils.decrypt(key, data);

                org.a.i jo = new org.a.i(data);
                org.a.f array = jo.p("htmlList");

                activity.resources = new Gson().fromJson(array.toString(), new HtmlListTypeToken(this).getType());
                if (activity.resources != null && activity.resources.size() > 0) {
                    activity.handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
