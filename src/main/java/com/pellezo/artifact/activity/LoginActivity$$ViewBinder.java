/*
 * Binds LoginActivity's views and click handling for ButterKnife and returns an Unbinder that
 * undoes the binding. bind looks up each required view in source and casts it into the matching
 * activity field. For the four clickable views it also keeps the raw View in a LoginBindingHolder
 * and attaches a debouncing listener that forwards to onViewClicked. The holder's unbind later
 * removes those listeners and nulls the fields, and it can succeed once per bind.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be recorded in it as soon as that
    // view is bound.
    LoginActivity$$ViewBinder.LoginBindingHolder<T> loginBindingHolder = createHolder(target);

    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, so binding stops at the first absent view and the fields after it stay unset.
    target.mEtUser = finder.castView(finder.findRequiredView(source, R.id.et_user, "field 'mEtUser'"), R.id.et_user, "field 'mEtUser'");
    target.mEtPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'"), R.id.et_password, "field 'mEtPassword'");
    android.view.View view;
    view = finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onViewClicked'");
    target.mBtLogin = finder.castView(view, R.id.bt_login, "field 'mBtLogin'");
    // The raw view is kept so clearFields can remove this listener without going through the
    // activity field.
    loginBindingHolder.loginButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled, so rapid repeated taps fire once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        // All four listeners call the same method, and onViewClicked tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    target.mIvLoginHead = finder.castView(finder.findRequiredView(source, R.id.iv_loginhead, "field 'mIvLoginHead'"), R.id.iv_loginhead, "field 'mIvLoginHead'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = finder.castView(view, R.id.iv_eye, "field 'mIvEye'");
    loginBindingHolder.eyeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot, "field 'mTvForgot' and method 'onViewClicked'");
    target.mTvForgot = finder.castView(view, R.id.tv_forgot, "field 'mTvForgot'");
    loginBindingHolder.forgotView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'mTvRegist' and method 'onViewClicked'");
    target.mTvRegist = finder.castView(view, R.id.tv_regist, "field 'mTvRegist'");
    loginBindingHolder.registView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvToolbar = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");

    return loginBindingHolder;
  }

  protected LoginActivity$$ViewBinder.LoginBindingHolder<T> createHolder(T target) {
    return new LoginActivity$$ViewBinder.LoginBindingHolder<T>(target);
  }

  protected static class LoginBindingHolder<T extends LoginActivity> implements Unbinder {
    private T target;
    View loginButtonView;
    View eyeView;
    View forgotView;
    View registView;

    protected LoginBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each binding can be undone only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views so they no longer call into the activity, and
     * the activity fields are nulled so it stops holding its views.
     */
    protected void clearFields(T target) {
      target.mEtUser = null;
      target.mEtPassword = null;
      loginButtonView.setOnClickListener(null);
      target.mBtLogin = null;
      target.mIvLoginHead = null;
      eyeView.setOnClickListener(null);
      target.mIvEye = null;
      forgotView.setOnClickListener(null);
      target.mTvForgot = null;
      registView.setOnClickListener(null);
      target.mTvRegist = null;
      target.mTvToolbar = null;
      target.mToolbar = null;
    }
  }
}
