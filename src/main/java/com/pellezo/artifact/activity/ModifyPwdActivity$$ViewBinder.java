/*
 * Binds ModifyPwdActivity's annotated view fields to the layout's views and routes clicks on its
 * three buttons to one handler. bind looks up each required view by resource id through the Finder
 * and casts it into the matching target field. For the back, verification and modify buttons, it
 * also keeps the raw view in a ViewHolder and attaches a debouncing click listener that passes the
 * clicked view to onViewClicked. The ViewHolder, returned as the Unbinder, detaches those
 * listeners and nulls every field, and it can do this only once.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so that each clickable view can be recorded on it as soon as
    // that view is bound.
    ViewHolder<T> viewHolder = createViewHolder(target);
    // One local is reused for each clickable lookup, so the same instance receives the field, the
    // holder slot and the listener.
    View view;
    target.mEtUser = finder.castView(finder.findRequiredView(source, R.id.et_user, "field 'mEtUser'"), R.id.et_user, "field 'mEtUser'");
    target.mEtVerificationCode = finder.castView(finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'"), R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtSurePwd = finder.castView(finder.findRequiredView(source, R.id.et_sure_pwd, "field 'mEtSurePwd'"), R.id.et_sure_pwd, "field 'mEtSurePwd'");
    // The description names both the field and the click method, so a failed lookup of this id
    // reports both uses.
    view = finder.findRequiredView(source, R.id.bt_modify_pwd, "field 'mBtModifyPwd' and method 'onViewClicked'");
    target.mBtModifyPwd = finder.castView(view, R.id.bt_modify_pwd, "field 'mBtModifyPwd'");
    viewHolder.modifyPwdView = view;
    // Butter Knife's debouncing listener ignores a further click that arrives while an earlier one
    // is still pending, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All three buttons call the same handler, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_verification, "field 'mBtVerification' and method 'onViewClicked'");
    target.mBtVerification = finder.castView(view, R.id.bt_verification, "field 'mBtVerification'");
    viewHolder.verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mEtPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'"), R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    viewHolder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The holder goes back to the caller as the Unbinder, and the caller must keep it to undo
    // these bindings.
    return viewHolder;
  }

  /**
   * bind uses whatever holder this returns, so an overriding holder must still receive the three
   * view slots that unbindViews reads.
   */
  protected ViewHolder<T> createViewHolder(T target) {
    return new ViewHolder<T>(target);
  }

  protected static class ViewHolder<T extends ModifyPwdActivity> implements Unbinder {
    private T target;

    /**
     * Kept here so that unbind can remove the listener even after the target's button field has
     * been nulled.
     */
    View modifyPwdView;

    View verificationView;

    View backView;

    protected ViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call fails here instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mEtUser = null;
      target.mEtVerificationCode = null;
      target.mEtSurePwd = null;
      // Each listener captures the target, so clearing it stops the view from holding on to the
      // activity.
      modifyPwdView.setOnClickListener(null);
      target.mBtModifyPwd = null;
      verificationView.setOnClickListener(null);
      target.mBtVerification = null;
      target.mEtPwd = null;
      backView.setOnClickListener(null);
      target.mIvBack = null;
    }
  }
}
