/*
 * Fills a RecentAdapter.ViewHolder's image field from its item view and returns an Unbinder that
 * clears it later. bind finds the view with id iv, casts it to the field's type and assigns it.
 * The Unbinder keeps the holder until unbind nulls the field and then drops the holder, so a
 * second unbind call throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class RecentAdapter$ViewHolder$$ViewBinder<T extends RecentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RecentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    // castView fails here, reporting the quoted field name, if the view under iv cannot be
    // assigned to ImageView.
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    return unbinder;
  }

  protected RecentViewHolderUnbinder<T> createUnbinder(T target) {
    return new RecentViewHolderUnbinder<T>(target);
  }

  protected static class RecentViewHolderUnbinder<T extends RecentAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected RecentViewHolderUnbinder(T target) {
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
      target.mIv = null;
    }
  }
}
