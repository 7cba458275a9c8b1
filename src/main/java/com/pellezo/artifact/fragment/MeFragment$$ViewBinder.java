/*
 * Binds MeFragment's nine views by id and gives seven of them a debounced click listener that
 * forwards to onViewClicked, which switches on the view id. The head image and the phone-number
 * text are bound only as fields. Each clickable view is also stored in the Binding, so unbind can
 * detach its listener before every target field is nulled. A second unbind throws.
 */
package com.pellezo.artifact.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
  /**
   * target is final so that each anonymous listener below can capture it and call onViewClicked.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Binding<T> viewBinding = createBinding(target);
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClicked'");
    target.mIvMessage = finder.castView(view, R.id.iv_message, "field 'mIvMessage'");
    // The view is saved apart from the target's field because clearFields nulls the field but
    // still needs the view to remove its listener.
    viewBinding.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = finder.castView(view, R.id.iv_setting, "field 'mIvSetting'");
    viewBinding.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the phone text below get no listener, so the Binding keeps no slot for either
    // of them.
    view = finder.findRequiredView(source, R.id.riv_head, "field 'mRivHead'");
    target.mRivHead = finder.castView(view, R.id.riv_head, "field 'mRivHead'");
    view = finder.findRequiredView(source, R.id.tv_head_num, "field 'mTvHeadNum'");
    target.mTvHeadNum = finder.castView(view, R.id.tv_head_num, "field 'mTvHeadNum'");
    view = finder.findRequiredView(source, R.id.rl_my_zuopin, "field 'mRlMyZuopin' and method 'onViewClicked'");
    target.mRlMyZuopin = finder.castView(view, R.id.rl_my_zuopin, "field 'mRlMyZuopin'");
    viewBinding.zuopinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_guanzhu, "field 'mRlMyGuanzhu' and method 'onViewClicked'");
    target.mRlMyGuanzhu = finder.castView(view, R.id.rl_my_guanzhu, "field 'mRlMyGuanzhu'");
    viewBinding.guanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_guanyu, "field 'mRlMyGuanyu' and method 'onViewClicked'");
    target.mRlMyGuanyu = finder.castView(view, R.id.rl_my_guanyu, "field 'mRlMyGuanyu'");
    viewBinding.guanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_clear, "field 'mRlMyClear' and method 'onViewClicked'");
    target.mRlMyClear = finder.castView(view, R.id.rl_my_clear, "field 'mRlMyClear'");
    viewBinding.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The login header shares onViewClicked; MeFragment opens the login screen from it only when
    // no phone number is stored.
    view = finder.findRequiredView(source, R.id.ll_login_head, "field 'mLlLoginHead' and method 'onViewClicked'");
    target.mLlLoginHead = finder.castView(view, R.id.ll_login_head, "field 'mLlLoginHead'");
    viewBinding.loginHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The returned Binding is the only handle for a later unbind, and it is the only way the
    // listeners get detached.
    return viewBinding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends MeFragment> implements Unbinder {
    private T target;

    View messageView;
    View settingView;
    View zuopinView;
    View guanzhuView;
    View guanyuView;
    View clearView;
    View loginHeadView;

    protected Binding(T target) {
      this.target = target;
    }

    /**
     * target also marks whether the Binding is still bound: it is non-null from construction until
     * the first unbind.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(target);
      target = null;
    }

    /**
     * For each clickable view the listener is removed first and the field is nulled second, using
     * the view reference the Binding kept.
     */
    protected void clearFields(T target) {
      messageView.setOnClickListener(null);
      target.mIvMessage = null;
      settingView.setOnClickListener(null);
      target.mIvSetting = null;
      target.mRivHead = null;
      target.mTvHeadNum = null;
      zuopinView.setOnClickListener(null);
      target.mRlMyZuopin = null;
      guanzhuView.setOnClickListener(null);
      target.mRlMyGuanzhu = null;
      guanyuView.setOnClickListener(null);
      target.mRlMyGuanyu = null;
      clearView.setOnClickListener(null);
      target.mRlMyClear = null;
      loginHeadView.setOnClickListener(null);
      target.mLlLoginHead = null;
    }
  }
}
