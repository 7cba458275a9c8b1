/*
 * Binds the iv image view of an RvItemAdapter.ViewHolder and returns an Unbinder that can clear it
 * once. findRequiredView fails with the quoted field name when iv is absent, and castView fails
 * when it is not an ImageView. unbind nulls mIv and then forgets the holder, so a second call
 * throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class RvItemAdapter$ViewHolder$$ViewBinder<T extends RvItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RvItemViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
    return unbinder;
  }

  protected RvItemViewHolderUnbinder<T> createUnbinder(T target) {
    return new RvItemViewHolderUnbinder<T>(target);
  }

  protected static class RvItemViewHolderUnbinder<T extends RvItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected RvItemViewHolderUnbinder(T target) {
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
