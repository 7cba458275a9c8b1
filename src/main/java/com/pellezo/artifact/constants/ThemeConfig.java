/*
 * Holds colors used across the app and the guide page layouts, resolved through AppUtils.getColor
 * when the class is first initialized. Activities read toolbarColor, titleColor and statusBarColor
 * from here when they set up their bars.
 */
package com.pellezo.artifact.constants;

import com.pellezo.artifact.R;
import com.pellezo.artifact.util.AppUtils;

public class ThemeConfig {
    /**
     * The three guide page layouts, listed in the order one, two, three.
     */
    public static final int[] guidePageLayouts = new int[]{
            R.layout.guide_page_one,
            R.layout.guide_page_two,
            R.layout.guide_page_three
    };

    public static final int accentColor = AppUtils.getColor(R.color.accentColor);
    public static final int toolbarColor = AppUtils.getColor(R.color.toolbarColor); // 背景色
    public static final int titleColor = AppUtils.getColor(R.color.titleColor);
    public static final int statusBarColor = AppUtils.getColor(R.color.statusBarColor); // 状态栏颜色
    public static final int primaryColor = AppUtils.getColor(R.color.colorPrimary);
    public static final int secondaryColor = AppUtils.getColor(R.color.colorPrimaryDark);
    /**
     * backgroundColor is the same value as toolbarColor, so changing the toolbar color resource
     * changes both.
     */
    public static final int backgroundColor = toolbarColor;
}
