/*
 * Holds a CodeState, a Message and a list of ResultCodeBean users, each with User_ID, User_Name
 * and ImgUrl as strings.
 */
package com.pellezo.artifact.bean;

import java.util.List;

public class GuanZhuTonyong {

    private String CodeState;
    private String Message;
    /**
     * Null until set. The setter keeps the caller's list rather than a copy, so both sides see the
     * same changes.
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

    public static class ResultCodeBean {

        /**
         * A String id, so compare with equals rather than ==.
         */
        private String User_ID;
        private String User_Name;
        /**
         * Null until set and stored without any check.
         */
        private String ImgUrl;

        public String getUser_ID() {
            return User_ID;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setUser_ID(String User_ID) {
            this.User_ID = User_ID;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
