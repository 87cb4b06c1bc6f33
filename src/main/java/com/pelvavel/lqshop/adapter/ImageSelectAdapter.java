/*
 * Shows images from a FilePathList as square grid cells, three to a screen width. Each cell has a
 * thumbnail loaded by Glide and a check box that mirrors the model's select flag. Cells are
 * recycled through a holder in the view tag, and setImages swaps the list and redraws.
 */
package com.pelvavel.lqshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.ImageModel;
import com.pelvavel.lqshop.utils.FilePathList;

public class ImageSelectAdapter extends BaseAdapter {

    private Context context;
    private FilePathList<ImageModel> images;
    private AbsListView.LayoutParams layoutParams;

    public ImageSelectAdapter(Context context, FilePathList<ImageModel> images) {
        this.images = images;
        this.context = context;
        // The cell size is a third of the display width by integer division. For example, 1080
        // pixels gives 360 by 360 cells, and 1081 also gives 360.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int d = width / 3;
        // One LayoutParams instance is shared by every inflated cell.
        layoutParams = new AbsListView.LayoutParams(d, d);
    }

    public void setImages(FilePathList<ImageModel> images) {
        this.images = images;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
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
        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.image_select_item, null);
            // The size is applied only when a cell is inflated; recycled cells keep their square
            // size.
            convertView.setLayoutParams(layoutParams);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        ImageModel model = images.get(i);
        Glide.with(context).load(model.imagePath).asBitmap().centerCrop().into(holder.imageView);
        // The check box is set from the model on every bind, so a recycled cell never keeps
        // another image's check state.
        holder.checkBox.setChecked(model.select);
        return convertView;
    }

    private static class ImageViewHolder {
        ImageView imageView;
        CheckBox checkBox;

        public ImageViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_iv);
            checkBox = (CheckBox) view.findViewById(R.id.image_CheckBox);
        }
    }
}
