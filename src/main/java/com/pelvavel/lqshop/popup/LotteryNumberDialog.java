/*
 * Dimmed, untitled dialog that shows a list of number strings in a grid, with a cancel image that
 * closes it. Every view is created in onCreate, which runs on the first show. The panel takes 80%
 * of the screen width.
 */
package com.pelvavel.lqshop.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvavel.lqshop.R;

import java.util.List;

public class LotteryNumberDialog extends Dialog
{

	private Context context;
	/**
	 * Held from the constructor and handed to LotteryNumberAdapter in onCreate.
	 */
	private List<String> numbers;
	private GridView numberGrid;

	public LotteryNumberDialog(Context context,List<String> numbers) {
		super(context, R.style.pop_dialog);
		this.numbers = numbers;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ImageView cancel;
		WindowManager.LayoutParams lp;
		LinearLayout content;
		Window dialogWindow = this.getWindow();
		// requestFeature must precede setContentView, or the window throws.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Touching outside does nothing; the cancel image, or back (cancelable by default), closes
		// the dialog.
		this.setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.dialog_lottery_number);
		cancel = (ImageView) this.findViewById(R.id.cancel);
		numberGrid = (GridView) this.findViewById(R.id.gv_lotterycodes);
		content = (LinearLayout) this.findViewById(R.id.content);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams rl = content.getLayoutParams();
		// For example, a 720 px wide screen gives a 576 px panel.
		rl.width = (int)(dm.widthPixels * 0.8f);
		content.setLayoutParams(rl);
		cancel.setOnClickListener(new DismissClickListener(this));
		numberGrid.setAdapter(new LotteryNumberAdapter(this, context, numbers, R.layout.item_lottery_number));
	}

}
