/*
 * Holds a CodeState, a Message and a list of ResultCodeBean works. Each work combines image type,
 * work ids and URLs, the owning user, a click count and drawing values for content, delay, px,
 * font size and position. All sixteen fields are strings stored as given.
 */
package com.pellezo.artifact.bean;

import java.util.List;

/**
 * 竖向原创
 */

public class OriginalZoupin {

    private String CodeState;
    private String Message;
    /**
     * Null until set. The setter keeps the caller's list, so changes made through either reference
     * are shared.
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
     * Each getter returns its field unchanged, and each field is null until the matching setter
     * runs.
     */
    public static class ResultCodeBean {

        private String Img_Type;
        private String Img_TypeName;
        private String Img_URL;
        /**
         * A String id, so compare with equals. == only matches the same String object.
         */
        private String Works_ID;
        private String Works_Name;
        private String Works_Type;
        private String Works_URL;
        /**
         * Also a String id, so the same equals rule applies as for Works_ID.
         */
        private String User_ID;
        private String User_Name;
        /**
         * Not checked to be a valid address.
         */
        private String User_Top_URL;
        /**
         * A count held as text: Integer.parseInt("7") + 1 gives 8, while "7" + 1 gives "71".
         */
        private String Click_Number;
        /**
         * A single String here, whereas GifModel keeps Img_Content as a String array, so moving a
         * value between the two needs an explicit conversion.
         */
        private String Img_Content;
        /**
         * Text, so parse it before using it as a time. A null value makes Integer.parseInt throw.
         */
        private String Delay;
        /**
         * Px and Font_Size are text as in GifModel, and each needs its own parse and null check.
         */
        private String Px;
        private String Font_Size;
        /**
         * Stored without any format check. How it is laid out is up to the reader.
         */
        private String Position;

        public String getImg_Type() {
            return Img_Type;
        }

        public String getImg_TypeName() {
            return Img_TypeName;
        }

        public String getImg_URL() {
            return Img_URL;
        }

        public String getWorks_ID() {
            return Works_ID;
        }

        public String getWorks_Name() {
            return Works_Name;
        }

        public String getWorks_Type() {
            return Works_Type;
        }

        public String getWorks_URL() {
            return Works_URL;
        }

        public String getUser_ID() {
            return User_ID;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public String getUser_Top_URL() {
            return User_Top_URL;
        }

        public String getClick_Number() {
            return Click_Number;
        }

        public String getImg_Content() {
            return Img_Content;
        }

        public String getDelay() {
            return Delay;
        }

        public String getPx() {
            return Px;
        }

        public String getFont_Size() {
            return Font_Size;
        }

        public String getPosition() {
            return Position;
        }

        public void setImg_Type(String Img_Type) {
            this.Img_Type = Img_Type;
        }

        public void setImg_TypeName(String Img_TypeName) {
            this.Img_TypeName = Img_TypeName;
        }

        public void setImg_URL(String Img_URL) {
            this.Img_URL = Img_URL;
        }

        public void setWorks_ID(String Works_ID) {
            this.Works_ID = Works_ID;
        }

        public void setWorks_Name(String Works_Name) {
            this.Works_Name = Works_Name;
        }

        public void setWorks_Type(String Works_Type) {
            this.Works_Type = Works_Type;
        }

        public void setWorks_URL(String Works_URL) {
            this.Works_URL = Works_URL;
        }

        public void setUser_ID(String User_ID) {
            this.User_ID = User_ID;
        }

        public void setUser_Name(String User_Name) {
            this.User_Name = User_Name;
        }

        public void setUser_Top_URL(String User_Top_URL) {
            this.User_Top_URL = User_Top_URL;
        }

        public void setClick_Number(String Click_Number) {
            this.Click_Number = Click_Number;
        }

        public void setImg_Content(String Img_Content) {
            this.Img_Content = Img_Content;
        }

        public void setDelay(String Delay) {
            this.Delay = Delay;
        }

        public void setPx(String Px) {
            this.Px = Px;
        }

        public void setFont_Size(String Font_Size) {
            this.Font_Size = Font_Size;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }
    }
}
