/*
 * A ListView with a pull-to-refresh header added as its first header view. While the list is at
 * its top, finger movement divided by DAMP grows or shrinks the header. On release, a header
 * taller than its initial height fires the callback once and sets isRefreshing. A Scroller then
 * animates the header back, which computeScroll applies frame by frame, until recoveryRefreshView
 * ends the refresh. Every touch is also passed on to the last touched item's SlideView.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * <p>
 * Title:RefreshListView
 * </p>
 * <p>
 * Description:
 * 
 * <pre>
   updateHeader(float absY) ： 用来根据手指移动距离更新刷新部分（就是头部一大片区域）的大小

   recoveryRefreshView() ： 用来恢复刷新部分的大小

    isRefreshing 布尔变量：用来判断当前列表是否正在刷新中。防止刷新过程未完成，去刷新时的冲突

   DAMP 常量：手动确定刷新部分的滑动速率

   onTouchEvent(MotionEvent event) 监听触屏按下，移动和弹起操作

   调用HeaderRefreshCallback接口的headerRefresh()方法：当触屏操作要刷新时，调用回调引导用户做刷新操作

 * </pre>
 * 
 * </p>
 */
public class RefreshListView extends ListView {
	/** 手势向右滑动删除列表 **/
	private SlideView mFocusedItemView;

	/**
	 * Its current Y is a header height, not a scroll offset; computeScroll copies it into the
	 * header on each frame.
	 */
	private Scroller mScroller = null;

	private int previousItemCount = 0;

	// 恢复刷新部分到指定位置需要用的时间
	private int RECOVER_SPEED = 350;

	private HeaderView refreshHeaderView;

	/**
	 * Captured once in createView. It is both the release threshold for a refresh and the height
	 * kept while refreshing.
	 */
	private int headerViewHeight; // 刷新索引布局头部的高度

	/**
	 * -1 means no press was recorded; the move branch then takes the first move as its starting
	 * point.
	 */
	private float initY = -1; // 用来记录手指按下时的处于屏幕的Y坐标

	private static final float DAMP = 2.8f; // 手动确定刷新部分的滑动速率

	private boolean isRefreshing = false;// 标记是否正在刷新

	private HeaderRefreshCallback refreshCallback;// 下拉刷新回调
	private boolean DownRefresh = true;// 控制下拉刷新
	private boolean UpRefresh = true;
	
	private boolean footerShowType = false;

