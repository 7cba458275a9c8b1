/*
 * Lists entries fetched from a remote endpoint for the stored user id and lets one of them be
 * removed. loadAttentionList sends a GET request. parseAttentionList turns the response into
 * attentionList and a fresh adapter, or shows the empty-state image when the list is empty. The
 * adapter reports a chosen row through onPositionSelected, which posts a delete request, and
 * parseUnfollowResult then removes that index and refreshes the adapter. attentionList and adapter
 * are shared between these callbacks, so a removal relies on an earlier successful load.
 */
package com.pellezo.artifact.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.GuanZhuRvAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.CheckAttention;
import com.pellezo.artifact.bean.GuanZhuTonyong;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.presenter.PositionCallback;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class GuangZhuActivity extends BaseActivity implements PositionCallback {

    /**
     * Created anew on every successful non-empty load, so it wraps the attentionList from that
     * response.
     */
    private GuanZhuRvAdapter adapter;
    /**
     * Holds the rows from the last successful response; positions reported back through
     * onPositionSelected index into it.
     */
    private List<GuanZhuTonyong.ResultCodeBean> attentionList;


    private LinearLayoutManager layoutManager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.rv_guangzhu)
    RecyclerView mRvGuangzhu;
    @BindView(R.id.iv_data)
    ImageView mIvData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guang_zhu;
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
        setupToolbar();
        // onResume also runs on first start, so opening the screen sends two requests, and each
        // successful non-empty response rebuilds the adapter.
        loadAttentionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from another screen.
        loadAttentionList();
    }

    private void loadAttentionList() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/Follow/Follow_Your.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("User_ID", (String) AppUtils.getPreference(1, "user_id"))
                .addParams("APPName", "趣逗")
                .build()
                .execute(new StringCallback() {


                    // Failed requests are ignored, so the screen keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseAttentionList(response, id);
                    }
                });
    }

    //解析关注列表
    private void parseAttentionList(String response, int id) {
        Log.i("GuangZhuActivity", "onResponse: " + response);
        Gson gson = new Gson();
        // Gson throws a JsonSyntaxException if the response is not valid JSON for GuanZhuTonyong.
        GuanZhuTonyong guanZhuTonyong = gson.fromJson(response, GuanZhuTonyong.class);
        // Both the state and the message must match; any other response leaves the screen
        // unchanged, and a null state or message throws when equals is called on it.
        if (guanZhuTonyong.getCodeState().equals("SUCCESS") && guanZhuTonyong.getMessage().equals("成功")) {
            attentionList = guanZhuTonyong.getResultCode();
            // An empty list only shows mIvData; the RecyclerView keeps any adapter set by an
            // earlier load.
            if (attentionList.size() != 0) {
                mIvData.setVisibility(View.GONE);
                layoutManager = new LinearLayoutManager(GuangZhuActivity.this, LinearLayoutManager.VERTICAL, false);
                mRvGuangzhu.setLayoutManager(layoutManager);
                adapter = new GuanZhuRvAdapter(attentionList);
                // Registers this activity as the PositionCallback, so the adapter can report a row
                // index back through onPositionSelected.
                adapter.setDeleteListener(this);
                mRvGuangzhu.setAdapter(adapter);
            } else {
                mIvData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPositionSelected(final int position) {
        // A LinkedHashMap keeps insertion order, so the JSON body lists the keys in the order they
        // are put here.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("APIVersion", "1.1");
            map.put("User_ID", (String) AppUtils.getPreference(1, "user_id"));
            // position must be a valid index into attentionList when this runs; it is final
            // because the response callback below reads it later.
            map.put("Follow_User_ID", attentionList.get(position).getUser_ID());
            map.put("APP_Name", "趣逗");
            OkHttpUtils.postString()
                    .url("http://203.0.113.10:8090/Follow/Delete_Follow.aspx")
                    .content(new Gson().toJson(map, Map.class))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The index captured when the request was sent is the one removed once
                            // the server confirms.
                            parseUnfollowResult(response, id, position);
                        }
                    });
    }

    //取消关注
    private void parseUnfollowResult(String response, int id, int position) {
        Gson gson = new Gson();
        CheckAttention checkAttention = gson.fromJson(response, CheckAttention.class);

        if (checkAttention.getCodeState().equals("SUCCESS") && checkAttention.getMessage().equals("成功")) {
            // Removing the entry and calling notifyDataSetChanged redraws every row; removing
            // index 1 of three entries, for example, leaves two, and the former index 2 moves to
            // 1.
            attentionList.remove(position);
            adapter.notifyDataSetChanged();

        }

    }

    //toolbar
    private void setupToolbar(){
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mToolbar.setTitle("");
        mTvToolbar.setText("关注");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        // These title settings style the Toolbar's own title, which is set empty above; the
        // visible heading comes from mTvToolbar.
        mToolbar.setTitleTextAppearance(GuangZhuActivity.this, R.style.toolbarFont);
        mToolbar.setTitleTextColor(AppUtils.getColor(R.color.colorWhite));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = AppUtils.dpToPx( 1);
            mToolbar.setElevation(elevation);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }

}
