/*
 * Holds a result state and a message, both strings that stay null until set. Nothing here checks
 * or interprets them.
 */
package com.pellezo.artifact.bean;

public class XiugaiHead {
    private String resultState;

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    private String Message;
}
