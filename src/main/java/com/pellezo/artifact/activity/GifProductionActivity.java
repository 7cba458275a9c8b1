/*
 * Lets the user pick several images and passes the chosen paths on to GifManyProductionActivity. A
 * tap on the pick button goes either straight to openImagePicker, or first through a
 * storage-and-camera permission request whose answer arrives in onRequestPermissionsResult. The
 * picker's answer arrives in onActivityResult under request code 14, which must match the code
 * given to start. The selected list is kept in gifList and sent under the "gifList" extra, the key
 * GifManyProductionActivity reads.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class GifProductionActivity extends BaseActivity {
    public static GifProductionActivity current = null;
    private ArrayList<String> gifList;

    @BindView(R.id.gifproduction_tv)
    TextView gifproduction_tv;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    private void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mTvToolbar.setText("");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        TextPaint tp = mTvToolbar.getPaint();
        tp.setFakeBoldText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }


    private void initPickButton() {
        try {
            gifproduction_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the permissions are not yet held, request code 15 is used, so the
                    // answer reaches the matching case in onRequestPermissionsResult.
                    if (PermissionUtil.hasPermissions(GifProductionActivity.this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 2)) {
                        openImagePicker();
                    } else {
                        ActivityCompat.requestPermissions(GifProductionActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 15);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openImagePicker() {
        // Camera capture is hidden and multiple selection is on; the result returns to this
        // activity's onActivityResult with request code 14.
        MultiImageSelector.create(GifProductionActivity.this)
                .showCamera(false)
                .multi()
                .start(GifProductionActivity.this, 14);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gifproduction;
    }

    @Override
    protected void onBaseReady(BaseActivity theBaseActivity) {
    }

    @Override
    protected void applyStatusBar(BaseActivity theBaseActivity, int theColor) {
        // theColor is ignored in favour of ThemeConfig.statusBarColor.
        StatusBarUtils.setColor(theBaseActivity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 14:
                // Nothing is forwarded unless the picker returned RESULT_OK; a cancelled pick
                // leaves this screen as it is.
                if (resultCode == RESULT_OK) {
                    gifList = data.getStringArrayListExtra("select_result");
                    Intent intent = new Intent(GifProductionActivity.this, GifManyProductionActivity.class);
                    intent.putStringArrayListExtra("gifList", gifList);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        ButterKnife.bind(this);
        initToolbar();
        initPickButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 15:
                // Only the first entry of grantResults is checked before opening the picker; in
                // the request that entry is the storage permission. An empty array, as after an
                // interrupted request, counts as a refusal and shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    AppUtils.showToast("暂无相关权限", Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
