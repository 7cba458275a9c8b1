/*
 * Binds MemeActivity's tab host and middle layout from the given source and sends clicks on the
 * middle layout to the activity's onViewClicked through a debouncing listener. bind returns a
 * BindingHolder that keeps both the target and the clicked view. That lets a later unbind null the
 * two fields and detach the listener. Each holder can be unbound only once.
 */
package com.pellezo.artifact.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class MemeActivity$$ViewBinder<T extends MemeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder bindingHolder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabhost'");
    target.mTabhost = finder.castView(view, android.R.id.tabhost, "field 'mTabhost'");
    // The middle layout is both a bound field and a click target, so its view is also kept in the
    // holder for removing the listener at unbind time.
    view = finder.findRequiredView(source, R.id.ll_middle, "field 'mLlMiddle' and method 'onViewClicked'");
    target.mLlMiddle = finder.castView(view, R.id.ll_middle, "field 'mLlMiddle'");
    bindingHolder.middleView = view;
    // DebouncingOnClickListener calls doClick, so onViewClicked runs from there rather than from a
    // plain onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });

    return bindingHolder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends MemeActivity> implements Unbinder {
    private T target;
    View middleView;
    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so a repeated unbind shows up at
      // once instead of passing silently.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTabhost = null;

      // Each listener is removed before its field is nulled, so the view no longer reaches back
      // into the activity.
      middleView.setOnClickListener(null);
      target.mLlMiddle = null;

    }
  }
}
