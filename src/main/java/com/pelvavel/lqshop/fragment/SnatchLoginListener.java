/*
 * Confirm action of the login prompt opened by SnatchWinningListener: confirming switches the main
 * activity to tab index 4 through that listener's fragment.
 */
package com.pelvavel.lqshop.fragment;

import com.pelvavel.lqshop.popup.TextPopupWindow;

class SnatchLoginListener implements TextPopupWindow.ConfirmListener {
    final SnatchWinningListener clickListener;

    SnatchLoginListener(SnatchWinningListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.fragment.getMainActivity().selectTab(4);
    }
}
