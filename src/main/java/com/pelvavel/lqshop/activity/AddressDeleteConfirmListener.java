/*
 * Connects the delete prompt's confirm button to AddAddressActivity.deleteAddress, so the delete
 * request runs only after the user confirms.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.TextPopupWindow;

/**
 * 地址删除回调处理
 */
class AddressDeleteConfirmListener implements TextPopupWindow.ConfirmListener {
	final AddAddressActivity activity;

	AddressDeleteConfirmListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.deleteAddress();
	}
}
