/*
 * Opens the winning-record screen for SnatchFragment, but only for a logged-in user. Otherwise it
 * shows a login prompt whose confirmation, handled by SnatchLoginListener, switches to tab 4.
 */
package com.pelvavel.lqshop.fragment;

import android.content.Intent;
import android.view.View;

import com.pelvavel.lqshop.activity.WinningRecordActivity;
import com.pelvavel.lqshop.popup.TextPopupWindow;

class SnatchWinningListener implements View.OnClickListener {
    final SnatchFragment fragment;

    SnatchWinningListener(SnatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isLoggedIn()) {
            // The prompt popup is built once, stored in loginDialog, and reused on later taps.
            if (fragment.loginDialog == null) {
                fragment.loginDialog = new TextPopupWindow(fragment.getMainActivity(), new SnatchLoginListener(this));
                fragment.loginDialog.setTitle("你还没有登录,是否登录?");
            }
            fragment.loginDialog.show();
        } else {
            // WinningRecordActivity is started with no extras.
            Intent intent = new Intent(fragment.getMainActivity(), WinningRecordActivity.class);
            fragment.getMainActivity().startActivity(intent);
        }
    }
}
