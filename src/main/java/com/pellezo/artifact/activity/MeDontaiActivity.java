/*
 * Shows a message list in a RecyclerView and handles its two row callbacks. onCreate binds the
 * views and styles the toolbar. It then hands a list to DontaiRvAdapter and registers this
 * activity both as the item click listener and as the delete callback. The list starts empty, and
 * nothing in this class adds entries to it.
 */
package com.pellezo.artifact.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.DontaiRvAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.Bean;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.presenter.PositionCallback;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.StatusBarUtils;

import java.util.ArrayList;

public class MeDontaiActivity extends BaseActivity implements DontaiRvAdapter.WaiClickListener, PositionCallback {

    @BindView(R.id.rv_dontai)
    RecyclerView mRvDontai;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    private ArrayList<Bean> dontaiList;
    private DontaiRvAdapter adapter;

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(activity, ThemeConfig.primaryColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_dontai;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        // The same list object is given to the adapter and later edited in onPositionSelected.
        dontaiList = new ArrayList<>();
        adapter = new DontaiRvAdapter(dontaiList);
        adapter.setWaiClickListener(this);
        adapter.setDeleteListener(this);
        mRvDontai.setLayoutManager(new LinearLayoutManager(this));
        mRvDontai.setAdapter(adapter);
    }

    private void initToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setTitle("");
        mTvToolbar.setText("消息");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);

        // setElevation exists only from API 21, so older devices get a toolbar without elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1dp is converted to pixels for the device's screen density.
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);

    }

    @Override
    public void onWaiClick(int position) {
        IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), MesAboutActivity.class, false, "", "");
    }

    @Override
    public void onPositionSelected(int position) {
        // A position outside the list makes ArrayList.remove throw IndexOutOfBoundsException.
        // After a removal, notifyDataSetChanged redraws every row rather than just the removed
        // one.
        dontaiList.remove(position);
        adapter.notifyDataSetChanged();
    }
}
