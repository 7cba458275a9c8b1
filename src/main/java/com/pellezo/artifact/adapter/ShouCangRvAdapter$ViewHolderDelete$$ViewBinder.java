/*
 * Binds the delete icon and the image of a ShouCangRvAdapter.ViewHolderDelete through
 * ButterKnife's Finder and returns an Unbinder that nulls both. bind resolves mIvDelete before
 * mIv, so if the image lookup fails, the delete icon is already set. The Unbinder is single-use:
 * after releaseViews the target is null, and any further unbind throws.
 */
package com.pellezo.artifact.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ShouCangRvAdapter$ViewHolderDelete$$ViewBinder<T extends ShouCangRvAdapter.ViewHolderDelete> implements ViewBinder<T> {

    protected static class ShouCangViewHolderDeleteBindings<T extends ShouCangRvAdapter.ViewHolderDelete> implements Unbinder {
        private T target;

        protected ShouCangViewHolderDeleteBindings(T target) {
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
         * Clears both fields that bind sets; keep this list in step with bind when fields change.
         */
        protected void releaseViews(T target) {
            target.mIvDelete = null;
            target.mIv = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ShouCangViewHolderDeleteBindings<T> bindings = createBindings(target);
        // Each field uses two calls with the same id and field label: first on source, then on the
        // returned view, before the cast. Both ids must exist in zuoppin_two.
        View view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
        target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
        view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
        target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
        return bindings;
    }

    /**
     * Factory run once at the start of bind.
     */
    protected ShouCangViewHolderDeleteBindings<T> createBindings(T target) {
        return new ShouCangViewHolderDeleteBindings<>(target);
    }
}
