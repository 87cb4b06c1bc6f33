/*
 * Counts down the resend delay on SginActivity's timeButton. Each tick shows the remaining whole
 * seconds, and when the count ends the button becomes clickable again with its label restored.
 */
package com.pelvavel.lqshop.activity;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {
    final SginActivity activity;

    SmsCountDownTimer(SginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms shows as 59.
        activity.timeButton.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.timeButton.setClickable(true);
        activity.timeButton.setText("获取验证码");
    }
}
