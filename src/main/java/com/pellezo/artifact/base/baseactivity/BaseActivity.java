/*
 * Gives subclasses a fixed startup: onCreate requests window features, locks portrait, inflates
 * the layout from getLayoutId, binds views with ButterKnife, colours the status bar and only then
 * calls onBaseReady. onDestroy releases that binding. Activity results for request codes 0 to 2
 * and permission results for code 0 go to overridable hooks. The up button finishes the activity.
 */
package com.pellezo.artifact.base.baseactivity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.StatusBarUtils;

/**
 * Description: 基类的Activity,进行一些初始化,一些固定的生命周期(这里只有onCreate和onDestroy).
 */

public abstract class BaseActivity extends AppCompatActivity {
    //标签
    private static final String logTag = BaseActivity.class.getSimpleName();
    //unbind视图之中的引用
    private Unbinder unbinder;

    /**
     * Must return a layout resource id, which onCreate passes straight to setContentView, so an
     * invalid id makes creation fail.
     */
    protected abstract int getLayoutId();

    /**
     * Runs once at the end of onCreate, after the layout is set and views are bound, so bound
     * fields are usable here.
     */
    protected abstract void onBaseReady(BaseActivity activity);

    /**
     * Overridable: onCreate calls it with ThemeConfig.accentColor, so a subclass can change or
     * skip the status bar colour.
     */
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.applyStatusBar(activity, color);
    }

    /**
     * 请求码为0时的返回结果
     */
    protected void onResultZero(int resultCode,Intent data) {

    }

    /**
     * 请求码为1时的返回结果
     */
    protected void onResultOne(int resultCode,Intent data) {

    }

    /**
     * 请求码为2时的返回结果
     */
    protected void onResultTwo(int resultCode,Intent data) {

    }

    /**
     * Receives only the grant results of requests made with code 0. The permission names are
     * dropped, so match results by the order the permissions were requested in.
     */
    protected void onPermissionResult(int[] grantResults) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                onResultZero(resultCode,data);
                break;
            case 1:
                onResultOne(resultCode,data);
                break;
            case 2:
                onResultTwo(resultCode,data);
                break;
            default:
                break;

        }
        // Runs for every code, including the handled ones, so the support library can still
        // deliver results to fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//只能竖屏方向显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//支撑5.0
            supportRequestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        /**
         * 绑定视图
         */
        this.setContentView(this.getLayoutId());
        // Binding has to follow setContentView because ButterKnife looks views up in the inflated
        // layout.
        this.unbinder = ButterKnife.bind(this);
        applyStatusBar(this, ThemeConfig.accentColor);
        /**
         * 由子activity实现
         */
        this.onBaseReady(this);
        Log.i(logTag, "onCreate: " + this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate stopped before binding, and cleared after unbinding.
        if (null != this.unbinder) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Other request codes reach only super.
                onPermissionResult(grantResults);
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
