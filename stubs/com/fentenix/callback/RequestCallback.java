/*
 * Stands in for the payment SDK's missing request callback (com.fentenix.callback.RequestCallback): what
 * NetworkManager and HttpReqTask report a request's outcome to, on the main thread.
 */
package com.fentenix.callback;

import org.json.JSONObject;

public interface RequestCallback {
    void onPreExecute();

    void dismissPD();

    void onError(JSONObject json);

    void onPostExeute(JSONObject json);
}
