package com.pellezo.artifact.constants;

import com.pellezo.artifact.R;
import com.pellezo.artifact.util.AppUtils;

public class ThemeConfig {
    public static final int[] guidePageLayouts = new int[]{
            R.layout.guide_page_one,
            R.layout.guide_page_two,
            R.layout.guide_page_three
    };

    public static final int accentColor = AppUtils.getColor2(R.color.accentColor);
    public static final int toolbarColor = AppUtils.getColor2(R.color.toolbarColor); // 背景色
    public static final int titleColor = AppUtils.getColor2(R.color.titleColor);
    public static final int statusBarColor = AppUtils.getColor2(R.color.statusBarColor); // 状态栏颜色
    public static final int primaryColor = AppUtils.getColor2(R.color.colorPrimary);
    public static final int secondaryColor = AppUtils.getColor2(R.color.colorPrimaryDark);
    public static final int backgroundColor = toolbarColor;
}
