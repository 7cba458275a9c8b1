/*
 * Carries one State string, which is null until setState is called.
 */
package com.pellezo.artifact.bean;

public class ZhuangTai {

    private String State;

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}
