/*
 * Turns OkHttp's Callback into results delivered on the main thread. onResponse and onFailure
 * build a Message holding a kind code and a payload. The UIHandler made by each constructor then
 * calls onResponseSucceed or onResponseFailure on the main Looper. The constructor chosen sets the
 * mode. With a Class, a successful body must be JSON whose code is 0; its data field is decrypted
 * with key and parsed by Gson into that class. Without a Class, the raw body string is passed on.
 */
package com.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.io.IOException;
import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI线程的回调 UIcallback
 */
public abstract class UICallback<T> implements Callback {

    /**
     * Must be assigned before the response arrives: while it is null, a code-0 body is neither
     * decrypted nor reported to either callback.
     */
    public String key;

    /**
     * Message.what codes telling handleMessage which callback to call and how to read obj; they
     * only need to differ from each other within this handler.
     */
    private static final int OK_FAILURE = 6;// OkHttp回调失败
    private static final int OK_SUCCESS_GSON = 7;//OkHttp解析成功 回调成功 GSON解析
    private static final int OK_SUCCESS_STRING = 8;//OkHttp解析成功 回调成功 String 回调不统一用String回调
    private Handler mUIHandler;

    private Class<T> mClass = null;
    /**
     * One Gson shared by every instance, created on the first parsed response.
     */
    private static Gson gson;
    /**
     * 1 selects the JSON and Gson path in onResponse, 2 the raw-string path; only the constructors
     * set it.
     */
    private int ResponseType = 0;


    /**
     * A null class is rejected because the Gson path needs it as the target type.
     */
    public UICallback(Class<T> cls) {
        ResponseType = 1;
        if (cls == null)
            throw new IllegalArgumentException("Class 不能为空");
        this.mClass = cls;
        mUIHandler = new UIHandler<>(this);
    }
    public UICallback() {
        ResponseType = 2;
        mUIHandler = new UIHandler<>(this);
    }

    /**
     * UI线程handler避免内存泄漏
     */
    static class UIHandler<T> extends Handler {
        /**
         * Soft rather than strong, so queued messages don't keep the callback alive; if it has
         * been cleared when a message is handled, the result is only logged.
         */
        private SoftReference callbackReference;

        public UIHandler(UICallback<T> callback) {
            // Bound to the main Looper, so handleMessage and the user callbacks run on the UI
            // thread whatever thread OkHttp calls from.
            super(Looper.getMainLooper());
            callbackReference = new SoftReference<UICallback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            String result = "null";
            switch (msg.what) {
                case OK_FAILURE://请求失败
                    result = (String) msg.obj;
                    UICallback callback = (UICallback) callbackReference.get();
                    if (callback != null) {
                        System.err.println("请求失败:" + result);
                        callback.onResponseFailure(result);
                    } else {
                        System.err.println("callback为空");
                    }
                    break;
                case OK_SUCCESS_GSON
                        ://请求成功 返回的是gson变为本data对象
                    callback = (UICallback) callbackReference.get();
                    if (callback != null) {
                        // obj is already an instance of the class given to the constructor.
                        callback.onResponseSucceed(msg.obj);
                    } else {
                        System.err.println("callback为空");
                        System.out.println("callback为空");
                    }
                    break;
                case OK_SUCCESS_STRING://请求成功 返回的是rawJSON 字符串
                    result = (String) msg.obj;
                    callback = (UICallback) callbackReference.get();
                    if (callback != null) {
                        // obj is the body String, passed through the raw type with no check
                        // against T.
                        callback.onResponseSucceed(msg.obj);
                    } else {
                        System.err.println("callback为空");
                        System.out.println("callback为空");
                    }
                    break;
            }
        }
    }

    public abstract void onResponseSucceed(T data);

    /**
     * Does nothing unless overridden; errormsg is a response body or request text, not an
     * exception message.
     */
    public void onResponseFailure(String errormsg) {

    }

    @Override
    public void onFailure(Request request, IOException e) {
        System.out.println("失败: "+(request.body() != null ? request.body().toString() : null));
        System.err.println("失败: "+e.toString());
        Message message = Message.obtain();
        message.what = OK_FAILURE;
        // The payload is the request's text, not the exception; the exception is only printed.
        message.obj = request.toString();
        mUIHandler.sendMessage(message);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        switch (ResponseType) {

            /**
             * 非inputStreamCallback回调
             */
            case 1:
                Message message = Message.obtain();
                /**判断回调结果 是否成功 **/
                Boolean status = response.isSuccessful();
                String result;
                if (status) {
                    /** 获取body 转String **/
                    result = response.body().string();
                    /**  String 转 jsonOBJ**/
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        /** 从jsonObj中 获取返回值 判断 是否有错误 **/
                       int code = jsonObject.getInt("code");
                        // Example: {"code":0,"data":"..."} goes on to decryption and Gson;
                        // {"code":3,...} sends the whole body to onResponseFailure; a body that is
                        // not JSON ends in the catch below.
                        switch (code) {
                            case 0:
                                // optString gives an empty string when data is absent, which is
                                // then decrypted like any other value.
                                String data = jsonObject.optString("data");
                                if(key!=null){
                                    data = TripleDesUtils.decrypt(key,data);
                                    /** Gson 转化 Json 为过去到的对象 **/
                                    if (gson == null) {
                                        gson = new Gson();
                                    }
                                    message.obj = gson.fromJson(data, mClass);
                                    /** Gson 转化 结束**/
                                    message.what = OK_SUCCESS_GSON;//回调成功Gson
                                    mUIHandler.sendMessage(message);
                                }
                                break;
                            default:
                                message.obj = result;
                                message.what = OK_FAILURE;
                                mUIHandler.sendMessage(message);
                                break;

                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON, or has no code, goes to onResponseFailure
                        // as it came.
                        e.printStackTrace();
                        message.obj = result;
                        message.what = OK_FAILURE;
                        mUIHandler.sendMessage(message);
                    }
                } else {
                    /** 回调失败 **/
                    result = response.body().string();
                    // A non-2xx status sends the error body text to onResponseFailure.
                    message.obj = result;
                    message.what = OK_FAILURE;
                    System.err.println("onResponse回调失败"+result);
                    mUIHandler.sendMessage(message);
                }
                break;
            /***
             * inputStreamCallback回调
             */
            case 2:
                // Reads the body string on either status; 2xx goes to onResponseSucceed, anything
                // else to onResponseFailure.
                message = Message.obtain();
                /**判断回调结果 是否成功 **/
                status = response.isSuccessful();
                if (status) {
                    message.what = OK_SUCCESS_STRING;//回调成功
                    message.obj = response.body().string();
                } else {
                    /** 回调失败 **/
                    message.what = OK_FAILURE;
                    message.obj = response.body().string();
                }
                mUIHandler.sendMessage(message);
                break;
        }
    }


}
