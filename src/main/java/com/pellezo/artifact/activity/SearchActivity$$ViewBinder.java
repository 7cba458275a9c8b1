/*
 * Binds the search screen's views into a SearchActivity, casting each required view into its
 * field. Taps on mTvCaozuo and mIvClear are sent to onViewClicked through debouncing listeners.
 * The returned holder keeps those two raw views so that unbind can detach their listeners and null
 * all five fields; calling unbind a second time throws.
 */
package com.pellezo.artifact.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pellezo.artifact.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source)
    {
        // The holder is created first so the clickable views can be stored in it as they are
        // found.
        SearchViewHolder<T> viewHolder = createHolder(target);
        target.mEtSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
        // Only views that get a listener are captured in this variable; mEtSearch above is bound
        // without one.
        View view;
        target.mTvCaozuo = finder.castView(view = finder.findRequiredView(source, R.id.tv_caozuo, "field 'mTvCaozuo' and method 'onViewClicked'"),
                R.id.tv_caozuo, "field 'mTvCaozuo'");
        viewHolder.caozuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.mRvZuijin = finder.castView(finder.findRequiredView(source, R.id.rv_zuijin, "field 'mRvZuijin'"), R.id.rv_zuijin, "field 'mRvZuijin'");
        target.mRvResou = finder.castView(finder.findRequiredView(source, R.id.rv_resou, "field 'mRvResou'"), R.id.rv_resou, "field 'mRvResou'");
        target.mIvClear = finder.castView(view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'"),
                R.id.iv_clear, "field 'mIvClear'");
        viewHolder.clearView = view;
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

    protected SearchViewHolder<T> createHolder(T target)
    {
        return new SearchViewHolder<>(target);
    }

    protected static class SearchViewHolder<T extends SearchActivity> implements Unbinder
    {
        /**
         * unbind sets this to null, and it then serves as the guard against a second unbind.
         */
        private T target;
        View caozuoView;
        View clearView;

        protected SearchViewHolder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(target);
            target = null;
        }

        protected void clearViews(T activity)
        {
            activity.mEtSearch = null;
            // Listeners are removed through the saved views because the activity fields are set to
            // null in the same method.
            caozuoView.setOnClickListener(null);
            activity.mTvCaozuo = null;
            activity.mRvZuijin = null;
            activity.mRvResou = null;
            clearView.setOnClickListener(null);
            activity.mIvClear = null;
        }
    }
}
