/*
 * Drives ShowPrizeActivity's image upload one image at a time on the handler's thread. Message 100
 * carries one uploaded image reference, which is appended to uploadedImages followed by ";". The
 * handler then starts the next thread in uploadThreads, or calls submitShare once all images are
 * done. Message 200 reports a failure and resets the counters, progress and upload statistics.
 */
package com.pelvavel.lqshop.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvavel.lqshop.utils.Logger;

class PrizeUploadHandler extends Handler {
    final ShowPrizeActivity activity;

    PrizeUploadHandler(ShowPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.finishedCount++;
                activity.uploadedImages.append(msg.obj.toString()).append(";");
                // progress is only logged; with 2 of 4 done it is 0.5.
                float progress = (float) activity.finishedCount / activity.imagePaths.size();
                Logger.debug("ShowPrizeFragment", "finisnIndex=" + activity.finishedCount + ",imageList.size()=" + activity.imagePaths.size() + ",progress=" + progress);
                if (activity.finishedCount == activity.imagePaths.size()) {
                    activity.submitShare();
                } else {
                    // finishedCount also serves as the index of the next thread: after the first
                    // success it is 1, so uploadThreads.get(1) starts. This requires one thread
                    // per imagePaths entry.
                    activity.uploadThreads.get(activity.finishedCount).start();
                }
                break;

            case 200:
                Toast.makeText(activity.getContext(), "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // Resetting finishedCount and uploadedImages lets a later attempt start again from
                // the first image.
                activity.finishedCount = 0;
                activity.uploadedImages = new StringBuffer("");
                activity.uploader.setProgress(0);
                activity.uploader.dismiss();

                activity.startTimeB = 0L;
                activity.compressedSize = 0L;
                break;
        }
    }
}
