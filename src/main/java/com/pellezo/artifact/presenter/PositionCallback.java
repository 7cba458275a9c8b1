/*
 * Reports a selected int position to whoever implements it.
 */
package com.pellezo.artifact.presenter;

public interface PositionCallback {
    void onPositionSelected(int position);
}
