/*
 * Binds the six views of the caption screen from the layout to the activity's fields by id. Each
 * view is required, so a layout missing any of these ids fails the whole bind. No click listeners
 * are attached here, so the Binding only has to null the fields when it is cleared.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class GifAddTextActivity$$ViewBinder<T extends GifAddTextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    Binding unbinder = createBinding(target);
    View view;
    target.mTvToolbar = finder.castView(view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mToolbar = finder.castView(view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mViewCard = finder.castView(view = finder.findRequiredView(source, R.id.gifaddtext_vp, "field 'mViewCard'"), R.id.gifaddtext_vp, "field 'mViewCard'");
    target.gifaddtext_et = finder.castView(view = finder.findRequiredView(source, R.id.gifaddtext_et, "field 'gifaddtext_et'"), R.id.gifaddtext_et, "field 'gifaddtext_et'");
    target.gifaddtext_tv = finder.castView(view = finder.findRequiredView(source, R.id.gifaddtext_tv, "field 'gifaddtext_tv'"), R.id.gifaddtext_tv, "field 'gifaddtext_tv'");
    target.gifaddtext_ll = finder.castView(view = finder.findRequiredView(source, R.id.gifaddtext_ll, "field 'gifaddtext_ll'"), R.id.gifaddtext_ll, "field 'gifaddtext_ll'");
    return unbinder;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding(target);
  }

  /**
   * Keeps only the target, because there are no listeners to detach.
   */
  protected static class Binding<T extends GifAddTextActivity> implements Unbinder {
    private T target;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulling the fields drops the activity's references to its views after unbind.
     */
    protected void clearFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mViewCard = null;
      target.gifaddtext_et = null;
      target.gifaddtext_tv = null;
      target.gifaddtext_ll = null;
    }
  }
}
