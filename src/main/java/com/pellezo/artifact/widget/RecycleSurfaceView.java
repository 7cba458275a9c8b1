/*
 * The surface callbacks start a drawing thread and stop it through a shared volatile flag. Each
 * pass decodes one drawable id, clears the surface to transparent, draws the frame at the top-left
 * corner, posts it, recycles the bitmap and sleeps, wrapping from the last id back to the first.
 */
package com.pellezo.artifact.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a frame animation from drawable ids on a surface, decoding one frame at a time and
 * recycling it once drawn, so a long animation never holds all its bitmaps.
 */
public class RecycleSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * A 40 ms pause after each frame caps playback at 25 frames a second; decoding time comes on
     * top.
     */
    private static final long FRAME_DELAY_MS = 40;
    private int[] mBitmapResourceIds;
    private Thread drawThread;
    /**
     * volatile so the drawing thread sees the stop that surfaceDestroyed sets on the UI thread.
     */
    private volatile boolean running;

    public RecycleSurfaceView(Context context) {
        this(context, null);
    }

    public RecycleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawn above the window and translucent, so cleared areas show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void setmBitmapResourceIds(int[] bitmapResourceIds) {
        mBitmapResourceIds = bitmapResourceIds;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
    }

    @Override
    public void run() {
        int index = 0;
        // The ids must be set before the surface is created: if none are set when the loop first
        // checks, the thread ends and only a new surface starts another.
        while (running && mBitmapResourceIds != null && mBitmapResourceIds.length > 0) {
            Bitmap frame = BitmapFactory.decodeResource(getResources(), mBitmapResourceIds[index]);
            // lockCanvas gives null when the surface is gone; the frame is then skipped but still
            // recycled.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (frame != null) {
                    canvas.drawBitmap(frame, 0, 0, null);
                }
                getHolder().unlockCanvasAndPost(canvas);
            }
            if (frame != null) {
                frame.recycle();
            }
            // With 3 ids the index runs 0, 1, 2, 0, 1, ...
            index = (index + 1) % mBitmapResourceIds.length;
            try {
                Thread.sleep(FRAME_DELAY_MS);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once.
                return;
            }
        }
    }
}
