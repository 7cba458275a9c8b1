/*
 * Binds SearchResultActivity's toolbar, XRecyclerView and empty-result layout to their fields, and
 * returns an Unbinder that nulls them again. bind looks up each view by id in source through the
 * Finder and casts it to the field's type. The returned BindingUnbinder holds the activity until
 * unbind clears the fields.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class SearchResultActivity$$ViewBinder<T extends com.pellezo.artifact.activity.SearchResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SearchResultActivity$$ViewBinder.BindingUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails during bind when the layout lacks the id, so a missing view shows up
    // at once rather than as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.xrv_search, "field 'mXrvSearch'");
    target.mXrvSearch = finder.castView(view, R.id.xrv_search, "field 'mXrvSearch'");
    view = finder.findRequiredView(source, R.id.ll_wei, "");
    target.mLlWei = finder.castView(view, R.id.ll_wei, "");
    return viewBinding;
  }

  protected SearchResultActivity$$ViewBinder.BindingUnbinder<T> createUnbinder(T target) {
    return new SearchResultActivity$$ViewBinder.BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends com.pellezo.artifact.activity.SearchResultActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mToolbar = null;
      target.mXrvSearch = null;
      target.mLlWei = null;
    }
  }
}
