/*
 * Pages through the image list of a share, one zoomable PhotoView per page, with each image loaded
 * by Glide. Each page's view is itself the key object returned from instantiateItem. That is why
 * isViewFromObject compares identity and why destroyItem can cast the key back to a View to remove
 * it.
 */
package com.pelvavel.lqshop.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.SnatchModel;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class DetailPagerAdapter extends PagerAdapter {

    private List<SnatchModel.ShareListEntity.ImageListEntity> images;
    private Activity activity;

    public DetailPagerAdapter(List<SnatchModel.ShareListEntity.ImageListEntity> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    /**
     * 获取图片总数
     */
    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 销毁界面的对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 实例化页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PhotoView photoView = new PhotoView(container.getContext());
        // The error drawable doubles as the placeholder, so a page shows it until the bitmap
        // arrives and also keeps it if loading fails.
        Glide.with(activity).load(images.get(position).imageUrl).asBitmap().error(R.drawable.error_ic).placeholder(R.drawable.error_ic).into(photoView);
        // The page is added to the container filling it in both directions before being returned
        // as its own key.
        container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return photoView;
    }
}
