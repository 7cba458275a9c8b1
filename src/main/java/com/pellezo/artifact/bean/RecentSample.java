/*
 * Pairs a path string with a deletion flag. The flag starts false and the path starts null until
 * their setters run.
 */
package com.pellezo.artifact.bean;

public class RecentSample {
    public boolean isDelete() {
        return mIsDelete;
    }

    public void setDelete(boolean delete) {
        mIsDelete = delete;
    }

    private boolean mIsDelete;

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    private String mPath;
}
