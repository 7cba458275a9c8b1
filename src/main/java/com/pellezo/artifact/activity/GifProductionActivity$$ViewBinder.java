/*
 * Binds the three views of GifProductionActivity's layout to the activity's fields by resource id:
 * the toolbar, its title text view and the pick button. It returns a Bindings object whose unbind
 * nulls them again.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class GifProductionActivity$$ViewBinder<T extends GifProductionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    GifProductionActivity$$ViewBinder.Bindings<T> bindings = createBindings(target);
    View view;
    // A missing id or a view of the wrong type makes binding fail at that field, and the quoted
    // field name appears in the error.
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gifproduction_tv, "field 'gifproduction_tv'"), R.id.gifproduction_tv, "field 'gifproduction_tv'");
    target.gifproduction_tv = (TextView) view;
    return bindings;
  }

  protected GifProductionActivity$$ViewBinder.Bindings<T> createBindings(T target) {
    return new GifProductionActivity$$ViewBinder.Bindings<>(target);
  }

  protected static class Bindings<T extends GifProductionActivity> implements Unbinder {
    private T target;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works only once: after it nulls target, a repeat call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.gifproduction_tv = null;
    }
  }
}
