/*
 * Stands in for the payment SDK's missing account-server client (com.fentenix.interfaces.network.HttpReqTask).
 * The account server is a sign-in service that is not rebuilt: each request's JSON is posted to the
 * address in the system property "fentenix.account" (the stand-in in stubs/backend/PaySdkServer always
 * refuses). The reply reaches the callback's onPostExeute on the main thread; no address, a failed
 * connection or a reply that is not JSON reach onError with RetCode -1.
 */
package com.fentenix.interfaces.network;

import android.os.AsyncTask;

import com.fentenix.callback.PayCallback;
import com.fentenix.interfaces.network.framwork.Request;
import com.fentenix.interfaces.network.protocol.request.LoginReq;
import com.fentenix.interfaces.network.protocol.request.RegisterReq;
import com.fentenix.interfaces.network.protocol.request.SendSmsCodeReq;
import com.fentenix.interfaces.network.protocol.request.VerifyPhoneSmsCodeReq;
import com.fentenix.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONException;

public final class HttpReqTask {
    public static final String SERVER_PROPERTY = "fentenix.account";
    private static final HttpReqTask INSTANCE = new HttpReqTask();

    public static HttpReqTask getInstance() {
        return INSTANCE;
    }

    public void userRegister(RegisterReq request, PayCallback callback) {
        post(request, callback);
    }

    public void userAuth(LoginReq request, PayCallback callback, boolean quickLogin) {
        post(request, callback);
    }

    public void sendSmsCode(SendSmsCodeReq request, PayCallback callback) {
        post(request, callback);
    }

    public void verifyPhoneSmsCode(VerifyPhoneSmsCodeReq request, PayCallback callback) {
        post(request, callback);
    }

    private void post(Request request, final PayCallback callback) {
        final String body = request.execute();
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    return new JSONObject(send(System.getProperty(SERVER_PROPERTY), body));
                } catch (Exception e) {
                    Logger.error("account request failed: " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject reply) {
                if (reply != null) {
                    callback.onPostExeute(reply);
                    return;
                }
                JSONObject error = new JSONObject();
                try {
                    error.put("RetCode", -1);
                    error.put("ErrMsg", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onError(error);
            }
        }.execute();
    }

    private static String send(String address, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
