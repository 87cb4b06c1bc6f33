/*
 * Shows one lottery entry as a tile a third of the screen wide, with a product image, a prize name
 * and a winner label. init inflates the layout and sizes the tile and its image once. setData
 * fills the views and hands the entry to a SelectFragmentListener. Its onClick calls
 * selectFragment, which opens ProductActivity through the fragment that setData stored. Until
 * setData has run, the listener holds no entry, so clicks do nothing.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.model.HomeModel;

/**
 * 跑马灯获奖View
 */
public class LotteryItemView extends LinearLayout {

    private TextView rPrize1;
    private TextView rwinning1;

    private ImageView riv1;

    private View layout1;

    /**
     * Created once in init and kept for the tile's lifetime; setData only swaps the entry it
     * holds.
     */
    private SelectFragmentListener selectFragmentListener;

    /**
     * Set by setData and read by selectFragment to reach the main activity.
     */
    private BaseFragment fragment;

    public LotteryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LotteryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LotteryItemView(Context context) {
        super(context);
        init();
    }

    public void setData(HomeModel.LotteryListEntity lotteryListEntity,
                        BaseFragment fragment) {
        // With no fragment the call returns before any view or the listener is touched, so a
        // reused tile keeps its earlier entry.
        if (fragment == null) {
            return;
        }
        this.fragment = fragment;
        // LotteryView hides every tile with GONE before refilling, so each filled tile has to show
        // itself again here.
        setVisibility(VISIBLE);
        layout1.setVisibility(View.VISIBLE);
        selectFragmentListener.setData(lotteryListEntity);
        // The image loads through the application context of the fragment's main activity, and
        // error_ic serves as both placeholder and failure image.
        Glide.with(fragment.getMainActivity().getApplicationContext())
                .load(lotteryListEntity.goodsImage).asBitmap().centerCrop()
                .error(R.drawable.error_ic).placeholder(R.drawable.error_ic)
                .into(riv1);
        // An empty name leaves the old text in place instead of clearing it, which shows when a
        // tile is reused for another entry.
        if (!TextUtils.isEmpty(lotteryListEntity.name)) {
            rPrize1.setText(lotteryListEntity.name);
        }
        if (lotteryListEntity != null) {
            // The winner label falls back in order: sname, then phone, then uid as a string.
            if (!TextUtils.isEmpty(lotteryListEntity.sname)) {
                rwinning1.setText((lotteryListEntity.sname));
            } else if (!TextUtils.isEmpty(lotteryListEntity.phone)) {
                rwinning1.setText((lotteryListEntity.phone));
            } else {
                rwinning1.setText(String.valueOf(lotteryListEntity.uid));
            }
        }

    }


    /**
     * The tile is a third of the display width, e.g. 1080 px gives 360 px, and the image uses the
     * same width.
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.lottery_layout_item,
                null);
        WindowManager wm = (WindowManager) this.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout1 = view.findViewById(R.id.reward1);
        layout1.setLayoutParams(params);
        addView(view);
        selectFragmentListener = new SelectFragmentListener();
        layout1.setOnClickListener(selectFragmentListener);
        riv1 = (ImageView) view.findViewById(R.id.riv1);
        // The cast needs riv1's parent in lottery_layout_item to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) riv1
                .getLayoutParams();
        // Height keeps a width-to-height ratio of 1.5151, e.g. 360 / 1.5151 = 237.6, truncated to
        // 237 px.
        layoutParams.height = (int) (width / 1.5151);
        layoutParams.width = width;
        riv1.setLayoutParams(layoutParams);
        rPrize1 = (TextView) view.findViewById(R.id.rPrize1);
        rwinning1 = (TextView) view.findViewById(R.id.rwinning1);

    }

    /**
     * Starts ProductActivity with the entry's gid and gsid as extras; fragment must already have
     * been set by setData.
     */
    public void selectFragment(HomeModel.LotteryListEntity lotteryListEntity) {
        Intent intent = new Intent(fragment.getMainActivity(), ProductActivity.class);
        intent.putExtra("gid", lotteryListEntity.gid);
        intent.putExtra("gsid", lotteryListEntity.gsid);
        fragment.getMainActivity().startActivity(intent);
    }

    /**
     * Holds the entry from the last setData call, and onClick ignores clicks while that entry is
     * still null.
     */
    class SelectFragmentListener implements View.OnClickListener {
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
}
