package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            if(jsonobject.getInt("code") == 0)
            {
                JSONObject data = new JSONObject(TripleDesUtils.decrypt(key, jsonobject.getString("data")));
                String s1 = data.getString("baseNum");
                String s2 = data.getString("cpQihao");
                String s3 = data.getString("cpResult");
                int j = data.getInt("expected");
                String s5 = data.getString("timeSum");
                String s7 = data.getString("luckyNumber");
                activity.numberBText.setText((new StringBuilder("=")).append(s3).append("(\u7B2C").append(s2).append("\u671F)").toString());
                activity.baseNumberText.setText((new StringBuilder("\u3010(\u6570\u503CA+\u6570\u503CB)\u00F7\u5546\u54C1\u6240\u9700\u4EBA\u6570\u3011\u53D6\u4F59\u6570+")).append(s1).toString());
                activity.luckyNumberText.setText(s7);
                activity.personCountText.setText((new StringBuilder("=")).append(j).toString());
                activity.numberAText.setText((new StringBuilder("=")).append(s5).toString());
                JSONArray jsonarray = data.getJSONArray("processList");
                for(; i < jsonarray.length(); i++)
                {
                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                    String s8 = jsonobject1.getString("createTime");
                    String s9 = jsonobject1.getString("shortTime");
                    String s10 = jsonobject1.getString("sname");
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
