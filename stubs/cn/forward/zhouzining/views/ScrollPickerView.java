/*
 * Stand-in for the zhouzining views library (ScrollPickerView), written for this project from its
 * callers: a horizontal picker of a list of items. The middle item is the selected one; dragging
 * sideways scrolls the items and a tap on a side item brings it to the middle. When the finger
 * lifts on another item than before, OnSelectedListener hears of the new position. Subclasses
 * draw the items.
 */
package cn.forward.zhouzining.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public abstract class ScrollPickerView extends View {
    /** Items shown side by side; the middle one is selected. */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }

    private List<CharSequence> data = new ArrayList<>();
    private int selected;
    /** How far the items are dragged from their resting place, in pixels (to the right > 0). */
    private float offset;
    private float downX;
    private float lastX;
    private boolean dragging;
    private int downSelected;
    private final int touchSlop;
    private OnSelectedListener listener;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows these items with the middle one of the list selected; null shows none. */
    public void setData(List<CharSequence> data) {
        this.data = data == null ? new ArrayList<CharSequence>() : data;
        selected = this.data.size() / 2;
        offset = 0;
        invalidate();
    }

    public List<CharSequence> getData() {
        return data;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /** Draws one item centred on (centerX, centerY); closeness is 1 in the middle, 0 far out. */
    protected abstract void drawItem(Canvas canvas, CharSequence item, float centerX, float centerY, float closeness);

    private float itemWidth() {
        return getWidth() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = itemWidth();
        if (data.isEmpty() || width <= 0) {
            return;
        }
        float middle = getWidth() / 2f;
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int relative = -reach; relative <= reach; relative++) {
            int position = selected + relative;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            float centerX = middle + relative * width + offset;
            float closeness = Math.max(0f, 1f - Math.abs(centerX - middle) / (width * reach));
            drawItem(canvas, data.get(position), centerX, getHeight() / 2f, closeness);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downX = lastX = event.getX();
                dragging = false;
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(x - lastX);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && itemWidth() > 0) {
                    int relative = Math.round((event.getX() - getWidth() / 2f) / itemWidth());
                    selected = Math.max(0, Math.min(data.size() - 1, selected + relative));
                    performClick();
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveBy(float dx) {
        float width = itemWidth();
        if (width <= 0) {
            return;
        }
        offset += dx;
        while (offset > width / 2 && selected > 0) {
            selected--;
            offset -= width;
        }
        while (offset < -width / 2 && selected < data.size() - 1) {
            selected++;
            offset += width;
        }
        if ((selected == 0 && offset > 0) || (selected == data.size() - 1 && offset < 0)) {
            offset = 0;
        }
        invalidate();
    }

    /** Puts the selected item back in the middle and reports it when it changed. */
    private void settle() {
        offset = 0;
        dragging = false;
        invalidate();
        if (selected != downSelected) {
            downSelected = selected;
            if (listener != null) {
                listener.onSelected(this, selected);
            }
        }
    }
}
