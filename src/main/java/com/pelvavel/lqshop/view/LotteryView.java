/*
 * Lays out a horizontally scrolling row of LotteryItemView tiles, one per lottery entry. init
 * places a single horizontal LinearLayout inside the scroll view. setData reuses the tiles already
 * created and adds new ones only when the list is longer than any earlier list. Tiles are never
 * removed; those beyond the current list are hidden instead.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

public class LotteryView extends HorizontalScrollView {
    /**
     * Only grows; entry i is also child i of linearLayout, because both are appended together.
     */
    private ArrayList<LotteryItemView> lotteryViewList = new ArrayList<LotteryItemView>();
    private LinearLayout linearLayout;
    private BaseFragment fragment;


    public LotteryView(Context context) {
        super(context);
        init();
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LotteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public void setData(List<HomeModel.LotteryListEntity> lotteryList, BaseFragment fragment) {
        // A null fragment or list returns early, so the tiles already shown stay as they are.
        if (fragment == null || lotteryList == null) {
            return;
        }
        this.fragment = fragment;
        // Every tile is hidden first, and each tile's setData makes it visible again. With 5 tiles
        // and a list of 3, tiles 3 and 4 stay GONE.
        for (int k = 0; k < lotteryViewList.size(); k++) {
            lotteryViewList.get(k).setVisibility(View.GONE);
        }
        for (int i = 0, s = lotteryList.size(); i < s; i++) {
            // A tile is created only when i is past the last index, e.g. 3 tiles and 5 entries
            // create tiles for i = 3 and i = 4.
            if (i > lotteryViewList.size() - 1) {
                LotteryItemView lotteryItemView = new LotteryItemView(getContext());
                lotteryViewList.add(lotteryItemView);
                linearLayout.addView(lotteryItemView);
            }
            lotteryViewList.get(i).setData(lotteryList.get(i), fragment);
        }
    }

    private void init() {
        // WRAP_CONTENT width lets the row grow wider than the screen, which gives the scroll view
        // something to scroll.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout, params);

    }

    /**
     * Keeps one entry and passes it to selectFragment on click, doing nothing while the entry is
     * null.
     */
    class SelectFragmentListener implements OnClickListener {
        private HomeModel.LotteryListEntity lotteryListEntity;

        public void setData(HomeModel.LotteryListEntity lotteryListEntity) {
            this.lotteryListEntity = lotteryListEntity;
        }

        @Override
        public void onClick(View view) {
            if (lotteryListEntity != null)
                selectFragment(lotteryListEntity);
        }
    }

    /**
     * Starts ProductActivity with the entry's gid and gsid; it relies on the fragment stored by
     * setData.
     */
    public void selectFragment(HomeModel.LotteryListEntity lotteryListEntity) {
        Intent intent = new Intent(fragment.getMainActivity(), ProductActivity.class);
        intent.putExtra("gid", lotteryListEntity.gid);
        intent.putExtra("gsid", lotteryListEntity.gsid);
        fragment.getMainActivity().startActivity(intent);
    }
}
