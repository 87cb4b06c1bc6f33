/*
 * Confirm action of a PrizePopupWindow raised from an UploadCallback; it reaches the activity
 * through that callback's activity field in order to open MainActivity.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;

import com.pelvavel.lqshop.popup.PrizePopupWindow;

class OpenShareTabListener implements PrizePopupWindow.ConfirmListener {
    final UploadCallback callback;

    OpenShareTabListener(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    /**
     * Sends the user to MainActivity with "tabIndex" 2, so MainActivity opens on its third tab.
     */
    @Override
    public void onConfirm() {
        // The same callback.activity object supplies the intent's context and also starts the
        // intent.
        Intent intent = new Intent(callback.activity.getContext(), MainActivity.class);
        intent.putExtra("tabIndex", 2);
        callback.activity.startActivity(intent);
    }
}
