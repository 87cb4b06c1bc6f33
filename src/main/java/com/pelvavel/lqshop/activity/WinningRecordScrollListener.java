/*
 * Loads the next page of winning records when scrolling stops near the end of the list. Once the
 * list comes to rest with its last visible row among the final three, it sets the activity's
 * pageFlag to 0, increments rewardStart and calls loadRecords. WinningRecordCallback steps
 * rewardStart back if that page fails or comes back empty.
 */
package com.pelvavel.lqshop.activity;

import android.widget.AbsListView;

class WinningRecordScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    WinningRecordScrollListener(WinningRecordActivity activity, AbsListView listView)
    {
        super();
        this.activity = activity;
        this.listView = listView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch(scrollState)
        {
        default:
            return;

        case SCROLL_STATE_IDLE:
            // For example, with 20 rows a last visible position of 17 or more (20 minus 3)
            // triggers a load.
            if(listView.getLastVisiblePosition() >= listView.getCount() - 3)
            {
                activity.pageFlag = 0;
                activity.rewardStart++;
                activity.loadRecords();
                return;
            }
            break;
        }
    }

    final WinningRecordActivity activity;
    private final AbsListView listView;
}
