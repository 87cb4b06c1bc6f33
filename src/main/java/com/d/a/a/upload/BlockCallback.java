/*
 * Drives a block-by-block upload one block at a time. Each success requests the next block index,
 * the last block requests the merge step, and any failure ends the chain at the uploader's result
 * callback.
 */
package com.d.a.a.upload;

import com.d.a.a.callback.ResultCallback;

class BlockCallback implements ResultCallback {
    final ChunkUploader uploader;
    private final int index;

    BlockCallback(ChunkUploader uploader, int blockIndex) {
        this.uploader = uploader;
        index = blockIndex;
    }

    @Override
    public void onResult(boolean succeed, String result, String err) {
        if (!succeed) {
            uploader.resultCallback.onResult(false, result, null);
        } else if (index == uploader.blocks.length - 1) {
            uploader.execute("MERGE_REQUEST", -1);
        } else {
            uploader.execute("BLOCK_UPLOAD", index+1);
        }
    }
}
