/*
 * Pairs an int image id with a text label, stored as given and starting at 0 and null.
 */
package com.pellezo.artifact.bean;

/**
 * 抽屉菜单
 */
public class Bean {
    private int mImg;
    private String mText;

    public int getImg() {
        return mImg;
    }

    public void setImg(int img) {
        mImg = img;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText=text;
    }
}
