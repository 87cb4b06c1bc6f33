/*
 * Stand-in for the shop's backend server, which can't be had: a small HTTP server on 127.0.0.1 that serves
 * the /api/v2/... paths the app posts to. Form fields come in (HttpManager adds the user as "uid"); out goes
 * {"code":int,"msg":String,"data":String}, data being the reply's JSON encrypted with the app's
 * TripleDesUtils and the app's key. State lives in memory (Store), seeded with a little data; each reply is
 * computed from that state and the request. The paths are grouped by area in the *Api classes.
 * Start it in-process with start(0), or from the command line with a port: the app reaches it when the
 * system property "lqshop.server" (HttpManager.SERVER_PROPERTY) holds url().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {

    /** The app's BaseApplication.defaultKey: the server and the app share it. */
    public static final String KEY = "lqshopDefaultKey20161234";

    private static final String PREFIX = "/api/v2/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, HttpHandler> handlers = new HashMap<>();
    private HttpServer server;

    public interface Route {
        Reply answer(Form form);
    }

    public Backend() {
        StartApi.register(this);
        HomeApi.register(this);
        CommonApi.register(this);
        ProductApi.register(this);
        AddressApi.register(this);
        RecordsApi.register(this);
        AccountApi.register(this);
        CoinsApi.register(this);
        ShareApi.register(this);
        BuyApi.register(this);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path outside /api/v2/ with a plain protocol of its own (the upload SDK's storage server, ShareApi). */
    void handler(String path, HttpHandler handler) {
        handlers.put(path, handler);
    }

    /** Binds 127.0.0.1 on the port (0 = a free one) and serves until stop(); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        handlers.forEach(server::createContext);
        server.start();
        store.baseUrl = url();
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
        byte[] body;
        int status = 200;
        if (route == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            Reply reply;
            synchronized (store) {
                reply = route.answer(new Form(parse(read(exchange.getRequestBody()))));
            }
            body = GSON.toJson(obj("code", reply.code, "msg", reply.msg,
                    "data", TripleDesUtils.encrypt(KEY, GSON.toJson(reply.data)))).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, body);
    }

    /** Sends a JSON reply (PaySdkServer's too). */
    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The fields of a form body or query string. */
    static Map<String, String> parse(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** The posted form. */
    public static class Form {
        final Map<String, String> fields;

        Form(Map<String, String> fields) {
            this.fields = fields;
        }

        public String str(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public int num(String name, int fallback) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The logged-in user HttpManager names, 0 when logged out. */
        public int uid() {
            return num("uid", 0);
        }
    }

    /** code 0 is success; data is always a JSON object, so that every reply decrypts. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data == null ? new LinkedHashMap<String, Object>() : data;
        }

        public static Reply ok(Object data) {
            return new Reply(0, "", data);
        }

        public static Reply fail(int code, String msg) {
            return new Reply(code, msg, null);
        }
    }

    /** An ordered JSON object from name, value pairs. */
    public static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The MD5 of the data in hex, as the app's and the SDKs' checks write it. */
    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves on the given port (default 8081) until the process ends. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("backend stand-in on " + backend.url());
    }
}
