/*
 * A horizontal LinearLayout that inflates the merge layout holding the content area and the
 * holder. Touches reach it through onRequireTouchEvent, not onTouchEvent. Horizontal drags move
 * scrollX within 0..holder width, and a release snaps to either end with a Scroller that
 * computeScroll advances frame by frame. lastX and lastY carry the previous touch point between
 * events.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pelvavel.lqshop.R;

/**
 * A list row that slides left under a horizontal drag to uncover its delete area (R.id.holder).
 * The list hands it the touches of its row through onRequireTouchEvent; the listener hears each
 * change of state: 1 while dragging, 2 when left open, 0 when closed.
 */
public class SlideView extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    /**
     * It receives the row's own view through setContentView, beside the holder.
     */
    private final LinearLayout viewContent;
    private final View holder;
    private final Scroller scroller;
    private final OnSlideListener onSlideListener;
    private float lastX;
    private float lastY;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public SlideView(Context context, OnSlideListener onSlideListener) {
        super(context);
        this.onSlideListener = onSlideListener;
        scroller = new Scroller(context);
        setOrientation(HORIZONTAL);
        View.inflate(context, R.layout.slide_view_merge, this);
        viewContent = (LinearLayout) findViewById(R.id.view_content);
        holder = findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        viewContent.addView(view);
    }

    /** Closes the row. */
    public void shrink() {
        // A row that is already closed starts no animation. shrink never calls the listener.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    public void onRequireTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int holderWidth = holder.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap where it is, so the drag continues from the
                // current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // This is reported on every down, even if the gesture later turns out to be
                // vertical.
                onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - lastX;
                // A move counts only when |dx| is at least twice |dy|: dx -10 with dy 4 scrolls,
                // but dx -6 with dy 4 does not, and its motion is dropped because lastX still
                // updates.
                if (Math.abs(deltaX) >= Math.abs(y - lastY) * 2) {
                    // Moving left makes deltaX negative and raises scrollX. With holder 200,
                    // scrollX 150 and deltaX -80, 230 is clamped to 200.
                    int newScrollX = Math.max(0, Math.min(holderWidth, (int) (getScrollX() - deltaX)));
                    scrollTo(newScrollX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The row opens when it is dragged past half: with holder 200, scrollX 101 opens
                // and 100 closes.
                int target = getScrollX() > holderWidth / 2 ? holderWidth : 0;
                smoothScrollTo(target);
                // The state is reported at release, before the snap animation ends.
                onSlideListener.onSlide(this, target == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
                break;
            default:
                break;
        }
        // These are saved after the switch, so the next move measures from this event; ACTION_DOWN
        // sets the starting point.
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // The animation takes 3 ms per pixel, so a 200 px snap lasts 600 ms.
        scroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while animating; postInvalidate asks for another frame,
        // which calls computeScroll again until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
