/*
 * Binds a ZuopinAdapter.ViewHolder: bind finds R.id.iv in the source, casts it into mIv and
 * returns an unbinder for that holder. unbind nulls mIv and then drops the holder, so a second
 * call throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ZuopinAdapter$ViewHolder$$ViewBinder<T extends ZuopinAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.mIv = finder.castView(finder.findRequiredView(source, R.id.iv, "field 'mIv'"), R.id.iv, "field 'mIv'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ZuopinAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * unbind runs this before it clears target, so it always receives a non-null holder.
     */
    protected void clearFields(T target) {
      target.mIv = null;
    }
  }
}
