/*
 * Fills a list or grid with goods categories, one row per entry, each showing the category name
 * and an icon loaded by Glide. Rows are recycled through a view holder stored in the row's tag,
 * and setTypes can swap the list at runtime.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.GoodsTypeModel;

import java.util.List;

public class GoodsTypeAdapter extends BaseAdapter {
    private Context context;

    private List<GoodsTypeModel.GoodsTypeListEntity> types;

    public GoodsTypeAdapter(Context context, List<GoodsTypeModel.GoodsTypeListEntity> types) {
        // The list is held as given, not copied. It must be non-null because getCount reads its
        // size.
        this.types = types;
        this.context = context;
    }

    public void setTypes(List<GoodsTypeModel.GoodsTypeListEntity> types) {
        this.types = types;
        // Invalidated, rather than changed, tells the attached view that the old data is gone, so
        // it rebuilds from the new list.
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return types.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GoodsTypeViewHolder holder = null;
        // A fresh row is inflated and its child views are looked up once; later calls reuse them
        // through the tag.
        if (convertView == null) {
            holder = new GoodsTypeViewHolder();
            convertView = View.inflate(context, R.layout.goodssearch_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.good_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.good_iv);
            convertView.setTag(holder);
        } else {
            holder = (GoodsTypeViewHolder) convertView.getTag();
        }
        GoodsTypeModel.GoodsTypeListEntity entity = types.get(i);
        if (entity.typeName != null) {
            holder.nameView.setText(entity.typeName);
        }
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // icon fails. centerCrop makes the image fill the view.
        Glide.with(context).load(entity.typeIcon).asBitmap().centerCrop().error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(holder.iconView);
        return convertView;
    }

    class GoodsTypeViewHolder {
        TextView nameView;
        ImageView iconView;
    }
}
