/*
 * Small working replacement for the android-wheel widget (kankan.wheel), which no registry serves:
 * a vertical wheel that draws its visible items around the current one (highlighted), moves by
 * one item per item height dragged or to a tapped row, and tells its listeners of each change.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float lastY;
    private boolean dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Only an ArrayWheelAdapter is taken, where the android-wheel WheelView accepts any
     * WheelViewAdapter.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (index < 0 || index >= count() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getHeight() / 2;
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        for (int i = 0; i < count(); i++) {
            int y = center + (i - currentItem) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == currentItem ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /**
     * Unlike the android-wheel WheelView, there is no fling or smooth scroll animation here: a
     * drag moves whole items only as the finger passes each item height.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                if (steps != 0) {
                    dragged = true;
                    lastY += steps * itemHeight;
                    setCurrentItem(Math.max(0, Math.min(count() - 1, currentItem - steps)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int offset = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(Math.max(0, Math.min(count() - 1, currentItem + offset)));
                }
                break;
        }
        return true;
    }
}
