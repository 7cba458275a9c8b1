/*
 * Drives the search screen. It loads hot keywords from a server into a three-column grid and shows
 * saved search history in a four-column grid. Choosing a hot keyword, or searching from the
 * keyboard's search action or the mTvCaozuo label, opens SearchResultActivity with the text as the
 * works_name extra. New search text is saved through SearchHistoryManager and then copied into the
 * recentSearches list that backs RecentRVAdapter. mIvClear is clickable only while history is
 * non-empty, and the mTvCaozuo text decides whether tapping it searches or closes the screen.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.RecentRVAdapter;
import com.pellezo.artifact.adapter.TextRVAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.HotSearch;
import com.pellezo.artifact.bean.SearchBean;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.search.SearchHistoryManager;
import com.pellezo.artifact.ui.SearchTextWatcher;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends BaseActivity implements TextRVAdapter.OnItemClickListener
{

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_caozuo)
    TextView mTvCaozuo;
    @BindView(R.id.rv_zuijin)
    RecyclerView mRvZuijin;
    @BindView(R.id.rv_resou)
    RecyclerView mRvResou;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    private SearchTextWatcher textWatcher;
    /**
     * This same list instance is given to RecentRVAdapter, so it is always cleared and refilled in
     * place rather than replaced, and refreshData then redraws from it.
     */
    private List<SearchBean> recentSearches;
    /**
     * The latest snapshot read from SearchHistoryManager; it is only copied into recentSearches
     * and checked for emptiness.
     */
    private List<SearchBean> searchHistory;
    private RecentRVAdapter recentAdapter;
    /**
     * Filled from the hot-search response. onItemClick indexes into it, so grid positions must
     * match this list.
     */
    private List<String> hotKeywords;

    private void loadHotSearch()
    {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8090/search/Works_search.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APPName", "趣逗")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        HotSearch hotSearch = new Gson().fromJson(response, HotSearch.class);
                        // Only a SUCCESS code state fills the grid; for any other state, or a
                        // failed request, the hot grid stays empty.
                        if (hotSearch.getCodeState().equals("SUCCESS"))//说明获取成功
                        {
                            hotKeywords = hotSearch.getResult_Code();

                            mRvResou.setLayoutManager(new GridLayoutManager(SearchActivity.this, 3, GridLayoutManager.VERTICAL, false));
                            // The adapter is built only once and keeps the first list it receives.
                            // The cast relies on Gson building List fields as ArrayList.
                            if (hotAdapter == null)
                                hotAdapter = new TextRVAdapter((ArrayList<String>) hotKeywords);
                            hotAdapter.setOnItemClickListener(SearchActivity.this);
                            mRvResou.setAdapter(hotAdapter);
                        }
                    }
                });
    }

    private TextRVAdapter hotAdapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_search;
    }

    @Override
    public void onItemClick(int position)
    {
        // The tapped position maps straight into hotKeywords.
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("works_name", hotKeywords.get(position));
        startActivity(intent);
    }

    @Override
    protected void onBaseReady(BaseActivity activity)
    {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int statusBarColor)
    {
        StatusBarUtils.setColor(activity, ThemeConfig.secondaryColor);
    }

    /**
     * onViewClicked compares against the label text set here and the text from showCancelButton to
     * choose between searching and closing.
     */
    public void showConfirmButton()
    {
        mTvCaozuo.setText("确定");
    }

    public void showCancelButton()
    {
        mTvCaozuo.setText("取消");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 加载热搜索词条
        loadHotSearch();
        // 设置聚焦事件
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        // Focus is requested and the soft keyboard is toggled so the user can start typing without
        // first tapping the field.
        mEtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // 设置监听
        if (textWatcher == null)
            textWatcher = new SearchTextWatcher(SearchActivity.this);
        mEtSearch.addTextChangedListener(textWatcher);
        // 点击搜索的监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                switch (actionId)
                {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String textResult = mEtSearch.getText().toString();
                        // Empty text is ignored, and the action still returns false.
                        if (textResult.length() != 0)
                        {
                            // 判断数据库当中是否有该数据
                            if (!SearchHistoryManager.hasSearch(textResult))
                            {
                                // 添加到数据库当中
                                SearchHistoryManager.saveSearch(new SearchBean(null, textResult));
                                // 更新UI
                                searchHistory = SearchHistoryManager.getAllSearchHistory();
                                recentSearches.clear();
                                recentSearches.addAll(searchHistory);
                                recentAdapter.refreshData();
                                if (searchHistory.size() > 0)
                                {
                                    mIvClear.setClickable(true);
                                } else
                                {
                                    mIvClear.setClickable(false);
                                }
                            }
                            // 隐藏键盘
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                            // 跳转界面
                            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("works_name", textResult);
                            startActivity(intent);
                        }
                        break;
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        // 更新最近搜索栏的数据
        if (recentSearches == null)
            recentSearches = new ArrayList<>();
        // 从数据库当中拿出数据
        searchHistory = SearchHistoryManager.getAllSearchHistory();
        // The list is cleared and refilled rather than reassigned, so recentSearches stays the
        // single list handed to RecentRVAdapter below.
        recentSearches.clear();
        recentSearches.addAll(searchHistory);
        // The clear button is disabled when there is nothing to clear, for example when no
        // searches have been saved yet.
        if (searchHistory.size() == 0)
        {
            mIvClear.setClickable(false);
        } else
        {
            mIvClear.setClickable(true);
        }
        mRvZuijin.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        if (recentAdapter == null)
            recentAdapter = new RecentRVAdapter(recentSearches);
        mRvZuijin.setAdapter(recentAdapter);
    }

    @OnClick({R.id.tv_caozuo, R.id.iv_clear})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_clear:
                // After clearing, the history is read back rather than assumed to be empty, and
                // the button's clickable state follows what was actually returned.
                SearchHistoryManager.clearSearchHistory();
                // 更新UI
                searchHistory = SearchHistoryManager.getAllSearchHistory();
                recentSearches.clear();
                recentSearches.addAll(searchHistory);
                recentAdapter.refreshData();
                if (searchHistory.size() == 0)
                {
                    mIvClear.setClickable(false);
                } else
                {
                    mIvClear.setClickable(true);
                }

                break;
            case R.id.tv_caozuo:
                String text = mTvCaozuo.getText().toString();
                // The tap's meaning comes only from the label text; any other text makes the tap
                // do nothing.
                if (text.equals("取消"))
                {
                    finish();
                } else if (text.equals("确定"))
                {
                    // 与点击搜索的监听同样的逻辑
                    String textResult = mEtSearch.getText().toString();
                    if (textResult.length() != 0)
                    {
                        // 判断数据库当中是否有该数据
                        if (!SearchHistoryManager.hasSearch(textResult))
                        {
                            // 添加到数据库当中
                            SearchHistoryManager.saveSearch(new SearchBean(null, textResult));
                            // 更新UI
                            searchHistory = SearchHistoryManager.getAllSearchHistory();
                            recentSearches.clear();
                            recentSearches.addAll(searchHistory);
                            recentAdapter.refreshData();
                            if (searchHistory.size() > 0)
                            {
                                mIvClear.setClickable(true);
                            } else
                            {
                                mIvClear.setClickable(false);
                            }
                        }
                        // 隐藏键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                        // 跳转界面
                        Intent intent = new Intent(this, SearchResultActivity.class);
                        intent.putExtra("works_name", textResult);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
