/*
 * Binds OtherPersonActivity's annotated fields to views found by resource id, and hooks the follow
 * button to the activity's argument-free onViewClicked. bind fills ten fields through the Finder.
 * Only the follow button gets a debouncing click listener, and only its view is kept in the
 * ViewHolder. The holder, returned as the Unbinder, removes that listener and nulls each field
 * once; a second unbind throws.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class OtherPersonActivity$$ViewBinder<T extends OtherPersonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder exists before the follow button is bound, so the button's view can be stored on
    // it right away.
    ViewHolder<T> viewHolder = createViewHolder(target);
    View view;
    // castView converts the found view to the field's type, and the description string names the
    // field in any failure message.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mIvOthershow = finder.castView(finder.findRequiredView(source, R.id.iv_othershow, "field 'mIvOthershow'"), R.id.iv_othershow, "field 'mIvOthershow'");
    target.mRivOther = finder.castView(finder.findRequiredView(source, R.id.riv_other, "field 'mRivOther'"), R.id.riv_other, "field 'mRivOther'");
    target.mTvGuanzhunum = finder.castView(finder.findRequiredView(source, R.id.tv_guanzhunum, "field 'mTvGuanzhunum'"), R.id.tv_guanzhunum, "field 'mTvGuanzhunum'");
    target.mTvOutnum = finder.castView(finder.findRequiredView(source, R.id.tv_outnum, "field 'mTvOutnum'"), R.id.tv_outnum, "field 'mTvOutnum'");
    // Kept in a local because this one view feeds the field, the holder slot and the click
    // listener.
    view = finder.findRequiredView(source, R.id.bt_guanzhu, "field 'mBtGuanzhu' and method 'onViewClicked'");
    target.mBtGuanzhu = finder.castView(view, R.id.bt_guanzhu, "field 'mBtGuanzhu'");
    viewHolder.followView = view;
    // Debouncing keeps a rapid double tap from sending two follow or unfollow requests through the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // This handler is tied to this single id, so it is called without the view.
        target.onViewClicked();
      }
    });
    target.mPstsOther = finder.castView(finder.findRequiredView(source, R.id.psts_other, "field 'mPstsOther'"), R.id.psts_other, "field 'mPstsOther'");
    target.mVpOther = finder.castView(finder.findRequiredView(source, R.id.vp_other, "field 'mVpOther'"), R.id.vp_other, "field 'mVpOther'");
    target.mTvUsername = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'"), R.id.tv_username, "field 'mTvUsername'");
    target.mLl = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'mLl'"), R.id.ll, "field 'mLl'");
    // The returned holder is the caller's only way to undo these bindings.
    return viewHolder;
  }

  protected ViewHolder<T> createViewHolder(T target) {
    return new ViewHolder<T>(target);
  }

  protected static class ViewHolder<T extends OtherPersonActivity> implements Unbinder {
    private T target;

    /**
     * Stored so unbind can clear the follow listener, since the target's button field is nulled
     * separately.
     */
    View followView;

    protected ViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so calling it again fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mToolbar = null;
      target.mIvOthershow = null;
      target.mRivOther = null;
      target.mTvGuanzhunum = null;
      target.mTvOutnum = null;
      // The listener captures the target, so clearing it releases the activity from the button.
      followView.setOnClickListener(null);
      target.mBtGuanzhu = null;
      target.mPstsOther = null;
      target.mVpOther = null;
      target.mTvUsername = null;
      target.mLl = null;
    }
  }
}
