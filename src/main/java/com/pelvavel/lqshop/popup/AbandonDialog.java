/*
 * Two-button dialog that works on the fragment passed in. The comment button pops that fragment's
 * child back stack and then closes the dialog; the consider button only closes it. Window styling,
 * views and click listeners are all set up in onCreate, which runs on the first show, so the
 * buttons respond only from then on.
 */
package com.pelvavel.lqshop.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseFragment;

public class AbandonDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private TextView comment, consider;	
	private BaseFragment fragment;
	
	public AbandonDialog(Context context, BaseFragment fragment) {
		super(context, R.style.pop_dialog);
		this.context = context;
		this.fragment = fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		LinearLayout ll_content;
		WindowManager.LayoutParams lp;
		Window dialogWindow = this.getWindow();
		// requestFeature must come before setContentView or the window throws; here it removes the
		// title bar.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Touching outside does nothing, so the user has to press a button. Back can still cancel,
		// because cancelable keeps its default of true.
		this.setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.dialog_abandon);
		ll_content = (LinearLayout) this.findViewById(R.id.ll_content);
		comment = (TextView) this.findViewById(R.id.comment);
		consider = (TextView) this.findViewById(R.id.consider);
		comment.setOnClickListener(this);
		consider.setOnClickListener(this);
		ViewGroup.LayoutParams rl = ll_content.getLayoutParams();
		// Panel width is 80% of the screen width; for example, a 1080 px wide screen gives 864 px.
		rl.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.8f);
		ll_content.setLayoutParams(rl);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.comment://评论，即为放弃
			// The back stack is popped before the dialog closes, using the fragment held since
			// construction.
			fragment.popChildBackStack();
			this.dismiss();
			break;
		case R.id.consider://再考虑一下，点击直接消失
			this.dismiss();
			break;
		}
	}
}
