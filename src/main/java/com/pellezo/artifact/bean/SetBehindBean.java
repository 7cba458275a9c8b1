/*
 * Holds two strings, behindFront and behindBehind, each null until its setter runs. Nothing here
 * relates or checks them.
 */
package com.pellezo.artifact.bean;

public class SetBehindBean {


    private String behindFront;

    public String getBehindBehind() {
        return behindBehind;
    }

    public void setBehindBehind(String behindBehind) {
        this.behindBehind = behindBehind;
    }

    private String behindBehind;


    public String getBehindFront() {
        return behindFront;
    }

    public void setBehindFront(String behindFront) {
        this.behindFront = behindFront;
    }
}
