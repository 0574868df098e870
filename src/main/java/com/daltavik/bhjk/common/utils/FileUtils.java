package com.daltavik.bhjk.common.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Creates the directory and any missing parents.
     */
    public static File createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new, not yet existing .jpg file in the DCIM folder, named by the current time.
     */
    public static File createOutputDCIMFile() {
        File dir = createDir(FileAccessor.DCIM_PATH);
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, name + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".jpg");
        }
        return file;
    }

    /**
     * Deletes a file, or everything inside a directory (the directory itself stays).
     */
    public static void delteAllFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        delteAllFiles(child);
                    }
                    child.delete();
                }
            }
        } else {
            file.delete();
        }
    }
}
