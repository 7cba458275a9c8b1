package com.pellezo.artifact.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

// Generated code from Butter Knife. Do not modify!
public class InChangeRvAdapter$ViewHolder$$ViewBinder<T extends InChangeRvAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InChangeUnbinder<T> unbinder = createUnbinder(target);
    target.mIv = finder.castView(finder.findRequiredView(source, R.id.iv, "field 'mIv'"), R.id.iv, "field 'mIv'");
    return unbinder;
  }

  /** Creates the unbinder for the target. Override for custom implementations. */
  protected InChangeUnbinder<T> createUnbinder(T target) {
    return new InChangeUnbinder<>(target);
  }

  protected static class InChangeUnbinder<T extends InChangeRvAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InChangeUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /** Release target's ViewHolder binding fields. Override for custom implementations. */
    protected void releaseFields(T target) {
      target.mIv = null;
    }
  }
}
