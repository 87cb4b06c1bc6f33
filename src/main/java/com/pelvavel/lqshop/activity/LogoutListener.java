/*
 * Confirms logout from SettingActivity. It resets the stored and in-memory uid to 0, clears the
 * application's counter, flags SnatchFragment to refresh and closes the screen. Both the
 * preference value and currentUser.uid are reset, so neither copy keeps the old id.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.fragment.SnatchFragment;
import com.pelvavel.lqshop.popup.TextPopupWindow;

class LogoutListener implements TextPopupWindow.ConfirmListener {
    final SettingActivity activity;

    LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        BaseApplication application = (BaseApplication) activity.getApplication();
        activity.preferences.putInt("uid", 0);
        application.currentUser.uid = 0;
        application.counter = 0;
        SnatchFragment.shouldRefresh = true;
        activity.finish();
    }
}
