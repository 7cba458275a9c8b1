/*
 * Swaps SearchActivity's button as the search field empties or fills.
 */
package com.pellezo.artifact.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellezo.artifact.activity.SearchActivity;

/**
 * 搜索框的输入监听: 有文字时显示"确定", 清空时显示"取消"
 */
public class SearchTextWatcher implements TextWatcher {

    private final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after every edit, so pasting or clearing all text at once also switches the
        // button.
        if (s.length() > 0) {
            activity.showConfirmButton();
        } else {
            activity.showCancelButton();
        }
    }
}
