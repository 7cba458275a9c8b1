/*
 * Shows a vertical list of image templates of one type, chosen by the "adOrXiangkuang" extra,
 * which must be "卡通" or "热门". onCreate sets up the toolbar and fetches the templates once. The
 * first response creates the layout manager and the adapter over the templates list. onResume
 * fetches again and replaces that same list's contents in place, then notifies the adapter, so
 * later reloads reuse the objects the first load built. If the extra is missing, empty or another
 * value, onCreate returns early, but onResume still sends a request with an empty type.
 */
package com.pellezo.artifact.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.ChangeRvAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.Moban;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AdActivity extends BaseActivity{

    private LinearLayoutManager layoutManager;
    private ChangeRvAdapter adapter;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Sent as the Temp_Type request parameter; it stays "" unless onCreate recognizes the extra.
     */
    private String type = ""; //页面传递过来的参数标志
    /**
     * The same list object is handed to the adapter, so reloads must change its contents rather
     * than assign a new list.
     */
    private List<Moban.ResultCodeBean> templates; // 所有的模板图片
    /**
     * Created in onCreate and passed to the adapter, so the adapter receives a non-null list.
     */
    private ArrayList<String> tagList; // 所有标签的集合
    @BindView(R.id.rv_ad)
    RecyclerView mRvAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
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

        String mTitle = this.getIntent().getStringExtra("adOrXiangkuang");
        if (mTitle == null || mTitle.equals("")) return;
        // The two branches differ only in the type they set and the toolbar title it produces.
        if (mTitle.equals("卡通")) {
            Log.i("AdActivity", "onCreate: 1");
            type = "卡通";
            setupToolbar(type);
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            loadTemplates(type);
        } else if(mTitle.equals("热门")){
            Log.i("AdActivity", "onCreate: 2");
            type = "热门";
            setupToolbar(type);
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            loadTemplates(type);
        }
    }

    //加载同类型模板
    private void loadTemplates(final String type) {
        OkHttpUtils.get().url("http://203.0.113.10:8090/Template/Img_Template.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("Temp_Type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                parseTemplates(response, id);
            }

            public void parseTemplates(String response, int id) {
                Gson gson = new Gson();
                Moban category = gson.fromJson(response, Moban.class);
                // If the response has no result list, templates stays null and no adapter is
                // created.
                templates = category.getResultCode();

                // The layout manager is created once and uses the application context rather than
                // the activity.
                if (layoutManager == null) {
                    layoutManager = new LinearLayoutManager(AppUtils.getAppContext(), LinearLayoutManager.VERTICAL, false);
                    mRvAd.setLayoutManager(layoutManager);
                }
                // The adapter is built only once, over the list received here; onResume's reload
                // updates that list.
                if (adapter == null) {
                    if (templates != null) {
                        adapter = new ChangeRvAdapter(tagList, templates);
                        mRvAd.setAdapter(adapter);
                    }
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadAllTemplates();
    }

    //加载图片
    private void loadAllTemplates() {
        OkHttpUtils.get().url("http://203.0.113.10:8090/Template/Img_Template.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("Temp_Type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                parseTemplates(response, id);
            }

            public void parseTemplates(String response, int id) {
                Gson gson = new Gson();
                Moban category = gson.fromJson(response, Moban.class);
                // This local list shadows the field; the field is read through AdActivity.this
                // below.
                List<Moban.ResultCodeBean> templates = category.getResultCode();
                // The field is null until the first load's response arrives, so an earlier
                // onResume response changes nothing.
                if (AdActivity.this.templates != null) {
                    //清除原始数据
                    AdActivity.this.templates.clear();
                    //加载新加载的数据
                    AdActivity.this.templates.addAll(templates);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }
    //设置ToolBar
    private void setupToolbar(String title) {

        // Puts a space after the first character, so "卡通" becomes "卡 通". The title must have at
        // least one character, because inserting at index 1 of an empty buffer throws.
        StringBuffer buffer = new StringBuffer(title);//构造一个StringBuffer对象
        buffer.insert(1, " ");//在指定的位置1，插入指定的字符串
        title = buffer.toString();

        //设置ToolBar背景颜色
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        //设置ToolBar标题
        mToolbar.setTitle("");
        mTvToolbar.setText(title);
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        TextPaint paint = mTvToolbar.getPaint();
        paint.setFakeBoldText(true);
        // 设置向左的箭头
        mToolbar.setNavigationIcon(R.mipmap.back);

        // 支持ActionBar
        setSupportActionBar(mToolbar);
    }
}
