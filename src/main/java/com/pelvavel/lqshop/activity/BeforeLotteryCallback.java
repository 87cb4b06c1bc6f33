package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.BeforeLotteryAdapter;
import com.pelvavel.lqshop.model.BeforeLotteryModel;

class BeforeLotteryCallback extends UICallback
{

    BeforeLotteryCallback(BeforeLotteryActivity beforelotteryactivity, Class class1)
    {
        super(class1);
        activity = beforelotteryactivity;
    }

    public void handleLotteryList(BeforeLotteryModel beforelotterymodel)
    {
        activity.waitDialog.dismissWithoutFinish();
        if(beforelotterymodel.lotteryList == null || beforelotterymodel.lotteryList.size() < 1)
        {
            activity.refreshView.finishRefresh(true);
        } else
        {
            if(activity.lotteryStart == 0)
                activity.lotteries.clear();
            int j = beforelotterymodel.lotteryList.size();
            for(int i = 0; i < j; i++)
                activity.lotteries.add((com.pelvavel.lqshop.model.BeforeLotteryModel.LotteryListEntity)beforelotterymodel.lotteryList.get(i));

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

    public void onResponseFailure(String s)
    {
        activity.waitDialog.dismissWithoutFinish();
        activity.showToast("\u7F51\u7EDC\u4E0D\u7ED9\u529B");
        activity.refreshView.finishRefresh(false);
    }

    public void onResponseSucceed(Object obj)
    {
        handleLotteryList((BeforeLotteryModel)obj);
    }

    final BeforeLotteryActivity activity;
}
