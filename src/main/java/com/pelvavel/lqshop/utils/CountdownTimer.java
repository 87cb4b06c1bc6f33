/*
 * An abstract pass-through to android.os.CountDownTimer; subclasses supply onTick and onFinish,
 * and the constructor only forwards both durations.
 */
package com.pelvavel.lqshop.utils;

/**
 * A countdown of the product page's draw: ticks with the time left, then finishes.
 */
public abstract class CountdownTimer extends android.os.CountDownTimer {

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
