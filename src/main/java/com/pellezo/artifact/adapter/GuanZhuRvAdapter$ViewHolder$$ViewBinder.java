/*
 * Binds the five view fields of a GuanZhuRvAdapter.ViewHolder to views found by id in the row, and
 * returns an unbinder that later sets those same five fields to null. bind runs first and gets its
 * unbinder through createUnbinder. unbind works once only, because it clears its target reference
 * and throws if called again.
 */
package com.pellezo.artifact.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

// Generated code from Butter Knife. Do not modify!
public class GuanZhuRvAdapter$ViewHolder$$ViewBinder<T extends GuanZhuRvAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GuanZhuUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source, so every id listed here must
    // exist in the inflated row layout. castView then casts the view to the field's declared type.
    target.mTvUsername = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'"), R.id.tv_username, "field 'mTvUsername'");
    target.mLlDontaiDelete = finder.castView(finder.findRequiredView(source, R.id.ll_dontai_delete, "field 'mLlDontaiDelete'"), R.id.ll_dontai_delete, "field 'mLlDontaiDelete'");
    target.mIvGuanzhuMore = finder.castView(finder.findRequiredView(source, R.id.iv_guanzhu_more, "field 'mIvGuanzhuMore'"), R.id.iv_guanzhu_more, "field 'mIvGuanzhuMore'");
    target.mRivGuanzhu = finder.castView(finder.findRequiredView(source, R.id.riv_guanzhu, "field 'mRivGuanzhu'"), R.id.riv_guanzhu, "field 'mRivGuanzhu'");
    // mLlContent is filled from the ll_jinru id, not from an id that matches its name.
    target.mLlContent = finder.castView(finder.findRequiredView(source, R.id.ll_jinru, "field 'mLlContent'"), R.id.ll_jinru, "field 'mLlContent'");
    return unbinder;
  }

  /** Creates the unbinder for the target. Override for custom implementations. */
  protected GuanZhuUnbinder<T> createUnbinder(T target) {
    return new GuanZhuUnbinder<>(target);
  }

  protected static class GuanZhuUnbinder<T extends GuanZhuRvAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected GuanZhuUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind has already run, so a second call is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /** Release target's ViewHolder binding fields. Override for custom implementations. */
    protected void releaseFields(T target) {
      target.mTvUsername = null;
      target.mLlDontaiDelete = null;
      target.mIvGuanzhuMore = null;
      target.mRivGuanzhu = null;
      target.mLlContent = null;
    }
  }
}
