package com.pellezo.artifact.bean;

/**
 * 首页图片集合
 */

public class ImageBean {
    /**
     * A single int that reads 0 until set.
     */
    private int im;

    public int getIm() {
        return im;
    }

    public void setIm(int im) {
        this.im = im;
    }
}
