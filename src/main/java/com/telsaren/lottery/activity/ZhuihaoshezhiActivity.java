/*
 * Shows an editable list of consecutive periods, each row holding its own `beishu`, and writes the
 * result into the `ZuiHaoSettingInfo` passed in through the intent before calling its `toBet`.
 * `onCreate` builds the views, then `initData` reads the intent extra and fills `listData` through
 * `setQishuData`, then `startJishiqi` hooks the shared countdown. The row count follows the text
 * in `etZhuihaoqishu`. Row buttons carry their list position as a view tag and all land in
 * `onClick`, which edits `listData`, notifies the adapter and refreshes the totals. `listData` is
 * shared by the adapter, the click handlers and the confirm step, so each edit must be followed by
 * `notifyDataSetChanged` and `setZhuihaoQishuJine`.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.ZuiHaoSettingInfo;
import com.telsaren.newlottery.tools.CountDownTimeManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ZhuihaoshezhiActivity extends BaseActivity {
	private InputMethodManager imm;
	private ListView lvZhuihao;
	private TextView tvZhuihaoqishu;
	private TextView tvZhuihaozongjine;
	private TextView tvJishiqi; 
	private EditText etZhuihaoqishu;
	private CheckBox cbTingzhui;
	private EditText etTingzhuijiangjin;
	
	private ZhuihaoListAdapter adapterZhuihao;
	private EditText etDialogBeishu;
	
	/**
	 * Upper bound on the row count, enforced by `checkMaxNum`.
	 */
	int maxChase = 154;
	/**
	 * Number of rows `setQishuData` builds; replaced each time `etZhuihaoqishu` changes.
	 */
	private int qishu = 8;
	private int beishuDefault = 10;
	/**
	 * First period number; row i shows `qihao + i`, so 10000 with 8 rows gives 10000 through
	 * 10007.
	 */
	long qihao = 10000;
	private String strPreJishiqi = "距13123004期投注截止还有";
	/**
	 * Single data source for the adapter, the on-screen totals and the values written back on
	 * confirm.
	 */
	private List<ZhuihaoData> listData = new ArrayList<ZhuihaoshezhiActivity.ZhuihaoData>();
	
	private ZuiHaoSettingInfo settingInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_zhuihaoshezhi_layout);
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		super.setTitleLeftButtonVisibility(true);
		super.getCenterTextView().setText("追号设置");
		// `initView` must run first: `initData` sets text on `etZhuihaoqishu`, whose watcher calls
		// `setQishuData`, and that needs the adapter.
		initView();
		initData();
		startJishiqi();
	}
	
	/**
	 * Returns the parsed count, clamped to `maxChase`. For example, "200" becomes 154, the field
	 * is rewritten and a toast is shown. Unparsable text returns 0, so the list becomes empty.
	 * Writing the clamped text re-enters the watcher once, and that second pass is already in
	 * range.
	 */
	private int checkMaxNum(final EditText et, String n) {
		int num = 0;
		try {
			num = Integer.parseInt(n);
			if (num > maxChase) {
				num = maxChase;
				et.setText("" + maxChase);
				Toast.makeText(this, "可输入最大值是" + maxChase, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	private void initData() {
		DialogUtil.createOnlyShowMessageDialog(this, "温馨提示", "您投注的方案暂不支持盈利追号功能，只能使用普通追号功能", "知道了").show();
		settingInfo = (ZuiHaoSettingInfo) this.getIntent().getSerializableExtra(ZuiHaoSettingInfo.ZH_SETTING_INFO);
		// Forces at least 2 rows, the same minimum that `doZhuihaowanchang` requires.
		if (settingInfo.beforeSetting_betPeriodsCount < 2) {
			settingInfo.beforeSetting_betPeriodsCount = 2;
		}
		// Runs after `settingInfo` is assigned, because the watcher this triggers ends in
		// `setZhuihaoQishuJine`, which reads `settingInfo.betCount`.
		etZhuihaoqishu.setText(settingInfo.beforeSetting_betPeriodsCount +"");
		etZhuihaoqishu.setSelection(etZhuihaoqishu.getText().length());
		
		strPreJishiqi = "距" + settingInfo.currentPeriodNumber + "期投注截止还有";
		if (settingInfo.currentPeriodNumber != null) {
			// `qihao` keeps its initial value when no period number was passed.
			qihao = Long.parseLong(settingInfo.currentPeriodNumber);
		}
	
		beishuDefault = settingInfo.beforeSetting_Multiple;
		// Rebuilds the rows a second time. The build triggered by the `setText` above still used
		// the old `qihao` and `beishuDefault`.
		setQishuData();
	}
	/**
	 * Dismisses only when a dialog exists and is showing, so cancel is harmless otherwise.
	 */
	private void dismissChooseDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
	/**
	 * `v` is a row's `tv_beishu_input`, whose tag is the row position; copying that tag to the OK
	 * button lets `doTouzhubeishuInput` find the row. Focus and the soft keyboard are requested
	 * 400 ms after `show()` rather than immediately.
	 */
	protected void showDialogTouzhubeishu(View v) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.popup_zhuihao_touzhubeishu,
				null);
		etDialogBeishu = (EditText) view.findViewById(R.id.et_touzhubeishu);
		etDialogBeishu.setText("");
		View viewOk = view.findViewById(R.id.ok);
		viewOk.setTag(v.getTag());
		viewOk.setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(view);
		alertDialog = builder.create();
		alertDialog.show();
		etDialogBeishu.postDelayed(new Runnable() {
			@Override
			public void run() {
				etDialogBeishu.setFocusableInTouchMode(true);
				etDialogBeishu.requestFocus();
				imm.showSoftInput(etDialogBeishu, 0);
			}
		}, 400);
	}
	/**
	 * Discards every row and rebuilds `qishu` rows, each set to `beishuDefault`, so individual row
	 * edits are lost whenever the count changes.
	 */
	private void setQishuData() {
		listData.clear();
		int beishu = beishuDefault;
		for (int i = 0; i < qishu; i++) {
			ZhuihaoData zhuihao = new ZhuihaoData();
			zhuihao.qishu = (qihao + i) + "";
			zhuihao.beishu = beishu;
			listData.add(zhuihao);
		}
		adapterZhuihao.notifyDataSetChanged();
		setZhuihaoQishuJine();
	}
	private void initView() {
		lvZhuihao = (ListView) findViewById(R.id.lv_zhuihaoshezhi);
		adapterZhuihao = new ZhuihaoListAdapter();
		lvZhuihao.setAdapter(adapterZhuihao);
		((Button) findViewById(R.id.bt_queding)).setOnClickListener(this);
		tvZhuihaoqishu = (TextView) findViewById(R.id.tv_zhuihaoqishu);
		tvZhuihaozongjine = (TextView) findViewById(R.id.tv_zhuihaozongjine);
		tvJishiqi = (TextView) findViewById(R.id.tv_jishiqi);		
		
		etZhuihaoqishu = (EditText) findViewById(R.id.et_zhuihaoqishu);
		etZhuihaoqishu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				try {
					String str = s.toString();
					if (null == str || str.length() <= 0) {
						return;
					}
					qishu = checkMaxNum(etZhuihaoqishu, str);
					setQishuData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		cbTingzhui = (CheckBox) findViewById(R.id.cb_tingzhui);
		// The checkbox only recolours the stop-amount field here; its checked state is read on
		// confirm.
		cbTingzhui
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							etTingzhuijiangjin.setTextColor(0xFFFF8000);
						} else {
							etTingzhuijiangjin.setTextColor(0xFF7C7C7C);
						}
					}
				});
		etTingzhuijiangjin = (EditText) findViewById(R.id.et_tingzhuijiangjin);
		// Focusing or typing in the stop amount checks the box automatically, so a typed amount is
		// not silently ignored.
		etTingzhuijiangjin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							if (!cbTingzhui.isChecked()) {
								cbTingzhui.setChecked(true);
							}
						}
					}
				});
		etTingzhuijiangjin.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if (!cbTingzhui.isChecked()) {
					cbTingzhui.setChecked(true);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_beishu_jia: {
			ZhuihaoData zhuihao = listData.get((Integer) v.getTag());
			// Keeps a row's value at or below 9999, the same cap as the dialog input.
			if (zhuihao.beishu < 9999) {
				zhuihao.beishu += 1;
			}
			adapterZhuihao.notifyDataSetChanged();
			setZhuihaoQishuJine();
		}
			break;
		case R.id.iv_beishu_jian: {
			ZhuihaoData zhuihao = listData.get((Integer) v.getTag());
			// Keeps a row's value at 1 or more, the same floor as the dialog input.
			if (zhuihao.beishu > 1) {
				zhuihao.beishu -= 1;
			}
			adapterZhuihao.notifyDataSetChanged();
			setZhuihaoQishuJine();
		}
			break;
		case R.id.tv_beishu_input:
			showDialogTouzhubeishu(v);
			break;
		case R.id.cancel:
			dismissChooseDialog();
			break;
		case R.id.ok:
			doTouzhubeishuInput(v);
			dismissAlertDialog();
			break;
		case R.id.bt_queding:
			if (doZhuihaowanchang()) {
				finish();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Clamps the typed value into 1..9999, so "0" becomes 1 and "12000" becomes 9999. Text that
	 * does not parse as an int shows a toast and leaves the row unchanged.
	 */
	private void doTouzhubeishuInput(View v) {
		String strBeishu = etDialogBeishu.getText().toString();
		if (strBeishu == null || strBeishu.length() == 0) {
			Toast.makeText(this, "输入内容为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		// A typed multiple below 1 becomes 1 and one above 9999 becomes 9999, as with the plus
		// button.
		int n;
		try {
			n = Integer.parseInt(strBeishu);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "可输入最大值是9999", Toast.LENGTH_SHORT).show();
			return;
		}
		if (n < 1) {
			n = 1;
		} 
		if (n > 9999) {
			n = 9999;
		}
		ZhuihaoData zhuihao = listData.get((Integer) v.getTag());
		zhuihao.beishu = n;
		adapterZhuihao.notifyDataSetChanged();
		setZhuihaoQishuJine();
	}

	/**
	 * Counts rows with a positive `beishu` as periods and sums their values. The full list of
	 * values, one per row, goes into `afterSetting_MultipleList`. Fewer than 2 periods is rejected
	 * before anything is written beyond the period count.
	 */
	private boolean doZhuihaowanchang() {
		// These calls only log class names and do not affect the result.
		PalLog.d("getName()", K3BettingActivity.class.getName());
		PalLog.d("getSimpleName()", K3BettingActivity.class.getSimpleName());
		PalLog.d("getPackage().getName", K3BettingActivity.class.getPackage().getName());
		ArrayList<Integer> multipleList = new ArrayList<Integer>();
		int beishu;
		int zongbeishu = 0;
		int zhuihaoqishu = 0;
		for (int i = 0; i < listData.size(); i++) {
			ZhuihaoData zhuihao = listData.get(i);
			beishu = zhuihao.beishu;
			multipleList.add(beishu);
			if(beishu>0){
				zhuihaoqishu = zhuihaoqishu +1;
				zongbeishu = zongbeishu + beishu;
			}
		}
		settingInfo.afterSetting_betPeriodsCount = zhuihaoqishu;
		//追号期数少于2 不让投
		if(settingInfo.afterSetting_betPeriodsCount < 2){
			ToastManager.showLongToast(ZhuihaoshezhiActivity.this, "最少追2期");
			return false;
		}
		settingInfo.afterSetting_MultipleList=multipleList;
		
		int betMoney = settingInfo.betCount * 2;//1注2块
		// Example: three rows of 2 with `betCount` 5 give `zongbeishu` 6 and `betMoney` 10, so
		// `totalCost` is 60.
		settingInfo.totalCost = zongbeishu * betMoney;
		settingInfo.isWonStop = cbTingzhui.isChecked();
		// With stop-on-win checked, the amount must parse as an int; otherwise a toast is shown
		// and betting does not proceed.
		if (settingInfo.isWonStop) {
			String str = etTingzhuijiangjin.getText().toString();
			if (str == null || str.length() == 0) {
				Toast.makeText(this, "请输入停止追号的中奖金额！", Toast.LENGTH_SHORT).show();
				return false;
			}
			try {
				settingInfo.stopMoney = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入停止追号的中奖金额！", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		//投注前判断登录
		if (checkToLogin()) {
			settingInfo.toBet(ZhuihaoshezhiActivity.this);
		}
		return false;
	}
	/**
	 * Registers a listener on the shared `CountDownTimeManager` instance. When the hour part is
	 * "00" it is dropped, so {"00","05","09"} renders as the prefix plus "05分09秒".
	 */
	private void startJishiqi() {
		CountDownTimeManager.CountDownListener listener = new CountDownTimeManager.CountDownListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				String[] hms = CountDownTimeManager.getRemainHMS(millisUntilFinished);
				String str = null;
				if ("00".equals(hms[0])) {
					str = strPreJishiqi + hms[1] + "分" + hms[2] + "秒";
				} else {
					str = strPreJishiqi + hms[0] + "时" + hms[1] + "分" + hms[2] + "秒";
				}
				tvJishiqi.setText(str + "");
			}

			@Override
			public void onFinish() {
				tvJishiqi.setText(settingInfo.currentPeriodNumber + "期，已截止");
			}

		};
		CountDownTimeManager.getInstance().setCountDownListener(listener);
	}
	@Override
	public void finish() {
		// Clears the listener on the shared manager so it stops writing into this activity's views
		// after it closes.
		CountDownTimeManager.getInstance().setCountDownListener(null);
		super.finish();
	}
	/**
	 * Ticks once a second by posting to a `Handler`. That handler is created with the no-argument
	 * constructor, so it runs on the looper of the thread that builds this object. The display
	 * starts at 59:60, so the first tick shows 59:59.
	 */
	class ThreadJishiqi extends Thread {
		private boolean isRunning = true;
		private TextView tv;
		int ticks,minute = 59,second = 60;
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				count();
				tv.setText(strPreJishiqi + get2bit(minute)+"分"+get2bit(second)+"秒");
				ticks++;
				super.handleMessage(msg);
			}
		};
		public String get2bit(int n) {
			if (n > 9) {
				return ""+n;
			} else {
				return "0"+n;
			}
		}
		public ThreadJishiqi(TextView tv) {
			this.tv = tv;
		}
		/**
		 * When `second` goes below 0 it wraps to 59 and `minute` drops by one; `minute` is floored
		 * at 0.
		 */
		private void count() {
			second--;
			if (second<0) {
				minute--;
				second = 59;
			}
			if (minute<0) {
				minute = 0;
			}
		}
		public void finish() {
			// The loop exits after its current one-second sleep.
			isRunning = false;
		}
		@Override
		public void run() {
			while (isRunning) {
				handler.sendEmptyMessage(0);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 设置总的期数和投注金额
	 */
	private void setZhuihaoQishuJine() {
		// Uses the same positive-only rule as `doZhuihaowanchang`. For example, two rows of 10
		// with `betCount` 1 show 2 periods and 40.
		int beishu;
		int zongbeishu = 0;
		int zhuihaoqishu = 0;
		for (int i = 0; i < listData.size(); i++) {
			ZhuihaoData zhuihao = listData.get(i);
			beishu = zhuihao.beishu;
			if (beishu > 0) {
			zhuihaoqishu += 1;
			zongbeishu += beishu;
			}
		}
		tvZhuihaoqishu.setText("" + zhuihaoqishu);
		tvZhuihaozongjine.setText("" + zongbeishu * settingInfo.betCount * 2);
	}
	class ZhuihaoData {
		String qishu;
		/**
		 * The default 8 is always overwritten by `setQishuData`.
		 */
		int beishu = 8;
	}
	private class ZhuihaoListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ZhuihaoshezhiHolder holder;
			if (view == null) {
				holder = new ZhuihaoshezhiHolder();
				LinearLayout layout = (LinearLayout) LayoutInflater.from(ZhuihaoshezhiActivity.this).inflate(R.layout.bet_item_zhuihaoshezhi, parent, false);
				holder.tvXu = (TextView) layout.findViewById(R.id.tv_xu);
				holder.tvQishu = (TextView) layout.findViewById(R.id.tv_qishu);
				holder.tvBeishuInput = (TextView) layout.findViewById(R.id.tv_beishu_input);
				holder.tvBeishuInput
						.setOnClickListener(ZhuihaoshezhiActivity.this);
				holder.tvJine = (TextView) layout.findViewById(R.id.tv_jine);
				holder.ivBeishuJia = (ImageView) layout.findViewById(R.id.iv_beishu_jia);
				holder.ivBeishuJian = (ImageView) layout.findViewById(R.id.iv_beishu_jian);
				holder.ivBeishuJia.setOnClickListener(ZhuihaoshezhiActivity.this);
				holder.ivBeishuJian.setOnClickListener(ZhuihaoshezhiActivity.this);
				view = layout;
				view.setTag(holder);
			} else {
				holder = (ZhuihaoshezhiHolder) view.getTag();
			}
			setDataHolder(holder, position);
			return view;
		}
		
		private void setDataHolder(ZhuihaoshezhiHolder holder, int position) {
			ZhuihaoData zhuihao = listData.get(position);
			holder.tvXu.setText("" + (position+1));
			holder.tvQishu.setText(zhuihao.qishu);
			holder.tvBeishuInput.setText(zhuihao.beishu + "");
			// Row amount is `beishu` × `betCount` × 2, matching the total in
			// `setZhuihaoQishuJine`.
			holder.tvJine.setText((zhuihao.beishu * settingInfo.betCount * 2) + "");
			holder.ivBeishuJia.setTag(position);
			holder.ivBeishuJian.setTag(position);
			holder.tvBeishuInput.setTag(position);
		}
		
		class ZhuihaoshezhiHolder {
			TextView tvXu;
			TextView tvQishu;
			TextView tvBeishuInput;
			TextView tvJine;
			ImageView ivBeishuJia;
			ImageView ivBeishuJian;
		}
	}
}
