/*
 * Binds the emoticon detail screen's title text, toolbar, preview image and caption list to the
 * target's fields by view id. Each view is looked up as required and cast to its field's type. A
 * missing view stops binding at that lookup. The returned unbinder nulls all four fields and then
 * forgets its target, so a second unbind call throws.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class EmoticonActivity$$ViewBinder<T extends EmoticonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through the overridable createUnbinder, so a
    // subclass can change which fields get cleared.
    EmoticonActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a field description that findRequiredView and castView use to name the
    // field when a view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.emoticon_iv, "field 'emoticon_iv'");
    target.emoticon_iv = finder.castView(view, R.id.emoticon_iv, "field 'emoticon_iv'");
    view = finder.findRequiredView(source, R.id.emoticon_list, "field 'emoticon_list'");
    target.emoticon_list = finder.castView(view, R.id.emoticon_list, "field 'emoticon_list'");
    return unbinder;
  }

  protected EmoticonActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
    return new EmoticonActivity$$ViewBinder.ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends EmoticonActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference after clearing keeps the unbinder from holding the activity and
      // marks the bindings as cleared.
      this.target = null;
    }

    /**
     * Each field assigned in bind is set back to null here; a field added to bind must also be
     * cleared here.
     */
    protected void clearFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.emoticon_iv = null;
      target.emoticon_list = null;
    }
  }
}
