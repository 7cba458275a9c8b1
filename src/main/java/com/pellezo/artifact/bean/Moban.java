/*
 * Holds a CodeState, a Message and a list of ResultCodeBean templates. Each template has an image
 * type, a template id, names, two image URLs and a list of NumberBean items. Every NumberBean
 * carries size, position, font and type values, all as strings, so any layout use must parse them
 * first.
 */
package com.pellezo.artifact.bean;

import java.util.List;

public class Moban {

    private String CodeState;
    private String Message;
    /**
     * Null until set, and shared by reference with whoever called the setter.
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
     * One template. Its Number list is null until set and may be empty, so loops over it need a
     * null check first.
     */
    public static class ResultCodeBean {

        private String Img_Type;
        private String Img_Template_ID;
        private String Img_TypeName;
        /**
         * Img_URL and Img_Visible_URL are two separate strings. Nothing here links or derives one
         * from the other.
         */
        private String Img_URL;
        private String Img_Visible_URL;
        private String Img_Nick_Name;
        /**
         * The setter keeps the given list itself, so adding to that list afterwards changes what
         * getNumber returns.
         */
        private List<NumberBean> Number;

        public String getImg_Type() {
            return Img_Type;
        }

        public String getImg_Template_ID() {
            return Img_Template_ID;
        }

        public String getImg_TypeName() {
            return Img_TypeName;
        }

        public String getImg_URL() {
            return Img_URL;
        }

        public String getImg_Visible_URL() {
            return Img_Visible_URL;
        }

        public String getImg_Nick_Name() {
            return Img_Nick_Name;
        }

        public List<NumberBean> getNumber() {
            return Number;
        }

        public void setImg_Type(String Img_Type) {
            this.Img_Type = Img_Type;
        }

        public void setImg_Template_ID(String Img_Template_ID) {
            this.Img_Template_ID = Img_Template_ID;
        }

        public void setImg_TypeName(String Img_TypeName) {
            this.Img_TypeName = Img_TypeName;
        }

        public void setImg_URL(String Img_URL) {
            this.Img_URL = Img_URL;
        }

        public void setImg_Visible_URL(String Img_Visible_URL) {
            this.Img_Visible_URL = Img_Visible_URL;
        }

        public void setImg_Nick_Name(String Img_Nick_Name) {
            this.Img_Nick_Name = Img_Nick_Name;
        }

        public void setNumber(List<NumberBean> Number) {
            this.Number = Number;
        }

        /**
         * One element of Number. Every field is a String, and none is converted or range-checked
         * here.
         */
        public static class NumberBean {

            /**
             * Held as text: Float.parseFloat("14") gives 14.0, and a null value throws.
             */
            private String font_Size;
            /**
             * Img_Height, Img_Left, Img_Top and Img_Width are four independent strings. Each must
             * be parsed on its own, and nothing checks that they are present together.
             */
            private String Img_Height;
            private String Img_Left;
            /**
             * Img_TempType and TemplateType are separate fields, and setting one leaves the other
             * unchanged.
             */
            private String Img_TempType;
            private String Img_Top;
            private String Img_Width;
            /**
             * Stored as a plain string. Turning it into a font is not done here.
             */
            private String Typeface;
            private String TemplateType;

            public String getFont_Size() {
                return font_Size;
            }

            public String getImg_Height() {
                return Img_Height;
            }

            public String getImg_Left() {
                return Img_Left;
            }

            public String getImg_TempType() {
                return Img_TempType;
            }

            public String getImg_Top() {
                return Img_Top;
            }

            public String getImg_Width() {
                return Img_Width;
            }

            public String getTypeface() {
                return Typeface;
            }

            public String getTemplateType() {
                return TemplateType;
            }

            public void setFont_Size(String font_Size) {
                this.font_Size = font_Size;
            }

            public void setImg_Height(String Img_Height) {
                this.Img_Height = Img_Height;
            }

            public void setImg_Left(String Img_Left) {
                this.Img_Left = Img_Left;
            }

            public void setImg_TempType(String Img_TempType) {
                this.Img_TempType = Img_TempType;
            }

            public void setImg_Top(String Img_Top) {
                this.Img_Top = Img_Top;
            }

            public void setImg_Width(String Img_Width) {
                this.Img_Width = Img_Width;
            }

            public void setTypeface(String Typeface) {
                this.Typeface = Typeface;
            }

            public void setTemplateType(String TemplateType) {
                this.TemplateType = TemplateType;
            }
        }
    }
}
