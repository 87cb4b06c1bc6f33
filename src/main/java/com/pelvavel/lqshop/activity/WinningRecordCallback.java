package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.RewardProduct;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WinningRecordCallback extends UICallback
{

    WinningRecordCallback(WinningRecordActivity winningrecordactivity)
    {
        super();
        activity = winningrecordactivity;
    }

    public void loadRewardRecords(String s)
    {
        activity.loadingDialog.dismissWithoutFinish();
        activity.refreshView.finishRefresh(true);
        if(TextUtils.isEmpty(s))
        {
            Toast.makeText(activity, "\u52A0\u8F7D\u51FA\u9519", 1).show();
        } else
        {
            Logger.debug("tag", (new StringBuilder("t=")).append(s).toString());
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                if(jsonobject.getInt("code") == 0)
                {
                    JSONArray jsonarray = (new JSONObject(TripleDesUtils.decrypt(key, jsonobject.getString("data")))).getJSONArray("rewardList");
                    if(jsonarray.length() < 1)
                        Toast.makeText(activity.getContext(), "\u6CA1\u6709\u66F4\u591A\u6570\u636E", 0).show();
                    if(activity.rewardStart == 0)
                        activity.rewards.clear();
                    else if(jsonarray.length() < 1)
                        // Stay on the last page, so the next scroll asks for it again, not past it.
                        activity.rewardStart--;
                    int l = jsonarray.length();
                    int i = 0;
                    while(i < l) 
                    {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        String s1 = jsonobject1.getString("name");
                        String s3 = jsonobject1.getString("luckyNumber");
                        String s5 = jsonobject1.getString("goodsImage");
                        String s6 = jsonobject1.getString("createTime");
                        int j = jsonobject1.getInt("flag");
                        int i1 = jsonobject1.getInt("grid");
                        int j1 = jsonobject1.getInt("gsid");
                        int k1 = jsonobject1.getInt("isDelivery");
                        String s7 = jsonobject1.getString("shareStatus");
                        int l1 = jsonobject1.getInt("pattern");
                        String s8 = jsonobject1.getString("period");
                        String s9 = jsonobject1.optString("activityName", "");
                        RewardProduct rewardproduct = new RewardProduct();
                        rewardproduct.name = s1;
                        rewardproduct.goodsImage = s5;
                        rewardproduct.createTime = s6;
                        rewardproduct.luckyNumber = s3;
                        rewardproduct.grid = i1;
                        rewardproduct.gsid = j1;
                        rewardproduct.shareStatus = Integer.parseInt(s7);
                        rewardproduct.flag = j;
                        rewardproduct.pattern = l1;
                        rewardproduct.period = s8;
                        rewardproduct.isDelivery = k1;
                        rewardproduct.activityName = s9;
                        activity.rewards.add(rewardproduct);
                        i++;
                    }
                    activity.adapter.notifyDataSetChanged();
                    if(activity.rewards.size() < 1)
                    {
                        activity.emptyLayout.setVisibility(0);
                        return;
                    } else
                    {
                        activity.emptyLayout.setVisibility(8);
                        return;
                    }
                } else
                {
                    Toast.makeText(activity.getContext(), jsonobject.getString("msg"), 1).show();
                    return;
                }
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                return;
            }
        }
    }

    public void onResponseFailure(String s)
    {
        super.onResponseFailure(s);
        if(activity.rewardStart != 0)
            activity.rewardStart--;
        if(activity.rewards.size() < 1)
            activity.emptyLayout.setVisibility(0);
        activity.refreshView.finishRefresh(false);
        activity.loadingDialog.dismissWithoutFinish();
    }

    public void onResponseSucceed(Object obj)
    {
        loadRewardRecords((String)obj);
    }

    final WinningRecordActivity activity;
}
