/*
 * Stand-in for the graffiti library (cn.hzw.graffiti), written for this project from its callers:
 * a view that shows a picture fitted into it and lets the user draw on it (hand writing, arrows,
 * lines, rectangles, circles, an eraser that brings the picture back) and place text and bitmap
 * items that can be selected, moved, resized and recoloured. Everything is kept in picture pixels,
 * so saving renders it at the picture's own resolution.
 */
package cn.hzw.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraffitiView extends View {

    /** What a touch does: HAND and ERASER draw strokes, TEXT and BITMAP select and move items. */
    public enum Pen {
        HAND, ERASER, TEXT, BITMAP
    }

    /** The form a HAND or ERASER stroke takes. */
    public enum Shape {
        HAND_WRITE, ARROW, LINE, HOLLOW_RECT, HOLLOW_CIRCLE
    }

    private final Bitmap picture;
    private final GraffitiListener listener;
    private Bitmap eraserImage;
    private final boolean eraserImageResizeable;
    private BitmapShader eraserShader;

    /** Strokes and items, oldest first; undo takes the last one away. */
    private final List<Object> drawn = new ArrayList<>();
    private Pen pen = Pen.HAND;
    private Shape shape = Shape.HAND_WRITE;
    private float paintSize = 30;
    private GraffitiColor color = new GraffitiColor(Color.RED);
    private boolean drawableOutside;
    private GraffitiSelectableItem selected;
    private boolean ready;

    /** Picture to view: view = picture * scale + (left, top). */
    private float scale = 1;
    private float left;
    private float top;

    private Stroke stroke;
    private boolean movingItem;
    private float lastX;
    private float lastY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param eraserImagePath        an image the eraser shows instead of the picture, or null
     * @param eraserImageResizeable  whether that image is stretched over the picture (else tiled)
     */
    public GraffitiView(Context context, Bitmap bitmap, String eraserImagePath,
                        boolean eraserImageResizeable, GraffitiListener listener) {
        super(context);
        this.picture = bitmap;
        this.listener = listener;
        this.eraserImageResizeable = eraserImageResizeable;
        if (eraserImagePath != null) {
            eraserImage = BitmapFactory.decodeFile(eraserImagePath);
        }
        updateEraserShader();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
    }

    private void updateEraserShader() {
        if (eraserImage == null) {
            eraserShader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else if (eraserImageResizeable) {
            eraserShader = new BitmapShader(eraserImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix stretch = new Matrix();
            stretch.setScale((float) picture.getWidth() / eraserImage.getWidth(),
                    (float) picture.getHeight() / eraserImage.getHeight());
            eraserShader.setLocalMatrix(stretch);
        } else {
            eraserShader = new BitmapShader(eraserImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        scale = Math.min((float) width / picture.getWidth(), (float) height / picture.getHeight());
        left = (width - picture.getWidth() * scale) / 2;
        top = (height - picture.getHeight() * scale) / 2;
        if (!ready) {
            ready = true;
            listener.onReady();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        if (!drawableOutside) {
            canvas.clipRect(0, 0, picture.getWidth(), picture.getHeight());
        }
        framePaint.setStrokeWidth(2 / scale);
        framePaint.setPathEffect(new DashPathEffect(new float[]{8 / scale, 8 / scale}, 0));
        drawPicture(canvas, true);
        canvas.restore();
    }

    /** Draws the picture and everything on it in picture pixels, the selection frame if asked. */
    private void drawPicture(Canvas canvas, boolean showSelection) {
        canvas.drawBitmap(picture, 0, 0, null);
        for (Object thing : drawn) {
            if (thing instanceof GraffitiSelectableItem) {
                ((GraffitiSelectableItem) thing).draw(canvas, showSelection && thing == selected ? framePaint : null);
            } else {
                ((Stroke) thing).draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = (event.getX() - left) / scale;
        float y = (event.getY() - top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (pen == Pen.TEXT || pen == Pen.BITMAP) {
                    GraffitiSelectableItem item = itemAt(x, y);
                    select(item);
                    movingItem = item != null;
                    if (item == null) {
                        listener.onCreateSelectableItem(pen, x, y);
                    }
                } else {
                    stroke = new Stroke(x, y);
                    drawn.add(stroke);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (movingItem && selected != null) {
                    selected.moveBy(x - lastX, y - lastY);
                } else if (stroke != null) {
                    stroke.to(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stroke = null;
                movingItem = false;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** The topmost item of the current pen under (x, y), or null. */
    private GraffitiSelectableItem itemAt(float x, float y) {
        for (int n = drawn.size() - 1; n >= 0; n--) {
            Object thing = drawn.get(n);
            if (thing instanceof GraffitiSelectableItem && ((GraffitiSelectableItem) thing).pen == pen
                    && ((GraffitiSelectableItem) thing).contains(x, y)) {
                return (GraffitiSelectableItem) thing;
            }
        }
        return null;
    }

    private void select(GraffitiSelectableItem item) {
        if (item == selected) {
            return;
        }
        GraffitiSelectableItem old = selected;
        selected = item;
        if (old != null) {
            listener.onSelectedItem(old, false);
        }
        if (item != null) {
            listener.onSelectedItem(item, true);
        }
        invalidate();
    }

    /** Adds a text or bitmap item and selects it. */
    public void addSelectableItem(GraffitiSelectableItem item) {
        drawn.add(item);
        select(item);
        invalidate();
    }

    /** Renders the picture with everything drawn at its own resolution and hands it to the listener. */
    public void save() {
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(result), false);
        Bitmap handedOver = eraserImage;
        if (handedOver != null) {
            // the listener may recycle it, so the eraser goes back to the picture itself
            eraserImage = null;
            updateEraserShader();
        }
        listener.onSaved(result, handedOver);
    }

    /** Clears everything drawn. */
    public void clear() {
        select(null);
        drawn.clear();
        invalidate();
    }

    /** Undoes the last stroke or item. */
    public void undo() {
        if (!drawn.isEmpty()) {
            if (drawn.remove(drawn.size() - 1) == selected) {
                select(null);
            }
            invalidate();
        }
    }

    /** Whether an item is selected. */
    public boolean isSelectedItem() {
        return selected != null;
    }

    public void setSelectedItemSize(float size) {
        if (selected != null) {
            selected.size = size;
            invalidate();
        }
    }

    public void setSelectedItemColor(int color) {
        if (selected != null) {
            selected.color = new GraffitiColor(color);
            invalidate();
        }
    }

    public Pen getPen() {
        return pen;
    }

    /** Changing the pen lets go of the selected item. */
    public void setPen(Pen pen) {
        if (pen != this.pen) {
            this.pen = pen;
            select(null);
        }
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public float getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }

    public GraffitiColor getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = new GraffitiColor(color);
    }

    public void setIsDrawableOutside(boolean drawableOutside) {
        this.drawableOutside = drawableOutside;
        invalidate();
    }

    /** The picture's rotation in degrees: this view always shows it upright. */
    public int getGraffitiRotateDegree() {
        return 0;
    }

    /** The point of the picture it would be rotated about, in picture pixels. */
    public float getOriginalPivotX() {
        return picture.getWidth() / 2f;
    }

    public float getOriginalPivotY() {
        return picture.getHeight() / 2f;
    }

    /** A hand or eraser stroke in picture pixels, in the shape that was chosen when it began. */
    private class Stroke {
        private final Pen strokePen = pen;
        private final Shape strokeShape = shape;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final float startX;
        private final float startY;
        private float endX;
        private float endY;

        Stroke(float x, float y) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(paintSize);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(strokePen == Pen.ERASER ? Color.BLACK : color.color);
            startX = endX = x;
            startY = endY = y;
            path.moveTo(x, y);
            path.lineTo(x, y);
        }

        void to(float x, float y) {
            path.quadTo(endX, endY, (endX + x) / 2, (endY + y) / 2);
            endX = x;
            endY = y;
        }

        void draw(Canvas canvas) {
            paint.setShader(strokePen == Pen.ERASER ? eraserShader : null);
            switch (strokeShape) {
                case ARROW:
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    float length = (float) Math.hypot(endX - startX, endY - startY);
                    float head = Math.min(length, paint.getStrokeWidth() * 3 + 10);
                    double angle = Math.atan2(endY - startY, endX - startX);
                    for (int side = -1; side <= 1; side += 2) {
                        double wing = angle + Math.PI + side * Math.PI / 6;
                        canvas.drawLine(endX, endY, endX + (float) (head * Math.cos(wing)),
                                endY + (float) (head * Math.sin(wing)), paint);
                    }
                    break;
                case LINE:
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    break;
                case HOLLOW_RECT:
                    canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY),
                            Math.max(startX, endX), Math.max(startY, endY), paint);
                    break;
                case HOLLOW_CIRCLE:
                    canvas.drawCircle(startX, startY, (float) Math.hypot(endX - startX, endY - startY), paint);
                    break;
                default:
                    canvas.drawPath(path, paint);
                    break;
            }
        }
    }
}
