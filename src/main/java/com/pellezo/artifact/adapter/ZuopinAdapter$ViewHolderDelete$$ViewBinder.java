/*
 * Binds a ZuopinAdapter.ViewHolderDelete: bind looks up R.id.iv_delete and R.id.iv, casts them
 * into mIvDelete and mIv, and returns an unbinder for the holder. On unbind the unbinder nulls
 * both fields and then drops the holder, so unbinding twice throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class ZuopinAdapter$ViewHolderDelete$$ViewBinder<T extends ZuopinAdapter.ViewHolderDelete> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // If either id is missing from the layout, the required lookup fails and names the field in
    // its message.
    target.mIvDelete = finder.castView(finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'"), R.id.iv_delete, "field 'mIvDelete'");
    target.mIv = finder.castView(finder.findRequiredView(source, R.id.iv, "field 'mIv'"), R.id.iv, "field 'mIv'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ZuopinAdapter.ViewHolderDelete> implements Unbinder {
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

    protected void clearFields(T target) {
      target.mIvDelete = null;
      target.mIv = null;
    }
  }
}
