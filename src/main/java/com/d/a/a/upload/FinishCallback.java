/*
 * Relays the final step's outcome to the uploader's result callback, passing only the result on
 * success and only the error on failure.
 */
package com.d.a.a.upload;

import com.d.a.a.callback.ResultCallback;

class FinishCallback implements ResultCallback {
    final ChunkUploader uploader;

    FinishCallback(ChunkUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResult(boolean succeed, String result, String err) {
        if (!succeed) {
            uploader.resultCallback.onResult(false, null, err);
            return ;
        }
        uploader.resultCallback.onResult(true, result, null);
    }
}
