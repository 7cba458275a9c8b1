/*
 * Fills the six view fields of a SetLvAdapter.ViewHolderThree, four TextViews and two row
 * containers, from one row view and returns an Unbinder that nulls them again. bind creates the
 * bindings object before any lookup, then resolves each id in turn. If a lookup or cast throws
 * partway, the fields assigned before it stay set. unbind is one-shot: the first call clears the
 * fields and drops the target, and a second call throws IllegalStateException.
 */
package com.pellezo.artifact.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class SetLvAdapter$ViewHolderThree$$ViewBinder<T extends SetLvAdapter.ViewHolderThree> implements ViewBinder<T> {

    protected static class ViewHolderThreeBindings<T extends SetLvAdapter.ViewHolderThree> implements Unbinder {
        private T target;

        protected ViewHolderThreeBindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        /**
         * Clears the same six fields that bind assigns; a field added to bind must also be added
         * here, or it still holds its view after unbind.
         */
        protected void releaseViews(T target) {
            target.mTvFrontOne = null;
            target.mTvBehindOne = null;
            target.mTvFrontTwo = null;
            target.mTvBehindTwo = null;
            target.mRlOne = null;
            target.mRlTwo = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewHolderThreeBindings<T> bindings = createBindings(target);
        // Each field uses two calls with the same id and field label: first on source, then on the
        // returned view, before the cast. A cast to the wrong widget type fails here.
        View view = finder.findRequiredView(source, R.id.tv_front_one, "field 'mTvFrontOne'");
        target.mTvFrontOne = finder.castView(view, R.id.tv_front_one, "field 'mTvFrontOne'");
        view = finder.findRequiredView(source, R.id.tv_behind_one, "field 'mTvBehindOne'");
        target.mTvBehindOne = finder.castView(view, R.id.tv_behind_one, "field 'mTvBehindOne'");
        view = finder.findRequiredView(source, R.id.tv_front_two, "field 'mTvFrontTwo'");
        target.mTvFrontTwo = finder.castView(view, R.id.tv_front_two, "field 'mTvFrontTwo'");
        view = finder.findRequiredView(source, R.id.tv_behind_two, "field 'mTvBehindTwo'");
        target.mTvBehindTwo = finder.castView(view, R.id.tv_behind_two, "field 'mTvBehindTwo'");
        view = finder.findRequiredView(source, R.id.rl_one, "field 'mRlOne'");
        target.mRlOne = finder.castView(view, R.id.rl_one, "field 'mRlOne'");
        view = finder.findRequiredView(source, R.id.rl_two, "field 'mRlTwo'");
        target.mRlTwo = finder.castView(view, R.id.rl_two, "field 'mRlTwo'");
        return bindings;
    }

    /**
     * Overridable factory called once at the start of bind; a subclass can return its own bindings
     * type with extra releaseViews work.
     */
    protected ViewHolderThreeBindings<T> createBindings(T target) {
        return new ViewHolderThreeBindings<>(target);
    }
}
