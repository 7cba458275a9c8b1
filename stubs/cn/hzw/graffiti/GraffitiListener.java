/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * what a GraffitiView reports to the screen that holds it.
 */
package cn.hzw.graffiti;

import android.graphics.Bitmap;

public interface GraffitiListener {

    /**
     * Saved: the picture with everything drawn on it, at the picture's own resolution, and the
     * eraser image the view had loaded (null if none), which is now the receiver's to recycle.
     */
    void onSaved(Bitmap bitmap, Bitmap eraserImage);

    /** The view has been laid out and is ready to draw. */
    void onReady();

    /** A tap with the text or bitmap pen on no item, at (x, y) in picture pixels. */
    void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y);

    /** A text or bitmap item has been selected (true) or deselected (false). */
    void onSelectedItem(GraffitiSelectableItem item, boolean selected);
}
