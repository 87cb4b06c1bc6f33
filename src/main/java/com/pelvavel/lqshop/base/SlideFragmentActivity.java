/*
 * Gives a FragmentActivity the same edge-swipe close as SlideActivity. Every touch passes through
 * dispatchTouchEvent first. A drag that starts within 50dp of the left edge and is mostly
 * horizontal scrolls the decor view right. Releasing hands the window to SlideScroller, which
 * slides it fully out and finishes the activity once it is past half the screen width, and
 * otherwise slides it back to 0.
 */
package com.pelvavel.lqshop.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * An Activity that implements a slide transition
 * 
 */
public class SlideFragmentActivity extends FragmentActivity {

	private static final int SCROLL_DURATION = 500;
	private int lastY = 0;
	private int lastX = 0;
	private int screenWidth = -1;
	private int edgeWidth = -1;
	private boolean startedFromEdge = false;
	private boolean dragging = false;
	private SlideScroller slideScroller;
	private boolean swipeEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = this.getResources()
				.getDisplayMetrics();
		float density = displayMetrics.density;
		screenWidth = displayMetrics.widthPixels;
		// Edge strip width in pixels, rounded to the nearest pixel; for example, density 2.0 gives
		// 100.
		edgeWidth = (int) (50 * density + 0.5f);
	}

	public final void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		if (!swipeEnabled) {
			return super.dispatchTouchEvent(ev);
		}
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			lastY = (int) ev.getRawY();
			lastX = (int) ev.getRawX();
			// Decided once on the press; moves of a gesture that began outside the strip go
			// straight to normal dispatch.
			startedFromEdge = lastX <= edgeWidth;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (startedFromEdge) {

				final int y = (int) ev.getRawY();
				final int x = (int) ev.getRawX();
				final int dY = y - lastY;
				final int dX = x - lastX;
				lastY = y;
				lastX = x;

				if (dragging) {
					scrollWindow(dX);
					return true;
				} else {
					// The drag starts only if half of dX is larger than the absolute value of dY.
					// For example, dX 12 and dY -5 gives 6 > 5, so it starts. Since the absolute
					// value is never negative, only rightward moves qualify.
					if ((dX != 0) && ((dX / 2) > (dY < 0 ? -dY : dY))) {
						scrollWindow(dX);
						dragging = true;
						return true;
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (dragging) {
				releaseSwipe();
				startedFromEdge = false;
				dragging = false;
				return true;
			}
			break;
		}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void scrollWindow(int delta) {
		final View view = getWindow().getDecorView();
		final int scrollX = view.getScrollX();
		// scrollX is negative while the window is pushed right. The step is skipped when it would
		// reach 0 or beyond; for example, scrollX -20 with delta -25 would give 5.
		if (-delta + scrollX < 0) {
			view.scrollBy(-delta, 0);
		}
	}

	private void releaseSwipe() {
		final View view = getWindow().getDecorView();
		if (slideScroller == null) {
			slideScroller = new SlideScroller();
		}
		if (view.getScrollX() != 0) {
			slideScroller.animateToEdge();
			view.post(slideScroller);
		}
	}

	class SlideScroller implements Runnable {

		/** Scroller driving the release animation of the window. */
		private Scroller s;

		public SlideScroller() {
			s = new Scroller(getApplicationContext());
		}

		@Override
		public void run() {
			final View view = getWindow().getDecorView();
			if (s.computeScrollOffset()) {
				view.scrollTo(-s.getCurrX(), 0);
				final int newv = -view.getScrollX();
				// Each frame schedules the next one 2 ms later and stops at either end; reaching
				// screenWidth calls finish.
				if (newv != 0 && newv != screenWidth) {
					view.postDelayed(this, 2);
				} else if (newv == screenWidth) {
					finish();
				}
			}
		}

		public void animateToEdge() {
			final View view = getWindow().getDecorView();
			final int oldv = -view.getScrollX();
			int newv;
			// The halfway test picks the target. With screenWidth 720, a release at 361 px goes to
			// 720, and a release at 360 px returns to 0.
			if (oldv > screenWidth / 2) {
				newv = screenWidth;
			} else {
				newv = 0;
			}
			s.startScroll(oldv, 0, newv - oldv, 0, SCROLL_DURATION);
		}

	}

}
