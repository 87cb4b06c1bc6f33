/*
 * List adapter for recent lottery results. Each row shows the goods image, the period and name,
 * the price, the draw time, a winner label and the menber value. Rows are recycled through a view
 * holder kept in the view tag. setLotteries replaces the backing list and triggers a redraw.
 */
package com.pelvavel.lqshop.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.RecentLotteryModel;

import java.util.List;

public class RecentLotteryAdapter extends BaseAdapter {
    private List<RecentLotteryModel.LotteryListEntity> lotteries;

    private Activity activity;

    public RecentLotteryAdapter(Activity activity, List<RecentLotteryModel.LotteryListEntity> lotteries) {
        this.activity = activity;
        this.lotteries = lotteries;
    }

    public void setLotteries(List<RecentLotteryModel.LotteryListEntity> lotteries) {
        this.lotteries = lotteries;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes straight from lotteries, which must be non-null from construction
        // onward.
        return lotteries.size();
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed, so click handling has to read the list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    int lastPosition;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh holder is built only when no recycled view is given; otherwise the holder
        // already stored on the view is reused.
        RecentLotteryViewHolder holder = null;
        if (view == null) {
            view = View.inflate(activity, R.layout.recentlottery_item, null);
            holder = new RecentLotteryViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RecentLotteryViewHolder) view.getTag();
        }

        RecentLotteryModel.LotteryListEntity entity = lotteries.get(i);
        // The image is centre-cropped, and the error drawable also serves as the placeholder while
        // it loads.
        Glide.with(activity).load(entity.goodsImage).asBitmap().centerCrop().error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(holder.imageView);
        // The period number sits between the two fixed strings and is followed by two spaces and
        // the goods name.
        holder.nameView.setText("第" + entity.period + "期  " + entity.name);
        holder.priceView.setText("商品价格:￥" + entity.price);
        holder.timeView.setText("开奖时间:" + entity.createTime);
        // sname wins when present; phone is used only when sname is null or empty; when both are
        // empty, phoneView is not set in this call.
        if(!TextUtils.isEmpty(entity.sname)){
            holder.phoneView.setText(entity.sname);
        }else if(!TextUtils.isEmpty(entity.phone)) {
            holder.phoneView.setText(entity.phone);
        }
        holder.memberView.setText("参与人次:" + entity.menber);
        return view;
    }

    static class RecentLotteryViewHolder {
        View itemView;
        ImageView imageView;
        TextView titleView;
        TextView nameView;
        TextView timeView;
        TextView priceView;
        TextView phoneView;
        TextView memberView;


        /**
         * Each child view is looked up once per inflated row, so getView only has to set values.
         */
        public RecentLotteryViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.recentlottery_im);
            timeView = (TextView) view.findViewById(R.id.lottery_time);
            nameView = (TextView) view.findViewById(R.id.goodsname_tv);
            priceView = (TextView) view.findViewById(R.id.price_tv);
            phoneView = (TextView) view.findViewById(R.id.phone_tv);
            memberView = (TextView) view.findViewById(R.id.menber_tv);
        }
    }
}
