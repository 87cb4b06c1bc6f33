/*
 * An image picker that returns the file paths of chosen images to the caller. A loader with an
 * ImageLoaderCallbacks built on this activity is started in onCreate, and the folder data is
 * reachable through getFolderList. A folder fragment and an image fragment swap visibility through
 * hide/show transactions. The fragments report position changes, chosen images, toggles and
 * confirmation through ItemActionCallback. Chosen images are kept in selectedImages keyed by path.
 * selectedCount starts from the caller's "number" extra and changes as selections toggle.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.Toast;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.callback.ItemActionCallback;
import com.pelvavel.lqshop.fragment.DirSelectFragment;
import com.pelvavel.lqshop.fragment.ImageSelectFragment;
import com.pelvavel.lqshop.model.ImageModel;
import com.pelvavel.lqshop.utils.FilePathList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageeselectActivity extends FragmentActivity implements ItemActionCallback {

    /**
     * Columns to read from MediaStore for each image: file path, display name and size.
     */
    String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE};
    ArrayList<FilePathList<ImageModel>> folderList = new ArrayList<FilePathList<ImageModel>>();
    FilePathList<ImageModel> allImages = new FilePathList<ImageModel>();

    ImageSelectFragment imageFragment;
    DirSelectFragment dirFragment;
    /**
     * Keyed by imagePath, so each file is stored once; entries are never removed, only their
     * select flag matters at confirm time.
     */
    private HashMap<String, ImageModel> selectedImages = new HashMap<String, ImageModel>();
    /**
     * Starts from the "number" extra (0 if absent). For example, an extra of 3 starts the count at
     * 3; toggle code 0 adds one and code 1 subtracts one.
     */
    private int selectedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_select_activity);
        selectedCount = getIntent().getIntExtra("number", 0);
        // initLoader reuses an existing loader with the same id instead of restarting it, so a
        // recreated activity does not query twice.
        getLoaderManager().initLoader(110, null, new ImageLoaderCallbacks(this));

    }

    public ArrayList<FilePathList<ImageModel>> getFolderList() {
        return folderList;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public void onPositionChanged(int position) {
        imageFragment.setPosition(position);
        if (dirFragment.isHidden()) {
            FragmentManager fManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fManager.beginTransaction();
            transaction.hide(imageFragment);
            transaction.show(dirFragment);
            transaction.commit();
        } else {
            FragmentManager fManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fManager.beginTransaction();
            transaction.hide(dirFragment);
            transaction.show(imageFragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (dirFragment != null && dirFragment.isHidden()) {
            FragmentManager fManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fManager.beginTransaction();
            transaction.hide(imageFragment);
            transaction.show(dirFragment);
            transaction.commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Acts only when the folder list is hidden, so a second call changes nothing.
     */
    public void showFolderList() {
        if (dirFragment.isHidden()) {
            FragmentManager fManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fManager.beginTransaction();
            transaction.hide(imageFragment);
            transaction.show(dirFragment);
            transaction.commit();
        }
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        ArrayList<String> list = new ArrayList<String>();
        Iterator iterator = selectedImages.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ImageModel> entry = (Map.Entry<String, ImageModel>) iterator.next();
            ImageModel image = entry.getValue();
            if (image.select)
                list.add(image.imagePath);
        }
        if (list.size() > 0) {
            intent.putStringArrayListExtra("imageList", list);
            ImageeselectActivity.this.setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "你还未选择图片", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onImageChosen(ImageModel image) {
        // An image already in the map is not replaced, so the first instance stored for a path is
        // the one checked in onConfirm.
        if (!selectedImages.containsKey(image.imagePath))
            selectedImages.put(image.imagePath, image);
    }

    @Override
    public void onSelectionToggled(int deselected) {
        switch (deselected) {
            case 0:
                selectedCount++;
                break;
            case 1:
                selectedCount--;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.g.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.a(this);
    }
}
