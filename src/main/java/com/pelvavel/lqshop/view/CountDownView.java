/*
 * Lays out countdown cards side by side in a horizontally scrolling row, one CountDownItemView per
 * entry. setData hides every existing card, which also cancels its timer, then rebinds cards from
 * the start of the list. A new card is created only when the list is longer than in any earlier
 * call. Cards past the end of the new list stay hidden and are kept for later calls.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelvavel.lqshop.fragment.HomeFragment;
import com.pelvavel.lqshop.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

public class CountDownView extends HorizontalScrollView {
    private int width;
    private LinearLayout linearLayout;
    private HomeFragment fragment;
    private List<CountDownItemView> itemViews=new ArrayList<>();

    public CountDownView(Context context) {
        super(context);
        init(context);

    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置数据源
     */
    public void setData(List<HomeModel.FlowListEntity> flowList, HomeFragment fragment) {
        if (this.fragment == null) {
            this.fragment = fragment;
        }
        // Every card is hidden first, so that cards beyond the new list stop counting and
        // disappear.
        int size = itemViews.size();
//        先隐藏
        for(int i = 0; i < size; i++){
            itemViews.get(i).hide();
        }

        if (flowList != null) {
            int length = flowList.size();
            for (int i = 0; i < length; i++) {
                HomeModel.FlowListEntity flowListEntity = flowList.get(i);
                // A null entry ends the loop, so it and every later entry get no card.
                if (flowListEntity == null) {
                    return;
                }
                // New cards are added to the inner row in list order, so card i shows entry i.
                if (i > itemViews.size() - 1) {
                    CountDownItemView countDownItemView = new CountDownItemView(getContext());
                    itemViews.add(countDownItemView);
                    linearLayout.addView(countDownItemView);
                }
                CountDownItemView countDownItemView = itemViews.get(i);
                countDownItemView.setData(flowListEntity, fragment);
            }
        }
    }

    private void init(Context context) {
        linearLayout = new LinearLayout(context);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() / 3;
        LayoutParams layoutParams = new
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The row wraps its content, so it can grow wider than the screen and scroll.
        addView(linearLayout, layoutParams);
    }
}
