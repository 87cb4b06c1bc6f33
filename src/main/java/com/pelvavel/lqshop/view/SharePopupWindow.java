/*
 * A full-width share popup built from the share_popup layout. The cancel button closes it, and the
 * other three buttons each call one method of the shareInter passed to the constructor. It takes
 * focus and accepts touches outside its bounds.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvavel.lqshop.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private shareInter shInter;

	public SharePopupWindow(Context context, shareInter shInter) {
		this.context = context;
		this.shInter = shInter;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.share_popup,
				null);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		view.findViewById(R.id.btn_friend).setOnClickListener(this);
		view.findViewById(R.id.btn_quan).setOnClickListener(this);
		view.findViewById(R.id.btn_collection).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_white));
		this.setAnimationStyle(R.style.pop_anim_style);

	}

	@Override
	public void onClick(View v) {
		// btn_friend calls wechat, btn_quan calls qq and btn_collection calls weibo. None of these
		// three closes the popup.
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.dismiss();
			break;
		case R.id.btn_friend:
			shInter.wechat();
			break;
		case R.id.btn_quan:
			shInter.qq();
			break;
		case R.id.btn_collection:
			shInter.weibo();
			break;
		}

	}

	/**
	 * The caller implements this interface to receive the popup's share button clicks.
	 */
	public interface shareInter {
		void wechat();

		void qq();

		void weibo();
	}
}
