/*
 * Lets the user pay for unlocking one image with either Alipay or WeChat. getData reads the price,
 * image id and work type from the launching intent. The two method rows set payType. The pay
 * button checks READ_PHONE_STATE, asking for it with request code 0 if missing, before calling
 * submitAlipayOrder or submitWechatOrder. Each submit posts a signed JSON order to the server. The
 * Alipay reply is paid through PayTask on a worker thread and reported back on payHandler; the
 * WeChat reply becomes a PayReq sent through the app's WeChat API. On success the activity returns
 * result code 11 and finishes, either from payHandler or from onResume when the stored
 * isWeChatSuccess flag is set.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.PayResult;
import com.pellezo.artifact.bean.PayZ;
import com.pellezo.artifact.bean.WeiChat;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.onebaseapplication.MyApplication;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.Md5Util;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;

public class PayDetail extends BaseActivity {

    private String worksType;

    private String imgId;
    /**
     * Price as a decimal string from the intent. It is sent unchanged in the Alipay order and
     * converted to an integer amount times 100 for WeChat.
     */
    private String money;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_paynum)
    TextView mTvPaynum;
    @BindView(R.id.bt_pay)
    Button mBtPay;
    @BindView(R.id.cb_zpay)
    CheckBox mCbZpay;
    @BindView(R.id.rl_zpay)
    RelativeLayout mRlZpay;
    @BindView(R.id.cb_wechat)
    CheckBox mCbWechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout mRlWechat;

    //  0 zhifubao   1 weichat
    private int payType = 0;

    //0 原创  1 定制
    private String unlockType = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    /**
     * The passed color is ignored; the status bar always uses ThemeConfig.secondaryColor.
     */
    @Override
    protected void applyStatusBar(BaseActivity base, int color) {
        StatusBarUtils.setColor(base, ThemeConfig.secondaryColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();

        // Must run after ButterKnife.bind because it writes the price into mTvPaynum.
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            worksType = intent.getStringExtra("Works_Type");
            imgId = intent.getStringExtra("imgId");
            money = intent.getStringExtra("money");

            mTvPaynum.setText(money+"");

            // A switch on a null String throws NullPointerException, so callers must pass
            // Works_Type. Any value other than the two cases leaves unlockType at its default "0".
            switch (worksType) {
                case "原创":
                    unlockType = "0";
                    break;
                case "定制":
                    unlockType = "1";
                    break;
                default:
                    break;
            }

        } else {
            AppUtils.showToast("", 2);
            // Without an intent there is no price or image id to pay for, so the screen closes.
            finish();
        }
    }

    private void initToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setTitle("");

        //设置Toolbar标题的文字颜色
        mToolbar.setTitleTextAppearance(this, R.style.toolbarFont);
        mToolbar.setTitleTextColor(AppUtils.getColor(R.color.colorWhite));

        // setElevation exists only from API 21, so older devices skip the shadow rather than call
        // a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 当前版本大于等于21 5.0 以上
            mToolbar.setElevation(AppUtils.dpToPx(1));
        }

        mToolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(mToolbar);

        //Toolbar 字体向右偏移
        int start = AppUtils.dpToPx(30);
        mToolbar.setTitleMarginStart(start);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the request made by the pay button. On grant, the flow continues with
        // whichever method payType holds, so the user does not have to tap pay again.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED) {
                    if (payType == 0) {
                        submitAlipayOrder();
                    } else if (payType == 1) {
                        submitWechatOrder();
                    }
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast unboxes the stored value, so preference store 2 must hold a Boolean under this
        // key.
        boolean weChatSuccess = (boolean) AppUtils.getPreference(2,"isWeChatSuccess");
        if (weChatSuccess) {
            // The flag is cleared before finishing so a later resume of a new PayDetail does not
            // treat an old payment as this one.
            AppUtils.putPreference(2, "isWeChatSuccess", false);
            AppUtils.showToast("", Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.putExtra("theResult","11");
            // Result code 11 with theResult "11" is the same success signal that payHandler
            // returns for Alipay.
            setResult(11, intent);
            finish();
        }
    }

    @OnClick({R.id.rl_zpay, R.id.rl_wechat, R.id.bt_pay})
    public void onViewClicked(View view) {
        // The two rows act as a radio pair: tapping one checks its box and unchecks the other.
        // payType is set on every tap, even when the box was already checked.
        switch (view.getId()) {
            case R.id.rl_zpay:
                if (!mCbZpay.isChecked()) {
                    mCbZpay.setChecked(true);
                    mCbWechat.setChecked(false);
                }
                payType = 0;
                break;
            case R.id.rl_wechat:
                if (!mCbWechat.isChecked()) {
                    mCbWechat.setChecked(true);
                    mCbZpay.setChecked(false);
                }
                payType = 1;
                break;
            case R.id.bt_pay:
                // When READ_PHONE_STATE is missing, the request uses code 0. The order is then
                // submitted from onRequestPermissionsResult instead of here.
                if (PermissionUtil.hasPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        1)) {
                    if (payType == 0) {
                        submitAlipayOrder();
                    } else if (payType == 1) {
                        submitWechatOrder();
                    }
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                }
                break;
            default:
                break;
        }
    }

    private void submitWechatOrder() {
        //微信下单
        int intPrice = Double.valueOf(Double.parseDouble(money) * 100).intValue();

        //未加密之前参数
        LinkedHashMap map = new LinkedHashMap();
        // intPrice is money parsed as a double, times 100, truncated to int; for example "1.5"
        // gives 150.0 and then 150. parseDouble throws if money is null or not numeric.
        map.put("price", intPrice + "");
        map.put("body", "P图神器-趣图制作");
        map.put("pid", Build.MODEL);
        map.put("client_id", AppUtils.getDeviceId());
        map.put("UserName", (String) AppUtils.getPreference(1,"userPhone"));
        map.put("TaskName","");
        map.put("type","");
        map.put("Unlock_ID",imgId);
        map.put("Unlock_Type",unlockType);
        map.put("apiversion", "1.1");
        map.put("APP_Name", "");
        map.put("User_ID", (String) AppUtils.getPreference(1,"user_id"));

        // The Sign is an MD5 of the device id, model, price in cents, fixed task and type labels,
        // image id, unlock type and stored user phone, joined with key= separators.
        String md5 = Md5Util.md5("" +
                AppUtils.getDeviceId() +
                "&pid=" + Build.MODEL +
                "&price=" +intPrice +
                "&TaskName=" +
                "趣图制作" +
                "&type=" +
                "解锁趣图" +
                "&Unlock_ID=" +
                imgId +
                "&Unlock_Type=" +
                unlockType +
                "&UserName=" +
                (String) AppUtils.getPreference(1,"userPhone") +
                "");
        map.put("Sign", md5);

        // A LinkedHashMap keeps insertion order, so the JSON fields appear in the order they were
        // put.
        String jsonStrWechat = new Gson().toJson(map, Map.class);

        OkHttpUtils.postString()
                .url("http://203.0.113.10:8090/pay/WeChat_Order.aspx")
                .content(jsonStrWechat)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppUtils.showToast("", 2);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WeiChat weiChat = new Gson()
                                .fromJson(response, WeiChat.class);

                        // Only a top-level SUCCESS leads on to reading the embedded XML; any other
                        // state ends with a toast.
                        if (weiChat.getCodeState().equals("SUCCESS")) {

                            // Seconds since the epoch as a string; for example 1234567 ms becomes
                            // "1234".
                            String time = System.currentTimeMillis() / 1000 + "";
                            Map<String, String> xmlMap = AppUtils.parseXml(weiChat.getResult_Code()
                                    .getXml());
                            // parseXml may yield null or an empty map when the XML cannot be read;
                            // either stops the flow before any field lookup.
                            if (xmlMap == null || xmlMap.size() == 0) {
                                AppUtils.showToast("", Toast.LENGTH_SHORT);
                                return;
                            }

                            // Both return_code and result_code must be SUCCESS. The first concerns
                            // the request itself, the second the order it created.
                            String return_code = xmlMap.get("return_code");
                            if ("SUCCESS".equals(return_code)) {
                                String result_code = xmlMap.get("result_code");
                                if ("SUCCESS".equals(result_code)) {
                                    String appid = xmlMap.get("appid");
                                    String partnerid = xmlMap.get("mch_id");
                                    String prepayid = xmlMap.get("prepay_id");
                                    String tradeType = xmlMap.get("trade_type");
                                    // A PayReq is sent only for an APP trade type with a prepay id
                                    // that is not the empty string; otherwise the callback ends
                                    // silently.
                                    if (!"".equals(prepayid) && "APP".equals(tradeType)) {
                                        PayReq request = new PayReq();
                                        request.appId = appid;
                                        // 商户号
                                        request.partnerId = partnerid;
                                        // 微信服务器分配的预订单号
                                        request.prepayId = prepayid;
                                        // 固定值Sign=WXPay
                                        request.packageValue = "Sign=WXPay";
                                        // 随机字符串
                                        request.nonceStr = randomDigits(16);
                                        // 时间戳
                                        request.timeStamp = time;
                                        // The keys are joined in alphabetical order (appid,
                                        // noncestr, package, partnerid, prepayid, timestamp), and
                                        // that string is hashed into request.sign. Changing the
                                        // order or any value changes the signature.
                                        String content = "appid=" + request.appId +
                                                "&noncestr=" + request.nonceStr +
                                                "&package=" + request.packageValue +
                                                "&partnerid=" + request.partnerId +
                                                "&prepayid=" + request.prepayId +
                                                "&timestamp=" + request.timeStamp +
                                                "";
                                        request.sign = Md5Util.md5(content);
                                        // sendReq only hands the request to the WeChat API. The
                                        // payment outcome is not reported in this callback, and
                                        // this activity reacts to the isWeChatSuccess flag in
                                        // onResume instead.
                                        MyApplication.getWxApi().sendReq(request);
                                    }

                                } else {
                                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                                }
                            } else {
                                AppUtils.showToast("", Toast.LENGTH_SHORT);
                            }

                        } else {
                            AppUtils.showToast("", 2);
                        }
                    }
                });
    }

    /**
     * Appends one random digit 0–9 per iteration, so size 16 gives a 16-character string that may
     * start with zeros. A size of 0 returns "".
     */
    private String randomDigits(int size) {
        String digits = "";
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int digit = random.nextInt(10);
            digits = digits + digit;
        }
        return digits;
    }

    /**
     * Builds the Alipay order, posts it, and passes the server's signed order string to PayTask.
     */
    private void submitAlipayOrder() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("price", money);
        map.put("body", "");
        map.put("subject", "");
        map.put("TaskName", "哦哦");
        map.put("client_id", AppUtils.getDeviceId());
        map.put("pid", Build.MODEL);
        map.put("type", "");
        map.put("UserPhone", (String) AppUtils.getPreference(1, "userPhone"));
        map.put("Unlock_ID", imgId);
        map.put("Unlock_Type", unlockType);
        map.put("apiversion", "1.2");
        map.put("APP_Name", "");
        map.put("User_ID", (String) AppUtils.getPreference(1,"user_id"));
        map.put("paytype","");

        // The Sign is an MD5 of the API version, fixed app and body labels, device id, model, the
        // unconverted money string, image id, unlock type and stored user phone.
        String md5 = Md5Util.md5("" +
                "apiversion=" + "1.2" +
                "&APP_Name=" +
                "趣逗" +
                "&body=" +
                "表情制作" +
                "&client_id=" + AppUtils.getDeviceId() +
                "&pid=" + Build.MODEL +
                "&price=" + money +
                "" +
                "" + imgId +
                "&Unlock_Type=" + unlockType +
                "&UserPhone=" + (String) AppUtils.getPreference(1, "userPhone") +
                "");
        map.put("Sign", md5);

        String toJson = new Gson().toJson(map, Map.class);

        OkHttpUtils
                .postString()
                .url("http://203.0.113.10:8090/pay/Alipay_Signature.aspx")
                .content(toJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The server's Result_Code is taken as the complete order string that
                        // PayTask expects.
                        final String payInfo = new Gson().fromJson(response, PayZ.class).getResult_Code();
                        // payV2 blocks until the Alipay flow ends, so it runs on its own thread.
                        // Its result map is posted to payHandler as a message with what 1.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PayDetail.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(payInfo, true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });


    }

    /**
     * The handler is created with the activity, on the main thread, so handleMessage runs there
     * and can show toasts, set the result and finish.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // msg.obj is the Map returned by payV2 in the worker thread; only messages
                    // with what 1 carry it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);

                        Intent intent = new Intent();
                        intent.putExtra("theResult","11");
                        // Returns the same code 11 and theResult extra as the WeChat path in
                        // onResume. Any other status leaves the screen open after the toast.
                        setResult(11,intent);
                        finish();
                    } else {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
