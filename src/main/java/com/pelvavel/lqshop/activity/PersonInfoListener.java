/*
 * Routes PhotoPickerPopup choices on PersonInfoActivity: the camera option calls openCamera and
 * the photo option calls pickImage, with no state of its own.
 */
package com.pelvavel.lqshop.activity;

import com.pelvavel.lqshop.popup.PhotoPickerPopup;

class PersonInfoListener implements PhotoPickerPopup.PhotoPickerListener {
    final PersonInfoActivity activity;

    PersonInfoListener(PersonInfoActivity personInfoActivity) {
        this.activity = personInfoActivity;
    }

    @Override
    public void onCameraSelected() {
        this.activity.openCamera();
    }

    @Override
    public void onPhotoSelected() {
        this.activity.pickImage();
    }
}
