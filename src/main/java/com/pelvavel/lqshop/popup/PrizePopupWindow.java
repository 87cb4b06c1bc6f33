/*
 * A centered popup with a title and one confirm button. The constructor inflates the layout and
 * wires the button, and setContent fills both texts. show or showSafely dims the host activity's
 * window to half alpha and shows the popup over its decor view, and dismiss restores full alpha.
 * Clicking the button runs the caller's ConfirmListener first and then dismisses.
 */
package com.pelvavel.lqshop.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;


public class PrizePopupWindow extends PopupWindow implements View.OnClickListener {

	private View contentView;
	private TextView titleTv;
	private TextView confirmTv;

	private BaseActivity activity;
	private Window window;
	private WindowManager.LayoutParams windowParams;

	private ConfirmListener listener;

	public PrizePopupWindow(BaseActivity context, ConfirmListener listener) {
		activity = context;
		this.listener = listener;

		window = context.getWindow();
		// One LayoutParams object is kept, and show and dismiss change its alpha and write it back
		// to the activity window.
		windowParams = context.getWindow().getAttributes();

		contentView = View.inflate(context, R.layout.showprize_popupwindow, null);
		titleTv = (TextView) contentView.findViewById(R.id.popw_title);
		confirmTv = (TextView) contentView.findViewById(R.id.popw_bt1);
		confirmTv.setOnClickListener(PrizePopupWindow.this);

		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setOutsideTouchable(true);
		// The literal 000000 is the int 0, so the background is a fully transparent color.
		this.setBackgroundDrawable(new ColorDrawable(000000));
		this.setAnimationStyle(R.style.InsipidArise_AnimBottom);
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

	/**
	 * Unlike show, this checks that the activity is non-null and not finishing. A popup requested
	 * while the activity is closing is therefore skipped instead of being attached to its window.
	 */
	public void showSafely() {
		if (activity != null && !activity.isFinishing() && !isShowing()) {
			windowParams.alpha = 0.5f;
			window.setAttributes(windowParams);
			this.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);

		}
	}


	public void setContent(String title, String confirm) {
		titleTv.setText(title);
		confirmTv.setText(confirm);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Alpha is restored after super.dismiss, so every path that calls dismiss also undims the
		// activity.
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
			if (isShowing())
				dismiss();
		default:
			break;
		}
	}

	public interface ConfirmListener {
		public void onConfirm();
	}
}
