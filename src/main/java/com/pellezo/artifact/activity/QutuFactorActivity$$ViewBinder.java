/*
 * Binds the activity's views by resource id and connects four of them to the activity's shared
 * click handler, returning an Unbinder that reverses the work. bind looks up each required view
 * through the Finder and casts it into the matching field on the target. For the four clickable
 * views it also records the View in a Bindings object, so that their listeners can be detached
 * later. Bindings.unbind nulls the bound fields and clears those listeners, and it throws if
 * called again because it drops its target after the first call.
 */
package com.pellezo.artifact.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.pellezo.artifact.R;

public class QutuFactorActivity$$ViewBinder<T extends QutuFactorActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Bindings is created first so that each clickable view can be recorded in it as soon as it is
    // looked up.
    QutuFactorActivity$$ViewBinder.Bindings<T> bindings = createBindings(target);
    View view;
    target.mTvToolbar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    // The lookup is held in a local because the same view is used three times: it is cast into the
    // field, stored in bindings and given the listener.
    view = (View) finder.findRequiredView(source, R.id.iv_xiangji, "field 'mIvXiangji' and method 'onViewClicked'");
    target.mIvXiangji = (ImageView) finder.castView(view, R.id.iv_xiangji, "field 'mIvXiangji'");
    bindings.xiangji = view;
    // DebouncingOnClickListener forwards to doClick, and all four clickable views go to the one
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_xiangce, "field 'mIvXiangce' and method 'onViewClicked'");
    target.mIvXiangce = (ImageView) finder.castView(view, R.id.iv_xiangce, "field 'mIvXiangce'");
    bindings.xiangce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlChoose = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_choose, "field 'mRlChoose'"), R.id.rl_choose, "field 'mRlChoose'");
    target.mRlZhanshi = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_zhanshi, "field 'mRlZhanshi'"), R.id.rl_zhanshi, "field 'mRlZhanshi'");
    target.mVp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp, "field 'mVp'"), R.id.vp, "field 'mVp'");
    target.mPsts = (PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.psts, "field 'mPsts'"), R.id.psts, "field 'mPsts'");
    view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = (ImageView) finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    bindings.clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_cancer, "field 'mIvCancer' and method 'onViewClicked'");
    target.mIvCancer = (ImageView) finder.castView(view, R.id.iv_cancer, "field 'mIvCancer'");
    bindings.cancer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlZonti = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_zonti, "field 'mRlZonti'"), R.id.rl_zonti, "field 'mRlZonti'");
    return bindings;
  }

  /**
   * Overridable hook that supplies the Bindings instance returned from bind.
   */
  protected Bindings<T> createBindings(T target) {
    return new Bindings<>(target);
  }

  /**
   * Keeps the target plus the four views that received listeners, since unbindFields needs those
   * views after the target's own fields are nulled.
   */
  protected static class Bindings<T extends QutuFactorActivity> implements Unbinder {
    View xiangji;

    View xiangce;

    View clear;

    View cancer;

    private T target;

    protected Bindings(T target) {
      this.target = target;
    }

    /**
     * The null check on target stops a second unbind, and target is cleared only after
     * unbindFields has used it.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Listeners are removed through the views saved in Bindings rather than the target fields,
     * because this same method also sets those fields to null.
     */
    protected void unbindFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      xiangji.setOnClickListener(null);
      target.mIvXiangji = null;
      xiangce.setOnClickListener(null);
      target.mIvXiangce = null;
      target.mRlChoose = null;
      target.mRlZhanshi = null;
      target.mVp = null;
      target.mPsts = null;
      clear.setOnClickListener(null);
      target.mIvClear = null;
      cancer.setOnClickListener(null);
      target.mIvCancer = null;
      target.mRlZonti = null;
    }
  }
}
