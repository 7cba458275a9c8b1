/*
 * Binds the change-nickname screen's toolbar and nickname field to the target's fields by view id,
 * and returns an unbinder that nulls both fields again. findRequiredView fails when a view is
 * absent, so bind either fills both fields or stops. The unbinder works only once, because it
 * drops its target after clearing.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ChangeNiActivity$$ViewBinder<T extends ChangeNiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made through the overridable createUnbinder, so a subclass can supply its
    // own clearing logic.
    ChangeNiActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_nicheng, "field 'mEtNicheng'");
    target.mEtNicheng = finder.castView(view, R.id.et_nicheng, "field 'mEtNicheng'");
    return unbinder;
  }

  protected ChangeNiActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
    return new ChangeNiActivity$$ViewBinder.ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends ChangeNiActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing nulls target, so any later unbind call throws instead of silently running again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mToolbar = null;
      target.mEtNicheng = null;
    }
  }
}
