/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * an item on the picture (text or bitmap) that can be selected, moved, resized and recoloured.
 */
package cn.hzw.graffiti;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class GraffitiSelectableItem {

    final GraffitiView.Pen pen;
    float size;
    GraffitiColor color;
    private final int rotate;
    private final int graffitiRotate;
    private float x;
    private float y;
    private final float pivotX;
    private final float pivotY;

    /**
     * @param rotate         the item's own rotation in degrees, about its top left corner
     * @param graffitiRotate the picture's rotation about (pivotX, pivotY) when (x, y) was taken
     * @param x              the item's top left corner, in picture pixels
     */
    GraffitiSelectableItem(GraffitiView.Pen pen, float size, GraffitiColor color, int rotate, int graffitiRotate,
                           float x, float y, float pivotX, float pivotY) {
        this.pen = pen;
        this.size = size;
        this.color = color;
        this.rotate = rotate;
        this.graffitiRotate = graffitiRotate;
        this.x = x;
        this.y = y;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /** The content's bounds, with its top left corner at (0, 0). */
    abstract void bounds(RectF out);

    /** Draws the content with its top left corner at (0, 0). */
    abstract void drawContent(Canvas canvas);

    /** Maps the item's own coordinates to picture pixels. */
    private Matrix matrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);
        matrix.postTranslate(x, y);
        matrix.postRotate(-graffitiRotate, pivotX, pivotY);
        return matrix;
    }

    /** Draws the item; a frame paint, if given, outlines it as the selected one. */
    void draw(Canvas canvas, Paint frame) {
        canvas.save();
        canvas.concat(matrix());
        drawContent(canvas);
        if (frame != null) {
            RectF rect = new RectF();
            bounds(rect);
            rect.inset(-frame.getStrokeWidth() * 2, -frame.getStrokeWidth() * 2);
            canvas.drawRect(rect, frame);
        }
        canvas.restore();
    }

    boolean contains(float px, float py) {
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] point = {px, py};
        inverse.mapPoints(point);
        RectF rect = new RectF();
        bounds(rect);
        return rect.contains(point[0], point[1]);
    }

    /** Moves the item by (dx, dy) picture pixels. */
    void moveBy(float dx, float dy) {
        Matrix toItemFrame = new Matrix();
        toItemFrame.setRotate(graffitiRotate);
        float[] vector = {dx, dy};
        toItemFrame.mapVectors(vector);
        x += vector[0];
        y += vector[1];
    }
}
