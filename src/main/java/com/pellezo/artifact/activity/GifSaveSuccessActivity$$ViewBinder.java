/*
 * Wires four views of a confirmation screen into the activity's fields and clears them again. bind
 * looks up each view id in the source through the Finder, casts it to the field's declared type
 * and stores it on the target. It then returns an unbinder that holds the target, and calling
 * unbind on that object nulls the same four fields. The activity reaches this through
 * ButterKnife.bind(this) in onCreate, so the fields are usable only after that call.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class GifSaveSuccessActivity$$ViewBinder<T extends GifSaveSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a subclass that overrides createUnbinder can
    // supply its own unbindViews.
    GifSaveSuccessUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the source,
    // so a layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.savesuccess_home, "field 'savesuccess_home'");
    target.savesuccess_home = finder.castView(view, R.id.savesuccess_home, "field 'savesuccess_home'");
    view = finder.findRequiredView(source, R.id.savesuccess_jixu, "field 'savesuccess_jixu'");
    target.savesuccess_jixu = finder.castView(view, R.id.savesuccess_jixu, "field 'savesuccess_jixu'");
    return unbinder;
  }

  protected GifSaveSuccessUnbinder<T> createUnbinder(T target) {
    return new GifSaveSuccessUnbinder<T>(target);
  }

  protected static class GifSaveSuccessUnbinder<T extends GifSaveSuccessActivity> implements Unbinder {
    private T target;

    protected GifSaveSuccessUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind nulls target after the first call, so a second call throws here instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.savesuccess_home = null;
      target.savesuccess_jixu = null;
    }
  }
}
