/*
 * Binds the RecyclerView with id rv into the mRv field of a ChangeRvAdapter.ViewHolderNeirong and
 * supplies an unbinder that sets it back to null. bind does one lookup and cast, then returns the
 * object from createUnbinder so that unbind can later undo the assignment.
 */
package com.pellezo.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pellezo.artifact.R;

public class ChangeRvAdapter$ViewHolderNeirong$$ViewBinder<T extends com.pellezo.artifact.adapter.ChangeRvAdapter.ViewHolderNeirong> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChangeNeirongUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing rv id raises an error that names mRv instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.<RecyclerView>castView(view, R.id.rv, "field 'mRv'");
    return unbinder;
  }

  protected ChangeNeirongUnbinder<T> createUnbinder(T target) {
    return new ChangeNeirongUnbinder<T>(target);
  }

  protected static class ChangeNeirongUnbinder<T extends com.pellezo.artifact.adapter.ChangeRvAdapter.ViewHolderNeirong> implements Unbinder {
    private T target;

    protected ChangeNeirongUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeated unbind throws instead of clearing the
      // field again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mRv = null;
    }
  }
}
