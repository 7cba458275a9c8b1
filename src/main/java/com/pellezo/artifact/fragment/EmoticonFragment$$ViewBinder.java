package com.pellezo.artifact.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

/**
 * Binds the grid, the loading image and the search click. Every view is required, so a layout
 * missing one of these ids fails when binding.
 */
public class EmoticonFragment$$ViewBinder<T extends EmoticonFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        EmoticonUnbinder<T> createUnbinder = createUnbinder(target);
        View findRequiredView = finder.findRequiredView(source, R.id.all_rv, "field 'mAllRv'");
        target.mAllRv = (RecyclerView) finder.castView(findRequiredView, R.id.all_rv, "field 'mAllRv'");
        findRequiredView = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
        target.mIvLoading = (ImageView) finder.castView(findRequiredView, R.id.iv_loading, "field 'mIvLoading'");
        findRequiredView = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        // Kept so that unbind can remove the click listener.
        createUnbinder.listenedView = findRequiredView;
        // The debouncing listener drops repeated taps that arrive in quick succession.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        return createUnbinder;
    }

    protected EmoticonUnbinder<T> createUnbinder(T target) {
        return new EmoticonUnbinder<>(target);
    }

    protected static class EmoticonUnbinder<T extends EmoticonFragment> implements Unbinder {
        View listenedView;
        private T target;

        protected EmoticonUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding works once. A second call throws because the target is already cleared.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        protected void unbind(T fragment) {
            fragment.mAllRv = null;
            fragment.mIvLoading = null;
            listenedView.setOnClickListener(null);
        }
    }
}
