/*
 * Holds a CodeState, a Message and a list of ResultCodeBean comments, each with the commenting
 * user's id and name, the comment text, Key_word_ID and ImgUrl.
 */
package com.pellezo.artifact.bean;

import java.util.List;

public class CommentList {

    private String CodeState;
    private String Message;
    /**
     * Null until set, and shared by reference: the setter keeps the given list, so later edits to
     * it show through getResultCode.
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
         * A String id, so compare with equals. == tests whether the two String objects are the
         * same.
         */
        private String Comment_User_ID;
        private String User_Name;
        /**
         * Text is stored unchanged and may be null, so guard before calling methods on it.
         */
        private String Comment;
        /**
         * Another String id, kept as given with no check against Comment_User_ID.
         */
        private String Key_word_ID;
        /**
         * Null until set. Nothing here checks that it is a usable address.
         */
        private String ImgUrl;

        public String getComment_User_ID() {
            return Comment_User_ID;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public String getComment() {
            return Comment;
        }

        public String getKey_word_ID() {
            return Key_word_ID;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setComment_User_ID(String Comment_User_ID) {
            this.Comment_User_ID = Comment_User_ID;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public void setKey_word_ID(String Key_word_ID) {
            this.Key_word_ID = Key_word_ID;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
