/*
 * Starts image compression on a new background thread and deletes the files of a folder tree.
 */
package com.pelvavel.lqshop.utils;

import java.io.File;
import java.util.ArrayList;

public class ImageCompressUtils {

    public static void compressImagesAsync(ArrayList<String> sourcePaths, String targetDir, int maxSize, CompressCallback callback) {
        // Each call creates a new thread, and the callback fires on that thread.
        Thread compressThread = new Thread(new ImageCompressTask(targetDir, sourcePaths, maxSize, callback));
        compressThread.start();
    }

    /**
     * Recurses into folders but deletes only plain files, so the folders themselves remain.
     */
    public static void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                deleteRecursively(file);
            }
        } else {
            dir.delete();
        }
    }

    public interface CompressCallback {
        void onCompressed(ArrayList<String> list);
    }

}
