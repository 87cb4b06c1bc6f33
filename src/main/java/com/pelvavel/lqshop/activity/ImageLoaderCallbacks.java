/*
 * Queries the external image store through a CursorLoader and groups the rows by the directory
 * that holds each file, filling the activity's allImages and folderList. Each finished load
 * rebuilds both lists from scratch and appends allImages itself as an extra folder entry. It then
 * replaces the folder and image fragments with new ones built over those lists. The activity's
 * projection must list the path, name and size columns in that order, because rows are read by
 * column index.
 */
package com.pelvavel.lqshop.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.fragment.DirSelectFragment;
import com.pelvavel.lqshop.fragment.ImageSelectFragment;
import com.pelvavel.lqshop.model.ImageModel;
import com.pelvavel.lqshop.utils.FilePathList;

import java.io.File;
import java.util.HashMap;

/**
 * 查询相册图片并按所在文件夹分组
 */
class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
	final ImageeselectActivity activity;

	ImageLoaderCallbacks(ImageeselectActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// 创建CursorLoader参数
		return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, activity.projection, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		this.loadFolders(loader, cursor);

	}

	/**
	 * Nothing is released here, so the activity keeps the lists from the last load.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	// 遍历所有图片，按文件夹归类
	public void loadFolders(Loader<Cursor> loader, Cursor cursor) {
		if (cursor == null) {
			return;
		}

		// Results that come again (the album changed, or the screen was recreated) replace the
		// earlier ones.
		activity.allImages.clear();
		activity.folderList.clear();
		// Maps a directory path to the index of its entry in folderList. Each later image from the
		// same directory is added to that entry instead of making a new one.
		HashMap<String, Integer> folderMap = new HashMap<String, Integer>();

		if (cursor.moveToFirst()) {
			do {
				// 获取图片的路径
				String path = cursor.getString(0);
				// Columns 1 and 2 are read as name and size, so this index order must match
				// activity.projection.
				String name = cursor.getString(1);

				String imagesize = cursor.getString(2);

				ImageModel image = new ImageModel();
				image.imagePath = path;
				image.imageName = name;
				image.imagesize = imagesize;
				File parentFile = new File(path);
				// getParent gives the directory part of the path: /sdcard/DCIM/a.jpg gives
				// /sdcard/DCIM. A bare file name has no parent and yields null.
				String folderName = parentFile.getParent();
				// Every image goes into allImages before the parent check. An image with no
				// directory still appears among all images but in no folder.
				activity.allImages.add(image);
				if (folderName == null) {
					continue;
				}
				if (!folderMap.containsKey(folderName)) {
					FilePathList folder = new FilePathList();

					folder.add(image);
					// name holds the path of the first image found in the directory, and path
					// holds the directory itself.
					folder.name = path;
					folder.path = folderName;
					activity.folderList.add(folder);
					// indexOf finds the folder just appended at the end. For example, the third
					// distinct directory gets index 2.
					folderMap.put(folderName, activity.folderList.indexOf(folder));
				} else {
					FilePathList folder = activity.folderList.get(folderMap.get(folderName));
					folder.add(image);
				}
			} while (cursor.moveToNext());
		}

		// The combined entry is added only when at least one image exists, and always last, after
		// every real directory. Like the per-directory entries, its name is the path of its first
		// image.
		if (activity.allImages.size() > 0) {
			activity.allImages.name = activity.allImages.get(0).imagePath;
			activity.allImages.path = "/所有图片";
			activity.folderList.add(activity.allImages);

		}

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction tran = fragmentManager.beginTransaction();
		// The pages of earlier results (restored ones too) give way to the new ones.
		for (String tag : new String[] {"dir", "image"}) {
			Fragment old = fragmentManager.findFragmentByTag(tag);
			if (old != null) {
				tran.remove(old);
			}
		}
		activity.dirFragment = new DirSelectFragment(activity);
		activity.imageFragment = new ImageSelectFragment(activity);
		tran.add(R.id.layout, activity.dirFragment, "dir");
		tran.add(R.id.layout, activity.imageFragment, "image");
		// At first only the directory list is visible; the image grid is added but hidden.
		tran.hide(activity.imageFragment);
		tran.commit();

	}

}
