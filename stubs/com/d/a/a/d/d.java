/*
 * Stand-in for the upload SDK's obfuscated public progress callback (com.d.a.a.d.d), missing from the bundled
 * SDK: bytes sent so far of the file's total, on the main thread.
 */
package com.d.a.a.d;

public interface d {
    void a(long uploaded, long total);
}
