package com.pelvavel.lqshop.activity;

class UploadProgressCallback implements com.d.a.a.d.d {
    final ShowPrizeActivity.UploadThread thread;

    UploadProgressCallback(ShowPrizeActivity.UploadThread uploadThread) {
        this.thread = uploadThread;
    }

    // Adds the bytes sent since the last report to the overall count and updates the progress percentage
    @Override
    public void a(long uploaded, long total) {
        thread.activity.uploadedSize = (thread.activity.uploadedSize + uploaded) - thread.activity.fileUploaded;
        // Stored so the finish callback can add whatever this file has not yet reported.
        thread.activity.fileSize = total;
        thread.activity.fileUploaded = uploaded;
        thread.activity.uploader.setProgress((int) (((float) thread.activity.uploadedSize / thread.activity.totalSize) * 100.0f));
    }
}
