/*
 * Connects a FactoreWenZiEditFragment's view fields to the views in its layout, and later undoes
 * that link. bind looks up each id in source through the Finder and casts the view into the
 * matching field. It also hooks the add-text button to the fragment's onViewClicked, then returns
 * a FragmentUnbinder holding the fragment and that button. Calling unbind on the result nulls the
 * same fields and detaches the click listener, and it may run only once per bind.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class FactoreWenZiEditFragment$$ViewBinder<T extends FactoreWenZiEditFragment> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    FactoreWenZiEditFragment$$ViewBinder.FragmentUnbinder<T> fragmentUnbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error; each later pair repeats this lookup-then-cast step for one field.
    View view = finder.findRequiredView(source, R.id.rb_zihao, "field 'mRbZihao'");
    target.mRbZihao = finder.castView(view, R.id.rb_zihao, "field 'mRbZihao'");
    view = finder.findRequiredView(source, R.id.rb_color, "field 'mRbColor'");
    target.mRbColor = finder.castView(view, R.id.rb_color, "field 'mRbColor'");
    view = finder.findRequiredView(source, R.id.wenzi_rg, "field 'mWenziRg'");
    target.mWenziRg = finder.castView(view, R.id.wenzi_rg, "field 'mWenziRg'");
    view = finder.findRequiredView(source, R.id.picker_05_horizontal, "field 'mPicker05Horizontal'");
    target.mPicker05Horizontal = finder.castView(view, R.id.picker_05_horizontal, "field 'mPicker05Horizontal'");
    view = finder.findRequiredView(source, R.id.rb_one, "field 'mRbOne'");
    target.mRbOne = finder.castView(view, R.id.rb_one, "field 'mRbOne'");
    view = finder.findRequiredView(source, R.id.rb_two, "field 'mRbTwo'");
    target.mRbTwo = finder.castView(view, R.id.rb_two, "field 'mRbTwo'");
    view = finder.findRequiredView(source, R.id.rb_three, "field 'mRbThree'");
    target.mRbThree = finder.castView(view, R.id.rb_three, "field 'mRbThree'");
    view = finder.findRequiredView(source, R.id.rb_fore, "field 'mRbFore'");
    target.mRbFore = finder.castView(view, R.id.rb_fore, "field 'mRbFore'");
    view = finder.findRequiredView(source, R.id.rb_five, "field 'mRbFive'");
    target.mRbFive = finder.castView(view, R.id.rb_five, "field 'mRbFive'");
    view = finder.findRequiredView(source, R.id.rb_six, "field 'mRbSix'");
    target.mRbSix = finder.castView(view, R.id.rb_six, "field 'mRbSix'");
    view = finder.findRequiredView(source, R.id.rb_seven, "field 'mRbSeven'");
    target.mRbSeven = finder.castView(view, R.id.rb_seven, "field 'mRbSeven'");
    view = finder.findRequiredView(source, R.id.rb_eight, "field 'mRbEight'");
    target.mRbEight = finder.castView(view, R.id.rb_eight, "field 'mRbEight'");
    view = finder.findRequiredView(source, R.id.rb_nine, "field 'mRbNine'");
    target.mRbNine = finder.castView(view, R.id.rb_nine, "field 'mRbNine'");
    view = finder.findRequiredView(source, R.id.rg_color, "field 'mRgColor'");
    target.mRgColor = finder.castView(view, R.id.rg_color, "field 'mRgColor'");
    // A single lookup serves both the field and the click binding, so its description names both.
    view = finder.findRequiredView(source, R.id.bt_text, "field 'mBtText' and method 'onViewClicked'");
    target.mBtText = finder.castView(view, R.id.bt_text, "field 'mBtText'");
    // Kept so clearFields can detach the listener later; the listener captures target, so without
    // this the button would keep the fragment reachable after unbind.
    fragmentUnbinder.clickTarget = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked();
      }
    });
    return fragmentUnbinder;
  }

  /**
   * Protected hook so a subclass binder can supply its own FragmentUnbinder and extend
   * clearFields.
   */
  protected FactoreWenZiEditFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target)
  {
    return new FactoreWenZiEditFragment$$ViewBinder.FragmentUnbinder<>(target);
  }

  /**
   * Holds what one bind call set up: the fragment whose fields were filled and the view that got
   * the click listener.
   */
  protected static class FragmentUnbinder<T extends FactoreWenZiEditFragment>
    implements Unbinder
  {
    View clickTarget;
    private T target;

    protected FragmentUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // target doubles as the bound flag: null means unbind already ran, so a second call throws
      // rather than clearing twice.
      if (target == null)
        throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Relies on clickTarget having been set, which bind always does before it returns this
     * unbinder; the listener is removed so the button no longer calls back into the fragment.
     */
    protected void clearFields(T fragment)
    {
      fragment.mRbZihao = null;
      fragment.mRbColor = null;
      fragment.mWenziRg = null;
      fragment.mPicker05Horizontal = null;
      fragment.mRbOne = null;
      fragment.mRbTwo = null;
      fragment.mRbThree = null;
      fragment.mRbFore = null;
      fragment.mRbFive = null;
      fragment.mRbSix = null;
      fragment.mRbSeven = null;
      fragment.mRbEight = null;
      fragment.mRbNine = null;
      fragment.mRgColor = null;
      clickTarget.setOnClickListener(null);
      fragment.mBtText = null;
    }
  }
}
