/*
 * Holds a CodeState and a list of plain strings. The list is stored and returned by reference, so
 * callers share it.
 */
package com.pellezo.artifact.bean;

import java.util.List;

/**
 * 搜索一级
 */

public class HotSearch {

    private String CodeState;
    private List<String> Result_Code;

    public String getCodeState() {
        return CodeState;
    }

    public List<String> getResult_Code() {
        return Result_Code;
    }

    public void setCodeState(String CodeState) {
        this.CodeState = CodeState;
    }

    public void setResult_Code(List<String> Result_Code) {
        this.Result_Code = Result_Code;
    }
}
