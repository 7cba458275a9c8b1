/*
 * Stand-in for the XRecyclerView library, written for this project from its callers: a
 * RecyclerView with header views and pull-to-refresh / load-more reported to a LoadingListener.
 * Header views come before the adapter's items, full width in a grid. A downward drag of 60dp
 * or more at the top, on release, calls LoadingListener.onRefresh() until refreshComplete() is
 * called; when a scroll comes to rest with the last item in view, LoadingListener.onLoadMore() is
 * called once until loadMoreComplete() is called. A plain bar at the top or bottom shows either one
 * in progress.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    /** View types of the header rows: HEADER_TYPE + index of the header. */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    public interface LoadingListener {
        /** Refresh: the list is pulled down at the top. */
        void onRefresh();

        /** Load more: the list is scrolled to its end. */
        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private final Paint barPaint = new Paint();
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY;
    private float pulled;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barPaint.setColor(0xFF3F9FE0);
    }

    /** The stand-in draws one plain progress bar, whatever the style. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The stand-in draws one plain progress bar, whatever the style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Adds a header view after those added before. */
    public void addHeaderView(View header) {
        headers.add(header);
        if (wrapAdapter != null) {
            wrapAdapter.notifyItemInserted(headers.size() - 1);
        }
    }

    /** The refresh has finished. */
    public void refreshComplete() {
        refreshing = false;
        invalidate();
    }

    /** The load-more has finished. */
    public void loadMoreComplete() {
        loadingMore = false;
        invalidate();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        // Item positions in this list are shifted only by the added headers. The library's own
        // wrapper also puts its refresh header row first and a load-more footer row last, so
        // positions there are offset by one more at the start.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        spanHeaders();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanHeaders();
    }

    /** In a grid each header takes a whole row. */
    private void spanHeaders() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            if (items instanceof HeaderSpans) {
                return;
            }
            grid.setSpanSizeLookup(new HeaderSpans(grid, items));
        }
    }

    private class HeaderSpans extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup items;

        HeaderSpans(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup items) {
            this.grid = grid;
            this.items = items;
        }

        @Override
        public int getSpanSize(int position) {
            return position < headers.size() ? grid.getSpanCount() : items.getSpanSize(position - headers.size());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                pulled = canScrollVertically(-1) ? 0 : Math.max(0, pulled + dy);
                break;
            case MotionEvent.ACTION_UP:
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (pulled >= threshold && !refreshing && loadingListener != null) {
                    refreshing = true;
                    invalidate();
                    loadingListener.onRefresh();
                }
                pulled = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulled = 0;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !loadingMore && !refreshing
                && wrapAdapter != null && wrapAdapter.inner.getItemCount() > 0 && lastItemShown()) {
            loadingMore = true;
            invalidate();
            loadingListener.onLoadMore();
        }
    }

    private boolean lastItemShown() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition() >= layout.getItemCount() - 1;
        }
        return !canScrollVertically(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float bar = 4 * getResources().getDisplayMetrics().density;
        if (refreshing) {
            canvas.drawRect(0, 0, getWidth(), bar, barPaint);
        }
        if (loadingMore) {
            canvas.drawRect(0, getHeight() - bar, getWidth(), getHeight(), barPaint);
        }
    }

    /** The caller's adapter behind the header rows; its changes are passed on shifted by them. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headers.size() + i, toPosition + headers.size() + i);
                }
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int header = viewType - HEADER_TYPE;
            if (header >= 0 && header < headers.size()) {
                View view = headers.get(header);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size(), payloads);
            }
        }
    }
}
