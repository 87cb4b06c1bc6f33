/*
 * Stand-in for the obfuscated org.json: org.a.i is its JSONObject. All members live in org.a.JSONObject,
 * the same class under its half-restored name.
 */
package org.a;

import java.util.Map;

public class i extends JSONObject {

    public i() {
        super();
    }

    public i(String source) throws g {
        super(source);
    }

    public i(Map map) {
        super(map);
    }

    i(org.json.JSONObject json) {
        super(json);
    }
}
