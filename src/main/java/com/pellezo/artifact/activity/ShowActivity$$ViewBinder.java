/*
 * Connects ShowActivity's layout views to its fields. bind looks up each required view by id,
 * casts it into the matching field and wires the save button's clicks to onViewClicked, then
 * returns a ShowBindings that undoes this work. The save button view is kept in that object so
 * that unbind can detach its listener, and unbind may run only once per bind.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ShowActivity$$ViewBinder<T extends ShowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the save button view can be stored in it while binding continues.
    ShowActivity$$ViewBinder.ShowBindings<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_show, "field 'mIvShow'");
    target.mIvShow = finder.castView(view, R.id.iv_show, "field 'mIvShow'");
    view = finder.findRequiredView(source, R.id.bt_save_one, "field 'mBtSave' and method 'onViewClicked'");
    target.mBtSave = finder.castView(view, R.id.bt_save_one, "field 'mBtSave'");
    viewBinding.saveView = view;
    // The debouncing listener forwards a tap to the activity's save handler, which checks storage
    // permission before saving.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_path, "field 'mTvPath'");
    target.mTvPath = finder.castView(view, R.id.tv_path, "field 'mTvPath'");
    return viewBinding;
  }

  protected ShowBindings<T> createUnbinder(T target) {
    return new ShowBindings<T>(target);
  }

  protected static class ShowBindings<T extends ShowActivity> implements Unbinder {
    private T target;

    View saveView;

    protected ShowBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding is released exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mIvShow = null;
      saveView.setOnClickListener(null);
      target.mBtSave = null;
      target.mTvPath = null;
    }
  }
}
