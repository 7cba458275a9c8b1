/*
 * Carries one status string, CreateState, which stays null until its setter is called.
 */
package com.pellezo.artifact.bean;

public class Register {

    private String CreateState;

    public String getCreateState() {
        return CreateState;
    }

    public void setCreateState(String CreateState) {
        this.CreateState = CreateState;
    }
}
