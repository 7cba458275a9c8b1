/*
 * Binds an EmoticonFragment's grid and loading image to its fields, routes taps on the search row
 * to its onViewClicked, and returns an unbinder that undoes this. bind looks up each required view
 * in source, assigns it to the target, and hands the clickable view to the unbinder so unbind can
 * detach its listener later.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class EmoticonFragment$$ViewBinder<T extends EmoticonFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        EmoticonUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with an error that includes this description when source has no
        // view with the id, so binding stops at the first missing view.
        View view = finder.findRequiredView(source, R.id.all_rv, "field 'mAllRv'");
        target.mAllRv = finder.castView(view, R.id.all_rv, "field 'mAllRv'");
        view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
        target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
        view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        // Kept on the unbinder because unbind has to detach this listener after the target's
        // fields are cleared.
        unbinder.listenedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own unbinder.
     */
    protected EmoticonUnbinder<T> createUnbinder(T target) {
        return new EmoticonUnbinder<>(target);
    }

    protected static class EmoticonUnbinder<T extends EmoticonFragment> implements Unbinder {
        View listenedView;
        private T target;

        protected EmoticonUnbinder(T target) {
            this.target = target;
        }

        /**
         * Works once: target is cleared after the first call, so a second call throws.
         */
        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Depends on bind having set listenedView; called on an unbinder that bind never filled,
         * the last step fails with a NullPointerException.
         */
        protected void unbind(T fragment) {
            fragment.mAllRv = null;
            fragment.mIvLoading = null;
            listenedView.setOnClickListener(null);
        }
    }
}
