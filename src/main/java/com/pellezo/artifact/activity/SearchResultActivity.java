/*
 * Shows the works matching a name from the launching intent as a two-column grid, with
 * pull-to-refresh and paged loading, and opens ShowActivity for a tapped item. onCreate binds the
 * views, sets up the toolbar and sends the first query. The loading listener then repeats the same
 * GET with Size 18 and the current pageNumber as Number. All three requests share imgCodes,
 * adapter, worksName and pageNumber: the first response creates the adapter over imgCodes, refresh
 * replaces the list's contents, and load-more appends to it.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.SearchResultRvAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.SearchResult;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SearchResultActivity extends BaseActivity implements SearchResultRvAdapter.ItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.xrv_search)
    XRecyclerView mXrvSearch;
    @BindView(R.id.ll_wei)
    LinearLayout mLlWei;
    /**
     * Set by the first response and after that changed only in place. The list object given to the
     * adapter is therefore the same one that refresh and load-more edit, and the same one
     * onItemClick indexes.
     */
    private List<SearchResult.ImgCodeBean> imgCodes;
    private SearchResultRvAdapter adapter;
    private String worksName;
    /**
     * Zero-based page sent as the Number parameter; refresh resets it to 0 and load-more raises it
     * before each request.
     */
    private int pageNumber = 0;


    /**
     * First query, always for page 0. When the result list is empty, the empty-state layout
     * replaces the grid. The adapter is created and given this activity as click listener only
     * when none exists yet, so repeated calls do not stack adapters; the layout manager is set on
     * every response.
     */
    private void searchWorks(String worksName) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/search/User_search.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "")
                .addParams("Works_Name", worksName)
                .addParams("Size", "18")
                .addParams("Number", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SearchResult searchResult = new Gson().fromJson(response, SearchResult.class);
                        imgCodes = searchResult.getImgCode();
                        if (imgCodes.size() == 0) {
                            mLlWei.setVisibility(View.VISIBLE);
                            mXrvSearch.setVisibility(View.GONE);
                        }
                        mXrvSearch.setLayoutManager(new GridLayoutManager(SearchResultActivity.this, 2, GridLayoutManager.VERTICAL, false));
                        if (adapter == null) {
                            adapter = new SearchResultRvAdapter(imgCodes);
                            mXrvSearch.setAdapter(adapter);
                            adapter.setListener(SearchResultActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    private void initToolbar() {
        mToolbar.setTitle("");

        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(mToolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(activity, ThemeConfig.secondaryColor);
    }

    /**
     * position indexes imgCodes directly. The extras pass the item's id, URL, type and name to
     * ShowActivity, plus a fixed type label.
     */
    @Override
    public void onItemClick(int position) {
        String works_ID = imgCodes.get(position).getWorks_ID();
        String works_URL = imgCodes.get(position).getWorks_URL();
        String img_Type = imgCodes.get(position).getImg_Type();
        String works_Name = imgCodes.get(position).getWorks_Name();
        Intent intent = new Intent(SearchResultActivity.this, ShowActivity.class);
        intent.putExtra("imgId", works_ID);
        intent.putExtra("imgUrl", works_URL);
        intent.putExtra("imgTypeName", "原创");
        intent.putExtra("img_type", img_Type);
        intent.putExtra("works_name", works_Name);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        // The search runs only when there is a launching intent; otherwise worksName stays null,
        // and the refresh and load-more requests reuse that value.
        Intent intent = getIntent();
        if (intent != null) {
            worksName = intent.getStringExtra("works_name");
            searchWorks(worksName);
        }
        mXrvSearch.setRefreshProgressStyle(2);
        mXrvSearch.setLoadingMoreProgressStyle(2);
        mXrvSearch.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 0. If the first query has already filled
                // imgCodes, its contents are swapped for the new page; if not, searchWorks runs to
                // build the list and the adapter. refreshComplete is called on both error and
                // success so the header stops its progress display.
                pageNumber = 0;
                OkHttpUtils.get()
                        .url("http://203.0.113.10:8090/search/User_search.aspx")
                        .addParams("APIVersion", "1.1")
                        .addParams("APP_Name", "")
                        .addParams("Works_Name", worksName)
                        .addParams("Size", "18")
                        .addParams("Number", pageNumber + "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                mXrvSearch.refreshComplete();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                SearchResult searchResult = new Gson().fromJson(response, SearchResult.class);
                                List<SearchResult.ImgCodeBean> newData = searchResult.getImgCode();
                                if (imgCodes != null) {
                                    imgCodes.clear();
                                    imgCodes.addAll(newData);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    searchWorks(worksName);
                                }
                                mXrvSearch.refreshComplete();
                            }
                        });
            }

            @Override
            public void onLoadMore() {
                // The page index is raised before the request and lowered again on error, so the
                // next attempt asks for the same page. Example: after pages 0 and 1, a load-more
                // sends Number=2; if that fails, pageNumber returns to 1 and the next load-more
                // sends 2 again.
                pageNumber++;
                OkHttpUtils.get()
                        .url("http://203.0.113.10:8090/search/User_search.aspx")
                        .addParams("APIVersion", "1.1")
                        .addParams("APP_Name", "")
                        .addParams("Works_Name", worksName)
                        .addParams("Size", "18")
                        .addParams("Number", pageNumber + "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                pageNumber--;
                                mXrvSearch.loadMoreComplete();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                SearchResult searchResult = new Gson().fromJson(response, SearchResult.class);
                                List<SearchResult.ImgCodeBean> newData = searchResult.getImgCode();
                                // New rows are appended only once the first query has created
                                // imgCodes; otherwise the response is dropped, but
                                // loadMoreComplete still runs.
                                if (imgCodes != null) {
                                    imgCodes.addAll(newData);
                                    adapter.notifyDataSetChanged();
                                }
                                mXrvSearch.loadMoreComplete();
                            }
                        });
            }
        });
    }
}
