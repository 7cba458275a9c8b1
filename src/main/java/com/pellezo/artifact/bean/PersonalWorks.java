/*
 * Holds one response made of a status code, a message and a list of work records, all kept as
 * plain strings. Nothing here parses, checks or converts a value. Each setter stores the given
 * reference and each getter returns it unchanged, so every field stays null until it is set. The
 * list passed to setResultCode is the same list that getResultCode later returns, and any change
 * made to it shows through both. ZuoPinShili also carries the nested record type, together with a
 * flag.
 */
package com.pellezo.artifact.bean;

import java.util.List;

public class PersonalWorks {



    /**
     * Status and message sit beside the list, and nothing here links them, so any status can
     * arrive with a null or empty list.
     */
    private String CodeState;

    public String getCodeState() {
        return CodeState;
    }

    public String getMessage() {
        return Message;
    }

    private String Message;

    /**
     * Returns the stored list itself rather than a copy. It is null if setResultCode was never
     * called, so callers that iterate it must check for null first.
     */
    public List<ResultCodeBean> getResultCode() {
        return resultCode;
    }

    public void setCodeState(String codeState) {
        CodeState = codeState;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setResultCode(List<ResultCodeBean> resultCode) {
        this.resultCode = resultCode;
    }

    private List<ResultCodeBean> resultCode;


    /**
     * One work record with sixteen string fields. Values that read like counts, delays, sizes or
     * positions (Click_Number, Delay, Font_Size, Position, Px) are still strings. Any arithmetic
     * on them needs parsing by the caller, and the caller must handle null and non-numeric text.
     */
    public static class ResultCodeBean {
        private String Click_Number;


        private String Delay;
        private String Font_Size;
        private String Img_Content;
        private String Img_Type;
        private String Img_TypeName;
        private String Img_URL;
        private String Position;
        private String Px;
        private String User_ID;
        private String User_Name;
        private String User_Top_URL;
        private String Works_ID;
        private String Works_Name;
        private String Works_Type;
        private String Works_URL;

        public String getClick_Number() {
            return Click_Number;
        }

        public String getDelay() {
            return Delay;
        }

        public String getFont_Size() {
            return Font_Size;
        }

        public String getImg_Content() {
            return Img_Content;
        }

        public String getImg_Type() {
            return Img_Type;
        }

        public String getImg_TypeName() {
            return Img_TypeName;
        }

        public String getImg_URL() {
            return Img_URL;
        }

        public String getPosition() {
            return Position;
        }

        public String getPx() {
            return Px;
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

        public void setClick_Number(String click_Number) {
            Click_Number = click_Number;
        }



        public void setDelay(String delay) {
            Delay = delay;
        }

        public void setFont_Size(String font_Size) {
            Font_Size = font_Size;
        }

        public void setImg_Content(String img_Content) {
            Img_Content = img_Content;
        }

        public void setImg_Type(String img_Type) {
            Img_Type = img_Type;
        }

        public void setImg_TypeName(String img_TypeName) {
            Img_TypeName = img_TypeName;
        }

        public void setImg_URL(String img_URL) {
            Img_URL = img_URL;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public void setPx(String px) {
            Px = px;
        }

        public void setUser_ID(String user_ID) {
            User_ID = user_ID;
        }

        public void setUser_Name(String user_Name) {
            User_Name = user_Name;
        }

        public void setUser_Top_URL(String user_Top_URL) {
            User_Top_URL = user_Top_URL;
        }

        public void setWorks_ID(String works_ID) {
            Works_ID = works_ID;
        }

        public void setWorks_Name(String works_Name) {
            Works_Name = works_Name;
        }

        public void setWorks_Type(String works_Type) {
            Works_Type = works_Type;
        }

        public void setWorks_URL(String works_URL) {
            Works_URL = works_URL;
        }
    }
}
