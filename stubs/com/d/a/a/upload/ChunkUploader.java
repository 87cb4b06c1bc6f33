/*
 * Stand-in for the upload SDK's core (com.d.a.a.upload.ChunkUploader), missing from the bundled SDK: uploads a
 * file in blocks to a storage server, on the calling thread. It asks the server for an upload token, which
 * also says which blocks the server already holds; sends each missing block (with its MD5, progress told as
 * it goes); then asks the server to merge the blocks into the file at the remote path, whose reply is the
 * result. Block and merge requests are signed with the token's secret (Md5Util.signParams). The caller's
 * callbacks are told on the main thread.
 */
package com.d.a.a.upload;

import com.d.a.a.callback.LongProgressCallback;
import com.d.a.a.callback.ProgressCallback;
import com.d.a.a.callback.ResultCallback;
import com.d.a.a.d.a_2;
import com.d.a.a.d.d;
import com.d.a.a.util.Md5Util;
import com.upload.client.core.exception.BlockSizeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ChunkUploader {
    /** The smallest block size the server takes (see Md5Util.getBlockCount). */
    public static final int MIN_BLOCK_SIZE = 512000;

    private final String server;
    private final int blockSize;
    private File file;

    ResultCallback resultCallback;
    LongProgressCallback progressCallback;
    /** The numbers of the blocks still to send. */
    Object[] blocks;
    String saveToken;
    String tokenSecret;
    int uploadedSize;
    long totalSize;

    /** server: the storage server's base URL; blockSize: bytes a block, at least MIN_BLOCK_SIZE. */
    public ChunkUploader(String server, int blockSize) {
        this.server = server;
        this.blockSize = blockSize;
    }

    /** Uploads file to remotePath; finish hears (true, the server's reply with the path, null) or (false, .., error). */
    public void upload(File file, String remotePath, final a_2 finish, final d progress) {
        this.file = file;
        resultCallback = (ok, result, error) -> MainThread.runOnMainThread(() -> finish.a(ok, result, error));
        progressCallback = progress == null ? null
                : (uploaded, total) -> MainThread.runOnMainThread(() -> progress.a(uploaded, total));
        totalSize = file.length();
        uploadedSize = 0;
        Map<String, Object> policy = new HashMap<>();
        try (InputStream in = new FileInputStream(file)) {
            policy.put("blocks", Md5Util.getBlockCount(file, blockSize));
            policy.put("hash", Md5Util.md5HexStream(in));
        } catch (BlockSizeException | IOException e) {
            resultCallback.onResult(false, null, e.getMessage());
            return;
        }
        policy.put("path", remotePath);
        policy.put("size", totalSize);
        policy.put("block_size", blockSize);
        post("token", "policy=" + encode(Md5Util.toBase64Json(policy)), null, null, new TokenCallback(this));
    }

    /** "BLOCK_UPLOAD": sends blocks[index]; "MERGE_REQUEST": asks for the file to be put together. */
    void execute(String action, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("save_token", saveToken);
        if (!"BLOCK_UPLOAD".equals(action)) {
            post("merge", signed(params), null, null, new FinishCallback(this));
            return;
        }
        int block = (Integer) blocks[index];
        byte[] data = new byte[blockLength(block)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek((long) block * blockSize);
            in.readFully(data);
        } catch (IOException e) {
            resultCallback.onResult(false, null, e.getMessage());
            return;
        }
        params.put("index", block);
        params.put("hash", Md5Util.md5Hex(data));
        post("block", signed(params), data, new ProgressForwarder(this), new BlockCallback(this, index));
    }

    /** The numbers of the blocks whose status is 0 (not on the server); the others count as uploaded. */
    Object[] getUploadedBlockList(JSONArray status) throws JSONException {
        List<Object> missing = new ArrayList<>();
        for (int n = 0; n < status.length(); n++) {
            if (((Number) status.get(n)).intValue() == 0) {
                missing.add(n);
            } else {
                uploadedSize += blockLength(n);
            }
        }
        return missing.toArray();
    }

    private int blockLength(int block) {
        return (int) Math.min(blockSize, totalSize - (long) block * blockSize);
    }

    private String signed(Map<String, Object> params) {
        StringBuilder query = new StringBuilder("signature=").append(Md5Util.signParams(params, tokenSecret));
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.append('&').append(param.getKey()).append('=').append(encode(String.valueOf(param.getValue())));
        }
        return query.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts body to server/path?query, telling progress as it is written, then the reply to callback. */
    private void post(String path, String query, byte[] body, ProgressCallback progress, ResultCallback callback) {
        byte[] data = body == null ? new byte[0] : body;
        String reply;
        int code;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + path + "?" + query).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                for (int sent = 0; sent < data.length; ) {
                    int n = Math.min(8192, data.length - sent);
                    out.write(data, sent, n);
                    sent += n;
                    if (progress != null) progress.onProgress(sent, data.length);
                }
            }
            code = connection.getResponseCode();
            InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            reply = bytes.toString("UTF-8");
        } catch (IOException e) {
            callback.onResult(false, null, e.toString());
            return;
        }
        callback.onResult(code == 200, reply, code == 200 ? null : reply);
    }
}
