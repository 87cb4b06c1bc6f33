/*
 * Handles a tap on an address row: if the row is not already the default, it asks for confirmation
 * in a popup, and on confirm it makes that address the default.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.TextPopupWindow;
import com.pelvavel.lqshop.view.ListViewCompat;

class AddressItemClickListener implements ListViewCompat.CompatItemClickListener {
    final UserAddressActivity activity;

    AddressItemClickListener(UserAddressActivity userAddressActivity) {
        this.activity = userAddressActivity;
    }

    @Override
    public void onItemClick(int position) {
        // A tap on the row that is already the default does nothing.
        if (activity.addressAdapter.selectedPosition != position) {
            TextPopupWindow textPopupWindow = new TextPopupWindow(activity, new SetDefaultConfirmListener(this, position));
            textPopupWindow.setTitle("是否设置为默认收货地址");
            textPopupWindow.show();
        }
    }
}
