/*
 * Turns the pager's raw touches into three callbacks for its listener: onStop on touch down,
 * onStart 2 s after the finger lifts, and onSingleTouch when the finger lifts within 10 px of
 * where it went down on both axes. It intercepts every touch so that these checks see all events,
 * and it keeps the parent from taking over the gesture. A tap is consumed here; other events go on
 * to ViewPager, so swipes still page.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager implements Runnable {
    OnSingleTouchListener onSingleTouchListener;
    PointF downP = new PointF();
    PointF curP = new PointF();

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends every event to onTouchEvent, including events aimed at the page
        // views.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        boolean flag = true;
        curP.x = evt.getX();
        curP.y = evt.getY();
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onSingleTouchListener != null) {
                    onSingleTouchListener.onStop();
                }
                downP.x = evt.getX();
                downP.y = evt.getY();
                // Stops parent scroll containers from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
//            设置触碰时就停止
                break;
            case MotionEvent.ACTION_UP:
                // Posts this view's run, which calls onStart. Each lift posts one more, and none
                // of them are removed.
                postDelayed(this, 2000);
                // Example: down at (100, 50) and up at (106, 55) moves less than 10 on both axes,
                // so it counts as a tap.
                if ((Math.abs(downP.x - evt.getX()) < 10) && (Math.abs(downP.y - evt.getY()) < 10)) {
                    onSingleTouch();//执行点击事件
                    // A tap returns without calling super, so ViewPager does not see this up
                    // event.
                    return flag;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

        }
        flag = super.onTouchEvent(evt);
        return flag;
    }

    /**
     * 一次单击事件
     */
    public void onSingleTouch() {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch();
        }
    }

    /**
     * 监听点击事件
     */
    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    /**
     * 单击事件监听器
     */
    public interface OnSingleTouchListener {
        void onSingleTouch();

        void onStart();

        void onStop();
    }

    @Override
    public void run() {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onStart();
        }
    }
}
