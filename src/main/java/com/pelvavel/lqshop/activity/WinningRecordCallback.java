/*
 * Loads pages of winning records into WinningRecordActivity and keeps its paging counter in step
 * with what arrived. The scroll listener advances rewardStart and asks for the next page. A
 * success appends RewardProduct entries to the activity's rewards, notifies the adapter and
 * toggles the empty layout. An empty later page or a failure steps rewardStart back by one, and a
 * rewardStart of 0 means a fresh first page that replaces the list.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.view.View;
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

    WinningRecordCallback(WinningRecordActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void loadRewardRecords(String response)
    {
        // The dialog and the pull-to-refresh are closed before parsing, so they end even when the
        // reply is empty, malformed or carries an error code. On this path the refresh is always
        // reported as succeeded.
        activity.loadingDialog.dismissWithoutFinish();
        activity.refreshView.finishRefresh(true);
        if(TextUtils.isEmpty(response))
        {
            // For an empty reply only a fixed long toast appears; the list and rewardStart stay as
            // they are.
            Toast.makeText(activity, "\u52A0\u8F7D\u51FA\u9519", Toast.LENGTH_LONG).show();
        } else
        {
            Logger.debug("tag", "t=" + response);
            try
            {
                JSONObject json = new JSONObject(response);
                if(json.getInt("code") == 0)
                {
                    // A missing rewardList throws JSONException and ends in the catch, leaving the
                    // list untouched.
                    JSONArray rewardList = (new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")))).getJSONArray("rewardList");
                    // An empty page shows a short toast but carries on, so the adapter and the
                    // empty layout are still updated below.
                    if(rewardList.length() < 1)
                        Toast.makeText(activity.getContext(), "\u6CA1\u6709\u66F4\u591A\u6570\u636E", Toast.LENGTH_SHORT).show();
                    // For example, rewardStart 3 with an empty page drops to 2. With rewardStart 0
                    // the list is cleared first, so an empty first page ends with the empty layout
                    // shown.
                    if(activity.rewardStart == 0)
                        activity.rewards.clear();
                    else if(rewardList.length() < 1)
                        // Stay on the last page, so the next scroll asks for it again, not past it.
                        activity.rewardStart--;
                    int count = rewardList.length();
                    int i = 0;
                    while(i < count) 
                    {
                        JSONObject item = rewardList.getJSONObject(i);
                        String name = item.getString("name");
                        String luckyNumber = item.getString("luckyNumber");
                        String goodsImage = item.getString("goodsImage");
                        String createTime = item.getString("createTime");
                        int flag = item.getInt("flag");
                        int grid = item.getInt("grid");
                        int gsid = item.getInt("gsid");
                        int isDelivery = item.getInt("isDelivery");
                        String shareStatus = item.getString("shareStatus");
                        int pattern = item.getInt("pattern");
                        String period = item.getString("period");
                        // activityName is the only optional field. A missing required key throws
                        // after earlier items were already added, and the adapter update below is
                        // skipped.
                        String activityName = item.optString("activityName", "");
                        RewardProduct reward = new RewardProduct();
                        reward.name = name;
                        reward.goodsImage = goodsImage;
                        reward.createTime = createTime;
                        reward.luckyNumber = luckyNumber;
                        reward.grid = grid;
                        reward.gsid = gsid;
                        // shareStatus arrives as a string and is parsed to an int. A parse failure
                        // raises NumberFormatException, which is outside the JSONException catch
                        // below.
                        reward.shareStatus = Integer.parseInt(shareStatus);
                        reward.flag = flag;
                        reward.pattern = pattern;
                        reward.period = period;
                        reward.isDelivery = isDelivery;
                        reward.activityName = activityName;
                        activity.rewards.add(reward);
                        i++;
                    }
                    // The adapter is notified even for an empty page, so a cleared first page is
                    // redrawn as empty.
                    activity.adapter.notifyDataSetChanged();
                    // The empty layout depends on the whole list, not on this page, so an empty
                    // later page keeps the earlier rows visible.
                    if(activity.rewards.size() < 1)
                    {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                        return;
                    } else
                    {
                        activity.emptyLayout.setVisibility(View.GONE);
                        return;
                    }
                } else
                {
                    Toast.makeText(activity.getContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                return;
            }
        }
    }

    public void onResponseFailure(String response)
    {
        super.onResponseFailure(response);
        // Undoes the increment made by the scroll listener, so the same page is requested again
        // next time. A first page at 0 stays at 0.
        if(activity.rewardStart != 0)
            activity.rewardStart--;
        // The empty layout appears only when nothing was loaded before; existing rows stay on
        // screen.
        if(activity.rewards.size() < 1)
            activity.emptyLayout.setVisibility(View.VISIBLE);
        // The refresh ends as failed here, while the success path always reports true.
        activity.refreshView.finishRefresh(false);
        activity.loadingDialog.dismissWithoutFinish();
    }

    public void onResponseSucceed(Object response)
    {
        loadRewardRecords((String)response);
    }

    final WinningRecordActivity activity;
}
