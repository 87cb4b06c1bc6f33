/*
 * Builds the rows for past draws. Each row shows the goods image, the period and name, the price,
 * the draw time, the winner's name or phone, and the number of joins. getView inflates
 * recentlottery_item only when no row is recycled. It keeps the looked-up views in a
 * RecentLotteryHolder stored as the row's tag, so scrolling reuses them.
 */
package com.pelvavel.lqshop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.model.BeforeLotteryModel;

import java.util.List;

public class BeforeLotteryAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<BeforeLotteryModel.LotteryListEntity> lotteries;

    int lastPosition;

    public BeforeLotteryAdapter(BaseActivity activity, List<BeforeLotteryModel.LotteryListEntity> lotteries) {
        this.activity = activity;
        this.lotteries = lotteries;
    }

    @Override
    public int getCount() {
        // lotteries must not be null, because there is no null check.
        return lotteries.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecentLotteryHolder holder;
        // A recycled row already carries its holder as its tag; only a new row inflates the layout
        // and looks up its views.
        if (view == null) {
            view = View.inflate(activity, R.layout.recentlottery_item, null);
            holder = new RecentLotteryHolder(view);
            view.setTag(holder);
        } else
            holder = (RecentLotteryHolder) view.getTag();

        BeforeLotteryModel.LotteryListEntity lotteryListEntity = lotteries.get(i);
        // Glide loads the image as a bitmap cropped to the view, so a reused row shows this
        // position's image.
        Glide.with(activity).load(lotteryListEntity.goodsImage).asBitmap().centerCrop().into(holder.image);
        // For example, period 5 and name "手机" give "第5期  手机", with two spaces before the name.
        holder.nameText.setText("第" + lotteryListEntity.period + "期  " + lotteryListEntity.name);
        holder.priceText.setText("商品价格:￥" + lotteryListEntity.price);
        holder.timeText.setText("开奖时间:" + lotteryListEntity.createTime);
        // The winner's sname is shown when present; when it is null or empty, the phone is shown
        // instead.
        if (lotteryListEntity.sname == null || lotteryListEntity.sname.length() == 0) {
            holder.phoneText.setText(lotteryListEntity.phone);
        } else {
            holder.phoneText.setText(lotteryListEntity.sname);
        }
        // menber holds the join count shown after "参与人次:".
        holder.memberText.setText("参与人次:" + lotteryListEntity.menber + "次");

        return view;
    }

    /**
     * Holds the views found once per row inflation; the constructor sets only the image and the
     * five text views it looks up.
     */
    static class RecentLotteryHolder {
        private boolean flagEnabled = true;
        ImageView image;

        TextView nameText;
        TextView timeText;
        TextView priceText;
        TextView phoneText;
        TextView memberText;

        TextView extraText;
        View extraView;

        public RecentLotteryHolder(View view) {
            image = (ImageView) view.findViewById(R.id.recentlottery_im);
            timeText = (TextView) view.findViewById(R.id.lottery_time);
            nameText = (TextView) view.findViewById(R.id.goodsname_tv);
            priceText = (TextView) view.findViewById(R.id.price_tv);
            phoneText = (TextView) view.findViewById(R.id.phone_tv);
            memberText = (TextView) view.findViewById(R.id.menber_tv);
        }
    }
}
