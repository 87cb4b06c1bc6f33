package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.TextPopupWindow;

class SetDefaultConfirmListener implements TextPopupWindow.ConfirmListener {
    final AddressItemClickListener clickListener;
    private final int position;

    SetDefaultConfirmListener(AddressItemClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    /**
     * Uses the position captured when the row was tapped, not the current selection.
     */
    @Override
    public void onConfirm() {
        clickListener.activity.setDefaultAddress(position);
    }
}
