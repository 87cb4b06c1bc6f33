/*
 * Loads, downsamples, rotates, rescales and re-encodes Android bitmaps from files, streams, byte
 * arrays and resources, and writes processed copies to a folder on external storage. The sampled
 * decoders share one two-pass pattern: decode bounds only, pass the dimensions to
 * calculateInSampleSize, then decode pixels at that sample size. compressImageFile chains
 * decodeSampledFile, readExifRotation, rotateBitmap and getImageCacheDir. The only shared value is
 * the cache folder name.
 */
package com.pelvavel.lqshop.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

public class BitmapHelper {

    public BitmapHelper() {
    }

    /**
     * Folder name under the external storage root, turned into a full path by getImageCacheDir.
     */
    private static final String TEMP_FILES_FOLDER = "imageUpCache";

    /**
     * Maps the file's EXIF orientation tag to clockwise degrees for rotateBitmap. Normal, flipped,
     * missing or unknown orientations, and any IOException while reading, all give 0, which
     * callers treat as no rotation.
     */
    public static final int readExifRotation(String filename) {
        int degree = 0;

        try {
            final ExifInterface exif = new ExifInterface(filename);
            final int exifRotation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (bitmap != null) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Returns a new bitmap whose bounds follow the rotation, so turning 400x300 by 90
            // degrees gives 300x400. A null bitmap is passed straight back.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * Takes the larger of the rounded height and width ratios. For example, 4000x3000 with
     * 1000x1000 requested gives round(3.0)=3 and round(4.0)=4, so 4. A zero requested dimension,
     * or an image already within bounds, returns 1. options must already hold outWidth and
     * outHeight from a bounds-only decode.
     */
    public static final int calculateInSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        if (requiredWidth != 0 && requiredHeight != 0 && (height > requiredHeight || width > requiredWidth)) {
            final int heightRatio = Math.round((float) height / (float) requiredHeight);
            final int widthRatio = Math.round((float) width / (float) requiredWidth);

            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Decodes only the header, so the returned options carry the image dimensions without
     * allocating pixels.
     */
    public static final BitmapFactory.Options readImageBounds(String file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);

        return options;
    }

    public static final Bitmap decodeSampledFile(String file, int requiredWidth, int requiredHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);

        options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
        // The second pass must clear inJustDecodeBounds, or decodeFile would again return null
        // with no pixels. It returns null if the file cannot be decoded.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * Writes a downsampled, EXIF-upright PNG copy of filePath into the cache folder under the same
     * file name and returns its path. If decoding fails, b is null and compress throws, so the
     * catch returns the original path.
     */
    public static final String compressImageFile(Context context, String filePath, int requiredWidth, int requiredHeight, boolean isDeleteOldFile) {
        Bitmap b = BitmapHelper.decodeSampledFile(filePath, requiredWidth, requiredHeight);
        File oldFile = new File(filePath);
        String imagePathName = BitmapHelper.getImageCacheDir(context) + oldFile.getName();

        // Orientation is read from the source file because the decoded bitmap carries no EXIF
        // data.
        int readExifRotation = BitmapHelper.readExifRotation(filePath);

        File file;
        FileOutputStream out;
        try {
            if (readExifRotation != 0) {
                b = BitmapHelper.rotateBitmap(b, readExifRotation);
            }
            file = new File(imagePathName);
            out = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 70, out);
            out.close();

            // deleteOnExit only schedules removal for when the VM ends, not now.
            if (isDeleteOldFile)
                oldFile.deleteOnExit();
        } catch (Exception e) {
            Log.e("BitmapHelper-->" + "compressBitmap", e.getMessage() + "");
            // Nothing was written: the caller keeps the original file.
            return filePath;
        }
        return imagePathName;
    }

    @Deprecated
    public static final Bitmap decodeStreamScaled(InputStream stream, int maxWidth, int maxHeight, boolean fit) {
        final Bitmap original = BitmapFactory.decodeStream(stream);
        return scaleBitmap(original, maxWidth, maxHeight, fit);
    }

    /**
     * Buffers the whole stream into a byte array because the two-pass decode reads the data twice
     * and a stream can be read only once. Any exception returns null, and the stream is closed
     * only on the success path.
     */
    public static final Bitmap decodeStreamSampled(InputStream stream, int requiredWidth, int requiredHeight) {
        Bitmap result = null;

        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final ReadableByteChannel input = Channels.newChannel(stream);
            final ByteBuffer buffer = ByteBuffer.allocate(1024);

            while (input.read(buffer) != -1) {
                buffer.flip();
                while (buffer.hasRemaining()) {
                    output.write(buffer.get());
                }
                buffer.clear();
            }

            final byte[] array = output.toByteArray();
            result = decodeByteArraySampled(array, requiredWidth, requiredHeight);

            stream.close();
            input.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Uses the same bounds-then-pixels sequence as decodeSampledFile, over the whole array.
     */
    public static final Bitmap decodeByteArraySampled(byte[] array, int requiredWidth, int requiredHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(array, 0, array.length, options);
        options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(array, 0, array.length, options);
    }

    @Deprecated
    public static final Bitmap decodeResourceScaled(Resources resources, int id, int maxWidth, int maxHeight, boolean fit) {
        final Bitmap original = BitmapFactory.decodeResource(resources, id);
        return scaleBitmap(original, maxWidth, maxHeight, fit);
    }

    public static final Bitmap decodeResourceSampled(Resources resources, int id, int requiredWidth, int requiredHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);
        options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }

    @Deprecated
    public static final Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight, boolean fit) {
        // Returns the input unchanged when it is null, when either limit is zero, or when it
        // already fits both limits.
        if (bitmap == null || maxWidth == 0 || maxHeight == 0) {
            return bitmap;
        }

        if (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight) {
            return bitmap;
        }

        final Matrix matrix = new Matrix();
        // Ratios are truncated to four decimals, so 1000/3000 gives 0.3333. For 2000x1000 into
        // 500x500, widthRatio is 0.25 and heightRatio 0.5. fit scales both axes by 0.25 to give
        // 500x250; otherwise the image is stretched to 500x500.
        final float widthRatio = new BigDecimal(maxWidth).divide(new BigDecimal(bitmap.getWidth()), 4, RoundingMode.DOWN).floatValue();
        final float heightRatio = new BigDecimal(maxHeight).divide(new BigDecimal(bitmap.getHeight()), 4, RoundingMode.DOWN).floatValue();

        float scaleWidth;
        float scaleHeight;
        if (fit) {
            // keep the aspect ratio by using the smaller ratio on both axes
            scaleWidth = scaleHeight = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        } else {
            scaleWidth = widthRatio;
            scaleHeight = heightRatio;
        }

        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Encodes the bitmap as PNG so decodeByteArraySampled can downsample an in-memory bitmap. The
     * original is returned if an IOException is thrown.
     */
    public static final Bitmap recompressSampled(Bitmap original, int requiredWidth, int requiredHeight) {
        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            original.compress(Bitmap.CompressFormat.PNG, 100, output);
            original = decodeByteArraySampled(output.toByteArray(), requiredWidth, requiredHeight);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return original;
    }

    /**
     * Starts from a PNG encoding and, while it exceeds size bytes, re-encodes as JPEG at 90, 80
     * and so on down to 0, at most ten tries. After quality 0 the counter drops to -10 and the
     * loop stops even if the data is still too large. The last bytes are decoded into a new
     * bitmap, or null on failure.
     */
    public static final Bitmap compressBitmapToSize(Bitmap src, long size) {
        Bitmap res = null;
        try {

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            src.compress(Bitmap.CompressFormat.PNG, 100, output);

            // PNG has no quality to lower: over the size, JPEG steps down from 90 to 0.
            int quality = 90;
            while (output.toByteArray().length > size && quality >= 0) {

                output.reset();
                src.compress(Bitmap.CompressFormat.JPEG, quality, output);
                quality -= 10;

            }
            byte[] array = output.toByteArray();
            res = BitmapFactory.decodeByteArray(array,0,array.length);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns the folder path with a trailing separator so callers can append a file name
     * directly, creating the folders first if they are absent.
     */
    public static String getImageCacheDir(Context context) {
        StringBuilder builder = new StringBuilder();
        String rootDir = null;
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.append(File.separator);
        builder.append(TEMP_FILES_FOLDER);
        builder.append(File.separator);
        rootDir = builder.toString();
        File file = new File(rootDir);
        if (!file.exists())
            file.mkdirs();
        return rootDir;
    }
}
