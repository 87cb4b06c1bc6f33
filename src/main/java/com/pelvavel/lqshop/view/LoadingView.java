/*
 * Draws a spinning loading ring. Each draw moves the arc length one step between 5% and 43% of a
 * full circle and turns the canvas 4 degrees further about the view centre. It then calls
 * invalidate, so drawing repeats while the view is drawn. Size and colours come from the
 * TasksCompletedView styleable attributes, read once in the constructor before the paints are
 * built from them.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvavel.lqshop.LqshopResources;

public class LoadingView extends View {
	private int mXCenter;
	private int mYCenter;
	private float mRadius;
	private float mRingRadius;//带颜色圆的半径  半径+(画笔宽度／2)

	// 画笔
	private int mRingColor;// 圆环颜色
	private float mStrokeWidth;// 画笔宽度
	private Paint mRingPaint;// 圆环画笔
	private Paint mTextPaint; // 文体画笔；

	private int mCircleColor;// 中间颜色

	private float mTxtHeight;// 高
	private float mTxtWidth;// 宽

	private int mTotalProgress = 100;// 总进度
	private int mProgress = 40;// 当前进度
	
	private boolean refresh = false;
	private boolean ofSubtractAndAdd = false;

	private RectF oval;
	private StringBuffer txt = new StringBuffer();

	private int halfWidth;
	private int halfHeight;
	private int rotateDelta = 4;
    private int curAngle = 0;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initVariable();
	}

	/**
	 * 初始化数据
	 */
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs, LqshopResources.StyleableRes.TasksCompletedView, 0, 0);

		// Defaults apply when an attribute is missing: radius 80 and stroke width 10 in pixels,
		// both colours opaque white.
		mRadius = typeArray.getDimension(LqshopResources.StyleableRes.TasksCompletedView_radius, 80);
		mStrokeWidth = typeArray.getDimension(LqshopResources.StyleableRes.TasksCompletedView_strokeWidth, 10);
		mCircleColor = typeArray.getColor(LqshopResources.StyleableRes.TasksCompletedView_circleColor, 0xFFFFFFFF);
		mRingColor = typeArray.getColor(LqshopResources.StyleableRes.TasksCompletedView_ringColor, 0xFFFFFFFF);
		
		if (null != typeArray) {
			typeArray.recycle();
		}
		
		// With the defaults, 80 + 10/2 gives 85. The stroke is centred 85 from the middle, so its
		// inner edge sits at mRadius.
		mRingRadius = mRadius + mStrokeWidth / 2;
	}

	/**
	 * 初始化
	 */
	private void initVariable() {
		oval = new RectF();
		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(mRingColor);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setARGB(0xff, 0xff, 0xff, 0xff);
		mTextPaint.setTextSize(mRadius / 2);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The centre comes from the measured size, so the ring stays centred whatever size the
		// layout gives the view.
		halfWidth = getMeasuredWidth() / 2;
		halfHeight = getMeasuredHeight() / 2;
		mXCenter = halfWidth;
		mYCenter = halfHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Starting at 40 and shrinking, mProgress falls to 5, climbs to 43, then falls again, one
		// step per frame. The direction flag flips at each end.
		if (ofSubtractAndAdd){
			if (mProgress < 43) mProgress++; else //43
			{
				mProgress--;
				ofSubtractAndAdd = false;
			}
		} else {
			if (mProgress > 5) mProgress--; else //5
			{
				mProgress++;
				ofSubtractAndAdd = true;
			}
		}
		oval.left = (mXCenter - mRingRadius);
		oval.top = (mYCenter - mRingRadius);
		// The oval is a square of side 2*mRingRadius centred on (mXCenter, mYCenter).
		oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
		oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
		canvas.rotate(getRotateAngle(), halfWidth, halfHeight);
		// The sweep is mProgress percent of 360 degrees: 40 gives 144, 5 gives 18 and 43 gives
		// 154.8. Drawing starts at -90, the top of the ring.
		float sweepAngle = ((float) mProgress / mTotalProgress) * 360;
		canvas.drawArc(oval, -90, sweepAngle, false, mRingPaint);
		
		invalidate();
	}
	
	private int getRotateAngle() {
	       // The angle grows by 4 per frame and reads 0 at exactly 360. Larger angles rotate the
	       // same as their remainder mod 360.
	       curAngle += rotateDelta;
	       if (curAngle == 360) {
	           return 0;
	       }
	       return curAngle;
	}
}
