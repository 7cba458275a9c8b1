/*
 * Binds the image and text views of a SetLvAdapter.ViewHolderOne row through ButterKnife's Finder
 * and returns an Unbinder that later clears them. bind creates the bindings object first, then
 * looks up and casts each view into the holder's fields in turn. unbind may run only once: after
 * it the target is null, and a second call throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class SetLvAdapter$ViewHolderOne$$ViewBinder<T extends SetLvAdapter.ViewHolderOne> implements ViewBinder<T> {

    /**
     * Holds the bound holder between bind and unbind; a null target marks the bindings as already
     * cleared.
     */
    protected static class ViewHolderOneBindings<T extends SetLvAdapter.ViewHolderOne> implements Unbinder {
        private T target;

        protected ViewHolderOneBindings(T target) {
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

        /**
         * Nulls exactly the fields bind filled, so the holder keeps no reference to its row views.
         */
        protected void releaseViews(T target) {
            target.mIv = null;
            target.mTv = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewHolderOneBindings<T> bindings = createBindings(target);
        // Each field uses two calls with the same id and field label: first on source, then on the
        // returned view, before the cast to the field's type.
        View view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
        target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
        view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
        target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
        return bindings;
    }

    protected ViewHolderOneBindings<T> createBindings(T target) {
        return new ViewHolderOneBindings<>(target);
    }
}