	public RefreshListView(Context context) {
		super(context);
		createView(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		createView(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		createView(context);
	}

	/**
	 * 收起指定位置已展开的Item
	 * 
	 * @param position
	 *            子视图的位置
	 */
	public void shrinkListItem(int position) {
		// getChildAt takes an index among visible children, not an adapter position. When index 0
		// is the header, the cast fails and the exception is only printed.
		View item = getChildAt(position);

		if (item != null) {
			try {
				((SlideView) item).shrink();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下手指
			initY = event.getRawY(); // 获取按下时的Y值
			int position = pointToPosition((int) event.getX(),
					(int) event.getY());
			/** 手势向右滑动删除列表 **/
			if (position != AdapterView.INVALID_POSITION) {
				// The header added in createView carries null data, so a touch on it leaves
				// mFocusedItemView unchanged. Every other item must be a ViewModel.
				ViewModel data = (ViewModel) getItemAtPosition(position);
				if (data != null) {
					mFocusedItemView = data.slideView;
				}
			}

			break;
		case MotionEvent.ACTION_UP: // 手指抬起
			// 在这里做出判断是否需要恢复头部刷新的布局大小
			if ((refreshHeaderView.getHeaderHeight() == headerViewHeight
					&& refreshHeaderView.getHeaderHeight() == 0))
			{
				break;
			}
			resetHeaderHeight(); // 放开恢复佳布局初始大小
			break;
		case MotionEvent.ACTION_MOVE: // 手指移动
			// 如果按下时没获取到Y值，这里获取一下
			if (initY == -1) {
				initY = event.getRawY();
			}
			// initY is moved to the current point after each move, so absY is the change since the
			// last event, not since the press.
			float absY = event.getRawY() - initY; // 滑动Y轴的距离
			initY = event.getRawY(); // 更新按下点位
			int firstVisiblePosition = getFirstVisiblePosition();
			// The header only follows the finger while the first visible position, the header
			// itself, is position 0.
			if (firstVisiblePosition == 0) {
				updateHeader(absY / DAMP); // 更新头部刷新的布局大小
			}
			break;
		}
		/** 手势向右滑动删除列表 **/
		if (mFocusedItemView != null) {
			// The focused item keeps receiving every event, including those on the header, until
			// another item is pressed.
			mFocusedItemView.onRequireTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 更新头部刷新的布局大小
	 * 
	 * @param absY
	 *            滑动Y轴的距离
	 */
	private void updateHeader(float absY) {
		// Example: a move of 28 px with DAMP 2.8 adds 10 to a 40 px header, giving 50. A result
		// below 0 is ignored, so the header never goes negative.
		int newHeight = (int) absY + refreshHeaderView.getHeaderHeight();
		if (newHeight >= 0) {
			refreshHeaderView.setHeaderHeight(newHeight); // 重新设置刷新布局的高度
			// 用来决定动画进行到哪一步
			if (refreshHeaderView.getHeaderHeight() > headerViewHeight) {
				refreshHeaderView.setState(4);
			} else {
				refreshHeaderView.setState(1);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// 这一部分主要用来根据当前滚动的距离更新刷新图片头部的高度
			int currY = mScroller.getCurrY();
			refreshHeaderView.setHeaderHeight(currY);
			postInvalidate(); // 重新绘制视图
		}
		super.computeScroll();
	}

	/**
	 * 根据状态重置头部刷新的布局大小，表现为恢复初始化或者到指定的位置
	 */
	private void resetHeaderHeight() {
		int headerHeight = refreshHeaderView.getHeaderHeight();
		// This is read before isRefreshing is set below. A release that starts a refresh therefore
		// still animates toward 0.
		int endScrollY = isRefreshing ? headerViewHeight : 0;
		if (headerHeight > headerViewHeight && !isRefreshing && this.DownRefresh
				&& refreshCallback != null) {// 放开手指时，下拉刷新的柱子到了最高处，执行刷新回调和动画
			refreshHeaderView.setState(2); // 开始刷新动画
			// 实现外部类中的下拉刷新方法
			refreshCallback.headerRefresh();
			isRefreshing = true;
		}
		// dy is the target minus the current height. Example: from 200 with a target of 0, dy is
		// -200 over RECOVER_SPEED ms.
		mScroller.startScroll(0, headerHeight, 0, endScrollY - headerHeight,
				RECOVER_SPEED);
		invalidate();
	}

	/**
	 * 恢复刷新布局的大小到初始状态
	 */
	public void recoveryRefreshView() {
		// The flag is cleared before resetHeaderHeight, so the target is 0 and the reset cannot
		// fire the callback again.
		isRefreshing = false; // 结束刷新状态
		resetHeaderHeight(); // 恢复刷新布局的大小
		refreshHeaderView.setState(3); // 结束刷新动画
	}

	/**
	 * 构建视图
	 * 
	 * @param context
	 */
	public void createView(Context context) {
		this.mScroller = new Scroller(context, new DecelerateInterpolator());
		this.refreshHeaderView = new HeaderView(context);
		this.headerViewHeight = refreshHeaderView.getInitHeight();
		// Added in every constructor, so the header always occupies list position 0.
		this.addHeaderView(refreshHeaderView);
	}



	// 添加刷新动画
	public interface HeaderRefreshCallback {
		// 下拉刷新回调接口
		void headerRefresh();
	}

	/**
	 * Without a callback, a release never starts a refresh and the header just springs back.
	 */
	public void setRefreshCallback(HeaderRefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

}
