/*
 * Connects PayDetail's fields and its click handler to the pay layout through ButterKnife. bind
 * looks up each required view by id and casts it into the target's field. It attaches debounced
 * listeners to the pay button and the two payment-method rows, each forwarding to
 * target.onViewClicked. Those three views are kept on PayDetailUnbinder so unbind can remove the
 * listeners before nulling the fields. A second unbind throws.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class PayDetail$$ViewBinder<T extends com.pellezo.artifact.activity.PayDetail> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PayDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when an id is absent from activity_pay_detail, so every field here
    // must exist in that layout.
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mTvPaynum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_paynum, "field 'mTvPaynum'"), R.id.tv_paynum, "field 'mTvPaynum'");
    view = (View) finder.findRequiredView(source, R.id.bt_pay, "field 'mBtPay' and method 'onViewClicked'");
    target.mBtPay = (Button) finder.castView(view, R.id.bt_pay, "field 'mBtPay'");
    // Kept on the unbinder so clearFields can detach the listener even after target.mBtPay is
    // reset.
    unbinder.payButtonView = view;
    // The pay button and both rows share one onViewClicked, which switches on the clicked id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkboxes get no listener; their checked state is changed only from onViewClicked when
    // a row is tapped.
    target.mCbZpay = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_zpay, "field 'mCbZpay'"), R.id.cb_zpay, "field 'mCbZpay'");

    view = (View) finder.findRequiredView(source, R.id.rl_zpay, "field 'mRlZpay' and method 'onViewClicked'");
    target.mRlZpay = (RelativeLayout) finder.castView(view, R.id.rl_zpay, "field 'mRlZpay'");
    unbinder.zpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCbWechat = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_wechat, "field 'mCbWechat'"), R.id.cb_wechat, "field 'mCbWechat'");
    view = (View) finder.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onViewClicked'");
    target.mRlWechat = (RelativeLayout) finder.castView(view, R.id.rl_wechat, "field 'mRlWechat'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }
  /**
   * Protected factory so a subclass binder can supply an unbinder that clears additional fields.
   */
  protected PayDetailUnbinder<T> createUnbinder(T target) {
    return new PayDetailUnbinder<>(target);
  }
  protected static class PayDetailUnbinder<T extends com.pellezo.artifact.activity.PayDetail> implements Unbinder {
    private T target;
    View payButtonView;
    View zpayView;
    View wechatView;
    protected PayDetailUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // target is non-null only while bound, so unbinding twice fails here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Detaches the three click listeners through the stored views and resets the target's view
     * fields to null.
     */
    protected void clearFields(T target) {
      target.mToolbar = null;
      target.mTvPaynum = null;
      payButtonView.setOnClickListener(null);
      target.mBtPay = null;
      target.mCbZpay = null;
      zpayView.setOnClickListener(null);
      target.mRlZpay = null;
      target.mCbWechat = null;
      wechatView.setOnClickListener(null);
      target.mRlWechat = null;
    }
  }
}
