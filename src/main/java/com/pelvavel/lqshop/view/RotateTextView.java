/*
 * Shows a list of styled strings one at a time, swapping them with out and in animations. setData
 * adds one child TextView per entry. These are plain red left-aligned views, or views inflated
 * from the layout given to setTextLayout, so that call must come before setData. startAnimation
 * runs a background loop that posts two messages to the handler every interval milliseconds: one
 * hides the current child, the other shows the next one. The loop runs while isRun is true.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavel.lqshop.R;

import java.util.ArrayList;

/**
 * 上下翻页动画效果
 *
 */

public class RotateTextView extends LinearLayout {
	private ArrayList<Spanned> data;
	boolean isRun;
	private Context context;
	Animation anim_in, anim_out;
	private TextView textview;
	private boolean initialize = true;

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		anim_in = AnimationUtils.loadAnimation(context, R.anim.tv_in);
		anim_out = AnimationUtils.loadAnimation(context, R.anim.tv_out);
	}

	public ArrayList<Spanned> getData() {
		return data;
	}

	public void setData(ArrayList<Spanned> data) {
		this.data = data;
		// A tv_id of 0 means setTextLayout was never called with a layout.
		if (tv_id == 0) {
			for (int i = 0; i < data.size(); i++) {
				TextView textView = new TextView(context);
				textView.setTextColor(0xffff0000);
				textView.setGravity(Gravity.LEFT);
				textView.setText(data.get(i));
				// Ids count up from 1000, so the third entry gets 1002.
				textView.setId(1000 + i);
				RotateTextView.this.addView(textView);
			}
		} else {
			for (int i = 0; i < data.size(); i++) {
				View view = LayoutInflater.from(context).inflate(tv_id, null);
				// The inflated layout's root must itself be a TextView, or this cast fails.
				TextView tv = (TextView) view;
				tv.setText(data.get(i));
				tv.setId(1000 + i);
				RotateTextView.this.addView(tv);
			}
		}
	}

	public void stopAnimation() {
		isRun = false;
	}

	public void startAnimation() {
		isRun = true;
		// Only the first call starts the loop. Later calls only set isRun.
		if (initialize) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					while (isRun) {
						try {
							Thread.sleep(interval);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						TextView textView = (TextView) RotateTextView.this.getChildAt(index);
						Message message = Message.obtain();
						message.what = 0;
						message.obj = textView;
						handler.sendMessage(message);

						// With 3 children, an index of 2 becomes 3 and then wraps to 0, so the
						// last child is followed by the first.
						if (index < RotateTextView.this.getChildCount()) {
							index++;
							if (index == RotateTextView.this.getChildCount()) {
								index = 0;
							}
						}
						TextView textView2 = (TextView) RotateTextView.this.getChildAt(index);
						Message message2 = Message.obtain();
						message2.what = 1;
						message2.obj = textView2;
						handler.sendMessage(message2);

					}
				}
			}).start();
			initialize = false;
		}
	}

	/**
	 * Position of the child currently shown, advanced by the loop.
	 */
	int index = 0;
	/**
	 * Delay between swaps in milliseconds, 2000 by default.
	 */
	long interval=2000l;

	/**
	 * The Handler is created with the view, so it delivers messages on the thread that built it.
	 * Message 0 hides a view with the out animation and message 1 shows one with the in animation.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				TextView view_1 = (TextView) msg.obj;
				view_1.startAnimation(anim_out);
				view_1.setVisibility(View.GONE);
				break;

			case 1:
				TextView view_2 = (TextView) msg.obj;
				view_2.startAnimation(anim_in);
				view_2.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	private int tv_id;

	/**
	 * @description 设置textView样式
	 * @param id
	 */
	public void setTextLayout(int id) {
		this.tv_id = id;
	}
	//设置间隔时间
	public void setInterval(long interval) {
		this.interval=interval;
	}

}
