/*
 * Recharge screen where the user picks a preset amount tile or types an amount, can tick a
 * promotional activity row, and then confirms. getData fetches panel data into info on start and
 * on each resume. info decides whether the activity row is visible and drives the
 * profile-completion checks. initData takes the payment manager from GlobalContainer. Confirming
 * runs a login check, amount validation and the activity dialogs before pay, which either opens
 * RechargeWebView for the Baidu manager or hands off to the manager, whose result returns in
 * onActivityResult.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.recharge.BaiduQianbaoRechargeManager;
import com.soldaro.newlottery.recharge.LianLianRechargeManager;
import com.soldaro.newlottery.recharge.VisaRechargeManager;
import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.serializable.RechargePanelInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.PlayWayView;
import com.soldaro.system.SysTools;

import java.util.ArrayList;

public class RechargeActivity extends SubBaseActivity {

	private TextView userName_tv;
	private TextView userAccount;

	private EditText recharge_value;
	private LinearLayout recharge_activity_ll;

	private LinearLayout values_ll1;
	private LinearLayout values_ll2;

	/**
	 * Holds the tiles in layout order, first row then second. A tile's index here equals the view
	 * id set in initValueViews and its index into values.
	 */
	private ArrayList<TextView> valueViews = new ArrayList<TextView>();
	private ArrayList<String> values = new ArrayList<String>();

	private Button btn_queding;
	
	/**
	 * Overwritten from the text box by onSelectCheck and checkUserInputToPay before pay reads it.
	 */
	private String amount = "0";
	/**
	 * Null until the first successful panel response. Several click handlers do nothing while it
	 * is null.
	 */
	private RechargePanelInfo info;
	
	/**
	 * Stays null when no manager was handed over, and then the confirm button does nothing.
	 */
	private RechargeManager currentRechargeManager;
	
	public static int WanShanrequestCode = 1234;
	/**
	 * Set from the activity row in checkUserInputToPay or by the dialog buttons. pay sends it as
	 * join=1 or join=0.
	 */
	private boolean isJoinActivity = false;
	
	private TextView tvRemark;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.recharge_layout);
	}

	@Override
	protected void findView() {
		userName_tv = (TextView) findViewById(com.telsaren.lottery.R.id.userName_tv);
		userAccount = (TextView) findViewById(com.telsaren.lottery.R.id.userAccount);

		recharge_value = (EditText) findViewById(com.telsaren.lottery.R.id.recharge_value);
		recharge_activity_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.recharge_activity_ll);

		values_ll1 = (LinearLayout) findViewById(com.telsaren.lottery.R.id.values_ll1);
		values_ll2 = (LinearLayout) findViewById(com.telsaren.lottery.R.id.values_ll2);

		btn_queding = (Button) findViewById(com.telsaren.lottery.R.id.btn_queding);

		tvRemark = (TextView) findViewById(com.telsaren.lottery.R.id.tvRemark);
		tvRemark.setText(Html.fromHtml("1、为防止套现和洗钱行为，需至少消费充值金额20%后才能提现（<font color='red'><b>信用卡充值金额不能提现</b></font>）"
				+ "，奖金提现无限制。<br><br>2、不能提现的充值金额可联系客服申请原路退回，会在7-15个工作日内退回到 您充值的银行卡账户中，"
				+ "并由第三方支付平台收取充值金额1%的手续费。"));
		initValueViews();
	}

	/**
	 * values gets ten entries, the last one the custom label, and tile i is paired with
	 * values.get(i).
	 */
	private void initValueViews() {
		values.add("10");
		values.add("20");
		values.add("30");
		values.add("50");
		values.add("100");
		values.add("200");
		values.add("300");
		values.add("500");
		values.add("1000");
		values.add("自定义");
		for(int i = 0;i<values_ll1.getChildCount();i++){
			TextView tv = (TextView)values_ll1.getChildAt(i);
			valueViews.add(tv);
		}
		for(int i = 0;i<values_ll2.getChildCount();i++){
			TextView tv = (TextView)values_ll2.getChildAt(i);
			valueViews.add(tv);
		}
		
		PlayWayView.IPlayWayChangeCallBack callBack = new PlayWayView.IPlayWayChangeCallBack() {
			
			@Override
			public void playWayChange(boolean onSelected, int selectedId,
					String childName) {

				if(onSelected)return;
				// Fills the box with the tile's amount, e.g. tile 3 gives "50", and moves the
				// cursor to the end. The tile is already selected by then, so afterTextChanged
				// sees matching text and keeps the highlight.
				recharge_value.setText(values.get(selectedId));
				recharge_value.requestFocus();
				recharge_value.setSelection(recharge_value.getText().length());
			}
		};
		// Each tile's id becomes its index so v.getId() can index valueViews and values directly.
		// The tag holds the Boolean selection state read by the click listeners and the text
		// watcher.
		for(int i =0;i<valueViews.size();i++){
			TextView tv = valueViews.get(i);
			tv.setTextColor(Color.parseColor("#ffbc913c"));
			tv.setTag(false);
			tv.setId(i);
			String str;
			// Only the last index, 9 with ten values, is the custom tile. It clears the box and
			// opens the keyboard instead of filling in an amount.
			if(i==(values.size()-1)){
				str = "自定义";
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						recharge_value.requestFocus();
						recharge_value.setText("");
						recharge_value.setSelection(recharge_value.getText().length());
						// The previous tile is deselected before this one is selected and recorded
						// in lastPositon.
						setUnSelect(lastPositon);
						setSelect(v.getId());
						lastPositon = v.getId();
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

					}
				});
				
			}else{
				// Preset tiles show the amount with a currency suffix, e.g. index 4 shows "100元".
				str = values.get(i)+"元";
				tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						// The tag is the tile's state before this tap. An already selected tile
						// stays selected, and the callback returns without touching the text.
						boolean isSelected = (Boolean)(v.getTag());
						if(!isSelected){
							setUnSelect(lastPositon);
							setSelect(v.getId());
							lastPositon = v.getId();
						}
						if(callBack!=null){
							callBack.playWayChange(isSelected,v.getId(),((TextView)v).getText().toString());
						}
					}
				});
				
			}
			tv.setText(str);
		}
	}
	
	/**
	 * Index of the most recently selected tile. It starts at 0, so the first tap resets tile 0's
	 * styling even if tile 0 was never selected.
	 */
	private int lastPositon = 0;
	/**
	 * Highlights a tile and sets its tag to true. selectId must be a valid index into valueViews.
	 */
	private void setSelect(int selectId){
		TextView tv = valueViews.get(selectId);
		tv.setTextColor(Color.parseColor("#ffff6d00"));
		tv.setBackgroundResource(R.drawable.list_item_check);
		tv.setSelected(true);
		tv.setTag(true);
	}
	
	/**
	 * Restores the default color, background and selection flag of the tile at lastPositon.
	 * Clearing its tag makes later taps and text edits treat it as unselected.
	 */
	private void setUnSelect(int lastPosition){
		TextView tv = valueViews.get(lastPositon);
		tv.setTextColor(Color.parseColor("#ffbc913c"));
		tv.setBackgroundResource(R.drawable.grid_bg);
		tv.setSelected(false);
		tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tv.setTag(false);
	}

	@Override
	protected void setListener() {
		recharge_activity_ll.setOnClickListener(this);
		recharge_value.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String value = s.toString();
				TextView tv = valueViews.get(lastPositon);
				// Editing the box away from the selected tile's amount drops that tile's
				// highlight. E.g. with "50" selected, typing "500" compares "500" to "50" and
				// deselects tile 3.
				if(!value.equals(values.get(lastPositon))){
					if((Boolean)(tv.getTag())){
						setUnSelect(lastPositon);
					}
				}
			}
		});
		btn_queding.setOnClickListener(this);
	}

	private InputMethodManager imm;
	@Override
	protected void initData() {
		// The tile click listeners need imm to show or hide the keyboard.
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.recharge);
		getData();
		
		// The manager is read once and then removed from the shared container. Without it,
		// currentRechargeManager stays null.
		Object obj = GlobalContainer.getInstance().getParam("rechargeManager");
		if(obj!=null){
			currentRechargeManager = (RechargeManager) obj;
			GlobalContainer.getInstance().remove("rechargeManager");
		}
	}

	@Override
	protected void onClickEvent(View v) {
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.btn_queding) {
			if(currentRechargeManager!=null){
				// Visa and LianLian require a completed profile. If info has not loaded yet, the
				// tap is ignored.
				if(currentRechargeManager instanceof VisaRechargeManager||currentRechargeManager instanceof LianLianRechargeManager){
					if(info!=null){
						if(info.isWanShan()){
							doPay();
						}else {
							showUncompletedAlertDialog("您还未完善资料，完善资料后才能使用本充值方式");
						}
					}
				}else {
					doPay();
				}
			}
		} else if (id == com.telsaren.lottery.R.id.recharge_activity_ll) {
			// Deselecting is always allowed. Selecting needs loaded panel data and a passing
			// onSelectCheck.
			if(recharge_activity_ll.isSelected()){
				recharge_activity_ll.setSelected(false);
			}else{
				if(info!=null){
					boolean check = onSelectCheck();
					if(check){
						recharge_activity_ll.setSelected(true);
					}
				}
			}
		}
	}

	private void doPay() {
		// checkToLogin lives in the base class. The input is checked and paid only when it returns
		// true.
		if(checkToLogin()){
			checkUserInputToPay();
		}
	}

	private void pay() {
		if(currentRechargeManager!=null){
			if(currentRechargeManager instanceof BaiduQianbaoRechargeManager){
				// Baidu payments go through a web page. E.g. amount "100" with the activity joined
				// builds a query with amount=100 and join=1 plus the cookie and protocol version,
				// which RechargeWebView then loads.
				String cookie = LotteryApplication.getInstace().getCookieSecondTime();
				String join = isJoinActivity?"1":"0";
				String url  = SysTools.getHostUrl()+"/mobile/baidurecharge.jsp?amount="+amount+"&join="+join+"&cookie="+cookie+"&v="+CaipiaoProtocal.VERS;
				Intent recharge_web_view_intent = new Intent(getBaseContext(), RechargeWebView.class);
				recharge_web_view_intent.putExtra("url", url);
				startActivity(recharge_web_view_intent);
			}else{
				// Other managers make their own request, and the outcome comes back through
				// onActivityResult.
				currentRechargeManager.getDataFromServer(this, amount, isJoinActivity);
			}
		}
	}

	/**
	 * Validates the typed amount before the activity row may be selected, storing it in amount as
	 * a side effect. It is only called once info has loaded.
	 */
	private boolean onSelectCheck() {
		amount = recharge_value.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			ToastManager.showShortToast(this, "请输入充值金额");
			return false;
		}
		int value;
		try {
			// Non-numeric or out-of-int-range text, such as "12.5", throws and gets the same
			// prompt as empty input.
			value = Integer.valueOf(amount);
		} catch (NumberFormatException e) {
			ToastManager.showShortToast(this, "请输入充值金额");
			return false;
		}
		if(value<1){
			ToastManager.showShortToast(this, "最少充值一元");
			return false;
		}
		// Amounts below 50 cannot join the activity, so the rule dialog shows and selection is
		// refused. E.g. "30" fails here, while "0" already failed the minimum check above.
		if(value < 50){
			showUnReachSelectedAlertDialog();
			return false;
		}else if(value >= 50){
			//1、完善资料
			//2、参与活动判断 参与过的不能参与
			if(info.isWanShan()){
				// With a complete profile, only the "IdCardHasUsed" reason blocks selection. Any
				// other reason lets the row be selected.
				if(!info.isCanyu()){
					if(info.getSelectFailedReason().equals("IdCardHasUsed")){
						ToastManager.showShortToast(this, info.getMsg());
						return false;
					}
				}
			}else{
				showUncompletedAlertDialog("您还未完善资料，完善资料后才能参与该活动");
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the amount and the activity row state, validates them the same way as onSelectCheck,
	 * then chooses between paying directly and showing an activity dialog.
	 */
	private void checkUserInputToPay() {
		amount = recharge_value.getText().toString();
		isJoinActivity = recharge_activity_ll.isSelected();
		
		if (TextUtils.isEmpty(amount)) {
			ToastManager.showShortToast(this, "请输入充值金额");
			return;
		}
		int value;
		try {
			value = Integer.valueOf(amount);
		} catch (NumberFormatException e) {
			ToastManager.showShortToast(this, "请输入充值金额");
			return;
		}
		if(value<1){
			ToastManager.showShortToast(this, "最少充值一元");
			return;
		}
		// E.g. "30" with the activity row visible and selected stops at the rule dialog. "30"
		// unselected, or with the row hidden, pays with join=0.
		if(value < 50){
			if(recharge_activity_ll.getVisibility()==View.VISIBLE){
				if(isJoinActivity){
					//弹出活动提示
					showUnReachSelectedAlertDialog();
					return;
				}
			}
			pay();
		}else if(value >= 50){
			// For 50 or more with the row visible, a selected row shows the rules dialog whose
			// button pays, and an unselected row asks whether to join. With the row hidden,
			// payment starts at once.
			if(recharge_activity_ll.getVisibility()==View.VISIBLE){
				if(isJoinActivity){
					showReachSelectedAlertDialog();
				}else{
					//是否参与提示 （选择参与）
					showReachUnSelectedDialog();
				}
			}else{
				pay();
			}
		}
	}
	
	/**
	 * 支付结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whenever a manager was handed over, any result finishes the screen after the manager
		// handles it. requestCode is not checked here.
		if(currentRechargeManager!=null){
			currentRechargeManager.doResultBack(this, requestCode, resultCode, data);
			finish();
		}
	}

	/**
	 * 提示用户参与
	 */
	private void showReachUnSelectedDialog() {
		DialogUtil.createDialog(this, -1, "提示", "新用户首次充值满50元送50元：充值完成即得20元，剩余30元将分三个月返还。参与活动充值，充值金额及网站赠送金额都转入红包帐户", "立即参与", "放弃参与", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Joining requires a complete profile. Otherwise the profile prompt opens and
				// nothing is paid. Nothing happens if info is null.
				if(info!=null){
					if(info.isWanShan()){
						isJoinActivity = true;
						recharge_activity_ll.setSelected(true);
						pay();
					}else{
						showUncompletedAlertDialog("您还未完善资料，完善资料后才能参与该活动");
					}
				}
			}
		}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining clears the activity selection and pays without joining.
				isJoinActivity = false;
				recharge_activity_ll.setSelected(false);
				pay();
			}
		});
	}
	
	/**
	 * 选择后提示
	 */
	private void showReachSelectedAlertDialog() {
		DialogUtil.createDialog(this, -1, "提示", "新用户首次充值满50元送50元：充值完成即得20元，剩余30元将分三个月返还。参与活动充值，充值金额及网站赠送金额都转入红包帐户", "知道了", null, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Payment proceeds only after the user acknowledges the rules.
				pay();
			}
		}, null);
	}
	
	/**
	 * 选择后提示
	 */
	private void showUnReachSelectedAlertDialog() {
		DialogUtil.createDialog(this, -1, "提示", "充值金额需大于等于50元才能参与本活动，新用户首次充值满50元送50元：充值完成即得20元，剩余30元将分三个月返还。参与活动充值，充值金额及网站赠送金额都转入红包帐户", "知道了", "取消", new DialogInterface.OnClickListener() {
			
			// Both buttons only close the dialog and nothing is paid, so the user must change the
			// amount or untick the activity.
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}, null);
	}
	
	private void showUncompletedAlertDialog(String hint) {
		DialogUtil.createDialog(this, -1, "提示", hint, "去完善", "取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After the user comes back, onResume reloads panel data so a newly completed
				// profile updates info.
				Intent intent = new Intent();
				intent.setClass(RechargeActivity.this, UserInfoActivity.class);
				startActivity(intent); //返回到本页
			}
		}, null);
	}

	@Override
	protected void onResume() {
		// Reloads panel data every time the screen returns, e.g. from the profile screen, so row
		// visibility and checks use current values.
		getData();
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void getData() {
		// Both callbacks dismiss the progress dialog. Only type 0 is parsed into info and applied;
		// other types leave the previous info in place.
		TransactionHandler bettingHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int serviceId, int transactionId,
					int type, Object obj) {
				dismissProgressDialog();
				if (type == 0) {
					info = RechargePanelInfo.parse(obj.toString());
					setView(info);
				}
			}

			@Override
			public void handleError(int serviceId, int transactionId,
					int reason, Object obj) {
				dismissProgressDialog();
			}
		};
		// Without a cookie, no request is made and no progress dialog shows, so info stays as it
		// was.
		if(LotteryApplication.getInstace().getCookie()!=null){
			String cookie = LotteryApplication.getInstace().getCookieSecondTime();
			// 请求数据
			showProgressDialog("请稍后...");
			getService().doGetRechargeData(bettingHandler, cookie);
		}
	}

	private void setView(RechargePanelInfo info) {
		if (info != null) {
			userName_tv.setText("" + info.getYhm());
			userAccount.setText(info.getYue());
			// The activity row is hidden when there is no activity. It is also hidden when the
			// profile is complete, joining is not possible and the reason is "HasRecharged". In
			// all other cases it shows, including incomplete profiles, so the user can be prompted
			// to complete them.
			if(info.isHuoDong()){
				if(info.isWanShan()){
					if(info.isCanyu()){
						recharge_activity_ll.setVisibility(View.VISIBLE);
					}else{
						if(info.getSelectFailedReason().equals("HasRecharged")){
							recharge_activity_ll.setVisibility(View.GONE);
						}else{
							recharge_activity_ll.setVisibility(View.VISIBLE);
						}
					}
				}else{
					recharge_activity_ll.setVisibility(View.VISIBLE);
				}
			}else{
				recharge_activity_ll.setVisibility(View.GONE);
			}

		}
	}

}
