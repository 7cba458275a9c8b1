/*
 * Assigns the activity's five view fields from a layout source and returns an Unbinder that later
 * nulls them. bind() resolves each id through the Finder, which looks up the view as a required
 * one and casts it to the field's type, then returns the holder made by createBinding(). Calling
 * unbind() on that holder clears the same five fields, and it may be called once only.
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

public class EmoticonSaveActivity$$ViewBinder<T extends EmoticonSaveActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BindingHolder<T> unbinder = createBinding(target);
    target.mTvToolbar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"),
        R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"),
        R.id.toolbar, "field 'mToolbar'");
    target.emoticonsave_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.emoticonsave_iv,
        "field 'emoticonsave_iv'"), R.id.emoticonsave_iv, "field 'emoticonsave_iv'");
    target.emoticonsave_save = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.emoticonsave_save,
        "field 'emoticonsave_save'"), R.id.emoticonsave_save, "field 'emoticonsave_save'");
    target.emoticonsave_share = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.emoticonsave_share,
        "field 'emoticonsave_share'"), R.id.emoticonsave_share, "field 'emoticonsave_share'");
    return unbinder;
  }

  protected BindingHolder<T> createBinding(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Keeps the target until unbind() so clearing happens once; because target is nulled afterwards,
   * a second unbind() reaches the null check and throws IllegalStateException.
   */
  protected static class BindingHolder<T extends EmoticonSaveActivity> implements Unbinder {
    private T target;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearViews(target);
      target = null;
    }

    /**
     * Must list the same fields that bind() assigns, or a field would keep its view after
     * unbinding.
     */
    protected void clearViews(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.emoticonsave_iv = null;
      target.emoticonsave_save = null;
      target.emoticonsave_share = null;
    }
  }
}
