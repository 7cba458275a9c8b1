package com.pellezo.artifact.fragment;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

public class ItemRecenteFragment extends BaseFragment {
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    private RvItemAdapter adapter;
    private String userId;

    @Override
    public void onAttach(Activity activity) {
        // After the super call, getActivity() returns the host, which must be an
        // OtherPersonActivity; otherwise the cast throws ClassCastException. The id must be set
        // before loadWorks builds its query.
        super.onAttach(activity);
        //获得userId
        userId = ((OtherPersonActivity)getActivity()).getPersonUserId();
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        ButterKnife.bind(this, view);
        // The fetch starts each time the view is built.
        loadWorks();
    }

    private void loadWorks() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8090/UserWorks/Works_See_Day.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "趣逗")
                .addParams("User_ID", userId)
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored and leave the list as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PersonalWorks works = new Gson().fromJson(response, PersonalWorks.class);
                        // Both fields must equal the fixed success strings; any other reply is
                        // ignored.
                        if (works.getMessage().equals("成功")&&works.getCodeState().equals("SUCCESS")) {
                            List<PersonalWorks.ResultCodeBean> resultCode = works.getResultCode();
                            // Lays the works out in a grid of three columns.
                            mRvItem.setLayoutManager(new GridLayoutManager(AppUtils.getAppContext(),3, LinearLayoutManager.VERTICAL, false));
                            // The adapter is made from the first successful list only; later
                            // replies reattach it without passing their new results.
                            if (adapter == null) {
                                adapter = new RvItemAdapter(resultCode);
                            }
                            mRvItem.setAdapter(adapter);

                        }

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usallyitem;
    }




}
