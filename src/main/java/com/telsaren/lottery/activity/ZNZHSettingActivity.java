/*
 * Lets the user build a profit-driven chase plan over several lottery periods, adjust it and
 * submit it. The ZuiHaoSettingInfo from the intent is the shared state: the plan dialog writes its
 * settings into it, it computes the per-period multiples, and setInfo turns
 * afterSetting_MultipleList into the rows of list, each carrying cumulative cost and profit, which
 * the adapter shows. Editing one row's multiple changes that list and reruns setInfo, so every
 * later row's totals follow. A countdown listener shows the time left in the current period and,
 * when it ends, polls for the next period, renumbers the rows and restarts the countdown; the
 * confirm button hands the plan to toBet.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.ZNZHListViewAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.data.casino.CasinoValue;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.ZnzhItemInfo;
import com.telsaren.newlottery.serializable.ZuiHaoSettingInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CountDownTimeManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.DialogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盈利追号方案设置界面
 */
public class ZNZHSettingActivity extends SubBaseActivity {
	private ListView mListView;
	private Button bt_jihuashezhi;
	private Button bt_queding;
	private ZuiHaoSettingInfo settingInfo;
	/**
	 * Rows shown by the adapter. setInfo clears and refills this same instance rather than
	 * assigning a new list, and each refill is followed by notifyDataSetChanged.
	 */
	private ArrayList<ZnzhItemInfo> list = new ArrayList<ZnzhItemInfo>();
	private TextView tv_zhuihaoqishu, tv_totalCost,tv_countDownTime;
	private AlertDialog checkPasswordDialog = null;
	private ZNZHListViewAdapter adapter;
	/**
	 * Inclusive bounds that checkValue applies to a single row's multiple in the row edit dialog;
	 * 0 is accepted.
	 */
	int minValue = 0;
	int maxValue = 9999;
	private boolean isYLC;//是否为YLC投注的标识
	private CasinoValue iCasinoValue;//YLC投注参数
	//盈利追号的进行中各种数据
	private EditText dialogEtQishu, dialogEtBeishu;
	/**
	 * Step counters for the plan dialog. Each step handler first reloads them from the field text,
	 * so the stored value only matters when the text does not parse.
	 */
	private int dialogQishu = 10, dialogBeishu = 1;
	/**
	 * et_0_0 belongs to mode 0, et_1_0 to et_1_2 to mode 1, and et_2_0 to mode 2, as
	 * setEditTextFocus and settingBack use them.
	 */
	private EditText et_0_0,et_1_0,et_1_1,et_1_2,et_2_0;
	/**
	 * Index i is the value stored in settingInfo.SETTINGBY_TYPE; the three buttons are kept
	 * mutually exclusive by onCheckedChangeListener rather than by a group.
	 */
	private RadioButton[] rbYingjingshezhi = new RadioButton[3];
	private CheckBox cbTingzhui;
	private EditText etTingzhuiJiangjin;
	private TextWatcher textWatcher;
	/**
	 * colorYellow marks inputs of the active mode and the checked stop option; colorGray marks
	 * inactive ones.
	 */
	private static int colorGray = 0xff7c7c7c;
	private static int colorYellow = 0xffff8000;
	/**
	 * Shared by cb_tingzhui and the three radio buttons. For the checkbox it only recolors the
	 * stop amount field and leaves it editable; for a radio button it clears the others, keeps the
	 * touched one checked and enables only its mode's inputs.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(buttonView.getId() == R.id.cb_tingzhui){
				//改变字体颜色
				if(isChecked){
					etTingzhuiJiangjin.setTextColor(colorYellow);
				}else{
					etTingzhuiJiangjin.setTextColor(colorGray);
				}
			}else{
				//去除其他选中
				for(int i=0;i<rbYingjingshezhi.length;i++){
					// The listener is removed before unchecking so setChecked(false) and the
					// setChecked(true) below do not call back into this method while it is
					// running.
					rbYingjingshezhi[i].setOnCheckedChangeListener(null);
					rbYingjingshezhi[i].setChecked(false);
				}
				// The loop above also unchecked the touched button, so it is checked again here.
				buttonView.setChecked(true);
				//改变输入框有效
				setEditTextFocus(buttonView.getId());
				//重设监听器
				for(int i=0;i<rbYingjingshezhi.length;i++){
					rbYingjingshezhi[i].setOnCheckedChangeListener(this);
				}
			}
		}
	};
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.znzh_setting_layout);
	}
	@Override
	protected void findView() {
		tv_countDownTime = (TextView) findViewById(R.id.tv_countDownTime);
		bt_jihuashezhi = (Button) findViewById(R.id.bt_jihuashezhi);
		mListView = (ListView) findViewById(R.id.listview);
		tv_zhuihaoqishu = (TextView) findViewById(R.id.tv_zhuihaoqishu);
		tv_totalCost = (TextView) findViewById(R.id.tv_totalCost);
		bt_queding = (Button) findViewById(R.id.bt_queding);
	}
	@Override
	protected void setListener() {
		bt_jihuashezhi.setOnClickListener(this);
		bt_queding.setOnClickListener(this);
	}
	@Override
	protected void initData() {
		setCenterTitle(R.string.yinglijihua);
		setTitleLeftButtonVisibility(true);
		// The settings extra must be present: the countdown callbacks, initListData, setInfo and
		// the plan dialog all read settingInfo without a null check.
		settingInfo = (ZuiHaoSettingInfo) getIntent().getSerializableExtra(ZuiHaoSettingInfo.ZH_SETTING_INFO);
		isYLC = getIntent().getBooleanExtra(YLC11to5BetActivity.YLCFLAG, false);
		iCasinoValue = (CasinoValue) getIntent().getSerializableExtra(YLC11to5BetActivity.I_CASINO_VALUE);
		// The countdown listener is registered first, the rows are then built from any plan
		// already stored in settingInfo, and the plan dialog opens on top.
		setCountDownTv();
		initListData();
		showJiHuaSheZhiPanel();
	}
	CountDownTimeManager.CountDownListener countDownListener;
	/**
	 * Only the listener is set here; refreshData is where this screen restarts the countdown after
	 * a period closes.
	 */
	private void setCountDownTv(){
		//倒计时监听
		countDownListener = new CountDownTimeManager.CountDownListener() {
			
			@Override
			public void onTick(long duration) {
				
				//时间转换
				String[] timeStamp = CountDownTimeManager.getRemainHMS(duration);
				//距当前期截止
				String htmlColorStr = CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", "距 ")
						+CPBCharSequenceTool.getHtmlStrByColor("#bb0000", settingInfo.getCurrentPeriodShowNumber())
						+CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 期截止 ");
				// Index 0 is labelled hours, 1 minutes and 2 seconds. For {"00","05","30"} the
				// text ends "05 分 30 秒"; for {"01","05","30"} the hour part is shown too.
				if("00".equals(timeStamp[0])){
					htmlColorStr += CPBCharSequenceTool.getHtmlStrByColor("#bb0000", timeStamp[1]) +
							CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 分 ")+
							CPBCharSequenceTool.getHtmlStrByColor("#bb0000", timeStamp[2])+
							CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 秒");
				}else {
					htmlColorStr += CPBCharSequenceTool.getHtmlStrByColor("#bb0000", timeStamp[0]) +
							CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 时 ")+
							CPBCharSequenceTool.getHtmlStrByColor("#bb0000", timeStamp[1])+
							CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 分 ")+
							CPBCharSequenceTool.getHtmlStrByColor("#bb0000", timeStamp[2])+
							CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 秒");
				}
				tv_countDownTime.setText(Html.fromHtml(htmlColorStr));
			}
			
			@Override
			public void onFinish() {
				//已截止,正在获取期次
				String htmlColorStr =CPBCharSequenceTool.getHtmlStrByColor("#bb0000", settingInfo.getCurrentPeriodShowNumber())
						+CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", "期已截止,正在获取期次");
				tv_countDownTime.setText(Html.fromHtml(htmlColorStr));
				// When the period closes, the next period is requested so the plan can be moved
				// onto it.
				refreshData(settingInfo.lotteryType);
				
			}
		};
		CountDownTimeManager.getInstance().setCountDownListener(countDownListener);
	}
	@Override
	public void finish() {
		// The countdown manager is a singleton, so its listener is cleared before finishing;
		// otherwise later ticks would still reach this closed screen's views.
		CountDownTimeManager.getInstance().setCountDownListener(null);
		countDownListener = null;
		super.finish();
	}
	/**
	 * Checks a row multiple against 0..9999. Both failures toast; only the upper one rewrites the
	 * field. Typing 12345 sets the text to 9999, which runs the watcher again and then passes.
	 */
	private boolean checkValue(int value, EditText et) {
		if (value < minValue) {
			ToastManager.showShortToast(ZNZHSettingActivity.this, "最小值为" + minValue);
			return false;
		} else if (value > maxValue) {
			ToastManager.showShortToast(ZNZHSettingActivity.this, "最大值为" + maxValue);
			et.setText(maxValue + "");
			return false;
		} else {
			return true;
		}
	}
	private void initListData(){
		// A null result means no plan can be computed from the stored settings, so the rows stay
		// empty until the plan dialog succeeds.
		ArrayList<Integer> multiples = settingInfo.getMultiplesBySettedTypeData();
		if(multiples!=null){
			settingInfo.afterSetting_MultipleList = multiples;
			setInfo(settingInfo.afterSetting_MultipleList);
		}
		adapter = new ZNZHListViewAdapter(ZNZHSettingActivity.this, list);
		mListView.setAdapter(adapter);
		adapter.setOnMultipleChangeListener (new ZNZHListViewAdapter.OnMultipleChangeListener() {
			@Override
			public void onMultipleChange(int position, int multiple) {
				// Remove then add at the same index replaces one multiple; setInfo then recomputes
				// every row, because each later row's cumulative cost includes this one.
				settingInfo.afterSetting_MultipleList.remove(position);
				settingInfo.afterSetting_MultipleList.add(position, multiple);
				setInfo(settingInfo.afterSetting_MultipleList);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onPopupDia(final int aPosition, final int multiple,final ZnzhItemInfo info) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(ZNZHSettingActivity.this);
				builder.setCancelable(false);
				checkPasswordDialog = builder.create();
				checkPasswordDialog.setCanceledOnTouchOutside(true);
				LinearLayout inputDia = (LinearLayout) (View.inflate(ZNZHSettingActivity.this, R.layout.znzh_edit_dialog, null));
				final EditText et = (EditText) inputDia.findViewById(R.id.znzh_edit_beishu_input);
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard request waits 400 ms so it runs after show() below has put the
				// dialog on screen.
				et.postDelayed(new Runnable() {
					@Override
					public void run() {
						et.setFocusableInTouchMode(true);
						et.requestFocus();
						imm.showSoftInput(et, 0);
					}
				}, 400);
				// The starting value is set before the watcher is attached at the
				// addTextChangedListener call, so filling it does not trigger range checks or
				// toasts.
				et.setText(multiple + "");
				et.setSelection(String.valueOf(multiple).length());

				textWatcher = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String tmpStr = s.toString();
						if (!TextUtils.isEmpty(tmpStr)) {
							et.setSelection(tmpStr.length());
							int value = Integer.parseInt(tmpStr);
							if (checkValue(value, et)) {
								et.setSelection(String.valueOf(value).length());
							}
						} else {
							// An empty field is only reported; OK then treats it as 0.
							ToastManager.showShortToast(ZNZHSettingActivity.this, "最小值为" + minValue);
						}
					}
				};
				inputDia.findViewById(R.id.znzh_iv_beishu_jian).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Empty text counts as 0, so from empty or 0 the result is -1, which
						// checkValue rejects, leaving the field unchanged; the minus button
						// therefore stops at 0.
						int value = (TextUtils.isEmpty(et.getText()) ? 0 : Integer.parseInt(et.getText().toString())) - 1;
						if (checkValue(value, et)) {
							et.setText(value + "");
						}
					}
				});
				inputDia.findViewById(R.id.znzh_iv_beishu_jia).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// From 9999 the result is 10000, which checkValue rejects and rewrites to
						// 9999, so the plus button stops at the maximum.
						int value = (TextUtils.isEmpty(et.getText()) ? 0 : Integer.parseInt(et.getText().toString())) + 1;
						if (checkValue(value, et)) {
							et.setText(value + "");
						}
					}
				});
				((TextView)(inputDia.findViewById(R.id.znzh_edit_tv_xu))).setText((aPosition+1)+"");
				((TextView)(inputDia.findViewById(R.id.znzh_edit_tv_qishu))).setText(info.getPeriodShowNumber()+"期");
				et.addTextChangedListener(textWatcher);
				Button cancleBt = (Button) inputDia.findViewById(R.id.znzh_edit_bt_cancle);
				Button quedingBt = (Button) inputDia.findViewById(R.id.znzh_edit_bt_queding);

				// The title feature has to be requested before the dialog is shown.
				checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				checkPasswordDialog.setView(inputDia);
				checkPasswordDialog.show();
				et.requestFocus();
				cancleBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkPasswordDialog.dismiss();
					}
				});
				quedingBt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Empty counts as 0, which passes the range check, so a row can be saved
						// with multiple 0.
						int value = TextUtils.isEmpty(et.getText()) ? 0 : Integer.parseInt(et.getText().toString());
						if (!checkValue(value, et)) {
							return;
						}
						// Calls the same listener's onMultipleChange, so the row and all totals
						// update exactly as for an in-list change.
						onMultipleChange(aPosition, value);
						checkPasswordDialog.dismiss();
					}
				});
				
			}
		});
		
	}
	/**
	 * Rebuilds every row from multipleList in order. Row 0 takes the current period number; each
	 * later row takes what the previous row reports as its next number. The running cost and
	 * profit chain from row to row, so the whole list is always recomputed rather than patched.
	 */
	public void setInfo(ArrayList<Integer> multipleList) {
		list.clear();
		for (int i = 0; i < multipleList.size(); i++) {
			ZnzhItemInfo childInfo = new ZnzhItemInfo();
			int multiple = multipleList.get(i);
			childInfo.setLotteryType(settingInfo.lotteryType);
			childInfo.setPlayType(settingInfo.playType);
			childInfo.setBetCount(settingInfo.betCount);
			childInfo.setMultiple(multiple);
			childInfo.setMaxJj(settingInfo.maxBouns);
			childInfo.setMinJj(settingInfo.minBouns);
			int singlecost;
			int accumulateCost;
			String nextShowNumber;
			if (i == 0) {
				nextShowNumber = settingInfo.getCurrentPeriodShowNumber();
				// Cost per row is betCount × 2 × multiple. With betCount 3 and multiples [1, 2],
				// row 0 costs 6 (cumulative 6) and row 1 costs 12 (cumulative 18).
				singlecost = childInfo.getBetCount()*2 * childInfo.getMultiple();
				accumulateCost = singlecost;
			} else {
				nextShowNumber =list.get(i-1).getNextShowNumber();
				singlecost =childInfo.getBetCount()*2 * childInfo.getMultiple();
				accumulateCost = singlecost + list.get(i - 1).getAccumulateCost();
			}
			// Profit assumes a win in this period only: multiple × bonus minus everything spent up
			// to and including this row. With bonus 10 on both bounds, row 0 above gives 10 − 6 =
			// 4 and row 1 gives 20 − 18 = 2.
			int minWon = childInfo.getMultiple()*childInfo.getMinJj()- accumulateCost;
			int maxWon = childInfo.getMultiple()*childInfo.getMaxJj()- accumulateCost;
			String profitStr;
			// Equal bounds give a plain number; otherwise the min and max are shown as colored
			// HTML lines joined by "至".
			if (minWon == maxWon) {
				profitStr = minWon + "";
			} else {
				profitStr = CPBCharSequenceTool.getHtmlStrByColor("#ff0000", minWon +"")+"<br>"
						+CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", "至")+"<br>"
						+CPBCharSequenceTool.getHtmlStrByColor("#ff0000", maxWon+"");
			}
			// The cast truncates toward zero: 4/6 gives 66%, 2/18 gives 11%, and a negative profit
			// gives a negative rate.
			int maxProfitRate = (int) ((float) maxWon / accumulateCost*100);
			int minProfitRate = (int) ((float) minWon / accumulateCost*100);
			String profitRateStr;
			if (minProfitRate == maxProfitRate) {
				profitRateStr = minProfitRate + "%";
			} else {
				profitRateStr = CPBCharSequenceTool.getHtmlStrByColor("#ff0000", minProfitRate + "%")+"<br>"
						+CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", "至")+"<br>"
						+CPBCharSequenceTool.getHtmlStrByColor("#ff0000", maxProfitRate + "%");
			}

			childInfo.setAccumulateCost(accumulateCost);
			childInfo.setProfitStr(profitStr);
			childInfo.setProfitRateStr(profitRateStr);
			childInfo.setPeriodShowNumber(nextShowNumber);
			list.add(childInfo);
		}
		// The total cost label shows the last row's cumulative cost, which is the sum of all row
		// costs.
		tv_zhuihaoqishu.setText(list.size() + "");
		tv_totalCost.setText(list.get(list.size() - 1).getAccumulateCost() + "");

	}
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.bt_jihuashezhi:
			showJiHuaSheZhiPanel();
			break;
		case R.id.bt_queding:
			goToBet();
			break;
		case R.id.ok:
			// An empty period count (settingBack's own check) or one above 1 reaches settingBack.
			if (dialogEtQishu.getText().length() == 0 || Integer.parseInt(dialogEtQishu.getText().toString()) > 1) {
				settingBack();
			} else {
				ToastManager.showLongToast(this, "追号的总期数应大于2");
			}
			break;
		case R.id.cancel:
			// Nothing is saved on cancel; settingInfo is only written in settingBack.
			dismissChooseDialog();
			break;
		case R.id.iv_qishu_jia: 
			// The period count steps between 1 and 100, and the multiple between 1 and 9999, from
			// the value in the field.
			dialogQishu = readStepValue(dialogEtQishu, dialogQishu);
			if(dialogQishu < 100){
				dialogQishu++;
			}
			dialogEtQishu.setText(dialogQishu+"");
			break;
		case R.id.iv_qishu_jian:
			dialogQishu = readStepValue(dialogEtQishu, dialogQishu);
			if(dialogQishu > 1){
				dialogQishu -- ;
			}
			dialogEtQishu.setText(dialogQishu+"");
			break;
		case R.id.iv_beishu_jia:
			dialogBeishu = readStepValue(dialogEtBeishu, dialogBeishu);
			if(dialogBeishu < 9999){
				dialogBeishu++;
			}
			dialogEtBeishu.setText(dialogBeishu+"");
			break;
		case R.id.iv_beishu_jian:
			dialogBeishu = readStepValue(dialogEtBeishu, dialogBeishu);
			if(dialogBeishu > 1){
				dialogBeishu--;
			}
			dialogEtBeishu.setText(dialogBeishu+"");
			break;
		default:
			break;
		}
	}
	private void goToBet(){
		//判断登录 login
		if(!checkToLogin()){
			return;
		}
		if (isYLC) {
			// The YLC path needs at least one row and the casino parameters, or it returns
			// silently (the other path needs the row too).
			if (list.size() == 0 || iCasinoValue == null) {
				return;
			}
			if (settingInfo != null) {
				// Both paths record the row count and the last row's cumulative cost before
				// handing the plan to toBet; only the YLC path also passes the casino parameters.
				settingInfo.afterSetting_betPeriodsCount = list.size();
				settingInfo.totalCost = list.get(list.size()-1).getAccumulateCost();
				settingInfo.toBet(this,iCasinoValue);
			}
		}else {
			if (list.size() == 0) {
				return;
			}
			if (settingInfo != null) {
				settingInfo.afterSetting_betPeriodsCount = list.size();
				settingInfo.totalCost = list.get(list.size()-1).getAccumulateCost();
				settingInfo.toBet(this);
			}
		}
	}
	private ArrayList<Integer> initMultiples(){
		// Collects each row's current multiple into a new list in row order.
		ArrayList<Integer> multiples = new ArrayList<Integer>();
		multiples.clear();
		for(int i=0;i<list.size();i++){
			multiples.add(list.get(i).getMultiple());//倍
		}
		return multiples;
	}
	/**
	 * Fills the dialog from settingInfo each time it opens, so it shows the last saved settings,
	 * not edits that were cancelled. Its buttons route to onClickEvent.
	 */
	private void showJiHuaSheZhiPanel(){
		View view = LayoutInflater.from(this).inflate(R.layout.popup_zhuihao_yingjingjihua, null);
		view.findViewById(R.id.ok).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);

		dialogEtQishu = (EditText) view.findViewById(R.id.dialog_et_qishu);
		dialogEtBeishu = (EditText) view.findViewById(R.id.dialog_et_beishu);
		dialogEtQishu.setText(settingInfo.totalSettingPeriodCount+"");
		dialogQishu = settingInfo.totalSettingPeriodCount;
		dialogEtBeishu.setText(settingInfo.startMultiple+"");
		view.findViewById(R.id.iv_qishu_jia).setOnClickListener(this);
		view.findViewById(R.id.iv_qishu_jian).setOnClickListener(this);
		view.findViewById(R.id.iv_beishu_jia).setOnClickListener(this);
		view.findViewById(R.id.iv_beishu_jian).setOnClickListener(this);		
		et_0_0 = (EditText) view.findViewById(R.id.et_0_0);
		et_0_0.setText(settingInfo.minYinglilv+"");
		et_1_0 = (EditText) view.findViewById(R.id.et_1_0);
		et_1_0.setText(settingInfo.prePeriodCount+"");
		et_1_1 = (EditText) view.findViewById(R.id.et_1_1);
		et_1_1.setText(settingInfo.preYinglilv+"");
		et_1_2 = (EditText) view.findViewById(R.id.et_1_2);
		et_1_2.setText(settingInfo.afterYinglilv+"");
		et_2_0 = (EditText) view.findViewById(R.id.et_2_0);
		et_2_0.setText(settingInfo.minYingliMoney+"");
		int[] rbIds = {
				R.id.rb_yingjingshezhi_0,
				R.id.rb_yingjingshezhi_1,
				R.id.rb_yingjingshezhi_2,
		};
		for(int i=0;i<rbYingjingshezhi.length;i++){
			rbYingjingshezhi[i] = (RadioButton) view.findViewById(rbIds[i]);
			rbYingjingshezhi[i].setOnCheckedChangeListener(onCheckedChangeListener);
		}
		// Listeners are attached before this call, so when checking changes the button's state the
		// listener runs setEditTextFocus for the stored mode. SETTINGBY_TYPE has to be 0, 1 or 2.
		rbYingjingshezhi[settingInfo.SETTINGBY_TYPE].setChecked(true);
		cbTingzhui = (CheckBox) view.findViewById(R.id.cb_tingzhui);
		cbTingzhui.setOnCheckedChangeListener(onCheckedChangeListener);
		etTingzhuiJiangjin = (EditText) view.findViewById(R.id.et_tingzhuijiangjin);
		etTingzhuiJiangjin.setText(settingInfo.stopMoney+"");
		// etTingzhuiJiangjin is assigned before this call because the listener it can trigger
		// recolors that field.
		cbTingzhui.setChecked(settingInfo.isWonStop);
		alertDialog = builder.create();
		alertDialog.show();
		// The view is set on the window after show(), replacing the dialog's own layout, and the
		// window is then widened to full width.
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		//去除dialog 自带的焦点
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
	/**
	 * 选中方式对应的输入框高亮并可编辑，其余置灰禁用
	 */
	public void setEditTextFocus(int id) {
		// All five inputs are greyed and disabled first, then only the chosen mode's inputs are
		// re-enabled; an unknown id leaves all of them disabled.
		et_0_0.setTextColor(colorGray);
		et_1_0.setTextColor(colorGray);
		et_1_1.setTextColor(colorGray);
		et_1_2.setTextColor(colorGray);
		et_2_0.setTextColor(colorGray);
		et_0_0.setEnabled(false);
		et_1_0.setEnabled(false);
		et_1_1.setEnabled(false);
		et_1_2.setEnabled(false);
		et_2_0.setEnabled(false);
		switch (id) {
		case R.id.rb_yingjingshezhi_0:
			et_0_0.setTextColor(colorYellow);
			et_0_0.setEnabled(true);
			break;
		case R.id.rb_yingjingshezhi_1:
			et_1_0.setTextColor(colorYellow);
			et_1_1.setTextColor(colorYellow);
			et_1_2.setTextColor(colorYellow);
			et_1_0.setEnabled(true);
			et_1_1.setEnabled(true);
			et_1_2.setEnabled(true);
			break;
		case R.id.rb_yingjingshezhi_2:
			et_2_0.setTextColor(colorYellow);
			et_2_0.setEnabled(true);
			break;

		default:
			break;
		}
	}
	/**
	 * Returns the field's integer, or current when the text does not parse, such as when it is
	 * empty.
	 */
	private int readStepValue(EditText et, int current) {
		try {
			return Integer.parseInt(et.getText().toString());
		} catch (NumberFormatException e) {
			return current;
		}
	}
	private void dismissChooseDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
	private void settingBack(){
		// Validates in order: period count, start multiple, stop amount, then the chosen mode's
		// own fields. Any failure toasts and returns with the dialog still open, and nothing has
		// been written to settingInfo yet.
		String qishu = dialogEtQishu.getText().toString();
		String beishu = dialogEtBeishu.getText().toString();
		// Only empty text or exactly "0" is rejected here.
		if(TextUtils.isEmpty(qishu) || qishu.equals("0")){
			ToastManager.showLongToast(this, "追号的总期数不能为空！");
			return;
		}
		if(TextUtils.isEmpty(beishu) || beishu.equals("0")){
			ToastManager.showLongToast(this, "起始倍数不能为空！");
			return;
		}
		boolean isTingzhui = cbTingzhui.isChecked();
		String stopMoney = etTingzhuiJiangjin.getText().toString();
		// The stop amount is required only while stopping is checked; if it is unchecked,
		// non-empty text is still stored at the end.
		if (isTingzhui && TextUtils.isEmpty(stopMoney)) {
			ToastManager.showLongToast(this, "停追奖金不能为空！");
			return;
		}
		// If no radio button is checked, the previously stored mode is kept.
		int settingType = settingInfo.SETTINGBY_TYPE;
		for(int i=0;i<rbYingjingshezhi.length;i++){
			RadioButton rbtn = rbYingjingshezhi[i];
			if(rbtn.isChecked()){
				settingType = i;
				break;
			}
		}
		switch (settingType) {
		case 0:
			// Mode 0 only rejects empty text, so a minimum rate of 0 is accepted, unlike the
			// fields of modes 1 and 2.
			if(TextUtils.isEmpty(et_0_0.getText())){
				ToastManager.showLongToast(this, "最低盈利率不能为空！");
				return;
			}else {
				settingInfo.minYinglilv = Integer.parseInt(et_0_0.getText().toString());
			}
			break;
		case 1:
			if(TextUtils.isEmpty(et_1_0.getText()) || "0".equals(et_1_0.getText().toString())){
				ToastManager.showLongToast(this, "期次数量必须是一個大于0的整数！");
				return;
			}
			if(TextUtils.isEmpty(et_1_1.getText()) || "0".equals(et_1_1.getText().toString())){
				ToastManager.showLongToast(this, "盈利率必须是一個大于0的整数！");
				return;
			}
			if(TextUtils.isEmpty(et_1_2.getText()) || "0".equals(et_1_2.getText().toString())){
				ToastManager.showLongToast(this, "盈利率必须是一個大于0的整数！");
				return;
			}
			settingInfo.prePeriodCount = Integer.parseInt(et_1_0.getText().toString());
			settingInfo.preYinglilv = Integer.parseInt(et_1_1.getText().toString());
			settingInfo.afterYinglilv = Integer.parseInt(et_1_2.getText().toString());
			break;
		case 2:
			if(TextUtils.isEmpty(et_2_0.getText()) || "0".equals(et_2_0.getText().toString())){
				ToastManager.showLongToast(this, "最低盈利金額必须是一個大于0的整数！");
				return;
			}
			settingInfo.minYingliMoney = Integer.parseInt(et_2_0.getText().toString());
			break;

		default:
			break;
		}

		// The period count, start multiple and type are stored only once every check has passed.
		settingInfo.SETTINGBY_TYPE = settingType;
		settingInfo.totalSettingPeriodCount = Integer.parseInt(qishu);
		settingInfo.startMultiple = Integer.parseInt(beishu);
		//得到方案的倍数List
		ArrayList<Integer> multipleList = settingInfo.getMultiplesBySettedTypeData();
		if(multipleList != null){
			//如果计算出来的倍数列表长度小于了 总期数(设定期数)
			if(multipleList.size() < settingInfo.totalSettingPeriodCount){
				// If 20 periods were requested and 12 meet the condition, the message reports 12
				// before addUnConformPeriod fills in the remaining periods.
				DialogUtil.createOnlyShowMessageDialog(this, "温馨提示", "符合您设置条件的有"+multipleList.size()+"期，余下不符合设置条件的期次，将做不追号处理。", "知道了").show();
				multipleList = settingInfo.addUnConformPeriod(multipleList);
			}
			// The stop option and amount are only saved when a plan could be computed.
			settingInfo.isWonStop = isTingzhui;
			if (!TextUtils.isEmpty(stopMoney)) {
				settingInfo.stopMoney = Integer.parseInt(stopMoney);
			}
			settingInfo.afterSetting_MultipleList = multipleList;

			// Logs the elapsed milliseconds spent rebuilding the rows and refreshing the list.
			long start = System.currentTimeMillis();
			PalLog.e("AAAAAAAAA",System.currentTimeMillis()+"!!!!!!!!!!!!!!");
			setInfo(settingInfo.afterSetting_MultipleList);
			PalLog.e("AAAAAAAAA",System.currentTimeMillis()-start+"!!!!!!!!!!!!!!---END");
			adapter.notifyDataSetChanged();
			PalLog.e("AAAAAAAAA",System.currentTimeMillis()-start+"!!!!!!!!!!!!!!---END");
		}else {
			DialogUtil.createOnlyShowMessageDialog(this, "温馨提示", "设置过大，无法计算方案，请重新设置。", "知道了").show();
		}
		// Reached both after a new plan and after the too-large message, so the dialog closes in
		// either case.
		dismissChooseDialog();
	}
	/**请求接口 获取最新期次信息*/
	public void refreshData(final int lotteryType){
		// A nonzero code is ignored. A response whose period has no time left, or still has the
		// old number, is requested again at once, until a later period arrives.
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage (int action, int handleType, int code, Object data) {
				if(code != 0){
					return;
				}else {
					// parse returns null on malformed JSON, in which case nothing happens.
					LastPeriodInfo lastPeriodInfo = new LastPeriodInfo().parse(data.toString());
					if(lastPeriodInfo!=null){
						if(lastPeriodInfo.endTimeSecond<=0 ||lastPeriodInfo.periodNumber.equals(settingInfo.currentPeriodNumber)){//如果没有追到下一期
							refreshData(lotteryType);//再试一次试试
						}else {
							//返回了时间--开始追到下一期
							showJieZhiAlertDialog(settingInfo.currentPeriodNumber,lastPeriodInfo.periodNumber);
							settingInfo.currentPeriodNumber = lastPeriodInfo.periodNumber;
							// Rebuilding renumbers every row, since row 0 takes the current period
							// number.
							setInfo(settingInfo.afterSetting_MultipleList);
							adapter.notifyDataSetChanged();
							CountDownTimeManager.getInstance().stopCountDown();
							// The countdown is restarted in milliseconds with a one-second tick;
							// an endTimeSecond of 90 runs 90000 ms. The listener is then attached
							// again.
							CountDownTimeManager.getInstance().startCountDown(lastPeriodInfo.endTimeSecond*1000, 1000);
							CountDownTimeManager.getInstance().setCountDownListener(countDownListener);
						}
					}
				}
			}
			//最后一期请求错误
			@Override
			public void handleError (int action , int handleType, int code, Object data) {
				// A failed request offers a retry instead of polling again on its own.
				showErrorAlertDialog();
			}

		};
		getService().doGetGaoPinLotteryLastPeriodInfo(handler,lotteryType);
	}
	//最后一期请求错误 弹框
	public void showErrorAlertDialog(){
		// The retry button requests again; the cancel button has no listener.
		DialogUtil.createDialog(ZNZHSettingActivity.this, -1, "提示", settingInfo.getCurrentPeriodShowNumber()+"期已截止，最新期次数据获取失败，是否要重新获取？", "重新获取", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				refreshData(settingInfo.lotteryType);
				dialog.dismiss();
			}
		}, null);
	}
	//期次截止 弹框
	public void showJieZhiAlertDialog(String oldNumber,String currentNumber){
		// Only a notice; the positive button just closes it and the negative button has no
		// listener.
		DialogUtil.createDialog(ZNZHSettingActivity.this, -1, "提示", oldNumber+"期已截止，当前为"+currentNumber+"期,请确认期次投注", "知道了", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, null);
	}
	public void showNotSaveAlert(){
		// Confirming calls finish, which also unregisters the countdown listener; settingInfo is
		// not handed back anywhere.
		DialogUtil.createDialog(ZNZHSettingActivity.this, -1, "提示", "放弃盈利追号，当前所有的方案信息将不保存!", "确定", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}, null);
	}
	@Override
	protected void onLeftButtonClick() {
		// The title's left button asks for confirmation before leaving instead of closing at once.
		showNotSaveAlert();
	}
	/**接口返回实体类*/
	public class LastPeriodInfo {
		String periodNumber;//彩期号
		long endTimeSecond; //过期时间  秒

		/**
		 * Fills this instance and returns it; if the text is not JSON or either key is missing,
		 * the org.json getters throw and null is returned.
		 */
		public LastPeriodInfo parse(String lastPeriodInfoStr){
			try {
				JSONObject jb = new JSONObject(lastPeriodInfoStr);
				endTimeSecond = jb.getLong("endTimeSecond");
				periodNumber = jb.getString("periodNumber");
				return this;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
