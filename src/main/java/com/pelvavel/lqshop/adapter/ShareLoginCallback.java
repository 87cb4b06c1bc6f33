/*
 * Confirm action of the shared login dialog in ShareListAdapter; confirming opens LoginActivity
 * from the adapter's activity.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Intent;

import com.pelvavel.lqshop.activity.LoginActivity;
import com.pelvavel.lqshop.popup.TextPopupWindow;

class ShareLoginCallback implements TextPopupWindow.ConfirmListener {
    final ShareListAdapter shareAdapter;

    ShareLoginCallback(ShareListAdapter shareAdapter){
        this.shareAdapter = shareAdapter;
    }

    @Override
    public void onConfirm() {
        // With a null activity, confirming does nothing.
        if (shareAdapter.activity != null) {
            Intent intent = new Intent(shareAdapter.activity, LoginActivity.class);
            shareAdapter.activity.startActivity(intent);
        }
    }
}
