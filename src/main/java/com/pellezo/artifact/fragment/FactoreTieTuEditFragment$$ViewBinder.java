/*
 * Binds a FactoreTieTuEditFragment's two clickable images and its seek bar to its fields, and
 * routes taps on both images to the fragment's single onViewClicked(View). The returned unbinder
 * keeps both clicked views, so unbind can detach their listeners and null the three fields.
 * Binding stops with an error at the first view id that source does not contain.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class FactoreTieTuEditFragment$$ViewBinder<T extends FactoreTieTuEditFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        FactoreTieTuEditUnbinder<T> unbinder = createUnbinder(target);
        // The description names both the field and the method, so an error for a missing view
        // reports every use of that id.
        View view = finder.findRequiredView(source, R.id.iv_local, "field 'mIvLocal' and method 'onViewClicked'");
        target.mIvLocal = finder.castView(view, R.id.iv_local, "field 'mIvLocal'");
        // Kept so unbind can clear this listener; the local variable is reused for the next view.
        unbinder.localView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both images call the same method, which tells them apart by the id of v.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_paizhao, "field 'mIvPaizhao' and method 'onViewClicked'");
        target.mIvPaizhao = finder.castView(view, R.id.iv_paizhao, "field 'mIvPaizhao'");
        unbinder.cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No listener is attached to the seek bar here; the fragment sets its own in
        // initListeners.
        view = finder.findRequiredView(source, R.id.sb_tietu, "field 'mSbTietu'");
        target.mSbTietu = finder.castView(view, R.id.sb_tietu, "field 'mSbTietu'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own unbinder.
     */
    protected FactoreTieTuEditUnbinder<T> createUnbinder(T target) {
        return new FactoreTieTuEditUnbinder<>(target);
    }

    protected static class FactoreTieTuEditUnbinder<T extends FactoreTieTuEditFragment> implements Unbinder {
        View localView;
        View cameraView;
        private T target;

        protected FactoreTieTuEditUnbinder(T target) {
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
         * Needs localView and cameraView, which only bind sets; each listener is detached before
         * its field is nulled.
         */
        protected void unbind(T fragment) {
            localView.setOnClickListener(null);
            fragment.mIvLocal = null;
            cameraView.setOnClickListener(null);
            fragment.mIvPaizhao = null;
            fragment.mSbTietu = null;
        }
    }
}
