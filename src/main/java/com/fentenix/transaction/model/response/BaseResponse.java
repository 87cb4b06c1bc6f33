/*
 * Base for parsed replies: common header fields live in params, and each subclass reads its own
 * part of the reply in readBody.
 */
package com.fentenix.transaction.model.response;

import com.fentenix.transaction.model.CommonParams;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {

    protected CommonParams params = new CommonParams();

    public final CommonParams getParams() {
        return this.params;
    }

    public static BaseResponse parseResponse(Class clazz, JSONObject jo) {
        BaseResponse response = null;
        try {
            if (jo != null) {
                // Needs an accessible no-argument constructor; if it is missing, the reflection
                // exceptions are swallowed and null is returned.
                response = (BaseResponse) clazz.newInstance();
                try {
                    response.params.readFrom(jo);
                    response.readBody(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                } catch (Error e3) {
                    e3.printStackTrace();
                }
            }
        } catch (IllegalAccessException e4) {
        } catch (java.lang.InstantiationException e5) {
        }
        // Null when jo is null or the class cannot be made; if reading throws partway, a partly
        // filled response is returned instead.
        return response;
    }

    public abstract void readBody(JSONObject json);
}
