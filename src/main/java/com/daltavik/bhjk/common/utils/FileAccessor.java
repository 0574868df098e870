/*
 * Builds the app's storage directory paths under the external storage root and creates those
 * directories on request.
 */
package com.daltavik.bhjk.common.utils;

import android.os.Environment;

public class FileAccessor {
    /**
     * Computed once when the class loads, so these paths reflect the storage state at that moment
     * and do not follow later mounts.
     */
    public static final String BASE_FILE_PATH = getExternalStorePath()
            + "/baihui";
    public static final String DCIM_PATH = BASE_FILE_PATH + "/DCIM";
    public static final String CROP_PATH = BASE_FILE_PATH + "/crop";
    public static final String TMP_PATH = BASE_FILE_PATH + "/temp";


    /**
     * Creates the base directory first and its subfolders after it.
     */
    public static void initFileAccess() {
        FileUtils.createDir(BASE_FILE_PATH);
        FileUtils.createDir(DCIM_PATH);
        FileUtils.createDir(CROP_PATH);
        FileUtils.createDir(TMP_PATH);
    }

    public static String getExternalStorePath() {
        if (isExistExternalStore()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath(); // 获取根目录
        } else {
            return null;
        }
    }

    /**
     * MEDIA_MOUNTED means readable and writable; any other state counts as no external storage.
     */
    public static boolean isExistExternalStore() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
