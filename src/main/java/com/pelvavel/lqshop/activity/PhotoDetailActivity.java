/*
 * Pages through a shared post's photos full screen, with the photo list and the starting index
 * taken from the launching Intent's extras.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.DetailPagerAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.model.SnatchModel;

import java.util.List;

/**
 * 晒单图片大图浏览: extras position (the photo shown first) and listobj (the post's photos)
 */
public class PhotoDetailActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.photo_detail_activity);
        // Extras must be present; a missing position reads as 0, the first photo.
        Bundle extras = getIntent().getExtras();
        List<SnatchModel.ShareListEntity.ImageListEntity> images =
                (List<SnatchModel.ShareListEntity.ImageListEntity>) extras.getSerializable("listobj");
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new DetailPagerAdapter(images, this));
        // Set after the adapter so the pager has pages to move to.
        pager.setCurrentItem(extras.getInt("position"));
    }
}
