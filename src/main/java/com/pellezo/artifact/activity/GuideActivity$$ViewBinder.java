/*
 * Assigns the ViewPager and the dot container from the layout to the activity's two fields, and
 * nulls them on unbind. bind looks up each id in the source through the Finder, casts it to the
 * field type and returns an unbinder that holds the target. unbind clears both fields and then
 * drops the target, so a repeated unbind throws IllegalStateException.
 */
package com.pellezo.artifact.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    GuideUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mGuideVp'");
    target.mGuideVp = finder.castView(view, R.id.vp_guide, "field 'mGuideVp'");
    // The children of mLlGuide are later read as dot images, so this container must be bound
    // before initDots runs.
    view = finder.findRequiredView(source, R.id.ll_guide, "field 'mLlGuide'");
    target.mLlGuide = finder.castView(view, R.id.ll_guide, "field 'mLlGuide'");
    return unbinder;
  }

  protected GuideUnbinder<T> createUnbinder(T target) {
    return new GuideUnbinder<T>(target);
  }

  protected static class GuideUnbinder<T extends GuideActivity> implements Unbinder {
    private T target;

    protected GuideUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mGuideVp = null;
      target.mLlGuide = null;
    }
  }
}
