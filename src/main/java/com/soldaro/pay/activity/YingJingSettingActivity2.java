/*
 * Loads the user's profit-alert (盈警) setting from the service, shows it as one of three options
 * (weekly budget, monthly budget, or a percent of the balance per bet), and saves the edited
 * choice back. A switch gates the page: while isOpen is false every click except the switch is
 * refused, and turning the switch off clears the selection and saves at once. currentSelectedWay
 * is the state shared by click handling, the text watchers, the warning label and getSettingInfo.
 * Both requests report back through TransactionHandler callbacks that update the views.
 */
package com.soldaro.pay.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.YingJingInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.YingJingSettingItemView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 盈警设置页面
 */
public class YingJingSettingActivity2 extends SubBaseActivity{
	/**
	 * Page-local codes for the three options; setView and getSettingInfo translate them to and
	 * from the service's separate waringStyle and circle fields, e.g. month is waringStyle "0"
	 * with circle "1".
	 */
	public static final String SETTING_WAY_WEEK = "0";
	public static final String SETTING_WAY_MONTH = "1";
	public static final String SETTING_WAY_ONCE = "2";

	private ImageView iv_switch;// 盈警设置开关按钮
	private Button btn_save, btn_reset;
	private YingJingSettingItemView week_item, month_item, each_item; // 设置选项
	private EditText week_editText, month_editText, each_editText; // 设置的内容输入框
	private TextView tv_warning_info;//盈警设置提醒文字内容

