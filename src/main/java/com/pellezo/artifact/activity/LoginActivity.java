/*
 * Shows a login screen that checks an 11-character account and a non-empty password, sends them to
 * a login service, and then fetches the user's profile. onCreate binds the views before
 * initToolbar uses them. Every click on the eye icon, the two text links and the login button
 * lands in onViewClicked. A successful login saves the phone and hashed password as preferences.
 * requestUserInfo then reads the phone back from there, stores the returned name, image URL and
 * user id, and closes the activity.
 */
package com.pellezo.artifact.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.Login;
import com.pellezo.artifact.bean.UserMessage;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.Md5Util;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class LoginActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.iv_loginhead)
    ImageView mIvLoginHead;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.tv_forgot)
    TextView mTvForgot;
    @BindView(R.id.tv_regist)
    TextView mTvRegist;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;

    /**
     * Empties the toolbar's own title so only mTvToolbar's text shows, applies the theme colours
     * and a back icon, then installs the toolbar as the action bar.
     */
    private void initToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mTvToolbar.setText("用户登录");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        mTvToolbar.getPaint().setFakeBoldText(true);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.back);

        setSupportActionBar(mToolbar);
    }


    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(this, ThemeConfig.secondaryColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initToolbar, which dereferences mToolbar and mTvToolbar.
        ButterKnife.bind(this);
        initToolbar();
    }

    @OnClick({R.id.iv_eye, R.id.tv_forgot, R.id.bt_login, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                TransformationMethod method = mEtPassword.getTransformationMethod();
                // Compares against the shared singleton instances: visible text switches to masked
                // with the eye icon, and masked text switches to visible with the open-eye icon.
                // Any other transformation leaves both unchanged.
                if (method.equals(HideReturnsTransformationMethod.getInstance())) {
                    mIvEye.setImageResource(R.mipmap.eye);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else if (method.equals(PasswordTransformationMethod.getInstance())) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvEye.setImageResource(R.mipmap.openeye);
                }
                break;

            case R.id.tv_forgot:
                // Opens the password change screen with empty extras.
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), ModifyPwdActivity.class, false, "", "");
                break;

            case R.id.bt_login:
                // For example, an account of 12345678901 passes with any non-empty password, while
                // a 10-character account falls to the else branch's toast.
                final String user = mEtUser.getText().toString();
                String password = mEtPassword.getText().toString();
                //账号为11位手机号
                if (user.length() == 11 && password.length() > 0) {
                    // Only this hash is sent and later saved. pwd and user are final so the
                    // callback below can capture them.
                    final String pwd = Md5Util.md5(password);

                    // LinkedHashMap keeps insertion order, so the JSON body lists User_Phone
                    // before User_Pwd.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("User_Phone", user);
                    map.put("User_Pwd", pwd);
                    String json = new Gson().toJson(map, Map.class);

                    // The request runs asynchronously, so this click handler returns at once and
                    // the callbacks below run later.
                    OkHttpUtils.postString().url
                            ("http://203.0.113.10:1011/UserLogin/Login.aspx?APP_Name=趣逗")
                            .content(json).mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // Network failures are only logged, so the user sees no toast
                                    // and stays on this screen.
                                    Log.i("LoginActivity", "onError: " + e.toString());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("LoginActivity", "onResponse: " + response);
                                    try {
                                        Login login = new Gson().fromJson(response, Login.class);
                                        // A missing CreateState makes equals throw, and the catch
                                        // below turns that into the generic failure toast.
                                        String state = login.getCreateState();
                                        if (state.equals("SUCCESS")) {
                                            AppUtils.showToast("登录成功",Toast.LENGTH_SHORT);
                                            // These are saved before requestUserInfo because that
                                            // method reads the phone back from preferences instead
                                            // of taking it as a parameter.
                                            AppUtils.putPreference(1, "userPhone", user);
                                            AppUtils.putPreference(1, "userPwd", pwd);
                                            requestUserInfo();
                                        } else if (state.equals("Acction as Ban")) {
                                            AppUtils.showToast("封禁账号",Toast.LENGTH_SHORT);
                                        } else if(state.equals("ERROR")){
                                            AppUtils.showToast("账号或密码错误",Toast.LENGTH_SHORT);
                                        }else {
                                            AppUtils.showToast("登录失败",Toast.LENGTH_SHORT);
                                        }
                                    } catch (Exception e) { // an empty or non-JSON body
                                        AppUtils.showToast("登录失败",Toast.LENGTH_SHORT);
                                    }

                                }
                            });

                } else {
                    AppUtils.showToast("请输入正确的账号密码",Toast.LENGTH_SHORT);
                }
                break;

            case R.id.tv_regist:
                IntentUtil.startActivityWithExtra(AppUtils.getAppContext(), RegisterActivity.class, false, "", "");
                break;

            default:
                break;
        }
    }

    /**
     * Posts the stored phone and an app name to the profile service and saves the returned name,
     * image URL and user id as preferences. Both callbacks end in finish(), so the login screen
     * closes whether or not the profile arrived.
     */
    private void requestUserInfo() {
        //获取用户登录的手机号
        String phone = (String) AppUtils.getPreference(1, "userPhone");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("User_Phone", phone);
        map.put("APPName", "趣逗");
        String json = new Gson().toJson(map, Map.class);

        OkHttpUtils.postString().url("http://203.0.113.10:1011/UserMessage/Message.aspx").content(json).
                mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            UserMessage msg = new Gson().fromJson(response, UserMessage.class);
                            // Only a SUCCESS state writes preferences. Other states leave any
                            // earlier values in place and still finish.
                            if (msg.getResultState().equals("SUCCESS")) {
                                String name = msg.getResultCode().getUser_Name();
                                String img = msg.getResultCode().getImgUrl();
                                String userId = msg.getResultCode().getUser_ID();
                                AppUtils.putPreference(1,"username",name);
                                AppUtils.putPreference(1,"imgUrl",img);
                                AppUtils.putPreference(1,"user_id",userId);

                            }
                        } catch (Exception e) { // an empty or non-JSON body finishes as onError does
                            e.printStackTrace();
                        }
                        finish();
                    }
                });

    }
}
