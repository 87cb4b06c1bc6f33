/*
 * Confirm action for a login prompt raised from the home grid: confirming switches MainActivity to
 * tab index 4. The stored adapter reference is not read here.
 */
package com.pelvavel.lqshop.adapter;

import com.pelvavel.lqshop.activity.MainActivity;
import com.pelvavel.lqshop.popup.TextPopupWindow;

class HomeLoginConfirmListener implements TextPopupWindow.ConfirmListener {
    final HomeGridAdapter adapter;
    private final MainActivity activity;

    HomeLoginConfirmListener(HomeGridAdapter adapter, MainActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.selectTab(4);
    }
}
