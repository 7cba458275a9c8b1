/*
 * Shows a three-column grid of user works for one category, with pull-to-refresh, loading more on
 * scroll, and an editor opened for the tapped work. onCreate asks for storage permission and maps
 * the "type" extra to an Img_Type code. It then loads page 0 and registers the refresh and
 * load-more listeners. All three requests share works and pageNumber: the first load creates works
 * and the adapter, refresh replaces the contents of works, and load-more appends to it. A tap
 * checks the user's unlocked works first, except in category "5", and passes the result to
 * QutuFactorEditActivity.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.CoolRvAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.ImageId;
import com.pellezo.artifact.bean.OriginalZoupin;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class AllActivity extends BaseActivity implements CoolRvAdapter.ItemClickListener {
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_all)
    XRecyclerView mRvAll;

    /**
     * The title text from the "type" extra, with a space between its characters, which is how the
     * switch labels are written. The extra must be present, because switching on a null String
     * throws NullPointerException.
     */
    private String type;
    /**
     * Starts as "2" and keeps that value when type matches no case.
     */
    private String imgType="2";
    /**
     * Created by the first successful load; refresh and load-more assume it exists once works
     * does.
     */
    private CoolRvAdapter adapter;
    /**
     * Shared with the adapter; refresh and load-more change this list in place and then notify the
     * adapter.
     */
    private List<OriginalZoupin.ResultCodeBean> works;
    /**
     * The page index sent as Number, starting at 0, with 19 works per page.
     */
    private int pageNumber = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(activity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 动态申请权限
        if (!PermissionUtil.hasPermissions(AllActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
            // Request code 1 is the case onRequestPermissionsResult checks; a denial closes the
            // activity.
            ActivityCompat.requestPermissions(AllActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        type = getIntent().getStringExtra("type");
        switch (type) {
            case "网 络":
                imgType = "3";
                break;
            case "卡 通":
                imgType = "6";
                break;
            case "祝 福":
                imgType = "1";
                break;
            case "恶 搞":
                imgType = "2";
                break;
            case "趣 事":
                imgType = "4";
                break;
            case "免 费":
                imgType = "5";
                break;
            // "全 部" sends an empty Img_Type, so no single category code is requested.
            case "全 部":
                imgType = "";
                break;
        }
        // The request runs asynchronously, so the toolbar is set up before any response is
        // handled.
        loadWorks(imgType);
        setupToolbar(type);

        if (mRvAll != null) {
            mRvAll.setRefreshProgressStyle(2);
            mRvAll.setLoadingMoreProgressStyle(2);
            mRvAll.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // A refresh always restarts at page 0, so a later load-more continues from
                    // page 1.
                    pageNumber = 0;
                    OkHttpUtils.get().url("http://203.0.113.10:8090/UserWorks/Works_See.aspx")
                            .addParams("APIVersion", "1.1")
                            .addParams("APP_Name", "")
                            .addParams("Size", "19")
                            .addParams("Number", pageNumber+"")
                            .addParams("Img_Type", imgType + "")
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure only the spinner is stopped; the list keeps its old
                            // contents.
                            mRvAll.refreshComplete();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseRefresh(response, id);
                        }

                        private void parseRefresh(String response, int id) {
                            Gson gson = new Gson();
                            OriginalZoupin originalZoupin = gson.fromJson(response, OriginalZoupin.class);
                            List<OriginalZoupin.ResultCodeBean> result = originalZoupin.getResultCode();
                            // works is null when the first load has not completed, so this falls
                            // back to a full load, which also creates the adapter.
                            if (works != null) {
                                //清除原始数据
                                works.clear();
                                //加载新加载的数据
                                works.addAll(result);
                                // adapter is set here because parseWorks creates it in the same
                                // call that first assigns works.
                                adapter.notifyDataSetChanged();
                            } else {
                                loadWorks(imgType);
                            }
                            //停止刷新
                            mRvAll.refreshComplete();
                        }
                    });
                }

                @Override
                public void onLoadMore() {
                    // The page number goes up before the request. For example, after page 0 this
                    // asks for page 1.
                    pageNumber += 1;
                    OkHttpUtils.get().url("http://203.0.113.10:8090/UserWorks/Works_See.aspx")
                            .addParams("APIVersion", "1.1")
                            .addParams("APP_Name", "")
                            .addParams("Size", "19")
                            .addParams("Number", pageNumber+"")
                            .addParams("Img_Type", imgType + "")
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Rolls the page back so the next attempt asks for the same page
                            // again; for example, a failed request for page 1 leaves pageNumber at
                            // 0.
                            pageNumber -= 1;
                            mRvAll.loadMoreComplete();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseMore(response, id);
                        }

                        private void parseMore(String response, int id) {
                            Gson gson = new Gson();
                            OriginalZoupin originalZoupin = gson.fromJson(response, OriginalZoupin.class);
                            List<OriginalZoupin.ResultCodeBean> result = originalZoupin.getResultCode();
                            // If the first load has not completed, the new page is dropped, but
                            // pageNumber stays advanced.
                            if (works != null) {
                                //添加更多的数据
                                works.addAll(result);
                                adapter.notifyDataSetChanged();
                            }
                            //停止加载更多
                            mRvAll.loadMoreComplete();
                        }
                    });
                }
            });
        }
    }
    private void loadWorks(String imgType) {
        OkHttpUtils.get().url("http://203.0.113.10:8090/UserWorks/Works_See.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "")
                .addParams("Size", "19")
                .addParams("Number", pageNumber+"")
                .addParams("Img_Type", imgType + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                parseWorks(response, id);
            }

            public void parseWorks(String response, int id) {
                Gson gson = new Gson();
                OriginalZoupin originalZoupin = gson.fromJson(response, OriginalZoupin.class);
                works = originalZoupin.getResultCode();
                // Each response installs a new three-column vertical grid layout manager,
                // including calls made as a refresh fallback.
                mRvAll.setLayoutManager(new GridLayoutManager(AllActivity.this, 3, LinearLayoutManager.VERTICAL, false));

                // The adapter is created only once; later calls keep the existing adapter and only
                // set the listener again.
                if (adapter == null) {
                    adapter = new CoolRvAdapter(works);
                    mRvAll.setAdapter(adapter);
                }
                //给adapter里面的每个的Item添加一个监听器
                adapter.setOnItemClickListener(AllActivity.this);
            }
        });
    }


    //给adapter里面的每个的Item添加一个监听器的点击事件
    @Override
    public void onItemClick(final int position) {
        // Category "5" is the "免 费" category and opens the editor directly; every other category
        // first asks the server which works this user has unlocked.
        if (!imgType.equals("5")) {
            OkHttpUtils.get().url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                    .addParams("APIVersion", "1.1").addParams("APP_Name", "")
                    .addParams("User_ID", (String) AppUtils.getPreference(1, "user_id"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    handleUnlock(response, id);
                }

                public void handleUnlock(String response, int id) {
                    Gson gson = new Gson();
                    ImageId unlocks = gson.fromJson(response, ImageId.class);
                    // The request counts as successful only when CodeState is "SUCCESS" and
                    // Message is empty; otherwise a toast is shown and nothing opens.
                    if (unlocks.getCodeState().equals("SUCCESS") && unlocks.getMessage().equals("")) {
                        String works_id = works.get(position).getWorks_ID();
                        Intent intent;

                        intent = new Intent(AllActivity.this, QutuFactorEditActivity.class);
                        intent.putExtra("imgId", works_id);
                        intent.putExtra("imgType", imgType);

                        // The work's type selects which list of unlocked ids to check: "原创" uses
                        // WorksCode and "定制" uses Template.
                        String works_Type = works.get(position).getWorks_Type();
                        intent.putExtra("works_type_true",  works_Type);
                        List<String> codes = null;
                        if (works_Type.equals("原创")) {
                            codes = unlocks.getWorksCode();
                        } else if (works_Type.equals("定制")) {
                            codes = unlocks.getTemplate();
                        }
                        // Both branches open the editor with the same extras; they differ only in
                        // isFree, which is false when the work id is in the list and true when it
                        // is not.
                        if (codes.contains(works_id)) {
                            intent.putExtra("isFree", false);
                            String work_url = works.get(position).getWorks_URL();
                            intent.putExtra("bitmapCurrency", work_url);
                            startActivity(intent);
                        } else {
                            intent.putExtra("isFree", true);
                            String work_url = works.get(position).getWorks_URL();
                            intent.putExtra("bitmapCurrency", work_url);
                            startActivity(intent);
                        }
                    } else {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            // On this path isFree is always false, and a work with no id shows a toast instead of
            // opening the editor.
            String works_id = works.get(position).getWorks_ID();
            if (works_id == null) {
                AppUtils.showToast("", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(this, QutuFactorEditActivity.class);
                intent.putExtra("imgId", works_id);
                intent.putExtra("imgType", imgType);
                intent.putExtra("isFree", false);
                String work_url = works.get(position).getWorks_URL();
                intent.putExtra("bitmapCurrency", work_url);

                String works_Type = works.get(position).getWorks_Type();
                intent.putExtra("works_type_true",  works_Type);
                startActivity(intent);
            }
        }
    }

    //设置ToolBar
    private void setupToolbar(String title) {
        //设置ToolBar背景颜色
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        //设置ToolBar标题
        mToolbar.setTitle("");
        mTvToolbar.setText(title);
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        TextPaint paint = mTvToolbar.getPaint();
        paint.setFakeBoldText(true);
        // View.setElevation exists only from API 21 (Lollipop), so older devices get a toolbar
        // without elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A 1 dp elevation, converted to pixels for the current screen.
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        // 设置向左的箭头
        mToolbar.setNavigationIcon(R.mipmap.back);

        // 支持ActionBar
        setSupportActionBar(mToolbar);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty results array or a denial both count as refused; the activity shows a
                // toast and closes itself.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
