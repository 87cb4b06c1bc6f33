/*
 * Grid adapter showing the chosen image paths plus one trailing cell with the add-image icon. Each
 * cell is a square of itemSize pixels. setImages swaps in the new list and asks the grid to
 * redraw.
 */
package com.pelvavel.lqshop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

import java.util.ArrayList;

public class PrizeImageAdapter extends BaseAdapter {

    private BaseActivity activity;
    private ArrayList<String> images;

    public void setImages(ArrayList<String> images) {
        this.images = images;
        super.notifyDataSetChanged();
    }

    private int itemSize;

    public PrizeImageAdapter(ArrayList<String> images, BaseActivity activity, int itemSize) {
        this.images = images;
        this.activity = activity;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        // One more than the image count, for the add cell. With 3 images getCount is 4 and
        // position 3 is the add cell; an empty list still yields that one cell.
        return images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data, so callers must map positions to image paths
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrizeViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.showprize_item, null);
            holder = new PrizeViewHolder(convertView);
            // The square size is set once, when the cell is inflated, and recycled cells keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            // The holder is stored under a resource-id key rather than the plain tag, so it must
            // be read back with the same key.
            convertView.setTag(R.string.app_name, holder);
        } else
            holder = (PrizeViewHolder) convertView.getTag(R.string.app_name);

        // 最后一项显示添加图片按钮
        if (position == getCount() - 1){
            Glide.with(activity).load(R.drawable.addimage).asBitmap().centerCrop().into(holder.image);
        }else {
            // Reached only for positions below images.size(), so images.get stays in range.
            Glide.with(activity).load(images.get(position)).asBitmap().centerCrop().into(holder.image);
        }

        return convertView;
    }

    static class PrizeViewHolder {
        ImageView image;

        public PrizeViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image_iv);
        }
    }
}
