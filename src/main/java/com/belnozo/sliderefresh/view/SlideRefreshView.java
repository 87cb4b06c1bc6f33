/*
 * Lets the user pull a single AbsListView down past its top or up past its bottom, moving the
 * whole frame by a third of the finger travel to reveal a header or footer parked outside the
 * frame by negative margins. dispatchTouchEvent decides when a drag becomes a pull, settleScroll
 * picks the rest position on release and starts the Scroller, and computeScroll with
 * followScroller moves the frame along it. A pull beyond the indicator's height starts a refresh
 * or load through the bound listener. finishRefresh then disables touch, and the delayed
 * ScrollBackTask and RecoverTask scroll home and reset the indicators.
 */
package com.belnozo.sliderefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.belnozo.sliderefresh.indicator.FooterBase;
import com.belnozo.sliderefresh.indicator.HeaderBase;

public class SlideRefreshView extends FrameLayout {
    /**
     * Finger travel per pixel of pull: a 30px move shifts the frame by 10px.
     */
    private final static float dragRatio = 3f;
    private HeaderBase header;
    private AbsListView listView;
    private FooterBase footer;
    public OnRefreshListener refreshListener;
    public OnLoadListener loadListener;
    private Scroller scroller;
    private RecoverTask recoverTask;
    private ScrollBackTask scrollBackTask;
    /**
     * Natural heights, measured when each indicator is bound; releasing beyond them starts a
     * refresh or load.
     */
    private int headerHeight;
    private int footerHeight;
    /**
     * Last percentage passed to each indicator; RecoverTask resets it to 0.
     */
    private int headerProgress;
    private int footerProgress;
    private boolean refreshing = false;      //是否正在刷新
    private float downX = -1;                //上一次触摸的x坐标
    private float downY = -1;                //上一次触摸的y坐标
    private int pullDirection = 0;           //拉动的方向，0：没有方向（初始状态），1 向下，2 向上
    private int refreshState = 0;            //刷新的状态，0：初始状态，1下拉，2上拉
    private boolean pulled = false;          //是否拉动过
    private boolean scrolling = false;       //scroller中的动画是否正在进行
    /**
     * Set by settleScroll and cleared when an animation ends; followScroller reports progress only
     * while it is true.
     */
    private boolean settling = false;
    /**
     * Each indicator can be bound once, and later binds are ignored; these flags guard the
     * indicator calls.
     */
    private boolean headerAttached = false;
    private boolean footerAttached = false;
    /**
     * Makes the child scan in onMeasure run on the first measure pass only.
     */
    private boolean firstLayout = true;
    /**
     * This class's own touch gate: finishRefresh clears it, and the end of a scroller animation
     * sets it again; while false, moves and releases are consumed without effect.
     */
    private boolean enabled = true;
    private boolean loadEnabled = true;
    /**
     * Milliseconds used for both the release animation and the scroll back; RecoverTask is also
     * delayed by this amount.
     */
    private int duration = 300;              //scroller的动画时间

    public SlideRefreshView(Context context) {
        super(context);
        init(context);
    }

    public SlideRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    //在scroller中回滚或展开时被调回
    @Override
    public void computeScroll() {
        // Runs on each draw. While an animation is flagged, it moves the frame one step; once the
        // Scroller has no more offsets, it clears both flags and turns touch back on.
        if (scrolling) {
            if (scroller.computeScrollOffset()) {
                followScroller();
            } else {            //scroller 中的动画已经停止
                scrolling = false;
                settling = false;
                //重置
                if (scroller.isFinished())
                    enabled = true;
                //没有重置时，出发界面的重新绘制
                else {
                    postInvalidate();
                }
            }
        }
    }

    private void setHeader(HeaderBase header) {
        if (headerAttached)
            return;
        this.header = header;
        View content = header.getView();
        // Measuring with both specs 0 (UNSPECIFIED) gives the view's natural height, which is
        // needed before layout to place it.
        content.measure(0, 0);
        headerHeight = content.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A negative top margin equal to the height parks the header just above the frame, so it
        // appears only when scrollY goes negative.
        params.topMargin = -headerHeight;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        addView(content, params);
        headerAttached = true;
    }

