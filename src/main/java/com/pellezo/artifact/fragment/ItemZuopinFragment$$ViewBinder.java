/*
 * Binds and later clears the single RecyclerView field of ItemZuopinFragment for ButterKnife: bind
 * looks up the view by id, casts it into the target's field and returns a Binding whose unbind
 * nulls that field again.
 */
package com.pellezo.artifact.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ItemZuopinFragment$$ViewBinder<T extends ItemZuopinFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Binding<T> viewBinding = createBinding(target);
    View view;
    // findRequiredView throws, quoting the field description, if the inflated layout has no
    // rv_item, so the layout must keep this id.
    view = finder.findRequiredView(source, R.id.rv_item, "field 'mRvItem'");
    target.mRvItem = finder.castView(view, R.id.rv_item, "field 'mRvItem'");
    return viewBinding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends ItemZuopinFragment> implements Unbinder {
    private T target;

    protected Binding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second unbind reaches this check and throws;
      // callers must unbind exactly once.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mRvItem = null;
    }
  }
}
