/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * the settings a drawing screen keeps for its GraffitiView.
 */
package cn.hzw.graffiti;

public class GraffitiParams {

    /** Path of the picture being drawn on. */
    public String a;

    /** Where the caller saves the finished picture: a file, or a folder when {@link #c} is true. */
    public String b;

    /** Whether {@link #b} names a folder. */
    public boolean c;

    /** Path of an image that the eraser shows; null: the eraser restores the picture itself. */
    public String d;

    /** Whether the eraser image {@link #d} is stretched over the picture (else tiled at its own size). */
    public boolean e;

    /** Whether strokes and items also show outside the picture's area in the view. */
    public boolean f;

    /** Paint size, in picture pixels. */
    public float j;
}
