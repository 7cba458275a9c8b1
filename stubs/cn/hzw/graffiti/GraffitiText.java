/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * a text item; its size is the text size in picture pixels.
 */
package cn.hzw.graffiti;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class GraffitiText extends GraffitiSelectableItem {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public GraffitiText(GraffitiView.Pen pen, String text, float size, GraffitiColor color, int textRotate,
                        int graffitiRotate, float x, float y, float pivotX, float pivotY) {
        super(pen, size, color, textRotate, graffitiRotate, x, y, pivotX, pivotY);
        this.text = text;
    }

    /** Replaces the text. */
    public void setText(String text) {
        this.text = text;
    }

    private String[] lines() {
        paint.setTextSize(size);
        paint.setColor(color.color);
        return text.split("\n", -1);
    }

    @Override
    void bounds(RectF out) {
        String[] lines = lines();
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        out.set(0, 0, width, lines.length * paint.getFontSpacing());
    }

    @Override
    void drawContent(Canvas canvas) {
        String[] lines = lines();
        for (int n = 0; n < lines.length; n++) {
            canvas.drawText(lines[n], 0, n * paint.getFontSpacing() - paint.ascent(), paint);
        }
    }
}
