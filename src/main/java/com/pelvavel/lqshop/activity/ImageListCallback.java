/*
 * Receives the file paths produced by ImageCompressUtils and passes the whole list, unchanged, to
 * PersonInfoActivity.uploadImages.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.utils.ImageCompressUtils;

import java.util.ArrayList;

class ImageListCallback implements ImageCompressUtils.CompressCallback {
    final PersonInfoActivity activity;

    ImageListCallback(PersonInfoActivity personInfoActivity) {
        this.activity = personInfoActivity;
    }

    @Override
    public void onCompressed(final ArrayList<String> imagePaths) {
        this.activity.uploadImages(imagePaths);
    }
}
