/*
 * Lets a user change the password for a phone number by first requesting a verification code and
 * then submitting a new password. Clicks on the back, verification and modify buttons all reach
 * onViewClicked, which branches on the view id. The verification branch starts a CountdownTask
 * thread that disables the button for about sixty seconds, while a GET request stores the response
 * body in verifyCode. The modify branch checks the typed code against that stored value before it
 * posts the phone number and new password as JSON. The countdown field is shared by the background
 * thread and the posted UI updates.
 */
package com.pellezo.artifact.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.Modify;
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

/**
 * 修改密码界面
 */
public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.et_sure_pwd)
    EditText mEtSurePwd;
    @BindView(R.id.bt_modify_pwd)
    Button mBtModifyPwd;
    @BindView(R.id.bt_verification)
    Button mBtVerification;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    /**
     * Seconds left in the verification cooldown. The countdown thread decrements it, the posted UI
     * updates read it, and it returns to 60 after each run.
     */
    private int countdown = 60;
    /**
     * The raw body of the last verification response. It stays null until a request succeeds and
     * is read by the modify branch.
     */
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifypwd;
    }

    @Override
    protected void onBaseReady(BaseActivity context) {

    }

    @Override
    protected void applyStatusBar(BaseActivity baseContext, int color) {
        // Ignores the color argument and always applies the theme's primary color.
        StatusBarUtils.setStatusBarColor(this, ThemeConfig.primaryColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BindView fields stay null until this call, and both onViewClicked and CountdownTask
        // use them.
        ButterKnife.bind(this);
    }

    @OnClick({ R.id.iv_back, R.id.bt_verification, R.id.bt_modify_pwd })
    public void onViewClicked(View view) {
        // Any exception from either branch is only printed, so a failure inside a click leaves the
        // screen unchanged.
        try {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_verification:
                    final String phone = mEtUser.getText().toString();
                    int num = phone.length();
                    // Only the length is checked, so any 11 characters pass, digits or not, and 10
                    // characters show the error toast.
                    if (num == 11) {
                        // The countdown starts before the request is sent, so the button is
                        // disabled whether or not the request succeeds.
                        new Thread(new CountdownTask()).start();
                        OkHttpUtils.get()
                                .addParams("TELMobile", phone)
                                .url("http://203.0.113.10:8090/Send.aspx")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // On failure, a toast with an empty message is shown and
                                        // verifyCode keeps its previous value.
                                        AppUtils.showToast("", 2);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // The whole body is stored unparsed; the modify check uses
                                        // contains, so the body only has to include the typed
                                        // code.
                                        verifyCode = response;
                                    }
                                });
                    } else {
                        AppUtils.showToast("请输入正确的号码", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.bt_modify_pwd:
                    // All four inputs are read first, then checked in order: phone length,
                    // password length, code, and matching passwords. Each check has its own toast.
                    String phoneNum = mEtUser.getText().toString();
                    String newPwd = mEtPwd.getText().toString();
                    int userLen = phoneNum.length();
                    int pwdLen = newPwd.length();
                    String surePwd = mEtSurePwd.getText().toString();
                    String code = mEtVerificationCode.getText().toString();
                    int codeLen = code.length();
                    if (userLen == 11) {
                        // The bound is strict, so a 5-character password passes and a 4-character
                        // one does not.
                        if (pwdLen > 4) {
                            Log.i("ModifyPwdActivity", "onViewClicked: "+verifyCode.contains(code)+codeLen);
                            // The typed code must be exactly 6 characters and appear somewhere in
                            // the stored body. With a body of "123456", the input "123456" passes,
                            // and "12345" fails on length even though it is contained.
                            if (verifyCode.contains(code)&&codeLen==6) {
                                if (newPwd.equals(surePwd)) {
                                    // LinkedHashMap keeps insertion order, so the JSON body lists
                                    // User_Phone before User_Pwd.
                                    Map<String, String> map = new LinkedHashMap<>();
                                    map.put("User_Phone", phoneNum);
                                    map.put("User_Pwd", newPwd);
                                    // Gson turns the map into a flat JSON object of two strings,
                                    // which is sent as the POST body with a JSON media type.
                                    OkHttpUtils.postString()
                                            .url("http://203.0.113.10:1011/UpdatePwd/EditPwd.aspx?APP_Name=趣逗")
                                            .content(new Gson().toJson(map, Map.class))
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .execute(new StringCallback() {
                                                // Transport failures are silent: no toast is shown
                                                // and the screen stays open.
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    Log.i("ModifyPwdActivity", "onResponse: " + response);
                                                    try {
                                                        // Three createState values each map to a toast; any
                                                        // other value shows nothing and keeps the screen
                                                        // open.
                                                        Modify modify = new Gson().fromJson(response, Modify.class);
                                                        String createState = modify.getCreateState();
                                                        if ("SUCCESS".equals(createState)) {
                                                            AppUtils.showToast("密码修改成功", Toast.LENGTH_SHORT);
                                                            // On success, the "isClick" entry in preference
                                                            // store 2 is set to false before the screen closes.
                                                            AppUtils.putPreference(2, "isClick", false);
                                                            finish();
                                                        } else if ("ERROR".equals(createState)) {
                                                            AppUtils.showToast("提交失败,请检查信息是否正确", Toast.LENGTH_SHORT);
                                                        } else if ("Account does not exist".equals(createState)) {
                                                            AppUtils.showToast("账号不存在", Toast.LENGTH_SHORT);
                                                        }
                                                    } catch (Exception e) { // an empty or non-JSON body
                                                        AppUtils.showToast("提交失败,请检查信息是否正确", Toast.LENGTH_SHORT);
                                                    }
                                                }
                                            });
                                } else {
                                    AppUtils.showToast("两次密码输入不一致", Toast.LENGTH_SHORT);
                                }
                            } else {
                                AppUtils.showToast("请输入正确的验证码", Toast.LENGTH_SHORT);
                            }
                        } else {
                            AppUtils.showToast("密码长度应大于4位", Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtils.showToast("请输入正确的号码", Toast.LENGTH_SHORT);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时线程
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            try {
                while (countdown > 0) {
                    // The posted runnable reads countdown when it runs on the main thread, not
                    // when it is posted.
                    AppUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mBtVerification.setClickable(false);
                            mBtVerification.setText(countdown + "(S)");
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The decrement comes after the sleep, so a start value of 60 gives 60
                    // iterations.
                    countdown--;
                }
                // Re-enables the button only after the loop ends, so it stays unclickable for the
                // whole cooldown.
                AppUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mBtVerification.setClickable(true);
                        mBtVerification.setText("重新获取");
                    }
                });
                countdown = 60; // 使计时器还原
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
