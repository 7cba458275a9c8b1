/*
 * Shows a list of templates fetched from a web service, with pull-to-refresh and a search bar that
 * opens the search screen. onViewInit starts a first load only while no result list is held.
 * loadTemplates parses the reply into results, hides the loading image, and creates the layout
 * manager and adapter once. A pull calls refreshTemplates, which refills that same results list in
 * place and notifies the adapter, or falls back to loadTemplates if no first load has succeeded
 * yet.
 */
package com.pellezo.artifact.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.SearchActivity;
import com.pellezo.artifact.adapter.ChangeRvAdapter;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.bean.Moban;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ForumFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.et_search)
    TextView mEtSearch;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.all_rv)
    RecyclerView mAllRv;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    private LinearLayoutManager layoutManager;
    /**
     * Template entries. The list is null until the first successful load, and after that it is the
     * same list object the adapter reads.
     */
    private List<Moban.ResultCodeBean> results;
    private ChangeRvAdapter adapter;
    /**
     * Created empty in onViewInit and handed to the adapter; nothing in this class adds to it.
     */
    private ArrayList<String> titles;
    @Override
    protected void initData() {
        // Sets the colors the refresh spinner cycles through.
        mSrl.setColorSchemeColors(Color.DKGRAY, Color.BLUE, Color.YELLOW);
    }

    @Override
    public void onRefresh() {
        refreshTemplates();
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        ButterKnife.bind(this, view);
        // The list is created only once per fragment instance.
        if (titles == null) {
            titles = new ArrayList<>();
        }
        // A rebuilt view with data already loaded does not fetch again.
        if (results == null) {
            loadTemplates();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forum_fragment;

    }

    @Override
    protected void initListeners() {

        // A pull-down gesture then calls onRefresh.
        mSrl.setOnRefreshListener(this);
    }

    private void loadTemplates() {
        // Both requests send the same query: an API version and an empty image type.
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8090/Template/Img_Template.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("Img_Type","")
                .build()
                .execute(new StringCallback() {
                    // A failed first load changes nothing: results stays null and the loading
                    // image stays shown, so the next pull retries through refreshTemplates.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("ForumFragment", "onResponse: "+response);
                        // Gson maps the reply text onto Moban.
                        Moban mobanBean = new Gson().fromJson(response, Moban.class);
                        //得到模板的数据
                        results = mobanBean.getResultCode();
                        mIvLoading.setVisibility(View.GONE);
                        // The layout manager is made once and reused on later loads.
                        if (layoutManager == null) {
                            layoutManager = new LinearLayoutManager(AppUtils.getAppContext(), LinearLayoutManager.VERTICAL, false);
                            mAllRv.setLayoutManager(layoutManager);
                        }
                        // With a null result list no adapter is made, so refreshTemplates later
                        // runs this first load again.
                        if (adapter == null&&results!=null) {
                            adapter = new ChangeRvAdapter(titles, results);
                            mAllRv.setAdapter(adapter);
                        }
                    }


                });
    }

    private void refreshTemplates() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8090/Template/Img_Template.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("Img_Type","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure with data present, the list is emptied rather than kept; the
                        // spinner stops either way.
                        if (results != null) {
                            results.clear();
                            adapter.notifyDataSetChanged();
                        }

                        mSrl.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Moban mobanBean = new Gson().fromJson(response, Moban.class);

                        List<Moban.ResultCodeBean> resultCodeBeans = mobanBean.getResultCode();
                        if (results != null) {
                            // The list is refilled in place because the adapter holds this same
                            // list object; a null result list leaves it empty.
                            results.clear();
                            if (resultCodeBeans != null) {
                                results.addAll(resultCodeBeans);
                            }
                            adapter.notifyDataSetChanged();
                            //刷新完毕隐藏刷新布局
                            mSrl.setRefreshing(false);
                        } else {
                            // Before a first load succeeded, the refresh runs it. The spinner is
                            // stopped on every path.
                            loadTemplates();
                            mSrl.setRefreshing(false);

                        }

                    }
                });
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        // Opens SearchActivity from the application context with an empty extra.
        IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), SearchActivity.class, false, "", "");
    }
}
