package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.QRCodeConfirmActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.util.ShowLotMoneyPopUtil;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.YYTZ;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.data.detail.Caipiao_JingCai_Chuan;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.runnable.LotteryCalculateUtil;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PixelUtil;
import com.telsaren.newlottery.util.SerectSelectUtils;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnCheckedChangeListener for every row toggle and dialog grid toggle, and
 * the TextWatcher for the multiple field editTou. The view ids assigned in the adapters decide
 * which branch of onCheckedChanged handles a change.
 */
public class ZCBetOkActivity extends BaseActivity implements OnCheckedChangeListener,
		TextWatcher {
	private static final String TAG = "ZCBetOkActivity";
	public static final String GROUP_POSITION = "GROUP_POSITION";
	public static final String CHILD_POSITION = "CHILD_POSITION";
	public static final String FINISH = "FINISH";
	public static final String SAVE_NUM = "SAVE_NUM";
	/**
	 * Index passed to getCalculateCountWithDan and handed back to the callback. CAL_IN_LISTVIEW
	 * results are always added, because calCount zeroes the totals first. CAL_IN_GRIDVIEW results
	 * are added or subtracted according to isAdd, since they come from toggling one chuan at a
	 * time.
	 */
	public static final int CAL_IN_LISTVIEW = 0;
	public static final int CAL_IN_GRIDVIEW = 1;
	private Context mContext;
	private BettingAdapter mAdapter;
	private ListView mListView;
	private Footer list_footer;
	private HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
	/**
	 * One entry per match that has picks: the item map when playWayType is 51, which
	 * getMatchNumber reads through its FSPF and SPF keys, and the saved sp vector otherwise. The
	 * whole list is handed to the calculator.
	 */
	private List matchList = new ArrayList();
	/**
	 * One "true"/"false" dan string per match with picks, in the same order as matchList, so its
	 * size equals matchCount after initMatchList.
	 */
	private Vector<String> danVec = new Vector<String>();
	private Button addZxBtn, clearBtn, payBtn, ivJiangjinyouhua , yytz;
	private TextView clearanceBtn;
	private TextView totalPriceTv;
	private EditText editZui, editTou;
	/**
	 * Index of the title segment control. It is passed to SerectSelectUtils.addSecretType for
	 * paying and jiangjinyouhua, and multiplied by 3 for the group-buy extra; for example, index 1
	 * gives 3.
	 */
	private int selectIndex;
	private TextView awardInterval;
	/**
	 * Set just before the add-match activity is started. onActivityResult nulls it before onResume
	 * runs, so a returning activity is not finished by its own onResume. A new instance that
	 * resumes while the field is still set finishes the stored one through clearInstance.
	 */
	public static ZCBetOkActivity instance;
	private BetItem mBetItem;
	private int lotteryType;
	private int periodId ;

	private String lotteryName;
	List<JinCaiInfo> mList = new ArrayList<JinCaiInfo>();
	/**
	 * Each chuan entry is a String array: [0] is parsed as an int in showChuanEditView, [1] is the
	 * label shown on buttons, [2] starts with the match count read by parseChuanCount, [3] is the
	 * selection flag, and [4] is checked by goJiangjinyouhua.
	 */
	Vector<String[]> chuanVec = new Vector<String[]>();
	/**
	 * Both maps are keyed by match id and hold that match's getSpCount vector. A match with dan
	 * "true" is put in danSpVec and removed from spfSpVec, and the reverse holds for a match
	 * without dan.
	 */
	Map<Integer, Vector<Double>> danSpVec = new HashMap<Integer, Vector<Double>>();
	Map<Integer, Vector<Double>> spfSpVec = new HashMap<Integer, Vector<Double>>();
	private int matchCount;
	/**
	 * Count returned by getChuanData for the current matches. Case 6 in onCheckedChanged compares
	 * danCount with it, and resetChuan restores checkBoxSelChuan to it.
	 */
	private int maxChuanNum;
	/**
	 * Running count of checked chuan, raised and lowered in doPopMenuGuoganfangshi and zeroed in
	 * resetChuan. Pay, group buy and jiangjinyouhua show the 过关方式 toast while it is 0.
	 */
	private int selectChuan = 0;

	/**
	 * The checked chuan arrays. setChuanButtonName rebuilds this vector from the [3] flags in
	 * chuanVec order, and countMinValue uses its last element as the mMinMap key when a chuan is
	 * added.
	 */
	private Vector<String[]> chuanTempSelVec = new Vector<String[]>();
	/**
	 * Snapshot of chuanTempSelVec taken when the dialog's OK is pressed. showChuanEditView builds
	 * its label from this vector and lowers checkBoxSelChuan from it.
	 */
	private Vector<String[]> chuanSelVec = new Vector<String[]>();
	/**
	 * Grid toggles for the first three chuan positions. MyAdapter hides them because the bottom
	 * toggles show those entries. tbListener detaches their listeners while a bottom toggle is
	 * being handled.
	 */
	private Vector<ToggleButton> tbListenerVec = new Vector<ToggleButton>();
	/**
	 * Dan limit used by case 6. It starts at maxChuanNum and is lowered to the smallest [0] among
	 * the checked chuan in chuanSelVec.
	 */
	private int checkBoxSelChuan;

	private View dialog;
	private Dialog alertDialog;
	private Button btn_grid_ok;
	private Button btn_grid_cancle;
	private GridView chuan_gridview;
	private GridView combin_chuan_gridview;
	private TextView combinTextView;
	private SpannableStringBuilder spannable;
	private MyAdapter myAdapter;
	/**
	 * Smallest match count among the chuan toggled on through doPopMenuGuoganfangshi, with -1
	 * meaning none yet. preMinChuan keeps the value it replaced.
	 */
	private int minChuan = -1;
	private int preMinChuan = -1;
	private int playWayType;
	private String playWayName;
	LotteryCalculateUtil mCalculateUtil = new LotteryCalculateUtil();
	/**
	 * The array of the chuan most recently toggled. countMinValue reads it on removal, because
	 * chuanTempSelVec no longer holds that array by then.
	 */
	private String[] mCurrentChuan;
	Caipiao_JingCai_Chuan chuanCaiPiaoUtil = new Caipiao_JingCai_Chuan();
	/**
	 * Four bottom toggles: slots 0–2 mirror the first three chuanVec entries, and slot 3 only
	 * opens the full dialog when there are four or more entries.
	 */
	private ToggleButton[] tbGuoguanfangshi = new ToggleButton[4];
	/**
	 * mMaxV is the summed maximum value of every checked chuan. mMinV is the minimum value
	 * belonging to the checked chuan with the fewest matches, whose count is mMinChuan; 0 means no
	 * chuan is tracked.
	 */
	private double mMaxV = 0;
	private double mMinV = 0;
	private int mMinChuan = 0;
	/**
	 * Min value per checked chuan. Keys are arrays, so lookups and removals work by identity and
	 * need the very array that was stored, not an equal copy.
	 */
	private Map<String[], Double> mMinMap = new HashMap<String[], Double>();
	private int maxChase = 154;
	private YYTZ yytz2;


	TransactionHandler getYYTZHandler = new TransactionHandler() {
		@Override
		public void handleError(int flag, int subType, int errorCode,
				Object transData) {
		}

		// Only ret 0 is handled. The data is parsed as YYTZ JSON: bet button mode "1" keeps the
		// normal pay button, "2" swaps it for the yytz button, and any other mode changes nothing.
		// handleError does nothing, which leaves the buttons as initView set them.
		@Override
		public void handleMessage(int flag, int subType, int ret, Object data) {
			if (ret == 0) {
				Gson gson = new Gson();
				yytz2 = gson.fromJson(data.toString(), YYTZ.class);
				if (yytz2.getBetBtnMode().equals("1")) {
					controlBuy(false);
				}else if (yytz2.getBetBtnMode().equals("2")) {
					controlBuy(true);
				}
			}
		}
	};

	/**
	 * The order matters: initData reads the intent and loads mList and chuanVec before initView
	 * builds the row adapter over mList. initDialog binds the grid to chuanVec before
	 * initViewGuoguanfangshi sizes the bottom toggles from it. initYYTZ comes last because its
	 * reply touches buttons found in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_zc_confirm_activity);
		mContext = this;
		initData();
		initView();
		initDialog();
		countListView();
		initViewGuoguanfangshi();
		initYYTZ();
	}

	/**
	 * Asks the service for the yytz settings of this lottery type. The reply arrives in
	 * getYYTZHandler and may swap the pay button for the yytz button.
	 */
	private void initYYTZ() {
		getService()
		.doGetYYTZ(getYYTZHandler, 
				BetItem.getTypeNameByType(lotteryType), 
				LotteryApplication.getInstace().getCookieSecondTime());
	}

	private void initData() {
		// Missing extras read as -1. The lottery and playway values pick layouts, labels and
		// limits throughout the class.
		playWayType = getIntent().getIntExtra("playway_type", -1);
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		periodId = getIntent().getIntExtra("periodId", -1);
		mBetItem = new BetItem(this, lotteryType, playWayType);
		playWayName = mBetItem.getPlayWayName();
		lotteryName = BetItem.getLotteryNameByType(lotteryType);
		mCalculateUtil.setCalculateCountListener(new LotteryCalculateUtil.CalculateCallBack() {

			@Override
			public void getCount(int count, double maxValue, double minValue,
					int chuan, boolean isAdd, int index) {

				PalLog.d(TAG, "getCount");
				// List results add to the totals and also track the smallest chuan seen. For
				// example, results for a 3-match chuan and then a 2-match chuan leave mMinChuan at
				// 2 with that chuan's min value, and a later 4-match result leaves both unchanged.
				if (index == CAL_IN_LISTVIEW) {
					allCount += count;
					mMaxV += maxValue;
					if (mMinChuan == 0 || mMinChuan > chuan) {
						mMinV = minValue;
						mMinChuan = chuan;
					}
				} else if (index == CAL_IN_GRIDVIEW) {
					if (isAdd == true) {
						allCount += count;
						mMaxV += maxValue;
					} else {
						allCount -= count;
						mMaxV -= maxValue;
					}
				}

				PalLog.d(TAG, "mMaxV1111--:" + mMaxV + "=====mMinV===" + mMinV);
				// countMinValue runs for both paths before the redraw, so the price line and the
				// award range are refreshed on every callback.
				countMinValue(isAdd, minValue, chuan);
				PalLog.d(TAG, "maxvalue--:" + maxValue + "=====minvalue==="
						+ minValue);

				PalLog.d(TAG, "mMaxV--:" + mMaxV + "=====mMinV===" + mMinV
						+ "    allCount:" + allCount);

				showTotalPrice(allCount);
				calAwardInterval(mMaxV, mMinV);
			}
		});

		// Hands mList to CaipiaoDao to be filled with the saved matches of this lottery and
		// playway. initMatchList then derives matchList, danVec and matchCount from it.
		CaipiaoDao.getInstance().getBettingMatchList(this, mList, lotteryType,
				playWayType);
		initMatchList();
		PalLog.d(TAG, "----------------------------clear vec");
		// Runs after initMatchList so that danVec, matchCount and danSpVec reflect the loaded
		// picks when chuanVec is prepared. The returned count becomes maxChuanNum and the starting
		// dan limit.
		maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType, playWayType,
				chuanVec, danVec, matchCount, danSpVec);
		checkBoxSelChuan = maxChuanNum;
		setChuanView();
	}

	/**
	 * Keeps mMinV, the min award of the smallest checked chuan, in step as chuan are added or
	 * removed, using mMinMap to remember each chuan's min value.
	 */
	private void countMinValue(boolean add, double min, int chuan) {
		if (add) {
			PalLog.d(TAG, "countMinValue 000000000000000=====" + mMinChuan
					+ "----" + chuan);
			// On add, the newest chuan is the last element of chuanTempSelVec. A smaller count
			// replaces mMinV, an equal count adds to it, and a larger count only records the value
			// in mMinMap.
			if (chuanTempSelVec.size() > 0) {
				String[] chuanStrs = chuanTempSelVec
						.get(chuanTempSelVec.size() - 1);
				PalLog.d(TAG, "countMinValue 1111111111111");
				int ft = Integer.parseInt(chuanStrs[2].substring(0, 1));
				if (mMinChuan == 0 || mMinChuan > chuan) {
					mMinV = min;
					mMinChuan = chuan;
				} else if (mMinChuan == chuan) {
					PalLog.d(TAG, "countMinValue min:" + min + "====mMinV---"
							+ mMinV);
					mMinV += min;
				}
				mMinMap.put(chuanStrs, min);
			}
		} else {
			PalLog.d(TAG, "chuanTempSelVec size:" + chuanTempSelVec.size());
			if (chuanTempSelVec.size() > 0) {
				String[] strs = mCurrentChuan;
				PalLog.d(TAG, "countMinValue ss[2]:" + strs[2]);
				// doPopMenuGuoganfangshi has already written isChecked into [3], so an unchecked
				// chuan reads "false" here and its entry leaves mMinMap.
				if (!Boolean.valueOf(strs[3])) {
					mMinMap.remove(strs);
				}
				int fi = parseChuanCount(strs[2]);
				if (mMinMap.size() == 0) {
					mMinV = 0;
				}
				// The minimum is recomputed only when the removed chuan's count is not above
				// minChuan; removing a larger chuan keeps mMinV. The first loop finds the smallest
				// count left, starting from 100, which is above any one- or two-digit count. The
				// second loop sums every entry with that count. For example, remaining entries
				// 3→4.0 and 4→9.0 give mMinChuan 3 and mMinV 4.0.
				if (!(fi > minChuan)) {
					int mc = 100;
					mMinV = 0;

					Iterator<String[]> i = mMinMap.keySet().iterator();

					while (i.hasNext()) {
						int c = parseChuanCount(i.next()[2]);
						PalLog.d(TAG, "mc:" + c + " minci:" + mc);
						if (c < mc) {
							mMinChuan = c;
							mc = c;
						}
					}

					for (String[] key : mMinMap.keySet()) {
						int c = parseChuanCount(key[2]);
						PalLog.d(TAG, "mc:" + c + " minci==:" + mc);

						if (mc == c) {
							mMinV += mMinMap.get(key);
						}
					}
				}
			} else {
				mMinV = 0;
				mMaxV = 0;
				mMinChuan = 0;
				mMinMap.clear();
			}
			if (chuanTempSelVec.size() == 0) {
				mMinChuan = 0;
			}
		}
		PalLog.d(TAG, " mMinV:" + mMinV + " min:" + min + " minChuan: "
				+ minChuan + " preMinChuan:" + preMinChuan);
	}

	/**
	 * Each bet costs 2 yuan, times the multiple, and an empty multiple field counts as 1. For
	 * example, 6 bets at 3 倍 show "6注3倍36元".
	 */
	private void showTotalPrice(int allCount) {
		int mTimesCount = 1;
		String mTimesCountStr = editTou.getText().toString();
		if (!mTimesCountStr.equals("")) {
			mTimesCount = Integer.parseInt(mTimesCountStr);
		}
		int temp = allCount * 2;
		int num = temp * mTimesCount;
		totalPriceTv.setText(String.valueOf(allCount) + "注" + mTimesCount + "倍"
				+ num + "元");
	}

	/**
	 * danVec has one entry per match with picks, so the combined-chuan views are hidden only when
	 * picks exist on every match in mList but one. The method does nothing while either view is
	 * null.
	 */
	private void setChuanView() {
		if (combin_chuan_gridview != null && combinTextView != null) {
			if (!(danVec.size() > 0 && danVec.size() == mList.size() - 1)) {
				combin_chuan_gridview.setVisibility(View.VISIBLE);
				combinTextView.setVisibility(View.VISIBLE);
			} else {
				combin_chuan_gridview.setVisibility(View.GONE);
				combinTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds matchList, danVec, danCount and matchCount from mList and zeroes allCount. Callers
	 * therefore recount bets afterwards. Matches without picks get their dan toggle hidden.
	 */
	private void initMatchList() {
		matchCount = 0;
		danCount = 0;
		matchList.clear();
		danVec.clear();
		allCount = 0;
		for (int i = 0; i < mList.size(); i++) {
			JinCaiInfo info = mList.get(i);
			PalLog.d(TAG,
					":size:" + mList.get(i).getCalMatchVec());
			if (mList.get(i).getCalMatchVec().size() != 0) {
				if (playWayType == 51) {
					matchList.add(info.getItemMap());
				} else {
					matchList.add(mList.get(i).getSaveSpVec());
				}

				danVec.add(mList.get(i).getDan());
				if (mList.get(i).getDan().equals("true")) {
					danCount++;
					danSpVec.put(info.getId(), info.getSpCount());

				} else {
					spfSpVec.put(info.getId(), info.getSpCount());
				}
				mList.get(i).setDanVisible(true);
				matchCount++;
			} else {
				mList.get(i).setDanVisible(false);
			}
		}
		PalLog.d(TAG, "matchCount:" + matchList.size());
	}

	/**
	 * Works like initMatchList, but also keeps matches whose getDhtBetDataMap is non-empty, and
	 * adds to matchList only when lotteryType is 40.
	 */
	private void setMatchListData() {
		matchCount = 0;
		danCount = 0;
		matchList.clear();
		danVec.clear();
		allCount = 0;
		for (int i = 0; i < mList.size(); i++) {
			JinCaiInfo info = mList.get(i);
			PalLog.d(TAG,
					":size:" + mList.get(i).getCalMatchVec());
			if (info.getCalMatchVec().size() == 0 &&
					(info.getDhtBetDataMap() == null || info.getDhtBetDataMap().size() <= 0)) {
				info.setDanVisible(false);
				continue;
			}

			if (lotteryType == 40) {
				matchList.add(info.getItemMap());
			}
			danVec.add(info.getDan());
			if (info.getDan().equals("true")) {
				danCount++;
				danSpVec.put(info.getId(), info.getSpCount());
			} else {
				spfSpVec.put(info.getId(), info.getSpCount());
			}
			info.setDanVisible(true);
			matchCount++;
		}
		PalLog.d(TAG, "matchCount.danSpVec:" + danSpVec.size());
		PalLog.d(TAG, "matchCount.danCount:" + danCount);
		PalLog.d(TAG, "matchCount.danVec:" + danVec.size());
		PalLog.d(TAG, "matchCount:" + matchList.size());
	}

	private boolean isFirst = true;

	@Override
	protected void onResume() {
		boolean i = isFirst;
		isFirst = false;
		super.onResume();
		clearInstance();
	}

	/**
	 * The segment control only records selectIndex; its value is used later when post data is
	 * built.
	 */
	private void initView() {
		SegmentControl mSegmentControl = getTitleRightSegmentControlShow();
		mSegmentControl.setVisibility(View.VISIBLE);
		mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
			@Override
			public void onSegmentControlClick(int index) {
				selectIndex = index;

			}

		});

		list_footer = new Footer();
		addZxBtn = (Button) findViewById(R.id.add_bet);
		addZxBtn.setOnClickListener(this);
		clearBtn = (Button) findViewById(R.id.clear);
		clearBtn.setOnClickListener(this);
		payBtn = (Button) findViewById(R.id.pay);
		payBtn.setOnClickListener(this);
		
		yytz = (Button) findViewById(R.id.yytz);
		yytz.setVisibility(View.GONE);
		yytz.setOnClickListener(this);
		
		clearanceBtn = (TextView) findViewById(R.id.clearance);
		String temp = getResources().getString(R.string.clearance_choice);
		spannable = new SpannableStringBuilder(temp);
		// Colors and sizes the clearance_choice text from offset 4 to its end, so the resource
		// string must be at least 4 characters long. The same spannable is reused by
		// setChuanButtonName as the empty label.
		ForegroundColorSpan span = new ForegroundColorSpan(0xFFBB0000);
		spannable.setSpan(span, 4, temp.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13)),
				4, temp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		clearanceBtn.setText(spannable);
		editZui = (EditText) findViewById(R.id.follow_periods);
		editTou = (EditText) findViewById(R.id.bet_times);
		editTou.addTextChangedListener(this);
		totalPriceTv = (TextView) findViewById(R.id.total_price);
		awardInterval = (TextView) findViewById(R.id.adward_interval);
		setTitleLeftButtonVisibility(true);
		setCenterTitle(lotteryName);
		mListView = (ListView) findViewById(R.id.betting_list);

		// The footer is added before setAdapter, which older Android versions require for a
		// ListView footer. Passing false keeps it from being selectable.
		mListView.addFooterView(list_footer.footView, null, false);
		mAdapter = new BettingAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		setTitleRightButton((byte) 0, R.string.create_groupbuy, this);

		// The group-buy button, which starts CreateGroupBuyActivity, is shown only for these
		// lottery types.
		if (lotteryType == 13
				|| lotteryType == 50
				|| lotteryType == 12
				|| lotteryType == 15
				|| lotteryType == 14) {
			clearBtn.setVisibility(View.VISIBLE);
		} else {
			clearBtn.setVisibility(View.GONE);
		}

		initViewJiangjinyouhua();
	}

	/**
	 * The jiangjinyouhua button stays visible only for the listed playways, and even then it is
	 * hidden for lottery types 18 and 12. Playway 16 passes this check, but
	 * setColorBtnJiangjinyouhua has no case for it, so its background is left as the layout set
	 * it.
	 */
	private void initViewJiangjinyouhua() {
		PalLog.i("LHF", "ZCBetOkActivity.initView.initViewJiangjinyouhua");
		ivJiangjinyouhua = (Button) findViewById(R.id.iv_jiangjiyouhua);
		ivJiangjinyouhua.setOnClickListener(this);

		switch (playWayType) {
			case 14:
			case 15:
			case 16:
			case 17:
			case 51:
			case 52:
			case 53:
				break;
			default:
				ivJiangjinyouhua.setVisibility(View.GONE);
				return;
		}

		if (lotteryType == 18 || lotteryType == 12) {
			ivJiangjinyouhua.setVisibility(View.GONE);
		} else {
			ivJiangjinyouhua.setVisibility(View.VISIBLE);
			setColorBtnJiangjinyouhua();
		}
	}

	/**
	 * A gray background signals more than 8 entries in matchList. goJiangjinyouhua applies its own
	 * limit through getMatchNumber, which for playway 51 can count higher: 5 matches each with
	 * FSPF and SPF picks stay green here but count as 10 there.
	 */
	private void setColorBtnJiangjinyouhua() {
		switch (playWayType) {
			case 14:
			case 15:
			case 17:
			case 51:
			case 52:
			case 53:
				if (matchList.size() > 8) {
					ivJiangjinyouhua.setBackgroundResource(R.drawable.btn_jiangjinyouhua_hui);
				} else {
					ivJiangjinyouhua.setBackgroundResource(R.drawable.btn_custom_green);
				}
				break;
		}
	}

	/**
	 * Counts match entries for the jiangjinyouhua limit. Playway 51 counts each match once for a
	 * non-empty FSPF value and once for a non-empty SPF value, other listed playways count
	 * matchList entries, and any unlisted playway yields 0.
	 */
	private int getMatchNumber() {
		int matchNumber = 0;

		switch (playWayType) {
			case 14:
			case 15:
			case 17:
				matchNumber = matchList.size();
				break;
			case 51:
				for (int i = 0; i < matchList.size(); i++) {
					HashMap<String, String> zcMap = (HashMap<String, String>) matchList.get(i);
					String FSPF = zcMap.get("FSPF");
					if (FSPF != null && FSPF.length() > 0) {
						matchNumber++;
					}
					String SPF = zcMap.get("SPF");
					if (SPF != null && SPF.length() > 0) {
						matchNumber++;
					}
				}
				break;
			case 52:
			case 53:
				matchNumber = matchList.size();
		}

		return matchNumber;
	}

	/**
	 * Listeners are attached before dosetTbGuoguanfangshiVisible runs. When only one chuan exists,
	 * that call checks toggle 0, and tbListener then selects that chuan through
	 * doPopMenuGuoganfangshi.
	 */
	private void initViewGuoguanfangshi() {
		View rightBtn = findViewById(R.id.right_button);
		rightBtn.setVisibility(View.GONE);
		tbGuoguanfangshi[0] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_0);
		tbGuoguanfangshi[1] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_1);
		tbGuoguanfangshi[2] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_2);
		tbGuoguanfangshi[3] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_3);
		listenerTbGuoguanfangshiOn();
		dosetTbGuoguanfangshiVisible();
	}

	private void listernerDialogOn() {
		for (int i = 0; i < tbListenerVec.size(); i++) {
			tbListenerVec.elementAt(i).setOnCheckedChangeListener(tbListener);
		}
	}

	private void listenerDialogOff() {
		for (int i = 0; i < tbListenerVec.size(); i++) {
			tbListenerVec.elementAt(i).setOnCheckedChangeListener(null);
		}
	}

	private void listenerTbGuoguanfangshiOn() {
		for (int i = 0; i < tbGuoguanfangshi.length; i++) {
			tbGuoguanfangshi[i].setOnCheckedChangeListener(tbListener);
		}
	}

	private void listenerTbGuoguanfangshiOff() {
		for (int i = 0; i < tbGuoguanfangshi.length; i++) {
			tbGuoguanfangshi[i].setOnCheckedChangeListener(null);

		}
	}

	/**
	 * Handles the bottom toggles. Slots 0–2 select or drop their chuan with the dialog grid
	 * toggles detached for the duration, and setChuanButtonName then rebuilds chuanTempSelVec and
	 * the label from the [3] flags.
	 */
	private OnCheckedChangeListener tbListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = buttonView.getId();
			switch (id) {
				case R.id.tb_bet_confirm_bottom_guoguanfangshi_0:
				case R.id.tb_bet_confirm_bottom_guoguanfangshi_1:
				case R.id.tb_bet_confirm_bottom_guoguanfangshi_2:
					// 检测底下过关方式联动
					// 临时移除监听
					listenerDialogOff();
					doPopMenuGuoganfangshi(buttonView, isChecked);
					// 恢复监听
					listernerDialogOn();
					// 设置按钮名字
					setChuanButtonName();
					break;
				// Slot 3 works as a button: it opens the dialog and unchecks itself. That
				// setChecked(false) calls back here once more, but showChooseDialog does nothing
				// while the dialog is showing, so the second pass only refreshes the chuan data.
				case R.id.tb_bet_confirm_bottom_guoguanfangshi_3:
					popMenuGouguanfangshi();
					buttonView.setChecked(false);
					break;
			}
		}
	};

	/**
	 * The grid adapter is given chuanVec itself, so notifyDataSetChanged in showChooseDialog picks
	 * up anything getChuanData put there. OK and Cancel are routed to onClick.
	 */
	private void initDialog() {
		dialog = LayoutInflater.from(this).inflate(R.layout.popup_chuan_layout, null);
		btn_grid_ok = (Button) dialog.findViewById(R.id.ok);
		btn_grid_cancle = (Button) dialog.findViewById(R.id.cancel);
		btn_grid_ok.setOnClickListener(this);
		btn_grid_cancle.setOnClickListener(this);
		chuan_gridview = (GridView) dialog.findViewById(R.id.chuan_gridview);
		myAdapter = new MyAdapter(this, chuanVec, CAL_IN_GRIDVIEW);
		chuan_gridview.setAdapter(myAdapter);
		createChooseDialog();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// Back from the title asks before leaving when rows exist, because confirming the exit
			// deletes the saved matches.
			case R.id.left_button:
				if (mAdapter.getCount() > 0)
					createExitDialog();
				else
					finish();
				break;
			// Lottery types 29 and 39 have their own match-selection screens. Request code 10
			// brings the result back to onActivityResult, and instance is stored so that a new
			// confirmation screen opened from there can finish this one.
			case R.id.add_bet:
				if (lotteryType == 29) {
					intent = new Intent(this, DcsfBetActivity.class);
				} else if (lotteryType == 39) {
					intent = new Intent(this, DcsfBetActivity2X1.class);
				} else {
					intent = new Intent(this, BetMatchActivity.class);
				}
				intent.putExtra("lottery_type", lotteryType);
				intent.putExtra("playway_type", mBetItem.getPlayWayType());
				intent.putExtra(FINISH, true);
				intent.putExtra("matchSelectedCount", matchCount);
				instance = this;
				startActivityForResult(intent, 10);
				break;
			case R.id.iv_jiangjiyouhua:
				if(checkToLogin()){
					goJiangjinyouhua();
				}
				break;
			// Group buy needs at least one bet and one checked chuan. The post data is built with
			// "TOGETHER" and sent with the segment index times 3.
			case R.id.clear:
				if (allCount == 0) {
					Toast.makeText(this, "请至少选择一注", Toast.LENGTH_SHORT).show();
					return;
				}
				if (selectChuan == 0) {
					Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
					return;
				}
				int mTimesCount = 1;
				String mTimesCountStr = editTou.getText().toString();
				if (!mTimesCountStr.equals("")) {
					mTimesCount = Integer.parseInt(mTimesCountStr);
				}
				intent = new Intent(this, CreateGroupBuyActivity.class);

				String jsonResult = JinCaiInfo.getJinCaiPostData(mList, chuanVec, allCount, mTimesCount,
						periodId, "TOGETHER", mBetItem.getPlayWayTypeName(),
						lotteryType, playWayType);
				intent.putExtra("TOGETHER", jsonResult);
				intent.putExtra("lottery_type", lotteryType);

				intent.putExtra("bet_type_serect", selectIndex * 3);
				startActivity(intent);
				break;
			// The checks run in order: a chuan must be checked, the user must be logged in, and
			// allCount must be positive. The scheme cost is read back from the built post data;
			// when ShowLotMoneyPopUtil returns true it has taken over, and no bet is placed.
			case R.id.pay:
				if (selectChuan == 0) {
					Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!checkToLogin()) {
					return;
				}
				if (allCount > 0) {
					int mTimesCount1 = 1;
					String mTimesCountStr1 = editTou.getText().toString();
					if (!mTimesCountStr1.equals("")) {
						mTimesCount1 = Integer.parseInt(mTimesCountStr1);
					}
					String postData = JinCaiInfo.getJinCaiPostData(mList, chuanVec, allCount, mTimesCount1, periodId, "SELF",
							mBetItem.getPlayWayTypeName(), lotteryType, playWayType);

					double schemeCost = parseSchemeCost(postData);
					if(ShowLotMoneyPopUtil.showLotMoneyPop(this, lotteryType, schemeCost)){
						return;
					}
					
					doBet(lotteryType, postData);
					PalLog.e("hu", "ZCBetOKActivity 投注串 = " + postData);

				} else {
					Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.clearance:
				popMenuGouguanfangshi();

				break;
			case R.id.bet_agree_commission_view:
				gotoHelp();
				break;
			// OK makes the dialog's choices current by copying them to chuanSelVec, then syncs the
			// bottom toggles with the [3] flags.
			case R.id.ok:
				dismissChooseDialog();
				comfirmChuan();
				dosetTbGuoguanfashiStatus();
				break;
			// Cancel goes through resetChuan, so it clears every chuan choice, not only the ones
			// changed in the open dialog.
			case R.id.cancel:
				dismissChooseDialog();
				resetChuan();
				break;
			// When the yytz settings ask for an alert, the user confirms first. Continuing
			// performs a click on the pay button, so the same checks as paying apply.
			case R.id.yytz:
				if (yytz2!=null && yytz2.getNeedShowAlert().equals("1")) {
					DialogUtil.createDialog(mContext, 0, "", "投注金额大于"+yytz2.getAlertMoney()+"元，预约成功几率较高哦", "继续投注", "重新设置",
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									payBtn.performClick();
								}
							}, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
				} else {
					payBtn.performClick();
				}

				break;
		}
	}

	/**
	 * Opens the jiangjinyouhua web page after three gates: a chuan must be checked, every checked
	 * entry must pass the N串1 test on [4], and the count limits must hold.
	 */
	private void goJiangjinyouhua() {
		if (selectChuan == 0) {
			Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
			return;
		}
		for (int i = 0; i < chuanVec.size(); i++) {
			String[] strs = chuanVec.get(i);
			boolean checked = Boolean.valueOf(strs[3]);
			// A checked entry passes only when [4] ends in '1' and its second-to-last character is
			// not '1'. Any other checked entry stops the method with the N串1 toast.
			if (checked && (strs[4].charAt(strs[4].length() - 1) != '1' || strs[4].charAt(strs[4].length() - 2) == '1')) {
				Toast.makeText(this, "您好，目前只支持【N串1】的过关方式进行优化！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// More than 8 matches by getMatchNumber is refused first, then more than 100 bets at
		// multiple 1. Only when both limits hold is the page opened.
		if (getMatchNumber() > 8) {
			Toast.makeText(this, "您选择的场次过多，请减少投注场次后再尝试。", Toast.LENGTH_SHORT).show();
		} else if (allCount > 100) {
			Toast.makeText(this, "您好，单倍优化的总注数不能超过100注。", Toast.LENGTH_SHORT).show();
		} else {
			int mTimesCount1 = 1;
			String mTimesCountStr1 = editTou.getText().toString();
			if (!mTimesCountStr1.equals("")) {
				mTimesCount1 = Integer.parseInt(mTimesCountStr1);
			}
			boolean temp = false;
			// The extra flag passed to the data builder is true only for playways 14 to 17.
			switch (playWayType) {
			case 14:
			case 15:
			case 16:
			case 17:
				temp = true;
				break;
			}
			String postData = JinCaiInfo.getJinCaiJiangjinyouhuaData(mList, chuanVec, allCount,
					mTimesCount1, periodId, "SELF", mBetItem.getPlayWayTypeName(),
					lotteryType, playWayType, temp);

			postData = SerectSelectUtils.addSecretType(postData, selectIndex);
			String jsonStr = postData ;
			String url = null ;
			// The post data is appended straight to the host URL, so it must already be a path
			// with a query string, to which "&type=android" is added.
			url = SysTools.getHostUrl() + postData+"&type=android";
			PalLog.d(TAG, "Info List Size:" + mList.size() + "\nPlayWayTypeName:" + mBetItem.getPlayWayTypeName()
							+ "\nlotteryType:" + lotteryType + "\nplayWayType:" + playWayType
							+ "\ntemp:" + temp + "\n奖金优化-jsonStr:" + jsonStr + "\nurl:" + url);

			Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(this, url);
			startActivity(intent);
		}
	}

	/**
	 * A zflag of "1" sends the user to a web view built from getSaveDan. Otherwise the post data,
	 * with the secret type from selectIndex added, is posted to the proxy page with extras marking
	 * a self bet.
	 */
	private void doBet(int lotteryType, String postData) {
		String zflag = getApp().getUserInfo().getZflag();
		if ((!TextUtils.isEmpty(zflag)) && zflag.equals("1")) {
			startActivity(WorldClubWebView.getIntentToWorldClubWebView2(
					this,
					CaipiaoProtocal.getInstance(this).getSaveDan(lotteryType,
							postData, false)));
		} else {
			postData = SerectSelectUtils.addSecretType(postData, selectIndex);
			String betUrl = "/mobile/proxy_cdd.jsp";
			String url = SysTools.getHostUrl() + betUrl;
			Intent intent;
			intent = WorldClubWebView.getIntentToWorldClubWebViewNew(mContext, url);
			intent.putExtra("BET_POSTSTR", postData);
			intent.putExtra("lottery_type", lotteryType);
			intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
			intent.putExtra("BET_TYPE", "BET_BY_SELF");
			startActivity(intent);
		}
	}

    /**
     * 直接投注
     *
     * @param postData:投注码
     */
	public void doBetNew(String postData) {
		// Unlike doBet, this skips the zflag check and always opens QRCodeConfirmActivity with the
		// secret type added to the post data.
		Intent intent = new Intent(mContext, QRCodeConfirmActivity.class);
		intent.putExtra("BET_POSTSTR", SerectSelectUtils.addSecretType(postData, selectIndex));
		intent.putExtra("lottery_type", lotteryType);
		startActivity(intent);

	}

	/**
	 * Reads createForm.schemeCost from the post data. A parse failure or a missing field is logged
	 * and yields 0, and that 0 is what gets passed to ShowLotMoneyPopUtil.
	 */
	private double parseSchemeCost(String postData){
		double schemeCost=0;
		try {
			JSONObject json=new JSONObject(postData);
			JSONObject createForm = json.getJSONObject("createForm");
			schemeCost = createForm.getDouble("schemeCost");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return schemeCost;
	}
	/**
	 * Refreshes the chuan data from the current matches and dans before the dialog shows, so its
	 * grid matches the present picks.
	 */
	private void popMenuGouguanfangshi() {
		maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType, playWayType,
				chuanVec, danVec, matchCount, danSpVec);
		showChooseDialog();
	}

	public void gotoHelp() {
		PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);
		Intent intent = new Intent();
		String title = getString(R.string.commission);
		String url = SysTools.getHostUrl() + "/m/noticeHyc.jsp";
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.setClass(this, HelpWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * Touching outside does not close the dialog, so the user leaves it through OK or Cancel, or
	 * through the system back key.
	 */
	private void createChooseDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialog);
		alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The grid is refreshed only when the dialog is about to open; a call while it is showing does
	 * nothing.
	 */
	private void showChooseDialog() {
		if (alertDialog != null && !alertDialog.isShowing()) {
			myAdapter.notifyDataSetChanged();
			alertDialog.show();
			PalLog.d(TAG, "chuanTempSelVec temp size:" + chuanTempSelVec.size());
		}
	}

	private void dismissChooseDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	/**
	 * Static so that a new confirmation screen can close the stored one. It deletes that screen's
	 * saved matches by lottery and playway, finishes it and nulls the field, which makes a second
	 * call a no-op.
	 */
	public static void clearInstance() {
		if (instance != null) {
			CaipiaoDao.getInstance().deleteBettingMatchByType(instance,
					instance.lotteryType,
					instance.mBetItem.getPlayWayType());
			instance.finish();
			instance = null;
		}
	}

	private void createExitDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.exit_bet_hint))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								// Confirming the exit deletes the saved matches of this lottery
								// and playway, reopens the matching selection screen for the same
								// lottery, and then finishes this screen.
								CaipiaoDao.getInstance().deleteBettingMatchByType(
										ZCBetOkActivity.this,
										lotteryType,
										mBetItem.getPlayWayType());

								dialog.dismiss();
								Intent intent;
								if (lotteryType == 29) {
									intent = new Intent(ZCBetOkActivity.this, DcsfBetActivity.class);
								} else if (lotteryType == 39) {
									intent = new Intent(ZCBetOkActivity.this, DcsfBetActivity2X1.class);
								} else {
									intent = new Intent(
											ZCBetOkActivity.this,
											BetMatchActivity.class);
								}
								intent.putExtra("lottery_type", lotteryType);
								intent.putExtra("playway_type",
										mBetItem.getPlayWayType());
								startActivity(intent);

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
	 * After deleting one match from storage and from mList, the list is reloaded and rebuilt. The
	 * chuan choices are then reset, because the match count they were based on has changed.
	 */
	private void createDeleteOneDialog(final int _id, final int positon) {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.warning_del_number))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								CaipiaoDao.getInstance().deleteSingleBettingMatch(
										ZCBetOkActivity.this,
										_id);
								mList.remove(positon);
								CaipiaoDao.getInstance().getBettingMatchList(
										mContext, mList, lotteryType,
										playWayType);
								countListView();
								initMatchList();
								mAdapter.notifyDataSetChanged();
								resetChuan();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With rows present, the back key shows the exit dialog and is consumed. Otherwise the
		// default handling applies.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mAdapter.getCount() > 0) {
				createExitDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds one row per match. The layout depends only on lotteryType and playWayType, which stay
	 * fixed for the activity, so a recycled row always has the layout its position needs.
	 */
	private class BettingAdapter extends BaseAdapter {
		List<JinCaiInfo> mList;
		Context mContext;

		public BettingAdapter(Context c, List<JinCaiInfo> l) {
			mList = l;
			mContext = c;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			BetNumberHolder mT = null;
			if (convertView == null) {
				mT = new BetNumberHolder();
				LinearLayout container = null;
				int itemType = lotteryType;
				switch (itemType) {
					case 29:
						container = (LinearLayout) LayoutInflater.from(
								mContext).inflate(R.layout.bet_ok_sports_lqsf, parent, false);
						mT.tvRangfen = (TextView) container.findViewById(R.id.tv_rangfen);
						mT.tvRangfen.setVisibility(View.GONE);
						break;
					case 39:
						container = (LinearLayout) LayoutInflater.from(
								mContext).inflate(R.layout.bet_ok_sports_lqsf, parent, false);
						mT.tvRangfen = (TextView) container.findViewById(R.id.tv_rangfen);
						mT.tvRangfen.setVisibility(View.GONE);
						break;
					case 13:
						if (playWayType == 15) {
							container = (LinearLayout) LayoutInflater.from(
									mContext).inflate(R.layout.bet_ok_sports_lqsf, parent, false);
							mT.tvRangfen = (TextView) container.findViewById(R.id.tv_rangfen);
						} else if (playWayType == 14) {
							container = (LinearLayout) LayoutInflater.from(
									mContext).inflate(R.layout.bet_ok_sports_lqsf, parent, false);
							mT.tvRangfen = (TextView) container.findViewById(R.id.tv_rangfen);
							mT.tvRangfen.setVisibility(View.GONE);
						} else if (playWayType == 17) {
							container = (LinearLayout) LayoutInflater.from(
									mContext).inflate(R.layout.bet_ok_sports_lqdxf, parent, false);
							mT.tvRangfen = (TextView) container.findViewById(R.id.tv_rangfen);
						} else {
							container = (LinearLayout) LayoutInflater.from(
									mContext).inflate(R.layout.bet_ok_sports, parent, false);
						}
						break;
					case 50:
					case 12:
						if (playWayType == 51) {
							container = (LinearLayout) LayoutInflater.from(
									mContext).inflate(R.layout.bet_ok_sports_ht, parent, false);
						} else if (playWayType == 13 ||
								playWayType == 52 ||
								playWayType == 53) {
							container = (LinearLayout) LayoutInflater.from(
									mContext).inflate(R.layout.bet_ok_sports_spf, parent, false);
						} else {
							container = (LinearLayout) LayoutInflater.from(
									mContext).inflate(R.layout.bet_ok_sports, parent, false);
						}
						break;
					default:
						container = (LinearLayout) LayoutInflater.from(
								mContext).inflate(R.layout.bet_ok_sports, parent, false);
						break;
				}
				mT.marchNoTv = (TextView) container
						.findViewById(R.id.match_no);

				mT.hostTv = (TextView) container
						.findViewById(R.id.home_team_name);
				mT.vsTv = (TextView) container
						.findViewById(R.id.concede_point);
				mT.guestTv = (TextView) container
						.findViewById(R.id.road_team_name);
				mT.numTv = (TextView) container.findViewById(R.id.numbers);
				mT.spf_layout = (LinearLayout) container
						.findViewById(R.id.spf_layout);
				mT.sf_layout = (LinearLayout) container
						.findViewById(R.id.sf_layout);
				mT.other_layout = (RelativeLayout) container
						.findViewById(R.id.other_layout);
				mT.togBtns_spf[0] = (ToggleButton) container
						.findViewById(R.id.left);
				mT.togBtns_spf[1] = (ToggleButton) container
						.findViewById(R.id.middle);
				mT.togBtns_spf[2] = (ToggleButton) container
						.findViewById(R.id.right);
				mT.togBtns_sf[0] = (ToggleButton) container
						.findViewById(R.id.left_sf);
				mT.togBtns_sf[1] = (ToggleButton) container
						.findViewById(R.id.right_sf);
				mT.danTogBtn = (ToggleButton) container
						.findViewById(R.id.dan);
				// && binds tighter than ||, so this reads as (50 with playway 52 or 53) or (12
				// with playway 13): the three-button spf layout.
				if (lotteryType == 50 &&
						(playWayType == 53 ||
						playWayType == 52) ||
						(lotteryType == 12 && playWayType == 13)) {
					mT.spf_layout.setVisibility(View.VISIBLE);
					mT.other_layout.setVisibility(View.GONE);
					mT.sf_layout.setVisibility(View.GONE);
				} else if ((lotteryType != 13
						|| playWayType == 16
						|| playWayType == 18)
						&& lotteryType != 29
						&& lotteryType != 39) {
					if (playWayType == 51) {
						mT.togBtns_ht[0] = (ToggleButton) container
								.findViewById(R.id.tb_ht_0);
						mT.togBtns_ht[1] = (ToggleButton) container
								.findViewById(R.id.tb_ht_1);
						mT.togBtns_ht[2] = (ToggleButton) container
								.findViewById(R.id.tb_ht_2);
						mT.togBtns_ht[3] = (ToggleButton) container
								.findViewById(R.id.tb_ht_3);
						mT.togBtns_ht[4] = (ToggleButton) container
								.findViewById(R.id.tb_ht_4);
						mT.togBtns_ht[5] = (ToggleButton) container
								.findViewById(R.id.tb_ht_5);
						mT.tvHtRangqiushu = (TextView) container.findViewById(R.id.tv_ht_rangqiushu);
						mT.tv_ht_weikaishou[0] = (TextView) container.findViewById(R.id.tv_ht_weikaishou_0);
						mT.tv_ht_weikaishou[1] = (TextView) container.findViewById(R.id.tv_ht_weikaishou_1);

					} else {
						mT.spf_layout.setVisibility(View.GONE);
						mT.other_layout.setVisibility(View.VISIBLE);
						mT.sf_layout.setVisibility(View.GONE);
					}
				}

				container.setTag(mT);
				convertView = container;

			} else {
				mT = (BetNumberHolder) convertView.getTag();
			}
			JinCaiInfo item = mList.get(index);
			String matchNo = item.getMatchKey();
			// Types 13, 29, 39 and 50 show the last three characters of the match key. Other types
			// parse the key as an int, add 1 and format it with get3bitNumber, so key "7" is shown
			// as the formatted value of 8.
			switch (lotteryType) {
			case 13:
				// 末尾3位
				matchNo = matchNo.substring(matchNo.length() - 3,
						matchNo.length());
				break;
			case 29:
			case 39:
				// 末尾3位
				matchNo = matchNo.substring(matchNo.length() - 3,
						matchNo.length());
				break;
			case 50:
				// 末尾3位
				matchNo = matchNo.substring(matchNo.length() - 3,
						matchNo.length());
				break;
			default:
				int no = Integer.parseInt(matchNo) + 1;
				matchNo = Constants.get3bitNumber(no);
				break;
			}
			mT.marchNoTv.setText(matchNo);
			// 比赛队名最多展示四个字
			String host = item.getHostName();
			if (host != null && host.length() > 4) {
				host = host.substring(0, 4);
			}
			mT.hostTv.setText(host);
			String guest = item.getGuestName();
			if (guest != null && guest.length() > 4) {
				guest = guest.substring(0, 4);
			}
			mT.guestTv.setText(guest);
			// Routes each row to the matching binder. The spf, sf and cjjc binders give their
			// toggles ids 1–5, initAdapterHt gives 100–105, and the remaining rows only show their
			// saved picks as sorted text.
			if ((lotteryType == 50 &&
					(playWayType == 53 ||
							playWayType == 52)) ||
					(lotteryType == 12 && playWayType == 13)) {
				initAdapter(mT, mT.togBtns_spf, item, spfStr, JCZQ_SPF);
			} else if (lotteryType == 29) {
				initAdapter(mT, mT.togBtns_sf, item, dcsfStr,
						JCLQ_SF);
			} else if (lotteryType == 39) {
				initCJJCAdapter(mT, mT.togBtns_sf, item, cjjcStr,
						JCLQ_SF);
			} else if (lotteryType == 13) {
				if (playWayType != 16) {
					initAdapter(mT, mT.togBtns_sf, item, sfStr,
							JCLQ_SF);
				} else {
					Vector<String> v = item.getSaveMatchVec();
					StringBuffer temp = new StringBuffer();
					if (v != null) {
						Object[] strs = v.toArray();
						Arrays.sort(strs);
						String link = "   ";
						// Inside this branch playWayType is 16, so the separator is always two
						// spaces.
						if (playWayType != 54) {
							link = "  ";
						}
						for (int i = 0; i < strs.length; i++) {
							temp.append(strs[i]);
							temp.append(link);
						}
						mT.numTv.setText(temp.toString());
					}

				}
			} else {
				if (playWayType == 51) {
					initAdapterHt(mT, mT.togBtns_ht, item, htStr, JCZQ_SPF);
				} else {
					Vector<String> v = item.getSaveMatchVec();
					StringBuffer temp = new StringBuffer();
					if (v != null) {
						Object[] strs = v.toArray();
						Arrays.sort(strs);
						String link = "   ";
						if (playWayType != 54) {
							link = "  ";
						}
						for (int i = 0; i < strs.length; i++) {
							temp.append(strs[i]);
							temp.append(link);
						}
						mT.numTv.setText(temp.toString());
					}

				}
			}
			// 绑定胆按钮
			if (item.getDanVisible()) {
				mT.danTogBtn.setVisibility(View.VISIBLE);
			} else {
				mT.danTogBtn.setVisibility(View.GONE);
			}
			// The listener is removed before the dan state is restored from the item, so rebinding
			// a row does not fire onCheckedChanged. Every dan toggle gets id 6 and its item as
			// tag, which routes it to case 6.
			mT.danTogBtn.setOnCheckedChangeListener(null);
			mT.danTogBtn
					.setChecked(Boolean.valueOf(item.getDan()));
			mT.danTogBtn.setId(DAN_INDEX);
			mT.danTogBtn.setTag(item);
			mT.danTogBtn.setOnCheckedChangeListener(ZCBetOkActivity.this);
			Constants.setToggleBtnShadow(mT.danTogBtn);

			return convertView;
		}
	}

	/**
	 * The unchecked text keeps the spans, while the checked text is plain, so the colors show only
	 * while the button is off.
	 */
	private void setToggleBtnText(ToggleButton tb, String strOn,
			SpannableStringBuilder strBuilder) {
		tb.setText(strBuilder);
		tb.setTextOff(strBuilder);
		tb.setTextOn(strOn);
	}

	/**
	 * Checks each button whose strs entry is among the saved picks, with listeners detached so
	 * nothing fires. Callers reattach the listeners afterwards, and strs must be at least as long
	 * as tbs.
	 */
	private void initTogBtn(ToggleButton[] tbs, Vector<String> v, String[] strs) {
		for (int i = 0; i < tbs.length; i++) {
			tbs[i].setOnCheckedChangeListener(null);
			if (v.contains(strs[i])) {
				tbs[i].setChecked(true);
			} else {
				tbs[i].setChecked(false);
			}
		}
	}

	/**
	 * Binds the spf or sf buttons of one row. Labels may differ from strs: for playway 17 the
	 * buttons show 大/小 while saved picks are still matched against strs.
	 */
	private void initAdapter(BetNumberHolder holder, ToggleButton[] tbs,
							 JinCaiInfo item, String[] strs, int[] ids) {
		// 按钮上显示的文字，选中状态仍按 strs 匹配
		String[] labels = strs;
		if (lotteryType == 13) {
			int playType = playWayType;
			// Element 2 of the sp vector is the figure shown. For example, "3.5" becomes "+3.5" in
			// green, and "-3.5" stays as it is in red.
			if (playType == 15) { // 让分胜负
				String temp = item.getSpVec().get(2);
				if (temp.charAt(0) != '-') {
					temp = "+" + temp;
					holder.tvRangfen.setTextColor(0xFF009900);
				} else {
					holder.tvRangfen.setTextColor(0xFFCC0000);
				}
				holder.tvRangfen.setText(temp);
			} else if (playType == 17) {
				// 大小分
				String temp = item.getSpVec().get(2);
				holder.tvRangfen.setTextColor(0xFFCC0000);
				holder.tvRangfen.setText(temp);
				labels = strJclqDxf;
			}
		}

		SpannableStringBuilder strBuilder = null;
		// A positive handicap "1" gives "+1 VS", with green over everything except the trailing "
		// VS" (offset 0 to length-3). A negative one shows in red, and zero shows only "VS".
		if (item.getHandicapDoubleValue() > 0) {
			strBuilder = new SpannableStringBuilder("+" + item.getHandicap()
					+ " VS");
			strBuilder.setSpan(Constants.colorSpanGreen, 0,
					strBuilder.length() - 3,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (item.getHandicapDoubleValue() < 0) {
			strBuilder = new SpannableStringBuilder(item.getHandicap() + " VS");
			strBuilder.setSpan(Constants.colorSpanRed, 0,
					strBuilder.length() - 3,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			strBuilder = new SpannableStringBuilder("   VS");
		}
		holder.vsTv.setText(strBuilder);
		String strOn;
		for (int i = 0; i < tbs.length; i++) {
			strOn = "";
			tbs[i].setTag(item);
		}
		Vector<String> v = item.getSpVec();
		// Each button reads the label, a newline and the sp at the same index, with the sp part
		// yellow. When the match has no sp values, 0.0 is shown instead.
		if (v != null && v.size() > 0) {
			for (int i = 0; i < tbs.length; i++) {
				strOn = labels[i] + "\n" + v.get(i);
				strBuilder = new SpannableStringBuilder(strOn);

				strBuilder.setSpan(Constants.colorSpanYellow, labels[i].length()
								+ 1, strBuilder.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				setToggleBtnText(tbs[i], strBuilder.toString(), strBuilder);

			}
		} else {
			for (int i = 0; i < tbs.length; i++) {
				strOn = labels[i] + "\n" + 0.0;
				strBuilder = new SpannableStringBuilder(strOn);

				setToggleBtnText(tbs[i], strBuilder.toString(), strBuilder);
			}
		}
		initTogBtn(tbs, item.getSaveMatchVec(), strs);
		// ids is JCZQ_SPF (1–3) or JCLQ_SF (4–5), which is how onCheckedChanged knows which pick a
		// button stands for.
		for (int i = 0; i < tbs.length; i++) {
			tbs[i].setOnCheckedChangeListener(this);
			tbs[i].setId(ids[i]);
			tbs[i].setTag(item);
		}

	}

	/**
	 * Binds the two buttons used for lottery type 39, which has no handicap prefix and only " VS".
	 */
	private void initCJJCAdapter(BetNumberHolder holder, ToggleButton[] tbs,
			JinCaiInfo item, String[] strs, int[] ids) {

		SpannableStringBuilder strBuilder = null;
		if (lotteryType == 39) {
			strBuilder = new SpannableStringBuilder(" VS");

		} else {
			if (item.getHandicapDoubleValue() > 0) {
				strBuilder = new SpannableStringBuilder("+" + item.getHandicap()
						+ " VS");
				strBuilder.setSpan(Constants.colorSpanGreen, 0,
						strBuilder.length() - 3,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (item.getHandicapDoubleValue() < 0) {
				strBuilder = new SpannableStringBuilder(item.getHandicap()
						+ " VS");
				strBuilder.setSpan(Constants.colorSpanRed, 0,
						strBuilder.length() - 3,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				strBuilder = new SpannableStringBuilder("   VS");
			}
		}
		holder.vsTv.setText(strBuilder);
		String strOn;
		for (int i = 0; i < tbs.length; i++) {
			strOn = "";
			tbs[i].setTag(item);
		}
		Vector<String> v = item.getSpVec();
		if (v != null && v.size() > 0) {
			for (int i = 0; i < tbs.length; i++) {
				// A negative handicap shows 主胜 with sp 0 and 客不败 with sp 5. Otherwise 主不败 shows
				// with sp 3 and 客胜 with sp 2. Saved picks are matched against dcsfStr, the strings
				// that onCheckedChanged stores for these buttons.
				if (item.getHandicapDoubleValue() < 0) {
					strOn = cjjcStr[2 * i] + "\n" + v.get(i * 5);
				} else {
					strOn = cjjcStr[2 * i + 1] + "\n" + v.get(3 - i);
				}
				strBuilder = new SpannableStringBuilder(strOn);

				setToggleBtnText(tbs[i], strBuilder.toString(), strBuilder);

			}
		} else {
			for (int i = 0; i < tbs.length; i++) {
				strOn = strs[i] + "\n" + 0.0;
				strBuilder = new SpannableStringBuilder(strOn);

				setToggleBtnText(tbs[i], strBuilder.toString(), strBuilder);
			}
		}
		initTogBtn(tbs, item.getSaveMatchVec(), dcsfStr);
		for (int i = 0; i < tbs.length; i++) {
			tbs[i].setOnCheckedChangeListener(this);
			tbs[i].setId(ids[i]);
			tbs[i].setTag(item);
		}

	}

	/**
	 * Binds the six mixed buttons: 0–2 for the first spf group and 3–5 for the second, each group
	 * shown or marked 未开售 according to open-flag positions 5 and 0.
	 */
	private void initAdapterHt(BetNumberHolder holder, ToggleButton[] tbs,
							   JinCaiInfo item, String[] strs, int[] ids) {
		// 初始化让球数
		double handicap = TelsaRenMath.getDouble(item.getHandicap());
		if (handicap > 0) {
			holder.tvHtRangqiushu.setTextColor(0xFF009900);
			holder.tvHtRangqiushu.setText("+" + handicap);
		} else {
			holder.tvHtRangqiushu.setTextColor(0xFFCC0000);
			holder.tvHtRangqiushu.setText(handicap + "");
		}

		String strOn;
		SpannableStringBuilder strBuilder;
		Vector<String> v = item.getSpVec();
		int idx = 0;

		// 设置胜平负
		if (!CPBTools.isOpen(item.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))) {
			holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				tbs[i].setVisibility(View.GONE);
			}
			if (v.size() >= (3 + 3)) {
				idx = 3;
			}
		} else {
			holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
			for (int i = 0; i < spfStr.length; i++) {
				tbs[i].setVisibility(View.VISIBLE);

				strOn = spfStr[i] + "\n" + v.get(idx++);

				strBuilder = new SpannableStringBuilder(strOn);

				strBuilder.setSpan(Constants.colorSpanYellow,
						spfStr[i].length() + 1, strBuilder.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				setToggleBtnText(tbs[i], strBuilder.toString(), strBuilder);
			}
		}

		// 设置让球胜平负
		if (!CPBTools.isOpen(item.getOpenFlag(), 0, BetItem.isDanGuanType(playWayType))) {
			holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				tbs[i + 3].setVisibility(View.GONE);
			}
		} else {
			holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
			for (int i = 0; i < spfStr.length; i++) {
				tbs[i + 3].setVisibility(View.VISIBLE);

				strOn = spfStr[i] + "\n" + v.get(idx++);

				strBuilder = new SpannableStringBuilder(strOn);

				strBuilder.setSpan(Constants.colorSpanYellow,
						spfStr[i].length() + 1, strBuilder.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				setToggleBtnText(tbs[i + 3], strBuilder.toString(), strBuilder);
			}
		}

		initTogBtn(tbs, item.getSaveMatchVec(), strs);

		// Ids 100 to 105 route these buttons to the mixed case in onCheckedChanged, which stores
		// htStr labels; initTogBtn matches those labels when restoring picks.
		for (int i = 0; i < tbs.length; i++) {
			tbs[i].setOnCheckedChangeListener(this);
			tbs[i].setId(i + 100);
			tbs[i].setTag(item);
		}
	}

	/**
	 * Saves one match: saved labels and their indices are joined with "|". For example, picks 胜
	 * and 负 at indices 0 and 2 give "胜|负" and "0|2". The loop runs over calMatchVec, so
	 * saveMatchVec must be at least as long. Bets are recounted before storage is updated.
	 */
	private void doCheckedChange(JinCaiInfo item, boolean isChecked) {
		StringBuffer temp = new StringBuffer();
		StringBuffer tempSp = new StringBuffer();
		// 以 "|" 拼接选中项与其序号后保存
		for (int i = 0; i < item.getCalMatchVec().size(); i++) {
			temp.append(item.getSaveMatchVec().get(i));
			tempSp.append(item.getCalMatchVec().get(i));
			if (i != item.getCalMatchVec().size() - 1) {
				temp.append("|");
				tempSp.append("|");
			}
		}

		calCount(isChecked);
		CaipiaoDao.getInstance().updateBettingMatch(ZCBetOkActivity.this,
				temp.toString(), tempSp.toString(), item.getId(),
				item.getDan());
	}

	/**
	 * Copies the [3] flags of the first three chuan entries onto the bottom toggles with listeners
	 * off, so syncing does not select or drop anything.
	 */
	private void dosetTbGuoguanfashiStatus() {
		int size = chuanVec.size();
		if (size > 3) {
			size = 3;
		}
		listenerTbGuoguanfangshiOff();
		for (int i = 0; i < size; i++) {
			String[] strs = chuanVec.get(i);
			tbGuoguanfangshi[i].setChecked(Boolean.valueOf(strs[3]));
		}
		listenerTbGuoguanfangshiOn();
	}

    /**
     * 设置底部过关方式按钮的显示与文字
     */
	private void dosetTbGuoguanfangshiVisible() {
		// With fewer than four entries, one toggle shows per entry and the rest are hidden. A
		// single entry gets toggle 0 checked, which selects it through tbListener if it was
		// unchecked. With four or more entries, toggles 0–2 show the first three and toggle 3
		// opens the dialog.
		int size = chuanVec.size();
		if (size < 4) {
			for (int i = 0; i < size; i++) {
				String[] strs = chuanVec.get(i);
				tbGuoguanfangshi[i].setVisibility(View.VISIBLE);
				tbGuoguanfangshi[i].setText(strs[1]);
				tbGuoguanfangshi[i].setTextOff(strs[1]);
				tbGuoguanfangshi[i].setTextOn(strs[1]);
				tbGuoguanfangshi[i].setTag(strs);
			}
			if (size == 1) {
				tbGuoguanfangshi[0].setChecked(Boolean.valueOf("true"));
			}
			if (size < 4) {
				for (int i = size; i < 4; i++) {
					tbGuoguanfangshi[i].setVisibility(View.INVISIBLE);
				}
			}
		} else if (size >= 4) {
			for (int i = 0; i < 3; i++) {
				String[] strs = chuanVec.get(i);
				tbGuoguanfangshi[i].setVisibility(View.VISIBLE);
				tbGuoguanfangshi[i].setText(strs[1]);
				tbGuoguanfangshi[i].setTextOff(strs[1]);
				tbGuoguanfangshi[i].setTextOn(strs[1]);
				tbGuoguanfangshi[i].setTag(strs);
			}
			tbGuoguanfangshi[3].setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Grid toggles (march_view) and CheckBoxes select chuan. Ids 1–3 are spf picks, 4–5 sf picks,
	 * 6 dan, and 100–105 mixed picks. Every branch that ends in break reaches the recount and
	 * toggle refresh after the switch, and early returns skip it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		PalLog.d(TAG, "onCheckedChanged id:" + id);
		if (buttonView instanceof ToggleButton) {
			if (buttonView.getId() == R.id.march_view) {
				doPopMenuGuoganfangshi(buttonView, isChecked);
				return;
			}
			PalLog.d(TAG, "ID:" + id + "|" + isChecked);
			JinCaiInfo item = (JinCaiInfo) buttonView.getTag();
			switch (id) {
			case 1:
			case 2:
			case 3: {
				// Ids 1, 2 and 3 map to indices 0, 1 and 2 in spfStr and the sp vector.
				int idx = id - 1;
				if (isChecked) {
					if (!item.getCalMatchVec().contains(idx)) {
						PalLog.d(TAG, " isChecked spfStr[id-1]:" + spfStr[idx] + "(Integer)(id-1)):" + idx);
						item.getSaveMatchVec().add(spfStr[idx]);
						item.getCalMatchVec().add(Integer.valueOf(idx));
						Vector<String> v = item.getSpVec();
						item.getSaveSpVec().add(v.get(idx));
						if (v != null) {
							item.getSpCount().add(Double.valueOf(Double.parseDouble(v.get(idx))));
						}
						if (item.getDan().equals("true")) {
							danSpVec.remove(Integer.valueOf(item.getId()));
							danSpVec.put(item.getId(), item.getSpCount());
							spfSpVec.remove(Integer.valueOf(item.getId()));
						} else {
							spfSpVec.remove(Integer.valueOf(item.getId()));
							spfSpVec.put(item.getId(), item.getSpCount());
						}
					}
				} else {
					item.getCalMatchVec().remove(Integer.valueOf(idx));
					// Dropping the last pick of a match is refused while only 2 matches have
					// picks. The toggle is set back on, and this call returns before the recount.
					if (item.getCalMatchVec().size() == 0 && matchCount == 2) {
						buttonView.setChecked(true);
						Toast.makeText(this, "至少需要选择2场比赛", Toast.LENGTH_SHORT).show();
						item.getCalMatchVec().add(Integer.valueOf(idx));
						return;
					}
					item.getSaveMatchVec().remove(spfStr[idx]);
					PalLog.d(TAG, "remove match size:" + item.getCalMatchVec().size());
					Vector<String> v = item.getSpVec();
					item.getSaveSpVec().remove(v.get(idx));
					if (v != null) {
						item.getSpCount().remove(Double.valueOf(Double.parseDouble(v.get(idx))));
					}
					PalLog.d(TAG, "unChecked spfStr[id-1]:" + spfStr[idx] + "(Integer)(id-1)):" + idx);
					// A dan match that loses its last pick also loses its dan flag. The adapter is
					// refreshed so that row's dan toggle redraws.
					if (item.getDan().equals("true")) {
						danSpVec.remove(Integer.valueOf(item.getId()));
						if (item.getCalMatchVec().size() == 0) {
							item.setDan("false");
							mAdapter.notifyDataSetChanged();
						} else {
							danSpVec.remove(item.getSpCount());
						}
					} else {
						spfSpVec.remove(Integer.valueOf(item.getId()));
						spfSpVec.put(item.getId(), item.getSpCount());
					}
				}
				Constants.setToggleBtnShadow((ToggleButton) buttonView);
				setColorBtnJiangjinyouhua();
				break;
			}
			case 4:
			case 5: {
				// For lottery type 29 the sfStr field itself is replaced by dcsfStr, so from then
				// on id 4 stores 主胜 and id 5 stores 主负.
				if (lotteryType == 29) {
					sfStr = dcsfStr;
				}
				if (isChecked) {
					int idx = id - 4;
					if (!item.getCalMatchVec().contains(idx)) {
						// For type 39 the pick index depends on the handicap: positive maps id 4
						// to sp 3 and id 5 to sp 2, and otherwise id 4 maps to sp 0 and id 5 to sp
						// 5. Removal below uses the same mapping.
						if (lotteryType == 39) {
							double handicap = item.getHandicapDoubleValue();
							Vector<String> v = item.getSpVec();
							if (handicap > 0) {
								if (id == 4) {
									item.getCalMatchVec().add(Integer.valueOf(3));
									item.getSaveMatchVec().add("主胜");
									item.getSaveSpVec().add(v.get(3));
									item.getSpCount().add(Double.valueOf(Double.parseDouble(v.get(3))));
								}
								if (id == 5) {
									item.getCalMatchVec().add(Integer.valueOf(2));
									item.getSaveMatchVec().add("主负");
									item.getSaveSpVec().add(v.get(2));
									item.getSpCount().add(Double.valueOf(Double.parseDouble(v.get(2))));
								}
							} else {
								if (id == 4) {
									item.getCalMatchVec().add(Integer.valueOf(0));
									item.getSaveMatchVec().add("主胜");
									item.getSaveSpVec().add(v.get(0));
									item.getSpCount().add(Double.valueOf(Double.parseDouble(v.get(0))));
								}
								if (id == 5) {
									item.getCalMatchVec().add(Integer.valueOf(5));
									item.getSaveMatchVec().add("主负");
									item.getSaveSpVec().add(v.get(5));
									item.getSpCount().add(Double.valueOf(Double.parseDouble(v.get(5))));
								}
							}
						} else {
							item.getCalMatchVec().add(Integer.valueOf(idx));
							item.getSaveMatchVec().add(sfStr[idx]);
							Vector<String> v = item.getSpVec();
							if (v != null) {
								item.getSaveSpVec().add(v.get(idx));
								item.getSpCount().add(Double.valueOf(Double.parseDouble(v.get(idx))));
							}
						}
						if (item.getDan().equals("true")) {
							danSpVec.remove(Integer.valueOf(item.getId()));
							danSpVec.put(item.getId(), item.getSpCount());
							spfSpVec.remove(Integer.valueOf(item.getId()));
						} else {
							spfSpVec.remove(Integer.valueOf(item.getId()));
							spfSpVec.put(item.getId(), item.getSpCount());
						}
					}
					// This break leaves the switch after a pick is added. Only an uncheck
					// continues to the minimum checks and removal below.
					break;
				}
				// A match's only pick cannot be dropped when the match total is at its minimum: 3
				// matches for type 29, 2 for types 39 and 13.
				if (lotteryType == 29 && item.getCalMatchVec().size() == 1 && matchCount == 3) {
					buttonView.setChecked(true);
					ToastManager.showShortToast(this, "至少需要选择3场比赛");
					return;
				}
				if (lotteryType == 39 && item.getCalMatchVec().size() == 1 && matchCount == 2) {
					buttonView.setChecked(true);
					ToastManager.showShortToast(this, "至少需要选择2场比赛");
					return;
				}
				if (lotteryType == 13 && item.getCalMatchVec().size() == 1 && matchCount == 2) {
					buttonView.setChecked(true);
					ToastManager.showShortToast(this, "至少需要选择2场比赛");
					return;
				}
				if (lotteryType == 39) {
					double handicap = item.getHandicapDoubleValue();
					Vector<String> v = item.getSpVec();
					if (handicap > 0) {
						if (id == 4) {
							item.getCalMatchVec().remove(Integer.valueOf(3));
							item.getSaveMatchVec().remove("主胜");
							item.getSaveSpVec().remove(v.get(3));
							item.getSpCount().remove(Double.valueOf(Double.parseDouble(v.get(3))));
						}
						if (id == 5) {
							item.getCalMatchVec().remove(Integer.valueOf(2));
							item.getSaveMatchVec().remove("主负");
							item.getSaveSpVec().remove(v.get(2));
							item.getSpCount().remove(Double.valueOf(Double.parseDouble(v.get(2))));
						}
					} else {
						if (id == 4) {
							item.getCalMatchVec().remove(Integer.valueOf(0));
							item.getSaveMatchVec().remove("主胜");
							item.getSaveSpVec().remove(v.get(0));
							item.getSpCount().remove(Double.valueOf(Double.parseDouble(v.get(0))));
						}
						if (id == 5) {
							item.getCalMatchVec().remove(Integer.valueOf(5));
							item.getSaveMatchVec().remove("主负");
							item.getSaveSpVec().remove(v.get(5));
							item.getSpCount().remove(Double.valueOf(Double.parseDouble(v.get(5))));
						}
					}
				} else {
					int idx = id - 4;
					item.getCalMatchVec().remove(Integer.valueOf(idx));
					item.getSaveMatchVec().remove(sfStr[idx]);
					Vector<String> v = item.getSpVec();
					if (v != null) {
						item.getSaveSpVec().remove(v.get(idx));
						item.getSpCount().remove(Double.valueOf(Double.parseDouble(v.get(idx))));
					}
				}
				if (item.getDan().equals("true")) {
					danSpVec.remove(Integer.valueOf(item.getId()));
					if (item.getCalMatchVec().size() == 0) {
						item.setDan("false");
						mAdapter.notifyDataSetChanged();
					} else {
						danSpVec.remove(item.getSpCount());
					}
				} else {
					spfSpVec.remove(Integer.valueOf(item.getId()));
					spfSpVec.put(item.getId(), item.getSpCount());
				}
				break;
			}
			// A dan needs more than 2 rows in mList, at least one pick on the match, and danCount
			// below both checkBoxSelChuan-2 and maxChuanNum-2. With both at 4, a dan is accepted
			// at danCount 0 or 1 and refused at 2. Accepting resets every chuan choice.
			case 6: {
				if (isChecked) {
					PalLog.d(TAG, danCount + "|" + checkBoxSelChuan + "|" + maxChuanNum);
					if (mList.size() <= 2) {
						buttonView.setChecked(false);
						item.setDan("false");
						Toast.makeText(this, "选胆的数量超过限制", Toast.LENGTH_SHORT).show();
						return;
					}
					PalLog.d(TAG, " checkBoxSelChuan:" + checkBoxSelChuan + " maxChuanNum:" + maxChuanNum
							+ " minChuan:" + minChuan);
					if (item.getCalMatchVec().size() > 0) {
						if (danCount < checkBoxSelChuan - 2 && danCount < maxChuanNum - 2) {
							item.setDan("true");
							danSpVec.put(item.getId(), item.getSpCount());
							spfSpVec.remove(Integer.valueOf(item.getId()));
							resetChuan();
							Constants.setToggleBtnShadow((ToggleButton) buttonView);
							break;
						}
						buttonView.setChecked(false);
						item.setDan("false");
						Toast.makeText(this, "最多可以选择" + danCount + "场比赛做为胆",
								Toast.LENGTH_SHORT).show();
						return;
					}
					buttonView.setChecked(false);
					item.setDan("false");
					Toast.makeText(this, "请先选择比赛，再设置胆", Toast.LENGTH_SHORT).show();
					break;
				}
				// Unchecking moves the match from danSpVec back to spfSpVec and resets the chuan
				// choices, because the chuan allowed depend on the dans.
				item.setDan("false");
				danSpVec.remove(Integer.valueOf(item.getId()));
				spfSpVec.put(item.getId(), item.getSpCount());
				resetChuan();
				Constants.setToggleBtnShadow((ToggleButton) buttonView);
				break;
			}
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105: {
				int idx = id - 100;
				// 胜平负未开售且只有三个赔率时，让球胜平负的赔率在 0–2 位，与 setHtSp 一致
				int spIdx = idx > 2 && !CPBTools.isOpen(item.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))
						&& item.getSpVec().size() < 6 ? idx - 3 : idx;
				// Each pick stores its htStr label and index while reading its odds at spIdx. For
				// example, idx 4 with the first group closed and three sp values reads sp 1.
				if (isChecked) {
					if (!item.getCalMatchVec().contains(idx)) {
						item.getSaveMatchVec().add(htStr[idx]);
						item.getCalMatchVec().add(Integer.valueOf(idx));
						Vector<String> v = item.getSpVec();
						item.getSaveSpVec().add(item.getSpVec().get(spIdx));
						if (v != null) {
							item.getSpCount().add(Double.valueOf(Double.parseDouble(v.get(spIdx))));
						}
						if (item.getDan().equals("true")) {
							danSpVec.remove(Integer.valueOf(item.getId()));
							danSpVec.put(item.getId(), item.getSpCount());
							spfSpVec.remove(Integer.valueOf(item.getId()));
						} else {
							spfSpVec.remove(Integer.valueOf(item.getId()));
							spfSpVec.put(item.getId(), item.getSpCount());
						}
					}
				} else {
					item.getCalMatchVec().remove(Integer.valueOf(idx));
					if (item.getCalMatchVec().size() == 0 && matchCount == 2) {
						buttonView.setChecked(true);
						Toast.makeText(this, "至少需要选择2场比赛", Toast.LENGTH_SHORT).show();
						item.getCalMatchVec().add(Integer.valueOf(idx));
						return;
					}
					item.getSaveMatchVec().remove(htStr[idx]);
					Vector<String> v = item.getSpVec();
					item.getSaveSpVec().remove(item.getSpVec().get(spIdx));
					if (v != null) {
						item.getSpCount().remove(Double.valueOf(Double.parseDouble(v.get(spIdx))));
					}
					if (item.getDan().equals("true")) {
						danSpVec.remove(Integer.valueOf(item.getId()));
						if (item.getCalMatchVec().size() == 0) {
							item.setDan("false");
							mAdapter.notifyDataSetChanged();
						} else {
							danSpVec.remove(item.getSpCount());
						}
					} else {
						spfSpVec.remove(Integer.valueOf(item.getId()));
						spfSpVec.put(item.getId(), item.getSpCount());
					}
				}
				// Rewrites the FSPF and SPF strings from the updated picks. getMatchNumber and the
				// mixed-play calculation read those strings.
				setHtSp(item);
				Constants.setToggleBtnShadow((ToggleButton) buttonView);
				setColorBtnJiangjinyouhua();
				break;
			}
			default:
				break;
			}
			// Saves the match and recounts, then refreshes the bottom toggles, because the set of
			// chuan entries may change with the number of matches.
			doCheckedChange(item, isChecked);
			dosetTbGuoguanfangshiVisible();
			dosetTbGuoguanfashiStatus();
		} else if (buttonView instanceof CheckBox) {
			doPopMenuGuoganfangshi(buttonView, isChecked);
		}
	}

	/**
	 * 混投：把选中项按 "序号_赔率" 拼接后存入 FSPF 与 SPF
	 */
	private void setHtSp(JinCaiInfo item) {
		// Order follows calMatchVec, and each part starts with a comma. For example, picks 0 and 2
		// with sp 1.5 and 3.2 give FSPF ",1_1.5,4_3.2", since index 2 uses key 4. Second-group
		// indices 3, 4 and 5 use keys 1, 2 and 4. An empty result is stored as null, which
		// getMatchNumber counts as no pick.
		Vector<Integer> v = item.getCalMatchVec();
		StringBuilder fspf = new StringBuilder();
		StringBuilder spf = new StringBuilder();
		for (int i = 0; i < v.size(); i++) {
			int idx = v.get(i).intValue();
			String key = "" + (idx + 1);
			String rqKey = "4";
			if (idx <= 2) {
				if (idx == 2) {
					key = "4";
				}
				fspf.append("," + key + "_" + item.getSpVec().get(idx));
			} else if (idx <= 5) {
				String k = "" + (idx - 3 + 1);
				if (idx != 5) {
					rqKey = k;
				}
				if (!CPBTools.isOpen(item.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))
						&& item.getSpVec().size() < 6) {
					idx -= 3;
				}
				spf.append("," + rqKey + "_" + item.getSpVec().get(idx));
			}
		}
		item.getItemMap().put("FSPF", fspf.toString().length() == 0 ? null : fspf.toString());
		item.getItemMap().put("SPF", spf.toString().length() != 0 ? spf.toString() : null);
	}

	/**
	 * Selects or drops the chuan in the toggle's tag: it writes [3], checks the dan rule, updates
	 * selectChuan and chuanTempSelVec, enforces the limit of 10, tracks minChuan, then asks the
	 * calculator to add or subtract this chuan's bets.
	 */
	private void doPopMenuGuoganfangshi(CompoundButton buttonView, boolean isChecked) {
		String[] chuanStrs = (String[]) buttonView.getTag();
		chuanStrs[3] = String.valueOf(isChecked);
		mCurrentChuan = chuanStrs;
		PalLog.d(TAG, "chuanStrs:" + chuanStrs[2]);
		int fi = parseChuanCount(chuanStrs[2]);
		PalLog.d(TAG, "!!!fi:" + fi);
		// A chuan must have more matches than there are dans. With 2 dans, a 2-match chuan is
		// refused (3 > 2) and a 3-match one is accepted.
		if (danCount + 1 > fi && isChecked && danCount > 0) {
			buttonView.setChecked(false);
			chuanStrs[3] = "false";
			Toast.makeText(this, "此过关方式不适合现有胆的选择", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isChecked) {
			selectChuan++;
			chuanTempSelVec.add(chuanStrs);
			PalLog.d(TAG, "add chuanStrs:" + chuanStrs + " size:" + chuanTempSelVec.size());
		} else {
			selectChuan--;
			chuanTempSelVec.remove(chuanStrs);
			PalLog.d(TAG, "remove chuanStrs:" + chuanStrs + " size:" + chuanTempSelVec.size());
		}
		// The 11th chuan is refused and the counters are rolled back before returning.
		if (chuanTempSelVec.size() > 10) {
			buttonView.setChecked(false);
			chuanStrs[3] = "false";
			Toast.makeText(this, "最多只能有10种过关方式", Toast.LENGTH_SHORT).show();
			chuanTempSelVec.remove(chuanStrs);
			selectChuan--;
			return;
		}
		// minChuan follows the smallest count. Choosing a 3-match chuan and then a 2-match one
		// leaves minChuan 2 and preMinChuan 3.
		if (chuanTempSelVec.size() == 1 || minChuan == -1) {
			preMinChuan = fi;
			minChuan = fi;
		}
		if (minChuan > fi) {
			preMinChuan = minChuan;
			minChuan = fi;
		}
		PalLog.d(TAG, "--------------strs select:*************************");
		mCalculateUtil.getCalculateCountWithDan(matchCount, matchList, danVec, chuanStrs, isChecked,
				CAL_IN_GRIDVIEW, lotteryType, playWayType);
	}

	/** 过关场数是 [2] 开头的一位或两位数字，如 "10" 为 10，"2|3" 为 2 */
	private int parseChuanCount(String s) {
		int len = s.length() > 1 && Character.isDigit(s.charAt(1)) ? 2 : 1;
		return Integer.parseInt(s.substring(0, len));
	}

	/**
	 * Ids given to row buttons. onCheckedChanged switches on them, so they must stay distinct from
	 * DAN_INDEX 6 and from the 100–105 range used by initAdapterHt.
	 */
	private final int[] JCZQ_SPF = { 1, 2, 3 };
	private String[] spfStr = new String[] { "胜", "平", "负" };
	/**
	 * Order matters, because the button with id 4 stores element 0 and id 5 stores element 1.
	 */
	private String[] sfStr = new String[] { "主负", "主胜" };
	private String[] dcsfStr = new String[] { "主胜", "主负" };

	//采集竞彩的关键字
    String[] cjjcStr = new String[] { "主胜", "主不败", "客不败", "客胜" };
    String[] cjjcStr1 = new String[] { "主胜", "客不败" };
    String[] cjjcStr2 = new String[] { "主不败", "客胜" };
	private String[] strJclqDxf = new String[] { "大", "小" };
	private final int JCZQ_SPF_S = 1;
	private final int JCZQ_SPF_P = 2;
	private final int JCZQ_SPF_F = 3;
	private final int JCLQ_SPF_S = 4;
	private final int JCLQ_SPF_F = 5;
	private final int[] JCLQ_SF = { 4, 5 };
	private final int DAN_INDEX = 6;
	private final int JCZQ_HT_0 = 100;
	/**
	 * Only the first six labels are used, one per mixed button id 100 to 105.
	 */
	private String[] htStr = new String[] { "0", "1", "2", "3", "4", "5", "6", "7+" };

    /**
     * 注数计算
     *
     * @param isAdd 是否是要追加加注
     */
	private void calCount(boolean isAdd) {
		// Full recount: the totals are zeroed, match data is rebuilt and the chuan data refreshed,
		// and every checked chuan is run through the calculator with CAL_IN_LISTVIEW so that the
		// callback adds its results. The price line is redrawn here only when the count is
		// positive.
		allCount = 0;
		mMaxV = 0;
		mMinV = 0;
		initMatchList();
		maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType, playWayType,
				chuanVec, danVec, matchCount, danSpVec);
		PalLog.d(TAG, "maxChuanNum: " + maxChuanNum);
		for (int i = 0; i < chuanVec.size(); i++) {
			String[] strs = chuanVec.get(i);
			boolean checked = Boolean.valueOf(strs[3]);
			if (checked) {
				PalLog.d(TAG, "--------------strs select:" + strs[1]);
				mCalculateUtil.getCalculateCountWithDan(matchCount, matchList,
						danVec, strs, isAdd, CAL_IN_LISTVIEW, lotteryType, playWayType);
			}
		}
		setChuanView();
		showChuanEditView();

		if (allCount > 0) {
			showTotalPrice(allCount);
		}
	}

    /**
     * 按小数位舍入（恰好为 5 时向偶数舍入）
     *
     * @param value
     * @param dec
     * @return
     */
	private double round(double value, int dec) {
		// factor is 10^(dec+1), and the digit after dec decides the result; digits beyond it are
		// ignored. With dec 2, 1.236 gives 1236, which becomes 1.24, while 1.2451 gives 1245, a
		// tie whose previous digit 4 is even, so it becomes 1.24.
		long factor = 1;
		for (int i = 0; i <= dec; i++)
			factor *= 10;
		long tmp = (long) (value * factor);

		if (tmp % 10 > 5) {
			return (tmp / 10 * 10 + 10) / (double) factor;
		} else if (tmp % 10 < 5) {
			return (tmp / 10 * 10 + 0) / (double) factor;
		} else {
			long lastTmp = tmp % 100 / 10;
			if (lastTmp % 2 == 0)
				return (tmp / 10 * 10) / (double) factor;
			else
				return (tmp / 10 * 10 + 10) / (double) factor;

		}

	}
    /**
     * 奖金区间显示
     *
     */
	private void calAwardInterval(double maxv, double minV) {

		PalLog.d(TAG, "maxvalue:" + maxv + "------minvalue:" + minV);

		double minAward = 0;
		double maxAward = 0;
		minV *= 1;
		maxv *= 1;
		int mTimesCount = 1;
		String mTimesCountStr = editTou.getText().toString();
		if (!mTimesCountStr.equals("")) {
			mTimesCount = Integer.parseInt(mTimesCountStr);
		}
		// Award is value × 2 × multiple. Types 50 and 13 round to 2 decimals after each
		// multiplication; for example, maxv 3.45 with multiple 2 gives 6.9 and then 13.8.
		if (lotteryType == 50
				|| lotteryType == 13) {
			minAward = round((minV * 2), 2);
			minAward = round((minAward * mTimesCount), 2);
			maxAward = round((maxv * 2), 2);
			maxAward = round((maxAward * mTimesCount), 2);
		} else {
			minAward = (minV * 2 * mTimesCount);
			maxAward = (maxv * 2 * mTimesCount);
		}

		PalLog.d(TAG, "minAward:" + minAward + "maxAward:" + maxAward);
		showTotalPrice(allCount);
		showAwardInterval(minAward,
				maxAward);
	}

    /**
     * 奖金区间的设置
     *
     * @param minAward
     * @param maxAawrd
     */
	private void showAwardInterval(
			double minAward, double maxAawrd) {
		// Values below 1.33 show as 0, and this threshold is checked before the 0.65 scaling for
		// types 12 and 29, so 1.5 shows as 0.975 before formatting. The text is formatted to two
		// decimals and parsed back, so 13.80 prints as 13.8.
		if (minAward < 1.33) {
			minAward = 0;
		}
		if (maxAawrd < 1.33) {
			maxAawrd = 0;
		}
		// 格式兑换
		DecimalFormat df = new DecimalFormat("##.00", new DecimalFormatSymbols(Locale.US));
		if (lotteryType == 12
				|| lotteryType == 29) {
			minAward = minAward * 0.65;
			maxAawrd = maxAawrd * 0.65;
		}
		double minValue = Double.parseDouble(df.format(minAward));
		double maxValue = Double.parseDouble(df.format(maxAawrd));

		awardInterval.setText("参考奖金:" + minValue + "~" + maxValue);
	}

	/**
	 * Builds the label from the checked entries in chuanSelVec and lowers checkBoxSelChuan to the
	 * smallest [0] among them. setChuanButtonName then sets the label again from chuanVec, and the
	 * award range is redrawn.
	 */
	private void showChuanEditView() {
		if (clearanceBtn != null) {
			if (chuanSelVec.size() > 0) {
				String text = "";
				for (int i = 0; i < chuanSelVec.size(); i++) {
					String[] strs = chuanSelVec.get(i);
					if (Boolean.valueOf(strs[3])) {
						if (text.length() > 0) {
							text += ",";
						}
						text += strs[1];
						// 配置串最小过关方式
						if (checkBoxSelChuan > Integer.parseInt(strs[0])) {
							checkBoxSelChuan = Integer.parseInt(strs[0]);
						}
					}
					if (text.length() > 1) {
						clearanceBtn.setText(text);
					}
				}
				if (text.length() > 1) {
					clearanceBtn.setText(text);
				} else {
					clearanceBtn.setText(R.string.clearance_choice);
				}
			}
			setChuanButtonName();
		}
		PalLog.d(TAG, "show mMaxV:" + mMaxV + "----mMinV:" + mMinV);
		calAwardInterval(mMaxV, mMinV);
	}

	private void setChuanButtonName() {
		// Rebuilds chuanTempSelVec in chuanVec order and joins the checked labels with commas, so
		// labels X and Y give "X,Y". A name of one character or fewer falls back to the default
		// spannable.
		if (chuanVec.size() > 0) {
			chuanTempSelVec.clear();
			String name = "";
			for (int i = 0; i < chuanVec.size(); i++) {
				if (Boolean.valueOf(chuanVec.get(i)[3])) {
					if (name.length() > 0) {
						name += ",";
					}
					name += chuanVec.get(i)[1];
					// 存储已经选中的。
					chuanTempSelVec.add(chuanVec.get(i));
				}
			}
			if (name.length() > 1) {
				clearanceBtn.setText(name);
			} else {
				clearanceBtn.setText(spannable);
			}
		} else {
			clearanceBtn.setText(spannable);
		}
	}

	private void comfirmChuan() {
		if (chuanVec.size() > 0) {
			// 存储过关方式
			chuanSelVec = (Vector<String[]>) chuanTempSelVec.clone();
			PalLog.d(TAG, "chuanSelVec size:" + chuanSelVec.size());
		}
		showChuanEditView();
	}

	/**
	 * Unchecks every chuan, zeroes the counters and totals, restores the dan limit, refreshes the
	 * chuan data and bottom toggles, then redraws the labels and award. Nothing happens before
	 * initView has found clearanceBtn.
	 */
	private void resetChuan() {
		if (clearanceBtn != null) {
			if (chuanVec.size() > 0) {
				for (int i = 0; i < chuanVec.size(); i++) {
					String[] strs = chuanVec.get(i);
					strs[3] = "false";
				}
				chuanTempSelVec.clear();
				chuanSelVec.clear();
				checkBoxSelChuan = maxChuanNum;
				selectChuan = 0;
				mMinV = 0;
				mMaxV = 0;
				allCount = 0;
				mMinMap.clear();
				maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType,
						playWayType, chuanVec, danVec, matchCount, danSpVec);
				dosetTbGuoguanfangshiVisible();
				dosetTbGuoguanfashiStatus();
			}
			showChuanEditView();
		}
	}

	/**
	 * Dialog grid over chuanVec. Positions 0–2 are hidden because the bottom toggles show them,
	 * but their toggles are collected in tbListenerVec.
	 */
	private class MyAdapter extends BaseAdapter {
		private Vector<String[]> mVec;
		private Context mContext;
		private int flag = 0;

		public MyAdapter(Context context, Vector<String[]> vec, int index) {
			mVec = vec;
			mContext = context;
			flag = index;
		}

		@Override
		public int getCount() {
			return mVec.size();
		}

		@Override
		public Object getItem(int position) {
			return mVec.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup paernt) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				LayoutInflater mInflater = (LayoutInflater) LayoutInflater
						.from(mContext);
				convertView = mInflater.inflate(R.layout.grid_item, null);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.chuan_checkBox);
				holder.matchView = (ToggleButton) convertView
						.findViewById(R.id.march_view);
				holder.flag = flag;
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.checkBox.setVisibility(View.GONE);
			String[] strs = mVec.get(position);
			// The listener is removed before the state is set from [3], so binding a cell does not
			// select or drop a chuan.
			holder.matchView.setOnCheckedChangeListener(null);
			holder.matchView.setVisibility(View.VISIBLE);
			holder.matchView.setChecked(Boolean.valueOf(strs[3]));
			holder.matchView.setText(strs[1]);
			holder.matchView.setTextOff(strs[1]);
			holder.matchView.setTextOn(strs[1]);
			holder.matchView.setTag(strs);
			holder.matchView.setOnCheckedChangeListener(ZCBetOkActivity.this);

			if (position < 3) {
				if (!tbListenerVec.contains(holder.matchView)) {
					tbListenerVec.add(holder.matchView);
				}
				// Hidden cells are made visible again when a recycled view is bound to a later
				// position.
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	class Holder {
		CheckBox checkBox;
		ToggleButton matchView;
		int flag = 0;
	}

	class BetNumberHolder {

		ToggleButton[] togBtns_spf;
		ToggleButton[] togBtns_sf;
		ToggleButton[] togBtns_ht;
		TextView marchNoTv;
		TextView hostTv;
		TextView guestTv;
		TextView numTv;
		TextView vsTv;
		LinearLayout spf_layout;
		LinearLayout sf_layout;
		ToggleButton danTogBtn;
		RelativeLayout other_layout;
		TextView tvRangfen;
		TextView tvHtRangqiushu;
		TextView[] tv_ht_weikaishou;

		/**
		 * The array sizes fix how many buttons the binders loop over: 3 spf, 2 sf and 6 mixed.
		 */
		BetNumberHolder() {
			togBtns_spf = new ToggleButton[3];
			togBtns_sf = new ToggleButton[2];
			togBtns_ht = new ToggleButton[6];
			tv_ht_weikaishou = new TextView[2];
		}
	}

	class Footer {
		public LinearLayout bet_commit_view;
		public View footView;

		public Footer() {
			footView = View
					.inflate(ZCBetOkActivity.this, R.layout.bet_ok_footer, null);

			bet_commit_view = (LinearLayout) footView
					.findViewById(R.id.bet_agree_commission_view);
			bet_commit_view.setOnClickListener(ZCBetOkActivity.this);

			TextView xieyi = (TextView) footView.findViewById(R.id.goucaixieyi);

			String strValue = getResources().getString(R.string.i_read_and_agree_commission);

			SpannableStringBuilder strBuilder = new SpannableStringBuilder(strValue);
			// The orange span begins at the length of "我已阅读并同意", so the resource string must start
			// with that text for the span to cover the rest.
			strBuilder.setSpan(new ForegroundColorSpan(0xFFFF8000), "我已阅读并同意".length(),
					strBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			xieyi.setText(strBuilder);
		}
	}

	/**
	 * allCount is the total bets accumulated by the calculator callback. danCount is the number of
	 * dan matches found by the last initMatchList.
	 */
	private int allCount = 0;
	private int danCount = 0;

	/**
	 * true shows only the yytz button and hides pay and group buy. false restores pay and hides
	 * yytz but leaves group buy as it was.
	 */
	private void controlBuy(boolean type) {
		if (type) {
			yytz.setVisibility(View.VISIBLE);
			clearBtn.setVisibility(View.GONE);
			payBtn.setVisibility(View.GONE);
		}else{
			yytz.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs only for a non-empty multiple, so clearing the field leaves the last price and
		// award showing. A rewrite by checkMinNum calls this method again with the cleaned text.
		Editable et = editTou.getText();
		int tenID = et.length();
		String etString = et.toString();
		if (tenID >= 1) {
			// 检验最小位数
			checkMinNum(editTou, etString);
			calAwardInterval(mMaxV, mMinV);
		}

	}

	/**
	 * "0" becomes "1" with a toast, and a leading zero before a single digit is dropped, so "007"
	 * becomes "7". "010" is left as typed and still parses as 10. Text that does not parse returns
	 * 0 and leaves the field unchanged.
	 */
	private int checkMinNum(EditText et, String etString) {
		int itNo;
		try {
			itNo = Integer.parseInt(etString);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		try {
			if (itNo == 0) {
				itNo = 1;
				et.setText("1");
				Toast.makeText(mContext, "最小输入是1", Toast.LENGTH_SHORT).show();
			}
			// 去掉前导零
			if (etString.length() > 1 && itNo < 10) {
				et.setText(itNo + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itNo;
	}

	@Override
	protected void onActivityResult(int requstCode, int resultCode, Intent intent) {
		// Cleared first, so this screen's own onResume does not finish it. On RESULT_OK the
		// matches are reloaded, rebuilt and redrawn, and the chuan choices are reset to match
		// them.
		instance = null;
		PalLog.d(TAG, "onActivityResult resultCode:" + resultCode);
		if (resultCode == RESULT_OK) {
			Bundle extras = intent.getExtras();
			if (mAdapter != null) {
				CaipiaoDao.getInstance().getBettingMatchList(this, mList,
						lotteryType, playWayType);
				countListView();
				initMatchList();
				resetChuan();
				mAdapter.notifyDataSetChanged();
				initViewJiangjinyouhua();
			}
		}

	}

	private void countListView() {
	}
}
