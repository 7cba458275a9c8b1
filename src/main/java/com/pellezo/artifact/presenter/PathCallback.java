package com.pellezo.artifact.presenter;

/**
 * Receives the progress text to show while a GIF is written, such as "40 %", or "" at the end.
 */
public interface PathCallback {
    void onProgressText(String text);
}
