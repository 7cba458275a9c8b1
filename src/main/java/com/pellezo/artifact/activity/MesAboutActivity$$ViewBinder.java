/*
 * Binds MesAboutActivity's toolbar from the given source. There are no click listeners, so the
 * returned holder only keeps the target so that unbind can null the field once.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class MesAboutActivity$$ViewBinder<T extends MesAboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder bindingHolder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    return bindingHolder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends MesAboutActivity> implements Unbinder {
    private T target;
    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so bindings can be cleared only once per
      // holder.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mToolbar = null;

    }
  }
}
