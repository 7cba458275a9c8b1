/*
 * Binds the five views of GifSaveActivity's layout to the activity's fields by resource id: the
 * toolbar, its title, the preview image and the save and share buttons. It returns a Bindings
 * object that can clear them again.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class GifSaveActivity$$ViewBinder<T extends GifSaveActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    // Bindings are created through an overridable factory, so a subclass can supply its own
    // clearViews.
    Bindings<T> bindings = createBindings(target);
    View view;
    // findRequiredView fails on a missing id and castView fails on a view of the wrong type, so
    // binding stops at that field and names it in the error.
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gifsave_iv, "field 'gifsave_iv'"), R.id.gifsave_iv, "field 'gifsave_iv'");
    target.gifsave_iv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gifsave_save, "field 'gifsave_save'"), R.id.gifsave_save, "field 'gifsave_save'");
    target.gifsave_save = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gifsave_share, "field 'gifsave_share'"), R.id.gifsave_share, "field 'gifsave_share'");
    target.gifsave_share = (ImageView) view;
    return bindings;
  }

  protected Bindings<T> createBindings(T target) {
    return new Bindings<T>(target);
  }

  protected static class Bindings<T extends GifSaveActivity> implements Unbinder {
    private T target;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind throws, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned, so the activity drops its view references; they
     * must be bound again before further use.
     */
    protected void clearViews(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.gifsave_iv = null;
      target.gifsave_save = null;
      target.gifsave_share = null;
    }
  }
}
