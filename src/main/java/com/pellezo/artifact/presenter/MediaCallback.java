package com.pellezo.artifact.presenter;

/**
 * Reports progress, selection, toggle, position, index, count and scale changes to a listener.
 */
public interface MediaCallback {
    void onProgress(int progress);
    void onSelectPath(String result);
    void onToggle(boolean result);
    void onFinish();
    void onPositionChanged(int index);
    void onIndexChanged(int index);
    void onCountChanged(int count);
    public void onScale(float scale);
}
