/*
 * Records the root view height of the purchase sheet's content on the first global layout. On
 * every later layout it sets the sheet's keyboardShown flag to whether the height differs from
 * that first value. It reads and writes ProductBuyPopupWindow's package-private fields directly.
 */
package com.pelvavel.lqshop.popup;

import android.view.ViewTreeObserver;

// Tracks root view height changes to tell whether the soft keyboard is shown
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ProductBuyPopupWindow popup;

	KeyboardLayoutListener(ProductBuyPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onGlobalLayout() {
		int currentHeight = popup.contentView.getRootView().getHeight();
		if (popup.firstLayout) {
			popup.rootHeight = currentHeight;
			popup.firstLayout = false;
		} else {
			if (popup.rootHeight != currentHeight) {
				popup.keyboardShown = true;
			} else {
				popup.keyboardShown = false;
			}
		}
	}
}
