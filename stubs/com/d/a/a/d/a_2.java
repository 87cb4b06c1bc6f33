/*
 * Stand-in for the upload SDK's obfuscated public result callback (com.d.a.a.d.a_2), missing from the bundled
 * SDK: told once when an upload ends, on the main thread.
 */
package com.d.a.a.d;

public interface a_2 {
    void a(boolean success, String result, String error);
}
