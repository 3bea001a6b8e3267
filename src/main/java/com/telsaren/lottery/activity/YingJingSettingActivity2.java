/*
 * Lets the user view and change a betting warning that is either a weekly budget, a monthly budget
 * or a per-bet percentage of the account balance. initData fetches the stored setting and setView
 * shows it through the switch image, the selected item and its text. Clicks then change
 * currentSelectedWay and isOpen. Saving turns those fields and the chosen item's content into a
 * YingJingInfo sent through doSetYingJing. Text watchers on the three edit texts refresh the hint
 * line and range-check the percentage, while setClickState locks or unlocks the save button and
 * the three items.
 */
package com.telsaren.lottery.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.YingJingSettingItemView;
import com.telsaren.newlottery.serializable.YingJingInfo;
import com.telsaren.newlottery.tools.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class YingJingSettingActivity2 extends SubBaseActivity {
	/**
	 * These codes live only in currentSelectedWay, where "" means nothing is selected;
	 * getSettingInfo maps them to separate server fields: week gives style "0" and circle "0",
	 * month gives style "0" and circle "1", and once gives style "1".
	 */
	public static final String SETTING_WAY_WEEK = "0";
	public static final String SETTING_WAY_MONTH = "1";
	public static final String SETTING_WAY_ONCE = "2";
	private EditText week_editText, month_editText, each_editText;
	private TextView tv_warning_info;
	private Button btn_save, btn_reset;
	private YingJingSettingItemView week_item, month_item, each_item;
	private String currentSelectedWay = "";
	private ImageView iv_switch;
	/**
	 * Mirrors the switch image; while false, onClickEvent rejects every click except the switch
	 * itself.
	 */
	private boolean isOpen = false;
	private YingJingInfo mYingJingInfo;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.yingjing_setting_activity2);
	}

	@Override
	protected void findView() {
		week_item = (YingJingSettingItemView) findViewById(R.id.week_item);
		month_item = (YingJingSettingItemView) findViewById(R.id.month_item);
		each_item = (YingJingSettingItemView) findViewById(R.id.each_item);
		tv_warning_info = (TextView) findViewById(R.id.tv_warning_info);
		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_reset = (Button) findViewById(R.id.btn_reset);
	}

	@Override
	protected void setListener() {
		btn_save.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		week_item.setOnClickListener(this);
		month_item.setOnClickListener(this);
		each_item.setOnClickListener(this);
		iv_switch.setOnClickListener(this);
		week_editText = week_item.getEditText();
		week_editText.addTextChangedListener(new MyTextWatcher());
		month_editText = month_item.getEditText();
		month_editText.addTextChangedListener(new MyTextWatcher());
		each_editText = each_item.getEditText();
		each_editText.addTextChangedListener(new MyTextWatcher());
		// Must come after the setOnClickListener calls above, because attaching an Android click
		// listener makes a view clickable again.
		setClickState(false);
	}
	/**
	 * The switch and the reset button are not touched here, so they stay usable while everything
	 * else is locked.
	 */
	private void setClickState(boolean isEnbleClick){
		btn_save.setClickable(isEnbleClick);
		week_item.setClickable(isEnbleClick);
		month_item.setClickable(isEnbleClick);
		each_item.setClickable(isEnbleClick);
	}

	@Override
	protected void initData() {
		getYingJingInfo();
	}

	/**
	 * Only resultCode 0 parses the response and fills the screen; any other code, or an error,
	 * just dismisses the progress dialog.
	 */
	private void getYingJingInfo() {
		TransactionHandler mHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int type, int command, int resultCode,
					Object object) {
				dismissProgressDialog();
				if (resultCode == 0) {
					mYingJingInfo = BaseJsonParser.parseJsonToBean(
							object.toString(), YingJingInfo.class);
					setView(mYingJingInfo);
				}
			}

			@Override
			public void handleError(int type, int command, int resultCode,
					Object object) {
				dismissProgressDialog();
			}
		};
		showProgressDialog("正在获取盈警设置信息");
		getService().doGetYingJingSettingInfo(mHandler);
	}

	/**
	 * A waringStyle other than "0" or "1" turns the switch on but selects no item. A circle other
	 * than "0" is treated as monthly. Clickability is not changed here.
	 */
	protected void setView(YingJingInfo info) {
		if ("1".equals(info.getIsWaring())) {// 是否开启了盈警
			isOpen = true;
			iv_switch.setImageResource(R.drawable.auto_login_on);
			if ("0".equals(info.getWaringStyle())) {// 预算报警
				if ("0".equals(info.getCircle())) {// 周预算
					// currentSelectedWay is set before setText because setText fires the text
					// watchers, which read it to word the hint.
					currentSelectedWay = SETTING_WAY_WEEK;
					week_item.setSelectItem();
					week_item.getEditText().setText(info.getBudgetMoney());
				} else {// 月预算
					currentSelectedWay = SETTING_WAY_MONTH;
					month_item.setSelectItem();
					month_item.getEditText().setText(info.getBudgetMoney());
				}
			} else if ("1".equals(info.getWaringStyle())) {// 单次投注报警
				currentSelectedWay = SETTING_WAY_ONCE;
				each_item.setSelectItem();
				each_item.getEditText().setText(info.getPercent());
			}
		} else {
			isOpen = false;
			iv_switch.setImageResource(R.drawable.auto_login_off);
		}
	}

	@Override
	protected void onClickEvent(View v) {
		// The switch is the only control that works while the warning is off.
		if (v.getId() != R.id.iv_switch && !isOpen) {
			ToastManager.showShortToast(this, "请先开启盈警设置");
			return;
		}
		switch (v.getId()) {
		case R.id.btn_reset:
			reset();
			// Reset clears the selection and hint, then unlocks the items and the save button.
			setClickState(true);
			break;
		case R.id.btn_save:
			if ("".equals(currentSelectedWay)) {
				ToastManager.showShortToast(this, "设置选项不能为空");
				return;
			}
			// Any way other than week or month falls to the per-bet field; "" has already been
			// rejected above.
			EditText selectedEditText = SETTING_WAY_WEEK.equals(currentSelectedWay) ? week_editText
					: SETTING_WAY_MONTH.equals(currentSelectedWay) ? month_editText : each_editText;
			if (TextUtils.isEmpty(selectedEditText.getText())) {
				ToastManager.showShortToast(this, "设置选项内容不能为空");
				return;
			}
			saveYingJingSetting();
			break;
		case R.id.week_item:
			currentSelectedWay = SETTING_WAY_WEEK;
			setCurrentSelectedItem();
			break;
		case R.id.month_item:
			currentSelectedWay = SETTING_WAY_MONTH;
			setCurrentSelectedItem();
			break;
		case R.id.each_item:
			currentSelectedWay = SETTING_WAY_ONCE;
			setCurrentSelectedItem();
			break;
		case R.id.iv_switch:
			// Turning off clears the selection and saves at once, so the request carries isWaring
			// "0" and nothing else. Turning on only unlocks the controls; nothing is sent until
			// save.
			if (isOpen) {
				iv_switch.setImageResource(R.drawable.auto_login_off);
				isOpen = false;
				reset();
				saveYingJingSetting();
			} else {
				setClickState(true);
				iv_switch.setImageResource(R.drawable.auto_login_on);
				isOpen = true;
			}
			break;
		}
	}

	/**
	 * All three highlights are cleared first, so at most one item stays highlighted.
	 */
	private void setCurrentSelectedItem() {
		week_item.setItemClickUnSelected();
		month_item.setItemClickUnSelected();
		each_item.setItemClickUnSelected();
		if (SETTING_WAY_WEEK.equals(currentSelectedWay)) {
			week_item.setItemClickSelected();
		} else if (SETTING_WAY_MONTH.equals(currentSelectedWay)) {
			month_item.setItemClickSelected();
		} else if (SETTING_WAY_ONCE.equals(currentSelectedWay)) {
			each_item.setItemClickSelected();
		}
	}

	private void reset() {
		week_item.setItemClickUnSelected();
		month_item.setItemClickUnSelected();
		each_item.setItemClickUnSelected();
		currentSelectedWay = "";
		tv_warning_info.setText("当您在预算周期内超预算进行投注，系统会提醒您理智购彩。");
	}

	/**
	 * For resultCode 0 the body is read as JSON with success and msg, and msg is toasted either
	 * way; success also locks the edit texts and clicks. A non-zero code in handleMessage shows
	 * nothing, while handleError and malformed JSON show a generic failure toast.
	 */
	private void saveYingJingSetting() {
		TransactionHandler mTransactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int type, int command, int resultCode,
					Object object) {
				if (resultCode == 0) {
					try {
						JSONObject json = new JSONObject(object.toString());
						boolean success = json.getBoolean("success");
						String msg = json.getString("msg");
						if (success) {
							ToastManager.showShortToast(
									YingJingSettingActivity2.this, msg);
							week_editText.setEnabled(false);
							month_editText.setEnabled(false);
							each_editText.setEnabled(false);
							setClickState(false);
						} else {
							ToastManager.showShortToast(
									YingJingSettingActivity2.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showShortToast(YingJingSettingActivity2.this, "盈警设置保存失败");
					}
				}
			}

			@Override
			public void handleError(int type, int command, int resultCode,
					Object object) {
				ToastManager.showShortToast(YingJingSettingActivity2.this, "盈警设置保存失败");
			}
		};
		getService().doSetYingJing(mTransactionHandler, getSettingInfo());
	}

	/**
	 * An empty budget is sent as "0". For example, a blank weekly field gives waringStyle "0",
	 * circle "0" and budgetMoney "0". The percent is sent as typed. When currentSelectedWay is "",
	 * no case matches and only isWaring is set.
	 */
	private YingJingInfo getSettingInfo() {
		YingJingInfo info = new YingJingInfo();
		info.setIsWaring(isOpen ? "1" : "0");
		switch (currentSelectedWay) {
		case SETTING_WAY_WEEK:
			info.setWaringStyle("0");
			info.setCircle("0");
			String weekMonery = week_item.getContent();
			info.setBudgetMoney("".equals(weekMonery) ? "0" : weekMonery);
			break;
		case SETTING_WAY_MONTH:
			info.setWaringStyle("0");
			info.setCircle("1");
			String monthMonery = month_item.getContent();
			info.setBudgetMoney("".equals(monthMonery) ? "0" : monthMonery);
			break;
		case SETTING_WAY_ONCE:
			info.setWaringStyle("1");
			info.setPercent(each_item.getContent());
			break;
		}
		return info;
	}

	/**
	 * Empty text shows "--" in place of the number. For example, monthly with "500" gives the
	 * month sentence with 500. With no way selected, the message stays null.
	 */
	private void setWarningMessage(String money) {
		if (TextUtils.isEmpty(money)) {
			money = "--";
		}
		String message = null;
		if (currentSelectedWay.equals(SETTING_WAY_WEEK)) {
			message = "当周内投注金额超出" + money + "元，会警告哦~";
		} else if (currentSelectedWay.equals(SETTING_WAY_MONTH)) {
			message = "当月内投注金额超出" + money + "元，会警告哦~";
		} else if (currentSelectedWay.equals(SETTING_WAY_ONCE)) {
			message = "一次投注金额超出账户余额的" + money + "%，会警告哦~";
		}
		tv_warning_info.setText(message);
	}

	/**
	 * One class serves all three edit texts; onTextChanged picks out the per-bet field by
	 * comparing s with each_editText.getText() by reference.
	 */
	class MyTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String money = s.toString().trim();
			// A lone "." or blank text returns before parsing, since Double.valueOf throws
			// NumberFormatException on either.
			if (s.toString().trim().equals(".") || money.length() == 0) {
				return;
			}
			if (currentSelectedWay.equals(SETTING_WAY_ONCE) && s == each_editText.getText()) {
				// Only values above 0 and up to 100 are kept. For example, "0" or "150" is cleared
				// with a toast, while "100" stays. Clearing fires the watcher again with empty
				// text, which returns early.
				if (Double.valueOf(money) > 100
						|| Double.valueOf(money) <= 0) {
					ToastManager.showShortToast(YingJingSettingActivity2.this,
							"请输入0-100之间的数");
					each_editText.setText("");
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// This runs for every field, so the hint shows the text of whichever field changed
			// last, worded for currentSelectedWay.
			setWarningMessage(s.toString().trim());
		}
	}
}
