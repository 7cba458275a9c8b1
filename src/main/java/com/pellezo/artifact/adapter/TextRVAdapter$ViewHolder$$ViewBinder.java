/*
 * Binds the TextView and item container of a TextRVAdapter.ViewHolder through ButterKnife's Finder
 * and returns an Unbinder that nulls them. bind creates the bindings first, then resolves mTv
 * before mLlItem, so a missing or mistyped id stops bind at that field. unbind may run once: it
 * clears both fields and the held target, and a repeat call throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class TextRVAdapter$ViewHolder$$ViewBinder<T extends TextRVAdapter.ViewHolder> implements ViewBinder<T> {

    /**
     * Keeps the holder between bind and unbind, and is null afterwards.
     */
    protected static class TextViewHolderBindings<T extends TextRVAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected TextViewHolderBindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.mTv = null;
            target.mLlItem = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TextViewHolderBindings<T> bindings = createBindings(target);
        // Each field uses two calls with the same id and field label: first on source, then on the
        // returned view, before the cast to its widget type.
        View view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
        target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
        view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
        target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
        return bindings;
    }

    protected TextViewHolderBindings<T> createBindings(T target) {
        return new TextViewHolderBindings<>(target);
    }
}
