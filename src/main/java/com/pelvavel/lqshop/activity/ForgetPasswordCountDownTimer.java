package com.pelvavel.lqshop.activity;

import android.os.CountDownTimer;

class ForgetPasswordCountDownTimer extends CountDownTimer
{

    public void onFinish()
    {
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
    }

    public void onTick(long l)
    {
        activity.getCodeButton.setText((new StringBuilder(String.valueOf(l / 1000L))).append("\u79D2\u540E\u91CD\u53D1").toString());
    }

    final ForgetPasswordActivity activity;

    ForgetPasswordCountDownTimer(ForgetPasswordActivity forgetpasswordactivity, long l, long l1)
    {
        super(l, l1);
        activity = forgetpasswordactivity;
    }
}
