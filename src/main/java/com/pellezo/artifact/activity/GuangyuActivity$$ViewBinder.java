/*
 * Binds a screen's toolbar, its title TextView and a version TextView to the activity's fields,
 * and clears them on unbind. bind resolves each id in the source through the Finder, casts it and
 * assigns it. It then returns an unbinder that keeps the target until unbind nulls the three
 * fields. A second unbind throws IllegalStateException.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class GuangyuActivity$$ViewBinder<T extends GuangyuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    GuangyuUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // A missing id or a view that is not a TextView makes binding fail with an exception naming
    // mTvBanben.
    view = finder.findRequiredView(source, R.id.tv_banben, "field 'mTvBanben'");
    target.mTvBanben = finder.castView(view, R.id.tv_banben, "field 'mTvBanben'");
    return unbinder;
  }

  protected GuangyuUnbinder<T> createUnbinder(T target) {
    return new GuangyuUnbinder<T>(target);
  }

  protected static class GuangyuUnbinder<T extends GuangyuActivity> implements Unbinder {
    private T target;

    protected GuangyuUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mTvBanben = null;
    }
  }
}
