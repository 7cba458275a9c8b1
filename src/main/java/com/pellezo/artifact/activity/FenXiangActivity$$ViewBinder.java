/*
 * Binds the share screen's views from the layout to the activity's fields and routes clicks on
 * five of them to the activity's single click handler. bind looks up each id as a required view,
 * casts it and stores it in the matching field. For the five clickable views it also keeps the
 * View in a Binding and attaches a debouncing click listener that calls onViewClicked. The
 * returned Binding later undoes all of this through unbind.
 */
package com.pellezo.artifact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class FenXiangActivity$$ViewBinder<T extends FenXiangActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Binding is created first so each clickable view can be stored in it right after its
    // lookup.
    Binding unbinder = createBinding(target);
    View view;
    // The description string only labels the field in the error raised when the id is missing or
    // has the wrong type; a layout without any of these ids fails here.
    target.mToolbar = finder.castView(view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mBtFen = finder.castView(view = finder.findRequiredView(source, R.id.bt_fen, "field 'mBtFen' and method 'onViewClicked'"), R.id.bt_fen, "field 'mBtFen'");
    // This must come straight after the lookup, because the shared view variable is overwritten by
    // the next lookup.
    unbinder.btFenView = view;
    // The debouncing listener drops clicks that arrive too soon after one it has already handled,
    // and forwards the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mLlQuan = finder.castView(view = finder.findRequiredView(source, R.id.ll_quan, "field 'mLlQuan' and method 'onViewClicked'"), R.id.ll_quan, "field 'mLlQuan'");
    unbinder.llQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mLlChat = finder.castView(view = finder.findRequiredView(source, R.id.ll_chat, "field 'mLlChat' and method 'onViewClicked'"), R.id.ll_chat, "field 'mLlChat'");
    unbinder.llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mLlQq = finder.castView(view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq' and method 'onViewClicked'"), R.id.ll_qq, "field 'mLlQq'");
    unbinder.llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mFenCb = finder.castView(view = finder.findRequiredView(source, R.id.fen_cb, "field 'mFenCb' and method 'onViewClicked'"), R.id.fen_cb, "field 'mFenCb'");
    unbinder.fenCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The last four views get no listener, so the Binding keeps no reference to them.
    target.mIvShow = finder.castView(view = finder.findRequiredView(source, R.id.iv_show, "field 'mIvShow'"), R.id.iv_show, "field 'mIvShow'");
    target.mEtName = finder.castView(view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.mLlEt = finder.castView(view = finder.findRequiredView(source, R.id.ll_et, "field 'mLlEt'"), R.id.ll_et, "field 'mLlEt'");
    target.mTvSave = finder.castView(view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'"), R.id.tv_save, "field 'mTvSave'");
    return unbinder;
  }

  /**
   * This is a separate method so a subclass can return its own Binding.
   */
  protected Binding<T> createBinding(T target) {
    return new Binding(target);
  }

  /**
   * Holds the target plus the five clickable views, so their listeners can be removed without
   * going through the target's fields.
   */
  protected static class Binding<T extends FenXiangActivity> implements Unbinder {
    private T target;

    View btFenView;

    View llQuanView;

    View llChatView;

    View llQqView;

    View fenCbView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Each listener is cleared before its field is nulled, so the activity's views no longer call
     * back into it.
     */
    protected void clearViews(T target) {
      target.mToolbar = null;
      btFenView.setOnClickListener(null);
      target.mBtFen = null;
      llQuanView.setOnClickListener(null);
      target.mLlQuan = null;
      llChatView.setOnClickListener(null);
      target.mLlChat = null;
      llQqView.setOnClickListener(null);
      target.mLlQq = null;
      fenCbView.setOnClickListener(null);
      target.mFenCb = null;
      target.mIvShow = null;
      target.mEtName = null;
      target.mLlEt = null;
      target.mTvSave = null;
    }
  }
}
