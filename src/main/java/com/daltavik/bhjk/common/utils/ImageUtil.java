/*
 * Decodes and shrinks local pictures. Every public method except getDrawable goes through decode,
 * which reads only the bounds first and then decodes with a power-of-two sample size that keeps
 * the longer side within a limit: 320 for thumbnails, 1280 for pictures, 480 for avatars. compress
 * writes the result as JPEG at quality 80 into a new temp file and returns its path, and returns
 * the input path when decoding or writing fails.
 */
package com.daltavik.bhjk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final int THUMB_SIZE = 320;
    private static final int PICTURE_SIZE = 1280;
    private static final int HEAD_SIZE = 480;
    private static final int QUALITY = 80;

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A thumbnail-sized bitmap of the file, or null when it cannot be decoded.
     */
    public static Bitmap getBitmapFromFile(String path) {
        return decode(path, THUMB_SIZE);
    }

    /**
     * @return the path of a compressed JPEG copy in the temp folder, or the given path when the
     * picture cannot be decoded or written
     */
    public static String pictureCompression(String path) {
        return compress(path, PICTURE_SIZE);
    }

    public static String headCompression(String path) {
        return compress(path, HEAD_SIZE);
    }

    /**
     * Decodes with the power-of-two sample size that keeps the longer side within maxSize.
     */
    private static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight without allocating pixels; an
        // unreadable file leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles until the longer side fits: a 4000x3000 picture with maxSize 1280 tries 4000,
        // 2000, then 1000 and stops at sampleSize 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static String compress(String path, int maxSize) {
        Bitmap bitmap = decode(path, maxSize);
        if (bitmap == null) {
            return path;
        }
        FileOutputStream out = null;
        try {
            // createTempFile adds a unique part between prefix and suffix, so repeated
            // compressions don't overwrite each other.
            File file = File.createTempFile("IMG_", ".jpg", FileUtils.createDir(FileAccessor.TMP_PATH));
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // The decoded bitmap is only used for writing, so it is recycled whether the write
            // worked or not.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
