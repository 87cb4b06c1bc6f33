/*
 * Stand-in for PhotoView's zoomable image view (uk.co.senab.photoview.PhotoView), which registries serve only as
 * an AAR: a plain ImageView, without pinch zoom.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
