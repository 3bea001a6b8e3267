/*
 * Betting screen for two match-pool lottery types, 14 and 15, built inside a sliding menu.
 * onCreate reads the 14 match items and the play way from the Intent, builds the views, and then
 * asks the service for match data. sfcHandler receives that data, builds the list adapter and
 * fills in the issue labels. The adapter reports each selection change through ballChange, which
 * recomputes the bet count and price. A shake makes a random pick, and the issue dialog reloads
 * the data for another issue. The buy button stores rows in CaipiaoDao and passes the list to
 * BetOkSfRen9Activity.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.extend.ShakeListener;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.SfRen9Info;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BetMarchTwoAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.PlayWayView;
import com.soldaro.pay.view.widget.slidingmenu.COFixListViewBugLinearLayout;
import com.soldaro.pay.view.widget.slidingmenu.COSlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;

/**
 * 销售开启单场投注，胜负彩投注界面，逻辑是一样的
 */
public class BetMatchTwoActivity extends BettingBaseActivity implements
		android.view.View.OnClickListener, BetMarchTwoAdapter.ISelChangeCallBack,
		PlayWayView.IPlayWayChangeCallBack, CompoundButton.OnCheckedChangeListener {
	private final static String TAG = "BetMatchActivity";
	/** 中间的Text */
	private TextView mTitleTv;
	/** 下拉三角 */
	private ImageView mTriangleTv;
	/** 投注选项列表 */
	private ListView mListView;
	/** 一注总价格，总数 */
	private TextView totalPriceTv;
	/** 顶部灰条提示文本 */
	private TextView mPromptView;
	/** 投注按钮 */
	private Button btn_buy;
	private ImageView btn_clear;
	/** 投注选项列表适配器 */
	private BetMarchTwoAdapter betAdapter;
	/** 主界面数据模型 */
	private List<SfRen9Info> mList;
	/** 扩展功能菜单选择框 */
	private CheckBox mCheckBox;
	@SuppressWarnings("unused")
	private int _ID;
	/** 是否已经停售 */
	private boolean isFinish;
	/**
	 * count is the bet count set by calBetCountAndRevenue; buying needs count > 0, and the price
	 * shown is count * 2.
	 */
	private int count, periodid;

	private int playSplitIndex;
	/** 彩种名称 */
	private String lotteryName;
	/** 玩法类型数组 */
	private int[] playWayIds;
	/** 玩法名称数组 */
	private String[] playWayNames;
	/** 当前玩法在playWayIds的位置 */
	private int playWayIndex;
	/**
	 * Holds the current play way; playWayChange updates it, and its type is passed on when buying.
	 */
	private BetItem mBetItem;
	/** 显示item check 框 */
	private boolean mCheckShow = false;
	/**
	 * Saved selection string from the Intent; it is handed to the adapter only when fresh data is
	 * parsed, meaning isFinish is false.
	 */
	private String saveNum;
	/** 摇一摇注册监听器 */
	private ShakeListener shake;
	/**
	 * Toggle ids in the issue dialog; index i matches SfRen9Info.qihaoShuzu[i], so showQihao needs
	 * at most eight issues.
	 */
	private int[] tbQihaoIds = { com.telsaren.lottery.R.id.tb_qihao_0, com.telsaren.lottery.R.id.tb_qihao_1,
			com.telsaren.lottery.R.id.tb_qihao_2, com.telsaren.lottery.R.id.tb_qihao_3,
			com.telsaren.lottery.R.id.tb_qihao_4, com.telsaren.lottery.R.id.tb_qihao_5,
			com.telsaren.lottery.R.id.tb_qihao_6, com.telsaren.lottery.R.id.tb_qihao_7 };
	/**
	 * Id of the toggle for the issue already loaded; checking that toggle again does not send a
	 * new request.
	 */
	private int tbDangqianqi;
	private TextView tvQihao;
	private TextView tvQihaoLeixing;
	private TextView tvJiezhishijian;
	/**
	 * Created on the first showQihao call and reused afterwards.
	 */
	private Dialog alertDialog;
	private COSlidingMenu coSlidingMenu;

	@Override
	protected void onCreate(Bundle saveInstanceBundle) {
		super.onCreate(saveInstanceBundle);
		setContentView(R.layout.slidingmenu_home);
		coSlidingMenu = (COSlidingMenu) findViewById(com.telsaren.lottery.R.id.slidingMenu);
		ViewGroup rightView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.slidingmenu_right_v, null);
		
		ViewGroup viewContent = (ViewGroup) getLayoutInflater().inflate(
				R.layout.bet_match_two_activity, null);
		coSlidingMenu.setCenterView(viewContent);
		float rightViewWidth = getResources().getDimension(R.dimen.rightViewWidth);
		coSlidingMenu.setRightView(rightView, 0);
		
		// 设置固定LiST
		COFixListViewBugLinearLayout cofixlist = (COFixListViewBugLinearLayout) viewContent.findViewById(com.telsaren.lottery.R.id.cofixlist);
		coSlidingMenu.setCofixlist(cofixlist);
		
		// initData must run before initView, because initView reads playWayNames and playWayIndex.
		initData();
		initView();
		// The request is sent after the views exist, because sfcHandler writes into them; type 15
		// uses doSFZC14, type 14 uses doSFZC9, and any other type sends no request.
		if (lotteryType == 15) {
			mPromptView.setText(R.string.match_type_sfc_result);
			getService().doSFZC14(sfcHandler);
		} else if (lotteryType == 14) {
			mPromptView.setText(R.string.match_type_9_result);
			getService().doSFZC9(sfcHandler);
		}
	}

	@Override
	protected void onResume() {
		/** 注册摇一摇 */
		shake = new ShakeListener(this);
		// A new ShakeListener is made on each resume and paused in onPause, so only one is active
		// while the screen is visible.
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				if (!SfRen9Info.isKetouzhu) {
					Toast.makeText(
							BetMatchTwoActivity.this,
							getResources().getString(R.string.tip_yushouqi),
							Toast.LENGTH_SHORT).show();
				} else {
					// Clears the previous picks, vibrates for 100 ms, fills the adapter's map with
					// random picks for this lottery type, then recounts the bets. If
					// TargetMinException is thrown, the picks stay cleared.
					if (betAdapter != null) {
						clear(mList, betAdapter.getMap());
					}
					vib.vibrate(100);
					
					try {
						if (betAdapter != null) {
							GenRandom.getZuCaiNumMap(betAdapter.getMap(),
									lotteryType);
							calBetCountAndRevenue(mList, betAdapter.getMap());
							betAdapter.notifyDataSetChanged();
							Toast.makeText(BetMatchTwoActivity.this, "机选一注",
									Toast.LENGTH_SHORT).show();
						}
					} catch (GenRandom.TargetMinException e) {
						e.printStackTrace();
					}
				}
			}
		});
		super.onResume();
	}

	@Override
	protected void onPause() {
		/** 取消摇一摇监听 */
		shake.pause();
		super.onPause();
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		setTitleLeftButtonVisibility(true);
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		playWayType = getIntent().getIntExtra("playway_type", -1);
		isFinish = getIntent().getBooleanExtra("isFinish", false);
		periodid = getIntent().getIntExtra("periodId", -1);

		mList = new ArrayList<SfRen9Info>();

		/** 获取前一个页面的传值 */
		for (int i = 0; i < 14; i++) {
			mList.add((SfRen9Info) getIntent().getExtras().getSerializable(
					"infoSfRen9_" + i));
		}
		
		saveNum = getIntent().getStringExtra("SAVE_NUM");
		/** 彩种id */
		_ID = getIntent().getIntExtra("_id", -1);
		lotteryName = BetItem.getLotteryNameByType(lotteryType);
		playWayIds = BetItem.getPlayWayIdByType(lotteryType);
		playWayNames = BetItem.getPlayWayNameByType(lotteryType);
		playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);

		// Example: with playWayIds {a, b}, a missing extra gives playWayType a, so playWayIndex
		// becomes 0 and the title shows playWayNames[0].
		if (playWayType == -1) { /** 默认选择第一个 */
			playWayType = playWayIds[0];
			mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
		} else { /** 按照传递进来的设置 */
			mBetItem = new BetItem(this, lotteryType, playWayType);
		}
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// vib is set here and used by the shake listener registered in onResume.
		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mTitleTv = getCenterTextView();
		mTriangleTv = (ImageView) findViewById(com.telsaren.lottery.R.id.center_textview_image);
		mListView = (ListView) findViewById(com.telsaren.lottery.R.id.award_match_list);
		totalPriceTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_price);
		btn_buy = (Button) findViewById(com.telsaren.lottery.R.id.buy_it);
		btn_clear = (ImageView) findViewById(com.telsaren.lottery.R.id.clear);
		mPromptView = (TextView) findViewById(com.telsaren.lottery.R.id.hint);
		mCheckBox = (CheckBox) findViewById(com.telsaren.lottery.R.id.checkBox1);
		mCheckBox.setChecked(mCheckShow);
		mCheckBox.setOnCheckedChangeListener(this);

		/** 选择玩法点击事件 */
		mTitleTv.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		mTitleTv.setText(playWayNames[playWayIndex]);

		// With a single play way there is nothing to switch to, so the title is not clickable.
		if (playWayNames.length == 1) { /** 三角形默认隐藏，限定点击为false */
			mTriangleTv.setVisibility(View.GONE);
			mTitleTv.setClickable(false);
		} else { /** 显示三角形，限定点击为true */
			mTriangleTv.setVisibility(View.VISIBLE);
			mTitleTv.setClickable(true);
		}
		tvQihao = (TextView) findViewById(com.telsaren.lottery.R.id.tv_qihao);
		tvQihao.setOnClickListener(this);
		tvQihaoLeixing = (TextView) findViewById(com.telsaren.lottery.R.id.tv_qihaoleixing);
		tvJiezhishijian = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jiezhishijian);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.buy_it:
			if (count > 0) { /** 暂时只考虑有方案才会进入，下个页面 */
				// Replaces any earlier confirmation screen and this type's stored rows, then
				// inserts 14 rows that each carry the play way type and count.
				BetOkSfRen9Activity.clearInstance();
				CaipiaoDao.getInstance().deleteBettingNumByType(this,
						lotteryType);
				Intent notePage = new Intent(BetMatchTwoActivity.this,
						BetOkSfRen9Activity.class);
				int playWayType = mBetItem.getPlayWayType();
				for (int i = 0; i < 14; i++) {
					CaipiaoDao.getInstance().insertBettingNum(this,
							playWayType, "", lotteryType, "", "", "", count);
				}
				for (int i = 0; i < mList.size(); i++) { /** 数据传递 */
					notePage.putExtra("infoSfRen9_" + i, mList.get(i));
				}

				notePage.putExtra("lottery_type", lotteryType);
				notePage.putExtra("playway_type", mBetItem.getPlayWayType());
				// danCount is the size of tempDanMap, which ALG.getRen9BetCount fills for type 14.
				notePage.putExtra("danCount", tempDanMap.size());
				notePage.putExtra("periodId", SfRen9Info.periodId);
				startActivity(notePage);
				finish();
			} else {
				Toast.makeText(this, "尚未成为一注", Toast.LENGTH_SHORT).show();
			}
			break;
		case com.telsaren.lottery.R.id.clear:
			// Resets the shown count and price right away; clear() then empties each match's picks
			// in the adapter map.
			isCanBet = false; /** 清除后隐藏 不可以投注按钮 */
			count = 0;
			totalPriceTv.setText("0注\n共0元");
			if (betAdapter != null) {
				clear(mList, betAdapter.getMap());
			}
			break;
		case com.telsaren.lottery.R.id.tv_qihao:
			showQihao();
			break;
		}
	}

	/**
	 * Setting the plain, on and off texts together keeps the label the same whether the toggle is
	 * checked or not.
	 */
	private void setToggleButtonString(ToggleButton toggleButton, String qihao) {
		toggleButton.setText(qihao);
		toggleButton.setTextOff(qihao);
		toggleButton.setTextOn(qihao);
	}

	private void showQihao() {
		if (alertDialog == null) {
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is
													 // canceled when touched outside
													 // the window's bounds. If
													 // setCancelable(boolean) is set
													 // to true.
			alertDialog.setCancelable(true);
		}
		// The dialog is shown before its window content is set; a new view is inflated on each
		// call, so the toggles always reflect the current SfRen9Info arrays.
		alertDialog.show();
		View qihaoView = getLayoutInflater().inflate(R.layout.pop_sfren9_qihao, null);
		int numOfQihao = SfRen9Info.qihaoShuzu.length;
		for (int i = 0; i < numOfQihao; i++) {
			ToggleButton toggleButton = (ToggleButton) qihaoView
					.findViewById(tbQihaoIds[i]);
			toggleButton.setVisibility(View.VISIBLE);
			// The label prefix comes from qihaoLeixing: "true" gives 售, "false" gives 预, and any
			// other value gives 截.
			if ("true".equals(SfRen9Info.qihaoLeixing[i])) { /** 当前期 */
				setToggleButtonString(toggleButton, "售 " + "第" + SfRen9Info.qihaoShuzu[i] + "期");
			} else if ("false".equals(SfRen9Info.qihaoLeixing[i])) { /** 预售期 */
				setToggleButtonString(toggleButton, "预 " + "第" + SfRen9Info.qihaoShuzu[i] + "期");
			} else { /** 截期 */
				setToggleButtonString(toggleButton, "截 " + "第" + SfRen9Info.qihaoShuzu[i] + "期");
			}
			if (SfRen9Info.qihao.equals(SfRen9Info.qihaoShuzu[i])) { /** 当前期的判断 */
				tbDangqianqi = toggleButton.getId();
				// The listener is detached while the current issue is checked, so setChecked does
				// not call onCheckedChanged and trigger a reload.
				toggleButton.setOnCheckedChangeListener(null);
				toggleButton.setChecked(true);
				toggleButton.setOnCheckedChangeListener(this);
			} else {
				toggleButton.setOnCheckedChangeListener(this);
			}

			Constants.setToggleBtnShadow(toggleButton);
		}

		alertDialog.getWindow().setContentView(qihaoView);
		WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
				.getAttributes();
		int widthPixels = getWindowManager().getDefaultDisplay()
				.getWidth();
		int heightPixels = getWindowManager().getDefaultDisplay()
				.getHeight();
		// rows is the number of issues divided by two, rounded up; for example, 5 issues give 3
		// rows and a height of 33 + 135 = 168 dp.
		int rows = numOfQihao % 2 == 0 ? numOfQihao / 2 : numOfQihao / 2 + 1;
		// The integer division happens first; for example, 1080 px gives 270 * 3 = 810 px.
		layoutParams.width = (int) (widthPixels / 4 * 3);
		layoutParams.height = PixelUtil.dip2px(this, 33 + rows * 45);
		// Example: for 1080 px wide, x = -(1080 - 810) / 2 + dip(20) = -135 px + dip(20); y is
		// worked out the same way from the height with 86 dp.
		layoutParams.x = -(widthPixels - layoutParams.width) / 2
				+ PixelUtil.dip2px(this, 20.0F);
		layoutParams.y = -(heightPixels - layoutParams.height) / 2
				+ PixelUtil.dip2px(this, 86.0F);
		alertDialog.getWindow().setAttributes(layoutParams);
	}

	private TransactionHandler sfcHandler = new TransactionHandler() {

		@Override
		public void handleMessage(int responseCode, int transCode,
				int transStatus, Object obj) {
			PalLog.d(TAG, "onTransactionMessage");
			try {
				// When isFinish is true, the adapter wraps the list from the Intent without
				// saveNum; otherwise the response string is parsed into a new list. A
				// JSONException leaves the previous adapter in place.
				if (isFinish) {
					betAdapter = new BetMarchTwoAdapter(BetMatchTwoActivity.this,
							mList, lotteryType);

				} else {
					mList = (SfRen9Info.getSfRen9InfoList(((String) obj),
							lotteryType));
					betAdapter = new BetMarchTwoAdapter(BetMatchTwoActivity.this,
							mList, saveNum, lotteryType);

				}
				betAdapter.setOnChangeListener(BetMatchTwoActivity.this);
				betAdapter.setShowProp(mCheckShow);
				mListView.setAdapter(betAdapter);
				calBetCountAndRevenue(mList, betAdapter.getMap());
				tvQihao.setText(SfRen9Info.qihao);
				// Finds the loaded issue in qihaoShuzu to set its type label and the setJujiezhi
				// flag; if there is no match, both stay as they were.
				for (int i = 0; i < SfRen9Info.qihaoShuzu.length; i++) {
					// 比较当前期在期号数组里的哪一个
					if (SfRen9Info.qihao.equals(SfRen9Info.qihaoShuzu[i])) {
						// 比较当前期在期号数组对应的状态值
						if ("true".equals(SfRen9Info.qihaoLeixing[i])) { // True，当前期
							tvQihaoLeixing.setText("当前期");
							SfRen9Info.setJujiezhi(false);
						} else if ("false".equals(SfRen9Info.qihaoLeixing[i])) { // False，预售期
							tvQihaoLeixing.setText("预售期");
							SfRen9Info.setJujiezhi(false);
						} else { // Null，就是竞彩的界面
							tvQihaoLeixing.setText("期");
							SfRen9Info.setJujiezhi(true);
						}
						break;
					}
				}
				tvJiezhishijian.setText(SfRen9Info.jiezhishijan);
				// An empty match list is reported in a dialog rather than shown as a blank list.
				if (mList.size() == 0) {
					String title = getString(R.string.warm_warning);
					String message = getString(R.string.no_match_alert);
					String okBtnText = getString(R.string.know);
					DialogUtil.createDialog(BetMatchTwoActivity.this, title, message,
							okBtnText);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleError(int responseCode, int transCode,
				int transStatus, Object obj) {
			PalLog.d(TAG, "onTransactionError");
			// Shows the error object's text as a toast; obj must be non-null.
			Toast.makeText(BetMatchTwoActivity.this, obj.toString(),
					Toast.LENGTH_SHORT).show();
		}
	};
	/** 振动器 */
	private Vibrator vib = null;
	private boolean isCanBet = false;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case com.telsaren.lottery.R.id.tb_qihao_0:
		case com.telsaren.lottery.R.id.tb_qihao_1:
		case com.telsaren.lottery.R.id.tb_qihao_2:
		case com.telsaren.lottery.R.id.tb_qihao_3:
		case com.telsaren.lottery.R.id.tb_qihao_4:
		case com.telsaren.lottery.R.id.tb_qihao_5:
		case com.telsaren.lottery.R.id.tb_qihao_6:
		case com.telsaren.lottery.R.id.tb_qihao_7:
			// Picking another issue sets isFinish to false so the response is parsed fresh, then
			// requests the issue number at the toggle's index. Any of the eight toggles also
			// closes the dialog.
			if (buttonView.getId() != tbDangqianqi) {
				isFinish = false;
				for (int i = 0; i < tbQihaoIds.length; i++) {
					if (buttonView.getId() == tbQihaoIds[i]) {
						if (lotteryType == 15) {
							mPromptView.setText(R.string.match_type_sfc_result);
							getService().doSFZC14(sfcHandler,
									SfRen9Info.qihaoShuzu[i]);
						} else if (lotteryType == 14) {
							mPromptView.setText(R.string.match_type_9_result);
							getService().doSFZC9(sfcHandler,
									SfRen9Info.qihaoShuzu[i]);
						}
						break;
					}
				}
			}
			alertDialog.dismiss();
			break;
		}
	}

	/**
	 * 用于保存赛程胆码
	 */
	HashMap<Integer, Vector<String>> temNoDanMap = new HashMap<Integer, Vector<String>>();
	/**
	 * Passed to ALG.getRen9BetCount along with the two maps for type 14; the maps are kept as
	 * fields so they last across recounts.
	 */
	HashMap<Integer, Vector<String>> tempDanMap = new HashMap<Integer, Vector<String>>();
	List<HashMap<Integer, Vector<String>>> combList = new ArrayList<HashMap<Integer, Vector<String>>>();

	/**
	 * Assumes the map's keys are 0 to size - 1 and that mList has an item for each key. Each match
	 * loses its picks, clickable flag and dan flag.
	 */
	private void clear(List<SfRen9Info> mList,
			HashMap<Integer, Vector<String>> map) {
		if (map != null) {
			for (int i = 0; i < map.size(); i++) {
				map.get(i).clear();
				SfRen9Info item = mList.get(i);
				item.setClickAble(false);
				item.setDan(false);
			}
			betAdapter.notifyDataSetChanged();
		}
	}

	private void calBetCountAndRevenue(List<SfRen9Info> mList,
			HashMap<Integer, Vector<String>> map) {
		// m counts the matches that have at least one pick.
		int m = 0;
		for (int i = 0; i < map.size(); i++) {
			if (map.get(i).size() > 0) {
				m++;
			}
		}
		
		if (lotteryType == 14) {
			count = ALG.getRen9BetCount(temNoDanMap, tempDanMap,
					combList, mList, map);
		} else {
			count = ALG.getBetCount(map, lotteryType,
					playWayType);
		}
			// Example: count 3 shows "3注\n共6元".
			totalPriceTv.setText(String.valueOf(count + "注\n共" + count * 2
					+ "元"));

			if (lotteryType == 14 && count > 0) { // 注数大于0对所有没有选过的场次进行筛选，都遗漏上
				for (int i = 0; i < map.size(); i++) {
					Vector<String> vector = map.get(i);
					SfRen9Info item = mList.get(i);
					// For type 14 with bets, more than nine picked matches (for example m = 10)
					// makes only the picked matches clickable; nine or fewer leaves every match
					// unclickable.
					if(m>9){
						if (vector.size() == 0) {
							item.setClickAble(false);
						} else {
							item.setClickAble(true);
						}
					}else{
						item.setClickAble(false);
					}
				}
				betAdapter.notifyDataSetChanged();
			} else if (lotteryType == 14 && count == 0) { // 如果等于0，将所有场次都不改变彩色胆的状态，遗漏也就不显示。
				for (int i = 0; i < mList.size(); i++) {
					SfRen9Info item = mList.get(i);
					item.setClickAble(false);
				}
				betAdapter.notifyDataSetChanged();
			}
	}

	@Override
	public void playWayChange(boolean isCheck2Betting, int playWay, String report) {
		// Only handled while a play way is being chosen; the shown price resets to zero, but count
		// keeps its value until the next recount.
		if (!isCheck2Betting) {// 正在选择玩法
			isCanBet = false; /** 清除后隐藏 不可以投注按钮 */
			PalLog.d(TAG, "playWay:" + playWay);
			mBetItem.setPlayWay(playWay);
			mTitleTv.setText(report);
			totalPriceTv.setText("0注\n共0元");
		}
	}

	@Override
	public void ballChange(List<SfRen9Info> mList,
			HashMap<Integer, Vector<String>> map) {
		calBetCountAndRevenue(mList, map);
	}
}
