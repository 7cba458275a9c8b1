/*
 * Binds the front and behind TextViews of a SetLvAdapter.ViewHolderTwo from its row view through
 * ButterKnife's Finder and returns an Unbinder. Calls run in a fixed order: createBindings, then
 * one lookup and cast per field, then later a single unbind that nulls both fields. A second
 * unbind throws, because the target is already null.
 */
package com.pellezo.artifact.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class SetLvAdapter$ViewHolderTwo$$ViewBinder<T extends SetLvAdapter.ViewHolderTwo> implements ViewBinder<T> {

    protected static class ViewHolderTwoBindings<T extends SetLvAdapter.ViewHolderTwo> implements Unbinder {
        private T target;

        protected ViewHolderTwoBindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeat call fails at once instead of
            // releasing the holder twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.mTvFront = null;
            target.mTvBehind = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewHolderTwoBindings<T> bindings = createBindings(target);
        // Each field uses two calls with the same id and field label: first on source, then on the
        // returned view, before the cast to TextView.
        View view = finder.findRequiredView(source, R.id.tv_front, "field 'mTvFront'");
        target.mTvFront = finder.castView(view, R.id.tv_front, "field 'mTvFront'");
        view = finder.findRequiredView(source, R.id.tv_behind, "field 'mTvBehind'");
        target.mTvBehind = finder.castView(view, R.id.tv_behind, "field 'mTvBehind'");
        return bindings;
    }

    protected ViewHolderTwoBindings<T> createBindings(T target) {
        return new ViewHolderTwoBindings<>(target);
    }
}
