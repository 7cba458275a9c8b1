/*
 * Binds the four view fields of a PLRvAdapter.ViewHolder to views found by id in a comment row,
 * and returns an unbinder that later sets the same four fields to null. createUnbinder builds that
 * unbinder during bind. Its unbind may be called only once.
 */
package com.pellezo.artifact.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

// Generated code from Butter Knife. Do not modify!
public class PLRvAdapter$ViewHolder$$ViewBinder<T extends PLRvAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PLUnbinder<T> unbinder = createUnbinder(target);
    // Each id must exist in the row layout, because findRequiredView fails when an id is missing.
    // castView then casts the view to the field's declared type.
    target.mRivHead = finder.castView(finder.findRequiredView(source, R.id.riv_head, "field 'mRivHead'"), R.id.riv_head, "field 'mRivHead'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'"), R.id.tv_comment, "field 'mTvComment'");
    target.mLlUser = finder.castView(finder.findRequiredView(source, R.id.ll_user, "field 'mLlUser'"), R.id.ll_user, "field 'mLlUser'");
    return unbinder;
  }

  /** Creates the unbinder for the target. Override for custom implementations. */
  protected PLUnbinder<T> createUnbinder(T target) {
    return new PLUnbinder<>(target);
  }

  protected static class PLUnbinder<T extends PLRvAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected PLUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is null only after a first unbind, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /** Release target's ViewHolder binding fields. Override for custom implementations. */
    protected void releaseFields(T target) {
      target.mRivHead = null;
      target.mTvName = null;
      target.mTvComment = null;
      target.mLlUser = null;
    }
  }
}
