/*
 * Holds a response with a state string, a message and a single nested record carrying an image
 * URL, a user id and a user name. Fields stay null until set. getResultCode returns the stored
 * record itself, so changes made through it affect this object.
 */
package com.pellezo.artifact.bean;

public class UserMessage {


    private String resultState;
    /**
     * A single object rather than a list. It is null until setResultCode is called, so check it
     * before reading its fields.
     */
    private ResultCodeBean resultCode;
    private String Message;

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }

    public ResultCodeBean getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCodeBean resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public static class ResultCodeBean {

        private String ImgUrl;
        private String User_ID;
        private String User_Name;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getUser_ID() {
            return User_ID;
        }

        public void setUser_ID(String User_ID) {
            this.User_ID = User_ID;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }
    }
}
