/*
 * Countdown for a period being drawn: each tick passes the remaining milliseconds to the panel's
 * showCountdown, and the end switches the panel to showAnnounced. The total length and the tick
 * spacing come from the constructor arguments.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.utils.CountdownTimer;

/**
 * 揭晓倒计时: 每次跳动刷新六位数字, 结束后显示已揭晓
 */
class ProductCountdownTimer extends CountdownTimer {
    final ProductActivity.LotteryingPanel panel;

    ProductCountdownTimer(ProductActivity.LotteryingPanel panel, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.panel = panel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        panel.showCountdown(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        panel.showAnnounced();
    }
}
