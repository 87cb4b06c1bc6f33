/*
 * Stands in for the base of the payment SDK's missing account requests (the classes in
 * com.fentenix.interfaces.network.protocol.request): execute() gives the JSON the account server gets,
 * {"CmdID":..,"Body":{..}}.
 */
package com.fentenix.interfaces.network.framwork;

import org.a.g;
import org.a.i;

public abstract class Request {
    private final int cmdId;
    private final i body = new i();

    protected Request(int cmdId) {
        this.cmdId = cmdId;
    }

    protected final void put(String key, Object value) {
        try {
            body.c(key, value);
        } catch (g e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final String execute() {
        try {
            i json = new i();
            json.b("CmdID", cmdId);
            json.c("Body", body);
            return json.toString();
        } catch (g e) {
            throw new IllegalStateException(e);
        }
    }
}
