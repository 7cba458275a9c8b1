/*
 * Carries one string, UploadState, which stays null until its setter is called.
 */
package com.pellezo.artifact.bean;

public class XiugaiTouxiang {

    private String UploadState;

    public String getUploadState() {
        return UploadState;
    }

    public void setUploadState(String UploadState) {
        this.UploadState = UploadState;
    }

}
