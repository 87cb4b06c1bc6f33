/*
 * Click handler that closes the BeforeLotteryActivity it was built with by calling finish,
 * whatever view was clicked.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

class BeforeLotteryCloseListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.finish();
    }

    final BeforeLotteryActivity activity;

    BeforeLotteryCloseListener(BeforeLotteryActivity activity)
    {
        super();
        this.activity = activity;
    }
}
