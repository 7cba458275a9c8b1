/*
 * Binds MyCreateDialogFragment's progress bar, progress text and progress container by id into its
 * fields, with no click listeners. The returned Binding's unbind nulls all three fields and throws
 * if it is called a second time.
 */
package com.pellezo.artifact.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class MyCreateDialogFragment$$ViewBinder<T extends MyCreateDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Binding<T> viewBinding = createBinding(target);
    View view;
    // Each lookup throws if the inflated layout lacks its id, so all three views are required.
    view = finder.findRequiredView(source, R.id.pb_create, "field 'mPbCreate'");
    target.mPbCreate = finder.castView(view, R.id.pb_create, "field 'mPbCreate'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'mLlProgress'");
    target.mLlProgress = finder.castView(view, R.id.ll_progress, "field 'mLlProgress'");
    return viewBinding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends MyCreateDialogFragment> implements Unbinder {
    private T target;

    protected Binding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      clearFields(target);
      target = null;
    }

    /**
     * Only fields are nulled here, because bind attached no listeners.
     */
    protected void clearFields(T target) {
      target.mPbCreate = null;
      target.mTvProgress = null;
      target.mLlProgress = null;
    }
  }
}
