package com.pellezo.artifact.model;

/**
 * EventBus event that MemeActivity posts when the navigation bar shows (enabled) or hides, so the
 * screens that open popups at the bottom can allow for it.
 */
public class ToggleHolder {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
