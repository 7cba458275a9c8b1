package com.pellezo.artifact.presenter;

/**
 * An item's click (open) and long click, addressed by list position.
 */
public interface ItemActionListener {
    void onItemOpen(int position);
    void onItemLongClick(int position);
}
