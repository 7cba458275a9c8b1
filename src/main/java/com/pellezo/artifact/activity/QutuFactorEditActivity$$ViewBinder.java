/*
 * Binds the activity's annotated view fields and click handlers to views found in the given
 * source, and undoes that binding later. bind looks up each required view by id, casts it to the
 * field's type and assigns it to the target. The clear and undo image views also get click
 * listeners that forward to the activity's onViewClicked. The returned holder keeps those two
 * views so that unbind can detach their listeners and null every bound field.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class QutuFactorEditActivity$$ViewBinder<T extends QutuFactorEditActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is created first so the two clickable views can be recorded in it while
        // binding goes on.
        BindingHolder<T> bindingHolder = createHolder(target);
        target.mTvToolbar = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mVp = finder.castView(finder.findRequiredView(source, R.id.vp, "field 'mVp'"), R.id.vp, "field 'mVp'");
        target.mPsts = finder.castView(finder.findRequiredView(source, R.id.psts, "field 'mPsts'"), R.id.psts, "field 'mPsts'");
        // One lookup serves both the field and the listener; the description string is what the
        // finder reports if the id is missing from the layout.
        View view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
        bindingHolder.clearView = view;
        // The debouncing listener filters rapid repeat clicks, so one tap gives one clear or one
        // undo, and it passes the clicked view on so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_cancer, "field 'mIvCancer' and method 'onViewClicked'");
        target.mIvCancer = finder.castView(view, R.id.iv_cancer, "field 'mIvCancer'");
        bindingHolder.cancerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRlZonti = finder.castView(finder.findRequiredView(source, R.id.rl_zonti, "field 'mRlZonti'"), R.id.rl_zonti, "field 'mRlZonti'");
        return bindingHolder;
    }

    /**
     * A protected factory hook, so a subclass binder can supply a holder that clears extra fields.
     */
    protected BindingHolder<T> createHolder(T target) {
        return new BindingHolder<>(target);
    }

    protected static class BindingHolder<T extends QutuFactorEditActivity> implements Unbinder {
        private T target;

        View clearView;
        View cancerView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Listeners are detached as well as fields nulled, so the clickable views no longer hold
         * callbacks into the activity.
         */
        protected void clearFields(T target) {
            target.mTvToolbar = null;
            target.mToolbar = null;
            target.mVp = null;
            target.mPsts = null;
            clearView.setOnClickListener(null);
            target.mIvClear = null;
            cancerView.setOnClickListener(null);
            target.mIvCancer = null;
            target.mRlZonti = null;
        }
    }
}
