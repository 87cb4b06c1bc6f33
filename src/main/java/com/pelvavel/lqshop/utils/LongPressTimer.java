package com.pelvavel.lqshop.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvavel.lqshop.model.ShoppingCarModel;

/**
 * 购物车长按加减: while a cart line's +/- is held, steps its count by one every interval once the press has
 * lasted PressTimer.HOLD_DELAY, keeping it within 1..leftAmount; the line's text watcher then updates the
 * totals and the 包尾 mark.
 */
public class LongPressTimer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long interval;
    private long startTime;
    private ShoppingCarModel model;
    private EditText countEdit;
    private long pressTime;
    private boolean isAdd;

    public LongPressTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public void setTarget(ShoppingCarModel model, EditText countEdit, TextView statusView, long pressTime,
            boolean isAdd, int position) {
        this.model = model;
        this.countEdit = countEdit;
        this.pressTime = pressTime;
        this.isAdd = isAdd;
    }

    public void start() {
        cancel();
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(this, interval);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - pressTime >= PressTimer.HOLD_DELAY) {
            int count = model.count + (isAdd ? 1 : -1);
            if (count >= 1 && count <= model.leftAmount) {
                countEdit.setText(String.valueOf(count));
            }
        }
        if (SystemClock.uptimeMillis() - startTime < millisInFuture) {
            handler.postDelayed(this, interval);
        }
    }
}
