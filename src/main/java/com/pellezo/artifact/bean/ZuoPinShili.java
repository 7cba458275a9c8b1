package com.pellezo.artifact.bean;

public class ZuoPinShili {
    public PersonalWorks.ResultCodeBean getResultCodeBean() {
        return mResultCodeBean;
    }

    public void setResultCodeBean(PersonalWorks.ResultCodeBean resultCodeBean) {
        mResultCodeBean = resultCodeBean;
    }

    private PersonalWorks.ResultCodeBean mResultCodeBean;

    public Boolean getBoolean() {
        return mBoolean;
    }

    public void setBoolean(Boolean aBoolean) {
        mBoolean = aBoolean;
    }

    private Boolean mBoolean;

}
