/*
 * Bottom popup offering photo library, camera and back options, reporting the choice through
 * PhotoPickerListener. showDimmed sets the host activity window's alpha to 0.5 and shows the popup
 * at the bottom of its decor view; dismiss sets the alpha back to 1. Both write through the same
 * attributes object captured at construction. Choosing photo or camera calls the listener first
 * and then closes the popup.
 */
package com.pelvavel.lqshop.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

/**
 * 图片选择弹出框（拍照或者图库选择）
 */
public class PhotoPickerPopup extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	private PhotoPickerListener listener;
	private Window window;
	/**
	 * The activity window's attributes, captured once; alpha is changed on this object and then
	 * reapplied to the window.
	 */
	private WindowManager.LayoutParams windowParams;
	private View contentView;
	
	public PhotoPickerPopup(BaseActivity activity, PhotoPickerListener listener) {
		this.activity = activity;
		this.listener = listener;
		window = activity.getWindow();
		windowParams = activity.getWindow().getAttributes();		
		contentView = View.inflate(activity, R.layout.imageupload_popupwindow, null);
		contentView.findViewById(R.id.photo_tv).setOnClickListener(this);
		contentView.findViewById(R.id.back_tv).setOnClickListener(this);
		contentView.findViewById(R.id.camera_tv).setOnClickListener(this);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setOutsideTouchable(true);
		// Fully transparent background; PopupWindow needs some background for outside touches and
		// back to dismiss it on older platform versions.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.Homde_PopUpWindow_AnimBottom);
	}

	//使得整个popup的window颜色变得更暗
	public void showDimmed() {
		if (!isShowing()) {
			View showParentView = activity.getWindow().getDecorView();
			if (showParentView != null) {
				windowParams.alpha = 0.5f;
				window.setAttributes(windowParams);
				showAtLocation(showParentView, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Restores full opacity whenever the popup is closed through dismiss, undoing showDimmed.
		windowParams.alpha = 1f;
		window.setAttributes(windowParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_tv:
			listener.onPhotoSelected();
			if (isShowing()) {
				dismiss();
			}
			break;

		case R.id.camera_tv:
			listener.onCameraSelected();
			if (isShowing()) {
				dismiss();
			}
			break;

		case R.id.back_tv:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Implemented by the caller; each method is called before the popup closes.
	 */
	public interface PhotoPickerListener {
		void onPhotoSelected();

		void onCameraSelected();
	}
}
