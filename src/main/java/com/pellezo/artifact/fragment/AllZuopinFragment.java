/*
 * Shows the logged-in user's works in a three-column grid and reacts to edit actions from its host
 * activity and its adapter. requestWorks fetches the works by user id and wraps each record in a
 * ZuoPinShili flagged normal. On its first successful reply it creates the shared list, the grid
 * layout and the adapter together. refreshWorks and initData later clear and refill that same list
 * and notify the adapter. onAttach registers the fragment with its ZuoPinActivity so the activity
 * can toggle edit mode and report dialog dismissal, while long press, delete and open come back
 * from the adapter through the listener interfaces.
 */
package com.pellezo.artifact.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.activity.LoginActivity;
import com.pellezo.artifact.activity.PinlunDetailActivity;
import com.pellezo.artifact.activity.ZuoPinActivity;
import com.pellezo.artifact.adapter.ZuopinAdapter;
import com.pellezo.artifact.base.fragment.BaseFragment;
import com.pellezo.artifact.bean.DeleteWorks;
import com.pellezo.artifact.bean.PersonalWorks;
import com.pellezo.artifact.bean.ZuoPinShili;
import com.pellezo.artifact.presenter.Callbacks;
import com.pellezo.artifact.presenter.ItemActionListener;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Acts as the adapter's delete and item listener and as the activity's dismiss and toggle
 * callback, so all four entry points work on the same zuoPinList.
 */
public class AllZuopinFragment extends BaseFragment implements ZuopinAdapter.DeleteListener, Callbacks.OnDismissListener, Callbacks.OnToggleListener, ItemActionListener {
    /**
     * ButterKnife.bind in onViewInit fills this in. It must be set before requestWorks' reply
     * arrives, because that reply installs the layout manager and adapter on it.
     */
    @BindView(R.id.zp_rv)
    RecyclerView mZpRv;
    /**
     * Null until the first successful requestWorks reply. Once set, it is the list handed to the
     * adapter, and every later change edits it in place and calls notifyDataSetChanged. Whenever
     * it is non-null the adapter has been created too, since both are set in the same callback.
     */
    private   ArrayList<ZuoPinShili> zuoPinList;
    private ZuopinAdapter adapter;
    private GridLayoutManager layoutManager;
    private boolean firstLoad=true;
    @Override
    public void onAttach(Activity activity) {
        // The host must be a ZuoPinActivity, or the casts throw ClassCastException. The fragment
        // registers itself with the activity twice.
        super.onAttach(activity);
        ((ZuoPinActivity) getActivity()).setMyPostsManager(this);
        ((ZuoPinActivity) getActivity()).setMyPostsCallback(this);
    }

    @Override
    protected void onViewInit(View rootView) {
        super.onViewInit(rootView);
        // Views are bound before the request starts because the reply's callback uses mZpRv.
        ButterKnife.bind(this, rootView);
        requestWorks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zuopin_fragment;
    }



