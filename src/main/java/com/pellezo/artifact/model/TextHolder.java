package com.pellezo.artifact.model;

/**
 * EventBus event carrying a short text; SettingActivity posts "ok" after a new avatar is uploaded
 * and MeFragment then reloads the user's data.
 */
public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
