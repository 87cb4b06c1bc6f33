/*
 * Stand-in for Umeng's social SDK: the image of a share (UMImage, obfuscated as com.umeng.socialize.media.j),
 * from a URL or a drawable.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class j {

    /**
     * Both constructors ignore their arguments, unlike Umeng's share image, which keeps the image
     * to send.
     */
    public j(Context context, String url) {
    }

    public j(Context context, int drawable) {
    }
}
