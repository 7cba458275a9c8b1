/*
 * Holds a CodeState, a Message and two lists of strings, Template and WorksCode, each null until
 * set.
 */
package com.pellezo.artifact.bean;

import java.util.List;

/**
 * 图片的ID
 */

public class ImageId {

    private String CodeState;
    private String Message;
    /**
     * Both lists are handed out as the same references that were set, not copies, so edits through
     * a getter change this object.
     */
    private List<String> Template;
    private List<String> WorksCode;

    public String getCodeState() {
        return CodeState;
    }

    public String getMessage() {
        return Message;
    }

    public List<String> getTemplate() {
        return Template;
    }

    public List<String> getWorksCode() {
        return WorksCode;
    }

    public void setCodeState(String CodeState) {
        this.CodeState = CodeState;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setTemplate(List<String> Template) {
        this.Template = Template;
    }

    public void setWorksCode(List<String> WorksCode) {
        this.WorksCode = WorksCode;
    }
}
