/*
 * Base for RecyclerView adapters that inflate one layout, chosen by the subclass through
 * getLayoutId, into a plain holder for every view type, leaving subclasses only the binding.
 */
package com.pellezo.artifact.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<C> extends RecyclerView.Adapter {

    public C context;

    public BaseRecyclerAdapter(C context) {
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * context is cast to Context here, so C must be a Context subtype or inflation throws
     * ClassCastException; viewType is ignored.
     */
    public BaseRecyclerAdapter<C>.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId();
        // Inflating against the parent, unattached, keeps the layout_* attributes on the layout's root.
        View view = LayoutInflater.from((Context) context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    protected abstract int getLayoutId();
}
