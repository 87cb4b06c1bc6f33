/*
 * Routes the two PhotoPickerPopup choices back to ShowPrizeActivity, reached through the
 * PrizeItemClickListener that created it. The photo choice opens the album and the camera choice
 * opens the camera.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.PhotoPickerPopup;

class PhotoPickerCallback implements PhotoPickerPopup.PhotoPickerListener {
    final PrizeItemClickListener owner;

    PhotoPickerCallback(PrizeItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoSelected() {
        this.owner.activity.openAlbum();
    }

    @Override
    public void onCameraSelected() {
        this.owner.activity.openCamera();
    }
}
