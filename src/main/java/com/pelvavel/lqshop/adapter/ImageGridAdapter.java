/*
 * Grid adapter showing one cropped image per entry of a share's image list, loaded through Glide
 * from each entry's imageUrl. Rows are recycled through a holder kept in the view tag, and
 * setImages swaps the list and redraws the grid.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.SnatchModel;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<SnatchModel.ShareListEntity.ImageListEntity> images;

    private Context context;

    public ImageGridAdapter(List<SnatchModel.ShareListEntity.ImageListEntity> images,
                            Context context) {
        this.images = images;
        this.context = context;
    }

    /**
     * The new list must be non-null, as getCount calls size on it.
     */
    public void setImages(List<SnatchModel.ShareListEntity.ImageListEntity> images) {
        this.images = images;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Every bind reloads the image for the current position, so a recycled view shows the
        // right picture. The error drawable doubles as the placeholder while loading.
        Glide.with(context).load(images.get(position).imageUrl).asBitmap().centerCrop().error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(holder.photoView);
        return convertView;
    }

    static class ImageViewHolder {

        ImageView photoView;

    }

}
