/*
 * Builds the header for a pull-to-refresh list: an inflated layout holding a hint text and a
 * progress bar that starts at zero height. Callers set its height with setHeaderHeight, and
 * getInitHeight reports the natural height measured once at creation. setState switches the hint
 * and spinner between the pull, release, refreshing and finished stages.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvavel.lqshop.R;

/**
 * 刷新列表头
 */
public class HeaderView extends LinearLayout {
	

	public static final int NOTRefresh = 1; //下拉刷新
	public static final int RefreshING = 2; //正在刷新
	public static final int RefreshStop = 3;//刷新结束
	public static final int AllowRefresh = 4;
	
	private int mState;

	private int viewInitHeight = 0;//初始化高度
	
	private LinearLayout view ;
	private TextView text;
	private ProgressBar progressBar ;
	
	public HeaderView(Context context) {
		super(context);
		createView(context);
	}
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		createView(context);
	}
	

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createView(context);
	}
	
	/**
	 * 创建视图
	 * 
	 * @param context
	 */
	public void createView(Context context){
		// Height 0 keeps the header collapsed until setHeaderHeight is called.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		
		view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.header, null);
		text = (TextView) view.findViewById(R.id.header_hint_textview);
		progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
		
		// Measuring unconstrained before the layout is attached gives the full height it would
		// need, regardless of the 0 height it is given.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		viewInitHeight = view.getMeasuredHeight();
		
		addView(view, lp);

	}
	
	
	/**
	 * 设置headerlayout 高
	 * @param height
	 */
	public void setHeaderHeight(int height){
		if(height < 0){
			height = 0;
		}
		
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
	}
	
	
	/**
	 * 得到初始化的高
	 * @return
	 */
	public int getInitHeight(){
		return viewInitHeight;
	}
	
	/**
	 * 显示
	 */
	public void show(){
		// Only visibility changes here; unlike FooterView, the height is left as it is.
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏
	 */
	public void hide(){
		view.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 得到headerlayout高
	 * @return
	 */
	public int getHeaderHeight(){
		return view.getHeight();
	}
	
	
	public void setState(int state){
		System.out.println("state"+state);
		// Each known state sets the hint text ("pull to refresh", "refreshing", "refresh
		// finished", "release to refresh") and shows the progress bar only while refreshing. An
		// unknown value changes nothing on screen but is still stored in mState.
		switch(state){
		case NOTRefresh:
			text.setText("下拉刷新");
			progressBar.setVisibility(View.INVISIBLE);
			break;
		case RefreshING:
			text.setText("正在刷新");
			System.out.println("正在刷新");
			progressBar.setVisibility(View.VISIBLE);
			break;
		case RefreshStop:
			text.setText("刷新结束");
			progressBar.setVisibility(View.INVISIBLE);
			break;
			
		case AllowRefresh:
			text.setText("释放刷新");
			progressBar.setVisibility(View.INVISIBLE);
			break;
		}
		mState = state;
	}
	
}
