/*
 * Runs off the UI thread to prepare ShowPrizeActivity's chosen images for upload, then calls
 * startUpload with the resulting paths in their original order.
 */
package com.pelvavel.lqshop.activity;

import java.io.File;
import java.util.ArrayList;

import com.pelvavel.lqshop.utils.BitmapHelper;

class ImageCompressThread extends Thread {
    final ShowPrizeActivity activity;

    ImageCompressThread(ShowPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < activity.imagePaths.size(); i++) {
            // Files under 700 KB (716800 bytes) are used as they are; larger ones go through
            // BitmapHelper.compressImageFile with 480 by 480 arguments, and the returned path
            // takes their place.
            if (new File(activity.imagePaths.get(i)).length() < 1024 * 700) {
                imageList.add(activity.imagePaths.get(i));
            } else {
                imageList.add(BitmapHelper.compressImageFile(activity, activity.imagePaths.get(i), 480, 480, false));
            }

            // imageList.get(i) is valid because exactly one path is added per iteration;
            // compressedSize adds up the sizes of the files actually sent.
            File file = new File(imageList.get(i));
            activity.compressedSize += file.length();
        }

        activity.startUpload(imageList);
    }
}
