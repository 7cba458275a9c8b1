/*
 * Binds MengbanActivity's two image views and its root layout. Each one gets a debouncing click
 * listener that passes the clicked view to onViewClicked(View), and that method tells the three
 * apart by id. The returned BindingHolder keeps every bound view so that unbind can detach all
 * three listeners and null the matching fields. Because the root layout is also a click target,
 * taps outside the images reach the same handler as taps on them. A holder can be unbound only
 * once, and a second call throws.
 */
package com.pellezo.artifact.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class MengbanActivity$$ViewBinder<T extends MengbanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder bindingHolder = createHolder(target);
    View view;
    // The image view is both a bound field and a click target. Its view is saved in the holder so
    // the listener can be removed at unbind time.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg' and method 'onViewClicked'");
    target.mIvImg = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    bindingHolder.imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_gif, "field 'mIvGif' and method 'onViewClicked'");
    target.mIvGif = finder.castView(view, R.id.iv_gif, "field 'mIvGif'");
    bindingHolder.gifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // The root layout is bound last and also gets a listener, which the activity uses to close the
    // overlay on a tap.
    view = finder.findRequiredView(source, R.id.activity_mengban, "field 'mActivityMengban' and method 'onViewClicked'");
    target.mActivityMengban = finder.castView(view, R.id.activity_mengban, "field 'mActivityMengban'");
    bindingHolder.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    return bindingHolder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends MengbanActivity> implements Unbinder {
    private T target;
    View imgView;
    View gifView;
    View rootView;
    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws instead of clearing twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    /**
     * Each saved view has its listener removed before the matching field is nulled.
     */
    protected void clearFields(T target) {
      imgView.setOnClickListener(null);
      target.mIvImg = null;

      gifView.setOnClickListener(null);
      target.mIvGif = null;

      rootView.setOnClickListener(null);
      target.mActivityMengban = null;

    }
  }
}
