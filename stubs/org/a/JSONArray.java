/*
 * Stand-in for the obfuscated org.json (outside code that no registry serves): its JSONArray, under the
 * readable name that some callbacks import. It hands on to the org.json that android-all holds
 * (length=a(), get=a(int), put=a(Object), getJSONObject=f, getString=h, optJSONObject=o).
 * org.a.f is the same class under its obfuscated name.
 */
package org.a;

public class JSONArray {

    final org.json.JSONArray json;

    public JSONArray() {
        json = new org.json.JSONArray();
    }

    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public int a() {
        return json.length();
    }

    public Object a(int index) throws g {
        try {
            return JSONObject.wrap(json.get(index));
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public f a(Object value) {
        json.put(JSONObject.unwrap(value));
        return new f(json);
    }

    public i f(int index) throws g {
        try {
            return new i(json.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public String h(int index) throws g {
        try {
            return json.getString(index);
        } catch (org.json.JSONException e) {
            throw new g(e.getMessage());
        }
    }

    public i o(int index) {
        org.json.JSONObject object = json.optJSONObject(index);
        return object == null ? null : new i(object);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
