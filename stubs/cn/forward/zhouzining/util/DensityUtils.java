/*
 * Stand-in for the zhouzining utility library (DensityUtils), written for this project from its
 * callers: converts density-independent pixels to pixels.
 */
package cn.forward.zhouzining.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
