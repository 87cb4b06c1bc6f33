/*
 * Draws a circular progress ring with a centred label. With setProgress, the arc covers that share
 * of a full turn and the label shows the percentage, or a release prompt at exactly 100.
 * refreshStart turns onDraw into a self-repeating spinner whose arc swings between 5% and 43%
 * while it rotates. refreshFinish swaps the label for a success or failure message, and
 * recoverInitState goes back to 0%. Sizes and colours come from styled attributes read once in the
 * constructor.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvavel.lqshop.LqshopResources;

public class TasksCompletedView extends View {
    // 画笔对象
    private Paint mRingPaint;
    private Paint mTextPaint;

    // 圆形的半径
    private float mRadius;

    // 圆环的宽度
    private float mStrokeWidth;

    // 圆环的颜色
    private int mRingColor;

    // 圆心的颜色
    private int mCircleColor;

    // 圆心x坐标
    private int mXCenter;

    // 圆心y坐标
    private int mYCenter;

    // 总进度
    private int mTotalProgress = 100;

    // 当前进度
    private int mProgress;

    private boolean refresh = false;

    private boolean ofSubtractAndAdd = false;

    /**
     * Reused label buffer; after refreshFinish it holds the message that onDraw shows while
     * mProgress is outside 0..100.
     */
    private StringBuffer txt = new StringBuffer();

    /**
     * Half the measured size, used as the pivot for the spinner's rotation.
     */
    private int halfWidth, halfHeight;

    // 文字的宽度
    private float mTxtWidth;

    // 文字的高度
    private float mTxtHeight;

    private float mRingRadius;

    private RectF oval;

    /**
     * Degrees added on each frame while refreshing.
     */
    private int rotateDelta = 4;

    private int curAngle = 0;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 属性的应用
        initAttrs(context, attrs);

        // 一些变量的初始化
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                LqshopResources.StyleableRes.TasksCompletedView,
                0, 0);
        // The defaults 80 and 10 apply when the attribute is missing; getDimension returns pixels.
        mRadius = typedArray.getDimension(LqshopResources.StyleableRes.TasksCompletedView_radius, 80);// 默认为80
        mStrokeWidth = typedArray.getDimension(LqshopResources.StyleableRes.TasksCompletedView_strokeWidth, 10);
        mCircleColor = typedArray
                .getColor(LqshopResources.StyleableRes.TasksCompletedView_circleColor, 0xFFFFFFFF);
        mRingColor = typedArray
                .getColor(LqshopResources.StyleableRes.TasksCompletedView_ringColor, 0xFFFFFFFF);
        if (typedArray != null) {
            typedArray.recycle();
        }
        // The stroke is drawn centred on this radius, so its inner edge lies at mRadius; for
        // example, 80 + 10/2 = 85.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    private void initVariable() {
        oval = new RectF();
        // 设置画圆环的画笔
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true); // 消除锯齿
        mRingPaint.setColor(mRingColor); // 设置圆环的颜色
        mRingPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mRingPaint.setStrokeWidth(mStrokeWidth); // 设置圆环的宽度
        // 设置画百分比的画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setARGB(255, 255, 255, 255);
        // Text size is half the radius, e.g. 40px for an 80px radius; mTxtHeight is the full
        // ascent-to-descent height, rounded up.
        mTextPaint.setTextSize(mRadius / 2);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mTxtHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        halfWidth = getMeasuredWidth() / 2;
        halfHeight = getMeasuredHeight() / 2;
        mXCenter = halfHeight;// 获取圆心的x坐标
        mYCenter = halfHeight; // 圆心的y坐标
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (refresh) {// 刷新中
            // While refreshing, mProgress moves one step per frame between 5 and 43 and grows
            // while ofSubtractAndAdd is true; from 100 at release, it first shrinks to 5 and then
            // grows back to 43.
            if (ofSubtractAndAdd) {
                if (mProgress < 43) {
                    mProgress++;
                } else {
                    mProgress--;
                    ofSubtractAndAdd = false;
                }
            } else {
                if (mProgress > 5) {
                    mProgress--;
                } else {
                    mProgress++;
                    ofSubtractAndAdd = true;
                }
            }
            oval.left = mXCenter - mRingRadius;
            oval.top = mYCenter - mRingRadius;
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            // The rotation accumulates 4 degrees per frame.
            canvas.rotate(getRotateAngle(), halfWidth, halfHeight);
            // The sweep starts at the top (-90°) and covers mProgress percent of a full turn: 43
            // gives 154.8°.
            canvas.drawArc(oval, -90,
                    360 * ((float) mProgress / (float) mTotalProgress), false,
                    mRingPaint);
            // Requesting another draw from inside onDraw keeps the spinner moving until refresh is
            // cleared.
            invalidate();
        } else {
            // Outside 0..100, for example the -1 set by refreshFinish, only the stored message is
            // drawn, with no arc.
            if (mProgress >= 0 && mProgress < 101) {
                oval.left = mXCenter - mRingRadius;
                oval.top = mYCenter - mRingRadius;
                oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
                oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
                canvas.drawArc(oval, -90,
                        360 * ((float) mProgress / (float) mTotalProgress),
                        false, mRingPaint); // 根据进度画圆弧
                if (mProgress < 100) {
                    txt.replace(0, txt.length(), mProgress + "%");
                    mTextPaint.setColor(Color.BLACK);
                    mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
                    // Moving the baseline down a quarter of the text height roughly centres the
                    // text on the ring's centre.
                    canvas.drawText(txt.toString(), mXCenter - mTxtWidth / 2, mYCenter
                            + mTxtHeight / 4, mTextPaint);
                } else if (mProgress == 100) {
                    txt.replace(0, txt.length(), "释放刷新");
                    mTextPaint.setColor(Color.BLACK);
                    mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
                    canvas.drawText(txt.toString(), mXCenter - mTxtWidth / 2, mYCenter
                            + mTxtHeight / 4, mTextPaint);
                }
            } else {
                mTextPaint.setColor(Color.BLACK);
                mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
                canvas.drawText(txt.toString(), mXCenter - mTxtWidth / 2, mYCenter
                        + mTxtHeight / 4, mTextPaint);
            }
        }
    }

    private int getRotateAngle() {
        // curAngle keeps growing; only the exact value 360 is returned as 0, and larger values
        // rotate the same as their remainder modulo 360.
        curAngle = curAngle + rotateDelta;
        return curAngle == 360 ? 0 : curAngle;
    }

    public void setProgress(int progress) {
        // No clamping: values above 100 take onDraw's message branch and redraw the last label
        // without an arc.
        mProgress = progress;
        invalidate();
    }

    public void refreshStart() {
        refresh = true;
        invalidate();
    }

    public void refreshFinish(boolean isSuccess) {
        if (isSuccess) {
            txt.replace(0, txt.length(), "刷新完成");
        } else {
            txt.replace(0, txt.length(), "刷新失败");
        }
        refresh = false;
        // -1 sends onDraw to the branch that shows only the message.
        mProgress = -1;
        invalidate();
    }

    public void recoverInitState() {
        refresh = false;
        mProgress = 0;
        invalidate();
    }
}
