/*
 * Wires the four views of ZuoPinActivity into its fields and clears them again. bind looks up each
 * id in the source through the Finder, casts the view to the field's type and assigns it. It then
 * returns the object from createUnbinder, and calling unbind on that object sets the same four
 * fields back to null.
 */
package com.pellezo.artifact.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.pellezo.artifact.R;

public class ZuoPinActivity$$ViewBinder<T extends com.pellezo.artifact.activity.ZuoPinActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ZuoPinBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView does not return null for a missing id; the quoted field name is what the
    // resulting error message reports.
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = finder.<TextView>castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.forum_tabs, "field 'mForumTabs'");
    target.mForumTabs = finder.<PagerSlidingTabStrip>castView(view, R.id.forum_tabs, "field 'mForumTabs'");
    view = finder.findRequiredView(source, R.id.forum_vp, "field 'mForumVp'");
    target.mForumVp = finder.<ViewPager>castView(view, R.id.forum_vp, "field 'mForumVp'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder that clears more fields.
   */
  protected ZuoPinBinderUnbinder<T> createUnbinder(T target) {
    return new ZuoPinBinderUnbinder<T>(target);
  }

  protected static class ZuoPinBinderUnbinder<T extends com.pellezo.artifact.activity.ZuoPinActivity> implements Unbinder {
    private T target;

    protected ZuoPinBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as a one-shot flag: after the first unbind it is null, so a
      // second call throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mForumTabs = null;
      target.mForumVp = null;
    }
  }
}
