/*
 * Stands in for the base of the payment SDK's missing account requests (the classes in
 * com.fentenix.interfaces.network.protocol.request): execute() gives the JSON the account server gets,
 * {"CmdID":..,"Body":{..}}.
 */
package com.fentenix.interfaces.network.framwork;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Request {
    private final int cmdId;
    private final JSONObject body = new JSONObject();

    protected Request(int cmdId) {
        this.cmdId = cmdId;
    }

    protected final void put(String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final String execute() {
        try {
            JSONObject json = new JSONObject();
            json.put("CmdID", cmdId);
            json.put("Body", body);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
