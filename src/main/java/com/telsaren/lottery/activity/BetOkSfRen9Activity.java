/*
 * Shows the confirmation screen for a bet on fourteen matches, where each row offers three outcome
 * toggles and an optional "dan" toggle. The match data arrives as fourteen SfRen9Info intent
 * extras, and the rows come from a stored-bet cursor whose position indexes that array. Every
 * toggle change goes through onCheckedChanged, which edits the picks in place; showTotalPrice then
 * recomputes the bet count and cost. Pay and group-buy both encode the picks into a save string,
 * count the dans, build post data and open a web or group-buy screen. A server flag fetched at
 * start decides whether the reservation button replaces pay.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.QRCodeConfirmActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.YYTZ;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.PeriodInfo;
import com.telsaren.newlottery.serializable.SfRen9Info;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.SerectSelectUtils;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the text watcher for both the chase-periods and multiple fields, and as the
 * checked-change listener for every row toggle.
 */
public class BetOkSfRen9Activity extends BaseActivity implements TextWatcher,
		CompoundButton.OnCheckedChangeListener {
	public static final String FINISH = "FINISH";
	public static final String SAVE_NUM = "SAVE_NUM";
	private static final String TAG = "BetOkActivity";
	private Context mContext;
	private ListView mListView;

	private BettingAdapter mAdapter;

	private PeriodInfo mPeriodInfo;

	/**
	 * Not read or written anywhere in this class.
	 */
	HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
	private Button bt_hemai;
	private Button yytz;
	private YYTZ yytz2;
	/**
	 * Holds one entry per match, filled in initData from extras "infoSfRen9_0" through
	 * "infoSfRen9_13". Adapter rows, toggle ids and the save-string loops all index into it.
	 */
	private SfRen9Info infoSfRen9[] = new SfRen9Info[14];

	private int mListItemHeight = 87;
	private double deviceDensity = 0;

	private EditText editZui;
	private EditText editTou;
	private int playWayType;
	private int lotteryType;
	private String periodNumber;
	private String lotteryName;
	private Footer list_footer;
	private int selectIndex;

	/**
	 * Set to this screen just before the match screen opens, so clearInstance can close it from
	 * there; onResume resets it when the screen comes back.
	 */
	public static BetOkSfRen9Activity instance;

	private Button addZxBtn;
	private ImageView clearBtn;
	private Button payBtn;
	private int count;
	private TextView tvZhu;
	private TextView tvYuan;
	private ImageView ivTouzhubeishuJia;
	private ImageView ivTouzhubeishuJian;
	private String playWayName;
	private LinearLayout setting_1;
	private LinearLayout append_panel;
	private LinearLayout follow_panel;
	private LinearLayout append_stop_zui;
	private boolean isAddZero = false;
	private BetItem mBetItem;
	private boolean isToBet = false;
	private int periodId;

	private String appStr = "";

	/**
	 * Upper bound for the chase-periods field, enforced by checkMaxNum once the entry reaches
	 * three digits.
	 */
	private int maxChase = 154;
	private int mChaseNum = 0;
	private int danCount = 0;
	/**
	 * Price per bet in yuan. It is 2 by default and 3 after dealDltZuiTou(true), and it multiplies
	 * into the totals in showTotalPrice and heMai.
	 */
	private int single_price = 2;

	private boolean isSelectZuiTou = false;

	/**
	 * Deletes the registered screen's stored matches for its lottery and play type, finishes it
	 * and clears the reference. It returns false, doing nothing, when no screen is registered.
	 */
	public static boolean clearInstance() {
		if (instance != null) {
			CaipiaoDao.getInstance().deleteBettingMatchByType(instance,
					instance.lotteryType,
					instance.mBetItem.getPlayWayType());
			instance.finish();
			instance = null;
			return true;
		}
		return false;
	}

	/**
	 * Reads the reservation settings from the response body with Gson. A betBtnMode of "1" keeps
	 * the normal pay button and "2" switches to the reservation button. Any other mode, a nonzero
	 * result code or an error leaves the buttons unchanged.
	 */
	TransactionHandler getYYTZHandler = new TransactionHandler() {

		@Override
		public void handleError(int requstType, int what, int resultCode,
				Object data) {
		}

		@Override
		public void handleMessage(int requstType, int what, int resultCode,
				Object data) {
			if (resultCode == 0) {
				Gson gson = new Gson();
				yytz2 = gson.fromJson(data.toString(), YYTZ.class);
				if (yytz2.getBetBtnMode().equals("1")) {
					controlBuy(false);
				} else if (yytz2.getBetBtnMode().equals("2")) {
					controlBuy(true);
				}
			}
		}
	};

	/**
	 * initData has to run before initView, because the cursor query and the title depend on
	 * lotteryType. showTotalPrice has to follow initView, because it reads editTou and writes
	 * tvZhu and tvYuan.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_confirm_sfren9_activity);
		mContext = this;
		initData();
		initView();
		showTotalPrice();
		initYYTZ();
	}

	/**
	 * Asynchronous; until getYYTZHandler answers, yytz stays GONE and pay stays visible.
	 */
	private void initYYTZ() {
		getService().doGetYYTZ(getYYTZHandler,
				BetItem.getTypeNameByType(lotteryType),
				LotteryApplication.getInstace().getCookieSecondTime());
	}

	private ForegroundColorSpan colorSpanYellow = new ForegroundColorSpan(
			0xffff8000);

	/**
	 * The span starts at index 2, just after a two-character label such as "胜\n". For "胜\n2.15",
	 * only "2.15" is colored. The unchecked text carries the color and the checked text stays
	 * plain.
	 */
	private void setToggleBtnText(ToggleButton btn, String ss) {
		SpannableStringBuilder builder = new SpannableStringBuilder(ss);

		// 设置字体颜色
		builder.setSpan(colorSpanYellow, 2, builder.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		btn.setText(builder);
		btn.setTextOff(builder);
		btn.setTextOn(ss);
	}

	/**
	 * Stores the fetched period and stamps it with the local receive time. mPeriodInfo stays null
	 * until this runs, so heMai checks it before reading the period number.
	 */
	TransactionHandler getPeriodHandler = new TransactionHandler() {

		@Override
		public void handleError(int requstType, int what, int resultCode,
				Object data) {
		}

		@Override
		public void handleMessage(int requstType, int what, int resultCode,
				Object data) {
			if (resultCode == 0) {
				mPeriodInfo = PeriodInfo.getPeriodInfo(lotteryType,
						data.toString());
				mPeriodInfo.setCurTime(System.currentTimeMillis());

			}
		}
	};

	/**
	 * With "to_bet" set, the period is fetched from the server; otherwise it comes from the
	 * "periodinfo" extra. Missing ints fall back to -1, and danCount falls back to 0.
	 */
	private void initData() {
		isToBet = getIntent().getBooleanExtra("to_bet", false);
		playWayType = getIntent().getIntExtra("playway_type", -1);
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		periodId = getIntent().getIntExtra("periodId", -1);
		danCount = getIntent().getIntExtra("danCount", 0);
		isAddZero = BetItem.getNeedAddZeroByType(lotteryType);
		mBetItem = new BetItem(this, lotteryType, playWayType);
		playWayName = mBetItem.getPlayWayName();
		lotteryName = BetItem.getLotteryNameByType(lotteryType);
		// getExtras() must be non-null here, so the launching intent is expected to carry all
		// fourteen entries.
		for (int i = 0; i < infoSfRen9.length; i++) {
			infoSfRen9[i] = (SfRen9Info) getIntent().getExtras()
					.getSerializable("infoSfRen9_" + i);
		}

		if (isToBet) {
			getService().doGetPeriodNumber(getPeriodHandler, lotteryType);

		} else {
			mPeriodInfo = (PeriodInfo) getIntent().getSerializableExtra(
					"periodinfo");
		}
	}

	@Override
	protected void onResume() {
		// Requery picks up rows that other screens changed in storage while this one was paused.
		if (mAdapter != null) {
			mAdapter.getCursor().requery();
		}
		super.onResume();
		// Back from the match screen, instance is cleared first, as ZCBetOkActivity does, so
		// clearInstance does nothing to this screen and no stale instance is left.
		if (instance == this) {
			instance = null;
		}
		clearInstance();

	}

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes the adapter's current cursor, so it does not stay open after
		// the screen is gone.
		if (mAdapter != null) {
			mAdapter.changeCursor(null);
		}
		super.onDestroy();
	}

	private void initView() {
		SegmentControl segmentControl = getTitleRightSegmentControlShow();
		segmentControl.setVisibility(View.VISIBLE);
		// The chosen segment index is stored in selectIndex, which later feeds
		// SerectSelectUtils.addSecretType and the group-buy "bet_type_serect" extra.
		segmentControl
				.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
					@Override
					public void onSegmentControlClick(int index) {
						selectIndex = index;
					}
				});
		list_footer = new Footer();
		addZxBtn = (Button) findViewById(R.id.add_bet);
		addZxBtn.setOnClickListener(this);

		bt_hemai = (Button) findViewById(R.id.hemai);
		bt_hemai.setOnClickListener(this);
		bt_hemai.setVisibility(View.VISIBLE);

		clearBtn = (ImageView) findViewById(R.id.clear);
		ivTouzhubeishuJia = (ImageView) findViewById(R.id.touzhubeishuJia);
		ivTouzhubeishuJian = (ImageView) findViewById(R.id.touzhubeishuJian);
		ivTouzhubeishuJia.setOnClickListener(this);
		ivTouzhubeishuJian.setOnClickListener(this);
		tvZhu = (TextView) findViewById(R.id.tv_zhu);
		tvYuan = (TextView) findViewById(R.id.tv_yuan);

		payBtn = (Button) findViewById(R.id.pay);
		payBtn.setOnClickListener(this);

		yytz = (Button) findViewById(R.id.yytz);
		yytz.setVisibility(View.GONE);
		yytz.setOnClickListener(this);

		clearBtn.setOnClickListener(this);
		editZui = (EditText) findViewById(R.id.follow_periods);
		// An empty field is reset to "1" on any focus change, so the fields are never left blank
		// when focus moves away.
		editZui.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (editZui.getText().toString().length() <= 0) {
					editZui.setText("1");
				}
			}
		});

		editTou = (EditText) findViewById(R.id.bet_times);
		editTou.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (editTou.getText().toString().length() <= 0) {
					editTou.setText("1");
				}
			}
		});

		// Both fields share this activity as their watcher; onTextChanged tells them apart by
		// which one has focus.
		editZui.addTextChangedListener(this);
		editTou.addTextChangedListener(this);
		setTitleLeftButtonVisibility(true);
		setCenterTitle(lotteryName);

		mListView = (ListView) findViewById(R.id.betting_list);
		// The footer cannot be selected, and its commission view opens the help page through
		// onClick.
		mListView.addFooterView(list_footer.footView, null, false);
		Cursor cursor = CaipiaoDao.getInstance().queryCursorByType(this, lotteryType);
		mAdapter = new BettingAdapter(this, cursor);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Switches the per-bet price between 3 and 2, then redraws the rows and totals so the new
	 * price shows at once.
	 */
	protected void dealDltZuiTou(boolean isSelectZuiTou) {
		this.isSelectZuiTou = isSelectZuiTou;
		if (isSelectZuiTou) {
			single_price = 3;
		} else {
			single_price = 2;
		}
		mAdapter.notifyDataSetChanged();
		showTotalPrice();
	}

	// 逐行测量列表项，把ListView高度设为全部内容的高度
	private void countListView() {
		// The density is read once and cached; it is only logged here.
		if (deviceDensity == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			deviceDensity = dm.density;
			PalLog.d(TAG, "deviceDensity:" + deviceDensity);

		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View listItem = mAdapter.getView(i, null, mListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
			PalLog.d(TAG, "listItem height:" + listItem.getMeasuredHeight());
		}

		ViewGroup.LayoutParams listViewParams = mListView.getLayoutParams();
		// Sums the measured heights of the rows and adds dividers only between rows. For example,
		// three rows of 87 px with a 1 px divider give 87*3 + 1*2 = 263.
		listViewParams.height = totalHeight + mListView.getDividerHeight()
				* (mAdapter.getCount() - 1);
		PalLog.d(TAG, "listItem divider height:" + mListView.getDividerHeight());
		PalLog.d(TAG, "listItem divider height:" + mListView.getDividerHeight());
		mListView.setLayoutParams(listViewParams);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear:
			// Asks for confirmation only when stored rows exist; with none, the tap does nothing.
			if (mAdapter.getCursor().getCount() > 0) {
				createClearDialog();
			}
			break;
		case R.id.left_button:
			// With stored rows, the user must confirm deleting them before leaving; with none, the
			// screen closes directly.
			if (mAdapter.getCursor().getCount() > 0) {
				creatDeleteAllDialog();
			} else {
				finish();
			}
			break;
		case R.id.bet_agree_commission_view:
			gotoHelp();
			break;
		case R.id.pay:
			// count is the value last computed by showTotalPrice, so zero picks on any required
			// match blocks payment here.
			if (count <= 0) {
				Toast.makeText(this, "尚未成为一注", Toast.LENGTH_SHORT).show();
			} else {
				if (checkToLogin()) {
					// An empty multiple field counts as 1.
					int betTimes = (editTou.getText().toString()).equals("") ? 1
							: Integer.valueOf(editTou.getText().toString());
					StringBuilder saveNumBuilder;
					// Type 14 delegates the encoding to ALG. Other types join each match's picks
					// with "|", write "-" for a match with no picks, and join matches with "+",
					// e.g. "3|1+0+-+…".
					if (lotteryType == 14) {
						saveNumBuilder = ALG
								.getRen9SaveNumber(infoSfRen9);
					} else {
						saveNumBuilder = new StringBuilder();
						for (int i = 0; i < infoSfRen9.length; i++) {
							Vector<String> vc = infoSfRen9[i].getSaveMatchVec();
							if (vc != null && vc.size() > 0) {
								for (int j = 0; j < vc.size(); j++) {
									saveNumBuilder.append(vc.elementAt(j));
									if (j != vc.size() - 1) {
										saveNumBuilder.append("|");
									}
								}
							} else {
								saveNumBuilder.append("-");

							}
							if (i != infoSfRen9.length - 1) {
								saveNumBuilder.append("+");
							}

						}
					}
					// Recounts the dan flags from the array, so the posted danCount matches the
					// current toggles and not the intent value.
					jisuanDan();
					// The post is tagged "SELF" (own bet), whereas heMai tags the same data
					// "TOGETHER".
					String postStr = SfRen9Info.getSfRen9PostData(
							getBettingNumListSfRen9(BetOkSfRen9Activity.this,
									mBetItem.getPlayWayType(),
									"普通投注", lotteryType,
									lotteryName, "", saveNumBuilder.toString(),
									count), betTimes, periodId, "SELF",
							BetItem.getTypeNameByType(lotteryType), danCount);
					doBet(lotteryType, postStr);
				}
			}
			break;
		case R.id.touzhubeishuJia:
			touzhubeishuJiaJian1(true);
			break;
		case R.id.touzhubeishuJian:
			touzhubeishuJiaJian1(false);
			break;
		case R.id.yytz:
			// Nothing happens until the reservation settings have loaded. With the alert flag "1",
			// a dialog quotes the server's alert amount first, and "继续投注" continues to the pay
			// path.
			if (yytz2 != null) {
				if (yytz2.getNeedShowAlert().equals("1")) {
					DialogUtil.createDialog(mContext, 0, "",
							"投注金额大于" + yytz2.getAlertMoney() + "元"
									+ "，预约成功几率较高哦", "继续投注", "重新设置",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// performClick runs the pay listener even though
									// controlBuy(true) has hidden payBtn.
									payBtn.performClick();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
				} else {
					payBtn.performClick();
				}

			}
			break;
		case R.id.add_bet:
			// Passes all fourteen entries to the match screen and registers this screen as
			// instance before starting it.
			Intent intent = new Intent(BetOkSfRen9Activity.this,
					BetMatchTwoActivity.class);
			intent.putExtra("lottery_type", lotteryType);
			intent.putExtra("playway_type", mBetItem.getPlayWayType());
			intent.putExtra("isFinish", true);
			for (int i = 0; i < infoSfRen9.length; i++) {
				intent.putExtra("infoSfRen9_" + i, (SfRen9Info) infoSfRen9[i]);
			}
			instance = BetOkSfRen9Activity.this;
			startActivity(intent);
			break;

		case R.id.hemai:
			heMai();
			break;

		default:
			break;
		}
	}

	/**
	 * Sets danCount to the number of entries whose dan flag is set, from 0 to 14.
	 */
	private void jisuanDan() {
		danCount = 0;
		for (int i = 0; i < infoSfRen9.length; i++) {
			if (infoSfRen9[i].isDan()) {
				danCount++;
			}
		}
	}

	/**
	 * Returns a one-element list describing the whole ticket: play type, label, lottery, save
	 * string and bet count. The context argument is not used.
	 */
	public List<LotteryInfo> getBettingNumListSfRen9(Context context,
			int playWayType, String selectType, int lotteryType,
			String lotteryName, String lotteryNo, String saveNumber, int betCount) {
		List<LotteryInfo> betNumList = new ArrayList<LotteryInfo>();
		LotteryInfo lotteryInfo;
		lotteryInfo = new LotteryInfo();
		lotteryInfo.setPlayWayType(playWayType);

		String lotteryNum = lotteryNo;
		lotteryInfo.setlotteryNo(lotteryNum);
		lotteryInfo.setBetCount(betCount);

		lotteryInfo.setPlayWayName(selectType);
		lotteryInfo.setLotteryName(lotteryName);
		lotteryInfo.setlotteryType(lotteryType);
		lotteryInfo.setSaveNo(saveNumber);
		betNumList.add(lotteryInfo);
		return betNumList;
	}

	/**
	 * Steps the multiple by one; an empty field counts as 1, and decreasing never goes below 1.
	 * The new text fires onTextChanged, which refreshes the totals.
	 */
	private void touzhubeishuJiaJian1(boolean isJia) { // 投注倍数加减
		int beishu = 1;
		String text = editTou.getText().toString();
		beishu = text.equals("") ? 1 : Integer.parseInt(text);
		if (isJia) {
			beishu += 1;
		} else {
			beishu -= 1;
			if (beishu < 1) {
				beishu = 1;
			}
		}
		editTou.setText("" + beishu);
	}

	/**
	 * A user flag of "1" sends the post through CaipiaoProtocal.getSaveDan to one web view. Any
	 * other value adds the secret-selection type and loads the proxy page, passing the post string
	 * and type as extras.
	 */
	private void doBet(int mLotteryType, String postStr) {
		String zFlag = getApp().getUserInfo().getZflag();

		if (!TextUtils.isEmpty(zFlag) && zFlag.equals("1")) {

			String strPostDan = CaipiaoProtocal.getInstance(this)
					.getSaveDan(mLotteryType, postStr, false);
			Intent intent = WorldClubWebView.getIntentToWorldClubWebView(
					BetOkSfRen9Activity.this, strPostDan);
			startActivity(intent);

		} else {
			postStr = SerectSelectUtils.addSecretType(postStr, selectIndex);
			Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(
					this, SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp");

			intent.putExtra("BET_POSTSTR", postStr);

			intent.putExtra("lottery_type", mLotteryType);
			intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
			intent.putExtra("BET_TYPE", "BET_BY_SELF");
			startActivity(intent);
		}

	}

	/**
	 * Adds the secret-selection type the same way doBet does, but opens the QR confirmation screen
	 * instead of a web view.
	 */
	public void doBetNew(String postStr) {
		Intent intent = new Intent(mContext, QRCodeConfirmActivity.class);

		postStr = SerectSelectUtils.addSecretType(postStr, selectIndex);

		intent.putExtra("BET_POSTSTR", postStr);
		intent.putExtra("lottery_type", lotteryType);
		startActivity(intent);

	}

	/**
	 * Reads createForm.schemeCost from the JSON and returns 0.00 if the JSON is malformed or
	 * either key is missing.
	 */
	private double parseSchemeCost(String json) {
		double schemeCost = 0.00;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			JSONObject form = jsonObject.getJSONObject("createForm");

			schemeCost = form.getDouble("schemeCost");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schemeCost;

	}

	public void gotoHelp() {
		PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);
		String title = this.getString(R.string.commission);
		String url = SysTools.getHostUrl() + "/m/noticeHyc.jsp";
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.setClass(this, HelpWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the same save string and dan count as the pay path, but tags the post "TOGETHER" and
	 * hands it to the group-buy screen. The screen opens only when bets × multiple × unit price
	 * reaches at least 2, which means at least one bet.
	 */
	private void heMai() {

		int betCount = count;
		int mBeishu = editTou.getText().toString().equals("") ? 1 : Integer
				.valueOf(editTou.getText().toString());
		if ((betCount * mBeishu * single_price) >= 2) {
			StringBuilder saveNumBuilder;
			if (lotteryType == 14) {
				saveNumBuilder = ALG.getRen9SaveNumber(infoSfRen9);
			} else {
				saveNumBuilder = new StringBuilder();
				for (int i = 0; i < infoSfRen9.length; i++) {
					Vector<String> vc = infoSfRen9[i].getSaveMatchVec();
					if (vc != null && vc.size() > 0) {
						for (int j = 0; j < vc.size(); j++) {
							saveNumBuilder.append(vc.elementAt(j));
							if (j != vc.size() - 1) {
								saveNumBuilder.append("|");
							}
						}
					} else {
						saveNumBuilder.append("-");

					}
					if (i != infoSfRen9.length - 1) {
						saveNumBuilder.append("+");
					}

				}
			}
			jisuanDan();
			String postStr = SfRen9Info.getSfRen9PostData(
					getBettingNumListSfRen9(BetOkSfRen9Activity.this,
							mBetItem.getPlayWayType(), "普通投注",
							lotteryType, lotteryName, "", saveNumBuilder
									.toString(), count), mBeishu,
					periodId, "TOGETHER",
					BetItem.getTypeNameByType(lotteryType), danCount);
			Intent intent = new Intent(this, CreateGroupBuyActivity.class);
			intent.putExtra("TOGETHER", postStr);
			intent.putExtra("lottery_type", lotteryType);
			// The segment index is multiplied by 3 before it is passed on.
			intent.putExtra("bet_type_serect", selectIndex * 3);
			if (this.mPeriodInfo != null) {
				intent.putExtra("PeriodNumber",
						this.mPeriodInfo.getperiodNumber());
			}
			startActivity(intent);
		} else {
			Toast.makeText(this, "合单金额不能少于8元", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Splits a millisecond span into hours, minutes and seconds and adds them to currentTime in
	 * place, carrying into the next unit. For example, 3,725,000 ms gives 3725 s, then 62 min 5 s,
	 * then 1 h 2 min 5 s. A remainder of exactly 60 seconds is left as 60 and then carried as one
	 * minute.
	 */
	public void formatLongToTimeStr(long l, Date currentTime) {
		int hour = 0;
		int minute = 0;
		int second = 0;
		second = (int) l / 1000;

		if (second > 60) {
			minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		if (minute > 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strtime = hour + "小时" + minute + "分钟" + second + "秒";
		PalLog.d(TAG, "sum_time:" + strtime);

		currentTime.setHours(currentTime.getHours() + hour);
		if ((currentTime.getSeconds() + second) > 59) {
			currentTime.setMinutes(currentTime.getMinutes() + 1);
			currentTime
					.setSeconds((currentTime.getSeconds() + second - 60) % 60);
		} else {
			currentTime.setSeconds(currentTime.getSeconds() + second);
		}

		if ((currentTime.getMinutes() + minute) > 59) {
			currentTime.setHours(currentTime.getHours() + 1);
			currentTime
					.setMinutes((currentTime.getMinutes() + minute - 60) % 60);
		} else {
			currentTime.setMinutes(currentTime.getMinutes() + minute);
		}
	}

	/**
	 * Offers to keep the stored bets and leave, or to delete them for this lottery type and leave.
	 * onKeyDown uses it for lottery types other than 14 and 15.
	 */
	private void createExitDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.cache_bet_warning))
				.setPositiveButton(R.string.madelist_save,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						})
				.setNegativeButton(R.string.exit_without_saved,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								CaipiaoDao.getInstance().deleteBettingNumByType(
										BetOkSfRen9Activity.this, lotteryType);
								dialog.dismiss();
								finish();
							}
						}).show();
	}

	/**
	 * Confirming deletes every stored bet for this lottery type and closes the screen; cancelling
	 * keeps both.
	 */
	private void creatDeleteAllDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.exit_bet_hint))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								CaipiaoDao.getInstance().deleteBettingNumByType(
										BetOkSfRen9Activity.this, lotteryType);
								dialog.dismiss();
								finish();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * After deleting the single row, the cursor is requeried and the totals refreshed so the list
	 * and price match storage.
	 */
	private void createDeleteOneDialog(final int _id) {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.warning_del_number))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								CaipiaoDao.getInstance().deleteSingleBettingNum(
										BetOkSfRen9Activity.this, _id);
								mAdapter.getCursor().requery();
								showTotalPrice();
							}
						})
				.setNegativeButton(R.string.mls_status_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * After confirmation, opens the group buy and then forces the chase-periods field back to "1".
	 */
	public void showHemaiDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(null);
		builder.setMessage(getString(R.string.groupbuy_follows_warning)).setPositiveButton(
				R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						heMai();
						editZui.requestFocus();
						editZui.setText("1");

					}
				}).setNegativeButton(R.string.mls_status_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void createClearDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.clear_hint_content))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								clearTouzhu();
							}

						})
				.setNegativeButton(R.string.mls_status_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						}).show();
	}

	/**
	 * Clears picks and dan flags on all fourteen entries in memory only; the stored rows are left
	 * as they are.
	 */
	protected void clearTouzhu() {
		for (int i = 0; i < infoSfRen9.length; i++) {
			infoSfRen9[i].getSaveMatchVec().clear();
			infoSfRen9[i].setDan(false);
		}
		mAdapter.notifyDataSetChanged();
		showTotalPrice();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is consumed only when stored rows exist; otherwise the default back handling
			// runs.
			if (mAdapter.getCursor().getCount() > 0) {
				if (lotteryType == 15 || lotteryType == 14) {
					creatDeleteAllDialog();
				} else {
					createExitDialog();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Only the focused field is validated, so changes made in code to an unfocused field skip
	 * these checks but still refresh the totals at the end. setText calls inside the check helpers
	 * fire this method again with the corrected text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (editZui.isFocused()) {
			Editable editable = editZui.getText();
			int len = editable.length();
			String str = editable.toString();
			if (len >= 1) {
				// The cap is applied only when the entry reaches three digits, since shorter
				// entries are always below maxChase.
				if (len == 3) {
					checkMaxNum(editZui, str);
				}

				Integer chaseNum = Integer.parseInt(str);
				if (chaseNum != null) {
					// 追号期数大于1时显示追号设置
					if (chaseNum > 1) {
						showBetSetingPanel();
					} else {
						dismissBetSettingPanel();
					}
				}

				mChaseNum = checkMinNum(editZui, str);
			} else {
				ToastManager.showShortToast(this, "至少投一期");
				dismissBetSettingPanel();
			}

		} else if (editTou.isFocused()) {
			Editable editable = editTou.getText();
			int len = editable.length();
			String str = editable.toString();
			if (len >= 1) {
				// The corrected value is not kept here; showTotalPrice reads the multiple back
				// from the field.
				checkMinNum(editTou, str);

			} else {
				ToastManager.showShortToast(this, "至少投一倍");
			}
		}
		showTotalPrice();
	}

	/**
	 * Turns "0" into "1" with a toast and strips leading zeros from single-digit entries, e.g.
	 * "05" becomes "5". It returns the parsed value, or 0 if parsing fails.
	 */
	private int checkMinNum(EditText editText, String num) {
		int ch = 0;
		try {
			ch = Integer.parseInt(num);
			if (ch == 0) {
				editText.setText("1");
				Toast.makeText(mContext, "最小输入是1",
						Toast.LENGTH_SHORT).show();
				ch = 1;
			}
			if (num.length() > 1 && ch < 10) {
				editText.setText("" + ch);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ch;

	}

	/**
	 * Clamps the value to maxChase (154), rewriting the field and showing a toast when it is
	 * exceeded. It returns the clamped value, or 0 if parsing fails.
	 */
	private int checkMaxNum(EditText editText, String tableCount) {
		int ch = 0;
		try {
			ch = Integer.parseInt(tableCount);
			if (ch > maxChase) {
				ch = maxChase;
				editText.setText(maxChase + "");
				Toast.makeText(mContext, "可输入最大值是" + maxChase,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ch;

	}

	/**
	 * For a non-14 type, the bet count is the product of each match's pick count and stops at the
	 * first empty match. For example, two matches with two picks and twelve with one give 4 bets;
	 * at multiple 3 and price 2 that is 24 yuan.
	 */
	private void showTotalPrice() {
		int beishu = 1;
		if (lotteryType == 14) {
			count = ALG.getRen9BetCount(infoSfRen9);
		} else {
			count = 1;
			for (int i = 0; i < infoSfRen9.length; i++) {
				count = count * infoSfRen9[i].getSaveMatchVec().size();
				if (count == 0) {
					break;
				}
			}
		}

		String strBeishu = editTou.getText().toString();
		if (!strBeishu.equals("")) {
			beishu = Integer.parseInt(strBeishu);
		}

		int yuan = count * beishu * single_price;
		tvZhu.setText(count + "");
		tvYuan.setText(yuan + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		PalLog.d(TAG, "onActivityResult resultCode:" + resultCode);
		// Only a successful result triggers a requery and redraw; the returned extras are not
		// used.
		if (resultCode == RESULT_OK) {
			data.getExtras();
			if (mAdapter != null) {
				mAdapter.getCursor().requery();
				mAdapter.notifyDataSetChanged();
			}

		}
	}

	private void deleteItem(LotteryInfo lotteryInfo) {
		createDeleteOneDialog(lotteryInfo.getId());

	}

	/**
	 * Returns without effect while any of the three panels is null. Lottery type 1 also shows the
	 * append panel.
	 */
	private void showBetSetingPanel() {
		if (setting_1 == null || append_panel == null || append_stop_zui == null) {
			return;
		}
		setting_1.setVisibility(View.VISIBLE);
		append_panel.setVisibility(View.INVISIBLE);
		append_stop_zui.setVisibility(View.VISIBLE);
		if (lotteryType == 1) {
			append_panel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For lottery type 1 the panel is shown instead of hidden.
	 */
	private void dismissBetSettingPanel() {
		if (lotteryType == 1) {
			showBetSetingPanel();
		} else if (setting_1 != null) {
			setting_1.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag tells the toggles apart: "dan" marks the dan toggle and "3", "1" or "0" mark an
		// outcome. The view id was set to the row position in bindView and is used as the array
		// index.
		String spStr = (String) buttonView.getTag();
		if (spStr == null) {
			return;
		}

		if ("dan".equals(spStr)) {
			if (isChecked) {
				// A dan can be set only on a match that already has a pick, and only while fewer
				// than 8 dans exist, so at most 8 can be set. A refused change is reverted with
				// setChecked(false), which calls back here with false and clears the flag.
				if (infoSfRen9[buttonView.getId()].getSaveMatchVec().size() != 0) {
					// 设置为胆，需要判断胆的个数
					int danNum = 0;
					for (int i = 0; i < infoSfRen9.length; i++) {
						if (infoSfRen9[i].isDan()) {
							danNum++;
						}
					}
					if (danNum < 8) {
						infoSfRen9[buttonView.getId()].setDan(isChecked);
					} else {
						buttonView.setChecked(false);
						Toast.makeText(mContext, "设胆不能超过8个", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					buttonView.setChecked(false);
					Toast.makeText(mContext, "请先选择比赛，再设置胆", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				infoSfRen9[buttonView.getId()].setDan(isChecked);
			}
		} else {
			Vector<String> vecSaveNum = infoSfRen9[buttonView.getId()]
					.getSaveMatchVec();
			if (isChecked) {
				// The contains checks keep each outcome at most once per match, even when a rebind
				// reports the same state again.
				if (!vecSaveNum.contains(spStr)) {
					vecSaveNum.add(spStr);
				}
			} else {
				if (vecSaveNum.contains(spStr)) {
					vecSaveNum.remove(spStr);
					// Removing a match's last pick also drops its dan, and the list is redrawn so
					// the dan toggle shows as cleared.
					if (vecSaveNum.size() == 0) {

						// 取消胆
						infoSfRen9[buttonView.getId()].setDan(false);
						mAdapter.notifyDataSetChanged();
					}

				}

			}
		}
		Constants.setToggleBtnShadow((ToggleButton) buttonView);
		showTotalPrice();
	}

	/**
	 * Shows either the reservation button or the pay button. Group buy is hidden only when
	 * reserving; switching back does not show it again.
	 */
	private void controlBuy(boolean canBuy) {
		if (canBuy) {
			yytz.setVisibility(View.VISIBLE);
			bt_hemai.setVisibility(View.GONE);
			payBtn.setVisibility(View.GONE);
		} else {
			yytz.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Views for one row: outcome buttons in the order win, draw, loss, plus the dan toggle.
	 */
	class SfRen9Holder {
		TextView matchNo;
		TextView homeTeamName;
		TextView roadTeamName;
		ToggleButton[] spf = new ToggleButton[3]; // 胜平负
		ToggleButton danBtn;

	}

	class Footer {
		public LinearLayout bet_commit_view;
		public View footView;

		public Footer() {
			footView = View.inflate(BetOkSfRen9Activity.this,
					R.layout.bet_ok_footer, null);
			bet_commit_view = (LinearLayout) footView
					.findViewById(R.id.bet_agree_commission_view);
			bet_commit_view.setOnClickListener(BetOkSfRen9Activity.this);
		}
	}

	/**
	 * Each cursor row only drives the row count and position; the content shown comes from
	 * infoSfRen9 at that position.
	 */
	private class BettingAdapter extends CursorAdapter {
		LayoutInflater mInflater;

		public BettingAdapter(Context context, Cursor c) {
			super(context, c);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			SfRen9Holder holder = (SfRen9Holder) view.getTag();
			int position = cursor.getPosition();

			// Only type 14 shows a dan toggle. Its listener is removed before setChecked, so
			// restoring a recycled view's state does not reach onCheckedChanged and change the
			// data.
			if (lotteryType == 14) {
				holder.danBtn.setVisibility(View.VISIBLE);
				holder.danBtn.setId(position);
				holder.danBtn.setTag("dan");
				holder.danBtn.setOnCheckedChangeListener(null);
				holder.danBtn.setChecked(infoSfRen9[position].isDan());
				Constants.setToggleBtnShadow(holder.danBtn);

				holder.danBtn
						.setOnCheckedChangeListener(BetOkSfRen9Activity.this);
			} else {
				holder.danBtn.setVisibility(View.INVISIBLE);
			}

			holder.matchNo.setText((position + 1) + "");
			holder.homeTeamName.setText(infoSfRen9[position].getHostName());
			holder.roadTeamName.setText(infoSfRen9[position].getGuestName());
			String[] priceStr = new String[] { "胜\n", "平\n", "负\n" };
			for (int i = 0; i < 3; i++) {
				setToggleBtnText(holder.spf[i], priceStr[i]
						+ infoSfRen9[position].getSpVec().get(i));
			}

			// All outcome toggles are reset with listeners removed, then checked again from the
			// stored picks. This way a recycled view never keeps checks from another match.
			for (int i = 0; i < holder.spf.length; i++) {
				holder.spf[i].setId(position);
				holder.spf[i].setOnCheckedChangeListener(null);
				holder.spf[i].setChecked(false);
			}

			Vector<String> vecSaveNum = infoSfRen9[position].getSaveMatchVec();

			for (int i = 0; i < vecSaveNum.size(); i++) {
				// Only the first character of each pick is read: '3' maps to the win button, '1'
				// to draw and '0' to loss, and anything else is ignored.
				switch (vecSaveNum.get(i).charAt(0)) {
				case '3':
					holder.spf[0].setChecked(true);
					break;
				case '1':
					holder.spf[1].setChecked(true);
					break;
				case '0':
					holder.spf[2].setChecked(true);
					break;
				default:
					break;
				}

			}

			// Listeners are attached only after the state is restored, so only taps by the user
			// reach onCheckedChanged.
			for (int i = 0; i < holder.spf.length; i++) {
				Constants.setToggleBtnShadow(holder.spf[i]);
				holder.spf[i].setOnCheckedChangeListener(BetOkSfRen9Activity.this);
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			SfRen9Holder holder = new SfRen9Holder();
			View view = mInflater
					.inflate(R.layout.bet_ok_sports_sfc, parent, false);

			holder.matchNo = (TextView) view.findViewById(R.id.match_no);
			holder.homeTeamName = (TextView) view
					.findViewById(R.id.home_team_name);
			holder.roadTeamName = (TextView) view
					.findViewById(R.id.road_team_name);
			holder.spf[0] = (ToggleButton) view.findViewById(R.id.left);
			holder.spf[1] = (ToggleButton) view.findViewById(R.id.middle);
			holder.spf[2] = (ToggleButton) view.findViewById(R.id.right);
			holder.danBtn = (ToggleButton) view.findViewById(R.id.dan);

			// These tags are the pick values stored in each match's save vector and matched in
			// bindView.
			String[] spfvalue = new String[] { "3", "1", "0" };
			for (int i = 0; i < 3; i++) {
				holder.spf[i].setTag(spfvalue[i]);
			}
			view.setTag(holder);
			return view;
		}

	}

}
