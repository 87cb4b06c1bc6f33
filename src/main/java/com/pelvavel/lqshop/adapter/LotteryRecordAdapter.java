/*
 * Lists finished lottery products. Each row shows the product image, the actual count, the end
 * time, a title built from the period and name, and a winner label. The adapter reads everything
 * through FinishProduct getters and recycles rows through a holder stored in the view tag.
 */
package com.pelvavel.lqshop.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.FinishProduct;

import java.util.List;

public class LotteryRecordAdapter extends BaseAdapter {
    private Activity activity;

    private List<FinishProduct> products;

    private LayoutInflater inflater;


    public LotteryRecordAdapter(Activity activity, List<FinishProduct> products) {
        this.activity = activity;
        this.products = products;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryViewHolder holder = null;
        if (convertView == null) {
            holder = new LotteryViewHolder();
            // Child views are looked up once per new row and cached in the holder.
            convertView = inflater.inflate(R.layout.item_lottery_record, null);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.phoneView = (TextView) convertView.findViewById(R.id.phonenumber);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (LotteryViewHolder) convertView.getTag();
        }
        FinishProduct product = products.get(position);
        Glide.with(activity).load(product.getGoodsImage()).asBitmap().centerCrop().into(holder.iconView);
        // Appending an empty string turns the count into text; TextView would otherwise treat a
        // bare int passed to setText as a string resource id.
        holder.countView.setText(product.getActually() + "");
        holder.timeView.setText(product.getEndTime());
        // The title is a fixed prefix, the period number, a fixed suffix, two spaces and the
        // product name.
        holder.titleView.setText("第" + product.getPeriod() + "期  " + product.getName());
        // The label prefers the sname value and falls back to the phone number; TextUtils.isEmpty
        // treats a null or empty value as absent.
        if (!TextUtils.isEmpty(product.getSname())) {
            holder.phoneView.setText(product.getSname());
        } else if (!TextUtils.isEmpty(product.getPhone())) {
            holder.phoneView.setText(product.getPhone());
        }

        return convertView;
    }

    static class LotteryViewHolder {

        TextView countView;

        ImageView iconView;

        TextView phoneView;

        TextView titleView;

        TextView timeView;

    }

}
