/*
 * Wires the register screen's views into a RegisterActivity and routes taps on four of them to its
 * single onViewClicked method. bind looks up each required view through the Finder and casts it
 * into the matching activity field. For the back, verification, eye and register views it also
 * records the raw view in a holder and attaches a debouncing click listener. The holder is
 * returned as the Unbinder: the first unbind call removes those listeners and nulls every bound
 * field, and a second call throws.
 */
package com.pellezo.artifact.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source)
    {
        // The holder is created before any lookup so each clickable view can be stored in it as
        // soon as it is found; unbind later needs these references to detach the listeners.
        RegisterViewHolder<T> viewHolder = createHolder(target);
        View view;
        // The description passed to findRequiredView names both the field and the click method,
        // and is what its error reports if the id is missing from the layout; the castView
        // description names only the field.
        target.mIvBack = finder.castView(view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'"),
                R.id.iv_back, "field 'mIvBack'");
        viewHolder.backView = view;
        // All four listeners call the same onViewClicked, which tells the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.mEtUser = finder.castView(finder.findRequiredView(source, R.id.et_user, "field 'mEtUser'"), R.id.et_user, "field 'mEtUser'");
        target.mEtVerification = finder.castView(finder.findRequiredView(source, R.id.et_verification, "field 'mEtVerification'"), R.id.et_verification, "field 'mEtVerification'");
        target.mBtVerification = finder.castView(view = finder.findRequiredView(source, R.id.bt_verification, "field 'mBtVerification' and method 'onViewClicked'"),
                R.id.bt_verification, "field 'mBtVerification'");
        viewHolder.verificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.mEtPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'"), R.id.et_password, "field 'mEtPassword'");
        target.mIvEye = finder.castView(view = finder.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'"),
                R.id.iv_eye, "field 'mIvEye'");
        viewHolder.eyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.mBtRegister = finder.castView(view = finder.findRequiredView(source, R.id.bt_register, "field 'mBtRegister' and method 'onViewClicked'"),
                R.id.bt_register, "field 'mBtRegister'");
        viewHolder.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        return viewHolder;
    }

    protected RegisterViewHolder<T> createHolder(T target)
    {
        return new RegisterViewHolder<>(target);
    }

    protected static class RegisterViewHolder<T extends RegisterActivity> implements Unbinder
    {
        private T target;
        View backView;
        View verificationView;
        View eyeView;
        View registerView;

        protected RegisterViewHolder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // Using target as the flag makes unbind single-use: a second call throws instead of
            // touching views that were already released.
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(target);
            target = null;
        }

        protected void clearViews(T activity)
        {
            // Listeners are removed through the saved view references because the matching
            // activity fields are set to null in the same pass.
            backView.setOnClickListener(null);
            activity.mIvBack = null;
            activity.mEtUser = null;
            activity.mEtVerification = null;
            verificationView.setOnClickListener(null);
            activity.mBtVerification = null;
            activity.mEtPassword = null;
            eyeView.setOnClickListener(null);
            activity.mIvEye = null;
            registerView.setOnClickListener(null);
            activity.mBtRegister = null;
        }
    }
}
