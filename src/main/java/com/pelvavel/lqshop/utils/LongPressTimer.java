package com.pelvavel.lqshop.utils;

import android.widget.EditText;
import android.widget.TextView;

import com.pelvavel.lqshop.model.ShoppingCarModel;

/**
 * 购物车长按加减: PressTimer for a cart line's +/-, keeping its count within 1..leftAmount; it only sets the
 * text, and the line's text watcher then updates the count, the totals and the 包尾 mark.
 */
public class LongPressTimer extends PressTimer {
    private ShoppingCarModel model;
    private EditText countEdit;

    public LongPressTimer(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }

    /**
     * statusView and position are accepted but not stored. The target must be set before start, or
     * step dereferences null fields.
     */
    public void setTarget(ShoppingCarModel model, EditText countEdit, TextView statusView, long pressTime,
            boolean isAdd, int position) {
        this.model = model;
        this.countEdit = countEdit;
        this.pressTime = pressTime;
        this.isAdd = isAdd;
    }

    @Override
    void step(int delta) {
        // model.count is never changed here, so the text watcher has to write the new count back
        // before the next step. With count 3 and leftAmount 3, adding gives 4, which is out of
        // range, so the text stays unchanged.
        int count = model.count + delta;
        if (count >= 1 && count <= model.leftAmount) {
            countEdit.setText(String.valueOf(count));
        }
    }
}
