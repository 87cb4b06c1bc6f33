/*
 * Turns one part's progress into overall progress by adding it to the bytes already confirmed. It
 * adds the part's size to that confirmed count once the part reports completion.
 */
package com.d.a.a.upload;

import com.d.a.a.callback.ProgressCallback;

class ProgressForwarder implements ProgressCallback {
    final ChunkUploader uploader;

    ProgressForwarder(ChunkUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(int uploadedPart, int totalPart) {
        if (uploader.progressCallback != null) {
            int uploaded = uploader.uploadedSize + uploadedPart;
            // Keeps the reported value below the total, floored at zero; for example, a total of
            // 5000 reports 4000.
            if (uploaded > uploader.totalSize) {
                uploaded = (int) (uploader.totalSize - 1000);
                if (uploaded < 0) {
                    uploaded = 0;
                }
            }

            uploader.progressCallback.onProgress(uploaded, uploader.totalSize);
            if (totalPart == uploadedPart) {
                uploader.uploadedSize += totalPart;
            }
        }
    }
}
