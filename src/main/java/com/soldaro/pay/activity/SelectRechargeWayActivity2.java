/*
 * Lists the pay methods returned by sendPrestorelist and opens a screen or browser picked by each
 * item's payway string. One handler serves two reply transaction numbers. Reply 1005 fills adapter
 * and sets payMoreUrl. Reply 111 parses a PrestoreBean into mNewadapter, which is the adapter
 * attached to the list, and may show a ShowPayDialog popup. A click checks the item's info field:
 * when it is not "0", checkUserInfo must pass before the pay screen opens, and otherwise the user
 * is sent to complete their profile. The footer opens an FAQ web page or a dialog for calling
 * customer service.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.recharge.CaiJinCardRechargeManager;
import com.soldaro.newlottery.recharge.LianTongRechargeManager;
import com.soldaro.newlottery.recharge.PhoneCardRechargeManager;
import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.serializable.RechargeWayItemInfo;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.ADActivityLayout;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.RechargeWayListAdapter2;
import com.soldaro.pay.adapter.RechargeWayListAdapter2s;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.PrestoreBean;
import com.soldaro.pay.dialog.ShowPayDialog;
import com.soldaro.system.SysTools;

import java.util.ArrayList;
import java.util.List;

public class SelectRechargeWayActivity2 extends SubBaseActivity {

	// listview布局
	private ListView listView;
	/**
	 * Filled only from transaction 1005 replies. The list itself displays mNewadapter.
	 */
	private RechargeWayListAdapter2 adapter;
	/**
	 * Attached to the list in initData and filled from transaction 111 replies.
	 */
	private RechargeWayListAdapter2s mNewadapter;
	/**
	 * Read by the jumpPayPage fallback and by onActivityResult.
	 */
	private RechargeManager currentRechargeManager;
	View mFootView;
	private TextView iv_morepayway;
	private LinearLayout ll_footer_phone;
	private ShowPayDialog dialog;

	/* 彩金卡标识 */
	public static String caiJinCardRechagerManager = "rechargeManager";
	public static int caiJinCardRechagerRequestCode = 7000;
	/**
	 * One handler object receives replies for both transaction numbers.
	 */
	private TransactionHandler handler;
	private ADActivityLayout adLayout;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.select_recharge_way_layout);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.iv_morepayway:
			// The FAQ address is the host from SysTools.getHostUrl plus a fixed path.
			// HelpWebViewActivity gets the page title and the address as extras.
			String url = SysTools.getHostUrl() + "/mobile/h5/faq.jsp";
			Intent intent1 = new Intent();
			intent1.putExtra("title", "常见问题");// 设置传递的标题
			intent1.putExtra("url", url);// 传递的地址
			intent1.setClass(this, HelpWebViewActivity.class);
			startActivity(intent1);
			break;
		case com.telsaren.lottery.R.id.ll_call_phone:
			createCallPhoneDialog();
		default:
			break;
		}
	}

	/**
	 * Set from the neiqianurl of the last parse3 item in a 1005 reply.
	 */
	String payMoreUrl = "";

	@Override
	protected void findView() {
		// The service is fetched here so that it can later be passed to ShowPayDialog when a 111
		// reply asks for the popup.
		mCaipiaoService = ((LotteryApplication) getApplication())
				.getCaipiaoService();
		listView = (ListView) findViewById(com.telsaren.lottery.R.id.listview);
		mFootView = LayoutInflater.from(this).inflate(
				R.layout.select_recharge_way_layout_foot2, null);

		iv_morepayway = (TextView) mFootView.findViewById(com.telsaren.lottery.R.id.iv_morepayway);
		ll_footer_phone = (LinearLayout) mFootView
				.findViewById(com.telsaren.lottery.R.id.ll_call_phone);
		iv_morepayway.setOnClickListener(this);
		ll_footer_phone.setOnClickListener(this);
		// The footer is not selectable, so item clicks come only from PayBean rows. Its own views
		// are handled by onClickEvent.
		listView.addFooterView(mFootView, null, false);
		adLayout = (ADActivityLayout) findViewById(com.telsaren.lottery.R.id.layout_ad);
		adLayout.loadByMineInfo(LotteryApplication.getInstace().getMinePageInfo());
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast assumes mNewadapter rows are PayBean objects.
				final PrestoreBean.DataBean.PayBean bean = (PrestoreBean.DataBean.PayBean) parent
						.getItemAtPosition(position);
				bean.getMoney();
				final String info = bean.getInfo();
				Log.e("===是否需要完善信息====", info);
				// An info of "0" skips the profile check; any other value requires checkUserInfo.
				// For example, an OUT_PAY item with info "1" opens the browser only if the user's
				// identity is completed.
				if (bean.getPayway().equals(RechargeWayItemInfo.OUT_PAY)) {
					// The progress dialog covers the 500 ms delay, and each branch of the runnable
					// dismisses it before opening the browser or the dialog.
					showProgressDialog();
					final Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (info.equals("0")) {
								dismissProgressDialog();
								Log.i("========", bean.getUrl() + "?");

								// A "?" is appended to the bean's URL before it is opened in the
								// default external browser.
								WorldClubWebView
										.jumpToWebViewOutDefaultBrowser(
												SelectRechargeWayActivity2.this,
												bean.getUrl() + "?");
							} else {
								if (checkUserInfo()) {
									dismissProgressDialog();
									WorldClubWebView
											.jumpToWebViewOutDefaultBrowser(
													SelectRechargeWayActivity2.this,
													bean.getUrl() + "?");
								} else {
									dismissProgressDialog();
									showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
								}
							}

						}
					};
					// This Handler is built on the UI thread, so the runnable also runs there, 500
					// ms after the click.
					handler.postDelayed(runnable, 500);

				} else if (bean.getPayway().equals(RechargeWayItemInfo.H5PAY)) {
					// H5PAY and QRPAY items both open WechatrechargeActivity, with the whole bean
					// as the "json" extra.
					if (info.equals("0")) {
						Intent intent = new Intent(
								SelectRechargeWayActivity2.this,
								WechatrechargeActivity.class);
						intent.putExtra("json", bean);
						startActivity(intent);
					} else {
						if (checkUserInfo()) {
							Intent intent = new Intent(
									SelectRechargeWayActivity2.this,
									WechatrechargeActivity.class);
							intent.putExtra("json", bean);
							startActivity(intent);
						} else {
							dismissProgressDialog();
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
						}
					}
				} else if (bean.getPayway().equals(RechargeWayItemInfo.QRPAY)) {
					if (info.equals("0")) {
						Intent intent = new Intent(
								SelectRechargeWayActivity2.this,
								WechatrechargeActivity.class);
						intent.putExtra("json", bean);
						startActivity(intent);

					} else {

						if (checkUserInfo()) {
							Intent intent = new Intent(
									SelectRechargeWayActivity2.this,
									WechatrechargeActivity.class);
							intent.putExtra("json", bean);
							startActivity(intent);
						} else {
							dismissProgressDialog();
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
						}
					}

				} else if (bean.getPayway().equals(RechargeWayItemInfo.SMSPAY)) {
					// SMSPAY items open CardRechargeActivity, with the same info check and the
					// same "json" extra.
					if (info.equals("0")) {
						Intent intent = new Intent(
								SelectRechargeWayActivity2.this,
								CardRechargeActivity.class);
						intent.putExtra("json", bean);
						startActivity(intent);
					} else {
						if (checkUserInfo()) {
							Intent intent = new Intent(
									SelectRechargeWayActivity2.this,
									CardRechargeActivity.class);
							intent.putExtra("json", bean);
							startActivity(intent);

						} else {
							dismissProgressDialog();
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
						}
					}
				} else if (bean.getPayway().equals(RechargeWayItemInfo.VERPAY)) {
					// VERPAY items open BankBindingActivity, again passing the bean as "json".
					if (info.equals("0")) {
						Intent intent = new Intent(
								SelectRechargeWayActivity2.this,
								BankBindingActivity.class);
						intent.putExtra("json", bean);
						startActivity(intent);
					} else {
						if (checkUserInfo()) {
							Intent intent = new Intent(
									SelectRechargeWayActivity2.this,
									BankBindingActivity.class);
							intent.putExtra("json", bean);
							startActivity(intent);
						} else {
							dismissProgressDialog();
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
						}
					}

				} else {
					// Any other payway falls back to the RechargeManager type dispatch.
					jumpPayPage(currentRechargeManager);
				}

			}
		});
	}

	private boolean checkUserInfo() {
		UserInfo userInfo = LotteryApplication.getInstace().getUserInfo();
		// This checks isWanShanShenFen, a narrower test than the isAllWanShan used before the
		// CaiJinCardPayActivity screen.
		return userInfo.isWanShanShenFen();
	}

	/**
	 * Same order as the item dispatch: phone card, CaiJinCard, LianTong, then the normal page;
	 * null shows the "currently unavailable" toast.
	 */
	protected void jumpPayPage(RechargeManager manager) {
		if (manager != null) {
			if (manager instanceof PhoneCardRechargeManager) {
				gotoPhoneCardRecharge();
			} else if (manager instanceof CaiJinCardRechargeManager) {
				goToCaiJinCardRecharge();
			} else if (manager instanceof LianTongRechargeManager) {
				gotoLianTongRecharge();
			} else {
				jumpToNomalPayPage();
			}
		} else {
			ToastManager.showLongToast(getBaseContext(), "当前充值方式暂不可用");
		}
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.recharge_way);
		adapter = new RechargeWayListAdapter2(this);
		mNewadapter = new RechargeWayListAdapter2s(this);
		// The list shows mNewadapter; adapter is only refreshed by 1005 replies.
		listView.setAdapter(mNewadapter);
		listView.setVisibility(View.INVISIBLE);
		iv_morepayway.setText("常见问题");
		getData();

	}

	private void getData() {
		handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int transactionNo, int code,
					Object obj) {
				dismissProgressDialog();
				// A non-zero code dismisses the progress dialog but leaves the list hidden.
				if (code == 0) {
					switch (transactionNo) {
					case 1005:// 请求充值方式----json
						Log.e("====充值方式===", new Gson().toJson(obj));

						if (obj != null) {
							// Both parsers read the same reply: parse2 supplies the rows, and
							// parse3 supplies the last item, whose neiqianurl becomes payMoreUrl.
							ArrayList<RechargeWayItemInfo> dataList = RechargeWayItemInfo
									.parse2(SelectRechargeWayActivity2.this,
											obj.toString());
							ArrayList<RechargeWayItemInfo> dataList2 = RechargeWayItemInfo
									.parse3(SelectRechargeWayActivity2.this,
											obj.toString());
							if (dataList != null && dataList.size() > 0) {
								RechargeWayItemInfo info = dataList2
										.get(dataList2.size() - 1);
								payMoreUrl = info.neiqianurl;// 内嵌，更多充值方式url
								adapter.setData(dataList);
							}
							adapter.notifyDataSetChanged();
							listView.setVisibility(View.VISIBLE);
						}
						break;
					case 111:// 新充值系统列表
						Log.e("====充值方式===", new Gson().toJson(obj));
						// The reply's string form is parsed by Gson into PrestoreBean, and its
						// data.pay list becomes the rows of mNewadapter.
						PrestoreBean bean = new Gson().fromJson(
								obj.toString(), PrestoreBean.class);
						List<PrestoreBean.DataBean.PayBean> dataList2 = bean
								.getData().getPay();
						if (dataList2 != null && dataList2.size() > 0) {
							mNewadapter.setData(dataList2);
						}
						// The popup is shown only when isPop is the string "1", and it receives
						// the whole bean and the service.
						if (bean.getData().getPop().getIsPop().equals("1")) {
							dialog = new ShowPayDialog(
									SelectRechargeWayActivity2.this, bean,
									mCaipiaoService);
							dialog.show();
						}
						// The adapter is refreshed and the list revealed even when the pay list is
						// null or empty.
						mNewadapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void handleError(int what, int transactionNo, int errorCode,
					Object obj) {
				dismissProgressDialog();
				listView.setVisibility(View.VISIBLE);
			}
		};

		showProgressDialog();
		// A single request is sent, and the transaction number in the reply picks the branch
		// above.
		this.getService().sendPrestorelist(handler);

	}

	/** 跳转到彩金卡 充值界面 */
	private void goToCaiJinCardRecharge() {
		UserInfo userInfo = LotteryApplication.getInstace().getUserInfo();
		// With no logged-in user, nothing happens. Users who fail isAllWanShan get the dialog that
		// leads to UserInfoActivity.
		if (userInfo != null) {
			if (userInfo.isAllWanShan()) {
				Intent intent = new Intent(SelectRechargeWayActivity2.this,
						CaiJinCardPayActivity.class);
				intent.putExtra(caiJinCardRechagerManager,
						currentRechargeManager);
				startActivityForResult(intent, caiJinCardRechagerRequestCode);
			} else {
				// 通知用户去完善资料
				showUncompletedAlertDialog("您还未完善资料，完善资料后才能用彩金卡充值");
			}
		}

	}

	/** 跳转到手机充值卡界面 */
	private void gotoPhoneCardRecharge() {
		Intent intent = new Intent();
		intent.setClass(SelectRechargeWayActivity2.this,
				PhoneCardRechargeActivity.class);
		intent.putExtra("rechargeManager", currentRechargeManager);
		startActivityForResult(intent, 8000);
	}

	/** 跳转到联通充值 */
	private void gotoLianTongRecharge() {
		Intent intent = new Intent();
		intent.setClass(SelectRechargeWayActivity2.this,
				LianTongRechargeActivity.class);
		// The LianTong screen must read the manager from GlobalContainer, because it is not put in
		// the intent.
		GlobalContainer.getInstance().putParam("rechargeManager",
				currentRechargeManager);
		startActivityForResult(intent, 8000);
	}

	/** 跳转到正常充值界面 */
	private void jumpToNomalPayPage() {
		Intent intent = new Intent(SelectRechargeWayActivity2.this,
				RechargeActivity.class);
		GlobalContainer.getInstance().putParam("rechargeManager",
				currentRechargeManager);
		startActivityForResult(intent, 8000);
	}

	private void showUncompletedAlertDialog(String message) {
		int stringResID = -1;
		String title = "提示";
		String positiveStirnresID = "去完善";
		String neutralStringResID = "取消";
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClass(SelectRechargeWayActivity2.this,
						UserInfoActivity.class);
				startActivity(intent);

			}
		};

		// Only the positive button opens UserInfoActivity; the cancel button has no listener.
		DialogUtil.createDialog(this, stringResID, title, message,
				positiveStirnresID, neutralStringResID, listener, null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Results from screens started with 7000 or 8000 go to the manager, and then this screen
		// finishes. With no manager, the result is ignored.
		if (currentRechargeManager != null) {
			currentRechargeManager.doResultBack(this, requestCode, resultCode,
					result);
			finish();
		}

	}

	/**
	 * 拨打客服电话
	 */
	private void createCallPhoneDialog() {
		// The dialog shows the customer_hotline text. OK starts ACTION_CALL, which dials directly
		// and needs the CALL_PHONE permission, and Cancel only dismisses the dialog.
		new AlertDialog.Builder(
				SelectRechargeWayActivity2.this)
				.setMessage(getString(R.string.customer_hotline))
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:4000000000"));
								startActivity(intent);
							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setView(null).show();

	}

}
