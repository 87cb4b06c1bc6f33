/*
 * List adapter for the products shown in PaySuccessActivity. convert casts each item to
 * ProductModel, so the list must hold only those. bindItem fills one row: Glide loads goodsImage
 * through the activity's context as a center-cropped bitmap, then the title, period and amount are
 * set.
 */
package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.adapter.CommonViewHolder;
import com.pelvavel.lqshop.model.ProductModel;

import java.util.List;

class ProductAdapter extends BaseListAdapter{
    final PaySuccessActivity activity;

    ProductAdapter(PaySuccessActivity activity,
                   Context context, List list, int layoutId){
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item,int position) {
        bindItem(holder, (ProductModel) item ,position  );
    }

    public void bindItem(CommonViewHolder holder, ProductModel product, int position)
    {
        ImageView headerImageView = (ImageView) holder.findView(R.id.iv_icon);
        TextView productTitleView = (TextView) holder.findView(R.id.product_title);
        TextView productCountView = (TextView) holder.findView(R.id.count);
        TextView productPriceView = (TextView) holder.findView(R.id.tv_leftAmount);
        // logo
        Glide.with(this.activity.getContext())
                .load(product.goodsImage)
                .asBitmap()
                .centerCrop()
                .into(headerImageView);
        // title
        productTitleView.setText(product.name);
        // Concatenating "" turns the ints into Strings, because setText(int) would treat the
        // number as a resource id; for example, period 12 shows "12".
        productCountView.setText(product.period + "");
        productPriceView.setText(product.actually + "");
    }
}
