/*
 * Stand-in for the obfuscated org.json that the app was built with (outside code that no registry serves):
 * its JSONException under the half-restored name that AddProductCallback and ProductDetailCallback use.
 * org.a.g is the same exception under its obfuscated name.
 */
package org.a;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
