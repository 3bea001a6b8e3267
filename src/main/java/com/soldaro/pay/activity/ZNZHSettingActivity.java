/*
 * Runs a screen that plans a chase of bets over several periods: it turns the ZuiHaoSettingInfo
 * passed in the intent into one list row per period, with running cost, profit and profit rate,
 * and hands the result to settingInfo.toBet. initData reads the intent, registers a countdown
 * listener on the shared CountDownTimeManager, builds the rows and opens the plan-settings panel.
 * settingBack writes the panel's values into settingInfo and rebuilds the rows through setInfo,
 * and a per-row dialog raised by the adapter changes single multiples the same way. When the
 * countdown ends, refreshData asks the service for the next period and, once it changes, relabels
 * the rows and restarts the countdown.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.data.casino.CasinoValue;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.ZnzhItemInfo;
import com.soldaro.newlottery.serializable.ZuiHaoSettingInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CountDownTimeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.adapter.ZNZHListViewAdapter;
import com.soldaro.pay.app.TransactionHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZNZHSettingActivity extends SubBaseActivity {

	/**
	 * Wraps the same list instance that setInfo refills, so calling notifyDataSetChanged after
	 * setInfo is enough to redraw.
	 */
	private ZNZHListViewAdapter adapter;
	private ListView mListView;
	private TextView tv_zhuihaoqishu;
	private TextView tv_totalCost;
	private TextView tv_countDownTime;
	private Button bt_jihuashezhi;
	private Button bt_queding;
	/** 列表显示的各期信息 **/
	private ArrayList<ZnzhItemInfo> list = new ArrayList<ZnzhItemInfo>();
	/**
	 * Set in initData from the intent; the other methods read and write it as the shared plan
	 * state.
	 */
	private ZuiHaoSettingInfo settingInfo;
	/**
	 * Read from the intent under YLCFLAG; it picks which toBet overload goToBet calls.
	 */
	private boolean isYLC;
	/**
	 * Passed on only in the isYLC path of goToBet.
	 */
	private CasinoValue iCasinoValue;

	@Override
	protected void loadViewLayout() {
		setContentView(com.soldaro.pay.R.layout.znzh_setting_layout);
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
		setCenterTitle(com.soldaro.pay.R.string.yinglijihua);
		setTitleLeftButtonVisibility(true);
		Intent intent = getIntent();
		settingInfo = (ZuiHaoSettingInfo) intent
				.getSerializableExtra(ZuiHaoSettingInfo.ZH_SETTING_INFO);
		isYLC = intent.getBooleanExtra(YLC11to5BetActivity.YLCFLAG, false);
		iCasinoValue = (CasinoValue) intent
				.getSerializableExtra(YLC11to5BetActivity.I_CASINO_VALUE);
		setCountDownTv();
		// Creates adapter, which settingBack uses, so it has to run before the settings panel can
		// be confirmed.
		initListData();
		showJiHuaSheZhiPanel();
	}

	/**
	 * Kept in a field so refreshData can register the same listener again after restarting the
	 * countdown, and finish can drop it.
	 */
	CountDownTimeManager.CountDownListener countDownListener;
	/**
	 * Builds the listener that redraws the deadline line on each tick and starts a period refresh
	 * when time runs out, then registers it with the CountDownTimeManager singleton.
	 */
	private void setCountDownTv() {
		countDownListener = new CountDownTimeManager.CountDownListener() {
			@Override
			public void onTick(long time) {
				// Indexes 0, 1 and 2 are used as the hour, minute and second strings.
				String[] countDownTime = CountDownTimeManager.getRemainHMS(time);

				String string = CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f",
						"距 ")
						+ CPBCharSequenceTool
								.getHtmlStrByColor(
										"#bb0000",
										settingInfo.getCurrentPeriodShowNumber())
						+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 期截止 ");
				// For a remaining time split as "00", "05", "30" the line ends in a red 05, a gray
				// 分, a red 30 and a gray 秒; any other hour part is shown in front as well.
				if ("00".equals(countDownTime[0])) {
					string += CPBCharSequenceTool.getHtmlStrByColor("#bb0000", countDownTime[1])
							+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 分 ")
							+ CPBCharSequenceTool.getHtmlStrByColor("#bb0000", countDownTime[2])
							+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 秒");
				} else {
					string += CPBCharSequenceTool.getHtmlStrByColor("#bb0000", countDownTime[0])
							+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 时 ")
							+ CPBCharSequenceTool.getHtmlStrByColor("#bb0000", countDownTime[1])
							+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 分 ")
							+ CPBCharSequenceTool.getHtmlStrByColor("#bb0000", countDownTime[2])
							+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", " 秒");
				}
				tv_countDownTime.setText(Html.fromHtml(string));
			}

			@Override
			public void onFinish() {
				// Shows that the period has closed, then asks the server for the next one;
				// refreshData keeps asking until the period number changes.
				String string = CPBCharSequenceTool
						.getHtmlStrByColor("#bb0000",
								settingInfo.getCurrentPeriodShowNumber())
						+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f",
								"期已截止,正在获取期次");
				tv_countDownTime.setText(Html.fromHtml(string));
				refreshData(settingInfo.lotteryType);
			}
		};
		CountDownTimeManager.getInstance().setCountDownListener(countDownListener);
	}
	@Override
	public void finish() {
		// The manager is a singleton, so clearing its listener here stops it from calling into
		// this finished activity's views.
		CountDownTimeManager.getInstance().setCountDownListener(null);
		countDownListener = null;
		super.finish();
	}
	
	/**
	 * Bounds used by checkValue for the per-row multiple dialog only; the settings panel uses its
	 * own limits in onClickEvent.
	 */
	int minValue = 0;
	int maxValue = 9999;
	/**
	 * Holds the most recent per-row dialog; each onPopupDia call replaces it along with
	 * textWatcher.
	 */
	private AlertDialog checkPasswordDialog = null;
	private TextWatcher textWatcher;
	private EditText dialogEtQishu;
	private EditText dialogEtBeishu;
	/**
	 * Defaults before the panel is shown; showJiHuaSheZhiPanel reloads dialogQishu from its field,
	 * and the step buttons reread both fields before changing them.
	 */
	private int dialogQishu = 10;
	private int dialogBeishu = 1;
	
	/**
	 * Returns true only for values in minValue..maxValue. Below the range it only shows a toast
	 * and leaves the text as it is; above it, it also rewrites the field to maxValue, so 10000
	 * becomes 9999. That setText fires the row dialog's watcher again, which checks 9999 and
	 * accepts it.
	 */
	private boolean checkValue(int aValue, final EditText edit) {
		if (aValue < minValue) {
			ToastManager.showShortToast(ZNZHSettingActivity.this, "最小值为"+minValue);
		}else if (aValue > maxValue) {
			ToastManager.showShortToast(ZNZHSettingActivity.this, "最大值为"+maxValue);
			edit.setText(maxValue +"");
		}else {
			return true;
		}
		return false;
	}
	
	/**
	 * Builds the first row set from the saved settings, then creates the adapter over list and
	 * wires the per-row edit callbacks. If getMultiplesBySettedTypeData returns null, list stays
	 * empty.
	 */
	private void initListData() {

		ArrayList<Integer> mutipliesData = settingInfo
				.getMultiplesBySettedTypeData();
		if (mutipliesData != null) {
			// Stored back into settingInfo because onMultipleChange and refreshData later edit and
			// rebuild from afterSetting_MultipleList.
			settingInfo.afterSetting_MultipleList = mutipliesData;
			setInfo(settingInfo.afterSetting_MultipleList);
		}

		adapter = new ZNZHListViewAdapter(this, list);
		mListView.setAdapter(adapter);
		adapter.setOnMultipleChangeListener(new ZNZHListViewAdapter.OnMultipleChangeListener() {

			@Override
			public void onMultipleChange(int position, int newMutiple) {
				// Replaces one period's multiple by removing and re-adding at the same index, then
				// rebuilds every row, since each later row's running cost and profit depend on the
				// rows before it.
				settingInfo.afterSetting_MultipleList.remove(position);
				settingInfo.afterSetting_MultipleList.add(position,
						newMutiple);
				setInfo(settingInfo.afterSetting_MultipleList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onPopupDia(final int aPosition, int aMultiple, ZnzhItemInfo aInfo) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ZNZHSettingActivity.this);
				builder.setCancelable(false);
				checkPasswordDialog = builder.create();
				checkPasswordDialog.setCanceledOnTouchOutside(true);
				LinearLayout layout = (LinearLayout) View.inflate(
						ZNZHSettingActivity.this, com.soldaro.pay.R.layout.znzh_edit_dialog,
						null);
				final EditText et = (EditText) layout
						.findViewById(R.id.znzh_edit_beishu_input);
				
				final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Posted with a 400 ms delay, so it runs after show() below has put the dialog on
				// screen; it then focuses the field and opens the keyboard.
				et.postDelayed(new Runnable() {
					public void run() {
						et.setFocusableInTouchMode(true);
						et.requestFocus();
						imm.showSoftInput(et, 0);
					}
				}, 400);
				
				// Set before the watcher is added below, so the starting value is not checked as
				// input; the cursor goes to the end, e.g. position 2 for 12.
				et.setText(aMultiple + "");
				et.setSelection(String.valueOf(aMultiple).length());
				textWatcher = new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						String string = s.toString();
						// Non-empty text is parsed and range-checked on every edit; an empty field
						// only warns, and ok later reads it as 0.
						if (!TextUtils.isEmpty(string)) {
							et.setSelection(string.length());
							int value = Integer.parseInt(string);
							if (checkValue(value, et)) {
								et.setSelection(String.valueOf(value).length());
							}
						}else {
							ToastManager.showShortToast(ZNZHSettingActivity.this, "最小值为"+minValue);
						}
					}
				};
				ImageView iv_beishu_jian = (ImageView) layout.findViewById(R.id.znzh_iv_beishu_jian);
				iv_beishu_jian.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String string = et.getText().toString();
						// An empty field counts as 0, so minus gives -1, which checkValue rejects;
						// stepping down therefore stops at minValue.
						int intValue = (TextUtils.isEmpty(string) ? 0 : Integer.parseInt(string)) - 1;
						if(checkValue(intValue, et)) {
							et.setText(intValue + "");
						}
					}
				});
				ImageView iv_beishu_jia = (ImageView) layout.findViewById(R.id.znzh_iv_beishu_jia);
				iv_beishu_jia.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String string = et.getText().toString();
						// From 9999 plus gives 10000; checkValue then puts 9999 back itself and
						// returns false, so the setText here is skipped.
						int intValue = (TextUtils.isEmpty(string) ? 0 : Integer.parseInt(string)) + 1;
						if(checkValue(intValue, et)) {
							et.setText(intValue + "");
						}
					}
				});
				
				TextView tv_xu = (TextView) layout.findViewById(R.id.znzh_edit_tv_xu);
				// Shown as a 1-based sequence number for the row.
				tv_xu.setText((aPosition + 1) + "");
				
				TextView tv_qi = (TextView) layout.findViewById(R.id.znzh_edit_tv_qishu);
				tv_qi.setText(aInfo.getPeriodShowNumber() + "期");
				
				et.addTextChangedListener(textWatcher);
				final Button cancel = (Button) layout
						.findViewById(R.id.znzh_edit_bt_cancle);
				final Button ok = (Button) layout
						.findViewById(R.id.znzh_edit_bt_queding);

				// Android needs the window feature requested before the content is set and the
				// dialog shown.
				checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				checkPasswordDialog.setView(layout);
				checkPasswordDialog.show();
				et.requestFocus();

				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						checkPasswordDialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Empty text counts as 0, which lies in minValue..maxValue and is
						// accepted; out-of-range values keep the dialog open.
						int newMultiple = TextUtils.isEmpty(et.getText()) ? 0 : Integer.parseInt(et.getText().toString());
						if (!checkValue(newMultiple, et)) {
							return;
						}
						// Calls the enclosing listener's own method, which updates settingInfo and
						// redraws the list.
						onMultipleChange(aPosition, newMultiple);
						checkPasswordDialog.dismiss();
					}
				});
			}
		});
	}

	/** 设置适配器需要的list的数据，即设置列表的数据信息 */
	public void setInfo(ArrayList<Integer> multiplesList) {
		// Rebuilds every row from scratch: each copies lottery, play type, bet count and bonus
		// range from settingInfo and takes its multiple from the given list, one entry per period.
		list.clear();
		for (int i = 0; i < multiplesList.size(); i++) {
			ZnzhItemInfo info = new ZnzhItemInfo();
			int multiple = multiplesList.get(i);

			info.setLotteryType(settingInfo.lotteryType);
			info.setPlayType(settingInfo.playType);
			info.setBetCount(settingInfo.betCount);
			info.setMultiple(multiple);
			info.setMaxJj(settingInfo.maxBouns);
			info.setMinJj(settingInfo.minBouns);

			String periodShowNumber = "";
			int accumulateCost = 0;
			// Cost per period is 2 per bet per multiple, added to the previous row's total: with
			// betCount 3 and multiples 1 and 2, row 0 costs 6 and row 1 costs 2*3*2+6 = 18.
			if (i == 0) {
				periodShowNumber = settingInfo.getCurrentPeriodShowNumber();
				accumulateCost = 2 * info.getBetCount() * info.getMultiple();
			} else {
				// Period labels chain: row 0 uses the current period and each later row the
				// getNextShowNumber of the row before, so changing currentPeriodNumber relabels
				// the whole list.
				periodShowNumber = list.get(i - 1).getNextShowNumber();
				accumulateCost = 2 * info.getBetCount() * info.getMultiple()
						+ list.get(i - 1).getAccumulateCost();
			}

			// Profit is bonus times this period's multiple minus everything spent so far, this
			// period included: with minJj and maxJj both 10, row 1 above gives 10*2-18 = 2.
			int minYLMoney = info.getMinJj() * info.getMultiple()
					- accumulateCost;
			int maxYLMoney = info.getMaxJj() * info.getMultiple()
					- accumulateCost;

			String profitStr = "";
			// When both bonus bounds give the same profit one plain number is shown; otherwise a
			// red minimum, a gray 至 and a red maximum on three lines.
			if (minYLMoney == maxYLMoney) {
				profitStr = maxYLMoney + "";
			} else {
				profitStr = CPBCharSequenceTool.getHtmlStrByColor("#ff0000", minYLMoney
						+ "")
						+ "<br>"
						+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", "至")
						+ "<br>"
						+ CPBCharSequenceTool.getHtmlStrByColor("#ff0000", maxYLMoney
								+ "");
			}

			// 盈利率按累计投入计算，取整后的百分比
			int maxYL = (int) (maxYLMoney / (float) accumulateCost * 100);
			// The int cast after the float division truncates toward zero: a profit of 4 on a cost
			// of 6 gives 66, and 2 on 18 gives 11.
			int minYL = (int) (minYLMoney / (float) accumulateCost * 100);
			String profitRateStr = "";
			if (minYL == maxYL) {
				profitRateStr = minYL + "%";
			} else {
				profitRateStr = CPBCharSequenceTool.getHtmlStrByColor("#ff0000", minYL
						+ "%")
						+ "<br>"
						+ CPBCharSequenceTool.getHtmlStrByColor("#8f8f8f", "至")
						+ "<br>"
						+ CPBCharSequenceTool.getHtmlStrByColor("#ff0000", maxYL
								+ "%");
			}

			// These must be stored before list.add, because the next pass reads this row's running
			// cost and next period number.
			info.setAccumulateCost(accumulateCost);
			info.setProfitStr(profitStr);
			info.setProfitRateStr(profitRateStr);
			info.setPeriodShowNumber(periodShowNumber);

			list.add(info);
		}
		// The last row's running total is the whole plan's cost; goToBet reads the same value.
		tv_zhuihaoqishu.setText(list.size() + "");
		tv_totalCost.setText(list.get(list.size() - 1).getAccumulateCost() + "");
	}

	/**
	 * Makes the three radio buttons act as one exclusive group: their listeners are removed before
	 * unchecking so those setChecked calls do not reenter here, the clicked one is rechecked, its
	 * fields are enabled, and the listeners are put back. The stop checkbox only recolors its
	 * amount field.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.cb_tingzhui:
				break;
			default:
				for (int i = 0; i < rbYingjingshezhi.length; i++) {
					rbYingjingshezhi[i].setOnCheckedChangeListener(null);
					rbYingjingshezhi[i].setChecked(false);
				}
				// Rechecks the clicked button, since the loop above has just cleared it as well.
				buttonView.setChecked(true);
				setEditTextFocus(buttonView.getId());
				for (int i = 0; i < rbYingjingshezhi.length; i++) {
					rbYingjingshezhi[i].setOnCheckedChangeListener(onCheckedChangeListener);
				}
				break;
			}
			if (buttonView.getId() == R.id.cb_tingzhui) {
				if (isChecked) {
					etTingzhuiJiangjin.setTextColor(colorYellow);
				} else {
					etTingzhuiJiangjin.setTextColor(colorGray);
				}
			}
		}
	};

	/**
	 * Inputs of the three strategies: et_0_0 for type 0, et_1_0 to et_1_2 for type 1 and et_2_0
	 * for type 2.
	 */
	private EditText et_0_0, et_1_0, et_1_1, et_1_2, et_2_0;
	private EditText etTingzhuiJiangjin;
	/**
	 * Index i is the strategy type kept in settingInfo.SETTINGBY_TYPE.
	 */
	private RadioButton[] rbYingjingshezhi = new RadioButton[3];
	private CheckBox cbTingzhui;

	@Override
	protected void onClickEvent(View v) {
		// Handles this screen's buttons and the settings panel's buttons, which register this
		// activity as their click listener.
		switch (v.getId()) {
		case R.id.bt_jihuashezhi:
			showJiHuaSheZhiPanel();
			break;
		case R.id.bt_queding:
			goToBet();
			break;
		case R.id.ok:
			// Counts of 0 or 1 are rejected here; an empty field goes on to settingBack, which
			// reports it.
			if (!TextUtils.isEmpty(dialogEtQishu.getText()) && Integer.parseInt(dialogEtQishu.getText().toString()) <= 1) {
				ToastManager.showLongToast(this, "追号的总期数应大于2");
			} else {
				settingBack();
			}
			break;
		case R.id.iv_qishu_jian:
			// The period count is kept within 1..100 by these buttons, stepping from the field.
			dialogQishu = readStepValue(dialogEtQishu, dialogQishu);
			if (dialogQishu > 1) {
				dialogQishu--;
			}
			dialogEtQishu.setText(dialogQishu + "");
			break;
		case R.id.iv_qishu_jia:
			dialogQishu = readStepValue(dialogEtQishu, dialogQishu);
			if (dialogQishu < 100) {
				dialogQishu++;
			}
			dialogEtQishu.setText(dialogQishu + "");
			break;
		case R.id.iv_beishu_jian:
			// The start multiple is kept within 1..9999 by these buttons, stepping from the field.
			dialogBeishu = readStepValue(dialogEtBeishu, dialogBeishu);
			if (dialogBeishu > 1) {
				dialogBeishu--;
			}
			dialogEtBeishu.setText(dialogBeishu + "");
			break;
		case R.id.iv_beishu_jia:
			dialogBeishu = readStepValue(dialogEtBeishu, dialogBeishu);
			if (dialogBeishu < 9999) {
				dialogBeishu++;
			}
			dialogEtBeishu.setText(dialogBeishu + "");
			break;
		case R.id.cancel:
			dismissChooseDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Needs a login and at least one row; it stores the period count and the last row's total cost
	 * in settingInfo, then lets toBet place the bet. The isYLC path also needs the CasinoValue
	 * from the intent; otherwise nothing happens.
	 */
	private void goToBet() {
		if (!checkToLogin()) {
			return;
		}
		
		if(isYLC) {
			if(list.size() != 0) {
				if(iCasinoValue != null) {
					if (settingInfo != null) {
						settingInfo.afterSetting_betPeriodsCount = list.size();
						settingInfo.totalCost = list.get(list.size() - 1).getAccumulateCost();
						settingInfo.toBet(this,iCasinoValue);
					}
				}
			}
		}else {
			if (settingInfo != null && list.size() != 0) {
				settingInfo.afterSetting_betPeriodsCount = list.size();
				settingInfo.totalCost = list.get(list.size() - 1).getAccumulateCost();
				settingInfo.toBet(this);
			}
		}
	}

	/**拿到当前列表中各期的倍数*/
	private ArrayList<Integer> initMultiples() {
		// Copies each row's current multiple, in list order, into a fresh list.
		ArrayList<Integer> multiples = new ArrayList<Integer>();
		multiples.clear();
		for (int i = 0; i < list.size(); i++) {
			multiples.add(list.get(i).getMultiple());
		}
		return multiples;
	}
	/**
	 * Builds the settings panel, fills each field from settingInfo and shows it in alertDialog;
	 * its ok, cancel and step buttons are handled in onClickEvent.
	 */
	private void showJiHuaSheZhiPanel() {

		final View layout = LayoutInflater.from(this).inflate(
				com.soldaro.pay.R.layout.popup_zhuihao_yingjingjihua, null);

		layout.findViewById(R.id.ok).setOnClickListener(this);
		layout.findViewById(R.id.cancel).setOnClickListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);

		dialogEtQishu = (EditText) layout.findViewById(R.id.dialog_et_qishu);
		dialogEtBeishu = (EditText) layout.findViewById(R.id.dialog_et_beishu);
		dialogEtQishu.setText(settingInfo.totalSettingPeriodCount + "");
		dialogQishu = Integer.parseInt(dialogEtQishu.getText().toString());
		dialogEtBeishu.setText(settingInfo.startMultiple + "");
		layout.findViewById(R.id.iv_qishu_jia).setOnClickListener(this);
		layout.findViewById(R.id.iv_qishu_jian).setOnClickListener(this);
		layout.findViewById(R.id.iv_beishu_jia).setOnClickListener(this);
		layout.findViewById(R.id.iv_beishu_jian).setOnClickListener(this);
		// The strategy fields must be found before the radio button below is checked, because that
		// check calls setEditTextFocus, which uses them.
		et_0_0 = (EditText) layout.findViewById(R.id.et_0_0);
		et_0_0.setText(settingInfo.minYinglilv + "");
		et_1_0 = (EditText) layout.findViewById(R.id.et_1_0);
		et_1_0.setText(settingInfo.prePeriodCount + "");
		et_1_1 = (EditText) layout.findViewById(R.id.et_1_1);
		et_1_1.setText(settingInfo.preYinglilv + "");
		et_1_2 = (EditText) layout.findViewById(R.id.et_1_2);
		et_1_2.setText(settingInfo.afterYinglilv + "");
		et_2_0 = (EditText) layout.findViewById(R.id.et_2_0);
		et_2_0.setText(settingInfo.minYingliMoney + "");

		int[] id = {R.id.rb_yingjingshezhi_0, R.id.rb_yingjingshezhi_1,
				R.id.rb_yingjingshezhi_2};
		for (int i = 0; i < rbYingjingshezhi.length; i++) {
			rbYingjingshezhi[i] = (RadioButton) layout.findViewById(id[i]);
			rbYingjingshezhi[i].setOnCheckedChangeListener(onCheckedChangeListener);
		}
		// SETTINGBY_TYPE is used as an index into the three buttons, so it has to be 0, 1 or 2.
		rbYingjingshezhi[settingInfo.SETTINGBY_TYPE].setChecked(true);

		cbTingzhui = (CheckBox) layout.findViewById(R.id.cb_tingzhui);
		cbTingzhui.setOnCheckedChangeListener(onCheckedChangeListener);
		etTingzhuiJiangjin = (EditText) layout
				.findViewById(R.id.et_tingzhuijiangjin);
		etTingzhuiJiangjin.setText(settingInfo.stopMoney + "");
		// Checked only after etTingzhuiJiangjin is found, since the listener recolors that field.
		cbTingzhui.setChecked(settingInfo.isWonStop);

		alertDialog = builder.create();
		// The panel layout is put into the window after show(); setLayout(-1, -2) makes it match
		// the parent's width and wrap its content's height.
		alertDialog.show();
		alertDialog.getWindow().setContentView(layout);
		alertDialog.getWindow().setLayout(-1, -2);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the edit fields in this replaced content raise the
		// soft keyboard.
		alertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Yellow marks the fields of the active strategy and a checked stop box; gray marks the rest.
	 */
	private static int colorYellow = Color.rgb(0xff, 0x80, 0x00);
	private static int colorGray = Color.rgb(0x7c, 0x7c, 0x7c);

	/**
	 * Resets all five strategy fields to gray and disabled, then colors and enables only those of
	 * the given radio button id; any other id leaves all of them disabled.
	 */
	public void setEditTextFocus(int checkId) {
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

		switch (checkId) {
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
	 * Returns the field's number, or current when the text is empty or not a valid int, so a step
	 * button works from the last known value: an empty count field with dialogQishu 10 steps down
	 * to 9.
	 */
	private int readStepValue(EditText et, int current) {
		try {
			return Integer.parseInt(et.getText().toString());
		} catch (NumberFormatException e) {
			return current;
		}
	}

	private void dismissChooseDialog() {
		// Does nothing when the panel was never built or is already hidden.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	/**
	 * 设置面板确定后的处理，根据设置条件重新计算倍数列表
	 * */
	private void settingBack() {

		// Each early return below leaves the panel open and settingInfo unchanged, since nothing
		// is written to it until all checks for the chosen strategy pass.
		String qishu = dialogEtQishu.getText().toString();
		String beiShu = dialogEtBeishu.getText().toString();
		// A value of "0" is rejected the same way as an empty field.
		if (TextUtils.isEmpty(qishu) || qishu.equals("0")) {
			ToastManager.showLongToast(this, "追号的总期数不能为空！");
			return;
		}
		if (TextUtils.isEmpty(beiShu) || beiShu.equals("0")) {
			ToastManager.showLongToast(this, "起始倍数不能为空！");
			return;
		}
		boolean isChecked = cbTingzhui.isChecked();
		// Read before the strategy checks, so this value is read even when a later check returns
		// early.
		String tingzhuiText = etTingzhuiJiangjin.getText().toString();
		if (isChecked && TextUtils.isEmpty(tingzhuiText)) {
			ToastManager.showLongToast(this, "停追奖金不能为空！");
			return;
		}

		// Starts from the saved type and takes the index of the first checked radio button, if
		// any.
		int settingType = settingInfo.SETTINGBY_TYPE;
		for (int i = 0; i < rbYingjingshezhi.length; i++) {
			if (rbYingjingshezhi[i].isChecked()) {
				settingType = i;
				break;
			}
		}
		switch (settingType) {
		case 0:
			// Type 0 accepts 0, while types 1 and 2 also reject "0".
			if (TextUtils.isEmpty(et_0_0.getText())) {
				ToastManager.showLongToast(this, "最低盈利率不能为空！");
				return;
			} else {
				settingInfo.minYinglilv = Integer.parseInt(et_0_0.getText()
						.toString());
			}
			break;
		case 1:
			if (TextUtils.isEmpty(et_1_0.getText())
					|| "0".equals(et_1_0.getText().toString())) {
				ToastManager.showLongToast(this, "期次数量必须是一個大于0的整数！");
				return;
			} else if (TextUtils.isEmpty(et_1_1.getText())
					|| "0".equals(et_1_1.getText().toString())) {
				ToastManager.showLongToast(this, "盈利率必须是一個大于0的整数！");
				return;
			} else if (TextUtils.isEmpty(et_1_2.getText())
					|| "0".equals(et_1_2.getText().toString())) {
				ToastManager.showLongToast(this, "盈利率必须是一個大于0的整数！");
				return;
			} else {
				settingInfo.prePeriodCount = Integer.parseInt(et_1_0.getText()
						.toString());
				settingInfo.preYinglilv = Integer.parseInt(et_1_1.getText()
						.toString());
				settingInfo.afterYinglilv = Integer.parseInt(et_1_2.getText()
						.toString());
			}
			break;
		case 2:
			if (TextUtils.isEmpty(et_2_0.getText())
					|| "0".equals(et_2_0.getText().toString())) {
				ToastManager.showLongToast(this, "最低盈利金額必须是一個大于0的整数！");
				return;
			} else {
				settingInfo.minYingliMoney = Integer.parseInt(et_2_0.getText()
						.toString());
			}
			break;
		}

		// These three are stored before the calculation, so they stay set even when it fails
		// below.
		settingInfo.SETTINGBY_TYPE = settingType;
		settingInfo.totalSettingPeriodCount = Integer.parseInt(qishu);
		settingInfo.startMultiple = Integer.parseInt(beiShu);

		// Computed by settingInfo from the values just stored; null means no plan could be
		// computed.
		ArrayList<Integer> multiplesBySettedTypeData = settingInfo
				.getMultiplesBySettedTypeData();
		if (multiplesBySettedTypeData != null) { // 更新设置条件之后的倍数列表
			// When fewer periods qualify than were asked for, e.g. 7 of 10, the user is told and
			// the list is replaced by addUnConformPeriod's result.
			if (multiplesBySettedTypeData.size() < settingInfo.totalSettingPeriodCount) {
				Dialog dialog = DialogUtil
						.createOnlyShowMessageDialog(
								this,
								"温馨提示",
								"符合您设置条件的有"
										+ multiplesBySettedTypeData.size()
										+ "期，余下不符合设置条件的期次，将做不追号处理。",
								"知道了");
				dialog.show();
				multiplesBySettedTypeData = settingInfo
						.addUnConformPeriod(multiplesBySettedTypeData);
			}
			// The stop-on-win settings are saved only when a plan was found; an empty amount keeps
			// the old stopMoney.
			settingInfo.isWonStop = isChecked;
			if (!TextUtils.isEmpty(tingzhuiText)) {
				settingInfo.stopMoney = Integer.parseInt(tingzhuiText);
			}
			settingInfo.afterSetting_MultipleList = multiplesBySettedTypeData;

			long start = System.currentTimeMillis();
			PalLog.e("AAAAAAAAA", System.currentTimeMillis() + "!!!!!!!!!!!!!!");
			// setInfo is timed between the log lines; notifyDataSetChanged then redraws from the
			// refilled list.
			setInfo(settingInfo.afterSetting_MultipleList);
			PalLog.e("AAAAAAAAA", (System.currentTimeMillis() - start) + "!!!!!!!!!!!!!!---END");
			adapter.notifyDataSetChanged();
			PalLog.e("AAAAAAAAA", (System.currentTimeMillis() - start) + "!!!!!!!!!!!!!!---END");
		} else {
			Dialog dialog = DialogUtil
					.createOnlyShowMessageDialog(
							ZNZHSettingActivity.this,
							"温馨提示",
							"设置过大，无法计算方案，请重新设置。",
							"知道了");
			dialog.show();
		}
		// Closes the panel after either outcome; only the validation returns above keep it open.
		dismissChooseDialog();
	}

	/**
	 * Asks the service for the latest period of lotteryType; the answer arrives in the handler
	 * below.
	 */
	public void refreshData(int lotteryType) {

		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int method, int eventID, int mid,
					Object obj) {

				// Only mid 0 is parsed as a result; other values are ignored.
				if (mid == 0) {

					LastPeriodInfo info = new LastPeriodInfo().parse(obj
							.toString());
					if (info != null) {
						// A period that has not moved on, or one with no time left, triggers
						// another request at once, so this repeats until the server reports a new
						// period.
						if(info.endTimeSecond <= 0 || info.periodNumber.equals(settingInfo.currentPeriodNumber)) { // 期次未做更改，重新获取新的期次
							refreshData(lotteryType);
						} else {	//新的期次
							showJieZhiAlertDialog(settingInfo.currentPeriodNumber,info.periodNumber);
							// Updated before setInfo, because row 0's label comes from the current
							// period.
							settingInfo.currentPeriodNumber = info.periodNumber;
							setInfo(settingInfo.afterSetting_MultipleList);
							adapter.notifyDataSetChanged();
							
							CountDownTimeManager.getInstance().stopCountDown();
							// endTimeSecond is in seconds and the manager gets milliseconds with a
							// one-second tick, e.g. 90 becomes 90000; the listener is registered
							// again after the restart.
							CountDownTimeManager.getInstance().startCountDown(info.endTimeSecond*1000, 1000L);
							CountDownTimeManager.getInstance().setCountDownListener(countDownListener);
						}
					}
				}
			}

			@Override
			public void handleError(int method, int eventID, int mid, Object obj) {
				// Any failure offers a retry dialog instead of requesting again by itself.
				showErrorAlertDialog();
			}

		};
		getService().doGetGaoPinLotteryLastPeriodInfo(transactionHandler,
				lotteryType);
	}

	/**
	 * Its retry button requests the period again for settingInfo.lotteryType; the cancel button is
	 * given no listener.
	 */
	public void showErrorAlertDialog() {
		DialogUtil
				.createDialog(
						this,
						-1,
						"提示",
						settingInfo.getCurrentPeriodShowNumber() + "期已截止，最新期次数据获取失败，是否要重新获取？",
						"重新获取", "取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								refreshData(settingInfo.lotteryType);
								dialog.dismiss();
							}
						}, null);
	}

	/**
	 * Tells the user the period has moved on; its first button only closes the dialog.
	 */
	public void showJieZhiAlertDialog(String currentNumber,String nextNumber) {
		DialogUtil
				.createDialog(
						this,
						-1,
						"提示",
						currentNumber + 
						"期已截止，当前为" + nextNumber + "期,请确认期次投注",
						"知道了", "取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}, null);
	}

	/**
	 * Only the confirm button finishes the activity, and finish also drops the countdown listener.
	 */
	public void showNotSaveAlert() {
		DialogUtil
				.createDialog(
						this,
						-1,
						"提示",
						"放弃盈利追号，当前所有的方案信息将不保存!",
						"确定",
						"取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}, null);
	}

	@Override
	protected void onLeftButtonClick() {
		// The title's back button asks first instead of closing at once.
		showNotSaveAlert();
	}

	/**
	 * Non-static inner class holding the two values refreshData reads from the service reply.
	 */
	public class LastPeriodInfo {
		long endTimeSecond;
		String periodNumber;

		/**
		 * Fills this object and returns it; returns null when the text is not a JSON object, a key
		 * is missing or endTimeSecond is not a number.
		 */
		public LastPeriodInfo parse(String json) {
			try {
				JSONObject jo = new JSONObject(json);
				endTimeSecond = jo.getLong("endTimeSecond");
				periodNumber = jo.getString("periodNumber");
				return this;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
