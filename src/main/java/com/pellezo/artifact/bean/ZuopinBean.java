/*
 * Pairs an int img, which is 0 until set, with a boxed Boolean flag that is null until setNormal
 * runs. Unboxing the flag before then throws NullPointerException.
 */
package com.pellezo.artifact.bean;

public class ZuopinBean {
    private int img;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public Boolean isNormal() {
        return mNormal;
    }

    public void setNormal(Boolean normal) {
        mNormal = normal;
    }

    private Boolean mNormal;
}
