/*
 * Takes the parsed lottery-list response for BeforeLotteryActivity and merges it into the
 * activity's shared lotteries list, adapter and pull-to-refresh view. onResponseSucceed casts the
 * response to BeforeLotteryModel and hands it to handleLotteryList. onResponseFailure only closes
 * the wait dialog, shows a fixed toast and ends the refresh as failed. The activity's lotteryStart
 * decides whether a page replaces the list or extends it.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.BeforeLotteryAdapter;
import com.pelvavel.lqshop.model.BeforeLotteryModel;

class BeforeLotteryCallback extends UICallback
{

    BeforeLotteryCallback(BeforeLotteryActivity activity, Class modelClass)
    {
        super(modelClass);
        this.activity = activity;
    }

    public void handleLotteryList(BeforeLotteryModel model)
    {
        activity.waitDialog.dismissWithoutFinish();
        // An empty or missing list ends the refresh as successful but leaves lotteries and the
        // adapter untouched, so earlier pages stay visible.
        if(model.lotteryList == null || model.lotteryList.size() < 1)
        {
            activity.refreshView.finishRefresh(true);
        } else
        {
            // A lotteryStart of 0 means a first page or a refresh, so old entries are dropped. Any
            // other value appends: 10 entries shown plus 10 new gives 20.
            if(activity.lotteryStart == 0)
                activity.lotteries.clear();
            int count = model.lotteryList.size();
            for(int i = 0; i < count; i++)
                activity.lotteries.add(model.lotteryList.get(i));

            // The adapter is created on the first non-empty page and bound to the same lotteries
            // list, so later pages only need a change notification.
            if(activity.lotteryAdapter != null)
            {
                activity.lotteryAdapter.notifyDataSetChanged();
            } else
            {
                activity.lotteryAdapter = new BeforeLotteryAdapter(activity, activity.lotteries);
                activity.listView.setAdapter(activity.lotteryAdapter);
            }
            activity.refreshView.finishRefresh(true);
            return;
        }
    }

    public void onResponseFailure(String message)
    {
        activity.waitDialog.dismissWithoutFinish();
        activity.showToast("\u7F51\u7EDC\u4E0D\u7ED9\u529B");
        activity.refreshView.finishRefresh(false);
    }

    public void onResponseSucceed(Object response)
    {
        handleLotteryList((BeforeLotteryModel)response);
    }

    final BeforeLotteryActivity activity;
}
