/*
 * Shows one user's works in a three-column grid. onAttach reads the user id from the hosting
 * OtherPersonActivity. onViewInit binds the RecyclerView and starts loadWorks. The asynchronous
 * GET callback parses the JSON with Gson and installs the adapter only when both the message and
 * code-state fields hold the expected success values. userId is shared state that must be set
 * before loadWorks runs, and the attach-then-view-init order of the fragment lifecycle provides
 * this.
 */
package com.pellezo.artifact.fragment;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.OtherPersonActivity;
import com.pellezo.artifact.adapter.RvItemAdapter;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.bean.PersonalWorks;
import com.pellezo.artifact.util.AppUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ItemZuopinFragment extends BaseFragment {

    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    private String userId;
    private RvItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usallyitem;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast requires the host to be an OtherPersonActivity; any other host throws
        // ClassCastException here.
        userId = ((OtherPersonActivity) getActivity()).getPersonUserId();
    }


    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        // Binding comes before loadWorks so that mRvItem is already set when the response callback
        // uses it.
        ButterKnife.bind(this, view);
        loadWorks();
    }

    private void loadWorks() {
        OkHttpUtils.get().url("http://203.0.113.1:8090/UserWorks/Works_See_UserID.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "趣逗")
                .addParams("User_ID", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PersonalWorks personalWorks = new Gson().fromJson(response, PersonalWorks.class);
                        // Both status fields must match. Any other response leaves the list
                        // untouched, and so does a null parse result, which Gson returns for an
                        // empty body.
                        if (personalWorks != null && "成功".equals(personalWorks.getMessage()) && "SUCCESS".equals(personalWorks.getCodeState())) {
                            List<PersonalWorks.ResultCodeBean> resultCode = personalWorks.getResultCode();
                            // The grid has 3 columns, is vertical and is not reversed; for
                            // example, 7 works fill rows of 3, 3 and 1.
                            mRvItem.setLayoutManager(new GridLayoutManager(AppUtils.getAppContext(), 3, GridLayoutManager.VERTICAL, false));
                            // The adapter is built once from the first result list. Later
                            // responses reattach that same adapter rather than one holding the new
                            // list.
                            if (adapter == null) {
                                adapter = new RvItemAdapter(resultCode);
                            }
                            mRvItem.setAdapter(adapter);
                        }
                    }
                });
    }
}
