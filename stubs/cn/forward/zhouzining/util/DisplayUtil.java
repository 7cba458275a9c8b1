/*
 * Stand-in for the zhouzining utility library (DisplayUtil), written for this project from its
 * callers: the screen width and dp-to-pixel conversion.
 */
package cn.forward.zhouzining.util;

import android.content.Context;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
