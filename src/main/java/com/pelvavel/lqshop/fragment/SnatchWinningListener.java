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
        // Logged-out users get a login prompt; logged-in users go to the winning records.
        if (!fragment.isLoggedIn()) {
            // The prompt popup is built once, stored in progressDialog, and reused on later taps.
            if (fragment.progressDialog == null) {
                fragment.progressDialog = new TextPopupWindow(fragment.getMainActivity(), new SnatchLoginListener(this));
                fragment.progressDialog.setTitle("你还没有登录,是否登录?");
            }
            fragment.progressDialog.show();
        } else {
            Intent intent = new Intent(fragment.getMainActivity(), WinningRecordActivity.class);
            fragment.getMainActivity().startActivity(intent);
        }
    }
}
