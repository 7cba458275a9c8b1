/*
 * Binds the comment-detail activity's views and click handlers to its fields. bind looks up each
 * required view in the source by resource id and casts it into the matching field of the target.
 * For three clickable views it also installs a debouncing listener that forwards to the target's
 * onViewClicked. Those three views are stored in the BindingHolder that bind returns as the
 * Unbinder, so unbind can later detach their listeners and null every bound field. unbind may be
 * called only once per bind.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class PinlunDetailActivity$$ViewBinder<T extends PinlunDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found.
    BindingHolder<T> viewHolder = createHolder(target);
    View view;
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mRivHead = finder.castView(finder.findRequiredView(source, R.id.riv_head, "field 'mRivHead'"), R.id.riv_head, "field 'mRivHead'");
    target.mRvPinlun = finder.castView(finder.findRequiredView(source, R.id.rv_pinlun, "field 'mRvPinlun'"), R.id.rv_pinlun, "field 'mRvPinlun'");
    target.mLlBaoguo = finder.castView(finder.findRequiredView(source, R.id.ll_baoguo, ""), R.id.ll_baoguo, "");
    target.mMet = finder.castView(finder.findRequiredView(source, R.id.met, ""), R.id.met, "");
    // The view is kept in a local so the same instance fills the field, is remembered in the
    // holder and receives the click listener.
    view = finder.findRequiredView(source, R.id.bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = finder.castView(view, R.id.bt, "field 'mBt'");
    viewHolder.btView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
    // runs onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_pinlunclock, "field 'mBtPinlunclock' and method 'onViewClicked'");
    target.mBtPinlunclock = finder.castView(view, R.id.bt_pinlunclock, "field 'mBtPinlunclock'");
    viewHolder.btPinlunclockView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvZanshu = finder.castView(finder.findRequiredView(source, R.id.tv_zanshu, "field 'mTvZanshu'"), R.id.tv_zanshu, "field 'mTvZanshu'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'mLlUser' and method 'onViewClicked'");
    target.mLlUser = finder.castView(view, R.id.ll_user, "field 'mLlUser'");
    viewHolder.llUserView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUsername = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'"), R.id.tv_username, "field 'mTvUsername'");
    target.mIvShow = finder.castView(finder.findRequiredView(source, R.id.iv_show, "field 'mIvShow'"), R.id.iv_show, "field 'mIvShow'");
    return viewHolder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Keeps the bound target and the views that received listeners; a non-null target is what marks
   * the bindings as still active.
   */
  protected static class BindingHolder<T extends PinlunDetailActivity> implements Unbinder {
    private T target;

    View btView;

    View btPinlunclockView;

    View llUserView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored in the holder, because the target's fields
     * for those views are nulled in this same pass.
     */
    protected void clearViews(T target) {
      target.mToolbar = null;
      target.mRivHead = null;
      target.mRvPinlun = null;
      target.mLlBaoguo = null;
      target.mMet = null;
      btView.setOnClickListener(null);
      target.mBt = null;
      btPinlunclockView.setOnClickListener(null);
      target.mBtPinlunclock = null;
      target.mTvZanshu = null;
      llUserView.setOnClickListener(null);
      target.mLlUser = null;
      target.mTvUsername = null;
      target.mIvShow = null;
    }
  }
}
