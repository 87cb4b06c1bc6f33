/*
 * Compresses each listed image to JPEG within about maxSize kilobytes, writes it under the same
 * file name into directory, and hands the written paths to the callback. A sample size is first
 * derived from the file length, then JPEG quality is lowered in steps of 10. ImageCompressUtils
 * runs it on its own thread, so the callback runs off the main thread.
 */
package com.pelvavel.lqshop.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

class ImageCompressTask implements Runnable {
    private final String directory;
    private final ImageCompressUtils.CompressCallback callback;
    /**
     * Raw list; run casts each element to String, so an element that is not a String throws
     * ClassCastException.
     */
    private final ArrayList sourcePaths;
    /**
     * Kilobytes, compared against byte counts divided by 1024.
     */
    private final int maxSize;

    ImageCompressTask(String directory, ArrayList sourcePaths, int maxSize, ImageCompressUtils.CompressCallback callback) {
        this.directory = directory;
        this.sourcePaths = sourcePaths;
        this.maxSize = maxSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        final File targetDir = new File(directory);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        ArrayList<String> rst = new ArrayList<String>();

        if (sourcePaths != null) {
            final int N = sourcePaths.size();
            for (int i = 0; i < N; i++) {
                String sourcePath = (String) sourcePaths.get(i);
                File fp = new File(sourcePath);
                int sampleSize = 1;
                long length = fp.length();

                ByteArrayOutputStream baos = null;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // estimate a sample size from the file length (in KB)
                while (length / 1024 > maxSize) {
                    sampleSize++;
                    length /= (sampleSize * sampleSize);
                }
                options.inSampleSize = sampleSize;

                options.inPurgeable = true;
                options.inInputShareable = true;

                Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                int quality = 100;
                // Each pass re-encodes the same bitmap. Quality is clamped at 0, and the loop ends
                // after that encode even if the data is still over maxSize.
                while (baos.toByteArray().length / 1024 > maxSize) {
                    baos.reset();
                    quality -= 10;
                    if (quality < 0) {
                        quality = 0;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    if (quality == 0) {
                        break;
                    }
                }

                try {
                    File targetFile = new File(targetDir, fp.getName());
                    FileOutputStream fos = new FileOutputStream(targetFile);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                    // Only files written without error are added, so the list can be shorter than
                    // sourcePaths. An existing file of the same name is overwritten.
                    rst.add(targetDir.getPath() + "/" + fp.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The callback is not called when sourcePaths is null.
            if (callback != null) {
                callback.onCompressed(rst);
            }
        }
    }
}
