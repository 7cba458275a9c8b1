/*
 * Populates a RecentRVAdapter.ViewHolder's text view (tv) and row container (ll_item) and returns
 * an Unbinder to clear them. Both ids are required; the first one that is missing or of the wrong
 * type stops binding with an exception naming the field. The Unbinder holds the holder until
 * unbind nulls mTv and mLlItem, and a repeat unbind throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class RecentRVAdapter$ViewHolder$$ViewBinder<T extends RecentRVAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RecentRVViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
    target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own Unbinder whose unbindFields clears extra
   * fields.
   */
  protected RecentRVViewHolderUnbinder<T> createUnbinder(T target) {
    return new RecentRVViewHolderUnbinder<T>(target);
  }

  protected static class RecentRVViewHolderUnbinder<T extends RecentRVAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected RecentRVViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mTv = null;
      target.mLlItem = null;
    }
  }
}
