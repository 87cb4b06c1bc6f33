/*
 * Full-screen popup that shows upload progress over a BaseActivity. showDimmed sets the host
 * window's alpha to 0.5, resets the bar to 0 and shows the popup at the bottom. setProgress
 * updates the bar and its number. dismiss sets the alpha back to 1. Show and dismiss share the
 * host window's attribute object, which is read once in the constructor.
 */
package com.pelvavel.lqshop.popup;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

public class UploadProgressPopup extends PopupWindow {

	private BaseActivity activity;

	private ProgressBar progressBar;
	private TextView progressText;
	private View contentView;

	private WindowManager.LayoutParams layoutParams;
	private Window window;

	public UploadProgressPopup(BaseActivity context) {
		super();
		activity = context;
		window = activity.getWindow();
		layoutParams = activity.getWindow().getAttributes();
		this.contentView = View.inflate(context, R.layout.upload_popopwindow,
				null);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.upload_Progress);
		progressText = (TextView) contentView.findViewById(R.id.Progress_value);

		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.Homde_PopUpWindow_AnimBottom);
	}

	public void setProgress(int value) {
		progressBar.setProgress(value);
		// The text is the raw value; for example, setProgress(42) moves the bar and shows 42.
		progressText.setText(String.valueOf(value));
	}

	public void showDimmed() {
		// Does nothing while already showing, so a repeated call neither shows the popup twice nor
		// resets the bar.
		if (!isShowing()) {
			View parent = activity.getWindow().getDecorView();
			if (parent != null) {
				layoutParams.alpha = 0.5f;
				window.setAttributes(layoutParams);
				activity.getWindow().setAttributes(layoutParams);
				progressBar.setProgress(0);
				showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		layoutParams.alpha = 1f;
		window.setAttributes(layoutParams);
	}

}
