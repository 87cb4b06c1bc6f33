/*
 * A Runnable that reposts itself on a main-looper Handler to repeat +/- steps. start records
 * startTime and schedules the first run one interval later. Each run steps once the press is at
 * least HOLD_DELAY old, and reposts only while millisInFuture has not passed since start. prepare
 * must be called before start, because run and step read the stored fields. Subclasses replace
 * step and keep this scheduling.
 */
package com.pelvavel.lqshop.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvavel.lqshop.model.PaymentModel;

/**
 * 长按加减: while a +/- button is held, steps the count by one every interval once the press has lasted
 * HOLD_DELAY, for at most millisInFuture. This one steps the buy popup's count within 1..max;
 * LongPressTimer steps a cart line's.
 */
public class PressTimer implements Runnable {
    /**
     * Milliseconds, compared with pressTime on the wall clock.
     */
    static final long HOLD_DELAY = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long interval;
    private long startTime;
    /**
     * A System.currentTimeMillis value; giving an uptimeMillis value would break the hold check in
     * run.
     */
    long pressTime;
    boolean isAdd;
    private PaymentModel payment;
    private EditText editText;
    private TextView countView;
    private PressCallback callback;
    private int max;

    public interface PressCallback {
        void onAmountSelected(int amount);
    }

    public PressTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public void prepare(PaymentModel payment, EditText editText, TextView countView, long pressTime, boolean isAdd,
            PressCallback callback, int max) {
        this.payment = payment;
        this.editText = editText;
        this.countView = countView;
        this.pressTime = pressTime;
        this.isAdd = isAdd;
        this.callback = callback;
        this.max = max;
    }

    public void start() {
        // Cancelling first stops repeated presses from stacking several runnables.
        cancel();
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(this, interval);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Example with a 100 ms interval, pressed at T: the runs at T+100 to T+400 do nothing, and
        // every run from T+500 steps by one.
        if (System.currentTimeMillis() - pressTime >= HOLD_DELAY) {
            step(isAdd ? 1 : -1);
        }
        // Once the limit passes, a run steps one last time and does not repost; cancel stops it
        // earlier.
        if (SystemClock.uptimeMillis() - startTime < millisInFuture) {
            handler.postDelayed(this, interval);
        }
    }

    void step(int delta) {
        int count = payment.count + delta;
        // An out-of-range step is skipped silently, but the timer keeps running: at count 1 a
        // minus gives 0, so nothing changes.
        if (count >= 1 && count <= max) {
            payment.count = count;
            editText.setText(String.valueOf(count));
            countView.setText(String.valueOf(count));
            callback.onAmountSelected(count);
        }
    }
}
