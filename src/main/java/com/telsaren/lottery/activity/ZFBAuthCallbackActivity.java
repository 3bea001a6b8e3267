/*
 * Handles a callback URI by copying its resultCode and authCode query parameters into
 * GlobalContainer under ZFBRESULTCODE and ZFBAUTHCODE, then finishing at once, so the result is
 * handed on only through GlobalContainer.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.GlobalContainer;

public class ZFBAuthCallbackActivity extends Activity {
	private String resultCode;
	private String authCode;
	Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zfb_auth_callback_activity);
		initDate();

	}

	private void initDate() {
		Uri uri = this.getIntent().getData();//获取到回调uri的内容
		// getQueryParameter returns null for a missing parameter, so null is what gets stored in
		// that case.
		resultCode = uri.getQueryParameter("resultCode");
		authCode = uri.getQueryParameter("authCode");//获取内容中的code

		GlobalContainer.getInstance().putParam("ZFBAUTHCODE", authCode);
		GlobalContainer.getInstance().putParam("ZFBRESULTCODE", resultCode);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
