package com.pellezo.artifact.bean;

/**
 * 抽屉菜单
 */
public class Bean {
    /**
     * One drawer entry. The int defaults to 0 and the label to null until set.
     */
    private int mImg;
    private String mString;

    public int getImg() {
        return mImg;
    }

    public void setImg(int img) {
        mImg = img;
    }

    public String getString() {
        return mString;
    }

    public void setString(String string) {
        mString=string;
    }
}
