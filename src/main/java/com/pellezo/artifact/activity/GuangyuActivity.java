/*
 * Shows a screen with a styled toolbar and a version label. onCreate binds the views and styles
 * the toolbar. It then reads the stored version name from preferences and writes it into mTvBanben
 * with a "V " prefix, falling back to a fixed label when the stored value is blank.
 */
package com.pellezo.artifact.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;

public class GuangyuActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.tv_banben)
    TextView mTvBanben;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guangyu;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        // The color argument is ignored; ThemeConfig.statusBarColor is always used.
        StatusBarUtils.setColor(activity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupToolbar();
        String versionName = (String) AppUtils.getPreference(1, "versionname");
        // The cast and equals need the preference to hold a non-null String; a blank value selects
        // the fixed label, while "2.1.3", for example, shows as "V 2.1.3".
        if(versionName.equals("")){
            mTvBanben.setText("V 1.0.0");
        }else {
            mTvBanben.setText("V "+versionName);}
    }

    //toobar
    private void setupToolbar(){
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mTvToolbar.setText("关于我们");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        mTvToolbar.getPaint().setFakeBoldText(true);
        //设置toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is applied only on Lollipop and later; dpToPx turns 1 dp into pixels for
            // this screen.
            float elevation = AppUtils.dpToPx( 1);
            mToolbar.setElevation(elevation);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }
}
