/*
 * Receives an authorization callback as a data URI, copies its resultCode and authCode query
 * parameters into GlobalContainer under ZFBRESULTCODE and ZFBAUTHCODE, and finishes at once
 * without any user input. The lifecycle overrides only call through to Activity.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.soldaro.pay.R;
import com.soldaro.pay.app.GlobalContainer;

/**
 * 功能描述: 支付宝授权回调页面
 * <p/>
 */
public class ZFBAuthCallbackActivity extends Activity {

    Context             mContext = this;

    private String      resultCode;
    private String      authCode;

    /**
     * 生命周期： 创建视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfb_auth_callback_activity);

        initDate();
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // A parameter missing from the URI is stored as null, since getQueryParameter returns null
        // for it.
        resultCode = getIntent().getData().getQueryParameter("resultCode");
        authCode = getIntent().getData().getQueryParameter("authCode");

        GlobalContainer.getInstance().putParam("ZFBAUTHCODE", authCode);	// 授权码，用户对app的授权码
        GlobalContainer.getInstance().putParam("ZFBRESULTCODE", resultCode);// 授权结果，成功或失败

        // Finishing inside onCreate ends the activity before it is ever resumed, so its layout is
        // not left on screen.
        finish();
    }

    /**
     * 生命周期： 销毁界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 生命周期： 恢复运行
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 生命周期： 暂停运行
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
