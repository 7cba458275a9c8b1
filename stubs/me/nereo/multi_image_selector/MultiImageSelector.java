/*
 * Stand-in for the multi-image-selector library (its builder), written for this project from its
 * callers. It starts MultiImageSelectorActivity for a result; the chosen paths come back as a
 * String ArrayList under "select_result".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    private boolean multi;
    private int count = MultiImageSelectorActivity.DEFAULT_COUNT;
    private ArrayList<String> origin;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /**
     * The picker of this stand-in offers no camera entry (every caller turns it off), so the
     * flag changes nothing.
     */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** Multiple mode: several images may be chosen, up to the count limit. */
    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** The most images that multiple mode lets the user choose. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** The paths chosen before, shown as chosen again. */
    public MultiImageSelector origin(ArrayList<String> origin) {
        this.origin = origin;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_MULTI, multi);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_COUNT, count);
        if (origin != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_ORIGIN, new ArrayList<>(origin));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
