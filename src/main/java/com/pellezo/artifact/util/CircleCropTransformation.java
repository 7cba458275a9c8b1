/*
 * Cuts the centred square out of the source, paints it through a shader as a filled circle on a
 * pool bitmap, and strokes a white ring over the edge when a border width is set. The result's
 * side is the source's shorter side, whatever outWidth and outHeight ask for.
 */
package com.pellezo.artifact.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 的圆形裁剪变换: 取图片中间的正方形裁成圆形, 外圈描一道白边
 */
public class CircleCropTransformation extends BitmapTransformation {

    //白边的宽度(px)
    private final int borderWidth;

    public CircleCropTransformation(Context context, int borderWidth) {
        super(context);
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Worked case: a 200x120 source gives size 120, x = 40 and y = 0, so the square is the
        // middle 120x120.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool can have no bitmap of this size; a fresh one is made then.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the bitmap: size 120 and border 4 give radius 58, inked from 56
            // to 60.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        // createBitmap can hand back the source itself when the square is the whole image; that
        // bitmap belongs to Glide and is not recycled here.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The border width is part of the id, so Glide caches each width's result apart.
        return "com.pellezo.artifact.util.CircleCropTransformation" + borderWidth;
    }
}
