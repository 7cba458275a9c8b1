/*
 * Binds the ImageView with id iv into the mIv field of a CoolRvAdapter.ViewHolder and supplies an
 * unbinder that sets it back to null. bind makes the single lookup and cast, then returns the
 * object from createUnbinder.
 */
package com.pellezo.artifact.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pellezo.artifact.R;

public class CoolRvAdapter$ViewHolder$$ViewBinder<T extends com.pellezo.artifact.adapter.CoolRvAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CoolViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing iv id raises an error that names mIv instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = finder.<ImageView>castView(view, R.id.iv, "field 'mIv'");
    return unbinder;
  }

  protected CoolViewHolderUnbinder<T> createUnbinder(T target) {
    return new CoolViewHolderUnbinder<T>(target);
  }

  protected static class CoolViewHolderUnbinder<T extends com.pellezo.artifact.adapter.CoolRvAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected CoolViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is nulled, any further unbind throws instead of clearing the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mIv = null;
    }
  }
}
