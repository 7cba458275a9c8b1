/*
 * Wires JiesuoDialogFragment's three views by id. The pay button and the close image each get a
 * field plus a debounced click listener, and both listeners forward to onViewClicked. The money
 * text only gets a field. The Binding keeps the two clickable views so that unbind can detach
 * their listeners before nulling the target's fields.
 */
package com.pellezo.artifact.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class JiesuoDialogFragment$$ViewBinder<T extends JiesuoDialogFragment> implements ViewBinder<T> {
  /**
   * target is final so that the anonymous listeners below can capture it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Binding<T> viewBinding = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'mBtPay' and method 'onViewClicked'");
    target.mBtPay = finder.castView(view, R.id.bt_pay, "field 'mBtPay'");
    // The view is kept in the Binding because clearFields still needs it to remove the listener,
    // even though it also nulls target.mBtPay.
    viewBinding.payView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on pay calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    viewBinding.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    return viewBinding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends JiesuoDialogFragment> implements Unbinder {
    private T target;

    View payView;
    View closeView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // Removing the listeners stops the views from holding the fragment through the anonymous
      // classes that captured target.
      payView.setOnClickListener(null);
      target.mBtPay = null;
      closeView.setOnClickListener(null);
      target.mIvClose = null;
      target.mTvMoney = null;
    }
  }
}
