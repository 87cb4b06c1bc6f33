/*
 * Every request goes through doPost. It builds a form body, appends the user's uid, hands the
 * app's key to the callback and enqueues the call asynchronously on the shared client, so doPost
 * returns before any response arrives. serverUrl rewrites the target just before the request is
 * built, and it reads the system property on every call.
 */
package com.http;

import com.pelvavel.lqshop.base.BaseApplication;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Posts the app's forms to its backend on one shared OkHttp client. Each post carries the logged-in
 * user as "uid" (0 when logged out), and the callback gets the app's key to decrypt the reply's data.
 * The system property "lqshop.server" (e.g. "http://127.0.0.1:8081") takes the place of the scheme,
 * host and port that the app's URLs name.
 */
public class HttpManager {

    public static final String SERVER_PROPERTY = "lqshop.server";

    private static final OkHttpClient client = new OkHttpClient();

    static {
        // The timeouts are set once here and apply to every call made through getClient or doPost,
        // since all of them share this one client.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static void doPost(String url, Map<String, String> params, BaseApplication app, UICallback callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        // Added after the caller's params, so a "uid" already in params is not replaced and the
        // form carries both; app.currentUser must be set.
        form.add("uid", String.valueOf(app.currentUser.uid));
        // Set before enqueueing, so the key is already in place when any response reaches the
        // callback.
        callback.key = app.defaultKey;
        Request request = new Request.Builder().url(serverUrl(url)).post(form.build()).build();
        client.newCall(request).enqueue(callback);
    }

    /** MainActivity's background refreshes, which pass false and no params: a plain post as above. */
    public static void doPost(String url, boolean flag, Map<String, String> params, BaseApplication app,
            UICallback callback) {
        doPost(url, params, app, callback);
    }

    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Finds the first '/' after the scheme's "//". Everything from there on, path and query,
        // is kept, and a URL with no such '/' becomes the server value alone.
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
