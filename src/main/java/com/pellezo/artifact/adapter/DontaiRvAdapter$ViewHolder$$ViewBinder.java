/*
 * Binds five views of a DontaiRvAdapter.ViewHolder, one image, two text views and two linear
 * layouts, into its fields, and supplies an unbinder that sets all five back to null. bind looks
 * up and casts them in a fixed order and returns the object from createUnbinder, so that unbind
 * can later undo each assignment.
 */
package com.pellezo.artifact.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pellezo.artifact.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DontaiRvAdapter$ViewHolder$$ViewBinder<T extends com.pellezo.artifact.adapter.DontaiRvAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    DontaiViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup raises an error that names the quoted field if its id is missing from the
    // inflated row, so the row layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.riv_medontai, "field 'mRivMedontai'");
    target.mRivMedontai = finder.<RoundedImageView>castView(view, R.id.riv_medontai, "field 'mRivMedontai'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.<TextView>castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_dontai_item, "field 'mTvDontaiItem'");
    target.mTvDontaiItem = finder.<TextView>castView(view, R.id.tv_dontai_item, "field 'mTvDontaiItem'");
    view = finder.findRequiredView(source, R.id.ll_dontai_delete, "field 'mLlDontaiDelete'");
    target.mLlDontaiDelete = finder.<LinearLayout>castView(view, R.id.ll_dontai_delete, "field 'mLlDontaiDelete'");
    view = finder.findRequiredView(source, R.id.ll_wai, "field 'mLlWai'");
    target.mLlWai = finder.<LinearLayout>castView(view, R.id.ll_wai, "field 'mLlWai'");
    return unbinder;
  }

  protected DontaiViewHolderUnbinder<T> createUnbinder(T target) {
    return new DontaiViewHolderUnbinder<T>(target);
  }

  protected static class DontaiViewHolderUnbinder<T extends com.pellezo.artifact.adapter.DontaiRvAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected DontaiViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a repeated unbind throws instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned; a field added to bind also needs a line
     * here.
     */
    protected void unbindFields(T target) {
      target.mRivMedontai = null;
      target.mTvUsername = null;
      target.mTvDontaiItem = null;
      target.mLlDontaiDelete = null;
      target.mLlWai = null;
    }
  }
}
