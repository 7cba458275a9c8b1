package com.pellezo.artifact.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 给Gif的帧加文字并合成Gif: draws one caption line onto a copy of a frame, and writes frames as
 * an animated GIF with Glide's encoder. Sizes are in pixels of the frame.
 */
public class WatermarkUtils {

    /**
     * A caption at the top of the frame, starting left pixels in from the left and top edges.
     */
    public static Bitmap addWatermark(Context context, Bitmap src, String text, int textSize, int left) {
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = createPaint(text, textSize, bitmap.getWidth() - 2 * left);
        drawText(new Canvas(bitmap), paint, text, left, left - paint.getFontMetrics().ascent);
        return bitmap;
    }

    /**
     * A caption centred at the bottom of the frame, space pixels above the bottom edge.
     */
    public static Bitmap addWatermarkAtBottom(Context context, Bitmap src, String text, int textSize, int space) {
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = createPaint(text, textSize, bitmap.getWidth() - 2 * space);
        float x = (bitmap.getWidth() - paint.measureText(text)) / 2;
        drawText(new Canvas(bitmap), paint, text, x, bitmap.getHeight() - space - paint.getFontMetrics().descent);
        return bitmap;
    }

    /**
     * Writes the frames to path as a looping GIF of width x height, delay ms per frame.
     */
    public static void encodeGif(String path, List<Bitmap> frames, int delay, int width, int height) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        if (!encoder.start(path)) {
            throw new IOException("cannot write " + path);
        }
        encoder.setRepeat(0);
        encoder.setDelay(delay);
        encoder.setSize(width, height);
        for (Bitmap frame : frames) {
            if (frame.getWidth() != width || frame.getHeight() != height) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            encoder.addFrame(frame);
        }
        if (!encoder.finish()) {
            throw new IOException("cannot write " + path);
        }
    }

    //文字大小超出宽度时缩小到一行放得下
    private static Paint createPaint(String text, int textSize, int maxWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        if (maxWidth > 0 && width > maxWidth) {
            paint.setTextSize(textSize * maxWidth / width);
        }
        return paint;
    }

    //白字黑边,在任何底色上都看得清
    private static void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, paint.getTextSize() / 10));
        paint.setColor(Color.BLACK);
        canvas.drawText(text, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
    }
}
