/*
 * Stand-in for the obfuscated org.json (outside code that no registry serves): its JSONObject, under the
 * half-restored name that some callbacks import. It hands on to the org.json that android-all holds; the
 * one-letter names are those of the obfuscated build (get=a, getDouble=c, getInt=d, getJSONArray=e,
 * getJSONObject=f, getString=h, has=i, isNull=k, optDouble=n, optInt=o, optJSONArray=p, optString=s, put=b/c).
 * org.a.i is the same class under its obfuscated name.
 */
package org.a;

import java.util.Map;

public class JSONObject {

    final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String source) throws g {
        try {
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public JSONObject(Map map) {
        json = new org.json.JSONObject(map);
    }

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    static Object unwrap(Object value) {
        if (value instanceof JSONObject) return ((JSONObject) value).json;
        if (value instanceof JSONArray) return ((JSONArray) value).json;
        return value;
    }

    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) return new i((org.json.JSONObject) value);
        if (value instanceof org.json.JSONArray) return new f((org.json.JSONArray) value);
        return value;
    }

    public Object a(String name) throws g {
        try {
            return wrap(json.get(name));
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public String a(String name, String fallback) {
        return json.optString(name, fallback);
    }

    public i b(String name, int value) throws g {
        return c(name, (Object) value);
    }

    public i b(String name, long value) throws g {
        return c(name, (Object) value);
    }

    public i c(String name, Object value) throws g {
        try {
            json.put(name, unwrap(value));
            return new i(json);
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public double c(String name) throws g {
        try {
            return json.getDouble(name);
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public int d(String name) throws g {
        try {
            return json.getInt(name);
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public f e(String name) throws g {
        try {
            return new f(json.getJSONArray(name));
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public i f(String name) throws g {
        try {
            return new i(json.getJSONObject(name));
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public String h(String name) throws g {
        try {
            return json.getString(name);
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public boolean i(String name) {
        return json.has(name);
    }

    public boolean k(String name) {
        return json.isNull(name);
    }

    public double n(String name) {
        return json.optDouble(name);
    }

    public int o(String name) {
        return json.optInt(name);
    }

    public f p(String name) {
        org.json.JSONArray array = json.optJSONArray(name);
        return array == null ? null : new f(array);
    }

    public String s(String name) {
        return json.optString(name);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
