/*
 * Connects the activity's views to its fields when bound, and undoes that connection on unbind.
 * bind looks up each required view by resource id and casts it into the matching field of the
 * target. For the save button and the local image it also installs a click listener that forwards
 * to onViewClicked. Those two views are kept in the Binding so their listeners can be removed
 * later. The returned Binding holds the target until unbind, which nulls the bound fields and can
 * succeed only once.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ReTuActivity$$ViewBinder<T extends ReTuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The binding is created first so the clickable views can be recorded in it as they are found.
    Binding<T> binding = createBinding(target);
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mIvTonyong = finder.castView(finder.findRequiredView(source, R.id.iv_tonyong, "field 'mIvTonyong'"), R.id.iv_tonyong, "field 'mIvTonyong'");
    target.mTvTishi = finder.castView(finder.findRequiredView(source, R.id.tv_tishi, "field 'mTvTishi'"), R.id.tv_tishi, "field 'mTvTishi'");
    target.mIvZhanshi = finder.castView(finder.findRequiredView(source, R.id.iv_zhanshi, "field 'mIvZhanshi'"), R.id.iv_zhanshi, "field 'mIvZhanshi'");
    View view;
    // One lookup serves both the field and the click source, so the same view is reused for the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.bt_save_one, "field 'mBtSave' and method 'onViewClicked'");
    target.mBtSave = finder.castView(view, R.id.bt_save_one, "field 'mBtSave'");
    binding.saveView = view;
    // A debounced listener, so rapid repeated taps are collapsed before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_local, "field 'mIvLocal' and method 'onViewClicked'");
    target.mIvLocal = finder.castView(view, R.id.iv_local, "field 'mIvLocal'");
    binding.localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return binding;
  }

  /**
   * A subclass hook for supplying a different Binding; the default just wraps the target.
   */
  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends ReTuActivity> implements Unbinder {
    private T target;

    View saveView;

    View localView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails at once, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mToolbar = null;
      target.mIvTonyong = null;
      target.mTvTishi = null;
      target.mIvZhanshi = null;

      // Listeners are removed through the stored views, because the target's fields are cleared in
      // this same pass.
      saveView.setOnClickListener(null);
      target.mBtSave = null;


      localView.setOnClickListener(null);
      target.mIvLocal = null;


    }
  }
}
