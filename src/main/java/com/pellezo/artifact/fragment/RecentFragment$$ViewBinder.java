/*
 * Binds RecentFragment's mZpRv field to the view with id zp_rv, and returns an unbinder that sets
 * the field back to null. bind must run before the field is used, and the unbinder may be used
 * only once.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class RecentFragment$$ViewBinder<T extends RecentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if no view with id zp_rv exists in the source.
    view = finder.findRequiredView(source, R.id.zp_rv, "field 'mZpRv'");
    target.mZpRv = finder.castView(view, R.id.zp_rv, "field 'mZpRv'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends RecentFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mZpRv = null;
    }
  }
}
