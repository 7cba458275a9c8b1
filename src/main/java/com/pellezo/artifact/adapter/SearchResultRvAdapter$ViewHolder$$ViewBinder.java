/*
 * Fills a SearchResultRvAdapter.ViewHolder's result image (iv_result) and caption (tv_result) and
 * returns an Unbinder that clears them. Both views are required and are looked up in that order,
 * then cast to the field types, so a missing or mistyped view stops binding with an exception
 * naming the field. unbind nulls both fields and then the stored holder, so later calls throw
 * IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class SearchResultRvAdapter$ViewHolder$$ViewBinder<T extends SearchResultRvAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SearchResultViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_result, "field 'mIvResult'");
    target.mIvResult = finder.castView(view, R.id.iv_result, "field 'mIvResult'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'");
    target.mTvResult = finder.castView(view, R.id.tv_result, "field 'mTvResult'");
    return unbinder;
  }

  protected SearchResultViewHolderUnbinder<T> createUnbinder(T target) {
    return new SearchResultViewHolderUnbinder<T>(target);
  }

  protected static class SearchResultViewHolderUnbinder<T extends SearchResultRvAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected SearchResultViewHolderUnbinder(T target) {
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

    /**
     * Kept apart from unbind so a subclass can clear more fields while the final null check and
     * reset stay unchanged.
     */
    protected void unbindFields(T target) {
      target.mIvResult = null;
      target.mTvResult = null;
    }
  }
}
