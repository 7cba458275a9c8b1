package com.pellezo.artifact.presenter;

/**
 * Receives a single selected path string.
 */
public interface PathCallback {
    void onPathSelected(String path);
}
