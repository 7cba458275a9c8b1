/*
 * Binds SplashActivity's splash image view to mIvEntry and returns a SplashBindings whose unbind
 * sets that field back to null.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SplashActivity$$ViewBinder.SplashBindings<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails the bind when the layout has no iv_splash view, rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvEntry'");
    target.mIvEntry = finder.castView(view, R.id.iv_splash, "field 'mIvEntry'");
    return viewBinding;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected SplashBindings<T> createUnbinder(T target) {
    return new SplashBindings<T>(target);
  }

  protected static class SplashBindings<T extends SplashActivity> implements Unbinder {
    private T target;

    protected SplashBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call drops target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mIvEntry = null;
    }
  }
}
