/*
 * Tells whether every one of up to four runtime permissions is granted to the app, checking each
 * through the support library's ContextCompat.
 */
package com.pellezo.artifact.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * 检测是否有某权限
     *
     * @param context     上下文
     * @param permissions 所有需要检测的权限
     * @param length      需要检测的权限个数(1~4)
     * @return 授权成功返回true
     */
    public static boolean hasPermissions(Context context, String[] permissions, int length) {
        boolean result = false;
        // Only the first length entries are checked, and && stops at the first one denied. A
        // length outside 1 to 4 returns false, and a length larger than the array throws
        // ArrayIndexOutOfBoundsException.
        switch (length) {
            case 1:
                result = ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED;
                break;
            case 2:
                result = ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED;
                break;
            case 3:
                result = ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, permissions[2]) == PackageManager.PERMISSION_GRANTED;
                break;
            case 4:
                result = ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, permissions[2]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, permissions[3]) == PackageManager.PERMISSION_GRANTED;
                break;
        }

        return result;
    }
}
