/*
 * A fragment whose only own behavior is returning R.layout.middle as its layout id to
 * BaseFragment.
 */
package com.pellezo.artifact.fragment;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.fragment.BaseFragment;

public class MiddleFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.middle;
    }
}
