/*
 * Connects ItemRecenteFragment to its layout by assigning its one list view, rv_item. The returned
 * Bindings clears that field once and throws if unbind is called again. No listeners are set, so
 * there is nothing else to detach.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ItemRecenteFragment$$ViewBinder<T extends com.pellezo.artifact.fragment.ItemRecenteFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Bindings<T> viewBinding = createBindings(target);
        View view;
        // findRequiredView fails if the layout has no rv_item, naming the field in its message.
        view = finder.findRequiredView(source, R.id.rv_item, "field 'mRvItem'");
        target.mRvItem = finder.castView(view, R.id.rv_item, "field 'mRvItem'");
        return viewBinding;
    }

    protected Bindings<T> createBindings(T target) {
        return new com.pellezo.artifact.fragment.ItemRecenteFragment$$ViewBinder.Bindings<T>(target);
    }

    protected static class Bindings<T extends com.pellezo.artifact.fragment.ItemRecenteFragment> implements Unbinder {
        private T target;

        protected Bindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindFields(target);
            target = null;
        }

        protected void unbindFields(T target) {
            target.mRvItem = null;
        }
    }
}
