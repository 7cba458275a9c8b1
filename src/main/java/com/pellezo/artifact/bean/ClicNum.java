/*
 * Holds a CodeState, a Message and a single ResultCodeBean describing one work, its image type,
 * its owning user and a click count, all as strings.
 */
package com.pellezo.artifact.bean;

public class ClicNum {

    private String CodeState;
    private String Message;
    /**
     * A single object, not a list, and null until set, so check it before reading its fields.
     */
    private ResultCodeBean resultCode;

    public String getCodeState() {
        return CodeState;
    }

    public String getMessage() {
        return Message;
    }

    public ResultCodeBean getResultCode() {
        return resultCode;
    }

    public void setCodeState(String CodeState) {
        this.CodeState = CodeState;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResultCode(ResultCodeBean resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Eleven String fields describing one work and its user. None are checked or converted here.
     */
    public static class ResultCodeBean {

        /**
         * A count stored as text, so parse it before adding. Integer.parseInt("12") + 1 gives 13,
         * while "12" + 1 gives "121".
         */
        private String Click_Number;
        private String Img_Type;
        private String Img_TypeName;
        /**
         * Text with no format fixed here. Converting it to a time is left to whoever reads it.
         */
        private String Timer;
        private String User_ID;
        private String User_Name;
        /**
         * Stored as given. Nothing checks that it forms a valid URL.
         */
        private String User_Top_URL;
        /**
         * Kept as a String, so compare ids with equals, not ==, which tests object identity.
         */
        private String Works_ID;
        private String Works_Name;
        private String Works_Type;
        /**
         * Like User_Top_URL, stored unchecked and null until set.
         */
        private String Works_URL;

        public String getClick_Number() {
            return Click_Number;
        }

        public String getImg_Type() {
            return Img_Type;
        }

        public String getImg_TypeName() {
            return Img_TypeName;
        }

        public String getTimer() {
            return Timer;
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

        public void setClick_Number(String Click_Number) {
            this.Click_Number = Click_Number;
        }

        public void setImg_Type(String Img_Type) {
            this.Img_Type = Img_Type;
        }

        public void setImg_TypeName(String Img_TypeName) {
            this.Img_TypeName = Img_TypeName;
        }

        public void setTimer(String Timer) {
            this.Timer = Timer;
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
    }
}
