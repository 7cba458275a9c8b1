/*
 * Holds a state string and a message with a list of ResultCodeBean items, each with Price, Prop_Id
 * and Prop_Name. The state field here is APIState, not CodeState as in sibling beans.
 */
package com.pellezo.artifact.bean;

import java.util.List;

/**
 * 道具价格
 */

public class Jia {

    private String APIState;
    private String Message;
    private List<ResultCodeBean> resultCode;

    public String getAPIState() {
        return APIState;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultCodeBean> getResultCode() {
        return resultCode;
    }

    public void setAPIState(String APIState) {
        this.APIState = APIState;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResultCode(List<ResultCodeBean> resultCode) {
        this.resultCode = resultCode;
    }

    public static class ResultCodeBean {

        /**
         * Price is text, so parse it before arithmetic. new BigDecimal("1.50") keeps 1.50 exactly,
         * while a null or non-numeric value throws.
         */
        private String Price;
        /**
         * A String id, so compare it with equals, not ==.
         */
        private String Prop_Id;
        private String Prop_Name;

        public String getPrice() {
            return Price;
        }

        public String getProp_Id() {
            return Prop_Id;
        }

        public String getProp_Name() {
            return Prop_Name;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setProp_Id(String Prop_Id) {
            this.Prop_Id = Prop_Id;
        }

        public void setProp_Name(String Prop_Name) {
            this.Prop_Name = Prop_Name;
        }
    }
}
