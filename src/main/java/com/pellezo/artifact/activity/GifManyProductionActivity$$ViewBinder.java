/*
 * Wires the four views of GifManyProductionActivity's layout into the activity's fields and
 * returns an Unbinder that clears them again. bind looks each view up by resource id in the given
 * source, casts it and stores it on the target. The returned Bindings object keeps the target
 * until unbind is called, which nulls those same fields exactly once.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class GifManyProductionActivity$$ViewBinder<T extends GifManyProductionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    // Bindings are created through an overridable factory, so a subclass can return its own
    // Bindings with a wider clearViews.
    GifManyProductionActivity$$ViewBinder.Bindings<T> bindings = createBindings(target);
    View view;
    // findRequiredView fails when the id is absent from source, and castView fails when the found
    // view is not of the field's type. Binding therefore stops at the first bad view, and the
    // quoted field name appears in that error.
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gifmanyproduction_gv, "field 'gifmanyproduction_gv'"), R.id.gifmanyproduction_gv, "field 'gifmanyproduction_gv'");
    target.gifmanyproduction_gv = (GridView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gifmanyproduction_tv, "field 'gifmanyproduction_tv'"), R.id.gifmanyproduction_tv, "field 'gifmanyproduction_tv'");
    target.gifmanyproduction_tv = (TextView) view;
    return bindings;
  }

  protected GifManyProductionActivity$$ViewBinder.Bindings<T> createBindings(T target) {
    return new GifManyProductionActivity$$ViewBinder.Bindings<>(target);
  }

  protected static class Bindings<T extends GifManyProductionActivity> implements Unbinder {
    private T target;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.gifmanyproduction_gv = null;
      target.gifmanyproduction_tv = null;
    }
  }
}
