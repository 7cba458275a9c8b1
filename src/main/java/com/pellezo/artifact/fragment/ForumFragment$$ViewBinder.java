/*
 * Connects ForumFragment to its layout. bind assigns the search text, search bar, list, refresh
 * layout and loading image from their ids, and makes a tap on the search bar call onViewClicked.
 * The returned Bindings undoes this once: it nulls those fields and removes the search bar's
 * listener.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ForumFragment$$ViewBinder<T extends com.pellezo.artifact.fragment.ForumFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        Bindings<T> viewBinding = createBindings(target);
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
        target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        // Only this view gets a listener, so it alone is stored in clickedView.
        view = finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
        target.mLlSearch = finder.castView(view, R.id.ll_search, "field 'mLlSearch'");
        viewBinding.clickedView = view;
        // The listener is debounced, so rapid repeated taps on the search bar do not each call
        // onViewClicked.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The view variable is reused from here on; clickedView still points at the search bar.
        view = finder.findRequiredView(source, R.id.all_rv, "field 'mAllRv'");
        target.mAllRv = finder.castView(view, R.id.all_rv, "field 'mAllRv'");
        view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
        target.mSrl = finder.castView(view, R.id.srl, "field 'mSrl'");
        view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
        target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
        return viewBinding;
    }

    protected Bindings<T> createBindings(T target) {
        return new com.pellezo.artifact.fragment.ForumFragment$$ViewBinder.Bindings<T>(target);
    }

    protected static class Bindings<T extends com.pellezo.artifact.fragment.ForumFragment> implements Unbinder {
        View clickedView;

        private T target;

        protected Bindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A repeated unbind throws rather than touching a released fragment.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindFields(target);
            target = null;
        }

        protected void unbindFields(T target) {
            target.mEtSearch = null;
            // The listener captures the fragment, so it is removed along with the field.
            clickedView.setOnClickListener(null);
            target.mLlSearch = null;
            target.mAllRv = null;
            target.mSrl = null;
            target.mIvLoading = null;
        }
    }
}
