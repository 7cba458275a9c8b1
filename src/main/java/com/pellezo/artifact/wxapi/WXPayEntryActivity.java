/*
 * Receives the WeChat SDK's callback: the intent that started or reused this activity is handed to
 * the app's shared WeChat API object, which calls back onReq or onResp. onResp records a
 * successful payment and closes the screen.
 */
package com.pellezo.artifact.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellezo.artifact.onebaseapplication.MyApplication;
import com.pellezo.artifact.util.AppUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付的回调页面: 支付成功时记下 isWeChatSuccess, 由 PayDetail 在 onResume 中读取
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent matches the callback being handled when the
        // activity is reused.
        setIntent(intent);
        MyApplication.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a pay response with ERR_OK sets the flag; a failed or cancelled payment leaves it
        // as it was, and every response closes the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            AppUtils.putPreference(2, "isWeChatSuccess", true);
        }
        finish();
    }
}
