/*
 * Wraps CountDownTimer for a home-page draw. Each tick is formatted into a reused buffer and
 * passed to showCountdown, and the finish is routed to onStop. setData must be called before
 * ticks, or the default showCountdown skips the null view.
 */
package com.pelvavel.lqshop.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelvavel.lqshop.model.HomeModel;

/**
 * 首页倒计时: counts down to a draw and hands each tick to showCountdown as "mm:ss:xx"
 * (minutes, seconds, hundredths); onStop runs when the time is up.
 */
public class RewardCountDownTimer extends CountDownTimer {
    protected HomeModel.FlowListEntity flowListEntity;
    protected TextView countdownView;
    protected TextView winningView;
    /**
     * One buffer is reused for every tick, so an override of showCountdown must copy its text if
     * it keeps it.
     */
    private final StringBuffer text = new StringBuffer();

    public RewardCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * The millisInFuture argument is ignored here; the duration stays the one given to the
     * constructor.
     */
    public void setData(long millisInFuture, HomeModel.FlowListEntity flowListEntity, TextView countdownView,
                        TextView winningView) {
        this.flowListEntity = flowListEntity;
        this.countdownView = countdownView;
        this.winningView = winningView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        text.setLength(0);
        // Example: 83,456 ms gives seconds 83 and shows "01:23:45". Minutes are not capped, so 100
        // minutes shows three digits.
        text.append(String.format("%02d:%02d:%02d", seconds / 60, seconds % 60, millisUntilFinished % 1000 / 10));
        showCountdown(text);
    }

    @Override
    public final void onFinish() {
        // onFinish is final, so subclasses react to the end through onStop.
        onStop();
    }

    public void showCountdown(StringBuffer stringBuffer) {
        if (countdownView != null) {
            countdownView.setText(stringBuffer);
        }
    }

    public void onStop() {
    }
}
