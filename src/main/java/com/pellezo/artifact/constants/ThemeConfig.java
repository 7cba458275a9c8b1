package com.pellezo.artifact.constants;

import com.pellezo.artifact.R;
import com.pellezo.artifact.util.AppUtils;

public class ThemeConfig {
    public static final int[] themeIds = new int[]{
            2130968680,
            2130968681,
            2130968682
    };

    public static final int accentColor = AppUtils.getColor2(2131492914);
    public static final int toolbarColor = AppUtils.getColor2(2131492895); // 背景色
    public static final int titleColor = AppUtils.getColor2(2131492918);
    public static final int statusBarColor = AppUtils.getColor2(2131492905); // 状态栏颜色
    public static final int primaryColor = AppUtils.getColor2(R.color.colorPrimary);
    public static final int secondaryColor = AppUtils.getColor2(R.color.colorPrimaryDark);
    public static final int backgroundColor = toolbarColor;
}
