/*
 * One instance exists per tab, each holding its fixed position; a click hands that position to
 * MainActivity.selectTab.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;

/**
 * 切换tab项的按钮的监听器
 */
class TabClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int position;

    TabClickListener(MainActivity mainActivity, int tabPosition) {
        this.activity = mainActivity;
        this.position = tabPosition;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectTab(this.position);
    }
}
