package com.pelvavel.lqshop.activity;

import android.widget.AbsListView;

class WinningRecordScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    WinningRecordScrollListener(WinningRecordActivity winningrecordactivity, AbsListView abslistview)
    {
        super();
        activity = winningrecordactivity;
        listView = abslistview;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        default:
            return;

        case 0: // '\0'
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
