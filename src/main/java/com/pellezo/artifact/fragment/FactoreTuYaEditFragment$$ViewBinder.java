/*
 * Binds the views of FactoreTuYaEditFragment's layout into that fragment's fields, and later
 * clears them. bind looks up each id in source through the Finder, casts the view and writes it
 * straight into the target's field. It then returns a FragmentUnbinder that holds the same target.
 * Calling unbind on that object nulls every field bind set and drops its own target reference, so
 * each bind can be cleared successfully at most once. The fields must be visible from this
 * package, because they are assigned directly rather than through setters.
 */
package com.pellezo.artifact.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

/**
 * T is bounded to the fragment class so that bind and clearFields can reach its fields without
 * casts. The same binder therefore also works for a subclass of the fragment.
 */
public class FactoreTuYaEditFragment$$ViewBinder<T extends com.pellezo.artifact.fragment.FactoreTuYaEditFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup. If a later lookup throws, bind never returns
        // it, and the fields assigned before the failing line stay set on the target.
        FactoreTuYaEditFragment$$ViewBinder.FragmentUnbinder<T> unbinder =
                createUnbinder(target);
       // Each assignment throws ClassCastException if the view under that id is not the declared widget
       // type. The layout must use a RadioButton or RadioGroup to match every id below.
       target.mRbHuabi = finder.castView(finder.findRequiredView(source,R.id.rb_huabi, "field 'mRbHuabi'"), R.id.rb_huabi, "field 'mRbHuabi'");
       target.mRbCuxi = finder.castView(finder.findRequiredView(source,R.id.rb_cuxi, "field 'mRbCuxi'"), R.id.rb_cuxi, "field 'mRbCuxi'");
       target.mRbYance = finder.castView(finder.findRequiredView(source,R.id.rb_yance, "field 'mRbYance'"), R.id.rb_yance, "field 'mRbYance'");
       target.mRbXiangpi = finder.castView(finder.findRequiredView(source,R.id.rb_xiangpi, "field 'mRbXiangpi'"), R.id.rb_xiangpi, "field 'mRbXiangpi'");
       // Groups and their buttons are looked up independently by id, so the order of these lines
       // need not follow how the views nest in the layout.
       target.mRgTuya = finder.castView(finder.findRequiredView(source,R.id.rg_tuya, "field 'mRgTuya'"), R.id.rg_tuya, "field 'mRgTuya'");
       target.mRbShouhui = finder.castView(finder.findRequiredView(source,R.id.rb_shouhui, "field 'mRbShouhui'"), R.id.rb_shouhui, "field 'mRbShouhui'");
       target.mRbArrow = finder.castView(finder.findRequiredView(source,R.id.rb_arrow, "field 'mRbArrow'"), R.id.rb_arrow, "field 'mRbArrow'");
       target.mRbRect = finder.castView(finder.findRequiredView(source,R.id.rb_rect, "field 'mRbRect'"), R.id.rb_rect, "field 'mRbRect'");
       target.mRbLine = finder.castView(finder.findRequiredView(source,R.id.rb_line, "field 'mRbLine'"), R.id.rb_line, "field 'mRbLine'");
       target.mRbCircle = finder.castView(finder.findRequiredView(source,R.id.rb_circle, "field 'mRbCircle'"), R.id.rb_circle, "field 'mRbCircle'");
       target.mRgTuyaWay = finder.castView(finder.findRequiredView(source,R.id.rg_tuya_way, "field 'mRgTuyaWay'"), R.id.rg_tuya_way, "field 'mRgTuyaWay'");
       target.mRbOne = finder.castView(finder.findRequiredView(source,R.id.rb_one, "field 'mRbOne'"), R.id.rb_one, "field 'mRbOne'");
       target.mRbTwo = finder.castView(finder.findRequiredView(source,R.id.rb_two, "field 'mRbTwo'"), R.id.rb_two, "field 'mRbTwo'");
       target.mRbThree = finder.castView(finder.findRequiredView(source,R.id.rb_three, "field 'mRbThree'"), R.id.rb_three, "field 'mRbThree'");
       target.mRbFore = finder.castView(finder.findRequiredView(source,R.id.rb_fore, "field 'mRbFore'"), R.id.rb_fore, "field 'mRbFore'");
       target.mRbFive = finder.castView(finder.findRequiredView(source,R.id.rb_five, "field 'mRbFive'"), R.id.rb_five, "field 'mRbFive'");
       target.mRgTuyaCuxi = finder.castView(finder.findRequiredView(source,R.id.rg_tuya_cuxi, "field 'mRgTuyaCuxi'"), R.id.rg_tuya_cuxi, "field 'mRgTuyaCuxi'");
       target.mRbOneColor = finder.castView(finder.findRequiredView(source,R.id.rb_one_color, "field 'mRbOneColor'"), R.id.rb_one_color, "field 'mRbOneColor'");
       target.mRbTwoColor = finder.castView(finder.findRequiredView(source,R.id.rb_two_color, "field 'mRbTwoColor'"), R.id.rb_two_color, "field 'mRbTwoColor'");
       target.mRbThreeColor = finder.castView(finder.findRequiredView(source,R.id.rb_three_color, "field 'mRbThreeColor'"), R.id.rb_three_color, "field 'mRbThreeColor'");
       target.mRbForeColor = finder.castView(finder.findRequiredView(source,R.id.rb_fore_color, "field 'mRbForeColor'"), R.id.rb_fore_color, "field 'mRbForeColor'");
       target.mRbFiveColor = finder.castView(finder.findRequiredView(source,R.id.rb_five_color, "field 'mRbFiveColor'"), R.id.rb_five_color, "field 'mRbFiveColor'");
       target.mRbSixColor = finder.castView(finder.findRequiredView(source,R.id.rb_six_color, "field 'mRbSixColor'"), R.id.rb_six_color, "field 'mRbSixColor'");
       target.mRbSevenColor = finder.castView(finder.findRequiredView(source,R.id.rb_seven_color, "field 'mRbSevenColor'"), R.id.rb_seven_color, "field 'mRbSevenColor'");
       target.mRbEightColor = finder.castView(finder.findRequiredView(source,R.id.rb_eight_color, "field 'mRbEightColor'"), R.id.rb_eight_color, "field 'mRbEightColor'");
       target.mRbNineColor = finder.castView(finder.findRequiredView(source,R.id.rb_nine_color, "field 'mRbNineColor'"), R.id.rb_nine_color, "field 'mRbNineColor'");
       target.mRgColor = finder.castView(finder.findRequiredView(source,R.id.rg_color, "field 'mRgColor'"), R.id.rg_color, "field 'mRgColor'");
       target.mRbShouhuiXiangpi = finder.castView(finder.findRequiredView(source,R.id.rb_shouhui_xiangpi, "field 'mRbShouhuiXiangpi'"), R.id.rb_shouhui_xiangpi, "field 'mRbShouhuiXiangpi'");
       target.mRbArrowXiangpi = finder.castView(finder.findRequiredView(source,R.id.rb_arrow_xiangpi, "field 'mRbArrowXiangpi'"), R.id.rb_arrow_xiangpi, "field 'mRbArrowXiangpi'");
       target.mRbRectXiangpi = finder.castView(finder.findRequiredView(source,R.id.rb_rect_xiangpi, "field 'mRbRectXiangpi'"), R.id.rb_rect_xiangpi, "field 'mRbRectXiangpi'");
       target.mRbLineXiangpi = finder.castView(finder.findRequiredView(source,R.id.rb_line_xiangpi, "field 'mRbLineXiangpi'"), R.id.rb_line_xiangpi, "field 'mRbLineXiangpi'");
       target.mRbCircleXiangpi = finder.castView(finder.findRequiredView(source,R.id.rb_circle_xiangpi, "field 'mRbCircleXiangpi'"), R.id.rb_circle_xiangpi, "field 'mRbCircleXiangpi'");
            // The returned unbinder is the caller's only handle for clearing these fields. If the
            // caller does not keep it, the fragment goes on referencing every bound view.
            return unbinder;
    }

    /**
     * This is protected so that a subclass binder can return its own FragmentUnbinder, for
     * instance one that overrides clearFields to null more fields.
     */
    protected FactoreTuYaEditFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target)
    {
        return new FactoreTuYaEditFragment$$ViewBinder.FragmentUnbinder<T>(target);
    }
    /**
     * Clears the views bound to the fragment.
     *
     * @param <T> the fragment whose views are bound
     */
    protected static class FragmentUnbinder<T extends FactoreTuYaEditFragment> implements Unbinder
    {
        /**
         * The field is non-null from construction until the first unbind, and null afterwards,
         * which marks the bindings as cleared.
         */
        private T target;

        protected FragmentUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws instead of clearing again. Because
            // unbind is final, a subclass cannot bypass this guard.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // The reference is nulled only after clearFields returns. If clearFields throws,
            // target stays set and unbind can be called again.
            target = null;
        }

        /**
         * This nulls the same 32 fields that bind assigns, one per line. A field added to bind
         * must also be added here, or its view stays referenced after unbind.
         */
        protected void clearFields(T target) {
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
