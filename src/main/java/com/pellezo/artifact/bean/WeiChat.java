/*
 * Holds a status string and one nested record of two strings, timestamp and xml. Both are kept as
 * raw text: the timestamp is not turned into a time and the xml is not parsed here, so that work
 * falls to callers. The nested record is null until setResult_Code runs.
 */
package com.pellezo.artifact.bean;

public class WeiChat {

    private ResultCodeBean result_Code;
    private String CodeState;

    public ResultCodeBean getResult_Code() {
        return result_Code;
    }

    public void setResult_Code(ResultCodeBean result_Code) {
        this.result_Code = result_Code;
    }

    public String getCodeState() {
        return CodeState;
    }

    public void setCodeState(String CodeState) {
        this.CodeState = CodeState;
    }

    public static class ResultCodeBean {

        private String timestamp;
        private String xml;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getXml() {
            return xml;
        }

        public void setXml(String xml) {
            this.xml = xml;
        }
    }
}