	private YingJingInfo mYingJingInfo;
	/**
	 * Empty string means no option is selected; every assignment is "" or one of the constants, so
	 * it is never null, which the string switch in getSettingInfo relies on.
	 */
	private String currentSelectedWay = ""; // 设置盈警的方式， 周---0，
											// 月---1，每一次----2
	private boolean isOpen = false; //盈警设置开关是否是开启状态

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.yingjing_setting_activity2);
	}

	@Override
	protected void findView() {
		week_item = (YingJingSettingItemView) findViewById(com.telsaren.lottery.R.id.week_item);
		month_item = (YingJingSettingItemView) findViewById(com.telsaren.lottery.R.id.month_item);
		each_item = (YingJingSettingItemView) findViewById(com.telsaren.lottery.R.id.each_item);
		tv_warning_info = (TextView) findViewById(com.telsaren.lottery.R.id.tv_warning_info);
		iv_switch= (ImageView) findViewById(com.telsaren.lottery.R.id.iv_switch);
		btn_save = (Button) findViewById(com.telsaren.lottery.R.id.btn_save);
		btn_reset = (Button) findViewById(com.telsaren.lottery.R.id.btn_reset);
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
		
		//初始化设置其他点击事件的clickable为false，设置进入页面时不能直接点击设置而要先开启盈警开关
		setClickState(false);
	}

	/**
	 * Toggles only the save button and the three option rows; the switch and reset button keep
	 * their listeners' clickable state. setListener calls it after attaching listeners, since
	 * setOnClickListener makes a view clickable again.
	 */
	private void setClickState(boolean clickState){
		btn_save.setClickable(clickState);
		week_item.setClickable(clickState);
		month_item.setClickable(clickState);
		each_item.setClickable(clickState);
	}
	@Override
	protected void initData() {
		getYingJingInfo();
	}

	/**
	 * 获取盈警的设置信息
	 */
	private void getYingJingInfo() {
		TransactionHandler mHandler = new TransactionHandler() {
			public void handleMessage(int type, int command, int resultCode, Object object) {
				dismissProgressDialog();
				// Only resultCode == 0 counts as success. Any other code just closes the dialog and
				// leaves the page in its off state.
				if (resultCode == 0) {
					String str = object.toString();
					mYingJingInfo = BaseJsonParser.parseJsonToBean(str,
							YingJingInfo.class);
					setView(mYingJingInfo);
				}
			}

			public void handleError(int type, int command, int resultCode, Object object) {
				dismissProgressDialog();
			}
		};
		// Both callbacks close this dialog, so it is dismissed on success and on error alike.
		showProgressDialog("正在获取盈警设置信息");
		getService().doGetYingJingSettingInfo(mHandler);
	}

	/**
	 * 将已设置的信息在页面上显示
	 * 
	 * @param mYingJingInfo
	 *            盈警设置信息实体
	 */
	protected void setView(YingJingInfo mYingJingInfo) {
		// 判断盈警是否开启
		if("1".equals(mYingJingInfo.getIsWaring())){
			// A waringStyle other than "0" or "1" leaves the switch on with no option selected.
			isOpen = true;
			iv_switch.setImageResource(R.drawable.auto_login_on);
			//判断盈警设置的种类（周期 0，每一次 1）
			if ("0".equals(mYingJingInfo.getWaringStyle())) {
				// waringStyle ==0时判断周期的种类（周 0，月 1）
				if ("0".equals(mYingJingInfo.getCircle())) {
					// The way is set before setText because setText fires that input's
					// MyTextWatcher, whose label text depends on the selected way; week with
					// budget "200" shows 当周内投注金额超出200元，会警告哦~.
					currentSelectedWay = SETTING_WAY_WEEK;
					week_item.setSelectItem();
					week_item.getEditText().setText(mYingJingInfo.getBudgetMoney());
				} else {
					// Reached for any circle value other than "0", including null.
					currentSelectedWay = SETTING_WAY_MONTH;
					month_item.setSelectItem();
					month_item.getEditText().setText(mYingJingInfo.getBudgetMoney());
				}
			}else if("1".equals(mYingJingInfo.getWaringStyle())){
				currentSelectedWay = SETTING_WAY_ONCE;
				each_item.setSelectItem();
				each_item.getEditText().setText(mYingJingInfo.getPercent());
			}
		}else{
			// Any isWaring other than "1", including null, counts as off.
			isOpen = false;
			iv_switch.setImageResource(R.drawable.auto_login_off);
		}
	}
	
	@Override
	protected void onClickEvent(View v) {
		//判断盈警设置选项点击之前，盈警设置开关是否是开启状态，若未开启则不能点击其他选项
		if(com.telsaren.lottery.R.id.iv_switch!=v.getId()){
			// Every other view, the reset button included, is refused until the switch is on.
			if(!isOpen){
				ToastManager.showShortToast(this, "请先开启盈警设置");
				return;
			}
		}
		switch (v.getId()) {
		// Save goes on only while a way is selected, and only if the input of that way holds
		// text.
		case com.telsaren.lottery.R.id.btn_save:
			//判断至少选中一个方式
			if ("".equals(currentSelectedWay)) {
				ToastManager.showShortToast(YingJingSettingActivity2.this,"设置选项不能为空");
				return;
			}else{
				//所选方式的设置内容为空时不能保存
				EditText selectedEditText = SETTING_WAY_WEEK.equals(currentSelectedWay) ? week_editText
						: SETTING_WAY_MONTH.equals(currentSelectedWay) ? month_editText : each_editText;
				// The ternary maps week and month to their own inputs and anything else to
				// each_editText; the empty way has already returned above.
				if(TextUtils.isEmpty(selectedEditText.getText())){
						ToastManager.showShortToast(YingJingSettingActivity2.this,"设置选项内容不能为空");
						return;
				}
			}
			saveYingJingSetting();
			break;
		case com.telsaren.lottery.R.id.btn_reset:
			// Reset only clears the selection and label locally; nothing reaches the service until
			// save is pressed.
			reset();
			setClickState(true);
			break;
		case com.telsaren.lottery.R.id.week_item:
			currentSelectedWay = SETTING_WAY_WEEK;
			setCurrentSelectedItem();
			break;
		case com.telsaren.lottery.R.id.month_item:
			currentSelectedWay = SETTING_WAY_MONTH;
			setCurrentSelectedItem();
			break;
		case com.telsaren.lottery.R.id.each_item:
			currentSelectedWay = SETTING_WAY_ONCE;
			setCurrentSelectedItem();
			break;
		case com.telsaren.lottery.R.id.iv_switch:
			// Turning off saves immediately: reset empties currentSelectedWay, so getSettingInfo
			// sends only isWaring "0". Turning on changes nothing on the service until save.
			if(isOpen){
				iv_switch.setImageResource(R.drawable.auto_login_off);
				isOpen = false;
				reset();
				saveYingJingSetting();
			}else{
				setClickState(true);
				iv_switch.setImageResource(R.drawable.auto_login_on);
				isOpen = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 使当前选中的设置选项为有效的点击
	 */
	private void setCurrentSelectedItem() {
		// 把每个选项都设置为 未选中的样式
		week_item.setItemClickUnSelected();
		// Clearing all three rows before styling one keeps at most one row shown as selected; an
		// empty way leaves all three cleared.
		month_item.setItemClickUnSelected();
		each_item.setItemClickUnSelected();
		// 把当前选中的设置方式改为点击选中样式
		if (SETTING_WAY_WEEK.equals(currentSelectedWay)) {
			week_item.setItemClickSelected();
		} else if (SETTING_WAY_MONTH.equals(currentSelectedWay)) {
			month_item.setItemClickSelected();
		} else if (SETTING_WAY_ONCE.equals(currentSelectedWay)) {
			each_item.setItemClickSelected();
		}
	}

	/**
	 * 点击 重置按钮 后把每个设置选项都还原未选中样式的默认设置
	 */
	private void reset() {
		week_item.setItemClickUnSelected();
		month_item.setItemClickUnSelected();
		each_item.setItemClickUnSelected();
		// With the way emptied, a later save is refused by the check in onClickEvent until an
		// option is picked again.
		currentSelectedWay = "";
		tv_warning_info.setText("当您在预算周期内超预算进行投注，系统会提醒您理智购彩。");
	}


	/**
	 * Sends getSettingInfo's snapshot of the page. On resultCode 0 with success true, the inputs
	 * are disabled and the option rows and save button stop responding; a nonzero resultCode in
	 * handleMessage shows nothing.
	 */
	private void saveYingJingSetting() {
		TransactionHandler mHandler = new TransactionHandler() {
			public void handleMessage(int type, int command, int resultCode, Object object) {
				if(resultCode == 0){
					try {
						// The reply must hold "success" and "msg". A missing key throws
						// JSONException, which shows a failure toast. A false success shows msg.
						JSONObject json = new JSONObject(object.toString());
						boolean success = json.getBoolean("success");
						String msg = json.getString("msg");
						if(success){
							ToastManager.showShortToast(YingJingSettingActivity2.this, msg);
							//编辑不可再点击
							week_editText.setEnabled(false);
							month_editText.setEnabled(false);
							each_editText.setEnabled(false);
							//保存后其他点击事件clickFalse
							setClickState(false);
						} else {
							ToastManager.showShortToast(YingJingSettingActivity2.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showShortToast(YingJingSettingActivity2.this, "盈警设置保存失败");
					}
				}
			}

			public void handleError(int type, int command, int resultCode, Object object) {
				ToastManager.showShortToast(YingJingSettingActivity2.this, "盈警设置保存失败");
			}
		};
		getService().doSetYingJing(mHandler, getSettingInfo());
	}

	/**
	 * 在点击保存后根据当前设置的选项和内容，封装一个盈警实体bean，返回保存设置内容的信息
	 * 
	 * @return 保存设置内容的 盈警的实体 YingjingInfoBean
	 */
	private YingJingInfo getSettingInfo() {
		// A new bean is built instead of editing the fetched mYingJingInfo field, so only the
		// fields set below are filled.
		YingJingInfo mYingJingInfo = new YingJingInfo();
		//设置盈警的开关状态
		mYingJingInfo.setIsWaring(isOpen?"1":"0");
		
		// Default budget when the week or month input is empty: an empty week input sends
		// budgetMoney "0". The per-bet percent gets no such default.
		String str = "0";
		// An empty way matches no case and leaves only isWaring set; this is what the switch-off
		// save sends.
		switch (currentSelectedWay) {
		// 周---0
		case SETTING_WAY_WEEK:
			mYingJingInfo.setWaringStyle("0");
			mYingJingInfo.setCircle("0");
			String week_content = week_item.getContent();
			if(!"".equals(week_content))
				str = week_content;
			mYingJingInfo.setBudgetMoney(str);
			break;
		// 月---1
		case SETTING_WAY_MONTH:
			mYingJingInfo.setWaringStyle("0");
			mYingJingInfo.setCircle("1");
			String month_content = month_item.getContent();
			if(!"".equals(month_content))
				str = month_content;
			mYingJingInfo.setBudgetMoney(str);
			break;
		// 每一次----2
		case SETTING_WAY_ONCE:
			mYingJingInfo.setWaringStyle("1");
			String each_content = each_item.getContent();
			mYingJingInfo.setPercent(each_content);
			break;
		}
		return mYingJingInfo;
	}
	
	/**
	 * 根据输入内容，设置相对应的警告语
	 */
	private void setWarningMessage(String constent){
		// Null or empty input shows "--" in the message; with no way selected, info stays null and
		// the label is blanked.
		if(constent==null || "".equals(constent)){
			constent = "--";
		}
		String info = null;
		if(currentSelectedWay.equals(SETTING_WAY_WEEK)){
			info = "当周内投注金额超出"+constent+"元，会警告哦~";
		}else if(currentSelectedWay.equals(SETTING_WAY_MONTH)){
			info = "当月内投注金额超出"+constent+"元，会警告哦~";
		}else if(currentSelectedWay.equals(SETTING_WAY_ONCE)){
			info = "一次投注金额超出账户余额的"+constent+"%，会警告哦~";
		}
		tv_warning_info.setText(info);
	}
	
	/**
	 * One instance watches each input. The range check runs only for each_editText, and clears
	 * it.
	 */
	class MyTextWatcher implements TextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A lone "." is skipped because Double.valueOf(".") throws NumberFormatException. The
			// range check runs only on each_editText's own Editable while the once way is selected
			// and keeps (0, 100]: "100" stays, while "0" or "150" is cleared with a toast.
			String content = s.toString().trim();
			if(!s.toString().trim().equals(".")){
				if(content.length()!=0){
					if(currentSelectedWay.equals(SETTING_WAY_ONCE) && s == each_editText.getText()){
						if(Double.valueOf(content)>100||Double.valueOf(content)<=0){
							ToastManager.showShortToast(YingJingSettingActivity2.this,"请输入0-100之间的数");
							// Clearing fires this watcher again with empty text, which the length
							// check lets through, and afterTextChanged then shows "--".
							each_editText.setText("");
							return;
						}
					}
				}
			}
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			//根据输入内容，设置相对应的警告语
			String constent = s.toString().trim();
			// Runs for all three inputs, so typing in a row that is not selected still rewrites
			// the label using the selected way's wording.
			setWarningMessage(constent);
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	}
}
