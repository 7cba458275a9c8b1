/*
 * Connects AllActivity's toolbar title, toolbar and refreshable list views to its fields, and
 * returns an object that later clears them. bind finds each view by id, casts it and assigns it.
 * The holder keeps the activity until unbind sets the same three fields to null.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class AllActivity$$ViewBinder<T extends AllActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first and only keeps the target; it clears the fields assigned below.
    AllBindingHolder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_all, "field 'mRvAll'");
    target.mRvAll = finder.castView(view, R.id.rv_all, "field 'mRvAll'");
    return unbinder;
  }

  protected AllBindingHolder<T> createUnbinder(T target) {
    return new AllBindingHolder(target);
  }

  protected static class AllBindingHolder<T extends AllActivity> implements Unbinder {
    private T target;

    protected AllBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Keep this list in step with the fields bind assigns, or a view outlives the unbind.
     */
    protected void clearFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mRvAll = null;
    }
  }
}
