package com.pellezo.artifact.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存的util: size and clearing of the app's cache folders (the internal and the external cache
 * dir, which hold Glide's disk cache and the HTTP response cache). Call clearCache off the main
 * thread.
 */
public class CacheUtils {

    /**
     * The total size as text, for example "0B", "12.5KB" or "3.21MB".
     */
    public static String getCacheSize() throws Exception {
        Context context = AppUtils.getAppContext();
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearCache() throws Exception {
        Context context = AppUtils.getAppContext();
        Glide.get(context).clearDiskCache();
        deleteDirContent(context.getCacheDir());
        deleteDirContent(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Folders stay, so caches that keep them open (OkHttp's) can still write into them.
                if (child.isDirectory()) {
                    deleteDirContent(child);
                } else {
                    child.delete();
                }
            }
        }
    }

    private static String getFormatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
