/*
 * Handles the token request's reply. It stores the save token and secret on the uploader and
 * builds the block list from the reply's status array. It then starts either the merge or the
 * upload of block 0.
 */
package com.d.a.a.upload;

import com.d.a.a.callback.ResultCallback;
import com.upload.client.core.message.MessageTruncator;
import org.json.JSONArray;
import org.json.JSONObject;

class TokenCallback implements ResultCallback {
    final ChunkUploader uploader;

    TokenCallback(ChunkUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResult(boolean succeed, String result, String err) {
        if (!succeed) {
            uploader.resultCallback.onResult(false, null, err);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            uploader.saveToken = json.optString("save_token");
            uploader.tokenSecret = json.optString("token_secret");
            // getJSONArray throws when status is missing or not an array, and the catch below
            // reports that as a failure.
            JSONArray status = json.getJSONArray("status");
            uploader.blocks = uploader.getUploadedBlockList(status);
            // When no blocks are left to upload, the upload goes straight to merging.
            if (uploader.blocks.length == 0) {
                uploader.execute("MERGE_REQUEST", -1);
            } else if (uploader.blocks.length != 0) {
                uploader.execute("BLOCK_UPLOAD", 0);
            }
        } catch (Exception e) {
            // The exception message goes through MessageTruncator with a 50000 limit before it
            // reaches the result callback.
            String msg = MessageTruncator.truncate(50000, e.getMessage());
            uploader.resultCallback.onResult(false, null, msg);
            e.printStackTrace();
        }
    }
}
