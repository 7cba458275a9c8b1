/*
 * Launches activities with an optional typed extra, checks whether a package is installed, opens
 * an app's page in a market app, and exposes the wall clock. startActivityWithExtra adds
 * FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can start the activity, and leaves the
 * extra to putExtraValue, which picks the putExtra overload by runtime type.
 */
package com.pellezo.artifact.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 跳转Intent的util
 */
public class IntentUtil {

    public static void startActivityWithExtra(Context context, Class<? extends Activity> activityClass, Boolean hasExtra, String key, Object value) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // hasExtra is a boxed Boolean, so passing null throws NullPointerException here.
        if (hasExtra) {
            putExtraValue(intent, key, value);
        }
        context.startActivity(intent);
    }

    public static void putExtraValue(Intent intent, String key, Object value) {
        // Only Integer, String, Boolean and Bitmap values are written; any other type, or null, is
        // dropped without error.
        if (value instanceof Integer) {
            intent.putExtra(key, (int) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Bitmap) {
            intent.putExtra(key, (Bitmap) value);
        }
    }

    /**
     * 检查支持包名的应用程序是否安装在当前设备
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // The result is true only when PackageManager finds the package.
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 在应用市场打开给定包名的应用程序
     *
     * @param context
     * @param packageName
     */
    public static void openAppInMarket(Context context, String packageName) {
        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // When no app handles market: links, the ActivityNotFoundException is swallowed and
        // nothing opens.
        try {
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static long currentTimeMillis(){
        return System.currentTimeMillis();
    }
}