    private void setFooter(FooterBase footer) {
        if (footerAttached)
            return;
        this.footer = footer;
        View content = footer.getView();
        content.measure(0, 0);
        footerHeight = content.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Parks the footer just below the bottom edge, where a positive scrollY reveals it.
        params.bottomMargin = -footerHeight;
        addView(content, params);
        footerAttached = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child scan needs the views inflated from XML, so it waits for the first measure
        // rather than running in the constructor; bound header and footer views count as children
        // too.
        if (firstLayout) {
            getChildAtView();
            firstLayout = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning r (true) without calling super consumes the event, so the list never sees it.
        boolean r = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the frame's own scrolling does not shift
                // them.
                downY = ev.getRawY();
                downX = ev.getRawX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                downY = -1;
                downX = -1;
                // From finishRefresh until the scroll back ends, releases are swallowed.
                if (!enabled)
                    return r;
                // A release ends a pull only if this gesture moved the frame; otherwise the UP
                // goes to the list as usual.
                if (pulled) {
                    settleScroll();
                    pulled = false;
                    return r;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!enabled)
                    return r;
                float moveY = ev.getRawY();
                float moveX = ev.getRawX();
                // Offsets are per event, because downY and downX are replaced on every move.
                float offsetY = moveY - downY;
                float offsetX = moveX - downX;
                downY = moveY;
                downX = moveX;
                //当滚动停止，并且位于listview的头部或尾部时
                if (getScrollY() != 0) {
                    // The frame is already offset, so the gesture keeps driving the pull in its
                    // original direction, and every move is consumed even when nothing changes,
                    // which keeps the list from scrolling meanwhile.
                    if (listView.getScrollY() == 0) {
                        // The int cast truncates toward zero, so moves under 3px give 0 and are
                        // dropped.
                        int scrollY = (int) (offsetY / dragRatio);
                        if (scrollY != 0) {
                            switch (pullDirection) {
                                case 1:
                                    //下拉刷新
                                    if (listView.getFirstVisiblePosition() == 0) {
                                        // pullHeaderBy stops at the rest position, so pushing back
                                        // up cannot turn a header pull into a footer pull.
                                        pullHeaderBy(scrollY);
                                        pulled = true;
                                    }
                                    return r;
                                case 2:
                                    //上拉加载
                                    if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                                        pullFooterBy(scrollY);
                                        pulled = true;
                                    }
                                    return r;
                            }
                        }
                    }
                    return r;
                } else {
                    // At rest, a pull can start only while the list itself is unscrolled.
                    if (listView.getScrollY() == 0) {
                        if (offsetY > 1) {
                            // Vertical test: offsetY/1.5 must exceed the horizontal move. For
                            // example, offsetY 30 and offsetX 10 pass (20 > 10) and give a 10px
                            // pull.
                            if (offsetY / 1.5 > ((offsetX < 0) ? -offsetX : offsetX))
                                if (listView.getFirstVisiblePosition() == 0) {
                                    int scrollY = (int) (offsetY / dragRatio);
                                    if (scrollY != 0) {
                                        // The first row must sit flush with the list top, or the
                                        // list must be empty, so the list has nothing left to
                                        // scroll up.
                                        if (listView.getChildCount() > 0 && listView.getChildAt(0).getTop() == 0) {
                                            pullBy(scrollY);
                                            pulled = true;
                                            return r;
                                        } else if (listView.getChildCount() == 0) {
                                            pullBy(scrollY);
                                            pulled = true;
                                            return r;
                                        }
                                    }
                                }
                        } else if (listView.getCount() > 0 && offsetY < -1) {
                            // Mirror of the downward test: offsetY/1.5 must be below -|offsetX|.
                            if (offsetY / 1.5 < ((offsetX > 0) ? -offsetX : offsetX))
                                if (listView.getLastVisiblePosition() == listView.getCount() - 1 && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getMeasuredHeight()) {
                                    // Small moves truncate to 0, and pullBy then does nothing, but
                                    // the move is still consumed and marks the gesture as pulled.
                                    int scrollY = (int) (offsetY / dragRatio);
                                    pullBy(scrollY);
                                    pulled = true;
                                    return r;
                                }
                        }
                    }
                }
        }
        // Any move not claimed as a pull reaches the children as usual.
        r = super.dispatchTouchEvent(ev);

