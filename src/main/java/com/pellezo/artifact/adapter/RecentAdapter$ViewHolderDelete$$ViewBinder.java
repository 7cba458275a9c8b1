/*
 * Wires both image views of a RecentAdapter.ViewHolderDelete, the delete icon (iv_delete) and the
 * picture (iv), and returns an Unbinder. Each view is looked up as required and cast to ImageView
 * in that order, so a layout lacking iv_delete fails before iv is touched. The Unbinder nulls both
 * fields once; calling unbind again throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class RecentAdapter$ViewHolderDelete$$ViewBinder<T extends RecentAdapter.ViewHolderDelete> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RecentDeleteViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    return unbinder;
  }

  protected RecentDeleteViewHolderUnbinder<T> createUnbinder(T target) {
    return new RecentDeleteViewHolderUnbinder<T>(target);
  }

  protected static class RecentDeleteViewHolderUnbinder<T extends RecentAdapter.ViewHolderDelete> implements Unbinder {
    private T target;

    protected RecentDeleteViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag; it is set to null only after the fields have
      // been cleared.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mIvDelete = null;
      target.mIv = null;
    }
  }
}
