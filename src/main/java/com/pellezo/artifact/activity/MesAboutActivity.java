/*
 * Shows the about screen. onCreate binds the toolbar and then styles it and installs it as the
 * support action bar. The setup must follow the bind because mToolbar is null until ButterKnife
 * fills it.
 */
package com.pellezo.artifact.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;

public class MesAboutActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private void setupToolbar() {
        // Colors come from ThemeConfig and resources, so the toolbar follows the same theme as the
        // status bar set in applyStatusBar.
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mToolbar.setTitle("");
        mToolbar.setTitleTextColor(AppUtils.getColor(R.color.colorBlack));
        mToolbar.setSubtitle("");
        mToolbar.setSubtitleTextColor(AppUtils.getColor(R.color.colorfive));
        mToolbar.setLogo(R.mipmap.mesyuan);
        // setElevation exists only from Lollipop on, so older devices skip it. One dp is converted
        // to pixels first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(AppUtils.dpToPx(1));
        }
        // After this call the toolbar acts as the activity's action bar, and the navigation icon
        // and title margin are then set on it.
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setTitleMarginStart(AppUtils.dpToPx(27));

    }
    @Override protected int getLayoutId() {
        return R.layout.activity_mes_about;
    }

    @Override protected void onBaseReady(BaseActivity baseActivity) {


    }

    @Override protected void applyStatusBar(BaseActivity baseActivity, int color) {
        StatusBarUtils.setColor(baseActivity, ThemeConfig.statusBarColor);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // setupToolbar runs after ButterKnife.bind, because mToolbar is null until the bind fills
        // it.
        setupToolbar();

    }
}
