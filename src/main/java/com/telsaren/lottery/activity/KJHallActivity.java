/*
 * Shows the award announcement list and refreshes it through a pull-down listener. onCreate builds
 * the views and attaches an adapter over mDataList, then calls downRefresh. The listener set in
 * initView starts createGetAwardListTask with mGetListHandler. That handler parses the JSON reply
 * with Gson: error code 10000 replaces the list, any other code shows its error string in a toast,
 * and either way the refresh is completed. A failed request is reported with onError. The
 * customer-service view opens KeFuWebView with the user's name once checkToLogin passes.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.KaiJiangGongGaoAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.HomeCustomerServiceView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.AwardLotteryBean;
import com.telsaren.newlottery.serializable.KaiJiangGongGao;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.system.AppController;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class KJHallActivity extends BaseActivity {

	private FlsdListView mListView;
	private KaiJiangGongGaoAdapter mAdapter;
	private HomeCustomerServiceView cus_server;
	
	private List<AwardLotteryBean> mDataList = new ArrayList<AwardLotteryBean>();
	
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this comes
		// before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_record_activity);
		mContext = this;
		initView();
		
		mAdapter = new KaiJiangGongGaoAdapter(mContext, mDataList);
		mListView.setAdapter(mAdapter);
		// Runs after initView, so the refresh listener is already registered on the list.
		mListView.downRefresh();
	}


	private void initView() {
		mListView = (FlsdListView) findViewById(R.id.listview);
		setCenterTitle("开奖公示");
		
		//联系客服
		cus_server = (HomeCustomerServiceView) findViewById(R.id.cus_server);
		cus_server.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only when checkToLogin returns true; the user name comes from the application's
				// UserInfo.
				if(checkToLogin()){
					UserInfo ui = ((LotteryApplication)getApplication()).getUserInfo();
					Intent it = new Intent(KJHallActivity.this, KeFuWebView.class);
					it.putExtra("userName", ui.getUserName());
					startActivity(it);
				}
			}
		});
		// The back button is shown only when the controller flag is "1".
		if("1".equals(AppController.getInstance().getFlag())){
			setTitleLeftButtonVisibility(true);
		}
		
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				getService().createGetAwardListTask(mGetListHandler);	
			}
		};	
		mListView.setOnDownRefreshListener(refreshListener);
	}
	
	/**
	 * Held as a field so mGetListHandler can report onComplete or onError to the same listener.
	 */
	private FlsdListView.OnDownRefreshListener refreshListener;
	
	TransactionHandler mGetListHandler = new TransactionHandler(){

		@Override
		public void handleMessage(int what, int arg1, int arg2, Object object) {
			// Only arg2 == 0 is processed and completes the refresh; other values are ignored
			// here.
			if( arg2 == 0 ){
				try {
					Gson gson = new Gson();
					KaiJiangGongGao aDTO = gson.fromJson(object.toString(), KaiJiangGongGao.class);
					// 10000 marks success; any other code carries a message for the user.
					if(aDTO.getErrorCode() == 10000){
						// The field gets the new list and setList passes it to the adapter, which
						// was built on the previous list.
						mDataList = aDTO.getLottery();
						mAdapter.setList(mDataList);
						mAdapter.notifyDataSetChanged();
					}else{
						ToastManager.showShortToast(mContext,aDTO.getErrorString());
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					PalLog.d(TAG, "JSON 解析失败");
				}
				refreshListener.onComplete(true);
			}
		}

		@Override
		public void handleError(int what, int arg1, int arg2, Object object) {
			refreshListener.onError(what);
		}
	};
	
}
