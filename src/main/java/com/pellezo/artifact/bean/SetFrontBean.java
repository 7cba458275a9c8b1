/*
 * Pairs a string with an int. Because img is a primitive it starts at 0 rather than null, so a
 * stored 0 cannot be told apart from a value that was never set.
 */
package com.pellezo.artifact.bean;

public class SetFrontBean {

    private String frontBehind;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    private int img;

    public String getFrontBehind() {
        return frontBehind;
    }

    public void setFrontBehind(String frontBehind) {
        this.frontBehind = frontBehind;
    }
}
