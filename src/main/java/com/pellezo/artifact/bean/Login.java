/*
 * Holds a single CreateState string, null until set.
 */
package com.pellezo.artifact.bean;

public class Login {
    private String CreateState;

    public String getCreateState() {
        return CreateState;
    }

    public void setCreateState(String createState) {
        CreateState = createState;
    }
}
