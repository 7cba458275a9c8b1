/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * the settings a drawing screen keeps for its GraffitiView.
 */
package cn.hzw.graffiti;

public class GraffitiParams {

    /** Path of the picture being drawn on. */
    public String imagePath;

    /** Where the caller saves the finished picture: a file, or a folder when {@link #savePathIsDir} is true. */
    public String savePath;

    /** Whether {@link #savePath} names a folder. */
    public boolean savePathIsDir;

    /** Path of an image that the eraser shows; null: the eraser restores the picture itself. */
    public String eraserPath;

    /** Whether the eraser image {@link #eraserPath} is stretched over the picture (else tiled at its own size). */
    public boolean eraserImageIsResizeable;

    /** Whether strokes and items also show outside the picture's area in the view. */
    public boolean isDrawableOutside;

    /** Paint size, in picture pixels. */
    public float paintSize;
}
