/*
 * Groups four single-method listener interfaces, for checked state, dismissal, toggling and
 * confirmation, under one outer class.
 */
package com.pellezo.artifact.presenter;

public class Callbacks {
    public interface OnCheckedListener {
        void onChecked(boolean checked);
    }

    public interface OnDismissListener {
        public void onDismiss();
    }

    public interface OnToggleListener {
        public void onToggled(boolean toggled);
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }
}
