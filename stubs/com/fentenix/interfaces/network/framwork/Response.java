/*
 * Stands in for the payment SDK's missing account-reply base (com.fentenix.interfaces.network.framwork.Response):
 * decodeJson reads the header (RetCode, -1 when absent, and ErrMsg) from a reply, then hands the reply to
 * the subclass's bodyReadFrom as an org.json object.
 */
package com.fentenix.interfaces.network.framwork;

import org.json.JSONObject;
import org.json.JSONObject;

public abstract class Response {
    public static class Header {
        public int RetCode = -1;
        public String ErrMsg = "";
    }

    private final Header mHeader = new Header();

    public abstract void bodyReadFrom(JSONObject json);

    public final Header getmHeader() {
        return mHeader;
    }

    /** Null when json is null or the reply is no JSON object. */
    public static Response decodeJson(Class clazz, JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            Response response = (Response) clazz.newInstance();
            if (json.has("RetCode")) {
                response.mHeader.RetCode = json.getInt("RetCode");
            }
            response.mHeader.ErrMsg = json.optString("ErrMsg");
            response.bodyReadFrom(new JSONObject(json.toString()));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
