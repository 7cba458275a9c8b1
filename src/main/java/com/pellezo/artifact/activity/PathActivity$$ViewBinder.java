/*
 * Connects PathActivity's fields and click handler to its layout through ButterKnife. bind looks
 * up each required view by id in the source and casts it into the matching field on the target.
 * The three share rows also get debounced click listeners, and every one of them forwards to
 * target.onViewClicked. The returned PathUnbinder keeps those three views so that unbind can
 * detach their listeners and null every bound field. unbind works once; a second call throws.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class PathActivity$$ViewBinder<T extends com.pellezo.artifact.activity.PathActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found; clearFields later needs those references.
    PathUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, so every field listed here
    // must exist in activity_path. castView then checks the view against the field's declared
    // type.
    target.mTvToolbar = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'"), R.id.tv_toolbar, "field 'mTvToolbar'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mIvShow = finder.castView(finder.findRequiredView(source, R.id.iv_show, "field 'mIvShow'"), R.id.iv_show, "field 'mIvShow'");
    target.mTvPath = finder.castView(finder.findRequiredView(source, R.id.tv_path, "field 'mTvPath'"), R.id.tv_path, "field 'mTvPath'");
    // The one lookup is both assigned to the field and given a listener, which is why the
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.ll_quan, "field 'mLlQuan' and method 'onViewClicked'");
    target.mLlQuan = finder.castView(view, R.id.ll_quan, "field 'mLlQuan'");
    // Stored on the unbinder rather than read back from target.mLlQuan, so the listener can still
    // be removed after the target's fields are nulled.
    unbinder.quanView = view;
    // All three listeners call the same onViewClicked, which tells the rows apart by v.getId().
    // The debouncing base class drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'mLlChat' and method 'onViewClicked'");
    target.mLlChat = finder.castView(view, R.id.ll_chat, "field 'mLlChat'");
    unbinder.chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq' and method 'onViewClicked'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLlKongzhi is bound without a listener; PathActivity only hides it for non-GIF files.
    target.mLlKongzhi = finder.castView(finder.findRequiredView(source, R.id.ll_kongzhi, "field 'mLlKongzhi'"), R.id.ll_kongzhi, "field 'mLlKongzhi'");
    return unbinder;
  }
  /**
   * Protected so a subclass binder can return its own unbinder subclass, for example one that
   * clears extra fields.
   */
  protected PathUnbinder<T> createUnbinder(T target) {
    return new PathUnbinder<>(target);
  }
  protected static class PathUnbinder<T extends com.pellezo.artifact.activity.PathActivity> implements Unbinder {
    private T target;
    View quanView;
    View chatView;
    View qqView;
    protected PathUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A non-null target marks a live binding. Setting it to null afterwards makes a second
      // unbind fail here instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed through the views kept on the unbinder, and the target's view fields
     * are reset to null.
     */
    protected void clearFields(T target) {
      target.mTvToolbar = null;
      target.mToolbar = null;
      target.mIvShow = null;
      target.mTvPath = null;
      quanView.setOnClickListener(null);
      target.mLlQuan = null;
      chatView.setOnClickListener(null);
      target.mLlChat = null;
      qqView.setOnClickListener(null);
      target.mLlQq = null;
      target.mLlKongzhi = null;
    }
  }
}
