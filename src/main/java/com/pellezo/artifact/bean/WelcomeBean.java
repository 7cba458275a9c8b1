/*
 * Holds a response with a status code, a message and a list of entries, each with a state, an id
 * and two URL strings. The getters return the stored references, so the list handed back is the
 * one that was set, and it is null until then.
 */
package com.pellezo.artifact.bean;

import java.util.List;

public class WelcomeBean {


    private String CodeState;
    private String Message;
    private List<ResultCodeBean> resultCode;

    public String getCodeState() {
        return CodeState;
    }

    public void setCodeState(String CodeState) {
        this.CodeState = CodeState;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultCodeBean> getResultCode() {
        return resultCode;
    }

    public void setResultCode(List<ResultCodeBean> resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Id is a String here rather than a number, so comparing ids means string equality. State is
     * text that nothing here interprets.
     */
    public static class ResultCodeBean {

        private String state;
        private String Id;
        private String ClickUrl;
        private String PhotoUrl;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getClickUrl() {
            return ClickUrl;
        }

        public void setClickUrl(String ClickUrl) {
            this.ClickUrl = ClickUrl;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }
    }
}
