/*
 * Runs the account sign-up screen, where the user requests a verification code for an 11-digit
 * phone number and then submits phone, code and password. A tap on the verification button starts
 * a background CountdownRunnable that locks the button for 60 seconds, and sends a GET whose raw
 * response body is kept in verificationCode. A tap on the register button checks the phone length,
 * the stored code and the password length in that order before posting the account as JSON. The
 * countdown thread shares countdown and counting with the activity, and both the back button and a
 * successful registration stop it before calling finish.
 */
package com.pellezo.artifact.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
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
import com.pellezo.artifact.bean.Register;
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

public class RegisterActivity extends BaseActivity
{

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_verification)
    EditText mEtVerification;
    @BindView(R.id.bt_verification)
    Button mBtVerification;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.bt_register)
    Button mBtRegister;
    /**
     * Seconds left on the verification button. The countdown thread decrements it and sets it back
     * to 60 when its loop ends, so the next request again starts from 60.
     */
    private int countdown = 60;
    private Thread countdownThread;
    /**
     * It is only ever set to false, right before the thread is interrupted, which lets the loop
     * stop after the interrupted sleep.
     */
    private boolean counting = true;// 用于判断关闭注册页的时候是否关闭自动计时

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_register;
    }

    @Override
    protected void onBaseReady(BaseActivity activity)
    {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int statusBarColor)
    {
        StatusBarUtils.setColor(this, ThemeConfig.secondaryColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.bt_register, R.id.bt_verification, R.id.iv_eye})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                // 关闭计时器
                if (countdownThread != null)
                {
                    // counting is cleared before interrupt because the catch around sleep only
                    // prints the trace; without the flag the loop would simply go on counting.
                    counting = false;
                    countdownThread.interrupt();
                    countdownThread = null;
                }
                finish();
                break;
            case R.id.bt_register:// 进行注册操作
                String user = mEtUser.getText().toString();
                int phoneLen = user.length();
                // 获取密码
                String password = mEtPassword.getText().toString();
                String input_verification = mEtVerification.getText().toString();
                // 获取密码长度
                int passwordLen = password.length();
                // The first failing check picks the toast. For example, an 11-character phone with
                // a matching six-digit code and a four-character password ends at the password
                // toast, because 4 is not greater than 4.
                if (phoneLen == 11)
                {
                    Log.i("RegisterActivity", "onViewClicked: " + (verificationCode != null && verificationCode.contains(input_verification)) + input_verification.length());
                    // The typed code passes when it is exactly six characters long and appears
                    // anywhere inside the stored response body. Until a code request has returned,
                    // verificationCode is null and every attempt stops here.
                    if (verificationCode != null && verificationCode.contains(input_verification) && input_verification.length() == 6)
                    {
                        if (passwordLen > 4)
                        {
                            AppUtils.showToast("注册中...", Toast.LENGTH_LONG);
                            // 注册账号
                            Map<String, String> map = new LinkedHashMap<>();
                            map.put("User_Name", "");
                            map.put("User_Phone", user);
                            map.put("User_Pwd", password);
                            final String content = new Gson().toJson(map, Map.class);
                            OkHttpUtils
                                    .postString()
                                    .url("http://203.0.113.10:1011/UserCreate/Create.aspx?APP_Name=趣逗")
                                    .content(content)
                                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                    .build()
                                    .execute(new StringCallback()
                                    {
                                        @Override
                                        public void onError(Call call, Exception e, int id)
                                        {

                                        }

                                        // The outcome is chosen from the CreateState field of the
                                        // parsed Register bean. Any value other than the three
                                        // compared, including null, shows no toast.
                                        @Override
                                        public void onResponse(String response, int id)
                                        {
                                            try
                                            {
                                                String createState = new Gson().fromJson(response, Register.class).getCreateState();
                                                if ("Account Exist".equals(createState))
                                                {
                                                    AppUtils.showToast("该用户已存在", Toast.LENGTH_SHORT);
                                                } else if ("SUCCESS".equals(createState))
                                                {
                                                    AppUtils.showToast("注册成功", Toast.LENGTH_SHORT);
                                                    // 关闭计时器
                                                    if (countdownThread != null)
                                                    {
                                                        // This uses the same shutdown order as the back
                                                        // button, so the countdown stops posting updates to
                                                        // the button of a finished activity.
                                                        counting = false;
                                                        countdownThread.interrupt();
                                                        countdownThread = null;
                                                    }
                                                    finish();
                                                } else if ("ERROR".equals(createState))
                                                {
                                                    AppUtils.showToast("请稍后再试", Toast.LENGTH_SHORT);
                                                }
                                            } catch (Exception e) // an empty or non-JSON body
                                            {
                                                AppUtils.showToast("请稍后再试", Toast.LENGTH_SHORT);
                                            }

                                        }

                                    });
                        } else
                        {
                            AppUtils.showToast("密码长度应大于4位", Toast.LENGTH_SHORT);
                        }
                    } else
                    {
                        AppUtils.showToast("验证码不正确", Toast.LENGTH_SHORT);
                    }
                } else
                {
                    AppUtils.showToast("号码不正确", Toast.LENGTH_SHORT);
                }


                break;


            case R.id.bt_verification:// 获取验证码
                String phone = mEtUser.getText().toString();
                boolean matches = AppUtils.isPhoneNumber(phone);
                // A code is requested only when both the 11-character length check and
                // AppUtils.isPhoneNumber pass.
                if (phone.length() == 11 && matches)
                {
                    // The countdown starts on the tap, not when the request succeeds, so the
                    // button stays locked even if the request fails.
                    countdownThread = new Thread(new CountdownRunnable());
                    countdownThread.start();
                    // 发送请求获取验证码
                    OkHttpUtils.get().addParams("TELMobile", phone).url("http://203.0.113.10:8090/Send.aspx")
                            .build()
                            .execute(new StringCallback()
                            {
                                @Override
                                public void onError(Call call, Exception e, int id)
                                {
                                    AppUtils.showToast("", 2);
                                }

                                @Override
                                public void onResponse(String response, int id)
                                {
                                    Log.i("RegisterActivity", "onResponse");
                                    // The body is stored unparsed; the register branch then
                                    // searches this string for the typed code.
                                    verificationCode = response;
                                }
                            });
                } else
                {
                    AppUtils.showToast("请输入正确的号码", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_eye:
                TransformationMethod transformationMethod = mEtPassword.getTransformationMethod();

                // The field's current method is compared with equals against the two singleton
                // instances, and the tap swaps it for the other one along with the eye icon. If
                // some other transformation method is set, neither branch runs and the tap does
                // nothing.
                if (transformationMethod.equals(HideReturnsTransformationMethod.getInstance()))
                {
                    mIvEye.setImageResource(R.mipmap.eye);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else if (transformationMethod.equals(PasswordTransformationMethod.getInstance()))
                {
                    mIvEye.setImageResource(R.mipmap.openeye);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;

        }
    }

    private class CountdownRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // Each pass shows the current value and then sleeps for a second. Starting from 60,
            // the button shows 60(S) down to 1(S) over about a minute.
            while (countdown > 0 && counting)
            {
                // 更新UI
                AppUtils.getMainHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // These updates are posted to the main handler because this code runs on
                        // the background thread. The text reads countdown when the post runs, not
                        // when it was queued.
                        mBtVerification.setClickable(false);
                        mBtVerification.setText(countdown + "(S)");
                    }
                });
                try
                {
                    Thread.sleep(1000);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                countdown--;
            }
            // 更新UI
            AppUtils.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    mBtVerification.setClickable(true);
                    mBtVerification.setText("重新获取");
                }
            });
            countdown = 60;
        }
    }

    // 记录验证码
    private String verificationCode;
}