        return r;
    }

    private void settleScroll() {
        // Positive while the header shows and negative while the footer shows; the Scroller works
        // in this negated space, and followScroller maps it back.
        int scrollY = -getScrollY();
        int end;
        // Beyond the header height, with no load running, the frame settles with the header fully
        // shown; for example, released at 150 with a 100px header, it animates from 150 to 100.
        if (headerAttached && scrollY > headerHeight && refreshState != 2) {
            end = headerHeight;
            if (!refreshing) {
                // The state is set first, so a listener that finishes at once finishes the header.
                refreshState = 1;
                refreshing = true;
                triggerRefresh();
            }
        } else if (footerAttached && loadEnabled && scrollY < -footerHeight && refreshState != 1) {
            end = -footerHeight;
            if (!refreshing) {
                refreshState = 2;
                refreshing = true;
                triggerLoad();
            }
        } else {
            // Below either threshold, or while the other side is busy, the frame goes back to
            // rest.
            end = 0;
        }
        // Both flags let computeScroll drive the animation and followScroller report progress
        // while it runs.
        scrolling = true;
        settling = true;
        scroller.startScroll(0, scrollY, 0, end - scrollY, duration);
        invalidate();
    }

    private void pullBy(int delta) {
        // The first non-zero move at rest sets the direction; a positive delta makes scrollY
        // negative, which reveals the header.
        if (delta > 0) {
            pullDirection = 1;
            scrollBy(0, -delta);
            updateHeaderProgress();
        } else if (delta < 0) {
            pullDirection = 2;
            scrollBy(0, -delta);
            updateFooterProgress();
        }
    }

    private void updateFooterProgress() {
        // Frozen while a refresh or load runs, so the indicator keeps its refreshing look.
        if (!refreshing && footerAttached) {
            // The footer's shown share of its height, capped at 100; for example, scrollY 30 with
            // a 60px footer gives 50.
            double percent = ((double) getScrollY() / (double) footerHeight) * 100d;
            if (percent > 100) {
                footerProgress = 100;
                footer.pullUpProgress(100);
            } else {
                footerProgress = (int) percent;
                footer.pullUpProgress((int) percent);
            }
        }
    }

    private void updateHeaderProgress() {
        if (!refreshing && headerAttached) {
            // For example, scrollY -50 with a 100px header gives 50.
            double percent = ((double) -getScrollY() / (double) headerHeight) * 100d;
            if (percent > 100) {
                headerProgress = 100;
                header.pullDownProgress(100);
            } else {
                headerProgress = (int) percent;
                header.pullDownProgress((int) percent);
            }
        }
    }

    private void pullHeaderBy(int delta) {
        int scrollY = -getScrollY();
        // A move that would cross zero scrolls by exactly the remaining offset instead; for
        // example, with the header shown 5px and delta -10, it scrolls by 5 and lands at rest.
        if (delta + scrollY < 0) {
            scrollBy(0, -(0 - scrollY));
        } else {
            scrollBy(0, -delta);
        }
        updateHeaderProgress();
    }

    private void pullFooterBy(int delta) {
        int scrollY = -getScrollY();
        // The same clamp for the footer side, where scrollY here is negative while the footer
        // shows.
        if (delta + scrollY > 0) {
            scrollBy(0, -(0 - scrollY));
        } else {
            scrollBy(0, -delta);
        }
        updateFooterProgress();
    }

    private void followScroller() {
        // Sets getScrollY to -currY, because the offset is the gap between them, so any scrolling
        // done between frames is absorbed.
        int offset = -getScrollY() - scroller.getCurrY();
        scrollBy(0, offset);
        // pullDirection is 0 after finishRefresh, so neither indicator is updated while the frame
        // scrolls back.
        if (settling) {
            switch (pullDirection) {
                case 1:
                    updateHeaderProgress();
                    break;
                case 2:
                    updateFooterProgress();
                    break;
            }
        }
        postInvalidate();
    }

    public void finishRefresh(boolean isSuccess) {
        // Tells whichever indicator refreshState names; with state 0 neither is told, but touch is
        // still disabled and the scroll back is still scheduled.
        switch (refreshState) {
            case 1:
                header.refreshFinish(isSuccess);
                break;
            case 2:
                footer.refreshFinish(isSuccess);
                break;
        }
        // Touch stays off until the scroll-back animation ends in computeScroll.
        enabled = false;
        pullDirection = 0;
        // The frame holds its position for 300ms, showing the finished indicator, before
        // ScrollBackTask runs.
        postDelayed(scrollBackTask, 300);
    }

    public void finishRefreshWithMessage(boolean isSuccess, String msg) {
        switch (refreshState) {
            case 1:
                header.refreshFinish(isSuccess, msg);
                break;
            case 2:
                footer.refreshFinish(isSuccess, msg);
                break;
        }
        enabled = false;
        pullDirection = 0;
        postDelayed(scrollBackTask, 300);
    }

    public void init(Context context) {
        // The decelerating interpolator makes the release and scroll-back animations slow toward
        // their end.
        scroller = new Scroller(context, new DecelerateInterpolator());
        scrollBackTask = new ScrollBackTask();
        recoverTask = new RecoverTask();
    }

    public void getChildAtView() {
        //获取content view
        int count = getChildCount();
        // The limit of three leaves room for the list plus one header and one footer added by the
        // bind methods.
        if (count > 3) {
            throw new IllegalArgumentException("只允许添加一个(AbsListView)");
        }
        //require the content view
        for (int i = 0; i < count; i++) {
            View c = getChildAt(i);
            // The last AbsListView child found is kept, and its FrameLayout params are forced to
            // fill the frame.
            if (c instanceof AbsListView) {
                listView = (AbsListView) c;
                LayoutParams params = (LayoutParams) listView.getLayoutParams();
                params.height = LayoutParams.MATCH_PARENT;
                params.width = LayoutParams.MATCH_PARENT;
                listView.setLayoutParams(params);
            }
        }
        if (listView == null) {
            throw new IllegalArgumentException("布局中没有所需的子控件(AbsListView)");
        }

    }

    private void triggerRefresh() {
        if (refreshListener != null) {
            header.refreshStart();
            refreshListener.onRefresh();
        }
    }

    private void triggerLoad() {
        if(loadListener!=null){
            loadListener.onLoad();
            footer.refreshStart();
        }
    }

    /**
     * Only the first header bound is attached, but the listener is replaced on every call.
     */
    public void bindHeader(HeaderBase header, OnRefreshListener refreshListener) {
        setHeader(header);
        this.refreshListener = refreshListener;
    }

    /** Whether a pull past the footer loads more. */
    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    public void bindFooter(FooterBase footer, OnLoadListener loadListener) {
        setFooter(footer);
        this.loadListener = loadListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * 恢复Header和Footer的初始状态
     */
    class RecoverTask implements Runnable {
        @Override
        public void run() {
            // Runs duration ms after the scroll back starts, so the indicators reset only once
            // they are hidden.
            if (footerAttached) {
                footerProgress = 0;
                footer.recoverInitState();
            }
            if (headerAttached) {
                headerProgress = 0;
                header.recoverInitState();
            }
        }
    }

    /**
     * 滚回初始位置，随后恢复Header和Footer的状态
     */
    class ScrollBackTask implements Runnable {
        @Override
        public void run() {
            // Clearing refreshing and refreshState lets the next pull start a new refresh or load
            // and lets progress updates resume.
            final int scrollY = -getScrollY();
            refreshing = false;
            refreshState = 0;
            scrolling = true;
            // Animates from the current negated offset to 0 over duration ms; computeScroll turns
            // touch back on when it ends.
            scroller.startScroll(0, scrollY, 0,
                    0 - scrollY, duration);
            invalidate();
            if (footerAttached || headerAttached) {
                postDelayed(recoverTask, duration);
            }

        }
    }

}
