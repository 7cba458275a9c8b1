package com.pellezo.artifact.util;

/**
 * 生成文件名的util
 */
public class FileNameUtil {

    /**
     * 文件名前缀: 当前时间, 使同名的文件不会互相覆盖
     *
     * @return 如 2018-01-31-10-20-30_
     */
    public static String getPrefix() {
        return ViewUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd-hh-mm-ss") + "_";
    }
}
