/*
 * Back-button handler for OrderActivity: once exitConfirmed is set it finishes at once, and
 * otherwise it shows a confirmation popup instead of leaving.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

import com.pelvavel.lqshop.popup.TextPopupWindow;

class BackClickListener implements View.OnClickListener{
    final OrderActivity activity;

    BackClickListener(OrderActivity orderActivity){
        this.activity = orderActivity;
    }


    @Override
    public void onClick(View view)
    {
        if (!activity.exitConfirmed)
        {
            // The popup is created only once and stored on the activity, so later taps reuse it;
            // its confirm action goes to ConfirmCancelListener.
            if (activity.cancelDialog == null)
            {
                activity.cancelDialog = new TextPopupWindow(this.activity, new ConfirmCancelListener(this));
                activity.cancelDialog.setTitle("机会不等人,确定放弃支付");
                activity.cancelDialog.setButtonTexts("确定", "再考虑一下");
            }
            activity.cancelDialog.show();
            return;
        }
        activity.finish();
    }
}
