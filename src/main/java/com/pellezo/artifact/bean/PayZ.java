/*
 * Holds CodeState and result_Code as two strings, null until set. Here result_Code is a single
 * string, not a nested object as in several sibling beans.
 */
package com.pellezo.artifact.bean;

public class PayZ {
    private String CodeState;

    private String result_Code;

    public String getCodeState() {
        return CodeState;
    }

    public void setCodeState(String codeState) {
        CodeState = codeState;
    }

    public String getResult_Code() {
        return result_Code;
    }

    public void setResult_Code(String result_Code) {
        this.result_Code = result_Code;
    }
}
