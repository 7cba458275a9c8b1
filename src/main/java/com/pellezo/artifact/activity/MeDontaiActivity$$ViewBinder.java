/*
 * Binds MeDontaiActivity's title text, toolbar and list view for ButterKnife and returns a holder
 * whose unbind nulls those three fields. No view gets a listener here, so the holder keeps only
 * the target.
 */
package com.pellezo.artifact.activity;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class MeDontaiActivity$$ViewBinder<T extends MeDontaiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    MeDontaiActivity$$ViewBinder.MeDontaiBindingHolder<T> meDontaiBindingHolder = createHolder(target);

    // Each findRequiredView throws if its id is absent from source, which leaves the later fields
    // unbound.
    target.mTvToolbar = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mRvDontai = finder.castView(finder.findRequiredView(source, R.id.rv_dontai, "field 'mRvDontai'"), R.id.rv_dontai, "field 'mRvDontai'");

    return meDontaiBindingHolder;
  }

  protected MeDontaiActivity$$ViewBinder.MeDontaiBindingHolder<T> createHolder(T target) {
    return new MeDontaiActivity$$ViewBinder.MeDontaiBindingHolder<T>(target);
  }

  protected static class MeDontaiBindingHolder<T extends MeDontaiActivity> implements Unbinder {
    private T target;

    protected MeDontaiBindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat call throws because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mRvDontai = null;
    }
  }
}
