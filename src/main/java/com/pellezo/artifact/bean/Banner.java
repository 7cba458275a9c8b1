/*
 * Holds a CodeState, a Message and a list of ResultCodeBean slides, each with Id, ClickUrl,
 * PhotoUrl and state as strings.
 */
package com.pellezo.artifact.bean;

import java.util.List;

/**
 * 图片轮播
 */

public class Banner {

    private String CodeState;
    private String Message;
    /**
     * Null until set. The setter keeps the caller's list itself, so changes to it show through
     * getResultCode.
     */
    private List<ResultCodeBean> resultCode;

    public String getCodeState() {
        return CodeState;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultCodeBean> getResultCode() {
        return resultCode;
    }

    public void setCodeState(String CodeState) {
        this.CodeState = CodeState;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResultCode(List<ResultCodeBean> resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * One slide. All four fields are Strings, including Id and state, so any numeric or flag test
     * on them works on text.
     */
    public static class ResultCodeBean {

        private String Id;
        private String ClickUrl;
        private String PhotoUrl;
        private String state;

        public String getId() {
            return Id;
        }

        public String getClickUrl() {
            return ClickUrl;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public String getState() {
            return state;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setClickUrl(String ClickUrl) {
            this.ClickUrl = ClickUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
