package com.pelvavel.lqshop.activity;

import android.os.CountDownTimer;

class BinderCountDownTimer extends CountDownTimer
{

    public void onFinish()
    {
        activity.codeButton.setClickable(true);
        activity.codeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
    }

    public void onTick(long l)
    {
        activity.codeButton.setText((new StringBuilder(String.valueOf(l / 1000L))).append("\u79D2\u540E\u91CD\u53D1").toString());
    }

    final BinderMobileActivity activity;

    BinderCountDownTimer(BinderMobileActivity binderactivity, long l, long l1)
    {
        super(l, l1);
        activity = binderactivity;
    }
}
