/*
 * Drives the verification-code button of BinderMobileActivity. Each tick shows the remaining whole
 * seconds, and onFinish makes the button clickable again with its default label.
 */
package com.pelvavel.lqshop.activity;

import android.os.CountDownTimer;

class BinderCountDownTimer extends CountDownTimer
{

    public void onFinish()
    {
        activity.codeButton.setClickable(true);
        activity.codeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
    }

    public void onTick(long millisUntilFinished)
    {
        // Integer division truncates, so 59,400 ms remaining shows 59.
        activity.codeButton.setText(millisUntilFinished / 1000L + "\u79D2\u540E\u91CD\u53D1");
    }

    final BinderMobileActivity activity;

    BinderCountDownTimer(BinderMobileActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
