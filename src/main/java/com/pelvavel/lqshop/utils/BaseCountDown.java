/*
 * A countdown driven by a main-looper Handler and measured against elapsedRealtime, which keeps
 * counting while the device sleeps. start fixes stopTime and posts the tick runnable, which
 * reposts itself until the time is up. Subclasses supply onTick and onStop, and both run on the
 * main thread.
 */
package com.pelvavel.lqshop.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时: onTick(剩余毫秒) every interval on the main thread until the finish time, then onStop().
 */
public abstract class BaseCountDown {
    private long millisInFuture;
    private final long countDownInterval;
    private long stopTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onStop();
                return;
            }
            onTick(left);
            // It waits the shorter of the interval and the time left, so the last wait ends at
            // stopTime: with 250 ms left and a 1000 ms interval, it reposts after 250 ms.
            handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    public BaseCountDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /** The length of the next start(). */
    public void setFinishTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void start() {
        // Cancelling first means a second start replaces the running chain instead of running two.
        cancel();
        // A millisInFuture of zero or less makes the first tick call onStop at once, with no
        // onTick.
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
    }

    public void cancel() {
        // After a cancel, onStop is never called.
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onStop();
}
