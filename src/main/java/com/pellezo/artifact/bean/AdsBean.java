/*
 * Holds a response code, message, server time and a list of ListBean entries, each with display
 * and id ints, LogoUrl, APP, SharUrl, APPName and two day counts.
 */
package com.pellezo.artifact.bean;

import java.util.List;

public class AdsBean {

    private String code;
    private String msg;
    /**
     * Kept as text, so any use as a time needs parsing by whoever reads it.
     */
    private String servertime;
    /**
     * Null until set. setList stores the given list itself, not a copy, so later changes to that
     * list show through getList.
     */
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getServertime() {
        return servertime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the list. Its int fields read 0 when never set, while its String fields start
     * null.
     */
    public static class ListBean {

        /**
         * A plain int, so a missing value can't be told apart from 0.
         */
        private int Display;
        private int Id;
        private String LogoUrl;
        private String APP;
        private String SharUrl;
        private String APPName;
        /**
         * Day and ShareDay are plain ints: a value never set reads 0, the same as an explicit 0.
         */
        private int Day;
        private int ShareDay;

        public int getDisplay() {
            return Display;
        }

        public int getId() {
            return Id;
        }

        public String getLogoUrl() {
            return LogoUrl;
        }

        public String getAPP() {
            return APP;
        }

        public String getSharUrl() {
            return SharUrl;
        }

        public String getAPPName() {
            return APPName;
        }

        public int getDay() {
            return Day;
        }

        public int getShareDay() {
            return ShareDay;
        }

        public void setDisplay(int Display) {
            this.Display = Display;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setLogoUrl(String LogoUrl) {
            this.LogoUrl = LogoUrl;
        }

        public void setAPP(String APP) {
            this.APP = APP;
        }

        public void setSharUrl(String SharUrl) {
            this.SharUrl = SharUrl;
        }

        public void setAPPName(String APPName) {
            this.APPName = APPName;
        }

        public void setDay(int Day) {
            this.Day = Day;
        }

        public void setShareDay(int ShareDay) {
            this.ShareDay = ShareDay;
        }
    }
}
