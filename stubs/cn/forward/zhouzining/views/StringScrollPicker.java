/*
 * Stand-in for the zhouzining views library (StringScrollPicker), written for this project from
 * its callers: a ScrollPickerView of strings. The middle one is drawn larger and darker.
 */
package cn.forward.zhouzining.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class StringScrollPicker extends ScrollPickerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minTextSize;
    private final float maxTextSize;

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        minTextSize = 14 * scaledDensity;
        maxTextSize = 22 * scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (maxTextSize * 2.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence item, float centerX, float centerY, float closeness) {
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * closeness);
        int grey = (int) (0x99 - (0x99 - 0x33) * closeness);
        paint.setColor(Color.rgb(grey, grey, grey));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(item.toString(), centerX, centerY - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
