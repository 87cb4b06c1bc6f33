/*
 * Treats a short press on the search bar as a tap that switches GoodsSearchActivity to fragment 2.
 * The down position is stored on the activity between the two touch events.
 */
package com.pelvavel.lqshop.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 搜索栏触摸监听器
 */
class GoodsSearchTouchListener implements View.OnTouchListener {
    final GoodsSearchActivity activity;

    GoodsSearchTouchListener(GoodsSearchActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                activity.downX = motionEvent.getRawX();
                activity.downY = motionEvent.getRawY();

                break;
            // Example: a press down at (100, 200) and up at (105, 208) moves 5 and 8, both under
            // 10, so it counts as a tap. A move of 10 or more on either axis does not.
            case MotionEvent.ACTION_UP:

                // 记录抬起时的坐标
                float upX = motionEvent.getRawX();
                float upY = motionEvent.getRawY();

                // 如果该手势是短距离移动，则看做是点击事件
                if (Math.abs(upX - activity.downX) < 10 && Math.abs(upY - activity.downY) < 10)
                    activity.switchFragment(2);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
