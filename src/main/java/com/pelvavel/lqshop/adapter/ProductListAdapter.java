/*
 * Lists participation records for a product, one row per entry. Each row shows an avatar cropped
 * to a circle, a display name, the participation count, the place and the time. Rows are recycled
 * through ProductViewHolder, which looks up its views once when the row is inflated.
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
import com.pelvavel.lqshop.model.ProductModel;
import com.pelvavel.lqshop.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    private List<ProductModel.TotalListEntity> entries;

    /**
     * One transform instance is built in the constructor and reused for every avatar load.
     */
    private GlideCircleTransform avatarTransform;

    private BaseActivity activity;

    public ProductListAdapter(BaseActivity activity, List<ProductModel.TotalListEntity> entries) {
        this.activity = activity;
        this.entries = entries;
        avatarTransform = new GlideCircleTransform(activity);
        // A null list becomes an empty one, so getCount and getView can always rely on entries.
        if (this.entries==null) {
            this.entries=new ArrayList<ProductModel.TotalListEntity>();
        }
    }

    @Override
    public int getCount() {
        return entries.size();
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
        ProductViewHolder holder = null;
        if (view == null) {
            view = View.inflate(activity, R.layout.product_fragment_item, null);
            holder = new ProductViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) view.getTag();
        }
        ProductModel.TotalListEntity entity = entries.get(i);
        Glide.with(activity).load(entity.face).transform(avatarTransform).into(holder.avatarView);
        // The name field is preferred, and the mobile number is used only when the name is null or
        // empty. With neither present, setText is not called.
        if (entity.sname!=null&&entity.sname.length()>0) {
            holder.phoneView.setText(entity.sname);
        }else if (entity.mobile!=null&&entity.mobile.length()>0) {
            holder.phoneView.setText(entity.mobile);
        }
        // times must be non-null because length() is called on it. An empty value falls back to
        // showing sname in the participation view.
        if (entity.times.length()>0) {
            holder.participationView.setText(entity.times);
        }else {
            holder.participationView.setText(entity.sname);
        }
        holder.addressView.setText(entity.place);
        holder.timeView.setText(entity.createTime);
        return view;
    }

    public static class ProductViewHolder{
        ImageView avatarView;
        TextView phoneView;
        TextView addressView;
        TextView timeView;
        TextView participationView;

        private boolean visible=true;

        /**
         * Finds each child view once; the ids must exist in the product_fragment_item layout.
         */
        public ProductViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.product_avatar_imgv);
            phoneView = (TextView) view.findViewById(R.id.product_phonenumber_tv);
            addressView = (TextView) view.findViewById(R.id.product_address_tv);
            timeView = (TextView) view.findViewById(R.id.product_time_tv);
            participationView = (TextView) view.findViewById(R.id.product_participationnumber_tv);
        }
    }
}
