/*
 * Carries a CodeState and a Message as strings. Both read null until their setters run, and
 * neither is validated.
 */
package com.pellezo.artifact.bean;

/**
 * 作品发布
 */

public class FaBiao {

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
