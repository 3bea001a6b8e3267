/*
 * Loads the user's YingJing warning settings from a service, shows them in three selectable input
 * rows (weekly amount, monthly amount, single-bet percentage of balance) plus an on/off image, and
 * saves edits back. initData fetches through a TransactionHandler; on success the JSON becomes
 * mYingJingInfo and setView pushes it into the switch image and the inner SettingPanel. A save
 * click runs SettingPanel.check, then getSettingInfo, then saveYingJingSetting. The switchState
 * field is shared by the activity, the panel's validation and payload, and each row's alert text.
 * findView must run before setListener or setView, since both use the views it looks up.
 */
package com.soldaro.pay.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.YingJingInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:盈警设置
 */
public class YingJingSettingActivity extends SubBaseActivity {

	private ImageView switch_iv;
	
	private LinearLayout setting_panel;
	private SettingPanel settingPanel;
	private LinearLayout setting_btn_panel;
	
	private TextView yingjingUnableAlert_tv;
	private LinearLayout unsetting_normalAlert_ll;
	private TextView yingjing_setting_alert_info_tv;
	
	private Button btn_save;
	private Button btn_reset;
	
	/**
	 * Mirrors the switch image. It starts true until server data arrives and is read by check,
	 * getSettingInfo and getAlertMessage.
	 */
	private boolean switchState = true;
	/**
	 * Holds the settings last received from the server or adopted after a successful save;
	 * mSettingInfo holds the settings most recently sent for saving.
	 */
	private YingJingInfo mYingJingInfo = null;
	private YingJingInfo mSettingInfo = null;
	
	@Override
	protected void loadViewLayout() {
		this.setTitleViewVisibility(false);
		setContentView(R.layout.yingjing_setting_activity);
	}

	@Override
	protected void findView() {

		switch_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.switch_iv);
		
