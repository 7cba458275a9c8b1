/*
 * Helpers for views and display: dp and sp to pixel conversion, inflation, a child-view lookup
 * cache kept in the parent view's tag, and screen size read through MyApplication's context. It
 * also renders ints as Chinese numerals, formats timestamps and guards against rapid clicks.
 * numberToChinese splits the number into four-digit groups and calls convertChunk on each group.
 * The click guard keeps one static timestamp shared by all callers.
 */
package com.pellezo.artifact.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pellezo.artifact.onebaseapplication.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 针对于View的util类
 */
public class ViewUtil {


    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 2.75
        // and 10dp give 27.5 + 0.5, which is 28.
        return (int) (scale * dipValue + 0.5f);
    }

    public static View inflateView(Context context, int layoutId) {
        // With a null root, the layout's root LayoutParams are not applied until the view is added
        // to a parent.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View parentView, int id) {
        // The parent's tag must be unset or this cache, or the cast throws ClassCastException. An
        // id that is not found is cached as null, so the next call looks it up again.
        SparseArray<View> viewCache = (SparseArray<View>) parentView.getTag();
        if (null == viewCache) {
            viewCache = new SparseArray<>();
            parentView.setTag(viewCache);
        }

        View child = viewCache.get(id);
        if (null == child) {
            child = parentView.findViewById(id);
            viewCache.put(id, child);
        }
        return (T) child;
    }

    public static int getScreenWidth() {
        Display display = ((WindowManager) (MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        return display.getWidth();
    }

    public static int getScreenHeight() {
        Display display = ((WindowManager) (MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        return display.getHeight();
    }

    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, unlike density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (fontScale * spValue + 0.5f);
    }

    /**
     * 中文数字字符表示
     */
    private static String[] chineseDigits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * 十进制中的权位，千,百,十
     */
    private static String[] smallUnits = new String[]{"", "十", "百", "千"};
    /**
     * 十进制中的权位，个,万,亿
     */
    private static String[] bigUnits = new String[]{"", "万", "亿"};

    /**
     * 以字符串返回中文的数字,如果数字为0返回零
     *
     * @param number
     * @return
     */
    public static String numberToChinese(int number) {

        // lastNum marks that the lower group just handled was 1 to 999, so a 零 joins it to the
        // next group. For example, 10005 gives 五, then 零五, then 一万零五. Negative input skips the
        // loop and returns an empty string.
        int lastNum = 0;
        if (number == 0) {
            return chineseDigits[0];
        }

        String result = "";
        // 四个数字一节处理，超过四位的循环处理
        for (int unitIndex = 0; number > 0; unitIndex++) {
            // 最低四位数字转换为汉字
            int num = number % 10000;
            if (lastNum != 0) {
                result = chineseDigits[0] + result;
            }
            String temp = convertChunk(num);
            if (num != 0) {
                temp = temp + bigUnits[unitIndex];
            }
            result = temp + result;
            if (num < 1000 && num > 0) {
                lastNum = 1;
            } else {
                lastNum = 0;
            }
            number = number / 10000;
        }

        // A two- or three-character result containing 一十 drops its first character, so 10 becomes
        // 十 and 15 becomes 十五.
        if (result.length() == 2 || result.length() == 3) {
            if (result.contains("一十")) {
                result = result.substring(1, result.length());
            }
        }
        // Longer results that start with 一十 are handled here: 150000 gives 一十五万, which becomes
        // 十五万.
        if (result.indexOf("一十") == 0) {
            result = result.replaceFirst("一十", "十");
        }

        return result;
    }

    /**
     * 将四位转换为汉字，0811会转换为八百一十一
     *
     * @param num <0～9999之间的数字>
     * @return 转换结果
     */
    private static String convertChunk(int num) {

        StringBuilder result = new StringBuilder();
        // zeroFlag starts true, so trailing zeros add nothing, and each run of inner zeros adds a
        // single 零: 1001 gives 一, then 零一, then 一千零一.
        boolean zeroFlag = true;
        // 十进制中的权位index
        int unitIndex = 0;
        while (num > 0) {
            // 获取对应的值
            int v = num % 10;
            if (v == 0) {
                // 只有实际需要添加零时才添加，且之后不会再添加
                if (!zeroFlag) {
                    result.insert(0, chineseDigits[0]);
                    zeroFlag = true;
                }
            } else {
                // 需要添加单位
                result.insert(0, smallUnits[unitIndex]);
                result.insert(0, chineseDigits[v]);
                zeroFlag = false;
            }

            // 十进制中的权位数自增
            unitIndex++;
            num = num / 10;
        }

        return result.toString();
    }

    /**
     * 获取格式化的时间
     *
     * @param time    时间戳
     * @param pattern 格式 "yyyy-MM-dd HH:mm:ss"
     * @return date
     */
    public static String formatDate(long time, String pattern) {
        Date date = new Date(time);
        // The pattern is applied in the default locale and time zone, and a new formatter is built
        // on each call.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Shared by every caller, so a click on any button resets the window for all of them.
     */
    private static long lastClickTime;

    /*
     * 防止button连续点击
     */
    public static boolean isRapidClick(long threshold) {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        lastClickTime = time;
        // Elapsed time must be strictly positive, so two calls in the same millisecond return
        // false; the first call usually returns false because lastClickTime starts at 0, and every
        // call updates the timestamp.
        if (0 < elapsed && elapsed < threshold) {
            return true;
        }
        return false;
    }
}
