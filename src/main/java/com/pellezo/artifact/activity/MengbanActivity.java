/*
 * Shows an overlay screen with two choices, an image and a GIF. Taps on them, or anywhere else on
 * the root layout, are routed by view id in onViewClicked: the image opens QutuFactorActivity and
 * leaves the overlay open. The GIF opens GifProductionActivity and closes the overlay, and a tap
 * on the root layout only closes it.
 */
package com.pellezo.artifact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.StatusBarUtils;

public class MengbanActivity extends BaseActivity {


    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    @BindView(R.id.activity_mengban)
    RelativeLayout mActivityMengban;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mengban;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        // The status bar takes the transparent-activity color instead of the theme color, to match
        // the overlay.
        StatusBarUtils.setColor(activity, AppUtils.getColor(R.color.colorTransparentActivity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_img, R.id.iv_gif, R.id.activity_mengban})
    public void onViewClicked(View view) {
        // Clicks from all three bound views arrive here, and the view id decides the action.
        switch (view.getId()) {
            //去图片生成界面
            case R.id.iv_img:
                // Unlike the GIF branch, this one does not call finish, so the overlay stays in
                // the back stack under the new screen.
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(),QutuFactorActivity.class,false,"","");
                break;
            //点了GIF生成按钮
            case R.id.iv_gif:
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(),GifProductionActivity.class,false,"","");
                finish();
                break;
            // A tap outside both images closes the overlay.
            case R.id.activity_mengban:
              finish();
                break;
        }
    }

}
