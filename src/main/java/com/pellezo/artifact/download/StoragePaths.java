package com.pellezo.artifact.download;

import android.os.Environment;

/**
 * Folders on external storage, each ending in "/": rootDir holds saved works, gifDir the GIF
 * being made.
 */
public class StoragePaths {
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/artifact/";
    public static final String gifDir = rootDir + "gif/";
}
