/*
 * Fills CalculateDetailActivity's lucky-number calculation page from the server reply. The
 * decrypted data supplies the values for the number-A, number-B, base-number, person-count and
 * lucky-number text views. Its processList rows become maps in the activity's processList, which
 * setupAdapter then binds. A non-zero code leaves the page unchanged. A parse error keeps whatever
 * text and rows were set before it, and setupAdapter is skipped.
 */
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

    public void showCalculateDetail(String response)
    {
        int i = 0;
        com.umeng.socialize.utils.f.c("tag", "calculateDetail t=" + response);
        // An empty reply returns before any view is touched.
        if(TextUtils.isEmpty(response))
            return;
        try
        {
            JSONObject json = new JSONObject(response);
            if(json.getInt("code") == 0)
            {
                JSONObject data = new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")));
                String baseNum = data.getString("baseNum");
                String cpPeriod = data.getString("cpQihao");
                String cpResult = data.getString("cpResult");
                int expected = data.getInt("expected");
                String timeSum = data.getString("timeSum");
                String luckyNumber = data.getString("luckyNumber");
                // Each displayed value is prefixed with "=". Number B is also followed by its
                // cpQihao period inside fixed text.
                activity.numberBText.setText("=" + cpResult + "(\u7B2C" + cpPeriod + "\u671F)");
                // baseNum is appended after a fixed formula caption.
                activity.baseNumberText.setText("\u3010(\u6570\u503CA+\u6570\u503CB)\u00F7\u5546\u54C1\u6240\u9700\u4EBA\u6570\u3011\u53D6\u4F59\u6570+" + baseNum);
                activity.luckyNumberText.setText(luckyNumber);
                activity.personCountText.setText("=" + expected);
                activity.numberAText.setText("=" + timeSum);
                JSONArray processList = data.getJSONArray("processList");
                // Rows are appended to processList without clearing it, so a second successful
                // reply adds its rows after the first batch.
                for(; i < processList.length(); i++)
                {
                    JSONObject item = processList.getJSONObject(i);
                    String createTime = item.getString("createTime");
                    String shortTime = item.getString("shortTime");
                    String sname = item.getString("sname");
                    // Each row becomes a string map under its reply keys. CalculateProcessAdapter
                    // reads createTime and sname; shortTime is stored as well.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("createTime", createTime);
                    map.put("shortTime", shortTime);
                    map.put("sname", sname);
                    activity.processList.add(map);
                }
                activity.setupAdapter();
                // Scrolls back to the top once the list has been rebound.
                activity.scrollView.smoothScrollTo(0, 0);
                return;
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void onResponseSucceed(Object response)
    {
        showCalculateDetail((String)response);
    }

    final CalculateDetailActivity activity;

    CalculateDetailCallback(CalculateDetailActivity activity)
    {
        super();
        this.activity = activity;
    }
}
