/*
 * Receives progress as long counts, amount uploaded so far against total.
 */
package com.d.a.a.callback;

public interface LongProgressCallback {
    void onProgress(long uploaded, long total);
}
