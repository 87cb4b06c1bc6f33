package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.AdapterView;

class GetCoinItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    GetCoinItemClickListener(GetCoinActivity getcoinactivity)
    {
        super();
        activity = getcoinactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.openActivity(activity.scoreList, i);
    }

    final GetCoinActivity activity;
}
