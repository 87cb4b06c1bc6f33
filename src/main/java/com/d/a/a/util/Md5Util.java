/*
 * Helpers for upload requests: Base64 of a JSON map, an MD5 signature over sorted parameters plus
 * a token, hex MD5 of bytes or streams, and block counts for a file.
 */
package com.d.a.a.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import com.upload.client.core.exception.BlockSizeException;
import org.json.JSONObject;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class Md5Util {

    public static String toBase64Json(Map<String, Object> configs) {
        return Base64Coder.encodeString(new JSONObject(configs).toString());
    }

    /**
     * Sorting the keys makes the signature independent of map order; for example, {b=2, a=1} with
     * token t hashes the string a1b2t.
     */
    public static String signParams(Map<String, Object> maps, String token) {
        Object[] keys = maps.keySet().toArray();
        Arrays.sort(keys);
        StringBuffer sb = new StringBuffer("");
        for (Object key : keys) {
            sb.append(key).append(maps.get(key));
        }
        String hashSource = sb.append(token).toString();
        // getBytes uses the platform default charset, so non-ASCII values are hashed in that
        // encoding.
        return md5Hex(hashSource.getBytes());
    }

    public static String md5HexStream(InputStream stream) {
        try {
            byte[] digest = DigestUtils.md5(stream);
            return new String(Hex.encodeHex(digest));
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns null instead of throwing, so callers must check for null.
            return null;
        }
    }

    public static String md5Hex(byte[] data) {
        byte[] digest = DigestUtils.md5(data);
        return new String(Hex.encodeHex(digest));
    }

    // number of blocks of blockSize bytes needed to cover the file; blockSize must be at least 512000
    public static int getBlockCount(File file, int blockSize) throws BlockSizeException {
        if (blockSize < 512000) {
            throw new BlockSizeException("BlockSize should be at least 512000.");
        }
        // This is ceiling division: 1200000 bytes with 512000-byte blocks gives 2 remainder
        // 176000, so 3 blocks.
        int count = (int) (file.length() / blockSize);
        int remainder = (int) (file.length() % blockSize);
        if (remainder != 0) {
            count += 1;
        }
        return count;
    }
}
