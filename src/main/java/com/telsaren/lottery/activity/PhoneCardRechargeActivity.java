/*
 * Lets a user recharge with a phone card: pick one of three card types, pick an amount from a set
 * that depends on the type, enter card number and password, optionally opt into a promotion, and
 * submit through the PhoneCardRechargeManager passed in the intent. Selection state lives in
 * parallel lists: each option view's id is overwritten with its position, so a click's view id
 * indexes both the view list and the value list. lastPhoneCardTypePosition and lastMoneyPositon
 * remember the previous choice so it can be unhighlighted. Panel info fetched at start from the
 * server decides whether the promotion row shows, and the row's selected state means opting in,
 * which needs an amount above 50.
 */
package com.telsaren.lottery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.recharge.PhoneCardRechargeManager;
import com.telsaren.newlottery.serializable.RechargePanelInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.DialogUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PhoneCardRechargeActivity extends SubBaseActivity {
	
	private LinearLayout phone_card_type_ll,values_ll1,values_ll2;
	private LinearLayout recharge_activity_ll;
	/**
	 * Parallel to phone_card_type_values: index i in both is the card type view and code with id
	 * i.
	 */
	private ArrayList<TextView> phone_card_type_valueViews = new ArrayList<TextView>();
	/**
	 * Rebuilt by each showSelectMoney method; index matches money_values and the view id.
	 */
	private ArrayList<TextView> money_valueViews = new ArrayList<TextView>();
	private ArrayList<String> phone_card_type_values = new ArrayList<String>();
	private ArrayList<Integer> money_values = new ArrayList<Integer>();
	/**
	 * Type codes used as tags on the type views and sent as the card type on submit.
	 */
	private String type_yidong = "SZX",type_liantong = "UNICOM",type_dianxin = "TELECOM";
	private String phone_type_value = "SZX";
	/**
	 * Overwritten during findView, because selecting the first type sets the default amount 50.
	 */
	private Integer money_value = 10;
	private EditText number,password;
	private Button btn_queding;
	/**
	 * Request code for the profile screen; onActivityResult reloads the panel data when it comes
	 * back.
	 */
	public static int RequestCode = 90000;
	private int lastPhoneCardTypePosition = 0;
	private int lastMoneyPositon = 0;
	
	private RechargePanelInfo info;
	private PhoneCardRechargeManager currentRechargeManager;
	private String isJoin;
	private String cardNo;
	private String cardPass;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.phone_card_recharge);
	}

	@Override
	protected void findView() {
		phone_card_type_ll = (LinearLayout)this.findViewById(R.id.phone_card_type_ll);
		values_ll1 = (LinearLayout)this.findViewById(R.id.values_ll1);
		values_ll2 = (LinearLayout)this.findViewById(R.id.values_ll2);
		recharge_activity_ll = (LinearLayout)this.findViewById(R.id.recharge_activity_ll);
		// Starts unselected, meaning the user has not opted into the promotion.
		recharge_activity_ll.setSelected(false);
		number = (EditText)this.findViewById(R.id.number);
		password = (EditText)this.findViewById(R.id.password);
		btn_queding = (Button)this.findViewById(R.id.btn_queding);
		// Runs here because it needs the views found above.
		initValues();
	}
	
	private void initValues() {
		phone_card_type_values.add(type_yidong);
		phone_card_type_values.add(type_liantong);
		phone_card_type_values.add(type_dianxin);

		// The first three children get the three type codes as tags; ids become positions 0, 1, 2.
		for (int i = 0; i < phone_card_type_ll.getChildCount(); i++) {
			TextView phone_card_type_value = (TextView) phone_card_type_ll.getChildAt(i);
			phone_card_type_valueViews.add(phone_card_type_value);
			switch (i) {
			case 0:
				phone_card_type_value.setTag(type_yidong);
				break;
			case 1:
				phone_card_type_value.setTag(type_liantong);
				break;
			case 2:
				phone_card_type_value.setTag(type_dianxin);
				break;
			default:
				break;
			}
			phone_card_type_value.setId(i);
			if (i == 0) {
				// Selecting the first type also builds its amount options, so amounts exist before
				// any click.
				setSelectPhoneCardType(phone_card_type_value);
				lastPhoneCardTypePosition = i;
			}
			phone_card_type_value.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the type already chosen does nothing; the check compares the tag
					// with the current type code.
					if(!v.getTag().equals(phone_type_value)){
						setUnSelect(phone_card_type_valueViews.get(lastPhoneCardTypePosition));
						setSelectPhoneCardType(phone_card_type_valueViews.get(v.getId()));
						lastPhoneCardTypePosition = v.getId();
						phone_type_value = phone_card_type_values.get(v.getId());
						// Each type's default amount is 50, so switching type always drops the
						// promotion opt-in.
						if (money_value <= 50) {
							recharge_activity_ll.setSelected(false);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Rebuilds the amount options for the tapped type before highlighting it.
	 */
	private void setSelectPhoneCardType(TextView view){
		if(view.getTag().equals(type_yidong)){
			showSelectMoneyYD();
		}else if(view.getTag().equals(type_liantong)){
			showSelectMoneyLT();
		}else if(view.getTag().equals(type_dianxin)){
			shwoSelectMoneyDX();
		}
		view.setTextColor(Color.parseColor("#ffff6d00"));
		view.setBackgroundResource(R.drawable.list_item_check);
		view.setSelected(true);
	}
	/**
	 * Used for amount views: the true tag marks the selected amount so its listener ignores repeat
	 * taps.
	 */
	private void setSelect(TextView view){
		view.setTag(true);
		view.setTextColor(Color.parseColor("#ffff6d00"));
		view.setBackgroundResource(R.drawable.list_item_check);
		view.setSelected(true);
	}
	/**
	 * Shared by type and amount views, so the tag is reset to false only when it is not a type
	 * code.
	 */
	private void setUnSelect(TextView view){
		view.setTextColor(Color.parseColor("#ffbc913c"));
		view.setBackgroundResource(R.drawable.grid_bg);
		view.setSelected(false);
		view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		// card type views keep their type tag; amount views get the selection flag
		if(!view.getTag().equals(type_yidong) && !view.getTag().equals(type_liantong) && !view.getTag().equals(type_dianxin)){
			view.setTag(false);
		}
	}

	@Override
	protected void setListener() {
		recharge_activity_ll.setOnClickListener(this);
		btn_queding.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.phone_card_recharge);
		// The panel request starts before the recharge manager is read from the intent.
		getData();
		Intent intent = getIntent();
		if(intent != null){
			Serializable serializableObject = intent.getSerializableExtra("rechargeManager");
			// Only a PhoneCardRechargeManager extra is kept; without it, submit passes validation
			// and then does nothing.
			if(serializableObject != null && serializableObject instanceof PhoneCardRechargeManager){
				currentRechargeManager = (PhoneCardRechargeManager) serializableObject;
			}
		}
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.recharge_activity_ll:
			// Turning the opt-in on requires onSelectCheck and an amount above 50; turning it off
			// is always allowed.
			if(!recharge_activity_ll.isSelected()){
				if(onSelectCheck()){
					if(money_value <= 50){
						ToastManager.showShortToast(this, "手机卡充值参与该活动，需充值大于50");
					}else{
						recharge_activity_ll.setSelected(true);
					}
				}
			}else{
				recharge_activity_ll.setSelected(false);
			}
			break;
		case R.id.btn_queding:
			if(!checkToLogin()){
				return;
			}
			// Sent as "1" when the promotion row is selected, otherwise "0".
			isJoin = !recharge_activity_ll.isSelected() ? "0" : "1";
			cardNo = number.getText().toString();
			cardPass = password.getText().toString();
			// Card numbers shorter than 10 characters and passwords shorter than 8 are rejected
			// before paying.
			if(TextUtils.isEmpty(cardNo) || cardNo.length() < 10){
				ToastManager.showLongToast(PhoneCardRechargeActivity.this, "请输入一个长度不少于10位的卡号！");
				return;
			}
			if(TextUtils.isEmpty(cardPass) || cardPass.length()< 8){
				ToastManager.showLongToast(PhoneCardRechargeActivity.this, "请输入一个长度不少于8位的密码！");
				return;
			}
			if(currentRechargeManager != null){
				// The amount is sent as text, e.g. 100 becomes "100".
				currentRechargeManager.doPay(this, phone_type_value, money_value+"", isJoin, 
						cardNo, cardPass);
			}
			break;

		default:
			break;
		}
		
	}
	private void getData(){
		TransactionHandler transationHandler = new TransactionHandler() {
			
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
				// arg2 of 0 is taken as success; otherwise info keeps its previous value.
				if(arg2 == 0){
					info = RechargePanelInfo.parse(obj.toString());
					setView(info);
				}
			}
			
			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
			}
		};
		String cookie = LotteryApplication.getInstace().getCookie();
		if(cookie != null){
			// The uid is the first cookie segment: "ZCLOGIN=abc;path=/" gives "abc", which is then
			// URL-encoded; a first segment without that prefix is sent as is. With no cookie no
			// request is made.
			String uid = cookie.split(";")[0];
			if (uid.contains("ZCLOGIN=")) {
				uid = uid.replace("ZCLOGIN=", "");
				try {
					uid = URLEncoder.encode(uid, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			showProgressDialog("请稍后...");
			getService().doGetRechargeData(transationHandler, uid);
		}
	}
	
	private void setView(RechargePanelInfo info) {
		if(info != null){
			// The row is hidden when there is no promotion, or when the profile is complete, the
			// user is not participating and the reason is "HasRecharged"; otherwise it shows.
			if(info.isHuoDong()){
				if(info.isWanShan()){
					if(!info.isCanyu() && info.getSelectFailedReason().equals("HasRecharged")){
						recharge_activity_ll.setVisibility(View.GONE);
					}else{
						recharge_activity_ll.setVisibility(View.VISIBLE);
					}
				}else{
					recharge_activity_ll.setVisibility(View.VISIBLE);
				}
			}else{
				recharge_activity_ll.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Refuses the opt-in when the profile is incomplete (showing the dialog) or when not
	 * participating for reason "IdCardHasUsed" (showing the server message); any other state
	 * allows it.
	 */
	private boolean onSelectCheck(){
		if(!info.isWanShan()){
			showUncompletedAlertDialog("您还未完善资料，完善资料后才能参与该活动");
			return false;
		}else{
			if(!info.isCanyu()){
				String selectFailedReason = info.getSelectFailedReason();
				if(selectFailedReason.equals("IdCardHasUsed")){
					ToastManager.showShortToast(this, info.getMsg());
					return false;
				}
				return true;
			}else{
				return true;
			}
		}
	}
	
	private void showUncompletedAlertDialog(String msg){
		DialogUtil.createDialog(this, -1, "提示",
				msg, "去完善", "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(PhoneCardRechargeActivity.this,UserInfoActivity.class);
						// The result returns to onActivityResult under RequestCode, which reloads
						// the panel info.
						startActivityForResult(intent, RequestCode);
					}
				}  ,null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloading after the profile screen lets a newly completed profile enable the promotion.
		if(requestCode==RequestCode){
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Seven amounts; ids continue across both rows, so if the first row holds four views they get
	 * 10 to 50 with 50 selected, and the second row gets 100, 300, 500 at ids 4 to 6.
	 */
	@SuppressWarnings("deprecation")
	private void showSelectMoneyYD(){
		money_values.clear();
		money_valueViews.clear();
		money_values.add(10);
		money_values.add(20);
		money_values.add(30);
		money_values.add(50);
		money_values.add(100);
		money_values.add(300);
		money_values.add(500);
		for (int i = 0; i < values_ll1.getChildCount(); i++) {
			TextView money_valueView = (TextView) values_ll1.getChildAt(i);
			money_valueView.setVisibility(View.VISIBLE);
			money_valueView.setText(""+String.valueOf(money_values.get(i)));
			money_valueView.setId(i);
			money_valueView.setTag(false);
			money_valueViews.add(money_valueView);
			if(i==3){
				money_value = money_values.get(i);
				setSelect(money_valueView);
				lastMoneyPositon = 3;
			}else{
				setUnSelect(money_valueView);
			}
		}
		values_ll2.setVisibility(View.VISIBLE);
		for (int i = 0; i < values_ll2.getChildCount(); i++) {
			TextView money_valueView = (TextView) values_ll2.getChildAt(i);
			money_valueView.setVisibility(View.VISIBLE);
			// The second row's last child is hidden, and the loop stops there.
			if(i == values_ll2.getChildCount() - 1){
				money_valueView.setVisibility(View.GONE);
				break;
			}
			money_valueView.setText(""+String.valueOf(money_values.get(values_ll1.getChildCount()+i)));
			money_valueView.setId(values_ll1.getChildCount()+i);
			money_valueView.setTag(false);
			money_valueViews.add(money_valueView);
			setUnSelect(money_valueView);
		}
		selectClickListener();
	}
	@SuppressWarnings("deprecation")
	private void showSelectMoneyLT(){
		money_values.clear();
		money_valueViews.clear();
		money_values.add(20);
		money_values.add(30);
		money_values.add(50);
		money_values.add(100);
		money_values.add(300);
		money_values.add(500);
		for (int i = 0; i < values_ll1.getChildCount(); i++) {
			TextView money_valueView = (TextView) values_ll1.getChildAt(i);
			money_valueView.setVisibility(View.VISIBLE);
			money_valueView.setText(""+String.valueOf(money_values.get(i)));
			money_valueView.setId(i);
			money_valueView.setTag(false);
			money_valueViews.add(money_valueView);
			if(i==2){
				money_value = money_values.get(i);
				setSelect(money_valueView);
				lastMoneyPositon = 2;
			}else{
				setUnSelect(money_valueView);
			}
		}
		values_ll2.setVisibility(View.VISIBLE);
		for (int i = 0; i < values_ll2.getChildCount(); i++) {
			TextView money_valueView = (TextView) values_ll2.getChildAt(i);
			if(i>=2){
				money_valueView.setVisibility(View.GONE);
			}else{
				money_valueView.setVisibility(View.VISIBLE);
				money_valueView.setText(""+String.valueOf(money_values.get(values_ll1.getChildCount()+i)));
				money_valueView.setId(values_ll1.getChildCount()+i);
				money_valueView.setTag(false);
				setUnSelect(money_valueView);
				money_valueViews.add(money_valueView);
			}
		}
		selectClickListener();
	}
	@SuppressWarnings("deprecation")
	private void shwoSelectMoneyDX(){
		money_values.clear();
		money_valueViews.clear();
		money_values.add(50);
		money_values.add(100);
		for (int i = 0; i < values_ll1.getChildCount(); i++) {
			TextView money_valueView = (TextView) values_ll1.getChildAt(i);
			money_valueView.setVisibility(View.VISIBLE);
			if(i>=2){
				money_valueView.setVisibility(View.GONE);
				continue;
			}
			money_valueView.setText(""+String.valueOf(money_values.get(i)));
			money_valueView.setId(i);
			money_valueView.setTag(false);
			money_valueViews.add(money_valueView);
			if(i==0){
				money_value = money_values.get(i);
				setSelect(money_valueView);
				lastMoneyPositon = 0;
			}else{
				setUnSelect(money_valueView);
			}
		}
		values_ll2.setVisibility(View.GONE);
		selectClickListener();
	}
	
	/**
	 * Attaches listeners only to the views in the current money_valueViews; tapping the selected
	 * amount (tag true) is ignored.
	 */
	private void selectClickListener(){
		for (int i = 0; i < money_valueViews.size(); i++) {
			final TextView money_valueView = money_valueViews.get(i);
			money_valueView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!(Boolean) v.getTag()){
						setUnSelect(money_valueViews.get(lastMoneyPositon));
						setSelect(money_valueViews.get(v.getId()));
						lastMoneyPositon = v.getId();
						money_value = money_values.get(v.getId());
						// Dropping to 50 or below clears the promotion opt-in, matching the rule
						// in onClickEvent.
						if (money_value <= 50) {
							recharge_activity_ll.setSelected(false);
						}
						ToastManager.showShortToast(PhoneCardRechargeActivity.this, String.valueOf(money_value)+"元");
					}
				}
			});
		}
	}
}
