/*
 * Glide configuration hook that sets a named disk cache in the app's internal cache directory and
 * prefers RGB_565 decoding, which stores two bytes per pixel instead of the four used by
 * ARGB_8888.
 */
package com.pelvavel.lqshop.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class AppImageCacheModel implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 定制自定义设置
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,
                "ggsopcache", 250));
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);//设置解码模式，减少内存开支

    }

    /**
     * No custom loaders are registered, so Glide keeps its default components.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }

}
