/*
 * Centered loading dialog that can close its host along with it. When built for an Activity, any
 * dismiss finishes that activity unless dismissWithoutFinish was used. When built for a fragment,
 * dismiss only closes the dialog. The flag resets to true on each show, so the no-finish choice
 * lasts for one dismissal.
 */
package com.pelvavel.lqshop.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseFragment;

public class LoadingDialog extends Dialog {
	private Activity activity;
	private BaseFragment fragment;
	/**
	 * True by default, so cancelling with back in activity mode also finishes the activity,
	 * because cancel goes through dismiss.
	 */
	private boolean finishOnDismiss = true;
	private static final int ACTIVITY_MODE = 1;
	private static final int FRAGMENT_MODE = 2;
	/**
	 * Stays 0 until a constructor sets ACTIVITY_MODE or FRAGMENT_MODE.
	 */
	private int mode = 0;

	public LoadingDialog(Activity activity) {
		super(activity, R.style.loading_dialog);
		this.activity = activity;
		mode = ACTIVITY_MODE;
		initWindow();
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public LoadingDialog(BaseFragment fragment) {
		super(fragment.getActivity(), R.style.loading_dialog);
		mode = FRAGMENT_MODE;
		this.fragment = fragment;
		initWindow();
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	private void initWindow() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		Window window = getWindow();
		window.setAttributes(layoutParams);
		setContentView(R.layout.loading_dialog_layout);
		window.setWindowAnimations(R.style.Loading_animation);
	}

	@Override
	public void show() {
		// Ignored while the dialog is already showing, so a second call keeps the current flag.
		if (!isShowing()) {
			finishOnDismiss = true;
			super.show();
		}
	}

	public void dismissWithoutFinish() {
		if (isShowing()) {
			finishOnDismiss = false;
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		switch (mode) {
		case ACTIVITY_MODE:
			if (finishOnDismiss) {
				activity.finish();
			}
			break;

		case FRAGMENT_MODE:
			break;
		}
	}
}
