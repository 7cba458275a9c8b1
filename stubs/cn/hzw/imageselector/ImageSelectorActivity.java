/*
 * Stand-in for the image selector screen of the graffiti library (cn.hzw.imageselector), written
 * for this project from its callers. It is the same media-store picker as the
 * multi-image-selector stand-in and returns the chosen paths as a String ArrayList under
 * "key_path".
 */
package cn.hzw.imageselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ImageSelectorActivity extends MultiImageSelectorActivity {

    /**
     * Opens the picker for a result under requestCode. selected holds paths chosen before (may be
     * null); multi lets several images be chosen, otherwise a tap returns one.
     */
    public static void startActivityForResult(int requestCode, Activity activity, ArrayList<String> selected, boolean multi) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MULTI, multi);
        if (selected != null) {
            intent.putStringArrayListExtra(EXTRA_ORIGIN, selected);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String resultKey() {
        return "key_path";
    }
}
