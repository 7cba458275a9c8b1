/*
 * Holds a CodeState and a Message as plain strings, both null until set. Nothing here interprets
 * the state value.
 */
package com.pellezo.artifact.bean;

/**
 * 判断是否关注
 */

public class CheckAttention {

    private String CodeState;
    private String Message;

    public String getCodeState() {
        return CodeState;
    }

    public String getMessage() {
        return Message;
    }

    public void setCodeState(String CodeState) {
        this.CodeState = CodeState;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
