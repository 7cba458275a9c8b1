/*
 * Holds two independent strings, front and behind, each null until set. No check or default is
 * applied.
 */
package com.pellezo.artifact.bean;

public class SettingBean {

    private String front;

    private String behind;

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getBehind() {
        return behind;
    }

    public void setBehind(String behind) {
        this.behind = behind;
    }


}
