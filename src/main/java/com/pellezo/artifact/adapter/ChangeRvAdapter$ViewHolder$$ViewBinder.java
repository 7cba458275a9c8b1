/*
 * Binds the TextView with id tv into the mTv field of a ChangeRvAdapter.ViewHolder and supplies an
 * unbinder that sets it back to null. bind does one lookup and cast, then returns the object made
 * by createUnbinder, which a subclass may override.
 */
package com.pellezo.artifact.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pellezo.artifact.R;

public class ChangeRvAdapter$ViewHolder$$ViewBinder<T extends com.pellezo.artifact.adapter.ChangeRvAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChangeViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing tv id raises an error that names mTv instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.<TextView>castView(view, R.id.tv, "field 'mTv'");
    return unbinder;
  }

  protected ChangeViewHolderUnbinder<T> createUnbinder(T target) {
    return new ChangeViewHolderUnbinder<T>(target);
  }

  protected static class ChangeViewHolderUnbinder<T extends com.pellezo.artifact.adapter.ChangeRvAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ChangeViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so any later unbind throws instead of touching the
      // holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mTv = null;
    }
  }
}
