/*
 * Asks the package manager which camera features the device reports.
 */
package com.pellezo.artifact.util;

import android.content.pm.PackageManager;

/**
 * 相机相关的检测
 */
public class CameraSupport {

    /**
     * 检测设备是否没有相机
     *
     * @return 没有任何相机时返回true
     */
    public static boolean lacksCamera() {
        PackageManager packageManager = AppUtils.getAppContext().getPackageManager();
        // FEATURE_CAMERA means a back-facing camera, so a device with only a front camera still
        // counts as having one.
        return !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }
}
