/*
 * Receives progress as int counts, amount uploaded so far against total.
 */
package com.d.a.a.callback;

public interface ProgressCallback {
    void onProgress(int uploaded, int total);
}
