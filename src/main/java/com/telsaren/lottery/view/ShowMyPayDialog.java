/*
 * A payment-choice dialog built from a PopPayBean. initView shows or hides the alipay and wxpay
 * rows by each option's show flag. Tapping a row asks caipiaoService for a code at that option's
 * URL, with mHandler as the callback. On success mHandler reads the pay URL from the JSON reply
 * and opens it in the default browser after 500 ms; on error it shows a toast. A detail link opens
 * an entry from the application's mine-page info, routed by that entry's flag.
 */
package com.telsaren.lottery.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.PopPayBean;
import com.telsaren.lottery.bean.ZFPayBean;
import com.telsaren.lottery.dialog.BaseDialog;
import com.telsaren.lottery.dialog.ShowPayDialog;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

public class ShowMyPayDialog extends BaseDialog {
	PopPayBean bean;
	
	
	
	public LinearLayout lin_alipay, lin_wxpay;
	private TextView tv_cancel;
	private RelativeLayout rl_layout;
	private CaipiaoService caipiaoService;
	private Activity activity;
	private Button btn_save;
	
	ShowPayDialog.OnMyDialogResult mDialogResult;
	String newurl;
	public interface onListener{
		public void OnListener(String value1, String value2);
	}
	private ShowPayDialog.onListener listener;
	
	
	/**
	 * The context is cast to Activity, so a non-Activity context fails here; the kept activity is
	 * later used to open the pay URL.
	 */
	public ShowMyPayDialog(Context context ,PopPayBean bean,CaipiaoService caipiaoService) {
		super(context);
		this.bean = bean;
		this.caipiaoService = caipiaoService;
		this.activity=(Activity)context;
	}
	
	public void setListener(ShowPayDialog.onListener listener) {
		this.listener = listener;		
	}
	@Override
	public int getMlayoutInflater() {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return R.layout.dialog_pay;
	}
	
	@Override
	protected void initView(View v) {
		
		lin_wxpay = (LinearLayout)v.findViewById(R.id.lin_wxpay);
		lin_alipay = (LinearLayout)v.findViewById(R.id.lin_alipay);
		tv_cancel = (TextView)v.findViewById(R.id.tv_cancel);
        final TextView tvLookDetail = (TextView)v.findViewById(R.id.tv_lookdetail);
		// A row changes only when its option is present; a null option leaves the layout's own
		// visibility. "1" shows the row and any other value hides it.
		if(bean.getAlipay() != null){
			if(bean.getAlipay().getIsShow().equals("1")){
				lin_alipay.setVisibility(View.VISIBLE);
			}else{
				lin_alipay.setVisibility(View.GONE);
			}
		}
		if(bean.getWxpay() != null){
			if(bean.getWxpay().getIsShow().equals("1")){
				lin_wxpay.setVisibility(View.VISIBLE);
			}else{
				lin_wxpay.setVisibility(View.GONE);
			}
		}
        final LotteryApplication application = LotteryApplication.getInstace();
        // Read once when the view is built; the detail click uses this captured value, not a fresh
        // one.
        final HomePageNewEntity.MinePageInfo minePageInfo = application.getMinePageInfo();

		lin_alipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The reply comes back through mHandler, and the dialog stays open while the
                // request runs.
                caipiaoService.sendGetCode(mHandler,bean.getAlipay().getUrl());
			}
		});

        tvLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 takes the second entry of the mine-page activity list.
                HomePageNewEntity.ADActivity adActivity = minePageInfo.getActivity().get(1);
                jumpUrl(adActivity);
            }
        });

		lin_wxpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                caipiaoService.sendGetCode(mHandler,bean.getWxpay().getUrl());
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		setListener();
	}


    /**
     * Flag "2" opens the URL outside the app with added parameters, "11" and "12" open
     * WorldClubWebView with and without a title, and any other flag, including null, does nothing
     * because equals is called on the literal.
     */
    private void  jumpUrl(HomePageNewEntity.ADActivity adActivity){
        String flag = adActivity.getFlag();
        if ("2".equals(flag)){
            jumpToWebViewOut(adActivity.getUrl());
        }else if("11".equals(flag)){
            Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(getContext(),adActivity.getUrl());
            getContext().startActivity(intent);
        }else if("12".equals(flag)){
            Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(getContext(),adActivity.getUrl());
            getContext().startActivity(intent);
        }
    }

    private void jumpToWebViewOut(String url) {

        LotteryApplication application = LotteryApplication.getInstace();
        String cookieSecondTime = application.getCookieSecondTime();
        String v = CaipiaoProtocal.VERS;
        Intent mintent = new Intent();
        mintent.setAction(Intent.ACTION_VIEW);

        // The session cookie goes only to links on the app's own host; others get just pt and v.
        String cookieParam = SysTools.isOwnHostUrl(url) ? "cookie=" + cookieSecondTime + "&" : "";
        // A URL that already has a query gets "&", otherwise "?", so "page" becomes
        // "page?pt=android&v=" followed by VERS, with the cookie pair in front of pt only for the
        // app's own host.
        if (url.contains("?")) {
            url = url + "&" + cookieParam + "pt=android&v=" + v;
        }else{
            url = url + "?" + cookieParam + "pt=android&v=" + v;
        }

        mintent.setData(Uri.parse(url));
        this.getContext().startActivity(mintent);

    }


	public void setData(String title) {
	}
	
	public void setListener(){
	}
	
	/**
	 * Receives the result of sendGetCode from either pay row.
	 */
	TransactionHandler mHandler = new TransactionHandler() {
		
		@Override
		public void handleMessage(int event_type, int request_code,
                                  int result_code, Object obj) {
			 // Only result code 0 for TASK_GET_CODE is acted on; other codes pass silently.
			 if (result_code == 0) {
				 switch (request_code) {
				 	 case CaipiaoService.TASK_GET_CODE:
				 		String jsonstr = obj.toString();
				 		Gson gson = new Gson();
				 		ZFPayBean bean = gson.fromJson(jsonstr, ZFPayBean.class);
				 		
				 		final String payUrl = bean.getData().getPayUrl();
						// The Handler is built without a looper argument, so the browser launch is
						// posted to the looper of the calling thread, 500 ms later.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {	
								 Log.i("========", payUrl+"?");
								 WorldClubWebView.jumpToWebViewOutDefaultBrowser(activity, payUrl);
							}
						}, 500);
				 		break;
				 }
			 }    
		}
		
		@Override
		public void handleError(int event_type, int request_code,
                                int result_code, Object obj) {
			 // The error object's text is shown as a long toast, and the dialog stays open.
			 ToastManager.showLongToast(getContext(),obj.toString());
		}
	};
	
	/**
	 * Sends the alipay URL to the result callback when one is set, then closes the dialog either
	 * way.
	 */
	private class AliListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(mDialogResult != null){
				mDialogResult.finish(bean.getAlipay().getUrl());//返回支付宝支付连接)
			}
			dismiss();
		}
	}
	
	/**
	 * Same as AliListener, but with the wxpay URL.
	 */
	private  class WxListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(mDialogResult != null){
				mDialogResult.finish(bean.getWxpay().getUrl());//返回微信支付连接)
			}
			dismiss();
		}
	}
	
	
	public interface OnMyDialogResult{
		void finish(String str);
	}
	
	/**
	 * Stores the callback that AliListener and WxListener read when clicked.
	 */
	public void setDialogResult(ShowPayDialog.OnMyDialogResult dialogResult){
		  mDialogResult = dialogResult;
	}


}