    @Override
    public void onToggled(boolean normal) {
        if (zuoPinList!=null){
            for (int i = 0; i < zuoPinList.size(); i++) {
                ZuoPinShili zuoPinShili = new ZuoPinShili();
                zuoPinShili.setResultCodeBean(zuoPinList.get(i).getResultCodeBean());
                zuoPinShili.setNormal(normal);
                zuoPinList.set(i,zuoPinShili);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDismiss() {
        if (zuoPinList == null) {
            requestWorks();
        } else {
            refreshWorks();
        }
    }

    @Override
    public void onItemOpen(int position) {
        openWorkDetail(position);
    }

    @Override
    public void onItemLongClick(int position) {
        ZuoPinShili zuoPinShili = new ZuoPinShili();
        zuoPinShili.setResultCodeBean(zuoPinList.get(position).getResultCodeBean());
        zuoPinShili.setNormal(false);
        zuoPinList.set(position,zuoPinShili);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(final int position) {
        // The work id is read now, while position still indexes the pressed item.
        String workID = zuoPinList.get(position).getResultCodeBean().getWorks_ID();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("APIVersion", "1.1");
        params.put("APP_Name", "趣逗");
        params.put("Works_ID", workID);
        // The LinkedHashMap keeps the insertion order of the three keys in the JSON body.
        String json = new Gson().toJson(params, Map.class);
        OkHttpUtils.postString().url("http://203.0.113.10:8090/UserWorks/Delete_Works.aspx")
                .content(json).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DeleteWorks deleteWorks = new Gson().fromJson(response, DeleteWorks.class);
                        // Only a reply whose code state and message both match the expected values
                        // removes the item, at the index captured when the delete started. Errors
                        // and other replies leave the list unchanged.
                        if (deleteWorks.getCodeState().equals("SUCCESS") && deleteWorks.getMessage().equals("成功")) {
                            zuoPinList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        OkHttpUtils.get().url("http://203.0.113.10:8090/UserWorks/Works_See_UserID.aspx")
                .addParams("APIVersion", "1.2")
                .addParams("APP_Name", "趣逗")
                .addParams("User_ID", (String) AppUtils.getPreference(1,"user_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PersonalWorks personalWorks = new Gson().fromJson(response, PersonalWorks.class);
                        // Putting the constant first in each equals call tolerates a null message
                        // or code state in the parsed reply.
                        if (personalWorks != null && "成功".equals(personalWorks.getMessage()) && "SUCCESS".equals(personalWorks.getCodeState())) {
                            List<PersonalWorks.ResultCodeBean> resultCode = personalWorks.getResultCode();
                            if (zuoPinList!=null){
                                zuoPinList.clear();
                                if (resultCode.size()>0){
                                    for (int i = 0; i < resultCode.size(); i++) {
                                        ZuoPinShili zuoPinShili = new ZuoPinShili();
                                        zuoPinShili.setNormal(true);
                                        zuoPinShili.setResultCodeBean(resultCode.get(i));
                                        zuoPinList.add(zuoPinShili);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }


    /**
     * Refills the existing list from a fresh request and notifies the adapter. The adapter and
     * layout manager are kept as they are.
     */
    private void refreshWorks() {
        OkHttpUtils.get().url("http://203.0.113.10:8090/UserWorks/Works_See_UserID.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "趣逗")
                .addParams("User_ID", (String) AppUtils.getPreference(1,"user_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PersonalWorks personalWorks = new Gson().fromJson(response, PersonalWorks.class);
                        if (personalWorks != null && "成功".equals(personalWorks.getMessage()) && "SUCCESS".equals(personalWorks.getCodeState())) {
                            List<PersonalWorks.ResultCodeBean> resultCode = personalWorks.getResultCode();
                            if (zuoPinList!=null){
                                zuoPinList.clear();
                                for (int i = 0; i < resultCode.size(); i++) {
                                    ZuoPinShili zuoPinShili = new ZuoPinShili();
                                    zuoPinShili.setNormal(true);
                                    zuoPinShili.setResultCodeBean(resultCode.get(i));
                                    zuoPinList.add(zuoPinShili);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * First load: only while zuoPinList is still null does a successful reply create the list, a
     * three-column vertical GridLayoutManager and the adapter, and register this fragment as the
     * adapter's delete and item listener. A reply arriving after the list exists changes nothing.
     */
    private void requestWorks() {
        OkHttpUtils.get().url("http://203.0.113.10:8090/UserWorks/Works_See_UserID.aspx")
                .addParams("APIVersion", "1.1")
                .addParams("APP_Name", "趣逗")
                .addParams("User_ID", (String) AppUtils.getPreference(1,"user_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("AllZuopinFragment", "onResponse: " + response);
                        PersonalWorks personalWorks = new Gson().fromJson(response, PersonalWorks.class);
                        if (personalWorks != null && "成功".equals(personalWorks.getMessage()) && "SUCCESS".equals(personalWorks.getCodeState())) {
                            List<PersonalWorks.ResultCodeBean> resultCode = personalWorks.getResultCode();
                            if (zuoPinList == null) {
                                zuoPinList = new ArrayList<>();
                                for (int i = 0; i < resultCode.size(); i++) {
                                    ZuoPinShili zuoPinShili = new ZuoPinShili();
                                    zuoPinShili.setNormal(true);
                                    zuoPinShili.setResultCodeBean(resultCode.get(i));
                                    zuoPinList.add(zuoPinShili);
                                }
                                if (zuoPinList != null){
                                    // These null checks keep a repeated first load from installing
                                    // a second layout manager or adapter on the RecyclerView.
                                    if (layoutManager == null){
                                        layoutManager = new GridLayoutManager(AppUtils.getAppContext(),3,GridLayoutManager.VERTICAL,false);
                                        mZpRv.setLayoutManager(layoutManager);
                                    }
                                    if (adapter == null){
                                        adapter = new ZuopinAdapter(zuoPinList);
                                        mZpRv.setAdapter(adapter);
                                    }
                                    if (adapter!=null){
                                        adapter.setDeleteListener(AllZuopinFragment.this);
                                        adapter.setItemListener(AllZuopinFragment.this);
                                    }

                                }
                            }
                        }
                    }
                });
    }

    private void openWorkDetail(int position) {
        // An empty stored user id counts as logged out. The user then gets a short toast and the
        // login screen instead of the detail page.
        if (((String) AppUtils.getPreference(1,"user_id")).equals("")) {
            AppUtils.showToast("请先登录",Toast.LENGTH_SHORT);
            IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), LoginActivity.class, false,"","");
        } else {
            // Copies the record's fields into string extras for PinlunDetailActivity. The id
            // travels under works_id_string, while works_id carries the boolean false, so any
            // reader of these extras must use these exact keys and types.
            PersonalWorks.ResultCodeBean resultCodeBean = zuoPinList.get(position).getResultCodeBean();
            String works_url = resultCodeBean.getWorks_URL();
            String img_Type = resultCodeBean.getImg_Type();
            String works_ID = resultCodeBean.getWorks_ID();
            String click_Number = resultCodeBean.getClick_Number();
            String user_Name = resultCodeBean.getUser_Name();
            String user_Top_URL = resultCodeBean.getUser_Top_URL();
            String font_Size = resultCodeBean.getFont_Size();
            String textPosition = resultCodeBean.getPosition();
            String px = resultCodeBean.getPx();
            String delay = resultCodeBean.getDelay();
            String img_Content = resultCodeBean.getImg_Content();
            String img_URL = resultCodeBean.getImg_URL();
            Intent intent = new Intent(getActivity(), PinlunDetailActivity.class);
            intent.putExtra("works_url", works_url);
            intent.putExtra("img_type", img_Type);
            intent.putExtra("works_id_string", works_ID);
            intent.putExtra("click_number", click_Number);
            intent.putExtra("user_name", user_Name);
            intent.putExtra("user_top_url", user_Top_URL);
            intent.putExtra("font_size", font_Size);
            intent.putExtra("ption", textPosition);
            intent.putExtra("px", px);
            intent.putExtra("delay", delay);
            intent.putExtra("img_content", img_Content);
            intent.putExtra("img_url", img_URL);
            intent.putExtra("works_id", false);
            intent.putExtra("user_id1", resultCodeBean.getUser_ID());
            intent.putExtra("works_type_true", resultCodeBean.getWorks_Type());
            startActivity(intent);
        }
    }

}
