/*
 * Pairs one PersonalWorks record with a boxed Boolean flag. isNormal returns the boxed value,
 * which is null until setNormal runs. Using it directly in a condition before then throws
 * NullPointerException.
 */
package com.pellezo.artifact.bean;

public class ZuoPinShili {
    public PersonalWorks.ResultCodeBean getResultCodeBean() {
        return mResultCodeBean;
    }

    public void setResultCodeBean(PersonalWorks.ResultCodeBean resultCodeBean) {
        mResultCodeBean = resultCodeBean;
    }

    private PersonalWorks.ResultCodeBean mResultCodeBean;

    public Boolean isNormal() {
        return mNormal;
    }

    public void setNormal(Boolean normal) {
        mNormal = normal;
    }

    private Boolean mNormal;

}
