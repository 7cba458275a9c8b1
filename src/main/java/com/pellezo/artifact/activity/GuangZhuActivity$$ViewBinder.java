/*
 * Connects four views to the activity's fields and later clears them: the toolbar, its title text,
 * a RecyclerView and an empty-state image. bind fetches each id from the source through the
 * Finder, casts it to the field's declared type and assigns it. It then returns an unbinder that
 * holds the target. unbind nulls all four fields once, and a second call throws
 * IllegalStateException because the target reference has been dropped.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class GuangZhuActivity$$ViewBinder<T extends GuangZhuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    GuangZhuUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // castView converts the view to a RecyclerView here; a view of another class under this id
    // makes binding fail with an exception naming mRvGuangzhu.
    view = finder.findRequiredView(source, R.id.rv_guangzhu, "field 'mRvGuangzhu'");
    target.mRvGuangzhu = finder.castView(view, R.id.rv_guangzhu, "field 'mRvGuangzhu'");
    view = finder.findRequiredView(source, R.id.iv_data, "field 'mIvData'");
    target.mIvData = finder.castView(view, R.id.iv_data, "field 'mIvData'");
    return unbinder;
  }

  protected GuangZhuUnbinder<T> createUnbinder(T target) {
    return new GuangZhuUnbinder<T>(target);
  }

  protected static class GuangZhuUnbinder<T extends GuangZhuActivity> implements Unbinder {
    private T target;

    protected GuangZhuUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check turns a repeated unbind into an IllegalStateException instead of a second
      // pass over a cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mRvGuangzhu = null;
      target.mIvData = null;
    }
  }
}
