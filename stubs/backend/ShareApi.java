/*
 * Part of the stand-in for the shop's backend (see Backend): the recent-draws tab, the winners' share posts
 * (lists by type, likes, posting), and the storage server that the app's upload SDK (ChunkUploader) talks to
 * under /storage/: it hands out an upload token, keeps the blocks it is sent (each checked against its MD5 and
 * the token's signature), merges them into the file at the remote path (checked against the file's MD5) and
 * serves the stored files at /storage/files/<path>.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.Backend.md5;
import static backend.Backend.obj;

class ShareApi {

    static final int MIN_BLOCK_SIZE = 512000;
    static final int MAX_PICTURES = 9;

    /** A file being uploaded in blocks. */
    static class Upload {
        String path;
        long size;
        int blockSize;
        String hash;
        String token;
        String secret;
        byte[][] blocks;
    }

    static void register(Backend backend) {
        Store store = backend.store;
        Map<String, Upload> uploads = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        backend.route("goods/upcomingLottery", form -> Backend.Reply.ok(obj("flowList", HomeApi.flow(store),
                "lotteryList", HomeApi.lotteries(store, 0, form.num("lotteryStart", 0)))));
        backend.route("share/list", form -> {
            int type = form.num("type", 0);
            if (type == 2 && store.user(form.uid()) == null) return Backend.Reply.fail(1, "请先登录");
            if (type != 0 && type != 2 && type != 3 && type != 4) return Backend.Reply.fail(2, "类型错误");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.shares.size() - 1; i >= 0; i--) {
                Store.Share share = store.shares.get(i);
                Store.User poster = share.period.winner.user;
                boolean shown = type == 2 ? poster.uid == form.uid() : share.status == 1
                        && (type == 0 || type == 3 && share.period.goods.gid == form.num("gid", 0)
                        || type == 4 && poster.uid == form.num("suid", 0));
                if (shown) list.add(share(store, share, form.uid()));
            }
            return Backend.Reply.ok(obj("shareList", Store.page(list, form.num("shareStart", 0))));
        });
        backend.route("shareGood/add", form -> {
            if (store.user(form.uid()) == null) return Backend.Reply.fail(1, "请先登录");
            int sid = form.num("sid", 0);
            if (sid < 1 || sid > store.shares.size()) return Backend.Reply.fail(2, "晒单不存在");
            Store.Share share = store.shares.get(sid - 1);
            if (share.likes.contains(form.uid())) return Backend.Reply.ok(obj("result", 0, "goodCount", share.likes.size()));
            share.likes.add(form.uid());
            return Backend.Reply.ok(obj("result", 1, "goodCount", share.likes.size()));
        });
        // The post of a share once its photos are uploaded (UploadCallback reads result: 1 posted, else failed).
        backend.route("share/add", form -> {
            Store.Period p = store.period(form.num("gsid", 0));
            List<String> pictures = new ArrayList<>();
            for (String path : form.str("pictures").split(";")) {
                if (!path.isEmpty()) pictures.add(path);
            }
            String refusal = null;
            if (p == null || !store.drawn(p) || p.gsid != form.num("grid", 0) || p.winner.user.uid != form.uid()) {
                refusal = "没有这个奖品";
            } else if (store.delivery(p) != 2) {
                refusal = "收货后才能晒单";
            } else if (store.shared(p)) {
                refusal = "已经晒单了";
            } else if (form.str("descrip").trim().isEmpty() || pictures.isEmpty() || pictures.size() > MAX_PICTURES) {
                refusal = "请填写内容并添加1到9张图片";
            } else {
                synchronized (uploads) {
                    for (String path : pictures) {
                        if (!files.containsKey(path)) refusal = "图片未上传";
                    }
                }
            }
            if (refusal != null) return new Backend.Reply(3, refusal, obj("result", 0));
            Store.Share share = store.addShare(p, form.str("descrip").trim(), pictures);
            return Backend.Reply.ok(obj("result", 1, "sid", share.sid));
        });
        backend.handler("/storage/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/storage/".length());
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Map<String, String> query = Backend.parse(rawQuery == null ? "" : rawQuery);
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status = 200;
            byte[] reply;
            synchronized (uploads) {
                try {
                    if (path.startsWith("files/") && files.containsKey(path.substring(5))) {
                        reply = files.get(path.substring(5));
                    } else if (path.equals("token")) {
                        reply = token(uploads, query.get("policy"));
                    } else if (path.equals("block")) {
                        reply = block(signed(uploads, query), query, body);
                    } else if (path.equals("merge")) {
                        reply = merge(signed(uploads, query), files);
                    } else {
                        status = 404;
                        reply = json(obj("error", "not found"));
                    }
                } catch (IllegalArgumentException e) {
                    status = 400;
                    reply = json(obj("error", e.getMessage()));
                }
            }
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
    }

    /** A post as the share lists show it; isGood: the asking user liked it. */
    private static Map<String, Object> share(Store store, Store.Share share, int uid) {
        Store.User poster = share.period.winner.user;
        List<Map<String, Object>> images = new ArrayList<>();
        for (String path : share.pictures) {
            images.add(obj("imageUrl", store.url("/storage/files" + path)));
        }
        return obj("sid", share.sid, "face", poster.face, "sname", Store.name(poster), "gid", share.period.goods.gid,
                "name", share.period.goods.name, "period", String.valueOf(share.period.period),
                "createTime", Store.time(share.createTime), "descrip", share.descrip, "status", share.status,
                "goodCount", share.likes.size(), "isGood", share.likes.contains(uid) ? 1 : 0,
                "pictures", String.join(";", share.pictures), "imageList", images);
    }

    /**
     * A token for uploading the file the policy (Base64 JSON: path, size, blocks, block_size, hash) describes,
     * with the status of each block: 1 held, 0 to send. The same file at the same path resumes its upload.
     */
    private static byte[] token(Map<String, Upload> uploads, String policy) {
        JsonObject json;
        try {
            json = new Gson().fromJson(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad policy");
        }
        if (json == null || !json.has("path") || !json.has("size") || !json.has("blocks") || !json.has("block_size")
                || !json.has("hash")) {
            throw new IllegalArgumentException("bad policy");
        }
        Upload upload = new Upload();
        upload.path = json.get("path").getAsString();
        upload.size = json.get("size").getAsLong();
        upload.blockSize = json.get("block_size").getAsInt();
        upload.hash = json.get("hash").getAsString();
        int blocks = json.get("blocks").getAsInt();
        if (!upload.path.startsWith("/") || upload.size < 0 || upload.blockSize < MIN_BLOCK_SIZE
                || blocks != (upload.size + upload.blockSize - 1) / upload.blockSize) {
            throw new IllegalArgumentException("bad policy");
        }
        for (Upload earlier : uploads.values()) {
            if (earlier.path.equals(upload.path) && earlier.hash.equals(upload.hash) && earlier.size == upload.size
                    && earlier.blockSize == upload.blockSize) {
                upload = earlier;
            }
        }
        if (upload.token == null) {
            upload.token = UUID.randomUUID().toString();
            upload.secret = UUID.randomUUID().toString();
            upload.blocks = new byte[blocks][];
            uploads.put(upload.token, upload);
        }
        int[] status = new int[blocks];
        for (int n = 0; n < blocks; n++) {
            status[n] = upload.blocks[n] == null ? 0 : 1;
        }
        return json(obj("save_token", upload.token, "token_secret", upload.secret, "status", status));
    }

    /** The upload named by save_token, when the signature (Md5Util.signParams with its secret) matches. */
    private static Upload signed(Map<String, Upload> uploads, Map<String, String> query) {
        Upload upload = uploads.get(query.get("save_token"));
        if (upload == null) throw new IllegalArgumentException("bad token");
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(query).entrySet()) {
            if (!param.getKey().equals("signature")) source.append(param.getKey()).append(param.getValue());
        }
        if (!md5(source.append(upload.secret).toString().getBytes(StandardCharsets.UTF_8)).equals(query.get("signature"))) {
            throw new IllegalArgumentException("bad signature");
        }
        return upload;
    }

    private static byte[] block(Upload upload, Map<String, String> query, byte[] body) {
        int index;
        try {
            index = Integer.parseInt(query.get("index"));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad block");
        }
        if (index < 0 || index >= upload.blocks.length
                || body.length != Math.min(upload.blockSize, upload.size - (long) index * upload.blockSize)
                || !md5(body).equals(query.get("hash"))) {
            throw new IllegalArgumentException("bad block");
        }
        upload.blocks[index] = body;
        return json(obj("index", index));
    }

    private static byte[] merge(Upload upload, Map<String, byte[]> files) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (byte[] block : upload.blocks) {
            if (block == null) throw new IllegalArgumentException("blocks missing");
            file.write(block, 0, block.length);
        }
        if (!md5(file.toByteArray()).equals(upload.hash)) throw new IllegalArgumentException("file hash mismatch");
        files.put(upload.path, file.toByteArray());
        return json(obj("path", upload.path));
    }

    private static byte[] json(Object value) {
        return new Gson().toJson(value).getBytes(StandardCharsets.UTF_8);
    }
}
