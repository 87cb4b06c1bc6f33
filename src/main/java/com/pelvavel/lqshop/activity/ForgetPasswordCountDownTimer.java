/*
 * Countdown for ForgetPasswordActivity's getCodeButton. Every tick writes the remaining whole
 * seconds before a fixed suffix, and onFinish makes the button clickable again with its default
 * label.
 */
package com.pelvavel.lqshop.activity;

import android.os.CountDownTimer;

class ForgetPasswordCountDownTimer extends CountDownTimer
{

    public void onFinish()
    {
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
    }

    public void onTick(long millisUntilFinished)
    {
        // With 30,999 ms left this shows 30, because division by 1000 truncates.
        activity.getCodeButton.setText(millisUntilFinished / 1000L + "\u79D2\u540E\u91CD\u53D1");
    }

    final ForgetPasswordActivity activity;

    ForgetPasswordCountDownTimer(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
