/*
 * A centered popup with two buttons: button 1 runs the caller's ConfirmListener and then
 * dismisses, and button 2 only dismisses. setTitle and setButtonTexts fill the texts before show,
 * which dims the host window to half alpha; dismiss restores full alpha. Outside touches are not
 * enabled for it.
 */
package com.pelvavel.lqshop.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvavel.lqshop.R;


public class TextPopupWindow extends PopupWindow implements View.OnClickListener {

	private TextView titleTv, button1Tv, button2Tv;

	private Activity activity;
	private Window window;
	private WindowManager.LayoutParams windowParams;

	private ConfirmListener listener;

	public TextPopupWindow(Activity context, ConfirmListener listener) {
		activity = context;
		this.listener = listener;

		window = context.getWindow();
		windowParams = context.getWindow().getAttributes();

		View contentView = View.inflate(context, R.layout.text_popupwindow, null);
		titleTv = (TextView) contentView.findViewById(R.id.popw_title);

		button1Tv = (TextView) contentView.findViewById(R.id.popw_bt1);
		button2Tv = (TextView) contentView.findViewById(R.id.popw_bt2);
		button2Tv.setOnClickListener(TextPopupWindow.this);
		button1Tv.setOnClickListener(TextPopupWindow.this);

		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(R.style.Loading_animation);
	}

	public void setTitle(String title) {
		if (null != title) {
			titleTv.setText(title);
		} else {
			// A null title shows a fixed placeholder rather than leaving the old text.
			titleTv.setText("标题");
		}
	}

	/**
	 * A null argument leaves that button's current text unchanged.
	 */
	public void setButtonTexts(String text1, String text2) {
		if (null != text1) {
			button1Tv.setText(text1);
		}
		if (null != text2) {
			button2Tv.setText(text2);
		}
	}

	public void show() {
		if (!isShowing()) {
			View rootView = activity.getWindow().getDecorView();
			if (rootView != null) {
				windowParams.alpha = 0.5f;
				window.setAttributes(windowParams);
				this.showAtLocation(rootView, android.view.Gravity.CENTER, 0, 0);
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Restored on every dismiss, so closing through either button undims the activity.
		windowParams.alpha = 1f;
		window.setAttributes(windowParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popw_bt1:
			// The listener runs before dismissal, and isShowing skips the dismiss if the listener
			// has already closed the popup.
			listener.onConfirm();
			if (isShowing()) {
				dismiss();
			}
			break;
		case R.id.popw_bt2:
			if (isShowing()) {
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	public interface ConfirmListener {
		public void onConfirm();
	}
}
