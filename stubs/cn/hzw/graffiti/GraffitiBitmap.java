/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * a bitmap (sticker) item; its size is its width in picture pixels, its height keeps the bitmap's
 * proportions.
 */
package cn.hzw.graffiti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class GraffitiBitmap extends GraffitiSelectableItem {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public GraffitiBitmap(GraffitiView.Pen pen, Bitmap bitmap, float size, GraffitiColor color, int bitmapRotate,
                          int graffitiRotate, float x, float y, float pivotX, float pivotY) {
        super(pen, size, color, bitmapRotate, graffitiRotate, x, y, pivotX, pivotY);
        this.bitmap = bitmap;
    }

    /** Replaces the bitmap. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    void bounds(RectF out) {
        if (bitmap == null) {
            out.setEmpty();
        } else {
            out.set(0, 0, size, size * bitmap.getHeight() / bitmap.getWidth());
        }
    }

    @Override
    void drawContent(Canvas canvas) {
        if (bitmap != null) {
            RectF rect = new RectF();
            bounds(rect);
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }
}
