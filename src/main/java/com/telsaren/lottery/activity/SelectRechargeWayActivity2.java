/*
 * Loads the available recharge methods from the server, lists them, and sends a tapped entry to
 * the matching payment screen. initData attaches the list adapter, hides the list and calls
 * getData. The TransactionHandler in getData parses the response: message code 111 becomes a
 * PrestoreBean and code 1005 becomes RechargeWayItemInfo lists. It then fills an adapter and shows
 * the list. Item clicks branch on the entry's payway, opening a dedicated activity or the external
 * browser, or falling back to jumpPayPage, which dispatches on the type of currentRechargeManager.
 * Results from the started screens come back through onActivityResult to that same manager.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.ADActivityLayout;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.RechargeWayListAdapter2;
import com.telsaren.lottery.adapter.RechargeWayListAdapter2s;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.PrestoreBean;
import com.telsaren.lottery.dialog.ShowPayDialog;
import com.telsaren.newlottery.recharge.CaiJinCardRechargeManager;
import com.telsaren.newlottery.recharge.LianTongRechargeManager;
import com.telsaren.newlottery.recharge.PhoneCardRechargeManager;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.serializable.RechargeWayItemInfo;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelectRechargeWayActivity2 extends SubBaseActivity {

	private ListView listView;
	
	/**
	 * Holds RechargeWayItemInfo rows from a 1005 response; it is filled and notified but is not
	 * the adapter attached to listView.
	 */
	private RechargeWayListAdapter2 adapter;
	/**
	 * The adapter actually attached to listView; it holds the PayBean rows from a 111 response,
	 * which onItemClick casts back.
	 */
	private RechargeWayListAdapter2s mNewadapter;
	private ADActivityLayout adLayout;
	private TextView iv_morepayway;
	private LinearLayout ll_footer_phone;
	/**
	 * Request code for the gift card payment screen started in goToCaiJinCardRecharge; the result
	 * arrives in onActivityResult like every other request code.
	 */
	public static int caiJinCardRechagerRequestCode = 7000;
	/**
	 * Intent extra key under which currentRechargeManager is handed to CaiJinCardPayActivity.
	 */
	public static String caiJinCardRechagerManager = "rechargeManager";
	private TransactionHandler handler;
	/** 标识，当前选择的充值方式 */
	private RechargeManager currentRechargeManager;

	View mFootView;
	private ShowPayDialog dialog;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.select_recharge_way_layout);
		
	}
	/**
	 * Set from the last entry of the parse3 list when a 1005 response arrives; empty until then.
	 */
	String payMoreUrl ="";
	@Override
	protected void findView() {
		// The service fetched here is later passed to ShowPayDialog when the server asks for a
		// popup.
		mCaipiaoService = ((LotteryApplication) this.getApplication())
				.getCaipiaoService();
		listView = (ListView) this.findViewById(R.id.listview);
		// The footer holds the FAQ and hotline entries, whose clicks reach onClickEvent. It is
		// added as non-selectable, so tapping it never triggers the item click listener.
		mFootView =LayoutInflater.from(this).inflate(R.layout.select_recharge_way_layout_foot2,
				null);
		iv_morepayway =mFootView.findViewById(R.id.iv_morepayway);
		ll_footer_phone =mFootView.findViewById(R.id.ll_call_phone);
		iv_morepayway.setOnClickListener(this);
		ll_footer_phone.setOnClickListener(this);
		listView.addFooterView(mFootView,null,false);
		adLayout = (ADActivityLayout) findViewById(R.id.layout_ad);
		adLayout.loadByMineInfo(LotteryApplication.getInstace()
				.getMinePageInfo());
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The cast holds because the list shows mNewadapter's PayBean rows, and the footer
				// position cannot reach this listener.
				PrestoreBean.DataBean.PayBean item = (PrestoreBean.DataBean.PayBean) parent
						.getItemAtPosition(position);
				item.getMoney();
				String info = item.getInfo();
				Log.e("===是否需要完善信息====",info);
				// OUT_PAY shows a spinner and acts after a 500 ms delay on the UI thread. It then
				// opens the entry's URL, with "?" appended, in the external browser.
				if(item.getPayway().equals(RechargeWayItemInfo.OUT_PAY)){
					showProgressDialog();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// When info equals "0" the profile check is skipped; otherwise
							// checkUserInfo must pass or the "complete your profile" dialog is
							// shown.
							if(info.equals("0")){
								SelectRechargeWayActivity2.this.dismissProgressDialog();
								Log.i("========", item.getUrl()+"?");
								WorldClubWebView.jumpToWebViewOutDefaultBrowser(SelectRechargeWayActivity2.this,item.getUrl()+"?");
							}else{
								boolean isWanShanShenFen = checkUserInfo();
								if(isWanShanShenFen){
									dismissProgressDialog();

									WorldClubWebView.jumpToWebViewOutDefaultBrowser(SelectRechargeWayActivity2.this,item.getUrl()+"?");

								}else{
									dismissProgressDialog();
									showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
								}
							}
						}
					}, 500);

				}else if(item.getPayway().equals(RechargeWayItemInfo.H5PAY)){
					// H5PAY opens WechatrechargeActivity with the tapped PayBean in the "json"
					// extra, so PayBean must be Serializable or Parcelable for putExtra to accept
					// it.
					if(info.equals("0")){
						Intent intent = new Intent(SelectRechargeWayActivity2.this,WechatrechargeActivity.class);
						intent.putExtra("json",item);
						startActivity(intent);
					}else{
						boolean isWanShanShenFen = checkUserInfo();
						if(isWanShanShenFen){
							Intent intent = new Intent(SelectRechargeWayActivity2.this,WechatrechargeActivity.class);
							intent.putExtra("json",item);
							startActivity(intent);
						}else{
							dismissProgressDialog();
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
						}
					}

				}else if(item.getPayway().equals(RechargeWayItemInfo.QRPAY)){
					// QRPAY goes to the same WechatrechargeActivity as H5PAY, with the same
					// profile gate.
					if(info.equals("0")){
						Intent intent = new Intent(SelectRechargeWayActivity2.this,WechatrechargeActivity.class);
						intent.putExtra("json",item);
						startActivity(intent);
					}else{
						boolean isWanShanShenFen = checkUserInfo();
						if(isWanShanShenFen){
							Intent intent = new Intent(SelectRechargeWayActivity2.this,WechatrechargeActivity.class);
							intent.putExtra("json",item);
							startActivity(intent);
						}else{
							dismissProgressDialog();
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
						}
					}
				}else if(item.getPayway().equals(RechargeWayItemInfo.SMSPAY)){
					// SMSPAY opens CardRechargeActivity with the same "json" extra and profile
					// gate.
					if(info.equals("0")){
						Intent intent = new Intent(SelectRechargeWayActivity2.this,CardRechargeActivity.class);
						intent.putExtra("json",item);
						startActivity(intent);
					}else{
						boolean isWanShanShenFen = checkUserInfo();
						if(isWanShanShenFen){
							Intent intent = new Intent(SelectRechargeWayActivity2.this,CardRechargeActivity.class);
							intent.putExtra("json",item);
							startActivity(intent);
						}else{
							dismissProgressDialog();
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
						}
					}
				}else if(item.getPayway().equals(RechargeWayItemInfo.VERPAY)){
					// VERPAY opens BankBindingActivity with the same "json" extra and profile
					// gate.
					if(info.equals("0")){
						Intent intent = new Intent(SelectRechargeWayActivity2.this,BankBindingActivity.class);
						intent.putExtra("json",item);
						startActivity(intent);
					}else{
						boolean isWanShanShenFen = checkUserInfo();
						if(isWanShanShenFen){
							Intent intent = new Intent(SelectRechargeWayActivity2.this,BankBindingActivity.class);
							intent.putExtra("json",item);
							startActivity(intent);
						}else{
							dismissProgressDialog();
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能充值");
						}
					}
				}else{
					// Any other payway falls back to dispatch on the current recharge manager.
					jumpPayPage(currentRechargeManager);
				}


			}

		});

	}

	/**
	 * 检测用户信息是否完整
	 * @return
	 */
	private boolean checkUserInfo() {
		// Reads the application-wide UserInfo and uses isWanShanShenFen, a different test from the
		// isAllWanShan check in goToCaiJinCardRecharge.
		boolean checkReslt = false;
		UserInfo userInfo = LotteryApplication.getInstace().getUserInfo();
		checkReslt = userInfo.isWanShanShenFen();
		return checkReslt;
	}

	/**
	 * Chooses the screen by the manager's concrete class: phone card, gift card and LianTong
	 * managers each have their own activity, and any other manager goes to RechargeActivity. A
	 * null manager only shows an "unavailable" toast.
	 */
	protected void jumpPayPage(RechargeManager currentRechargeManager) {
		if (currentRechargeManager != null) {
			if (currentRechargeManager instanceof PhoneCardRechargeManager) {
				gotoPhoneCardRecharge();
			} else if (currentRechargeManager instanceof CaiJinCardRechargeManager) {
				goToCaiJinCardRecharge();
			} else if (currentRechargeManager instanceof LianTongRechargeManager) {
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
		// Both adapters are created, but only mNewadapter is attached. The list stays invisible
		// until a response arrives, so an empty list never flashes.
		adapter = new RechargeWayListAdapter2(this);
		mNewadapter = new RechargeWayListAdapter2s(this);
		listView.setAdapter(mNewadapter);
		listView.setVisibility(View.INVISIBLE);
		iv_morepayway.setText("常见问题");
		getData();

	}

	private void getData() {
		// Both callbacks close the spinner that getData opens before sending the request.
		handler = new TransactionHandler() {

			@Override
			public void handleError(int transactionId, int msgCode,
									int result, Object obj) {
				dismissProgressDialog();
				// On error the list is shown anyway, with whatever the adapter already holds,
				// possibly nothing.
				listView.setVisibility(View.VISIBLE);
			}

			@Override
			public void handleMessage(int transactionId, int msgCode,
									  int result, Object obj) {
				dismissProgressDialog();
				// Only result 0 is handled; any other result leaves the list invisible.
				if (result == 0) {
					if (msgCode == 111) {
						Log.e("====充值方式===", new Gson().toJson(obj));
						// Expects obj.toString() to be the JSON for PrestoreBean; bean.getData()
						// and getPop() are dereferenced without checks.
						PrestoreBean bean = new Gson().fromJson(obj.toString(), PrestoreBean.class);
						List<PrestoreBean.DataBean.PayBean> payList = bean.getData().getPay();
						if (payList != null) {
							// A null or empty pay list leaves the adapter's previous rows in
							// place, but the list is still shown.
							if (payList.size() > 0) {
								mNewadapter.setData(payList);
							}
						}
						// The popup appears only when isPop is exactly "1"; it receives the whole
						// bean and the service.
						if(bean.getData().getPop().getIsPop().equals("1")) {
							new ShowPayDialog(SelectRechargeWayActivity2.this,bean,mCaipiaoService).show();
						}
						mNewadapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
					}else
						if(msgCode==1005)
						{
						Log.e("====充值方式===",new Gson().toJson(obj));
						if (obj != null) {
							// 容错
							ArrayList<RechargeWayItemInfo> rechargeWayItemInfoList = RechargeWayItemInfo.parse2(
									SelectRechargeWayActivity2.this,
									obj.toString());
							ArrayList<RechargeWayItemInfo> rechargeWayItemInfoList2 = RechargeWayItemInfo.parse3(
									SelectRechargeWayActivity2.this,
									obj.toString());
							// The size check is on the parse2 list, while payMoreUrl is taken from
							// the last element of the parse3 list.
							if (rechargeWayItemInfoList != null
									&& rechargeWayItemInfoList.size() > 0) {
								RechargeWayItemInfo items = rechargeWayItemInfoList2.get(rechargeWayItemInfoList2.size()-1);
								payMoreUrl = items.neiqianurl;
								adapter.setData(rechargeWayItemInfoList);
							}

							adapter.notifyDataSetChanged();
							listView.setVisibility(View.VISIBLE);
						}
					}
				}

			}
		};
		// The spinner is opened before the request so both handler callbacks can close it.
		showProgressDialog();
		getService().sendPrestorelist(handler);

	}

	@Override
	protected void onClickEvent(View view) {
		int i = view.getId();
		if (i == R.id.iv_morepayway) {
			// The FAQ page URL is built from the configured host and opened in HelpWebViewActivity
			// with "title" and "url" extras.
			String des = SysTools.getHostUrl() + "/mobile/h5/faq.jsp";
			Intent intent = new Intent();
			intent.putExtra("title", "常见问题");
			intent.putExtra("url", des);
			intent.setClass(this,HelpWebViewActivity.class);
			startActivity(intent);

		} else if (i == R.id.ll_call_phone) {
			createCallPhoneDialog();

		}
	}

	/**
	 * 去往彩金充值,该方法只是跳转了
	 * 
	 */
	private void goToCaiJinCardRecharge() {
		// 检测用户信息是否完整
		UserInfo userInfo = LotteryApplication.getInstace().getUserInfo();
		// With no user info the tap does nothing at all.
		if (userInfo != null) {
			// The gift card path requires the stricter isAllWanShan check; otherwise it shows the
			// gift-card-specific prompt instead of navigating.
			if (userInfo.isAllWanShan()) {
				Intent intent = new Intent(SelectRechargeWayActivity2.this,
						CaiJinCardPayActivity.class);
				intent.putExtra(caiJinCardRechagerManager,currentRechargeManager);
				startActivityForResult(intent, caiJinCardRechagerRequestCode);
			} else {
				showUncompletedAlertDialog("您还未完善资料，完善资料后才能用彩金卡充值");
			}
		}
	}
	/**
	 * 跳转到电话卡充值
	 */
	private void gotoPhoneCardRecharge() {
		Intent intent = new Intent();
		intent.setClass(SelectRechargeWayActivity2.this,
				PhoneCardRechargeActivity.class);
		// The phone card path passes the manager inside the intent with request code 8000.
		intent.putExtra("rechargeManager", currentRechargeManager);
		startActivityForResult(intent, 8000);
	}
	
	/**
	 * 跳转到联通充值
	 */
	private void gotoLianTongRecharge() {
		Intent intent = new Intent();
		intent.setClass(SelectRechargeWayActivity2.this, LianTongRechargeActivity.class);
		
		// LianTong and normal recharges pass the manager through GlobalContainer under
		// "rechargeManager" rather than the intent, so the target screen must read it from there.
		GlobalContainer.getInstance().putParam("rechargeManager", currentRechargeManager);
		startActivityForResult(intent, 8000);
	}

	/**
	 * 跳转到一般的充值方式
	 */
	private void jumpToNomalPayPage() {
		Intent intent = new Intent(this,RechargeActivity.class);
		GlobalContainer.getInstance().putParam("rechargeManager", currentRechargeManager);
		startActivityForResult(intent, 8000);
	}

	/**
	 * 显示用户信息未完善的提示框
	 * @param msg
	 */
	private void showUncompletedAlertDialog(String msg) {
		// The positive button opens UserInfoActivity; the negative button has no listener and just
		// closes the dialog.
		DialogUtil.createDialog(this,
				DialogInterface.BUTTON_POSITIVE,
				"提示",
				msg, "去完善", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 去完善
						Intent intent = new Intent();
						intent.setClass(
								SelectRechargeWayActivity2.this,
								UserInfoActivity.class);
						startActivity(intent);
					}
				}, null);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code, is handed to the current manager, and then this
		// screen closes. With no manager the result is ignored and the screen stays open.
		if (currentRechargeManager != null) {
			currentRechargeManager.doResultBack(this, requestCode, resultCode, data);
			finish();
		}
	}


	/**
	 * 拨打电话对话框
	 */
	private void createCallPhoneDialog() {
		// Asks for confirmation first because ACTION_CALL dials directly and needs the CALL_PHONE
		// permission; the message text comes from the customer_hotline string resource.
		AlertDialog.Builder builder = new AlertDialog.Builder(SelectRechargeWayActivity2.this);
		builder.setMessage(getString(R.string.customer_hotline));
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 拨打客服电话
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});

		builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setView(null);
		builder.show();
	}
	
}
