/*
 * Declares callbacks for item position changes, confirmation, image choice and selection toggles.
 */
package com.pelvavel.lqshop.callback;

import com.pelvavel.lqshop.model.ImageModel;

/**
 * Item事件回调
 *
 */
public interface ItemActionCallback {
    void onPositionChanged(int pos);

    void onConfirm();

    void onImageChosen(ImageModel image);

    void onSelectionToggled(int deselected);
    
}
