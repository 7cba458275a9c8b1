/*
 * Connects CoolFragment's two annotated fields to views in its layout and routes taps on the
 * search icon to onViewClicked through a debounced listener; the returned unbinder later removes
 * that listener and nulls both fields.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class CoolFragment$$ViewBinder<T extends CoolFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time if the id is absent, and the description string names
    // the field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    // The raw view is kept so releaseViews can still clear its listener after the fragment's field
    // is nulled.
    unbinder.searchView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p) {
          target.onViewClicked();
        }
      });
    target.mXCool = finder.castView(finder.findRequiredView(source, R.id.x_cool, "field 'mXCool'"), R.id.x_cool, "field 'mXCool'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends CoolFragment> implements Unbinder {
    private T fragment;

    View searchView;

    protected BindingUnbinder(T target) {
      this.fragment = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because fragment is nulled after the first release.
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(fragment);
      fragment = null;
    }

    protected void releaseViews(T target) {
      searchView.setOnClickListener(null);
      target.mIvSearch = null;
      target.mXCool = null;
    }
  }
}
