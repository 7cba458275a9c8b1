package com.pellezo.artifact.bean;

public class RecentSample {
    public boolean isDelete() {
        return mIsDelete;
    }

    public void setDelete(boolean delete) {
        mIsDelete = delete;
    }

    private boolean mIsDelete;

    public String getResultCodeBean() {
        return mResultCodeBean;
    }

    public void setResultCodeBean(String resultCodeBean) {
        mResultCodeBean = resultCodeBean;
    }

    private String mResultCodeBean;
}
