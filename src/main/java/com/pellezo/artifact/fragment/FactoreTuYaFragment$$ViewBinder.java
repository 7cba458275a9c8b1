/*
 * Binds the views of FactoreTuYaFragment's layout into the fragment's annotated fields, and later
 * clears them. bind looks up each of the 32 views by resource id in the given source. It casts
 * each view to its field's declared type, stores it on the target, and returns an unbinder that
 * holds the target. A later unbind nulls the same 32 fields and drops the target, so bind comes
 * first and each bind result can be unbound only once. The ids and field names here must stay in
 * step with the @BindView annotations in the fragment.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pellezo.artifact.R;

/**
 * T is bounded by FactoreTuYaFragment so every field write below type-checks against that class.
 * The fragment's fields must not be private, or these direct assignments from this package would
 * not compile.
 */
public class FactoreTuYaFragment$$ViewBinder<T extends FactoreTuYaFragment> implements butterknife.internal.ViewBinder<T> {
  /**
   * Kept as an overridable factory so a subclass binder can return an unbinder subclass that also
   * clears its own fields; bind always obtains its unbinder through this method.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Finder decides how source is searched. findRequiredView throws, with the quoted field
   * description in the message, when an id is absent, so a layout missing any of these ids aborts
   * binding. Fields assigned before the failure keep their values, and no unbinder is returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every lookup. Each pair of lines finds a view and then casts it, and the cast
    // takes its target type from the field being assigned.
    View view;
    // The four top tab buttons come first, followed by their group.
    view = finder.findRequiredView(source, R.id.rb_huabi, "field 'mRbHuabi'");
    target.mRbHuabi = finder.castView(view, R.id.rb_huabi, "field 'mRbHuabi'");
    view = finder.findRequiredView(source, R.id.rb_cuxi, "field 'mRbCuxi'");
    target.mRbCuxi = finder.castView(view, R.id.rb_cuxi, "field 'mRbCuxi'");
    view = finder.findRequiredView(source, R.id.rb_yance, "field 'mRbYance'");
    target.mRbYance = finder.castView(view, R.id.rb_yance, "field 'mRbYance'");
    view = finder.findRequiredView(source, R.id.rb_xiangpi, "field 'mRbXiangpi'");
    target.mRbXiangpi = finder.castView(view, R.id.rb_xiangpi, "field 'mRbXiangpi'");
    view = finder.findRequiredView(source, R.id.rg_tuya, "field 'mRgTuya'");
    target.mRgTuya = finder.castView(view, R.id.rg_tuya, "field 'mRgTuya'");
    // Five shape buttons, then rg_tuya_way, which holds them.
    view = finder.findRequiredView(source, R.id.rb_shouhui, "field 'mRbShouhui'");
    target.mRbShouhui = finder.castView(view, R.id.rb_shouhui, "field 'mRbShouhui'");
    view = finder.findRequiredView(source, R.id.rb_arrow, "field 'mRbArrow'");
    target.mRbArrow = finder.castView(view, R.id.rb_arrow, "field 'mRbArrow'");
    view = finder.findRequiredView(source, R.id.rb_rect, "field 'mRbRect'");
    target.mRbRect = finder.castView(view, R.id.rb_rect, "field 'mRbRect'");
    view = finder.findRequiredView(source, R.id.rb_line, "field 'mRbLine'");
    target.mRbLine = finder.castView(view, R.id.rb_line, "field 'mRbLine'");
    view = finder.findRequiredView(source, R.id.rb_circle, "field 'mRbCircle'");
    target.mRbCircle = finder.castView(view, R.id.rb_circle, "field 'mRbCircle'");
    view = finder.findRequiredView(source, R.id.rg_tuya_way, "field 'mRgTuyaWay'");
    target.mRgTuyaWay = finder.castView(view, R.id.rg_tuya_way, "field 'mRgTuyaWay'");
    // Five width buttons, then rg_tuya_cuxi.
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
    view = finder.findRequiredView(source, R.id.rg_tuya_cuxi, "field 'mRgTuyaCuxi'");
    target.mRgTuyaCuxi = finder.castView(view, R.id.rg_tuya_cuxi, "field 'mRgTuyaCuxi'");
    // Nine color buttons, then rg_color.
    view = finder.findRequiredView(source, R.id.rb_one_color, "field 'mRbOneColor'");
    target.mRbOneColor = finder.castView(view, R.id.rb_one_color, "field 'mRbOneColor'");
    view = finder.findRequiredView(source, R.id.rb_two_color, "field 'mRbTwoColor'");
    target.mRbTwoColor = finder.castView(view, R.id.rb_two_color, "field 'mRbTwoColor'");
    view = finder.findRequiredView(source, R.id.rb_three_color, "field 'mRbThreeColor'");
    target.mRbThreeColor = finder.castView(view, R.id.rb_three_color, "field 'mRbThreeColor'");
    view = finder.findRequiredView(source, R.id.rb_fore_color, "field 'mRbForeColor'");
    target.mRbForeColor = finder.castView(view, R.id.rb_fore_color, "field 'mRbForeColor'");
    view = finder.findRequiredView(source, R.id.rb_five_color, "field 'mRbFiveColor'");
    target.mRbFiveColor = finder.castView(view, R.id.rb_five_color, "field 'mRbFiveColor'");
    view = finder.findRequiredView(source, R.id.rb_six_color, "field 'mRbSixColor'");
    target.mRbSixColor = finder.castView(view, R.id.rb_six_color, "field 'mRbSixColor'");
    view = finder.findRequiredView(source, R.id.rb_seven_color, "field 'mRbSevenColor'");
    target.mRbSevenColor = finder.castView(view, R.id.rb_seven_color, "field 'mRbSevenColor'");
    view = finder.findRequiredView(source, R.id.rb_eight_color, "field 'mRbEightColor'");
    target.mRbEightColor = finder.castView(view, R.id.rb_eight_color, "field 'mRbEightColor'");
    view = finder.findRequiredView(source, R.id.rb_nine_color, "field 'mRbNineColor'");
    target.mRbNineColor = finder.castView(view, R.id.rb_nine_color, "field 'mRbNineColor'");
    view = finder.findRequiredView(source, R.id.rg_color, "field 'mRgColor'");
    target.mRgColor = finder.castView(view, R.id.rg_color, "field 'mRgColor'");
    // Five shape buttons whose ids end in _xiangpi are bound the same way; no group containing
    // them is bound.
    view = finder.findRequiredView(source, R.id.rb_shouhui_xiangpi, "field 'mRbShouhuiXiangpi'");
    target.mRbShouhuiXiangpi = finder.castView(view, R.id.rb_shouhui_xiangpi, "field 'mRbShouhuiXiangpi'");
    view = finder.findRequiredView(source, R.id.rb_arrow_xiangpi, "field 'mRbArrowXiangpi'");
    target.mRbArrowXiangpi = finder.castView(view, R.id.rb_arrow_xiangpi, "field 'mRbArrowXiangpi'");
    view = finder.findRequiredView(source, R.id.rb_rect_xiangpi, "field 'mRbRectXiangpi'");
    target.mRbRectXiangpi = finder.castView(view, R.id.rb_rect_xiangpi, "field 'mRbRectXiangpi'");
    view = finder.findRequiredView(source, R.id.rb_line_xiangpi, "field 'mRbLineXiangpi'");
    target.mRbLineXiangpi = finder.castView(view, R.id.rb_line_xiangpi, "field 'mRbLineXiangpi'");
    view = finder.findRequiredView(source, R.id.rb_circle_xiangpi, "field 'mRbCircleXiangpi'");
    target.mRbCircleXiangpi = finder.castView(view, R.id.rb_circle_xiangpi, "field 'mRbCircleXiangpi'");
    // The caller keeps this to clear the fields later; nothing else here holds it.
    return unbinder;
  }

  /** Clears the bound view fields of the target once. */
  protected static class FragmentUnbinder<T extends FactoreTuYaFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing, so a double clear is reported.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while target is still set; target is dropped only afterwards.
      unbindFields(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear extra fields and call this one. It must null
     * exactly the fields bind assigned, 32 here, so that the fragment holds no view references
     * after unbinding.
     */
    protected void unbindFields(T target) {
      target.mRbHuabi = null;
      target.mRbCuxi = null;
      target.mRbYance = null;
      target.mRbXiangpi = null;
      target.mRgTuya = null;
      target.mRbShouhui = null;
      target.mRbArrow = null;
      target.mRbRect = null;
      target.mRbLine = null;
      target.mRbCircle = null;
      target.mRgTuyaWay = null;
      target.mRbOne = null;
      target.mRbTwo = null;
      target.mRbThree = null;
      target.mRbFore = null;
      target.mRbFive = null;
      target.mRgTuyaCuxi = null;
      target.mRbOneColor = null;
      target.mRbTwoColor = null;
      target.mRbThreeColor = null;
      target.mRbForeColor = null;
      target.mRbFiveColor = null;
      target.mRbSixColor = null;
      target.mRbSevenColor = null;
      target.mRbEightColor = null;
      target.mRbNineColor = null;
      target.mRgColor = null;
      target.mRbShouhuiXiangpi = null;
      target.mRbArrowXiangpi = null;
      target.mRbRectXiangpi = null;
      target.mRbLineXiangpi = null;
      target.mRbCircleXiangpi = null;
    }
  }
}
