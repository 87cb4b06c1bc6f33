/*
 * Forwards a tap on a list row to GetCoinActivity's openActivity, passing the activity's scoreList
 * and the tapped position. The view and the row id are ignored.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.AdapterView;

class GetCoinItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    GetCoinItemClickListener(GetCoinActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.openActivity(activity.scoreList, position);
    }

    final GetCoinActivity activity;
}
