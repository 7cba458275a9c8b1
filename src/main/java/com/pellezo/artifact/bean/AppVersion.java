/*
 * Holds a CodeState, a Message and one nested ResultCodeBean with a version code, version name and
 * Down_Load_URL, all as strings.
 */
package com.pellezo.artifact.bean;

public class AppVersion {

    private String CodeState;
    private String Message;
    /**
     * getResult_Code returns null until set, and reading its fields without a check throws
     * NullPointerException.
     */
    private ResultCodeBean Result_Code;

    public String getCodeState() {
        return CodeState;
    }

    public String getMessage() {
        return Message;
    }

    public ResultCodeBean getResult_Code() {
        return Result_Code;
    }

    public void setCodeState(String CodeState) {
        this.CodeState = CodeState;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResult_Code(ResultCodeBean Result_Code) {
        this.Result_Code = Result_Code;
    }

    public static class ResultCodeBean {

        /**
         * Held as a String, so comparing it with an installed version code needs parsing first.
         * Compared as text, "10" sorts before "9".
         */
        private String VersionCode;
        private String VersionName;
        private String Down_Load_URL;

        public String getVersionCode() {
            return VersionCode;
        }

        public String getVersionName() {
            return VersionName;
        }

        public String getDown_Load_URL() {
            return Down_Load_URL;
        }

        public void setVersionCode(String VersionCode) {
            this.VersionCode = VersionCode;
        }

        public void setVersionName(String VersionName) {
            this.VersionName = VersionName;
        }

        public void setDown_Load_URL(String Down_Load_URL) {
            this.Down_Load_URL = Down_Load_URL;
        }
    }
}
