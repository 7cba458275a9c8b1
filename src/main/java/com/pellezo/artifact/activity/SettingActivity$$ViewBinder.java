/*
 * Binds SettingActivity's toolbar views, avatar, nickname text and three clickable views to their
 * fields. It routes clicks on the quit button, head row and nickname row to onViewClicked. For the
 * clickable views, bind also stores each view in the returned SettingBindingUnbinder, so unbind
 * can detach the listeners before nulling the fields.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class SettingActivity$$ViewBinder<T extends com.pellezo.artifact.activity.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SettingActivity$$ViewBinder.SettingBindingUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mTvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_nicheng, "field 'mTvNicheng'");
    target.mTvNicheng = finder.castView(view, R.id.tv_nicheng, "field 'mTvNicheng'");
    view = finder.findRequiredView(source, R.id.bt_quit, "field 'mBtQuit' and method 'onViewClicked'");
    target.mBtQuit = finder.castView(view, R.id.bt_quit, "field 'mBtQuit'");
    // Kept on the unbinder because clearFields needs the view itself to remove its listener.
    viewBinding.quitView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one onViewClicked call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead' and method 'onViewClicked'");
    target.mRlHead = finder.castView(view, R.id.rl_head, "field 'mRlHead'");
    viewBinding.headView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nick_name, "field 'mRlNickName' and method 'onViewClicked'");
    target.mRlNickName = finder.castView(view, R.id.rl_nick_name, "field 'mRlNickName'");
    viewBinding.nickNameView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return viewBinding;
  }

  protected SettingActivity$$ViewBinder.SettingBindingUnbinder<T> createUnbinder(T target) {
    return new SettingActivity$$ViewBinder.SettingBindingUnbinder<T>(target);
  }

  protected static class SettingBindingUnbinder<T extends com.pellezo.artifact.activity.SettingActivity> implements Unbinder {
    private T target;

    /**
     * Views that got click listeners in bind, held so clearFields can set those listeners to null.
     */
    View quitView;

    View headView;

    View nickNameView;

    protected SettingBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Setting the listeners to null drops the anonymous listeners, which refer to the activity, as
     * well as nulling the fields.
     */
    protected void clearFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mIvHead = null;
      target.mTvNicheng = null;
      quitView.setOnClickListener(null);
      target.mBtQuit = null;
      headView.setOnClickListener(null);
      target.mRlHead = null;
      nickNameView.setOnClickListener(null);
      target.mRlNickName = null;
    }
  }
}
