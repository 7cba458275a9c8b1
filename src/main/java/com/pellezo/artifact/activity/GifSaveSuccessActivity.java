/*
 * Shows a confirmation screen with a styled toolbar and two text buttons that close a chain of
 * other activities. onCreate binds the views first, then styles the toolbar and attaches the click
 * listeners, and both setup steps read the bound fields. Each button calls finish on instances
 * held in static fields of other activity classes and then closes this one. Only the home button
 * also closes GifProductionActivity.
 */
package com.pellezo.artifact.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;

public class GifSaveSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.savesuccess_home)
    TextView savesuccess_home;
    @BindView(R.id.savesuccess_jixu)
    TextView savesuccess_jixu;

    //toobar
    private void setupToolbar(){
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mTvToolbar.setText("保存成功");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        mTvToolbar.getPaint().setFakeBoldText(true);
        //设置toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is set only on Lollipop and later, where View.setElevation exists; dpToPx
            // turns 1 dp into pixels for the current screen.
            float elevation = AppUtils.dpToPx( 1);
            mToolbar.setElevation(elevation);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }

    //监听事件
    private void setupListeners(){
        //返回
        savesuccess_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each static reference is dereferenced directly, so all four must have been set
                // by those activities before this button is pressed; this activity finishes last.
                GifProductionActivity.current.finish();
                GifManyProductionActivity.current.finish();
                GifAddTextActivity.instance.finish();
                GifSaveActivity.current.finish();
                finish();

            }
        });

        //继续制作
        savesuccess_jixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the home button, this leaves GifProductionActivity open, so after these
                // three screens and this one close, that screen is shown again.
                GifManyProductionActivity.current.finish();
                GifAddTextActivity.instance.finish();
                GifSaveActivity.current.finish();
                finish();
            }
        });
    }
    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gifsavesuccess;
    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        // The color argument is ignored; the status bar always takes ThemeConfig.statusBarColor.
        StatusBarUtils.setColor(activity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupToolbar and setupListeners, because both read the bound
        // fields.
        ButterKnife.bind(this);
        setupToolbar();
        setupListeners();
    }
}