		setting_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.setting_panel);
		// The panel constructor looks up its three rows inside setting_panel, so it needs the
		// layout already set.
		settingPanel = new SettingPanel(setting_panel);
		
		setting_btn_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.setting_btn_panel);
		
		yingjingUnableAlert_tv = (TextView) findViewById(com.telsaren.lottery.R.id.yingjingUnableAlert_tv);
		unsetting_normalAlert_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.unsetting_normalAlert_ll);
		yingjing_setting_alert_info_tv = (TextView) findViewById(com.telsaren.lottery.R.id.yingjing_setting_alert_info_tv);
		
		
		btn_save = (Button) findViewById(com.telsaren.lottery.R.id.btn_save);
		btn_reset = (Button) findViewById(com.telsaren.lottery.R.id.btn_reset);
		
	}

	@Override
	protected void setListener() {

		switch_iv.setOnClickListener(this);
		
		btn_save.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		
		this.setTitleViewVisibility(false);
		getYingJingInfo();
	}

	
	 //查询获取盈警设置
    private void getYingJingInfo(){
   	 
   	 TransactionHandler handler = new TransactionHandler(){
			
			@Override
			public void handleMessage(int startId, int endId, int type,
					Object resultObj) {
				dismissProgressDialog();
				
				// Only type 0 is handled as a result; any other type just closes the progress
				// dialog.
				if (type == 0){
					
					//接收结果json 并保存起来
					mYingJingInfo = BaseJsonParser.parseJsonToBean(resultObj.toString(), YingJingInfo.class);
					// setView ignores null, so if parsing yields null the screen keeps its current
					// state.
					setView(mYingJingInfo);
					
				}
			}
			
			@Override
			public void handleError(int startId, int endId, int type, Object arg) {
				dismissProgressDialog();
			}
		}; 
		
		showProgressDialog("正在获取盈警设置信息");
		// Both callbacks dismiss the dialog shown just above.
		getService().doGetYingJingSettingInfo(handler);
   }
    
    private void saveYingJingSetting(YingJingInfo yingJingInfo){
    	
    	TransactionHandler handler = new TransactionHandler(){

			@Override
			public void handleMessage(int startId, int endId, int type,
					Object resultObj) {

				// getBoolean and getString throw JSONException when a key is missing, which lands
				// in the catch and shows the failure toast. A false success shows nothing.
				if (type == 0){
					try {
						JSONObject resultJSON = new JSONObject(resultObj.toString());
						boolean success = resultJSON.getBoolean("success");
						String msg = resultJSON.getString("msg");
						if (success){
							
							// The saved info is adopted and redrawn only when the switch is off;
							// with it on, mYingJingInfo stays as it was.
							if(!switchState){
								if(mSettingInfo != null){
									mYingJingInfo = mSettingInfo;
									setView(mYingJingInfo);
								}
							}
							ToastManager.showShortToast(YingJingSettingActivity.this, msg);
						}
						
					}catch(JSONException e){
						e.printStackTrace();
						ToastManager.showShortToast(YingJingSettingActivity.this, "保存失败");
					}
				}
			}

			@Override
			public void handleError(int startId, int endId, int type,
					Object arg) {
				ToastManager.showShortToast(YingJingSettingActivity.this, "保存失败");
			}};
			
		getService().doSetYingJing(handler, yingJingInfo);
    }
    
	/**
	 * Re-derives switchState from isSettedWaring, then updates the image, the row contents and the
	 * panel's enable flag, so rows refuse taps while the switch is off.
	 */
	public void setView(YingJingInfo yingJingInfo){
		if(yingJingInfo != null){

			
			yingJingInfo.getIsWaring();
			switchState =  yingJingInfo.isSettedWaring();
			
			setSwitchState(switchState);
			
			settingPanel.setView(yingJingInfo);
			settingPanel.setEnable(switchState);
		}
	}
    

	@Override
	protected void onClickEvent(View view) {

		int id = view.getId();
		
		switch (id) {
		case com.telsaren.lottery.R.id.btn_reset:
			// Clears all three inputs but keeps the selected row and the panel's style and circle
			// codes.
			settingPanel.reset();
			
			break;
			
		case com.telsaren.lottery.R.id.btn_save:
			
			// With the switch off, check returns true at once, so turning warnings off saves
			// without any input.
			if(settingPanel.check()){
				mSettingInfo = settingPanel.getSettingInfo();
				saveYingJingSetting(mSettingInfo);
			}
			
			break;
	
		case com.telsaren.lottery.R.id.switch_iv:
			// The tag is set only by setSwitchState, so taps before the first setView find null
			// and are ignored.
			Boolean checkState = (Boolean)view.getTag();
			if(checkState == null){
				break;
			}
			// If mYingJingInfo is null the flag flips but the image is not redrawn; otherwise the
			// flipped value is written as "1" or "0" and setView re-derives the state from it.
			switchState = !checkState;
			if(mYingJingInfo != null){
				mYingJingInfo.setIsWaring(switchState ? "1" : "0");
				setView(mYingJingInfo);
			}
			break;
			
			
		default:
			break;
		}
	}

	/**
	 * The tag stores the boolean that onClickEvent reads back. The bitmap is decoded again on
	 * every call.
	 */
	private void setSwitchState(boolean selected){
		
		if(selected){
			
			switch_iv.setTag(true);
			Bitmap switch_on_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.auto_login_on);
			switch_iv.setImageBitmap(switch_on_bitmap);
			
		}else{
			
			switch_iv.setTag(false);
			Bitmap switch_off_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.auto_login_off);
			switch_iv.setImageBitmap(switch_off_bitmap);
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		this.releaseViewBitmap(switch_iv);
		
	}
	
	/**
	 * Owns the three rows, the row chosen by tapping, and the waringStyle and circle codes that
	 * getSettingInfo sends.
	 */
	class SettingPanel implements View.OnClickListener{
		
		
		
		boolean enable = false;
		private LinearLayout rootView;
		/**
		 * Both codes start as TYPE_NONE ("-1") until setView or a row tap replaces them.
		 */
		String waringStyle = TYPE_NONE;  	  //警告方式
		String circle = TYPE_NONE;       	  //周月
		
		
		public static final String TYPE_NONE = "-1";
		// 周月计算
		static final String WS_TYPE_DAYS = "0";
		public static final String WS_TYPE_ONCE = "1";
		//周期
		public static final String C_TYPE_WEEK = "0";
		public static final String C_TYPE_MONTH = "1";
		
		//设置类型
		public static final String SETTING_TYPE_WEEK = "0";
		public static final String SETTING_TYPE_MONTH = "1";
		public static final String SETTING_TYPE_ONCE = "2";
		
		private RelativeLayout week_bet_setting_panel;
		private SettingItemPanel weekSettingPanel;
		
		private RelativeLayout month_bet_setting_panel;
		private SettingItemPanel monthSettingPanel;
		
		private RelativeLayout once_bet_setting_panel;
		private SettingItemPanel onceSettingPanel;
	
		/**
		 * Only row taps update this; setView does not, so after loading, the first tap on any row
		 * still counts as a change.
		 */
		String currentSelectedType = null;
		
		public SettingPanel(LinearLayout rootView){
			
			this.rootView = rootView;
			
			//week_bet_setting_panel
			week_bet_setting_panel = (RelativeLayout) rootView.findViewById(com.telsaren.lottery.R.id.week_bet_setting_panel);
			weekSettingPanel = new SettingItemPanel(week_bet_setting_panel, SETTING_TYPE_WEEK);
			//month_bet_setting_panel
			month_bet_setting_panel = (RelativeLayout) rootView.findViewById(com.telsaren.lottery.R.id.month_bet_setting_panel);
			monthSettingPanel = new SettingItemPanel(month_bet_setting_panel, SETTING_TYPE_MONTH);
			//once_bet_setting_panel
			once_bet_setting_panel = (RelativeLayout) rootView.findViewById(com.telsaren.lottery.R.id.once_bet_setting_panel);
			onceSettingPanel = new SettingItemPanel(once_bet_setting_panel, SETTING_TYPE_ONCE);
			
			
			week_bet_setting_panel.setOnClickListener(this);
			month_bet_setting_panel.setOnClickListener(this);
			once_bet_setting_panel.setOnClickListener(this);
			
			
		}
	

		
		
		@Override
		public void onClick(View v) {
			
			// enable follows the switch through setView, so taps are refused while warnings are
			// off.
			if(!enable){
			    ToastManager.showShortToast(YingJingSettingActivity.this, "请先开启盈警设置");
				return;
			}
			
			int id = v.getId();
			
			switch (id) {
			case com.telsaren.lottery.R.id.week_bet_setting_panel:
				
				// Tapping the row that is already current returns early, so its input is not
				// wiped.
				if(SETTING_TYPE_WEEK.equals(currentSelectedType)){
					return;
				}else{
					currentSelectedType = SETTING_TYPE_WEEK;
				}
				setItemSelect(SETTING_TYPE_WEEK);
				
				break;
				
			case com.telsaren.lottery.R.id.month_bet_setting_panel:
				
				if(SETTING_TYPE_MONTH.equals(currentSelectedType)){
					return;
				}else{
					currentSelectedType = SETTING_TYPE_MONTH;
				}
				setItemSelect(SETTING_TYPE_MONTH);
				
				break;
				
			case com.telsaren.lottery.R.id.once_bet_setting_panel:
				if(SETTING_TYPE_ONCE.equals(currentSelectedType)){
					return;
				}else{
					currentSelectedType = SETTING_TYPE_ONCE;
				}
				setItemSelect(SETTING_TYPE_ONCE);
				
				break;
				
	
			default:
				break;
			}
			
		}
		
		/**
		 * Deselects every row, selects one, and empties all inputs. For example, week sets
		 * waringStyle "0" and circle "0"; once sets waringStyle "1" and leaves circle as it was.
		 */
		private void setItemSelect(String itemType){
			
			weekSettingPanel.setUnSelected();
			monthSettingPanel.setUnSelected();
			onceSettingPanel.setUnSelected();
			
			if(itemType.endsWith(SETTING_TYPE_WEEK)){
				weekSettingPanel.setSelected();
				onceSettingPanel.reset();
				monthSettingPanel.reset();
				weekSettingPanel.reset();
				
				waringStyle = WS_TYPE_DAYS;
				circle = C_TYPE_WEEK ;
				
			}else if(itemType.endsWith(SETTING_TYPE_MONTH)){
				monthSettingPanel.setSelected();
				onceSettingPanel.reset();
				weekSettingPanel.reset();
				monthSettingPanel.reset();

				waringStyle = WS_TYPE_DAYS; 
				circle = C_TYPE_MONTH;
			}
			else if(itemType.endsWith(SETTING_TYPE_ONCE)){
				onceSettingPanel.setSelected();
				weekSettingPanel.reset();
				monthSettingPanel.reset();
		
				waringStyle = WS_TYPE_ONCE;
				onceSettingPanel.reset();
			}
		}
		
		
		public void setEnable(boolean enable) {
			this.enable = enable;
		}

	

		public void reset(){
			weekSettingPanel.reset();
			monthSettingPanel.reset();
			onceSettingPanel.reset();
		}
		
		public void setView(YingJingInfo yingJingInfo){
			
			// Overwrites the panel codes from the server. Style "0" with circle "0" picks the week
			// row, and with circle "1" the month row, both showing the budget money. Style "1"
			// picks the once row showing the percent. Anything else picks no row.
			String waringStyle = yingJingInfo.getWaringStyle();
			String circle = yingJingInfo.getCircle();
			this.waringStyle = waringStyle;
			this.circle = circle;
			String money = yingJingInfo.getBudgetMoney();
			String percent = yingJingInfo.getPercent();
			
			SettingItemPanel currentItemPanel = null;
			
			if(WS_TYPE_DAYS.equals(waringStyle)){
				
				if(C_TYPE_WEEK.equals(circle)){
					currentItemPanel = weekSettingPanel;
				}else if(C_TYPE_MONTH.equals(circle)){
					currentItemPanel = monthSettingPanel;
				}else{
					money = null;
				}
				
			}else if(WS_TYPE_ONCE.equals(waringStyle)){
				currentItemPanel = onceSettingPanel;
				money = percent;
			}else{
				money = null;
			}
			
			//设置选中状态
			if(yingJingInfo.isSettedWaring()){
				if(currentItemPanel != null){
					currentItemPanel.setSelected();
				}
			}else{
				if(currentItemPanel != null){
					currentItemPanel.setUnSelected();
				}	
			}
			//设置值
			if(currentItemPanel != null){
				currentItemPanel.setValue(money);
			}
			
		}
		
		
		/**
		 * Validates only the selected row, checked in the order week, month, once. Week and month
		 * just need non-empty text. For once, "50" passes, while "0", "100" or "abc" fail with a
		 * toast. No selected row gives a toast and false.
		 */
		public boolean check(){
			
			boolean isChecked = false;
			
			boolean isSelectWeek = weekSettingPanel.isSelected();
			boolean isSelectMonth = monthSettingPanel.isSelected();
			boolean isSelectOnce = onceSettingPanel.isSelected();
			
			if(!switchState){
				isChecked = true;
				return isChecked;
			}
			
			if(isSelectWeek){
				
				isChecked = weekSettingPanel.check();
			
			}else if(isSelectMonth){
				
				isChecked = monthSettingPanel.check();
				
			}else if(isSelectOnce){
				
				isChecked = onceSettingPanel.check();
				if(isChecked){
					int percent;
					try {
						percent = Integer.valueOf(onceSettingPanel.getSetValue());
					} catch (NumberFormatException e) {
						ToastManager.showShortToast(YingJingSettingActivity.this, "请输入0-100之间的数");
						return false;
					}
					if(percent <= 0 || percent >= 100){
						ToastManager.showShortToast(YingJingSettingActivity.this, "请输入0-100之间的数");
						return false;
					}
				}
				
			}else{
			    ToastManager.showShortToast(YingJingSettingActivity.this, "请选择一条完成设置");
			}
			return isChecked;
		}


		/**
		 * Takes the budget from the week or month row according to circle, and always takes the
		 * percent from the once row; empty text becomes "0". Example: circle "1", month row "300",
		 * once row empty gives budget "300" and percent "0".
		 */
		public YingJingInfo getSettingInfo() {

			YingJingInfo info = new YingJingInfo();
			String is_waring = switchState ? "1" : "0";  		   	  //是否开启,否0,是1		
			String budget_money;                     //预算
			String percent;             //%比
			
			String money = "";
			if ("0".equals(circle)){
				money = weekSettingPanel.getSetValue();
			}else if ("1".equals(circle)){
				money = monthSettingPanel.getSetValue();
			}
			
			if (money.equals("")) money = "0";
			budget_money = money;
			
			money = onceSettingPanel.getSetValue();
			if (money.equals("")) money = "0";
			percent = money;
			
			info.setIsWaring(is_waring);
			info.setWaringStyle(waringStyle);
			info.setCircle(circle);			
			info.setBudgetMoney(budget_money);
			info.setPercent(percent);
			
			return info;
		}
		
		
		/**
		 * Wraps one row's EditText; type decides the wording of the alert text shown while it is
		 * edited.
		 */
		class SettingItemPanel implements TextWatcher{
			
			RelativeLayout rootView;
			EditText editText;
			boolean isSelected = false;
			String type = ""; //设置类型
			
			public SettingItemPanel(RelativeLayout rootView, String type){
				super();
				editText = (EditText) rootView.findViewById(com.telsaren.lottery.R.id.editText);
				
				this.rootView = rootView;
				this.type = type;
				// Runs after editText is found, so each row starts unselected and unclickable.
				setUnSelected();
				
				editText.addTextChangedListener(this);
			}
		
			/**
			 * 获取输入的值
			 * @return
			 */
			public String getSetValue(){
				
				String content = editText.getText().toString();
				return content;
			}
			
			public void setValue(String value){
				editText.setText(value.toString());
			}


			public void setSelected(){
				isSelected = true;
				
				rootView.setSelected(true);
				// setUnSelected never resets focusable, only clickable and focus.
				editText.setFocusable(true);
				editText.setClickable(true);
				if(!editText.hasFocus()){
					editText.requestFocus();
				}
			}
			
			public void setUnSelected(){
				isSelected = false;
				
				rootView.setSelected(false);
				editText.setClickable(false);
				if(editText.hasFocus()){
					editText.clearFocus();
				}
			}
			
			private void reset(){
				editText.setText("");
			}
			
			public boolean isSelected(){
				return isSelected;
			}
			
			public boolean check(){
				
				String setValue = getSetValue();
				
				if(TextUtils.isEmpty(setValue)){
					
					ToastManager.showShortToast(YingJingSettingActivity.this, "请设置一个值");
					return false;
				}
				return true;
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}


			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}


			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// Keeps the cursor at the end after every change, including programmatic setText
				// calls.
				editText.setSelection(content.length());
				
				String alertMessage = getAlertMessage(content);
				// All rows write to the same info text view, so the row edited last decides the
				// message.
				yingjing_setting_alert_info_tv.setText(alertMessage);
				
			}
			
			private String getAlertMessage(String content){
				String alertMessage = "";
				
				// With the switch off, this shows the two disabled-state views and returns an
				// empty string, which blanks the info text.
				if(switchState){
					yingjingUnableAlert_tv.setVisibility(View.GONE);
					
					unsetting_normalAlert_ll.setVisibility(View.GONE);
					
					if(TextUtils.isEmpty(content)){
						// Empty input is shown as "--" in the message; for example, an empty week
						// row reads "当周内投注金额超出--元，会警告哦~".
						content = "--";
					}
					
					if(type.endsWith(SETTING_TYPE_WEEK)){
						alertMessage += "当周内投注金额超出" + content + "元，会警告哦~";
					}else if(type.endsWith(SETTING_TYPE_MONTH)){
						alertMessage += "当月内投注金额超出" + content + "元，会警告哦~";
					}else if(type.endsWith(SETTING_TYPE_ONCE)){
						alertMessage += "一次投注金额超出账户余额的" + content + "%，会警告哦~";
					}
					
				}else{
					yingjingUnableAlert_tv.setVisibility(View.VISIBLE);
					unsetting_normalAlert_ll.setVisibility(View.VISIBLE);
				}
				
				return alertMessage;
			}
		}
	}

}
