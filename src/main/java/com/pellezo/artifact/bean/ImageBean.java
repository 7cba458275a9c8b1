package com.pellezo.artifact.bean;

/**
 * 首页图片集合
 */

public class ImageBean {
    /**
     * A drawable id; reads 0 until set.
     */
    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
