/*
 * Shows the image paths passed in the intent extra "gifList" in a grid, and a tap on the next text
 * view forwards the adapter's current paths to GifAddTextActivity. onCreate binds the views first,
 * then styles the toolbar, fills the grid and installs the click listener, because each of those
 * steps dereferences a bound field. The paths are held both in the gifList field and in the
 * ImageGridAdapter. A result for request code 14 replaces both with the returned "select_result"
 * list.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.ImageGridAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;

import java.util.ArrayList;

public class GifManyProductionActivity extends BaseActivity {
    /**
     * Holds the most recently created instance, set in onCreate, so the screen can be reached
     * statically.
     */
    public static GifManyProductionActivity current = null;
    private ArrayList<String> gifList;
    private ImageGridAdapter adapter;

    @BindView(R.id.gifmanyproduction_gv)
    GridView gifmanyproduction_gv;
    @BindView(R.id.gifmanyproduction_tv)
    TextView gifmanyproduction_tv;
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
        // setElevation exists only from API 21, so older devices keep a flat toolbar; the one-dp
        // height is converted to pixels first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }


    private void initGridView() {
        try {
            adapter = new ImageGridAdapter(this);
            Intent intent = this.getIntent();
            gifList = intent.getStringArrayListExtra("gifList");
            // The adapter is attached before its paths are set. Any exception in this block is
            // only printed, so the screen still opens even if the grid gets no data.
            gifmanyproduction_gv.setAdapter(adapter);
            adapter.setPaths(gifList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initNextButton() {
        try {
            gifmanyproduction_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the adapter's paths, so removing entries below does not change the
                    // list the adapter holds.
                    gifList = new ArrayList<>(adapter.getPaths());
                    // List.remove(Object) drops only the first empty-string entry.
                    if(gifList.contains("")){
                        gifList.remove("");
                    }
                    // At least two paths must remain to go on. For example, three paths with one
                    // empty entry leave two and open GifAddTextActivity, while two paths with one
                    // empty entry leave one and only show a toast.
                    if (gifList.size() > 1) {
                        Intent intent = new Intent(GifManyProductionActivity.this, GifAddTextActivity.class);
                        intent.putStringArrayListExtra("gifList", gifList);
                        startActivity(intent);
                    } else {
                        AppUtils.showToast("",0);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_gifmanyproduction;
    }

    @Override
    protected void onBaseReady(BaseActivity theBaseActivity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity theBaseActivity, int theColor) {
        // The theColor argument is ignored; the status bar always takes
        // ThemeConfig.statusBarColor.
        StatusBarUtils.setColor(theBaseActivity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 14:
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK answer for code 14 replaces the paths; other codes and
                    // cancelled results leave the grid unchanged.
                    gifList = data.getStringArrayListExtra("select_result");
                    adapter.setPaths(gifList);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        current = this;
        initToolbar();
        initGridView();
        initNextButton();


    }
}
