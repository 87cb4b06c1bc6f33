/*
 * Stand-in for the obfuscated org.json: org.a.g is its JSONException, the checked exception that the
 * app's catch blocks name. Every method of org.a.JSONObject and org.a.JSONArray throws it.
 */
package org.a;

public class g extends JSONException {

    public g(String message) {
        super(message);
    }
}
