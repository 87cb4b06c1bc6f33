/*
 * Lists image directories, each shown as a thumbnail plus a label with the directory's file name
 * and image count. The thumbnail is sized to a third of the screen width, computed once in the
 * constructor. It is loaded through Glide from the list entry's name.
 */
package com.pelvavel.lqshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.ImageModel;
import com.pelvavel.lqshop.utils.FilePathList;

import java.util.ArrayList;

public class DirectoryAdapter extends BaseAdapter {

    private Activity activity;

    private ArrayList<FilePathList<ImageModel>> dirs;

    private int itemSize;

    private AbsListView.LayoutParams itemLayoutParams;

    public DirectoryAdapter(Activity activity, ArrayList<FilePathList<ImageModel>> dirs) {
        this.dirs = dirs;
        this.activity = activity;
        WindowManager wm = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Integer division by three; for example, a 1080-pixel-wide display gives 360-pixel square
        // thumbnails.
        itemSize = width / 3;
    }

    @Override
    public int getCount() {
        return this.dirs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        DirViewHolder holder = null;
        // Only a freshly inflated row gets the fixed thumbnail size; recycled rows already carry
        // it.
        if (convertView == null) {
            result = View.inflate(activity, R.layout.dir_select_item, null);
            holder = new DirViewHolder(result);
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (DirViewHolder) convertView.getTag();
        }
        FilePathList<ImageModel> dir = dirs.get(position);
        // Glide loads from the entry's name field and crops the image to fill the square.
        Glide.with(activity).load(dir.name).asBitmap().centerCrop().into(holder.imageView);
        // The label is the file name, four spaces, the entry count and a fixed suffix character.
        holder.nameView.setText(dir.getFileName() + "    " + dir.size() + "张");
        return result;
    }

    private static class DirViewHolder {

        ImageView imageView;

        TextView nameView;

        public DirViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.dirimage_iv);
            nameView = (TextView) view.findViewById(R.id.dirname_tv);
        }

    }


}
