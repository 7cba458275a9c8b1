/*
 * Panel that forwards input to the hosting activity's MediaCallback: seek bar progress becomes a
 * scale value, and two images request a picture with source code 0 or 1. onAttach takes the host,
 * onViewInit binds the views, and initListeners attaches the seek bar listener, so binding must
 * come before initListeners. It matches the edit panel except for its layout and a scale factor of
 * 8 instead of 5.
 */
package com.pellezo.artifact.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.presenter.MediaCallback;

public class FactoreTieTuFragment extends BaseFragment {

    @BindView(R.id.sb_tietu)
    SeekBar mSbTietu;

    @BindView(R.id.iv_local)
    ImageView mIvLocal;
    @BindView(R.id.iv_paizhao)
    ImageView mIvPaizhao;
    /**
     * Null until onAttach; the seek bar and click handlers use it without a check.
     */
    private MediaCallback editor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException on attach unless getActivity() returns a MediaCallback.
        editor = (MediaCallback) getActivity();
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tietu_factory_fragment;
    }

    @Override
    protected void initListeners() {
        mSbTietu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress times eight: progress 20 gives onScale(160). Changes made in code also
                // reach the host, since fromUser is ignored.
                editor.onScale(8 * progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.iv_local, R.id.iv_paizhao})
    public void onViewClicked(View view) {
        // Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.iv_local:
                // 0 for iv_local, 1 for iv_paizhao; the host's MediaCallback decides what each
                // code means.
                editor.onAddPicture(0);
                break;
            case R.id.iv_paizhao:
                editor.onAddPicture(1);
                break;
        }
    }
}
