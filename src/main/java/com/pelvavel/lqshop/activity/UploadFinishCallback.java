package com.pelvavel.lqshop.activity;

import android.os.Message;

class UploadFinishCallback implements com.d.a.a.d.a_2 {
    final ShowPrizeActivity.UploadThread thread;

    UploadFinishCallback(ShowPrizeActivity.UploadThread uploadThread) {
        this.thread = uploadThread;
    }

    /**
     * Counts the rest of the finished file and hands its remote path to the activity handler; a failed
     * upload is handed on as what=200.
     */
    @Override
    public void a(boolean success, String result, String error) {
        if (!success) {
            thread.activity.handler.sendEmptyMessage(200);
            return;
        }
        // With uploadedSize 1400, fileSize 800 and fileUploaded 600, uploadedSize becomes 1600, so
        // the file counts in full.
        thread.activity.uploadedSize = (thread.activity.uploadedSize + thread.activity.fileSize) - thread.activity.fileUploaded;
        // Reset so the next file's first report is counted from zero.
        thread.activity.fileUploaded = 0;
        Message message = Message.obtain();
        message.what = 100;
        message.obj = thread.remotePath;
        thread.activity.handler.sendMessage(message);
    }
}
