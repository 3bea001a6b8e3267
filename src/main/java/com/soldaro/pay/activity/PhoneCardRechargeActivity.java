/*
 * Recharges the account with a prepaid phone card. The user picks a carrier, picks an amount from
 * tiles that change with the carrier, enters the card number and password, and may opt into an
 * activity offer. Carrier code, amount, opt-in flag and card details go to a
 * PhoneCardRechargeManager taken from the launching Intent. Panel data, fetched with the login
 * cookie at start and again after the profile screen, decides whether the opt-in row shows and
 * whether it can be selected. Selection state lives in view tags, in view ids reused as list
 * indexes, and in the last-position fields.
 */
package com.soldaro.pay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.recharge.PhoneCardRechargeManager;
import com.soldaro.newlottery.serializable.RechargePanelInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PhoneCardRechargeActivity extends SubBaseActivity {

	private LinearLayout phone_card_type_ll, values_ll1, values_ll2;

	/**
	 * 包含N个字TextView
	 */
	private ArrayList<TextView> phone_card_type_valueViews = new ArrayList<TextView>();
	/**
	 * Amount tiles for the current carrier, rebuilt by each showSelectMoney method. A tile's id is
	 * its index here and in money_values.
	 */
	private ArrayList<TextView> money_valueViews = new ArrayList<TextView>();

	/**
	 * 存放 分别表示
	 * SZX神州行
	 * UNICOM联通
	 * TELECOM电信
	 */
	private ArrayList<String> phone_card_type_values = new ArrayList<String>();
	/**
	 * Amounts for the current carrier, in the same order as the tiles.
	 */
	private ArrayList<Integer> money_values = new ArrayList<Integer>();

	private String type_yidong = "SZX";// 神州行
	private String type_liantong = "UNICOM";// 联通
	private String type_dianxin = "TELECOM";// 电信
	private EditText number, password;
	private Button btn_queding;
	private String isJoin;//是否参与活动 1参与  0不参与
	private String cardNo;
	private String cardPass;

	private String phone_type_value = type_yidong;//默认选择移动
	/**
	 * Starts at 10, but the first carrier selection in initValues resets it to that carrier's
	 * default of 50.
	 */
	private Integer money_value = 10;//默认选择
	/**
	 * Index of the highlighted carrier tile, so the next click can un-highlight it.
	 */
	private int lastPhoneCardTypePosition = 0;
	/**
	 * Index into money_valueViews of the highlighted amount tile.
	 */
	private int lastMoneyPositon = 0;
	private LinearLayout recharge_activity_ll;
	
	// 当前充值面板所包含的支付方式
	private PhoneCardRechargeManager currentRechargeManager;
	
	private RechargePanelInfo info;
	
    /**
     * Request code for the profile screen. onActivityResult reloads the panel data when that
     * screen returns.
     */
    public static int RequestCode = 90000;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.phone_card_recharge);
	}

	@Override
	protected void findView() {
		phone_card_type_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.phone_card_type_ll);
		values_ll1 = (LinearLayout) findViewById(com.telsaren.lottery.R.id.values_ll1);
		values_ll2 = (LinearLayout) findViewById(com.telsaren.lottery.R.id.values_ll2);
		recharge_activity_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.recharge_activity_ll);
		recharge_activity_ll.setSelected(false);
		number = (EditText) findViewById(com.telsaren.lottery.R.id.number);
		password = (EditText) findViewById(com.telsaren.lottery.R.id.password);
		btn_queding = (Button) findViewById(com.telsaren.lottery.R.id.btn_queding);
		initValues();
	}

	/**
	 * 加载所要显示手机卡类型
	 * 
	 */
	private void initValues() {
		phone_card_type_values.add(type_yidong);
		phone_card_type_values.add(type_liantong);
		phone_card_type_values.add(type_dianxin);
		// The first three children are tagged with the carrier codes in list order, and every
		// child's id becomes its index. A click can then look up both lists through getId.
		for (int i = 0; i < phone_card_type_ll.getChildCount(); i++) {
			TextView view = (TextView) phone_card_type_ll.getChildAt(i);
			phone_card_type_valueViews.add(view);
			switch (i) {
			case 0:
				view.setTag(type_yidong);
				break;
			case 1:
				view.setTag(type_liantong);
				break;

			case 2:
				view.setTag(type_dianxin);
				break;
			}
			view.setId(i);
			// The first tile is highlighted without a click, which also fills the amount tiles for
			// SZX.
			if (i == 0) {
				setSelectPhoneCardType(view);//默认选中移动
				lastPhoneCardTypePosition = i;
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the carrier that is already chosen does nothing, so its amount tiles
					// are not rebuilt.
					if (v.getTag().equals(phone_type_value)) {
						// 避免重复选择
					} else {
						setUnSelect(phone_card_type_valueViews
								.get(lastPhoneCardTypePosition));
						setSelectPhoneCardType(phone_card_type_valueViews.get(v
								.getId()));
						lastPhoneCardTypePosition = v.getId();
						phone_type_value = phone_card_type_values.get(v.getId());
						// setSelectPhoneCardType has just reset the amount to the new carrier's
						// default of 50, so this check always clears the opt-in.
						if (money_value <= 50) {
							recharge_activity_ll.setSelected(false);
						}
					}
				}
			});
		}
	}

	/**
	 * Rebuilds the amount tiles for this carrier, then highlights the carrier tile. The tile's
	 * string tag is left unchanged.
	 */
	private void setSelectPhoneCardType(TextView view) {
		if (view.getTag().equals(type_yidong)) {
			showSelectMoneyYD();
		} else if (view.getTag().equals(type_liantong)) {
			showSelectMoneyLT();
		} else if (view.getTag().equals(type_dianxin)) {
			shwoSelectMoneyDX();
		}
		view.setTextColor(Color.parseColor("#ffff6d00"));
		view.setBackgroundResource(R.drawable.list_item_check);
		view.setSelected(true);
	}
	
	/**
	 * The true tag marks the amount tile as selected, so later taps on it are ignored.
	 */
	private void setSelect(TextView view) {
		view.setTag(true);
		view.setTextColor(Color.parseColor("#ffff6d00"));
		view.setBackgroundResource(R.drawable.list_item_check);
		view.setSelected(true);
	}
	/**
	 * Removes the highlight. A carrier tile keeps its code tag; any other tile gets false, so its
	 * click listener can select it again.
	 */
	private void setUnSelect(TextView view) {
		view.setTextColor(Color.parseColor("#ffbc913c"));
		view.setBackgroundResource(R.drawable.grid_bg);
		view.setSelected(false);
		view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		if (view.getTag().equals(type_yidong) || view.getTag().equals(type_liantong) || view.getTag().equals(type_dianxin)) {
		}else{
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
		getData();
		Intent intent = getIntent();
		if(intent!=null){
			Serializable obj = intent.getSerializableExtra("rechargeManager");
			// Without a manager from the Intent, the confirm button still validates the input but
			// starts no payment.
			if(obj!=null && obj instanceof PhoneCardRechargeManager){
				currentRechargeManager = (PhoneCardRechargeManager) obj;
			}
		}
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.btn_queding:
			if (checkToLogin()) {
				// "1" only while the opt-in row is selected, otherwise "0".
				isJoin = recharge_activity_ll.isSelected()?"1":"0";
				cardNo = number.getText().toString();
				cardPass = password.getText().toString();
				// Card numbers shorter than 10 characters and passwords shorter than 8 are
				// rejected before any payment call.
				if (TextUtils.isEmpty(cardNo) || cardNo.length() < 10) {
					ToastManager.showLongToast(this, "请输入一个长度不少于10位的卡号！");
					return;
				}
				if (TextUtils.isEmpty(cardPass) || cardPass.length() < 8) {
					ToastManager.showLongToast(this, "请输入一个长度不少于8位的密码！");
					return;
				}
				
				// The amount is passed as a string, so 100 becomes "100".
				if(currentRechargeManager!=null){
					// 开始支付流程
					currentRechargeManager.doPay(this, phone_type_value, money_value+"", isJoin, cardNo, cardPass);
				}
			}
			break;
		case com.telsaren.lottery.R.id.recharge_activity_ll:
			// Selecting the opt-in needs onSelectCheck to pass and an amount above 50, so the
			// default of 50 only shows the toast. Deselecting needs no check.
			if(!recharge_activity_ll.isSelected()){
				if(onSelectCheck()){
					if(money_value<=50){
						ToastManager.showShortToast(this, "手机卡充值参与该活动，需充值大于50");
					}else{
						recharge_activity_ll.setSelected(true);
					}
				}
			}else{
				recharge_activity_ll.setSelected(false);
			}
			break;
		}
	}
	
	/**
	 * 获取充值面板数据
	 */
	private void getData(){
		TransactionHandler transactionHandler = new TransactionHandler() {
			
			// 获取数据成功
			@Override
			public void handleMessage(int reqType, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
				// An arg2 of 0 marks a usable response. Other values only dismiss the dialog and
				// keep the previous info.
				if (arg2 == 0) {
					info = RechargePanelInfo.parse(obj.toString());
					setView(info);
				}
			}

			// 获取数据失败
			@Override
			public void handleError(int reqType, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
			}
		};

		String cookie = LotteryApplication.getInstace().getCookie();
		// Without a cookie, no request is sent and no progress dialog is shown.
		if (cookie == null)
			return;
		// Keeps only the first cookie pair. For example, "ZCLOGIN=a b; path=/" becomes "a+b" after
		// the prefix is removed and the value is URL-encoded as UTF-8.
		String[] strs = cookie.split(";");
		cookie = strs[0];
		if (cookie.contains("ZCLOGIN=")) {
			cookie = cookie.replace("ZCLOGIN=", "");
			try {
				cookie = URLEncoder.encode(cookie, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		showProgressDialog("请稍后...");
		getService().doGetRechargeData(transactionHandler, cookie);
	}
	
	/**
	 * The opt-in row shows only while an activity runs. With a completed profile, it hides only
	 * when the user is not yet in the activity and the refusal reason is HasRecharged. With an
	 * incomplete profile it stays visible, so tapping it can prompt the user to complete the
	 * profile. A null panel leaves the visibility unchanged.
	 */
	private void setView(RechargePanelInfo panelInfo){
		if(panelInfo!=null){
			if(panelInfo.isHuoDong()){
				if(panelInfo.isWanShan()){
					if(panelInfo.isCanyu() || !panelInfo.getSelectFailedReason().equals("HasRecharged")){
						recharge_activity_ll.setVisibility(View.VISIBLE);
					}else{
						recharge_activity_ll.setVisibility(View.GONE);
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
	 * 选择活动的条件检测
	 */
	private boolean onSelectCheck(){
		// 检查完善资料
		if (info.isWanShan()) {
			// With a completed profile, selection passes if the user already participates or if
			// the refusal reason is anything but IdCardHasUsed. That reason shows the server
			// message instead.
			if (info.isCanyu()) {
				return true;
			} else {
				// 判断是否是活动次数达到上限
				if (!info.getSelectFailedReason().equals("IdCardHasUsed")) {
					return true;
				} else {
					ToastManager.showShortToast(this,info.getMsg());
				}
			}
		}else{
			showUncompletedAlertDialog("您还未完善资料，完善资料后才能参与该活动");
		}
		return false;
	}
	
	/**
	 * 提示未完善资料的对话框
	 * @param string
	 */
	private void showUncompletedAlertDialog(String string) {
		// Only the positive button has a listener. It opens UserInfoActivity for a result tied to
		// RequestCode.
		DialogUtil.createDialog(this, -1, "提示", string, "去完善", "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(PhoneCardRechargeActivity.this, UserInfoActivity.class);
						startActivityForResult(intent, RequestCode);
					}
				}, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The panel is fetched again whatever the result code, so a profile completed there
		// updates the opt-in state.
		if (requestCode == RequestCode) {
			getData();// 再次请求一次数据
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	

	/**
	 * SZX offers seven amounts, with 50 at index 3 preselected. The second row continues the
	 * indexes after the first row, and its last child is hidden as filler. With four tiles in the
	 * first row, the second row shows 100, 300 and 500.
	 */
	private void showSelectMoneyYD() {
		money_values.clear();
		money_valueViews.clear();
		money_values.add(10);
		money_values.add(20);
		money_values.add(30);
		money_values.add(50);
		money_values.add(100);
		money_values.add(300);
		money_values.add(500);
		Boolean cishu = false;
		for (int i = 0; i < values_ll1.getChildCount(); i++) {
			TextView view = (TextView) values_ll1.getChildAt(i);
			view.setVisibility(View.VISIBLE);
			view.setText("" + money_values.get(i) + "");
			view.setId(i);
			view.setTag(cishu);
			money_valueViews.add(view);
			if (i == 3) {
				money_value = money_values.get(i);
				setSelect(view);
				lastMoneyPositon = 3;
			} else {
				setUnSelect(view);
			}
		}
		values_ll2.setVisibility(View.VISIBLE);
		for (int i = 0; i < values_ll2.getChildCount(); i++) {
			TextView view = (TextView) values_ll2.getChildAt(i);
			view.setVisibility(View.VISIBLE);
			if (i == values_ll2.getChildCount() - 1) {
				/**
				 * 凑数占位
				 */
				view.setVisibility(View.GONE);
				break;
			} else {
				view.setText("" + money_values.get(values_ll1.getChildCount() + i) + "");
				view.setId(values_ll1.getChildCount() + i);
				view.setTag(cishu);
				money_valueViews.add(view);
				setUnSelect(view);
			}
		}
		selectClickListener();
	}

	/**
	 * UNICOM offers six amounts, with 50 at index 2 preselected. Only the first two tiles of the
	 * second row are used: with four tiles in the first row, they show 300 and 500.
	 */
	private void showSelectMoneyLT() {
		money_values.clear();
		money_valueViews.clear();
		money_values.add(20);
		money_values.add(30);
		money_values.add(50);
		money_values.add(100);
		money_values.add(300);
		money_values.add(500);
		Boolean cishu = false;
		for (int i = 0; i < values_ll1.getChildCount(); i++) {
			TextView view = (TextView) values_ll1.getChildAt(i);
			view.setVisibility(View.VISIBLE);
			view.setText("" + money_values.get(i) + "");
			view.setId(i);
			view.setTag(cishu);
			money_valueViews.add(view);
			if (i == 2) {
				money_value = money_values.get(i);
				setSelect(view);
				lastMoneyPositon = 2;
			} else {
				setUnSelect(view);
			}
		}
		values_ll2.setVisibility(View.VISIBLE);
		for (int i = 0; i < values_ll2.getChildCount(); i++) {
			TextView view = (TextView) values_ll2.getChildAt(i);
			if (i >= 2) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
				view.setText("" + money_values.get(values_ll1.getChildCount() + i) + "");
				view.setId(values_ll1.getChildCount() + i);
				view.setTag(cishu);
				setUnSelect(view);
				money_valueViews.add(view);
			}
		}
		selectClickListener();
	}

	/**
	 * TELECOM offers only 50 and 100 in the first row, with 50 preselected. The rest of that row
	 * and the whole second row are hidden.
	 */
	private void shwoSelectMoneyDX() {
		money_values.clear();
		money_valueViews.clear();
		money_values.add(50);
		money_values.add(100);
		for (int i = 0; i < values_ll1.getChildCount(); i++) {
			TextView view = (TextView) values_ll1.getChildAt(i);
			view.setVisibility(View.VISIBLE);
			if (i >= 2) {
				view.setVisibility(View.GONE);
			} else {
				view.setText("" + money_values.get(i) + "");
				view.setId(i);
				view.setTag(false);
				money_valueViews.add(view);
				if (i == 0) {
					money_value = money_values.get(i);
					setSelect(view);
					lastMoneyPositon = 0;
				} else {
					setUnSelect(view);
				}
			}
		}
		values_ll2.setVisibility(View.GONE);
		selectClickListener();
	}
	
	/**
	 * 选择金额方块的点击事件
	 */
	private void selectClickListener() {
		// Listeners are attached again after every rebuild, because the tile set changes with the
		// carrier.
		for (int i = 0; i < money_valueViews.size(); i++) {
			money_valueViews.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A false tag means the tile is not selected, so tapping the selected tile
					// does nothing.
					boolean isSelect = (Boolean) v.getTag();
					if (!isSelect) {
						TextView textView2 = money_valueViews.get(lastMoneyPositon);
						setUnSelect(textView2);
						// The tile id equals its index, so the same id picks both the view and its
						// amount.
						TextView textView = money_valueViews.get(v.getId());
						setSelect(textView);
						lastMoneyPositon = v.getId();
						money_value = money_values.get(v.getId());
						// Dropping to 50 or below clears the opt-in, keeping the rule that is
						// enforced when the opt-in is selected.
						if (money_value <= 50) {
							recharge_activity_ll.setSelected(false);
						}
						
						ToastManager.showShortToast(PhoneCardRechargeActivity.this, money_value+"元");
					}
				}
			});
		}
	}
}
