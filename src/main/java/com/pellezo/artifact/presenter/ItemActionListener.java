package com.pellezo.artifact.presenter;

/**
 * Per-item open and restore actions, addressed by list position.
 */
public interface ItemActionListener {
    void onItemOpen(int position);
    void onItemRestore(int position);
}
