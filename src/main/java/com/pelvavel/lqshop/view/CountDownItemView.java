/*
 * Shows one countdown card: a product image sized to a third of the screen width, its name, a
 * countdown line and a winner line. init builds the card once. setData binds an entry, cancels any
 * earlier timer and starts a CountdownTimer, which writes the remaining time into home_countdown1
 * and calls winningRequest when it stops. The request's WinningCallback then writes the result
 * back into the same card. Clicking the card opens the product screen for the bound entry. hide
 * cancels the timer and hides the card until the next setData.
 */
package com.pelvavel.lqshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.ProductActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.fragment.HomeFragment;
import com.pelvavel.lqshop.model.HomeModel;
import com.pelvavel.lqshop.model.LotteryModel;
import com.pelvavel.lqshop.utils.RewardCountDownTimer;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class CountDownItemView extends LinearLayout {
    private ImageView iv1;
    private TextView prize1;
    private View layout1;
    /**
     * Package-visible because CountdownTimer and WinningCallback write these texts.
     */
    TextView home_countdown1;
    TextView home_winning1;
    private ArrayList<SelectFragmentListener> onClicklist = new ArrayList<>();
    /**
     * Kept from the first call that passes a non-null fragment. It supplies the activity, the
     * winner request's application and the notice.
     */
    HomeFragment fragment;
    /**
     * Last non-null entry from setData. winningRequest sends its gsid and WinningCallback reads
     * its name.
     */
    HomeModel.FlowListEntity flowListEntity;
    /**
     * Only one timer per card counts at a time, because setData cancels the previous one before
     * creating another.
     */
    private RewardCountDownTimer countdownTimer;
    private SelectFragmentListener selectFragmentListener;

    public CountDownItemView(Context context) {
        super(context);
        init();
    }

    public CountDownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setData(final HomeModel.FlowListEntity flowListEntity, HomeFragment fragment) {
        if (this.fragment == null) {
            this.fragment = fragment;
        }
        if (flowListEntity != null) {
            this.flowListEntity = flowListEntity;
        }
        // Cancelling first stops an old timer from overwriting this card with another entry's time
        // or winner request.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        setVisibility(VISIBLE);

//            加上应转动的时间
        final long duration = flowListEntity.left + 6000;
        // Resets the views a previous WinningCallback may have switched, showing the countdown
        // again and hiding the winner line.
        layout1.setVisibility(VISIBLE);
        home_countdown1.setVisibility(VISIBLE);
        home_winning1.setVisibility(GONE);
        selectFragmentListener.setData(flowListEntity);


        final Context context = fragment.getMainActivity().getApplicationContext();

        Glide.with(context).load(flowListEntity.goodsImage).asBitmap()
                .centerCrop().error(R.drawable.error_ic).placeholder(R.drawable.error_ic)
                .into(iv1);
        prize1.setText(flowListEntity.name);
        countdownTimer = new CountdownTimer(this, duration, 130);
        countdownTimer.setData(duration, flowListEntity, home_countdown1, home_winning1);
        // When the entry's two times disagree, the timer is built but not started, and the card
        // keeps the waiting text set by isDataException.
        boolean dataException = isDataException(flowListEntity);
        if (!dataException) {
            countdownTimer.start();
        }
    }

    /**
     * True only when firstTime and secondTime are both non-empty and differ; in that case it also
     * writes '等待揭晓...' into the countdown line. If either value is empty, the result is false.
     */
    private boolean isDataException(HomeModel.FlowListEntity flowListEntity) {
        boolean isDataException = false;
        if (!TextUtils.isEmpty(flowListEntity.firstTime) &&
                !TextUtils.isEmpty(flowListEntity.secondTime)) {
            if (!flowListEntity.firstTime.equals(flowListEntity.secondTime)) {
                isDataException = true;
                home_countdown1.setText("等待揭晓...");
            }
        }
        return isDataException;
    }

    /**
     * Does nothing on a card that never got a timer.
     */
    public void hide() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            setVisibility(GONE);
        }
    }

    private void init() {
        View root = View.inflate(getContext(), R.layout.countdown_layout, null);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Example: a 1080 px wide display gives 360 px cards and an image height of (int)(360 /
        // 1.5151) = 237 px.
        int width = wm.getDefaultDisplay().getWidth() / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                LayoutParams.WRAP_CONTENT);
        layout1 = root.findViewById(R.id.announce1);
        layout1.setLayoutParams(layoutParams);
        selectFragmentListener = new SelectFragmentListener();
        layout1.setOnClickListener(selectFragmentListener);
        onClicklist.add(selectFragmentListener);

        iv1 = (ImageView) root.findViewById(R.id.iv1);
        ViewGroup.LayoutParams one = iv1.getLayoutParams();
        // The layout must place iv1 inside a FrameLayout, or this cast fails.
        FrameLayout.LayoutParams frameLayout = ((FrameLayout.LayoutParams) one);
        frameLayout.height = (int) (width / 1.5151);
        frameLayout.width = width;
        iv1.setLayoutParams(frameLayout);
        prize1 = (TextView) root.findViewById(R.id.Prize1);
        home_countdown1 = (TextView) root.findViewById(R.id.home_countdown1);
        home_winning1 = (TextView) root.findViewById(R.id.home_winning1);
        addView(root);
    }

    class SelectFragmentListener implements OnClickListener {
        private HomeModel.FlowListEntity flowListEntity;

        public void setData(HomeModel.FlowListEntity flowListEntity) {
            this.flowListEntity = flowListEntity;
        }

        @Override
        public void onClick(View v) {
            // Clicks before setData are ignored.
            if (flowListEntity != null) {
                selectFragment(flowListEntity);
            }
        }
    }

    /**
     * Needs setData to have run, since it reads fragment and flowListEntity. It posts the entry's
     * gsid as text, and WinningCallback updates this card with the answer.
     */
    final void winningRequest() {
        HashMap<String, String> params = new HashMap<>();
        BaseApplication application = (BaseApplication) fragment.getMainActivity()
                .getApplication();
        params.put("gsid", flowListEntity.gsid + "");
        HttpManager.doPost("http://203.0.113.1:8081/api/v2/reward/getPhone", params, application,
                new WinningCallback(this, LotteryModel.class, application));
    }

    /**
     * 打开商品详情
     */

    public void selectFragment(HomeModel.FlowListEntity flowListEntity) {
        // Starts the product screen from the fragment's main activity, passing the entry's gid and
        // gsid.
        Intent in = new Intent(fragment.getMainActivity(), ProductActivity.class);
        in.putExtra("gid", flowListEntity.gid);
        in.putExtra("gsid", flowListEntity.gsid);
        fragment.getMainActivity().startActivity(in);
    }
}
