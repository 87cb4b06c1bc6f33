package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.a.JSONArray;
import org.a.JSONException;
import org.a.JSONObject;

import java.util.HashMap;
import java.util.Map;

class CalculateDetailCallback extends UICallback
{

    public void showCalculateDetail(String s)
    {
        int i = 0;
        com.umeng.socialize.utils.f.c("tag", (new StringBuilder("calculateDetail t=")).append(s).toString());
        if(TextUtils.isEmpty(s))
            return;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.d("code") == 0)
            {
                JSONObject data = new JSONObject(TripleDesUtils.decrypt(key, jsonobject.h("data")));
                String s1 = data.h("baseNum");
                String s2 = data.h("cpQihao");
                String s3 = data.h("cpResult");
                int j = data.d("expected");
                String s5 = data.h("timeSum");
                String s7 = data.h("luckyNumber");
                activity.numberBText.setText((new StringBuilder("=")).append(s3).append("(\u7B2C").append(s2).append("\u671F)").toString());
                activity.baseNumberText.setText((new StringBuilder("\u3010(\u6570\u503CA+\u6570\u503CB)\u00F7\u5546\u54C1\u6240\u9700\u4EBA\u6570\u3011\u53D6\u4F59\u6570+")).append(s1).toString());
                activity.luckyNumberText.setText(s7);
                activity.personCountText.setText((new StringBuilder("=")).append(j).toString());
                activity.numberAText.setText((new StringBuilder("=")).append(s5).toString());
                JSONArray jsonarray = data.e("processList");
                for(; i < jsonarray.a(); i++)
                {
                    JSONObject jsonobject1 = jsonarray.f(i);
                    String s8 = jsonobject1.h("createTime");
                    String s9 = jsonobject1.h("shortTime");
                    String s10 = jsonobject1.h("sname");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("createTime", s8);
                    map.put("shortTime", s9);
                    map.put("sname", s10);
                    activity.processList.add(map);
                }
                activity.setupAdapter();
                activity.scrollView.smoothScrollTo(0, 0);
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
        showCalculateDetail((String)obj);
    }

    final CalculateDetailActivity activity;

    CalculateDetailCallback(CalculateDetailActivity calculatedetailactivity)
    {
        super();
        activity = calculatedetailactivity;
    }
}
