/*
 * Shows a grid of Unicom recharge items and runs a two-step payment for the tapped item. The
 * payment manager is handed over through GlobalContainer under "rechargeManager" and set up in
 * initData. A tap checks login, registers a listener, and asks the manager for an order id. On
 * success the manager pays with that id and the user name, and PayListener turns the result code
 * into a toast.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.LianTongRechargeAdapter;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.recharge.LianTongRechargeManager;
import com.telsaren.newlottery.serializable.LtDaoJuItem;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ListenerManager;
import com.unicom.dcLoader.Utils;

/**
 * 联通支付内置
 * */
public class LianTongRechargeActivity extends SubBaseActivity {

	private MyGridView gridView;
	/**
	 * Stays null when no manager was stored, and then taps, payments and activity results are all
	 * ignored.
	 */
	private LianTongRechargeManager currentRechargeManager;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.liantong_recharge);
	}

	@Override
	protected void findView() {
		gridView = (MyGridView) findViewById(R.id.myGridView);
	}

	@Override
	protected void setListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				LtDaoJuItem item = (LtDaoJuItem) parent.getItemAtPosition(position);
				if (currentRechargeManager != null) {
					doPay(item);
				}
			}
		});
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.recharge);

		LianTongRechargeAdapter adapter = new LianTongRechargeAdapter(this);
		gridView.setAdapter(adapter);

		Object obj = GlobalContainer.getInstance().getParam("rechargeManager");
		if (obj != null) {
			currentRechargeManager = (LianTongRechargeManager) obj;
			// Removing the entry after reading it keeps a later launch from reusing this manager.
			GlobalContainer.getInstance().remove("rechargeManager");
			currentRechargeManager.initSdk(this);
		}
	}

	@Override
	protected void onClickEvent(View view) {

	}

	private void doPay(final LtDaoJuItem item) {
		if (!checkToLogin()) {
			return;
		}

		// The listener is registered before the order request because its success callback is what
		// starts the actual payment.
		ListenerManager.LianTongPayRequestListener listener = new ListenerManager.LianTongPayRequestListener() {
			
			@Override
			public void onGetOrderIdSuccess(String orderId) {
				UserInfo userInfo = getApp().getUserInfo();
				// Without user info the order id is dropped and no payment starts, silently.
				if (userInfo != null) {
					currentRechargeManager.pay(LianTongRechargeActivity.this, item, orderId, userInfo.getUserName(), new PayListener());
				}
			}
			
			@Override
			public void onError(String error) {
				ToastManager.showLongToast(LianTongRechargeActivity.this, error);
			}
		};
		
		currentRechargeManager.setPayRequestListener(listener);
		pay(item);
	}

	private void pay(final LtDaoJuItem item) {
		// 生成订单号
		if (currentRechargeManager != null) {
			// The item's caiJinMoney is passed as the amount, and the item itself goes along so
			// the manager has it for the request.
			currentRechargeManager.getDataFromServer2(this, item.caiJinMoney, false, item);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (currentRechargeManager != null) {
			currentRechargeManager.doResultBack(this, requestCode, resultCode, data);
			// Finishes only when a manager exists, after forwarding the result to it.
			finish();	
		}
	}

	class PayListener implements Utils.UnipayPayResultListener {

		// 支付结果回调函数
		@Override
		public void PayResult(String lan, int state, int fee, String more) {
			// state ：支付中心返回码
			switch (state) {
			case 1:
				ToastManager.showLongToast(LianTongRechargeActivity.this, "请求处理中，预计5分钟内到账。");
				break;
			case 2:
				ToastManager.showLongToast(LianTongRechargeActivity.this, "支付失败，请确认您的手机卡是否是联通卡并有足够的话费余额。");
				break;
			case 3:
				ToastManager.showLongToast(LianTongRechargeActivity.this, "支付取消。");
				break;
			}
		}
	}
}
