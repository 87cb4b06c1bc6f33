/*
 * Wraps an inflated footer layout so it can be shown at its natural height or collapsed to zero
 * height. Each constructor calls createView, which measures the inflated layout once and keeps
 * that height. show and hide switch between that height and zero, while the margin and height
 * setters edit the inner layout's LinearLayout params in place.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvavel.lqshop.R;

public class FooterView extends LinearLayout {
	
	public static final int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	
	private int viewInitHeight = 0;//初始化高度
	
	private LinearLayout view ;
	
	public FooterView(Context context) {
		super(context);
		
		createView(context);
	}
	
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		createView(context);
	}
	

	public FooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		createView(context);
	}
	
	/**
	 * 创建视图
	 * 
	 * @param context
	 */
	public void createView(Context context){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.footer, null);
		
		// Measuring with no constraints before attaching gives the layout's natural height, which
		// show later restores. It is read only once, so later content changes do not update it.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		viewInitHeight = view.getMeasuredHeight();
		
		// The setters below cast these params back to LinearLayout.LayoutParams. The height starts
		// as wrap-content.
		addView(view, lp);

	}
	
	
	/**
	 * 设置footer Layout 顶部margin 值, 小于0时按0处理
	 *
	 * @param topMargin 
	 */
	public void setTopMargin(int topMargin){
		if(topMargin < 0){
			topMargin = 0;
		}
		
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.topMargin = topMargin;
		view.setLayoutParams(lp);
		
	}
	
	/**
	 * 得到topMargin
	 * @return
	 */
	public int getTopMargin(){
		return ((LayoutParams) view.getLayoutParams()).topMargin;
	}
	
	/**
	 * 设置footer Layout 底部margin 值, 小于0时按0处理
	 *
	 * @param bottomMargin 
	 */
	public void setBottomMargin(int bottomMargin){
		if(bottomMargin < 0){
			bottomMargin = 0;
		}
		
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.bottomMargin = bottomMargin;
		view.setLayoutParams(lp);
		
	}
	
	/**
	 * 得到bottomMargin
	 * @return
	 */
	public int getBottomMargin(){
		return ((LayoutParams) view.getLayoutParams()).bottomMargin;
	}
	
	/**
	 * 显示
	 */
	public void show(){
		view.setVisibility(View.VISIBLE);
		setFooterHeight(viewInitHeight);
	}
	
	/**
	 * 隐藏
	 */
	public void hide(){
		// Besides becoming invisible, the footer drops to height 0 so it takes no space; show
		// reverses both.
		view.setVisibility(View.INVISIBLE);
		setFooterHeight(0);
	}
	
	/**
	 * 得到footerlayout高
	 * @return
	 */
	public int getFooterHeight(){
		// Returns the laid-out height, which is 0 before the first layout and lags setFooterHeight
		// until the next layout pass.
		return view.getHeight();
	}
	
	/**
	 * 设置footerlayout 高
	 * @param height
	 */
	public void setFooterHeight(int height){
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
	
}
