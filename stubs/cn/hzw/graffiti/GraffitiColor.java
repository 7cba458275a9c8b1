/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * the colour a GraffitiView paints with, which each new item takes a copy of.
 */
package cn.hzw.graffiti;

public class GraffitiColor {

    final int color;

    GraffitiColor(int color) {
        this.color = color;
    }

    /** A copy of this colour, for a new item to keep as its own. */
    public GraffitiColor copy() {
        return new GraffitiColor(color);
    }
}
