/*
 * Binds and releases the fragment's grid view. bind looks up the required view with id zp_rv
 * through the Finder, casts it into the target's mZpRv field, and returns a holder that remembers
 * the target until unbind.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class AllZuopinFragment$$ViewBinder<T extends AllZuopinFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewBinderHolder<T> unbinder = createUnbinder(target);
        target.mZpRv = finder.castView(finder.findRequiredView(source, R.id.zp_rv, "field 'mZpRv'"), R.id.zp_rv, "field 'mZpRv'");
        return unbinder;
    }

    protected ViewBinderHolder<T> createUnbinder(T target) {
        return new ViewBinderHolder<>(target);
    }

    protected static class ViewBinderHolder<T extends AllZuopinFragment> implements Unbinder {
        private T target;

        protected ViewBinderHolder(T target) {
            this.target = target;
        }

        /**
         * unbind clears the field through releaseTarget and then drops the target, so a second
         * unbind finds null and throws IllegalStateException.
         */
        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.releaseTarget(this.target);
            this.target = null;
        }

        protected void releaseTarget(T target) {
            target.mZpRv = null;
        }
    }
}
