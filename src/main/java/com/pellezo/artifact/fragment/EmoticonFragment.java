/*
 * Shows a three-column grid of GIF items fetched over HTTP, with a loading image visible until the
 * request ends. getLayoutId supplies the layout and tints the status bar, onViewInit binds the
 * views through ButterKnife, and initArguments starts the request. Both request callbacks touch
 * mAllRv and mIvLoading, so those views must be bound before either callback runs. The response is
 * parsed into gifList, and the layout manager and adapter are attached only when they do not exist
 * yet. A tap on the search row opens SearchActivity.
 */
package com.pellezo.artifact.fragment;

import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.SearchActivity;
import com.pellezo.artifact.adapter.TonRvAdapter;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.bean.GifModel;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.JsonUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class EmoticonFragment extends BaseFragment {


    @BindView(R.id.all_rv)
    RecyclerView mAllRv;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    /**
     * Created on the first successful response and reused for any later one.
     */
    private GridLayoutManager layoutManager;
    private TonRvAdapter emoticonAdapter;
    /**
     * Result of the latest parse; when it is null no adapter is created and the grid stays empty.
     */
    private List<GifModel> gifList;

    /**
     * The grid is built only from a successful response. After a failed request the loading image
     * is hidden and a toast asks the user to try again later.
     */
    private void loadGifs() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.1:8045/Qudou/getGif")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the loading image is hidden; the grid gets no layout
                        // manager or adapter.
                        mIvLoading.setVisibility(View.GONE);
                        AppUtils.showToast("请稍后再试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // If parsing throws, the catch below prints the stack trace and the
                            // loading image stays visible, because it is hidden only after the
                            // parse returns.
                            gifList = JsonUtil.parseList(response, GifModel.class);
                            mIvLoading.setVisibility(View.GONE);
                            if (layoutManager == null) {
                                // Three columns, scrolling vertically, not reversed: seven items
                                // fill rows of three, three and one.
                                layoutManager = new GridLayoutManager(AppUtils.getAppContext(), 3, LinearLayoutManager.VERTICAL, false);
                                mAllRv.setLayoutManager(layoutManager);
                            }
                            // Once an adapter exists, a later response reassigns gifList but
                            // builds no new adapter.
                            if (emoticonAdapter == null && gifList != null) {
                                emoticonAdapter = new TonRvAdapter(gifList, getContext());
                                mAllRv.setAdapter(emoticonAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void initArguments() {
        // The network request starts here, so every call sends one more request.
        loadGifs();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // For request code 1, a denied result or an empty grantResults array, as a
                // cancelled permission dialog delivers, shows a toast; other codes only reach
                // super.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
            default:
        }
    }

    @Override
    protected void onViewInit(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        // Side effect: the status bar colour is set each time the layout id is requested.
        StatusBarUtils.setColor(getActivity(), ThemeConfig.secondaryColor);
        return R.layout.emoticon_fragment;
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        // Started from the application context rather than from the hosting activity.
        IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), SearchActivity.class, false, "", "");
    }
}
