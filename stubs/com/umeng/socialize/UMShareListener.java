/*
 * Stand-in for Umeng's social SDK: the listener of a share.
 */
package com.umeng.socialize;

import com.umeng.socialize.b.c;

public interface UMShareListener {

    void onResult(c platform);

    void onError(c platform, Throwable t);

    void onCancel(c platform);
}
