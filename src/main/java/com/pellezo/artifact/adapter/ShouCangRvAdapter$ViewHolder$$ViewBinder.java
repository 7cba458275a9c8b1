/*
 * Binds the single ImageView of a ShouCangRvAdapter.ViewHolder through ButterKnife's Finder and
 * returns an Unbinder that nulls it. bind first creates the bindings object that holds the holder,
 * then resolves the id. unbind clears the field and the reference, and a second call throws
 * IllegalStateException because the target is already null.
 */
package com.pellezo.artifact.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ShouCangRvAdapter$ViewHolder$$ViewBinder<T extends ShouCangRvAdapter.ViewHolder> implements ViewBinder<T> {

    protected static class ShouCangViewHolderBindings<T extends ShouCangRvAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ShouCangViewHolderBindings(T target) {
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
            target.mIv = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ShouCangViewHolderBindings<T> bindings = createBindings(target);
        // Uses two calls with the same id and field label: first on source, then on the returned
        // view, before the cast to ImageView.
        View view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
        target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
        return bindings;
    }

    /**
     * Called once at the start of bind, before any lookup; a subclass may return a bindings object
     * with extra releaseViews work.
     */
    protected ShouCangViewHolderBindings<T> createBindings(T target) {
        return new ShouCangViewHolderBindings<>(target);
    }
}
