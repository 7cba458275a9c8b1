/*
 * Screen for editing the user's nickname. onCreate binds the views, fills the field from the
 * "niCheng" intent extra and sets up the toolbar. The toolbar's menu action hides the keyboard and
 * rejects an empty field. Otherwise it posts the stored phone number, the new name and an app name
 * as JSON to a remote endpoint. A reply reporting success saves the name to preferences and closes
 * the screen. Any other reply, or one that cannot be parsed, shows a failure toast.
 */
package com.pellezo.artifact.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.XiugaiHead;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ChangeNiActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_nicheng)
    EditText mEtNicheng;
    private String nickname;

    /**
     * Must run after ButterKnife.bind, because it dereferences mToolbar and, in the click handler,
     * mEtNicheng.
     */
    private void initToolbar() {
        //设置工具栏及子控件属性
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setTitle("更改名字");
        mToolbar.setTitleTextColor(ThemeConfig.titleColor);
        mToolbar.setTitleTextAppearance(this, R.style.toolbarFont);
        //Build.VERSION.SDK_INT获取当前系统的API版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // One dp is converted to pixels for the elevation; setElevation exists only from
            // Lollipop on, hence the version check.
            float px = AppUtils.dpToPx(1);
            mToolbar.setElevation(px);
        }
        // Setting the toolbar as the support action bar is what makes onCreateOptionsMenu inflate
        // its items here.
        setSupportActionBar(mToolbar);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_qutu_factor:
                        // The keyboard is hidden before validation, so it closes whether the name
                        // is accepted or rejected.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Only a zero-length name is rejected; a name made only of spaces passes.
                        if(mEtNicheng.getText().toString().length()>0){
                            //修改昵称
                            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                            params.put("User_Phone",(String)AppUtils.getPreference(1,"userPhone"));
                            params.put("User_Name",mEtNicheng.getText().toString());
                            params.put("APP_Name","趣逗");
                            String JsonData=new Gson().toJson(params,Map.class);
                            OkHttpUtils.postString().
                                    url("http://203.0.113.10:1011/UpdateName/UpdateUserName.aspx").
                                    content(JsonData).
                                    mediaType(MediaType.parse("application/json; charset=utf-8")).
                                    build().
                                    execute(new StringCallback() {
                                        @Override
                                        public void onResponse(String response, int id) {
                                            Gson gson=new Gson();
                                            try {
                                                XiugaiHead head=gson.fromJson(response,XiugaiHead.class);
                                                String operate=head.getResultState();
                                                String message=head.getMessage();
                                                // Both the state and the message must match exactly.
                                                // A null value in either throws and falls into the
                                                // catch, which also shows the failure toast.
                                                if(operate.equals("SUCCESS") && message.equals("操作成功")){
                                                    // The name is read from the field again when the
                                                    // reply arrives, and that text is stored under
                                                    // "username" in preference store 1.
                                                    AppUtils.putPreference(1,"username",mEtNicheng.getText().toString());
                                                    AppUtils.showToast("昵称修改成功",Toast.LENGTH_SHORT);
                                                    // The screen closes only on success; after a failure
                                                    // it stays open so the user can retry.
                                                    finish();
                                                }else{
                                                    AppUtils.showToast("昵称修改失败",Toast.LENGTH_SHORT);
                                                }
                                            } catch (Exception e) { // an empty, non-JSON or incomplete reply
                                                AppUtils.showToast("昵称修改失败",Toast.LENGTH_SHORT);
                                            }
                                        }

                                        // A transport failure shows nothing to the user, and the
                                        // screen stays open.
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                        }
                                    });
                        }
                        else{
                            AppUtils.showToast("昵称不能为空",Toast.LENGTH_SHORT);
                        }
                        break;
                }
                // Returning true marks every menu click as handled, including items other than the
                // save action.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_ni;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {
    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        /* 修改状态栏颜色 */
            StatusBarUtils.setColor(activity, ThemeConfig.secondaryColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // If the extra is absent, getStringExtra returns null, and setText(null) leaves the field
        // empty.
        nickname=this.getIntent().getStringExtra("niCheng");  //获取原昵称
        mEtNicheng.setText(nickname);
        initToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qutu_factory, menu);
        // Returning true makes the inflated menu show in the toolbar.
        return true;
    }
}
