/*
 * Stand-in for the obfuscated org.json: org.a.f is its JSONArray. All members live in org.a.JSONArray,
 * the same class under its readable name.
 */
package org.a;

public class f extends JSONArray {

    public f() {
        super();
    }

    f(org.json.JSONArray json) {
        super(json);
    }
}
