/*
 * Connects FactoreWenZiFragment to its inflated layout. bind looks up each required view by id,
 * casts it to the field's type, assigns it to the target, and wires the add-text button to
 * onViewClicked. The Bindings object it returns is the only handle for undoing this work. Its
 * unbind clears every assigned field and removes the button's listener, and it may be called only
 * once.
 */
package com.pellezo.artifact.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

/**
 * T is the fragment type whose package-private view fields are written directly by bind and
 * cleared by unbindFields.
 */
public class FactoreWenZiFragment$$ViewBinder<T extends com.pellezo.artifact.fragment.FactoreWenZiFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The Bindings object is made before any lookup, so the button view can be recorded in it
        // while the views are being assigned.
        Bindings<T> viewBinding = createBindings(target);
        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so every
        // id bound here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.rb_zihao, "field 'mRbZihao'");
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
        // The description names both the field and the method because this one view feeds both.
        view = finder.findRequiredView(source, R.id.bt_text, "field 'mBtText' and method 'onViewClicked'");
        target.mBtText = finder.castView(view, R.id.bt_text, "field 'mBtText'");
        // The view is stored so unbindFields can detach the listener later; the local view
        // variable is not reused after this.
        viewBinding.clickedView = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        return viewBinding;
    }

    /**
     * This method is protected so a subclass binder can return its own Bindings subtype.
     */
    protected Bindings<T> createBindings(T target) {
        return new com.pellezo.artifact.fragment.FactoreWenZiFragment$$ViewBinder.Bindings<T>(target);
    }

    /**
     * Holds the target between bind and unbind; a null target marks these bindings as already
     * released.
     */
    protected static class Bindings<T extends com.pellezo.artifact.fragment.FactoreWenZiFragment> implements Unbinder {
        View clickedView;

        private T target;

        protected Bindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of clearing the fields twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindFields(target);
            // Dropping the reference lets the fragment be collected and arms the check above.
            target = null;
        }

        protected void unbindFields(T target) {
            target.mRbZihao = null;
            target.mRbColor = null;
            target.mWenziRg = null;
            target.mPicker05Horizontal = null;
            target.mRbOne = null;
            target.mRbTwo = null;
            target.mRbThree = null;
            target.mRbFore = null;
            target.mRbFive = null;
            target.mRbSix = null;
            target.mRbSeven = null;
            target.mRbEight = null;
            target.mRbNine = null;
            target.mRgColor = null;
            // The listener captures the target, so it is removed here; nulling only the field
            // would leave the button holding the fragment.
            clickedView.setOnClickListener(null);
            target.mBtText = null;
        }
    }
}
