/*
 * Shows the confirmation screen for a set of picked matches: it loads the stored picks into mList,
 * derives per-match data and the pass-type options in chuanVec, lets the user choose pass types
 * and a multiple, and then submits a bet, a group buy or a prize-optimisation request. Data flows
 * initData → setMatchListData → setChuanGuanVec before any view is built, and GgfsManager builds
 * its toggles and grid dialog from chuanVec. Each change of the selected pass types goes through
 * ZcHelper.calculateCountAndBouns, whose callback stores allCount, mMinV and mMaxV and redraws the
 * price and prize range; edits to the multiple reuse those stored values. The static instance
 * field lets a resumed copy of this screen close the copy that launched the match picker.
 */
package com.soldaro.pay.activity;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.YYTZ;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.data.detail.Caipiao_JingCai_Chuan;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.newlottery.util.SerectSelectUtils;
import com.soldaro.newlottery.util.ZcHelper;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.jklottery.QRCodeConfirmActivity;
import com.soldaro.pay.adapter.zcbetok.GGFSAdapter;
import com.soldaro.pay.adapter.zcbetok.MatchListBaseAdapter;
import com.soldaro.pay.adapter.zcbetok.ZcBetOkDanGuanMatchListAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.util.ShowLotMoneyPopUtil;
import com.soldaro.pay.view.SegmentControl;
import com.soldaro.system.SysTools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher for the multiple field editTou and as the click listener for its
 * buttons, with onClick dispatching on the view id.
 */
public class ZCBetOkActivityNew extends BaseActivity implements TextWatcher{
	/**竞彩投注确认*/
	private static final String TAG = "ZCBetOkActivityNew";
	private Footer list_footer;
	private int lotteryType;
	private int playWayType;
	private String lotteryName;
	private String playWayName;
	private String playWayTypeName;
	private int periodId;
	private SpannableStringBuilder spannable;

	public static final String SAVE_NUM = "SAVE_NUM";
	public static final String CHILD_POSITION = "CHILD_POSITION";
	public static final String GROUP_POSITION = "GROUP_POSITION";
	public static final String FINISH = "FINISH";

	/**
	 * Set only when add_bet launches the match picker; onActivityResult clears it, and
	 * clearInstance, run from each onResume, finishes the screen held here and deletes its stored
	 * picks.
	 */
	public static ZCBetOkActivityNew instance;

	private HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
	/**
	 * One entry per match that has a pick, in mList order; the entry type depends on lottery and
	 * play way (DHT map, item map or saved SP vector), so readers cast by play way, as
	 * getMatchNumber does with HashMap.
	 */
	private List matchList = new ArrayList();//列表数据
	/**
	 * Parallel to matchList: the getDan() string of each included match, where "true" marks a
	 * banker match.
	 */
	private Vector<String> danVec = new Vector<String>();
	private List<JinCaiInfo> mList = new ArrayList<JinCaiInfo>();
	private BetItem mBetItem;
	/**
	 * Pass-type options filled by setChuanGuanVec. As the code reads them, index 0 parses as an
	 * int, 1 is the label shown on buttons, 2 starts with the number used in the banker check, 3
	 * holds "true" or "false" for selected, and 4 is tested by goJiangjinyouhua for an ending in
	 * 1.
	 */
	private Vector<String[]> chuanVec = new Vector<String[]>();
	private MatchListBaseAdapter mAdapter;//新列表
	/**
	 * Written only by the title segment control, which initView hides, so it keeps its default 0
	 * unless that control is clicked; doBet, doBetNew, goJiangjinyouhua and the group buy pass it
	 * on.
	 */
	private int selectIndex;

	/**
	 * Keyed by match id: danSpVec holds getSpCount() of banker matches and is cleared and refilled
	 * by setMatchListData, while spfSpVec receives the other matches there.
	 */
	public Map<Integer,Vector<Double>> danSpVec = new HashMap<Integer,Vector<Double>>();
	public Map<Integer,Vector<Double>> spfSpVec = new HashMap<Integer,Vector<Double>>();

	/**
	 * Return value of the options builder in setChuanGuanVec; getMaxCanSelDanCount falls back to
	 * it when nothing is selected.
	 */
	public int maxChuanNum;
	public int minChuan = -1 ;
	public int preMinChuan = -1 ;
	ZcHelper  zcHelper = new ZcHelper();
	Caipiao_JingCai_Chuan chuanCaiPiaoUtil = new Caipiao_JingCai_Chuan();
	/**
	 * Prize bounds from the last calculation callback before doubling and multiplying;
	 * calAwardInterval does the scaling each time it draws.
	 */
	private double mMaxV = 0;
	private double mMinV = 0;
	public int mMinChuan = 0;

	private EditText editZui;
	private EditText editTou;
	private TextView totalPriceTv;
	private TextView awardInterval;
	private Button addZxBtn;
	private Button clearBtn;
	private Button payBtn;
	private Button yytz;
	private Context mContext;
	private Button ivJiangjinyouhua;
	private String[] mCurrentChuan;
	private ListView mListView;
	private Dialog alertDialog;
	/**
	 * Number of matches included by setMatchListData, that is, matches with at least one pick.
	 */
	public int matchCount ;
	public int danCount = 0;
	/**
	 * Lets onResume run the first calculation only once.
	 */
	private boolean isFirst = true;
	/**
	 * Bet count from the last calculation; pay refuses to submit while it is 0, and the price line
	 * uses it when the multiple changes.
	 */
	private int allCount = 0;
	// 预约投注
	private YYTZ yytz2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_zc_confirm_activity);
		mContext = this;
		// Data must be loaded before initView, since the adapters read mList and the optimisation
		// button reads matchList, and before GgfsManager, which builds its toggles from chuanVec.
		initData();
		initView();
		setListener();
		// calCount in onResume reads ggfsManager.chuanSelVec, so the manager has to exist before
		// the first resume.
		ggfsManager = new GgfsManager(this);
		initYYTZ();
	}


	/** * 预约投注 */
	private void initYYTZ() {
		// Asks the service for the reservation setting of this lottery type; the reply arrives in
		// getYYTZHandler, which chooses the buy buttons.
		getService().doGetYYTZ(getYYTZHandler,
				BetItem.getTypeNameByType(lotteryType), LotteryApplication
						.getInstace().getCookieSecondTime());
	}

	

	TransactionHandler getYYTZHandler = new TransactionHandler() {
		@Override
		public void handleMessage(int method, int statusCode, int err_code,
				Object params) {
			// Only a zero error code is handled: mode "1" keeps the normal pay button, mode "2"
			// switches to the reservation button, and any other mode leaves the buttons as
			// initView set them.
			if (err_code == 0) {
				Gson gson = new Gson();
				String json = params.toString();
				yytz2 = gson.fromJson(json, YYTZ.class);
				if(yytz2.getBetBtnMode().equals("1")){
					controlBuy(false);
				}else if(yytz2.getBetBtnMode().equals("2")){
					controlBuy(true);
				}
			}
		}

		// Failures are ignored, so the reservation button stays hidden as initView left it.
		@Override
		public void handleError(int method, int status_code, int err_code,
				Object params) {

		}
	};

	/**
	 * Lottery type, play way and period come from the intent, with -1 when absent; the stored
	 * picks are then loaded into mList through CaipiaoDao before the derived collections are built
	 * from it.
	 */
	private void initData() {
		playWayType = getIntent().getIntExtra("playway_type", -1);
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		periodId = getIntent().getIntExtra("periodId", -1);
		mBetItem = new BetItem(this, lotteryType, playWayType);
		playWayName = mBetItem.getPlayWayName();
		playWayTypeName = mBetItem.getPlayWayTypeName();
		lotteryName = BetItem.getLotteryNameByType(lotteryType);
		CaipiaoDao.getInstance().getBettingMatchList(this, mList, this.lotteryType, this.playWayType);
		setMatchListData();
		setChuanGuanVec();
	}

	/**
	 * The pairs 50/57 and 13/18 build options from mList directly; every other pair uses
	 * matchCount, danVec and danSpVec, so setMatchListData must run first.
	 */
	public void setChuanGuanVec(){
		if((lotteryType == 50 && playWayType==57) || 
				(lotteryType == 13 && playWayType==18)) {
			maxChuanNum = chuanCaiPiaoUtil.getJczqDhtChuanData(mList,chuanVec, danVec,lotteryType);
		}else{
			maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType,playWayType,chuanVec,danVec,matchCount,danSpVec);
			PalLog.d(TAG,"matchCount.chuanVec:"+chuanVec.size());
			PalLog.d(TAG,"matchCount.maxChuanNum:"+maxChuanNum);
		}	
	}

	private void initView() {
		// The control is hidden, but its listener still records the index in selectIndex.
		SegmentControl titleRightSegmentControlShow = getTitleRightSegmentControlShow();
		titleRightSegmentControlShow.setVisibility(View.GONE);
		titleRightSegmentControlShow.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {

			@Override
			public void onSegmentControlClick(int index) {
				selectIndex = index;
			}
		});
		list_footer = new Footer();
		addZxBtn = (Button) findViewById(com.telsaren.lottery.R.id.add_bet);
		clearBtn = (Button) findViewById(com.telsaren.lottery.R.id.clear);
		clearBtn.setVisibility(View.GONE);
		payBtn = (Button) findViewById(com.telsaren.lottery.R.id.pay);
		yytz = (Button) findViewById(com.telsaren.lottery.R.id.yytz);
		
		yytz.setVisibility(View.GONE);
		yytz.setOnClickListener(this);
		editZui = (EditText) findViewById(com.telsaren.lottery.R.id.follow_periods);
		editTou = (EditText) findViewById(com.telsaren.lottery.R.id.bet_times);
		totalPriceTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_price);
		awardInterval = (TextView) findViewById(com.telsaren.lottery.R.id.adward_interval);
		setTitleLeftButtonVisibility(true);
		setCenterTitle(lotteryName);

		mListView = (ListView) findViewById(com.telsaren.lottery.R.id.betting_list);
		// Added as a non-selectable footer, so the list's rows besides it are the matches from
		// mList.
		mListView.addFooterView(list_footer.footView, null, false);
		// Single-match play ways get their own adapter; both adapters share mList, so
		// notifyDataSetChanged after changing mList is enough to redraw.
		if(JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
			mAdapter = new ZcBetOkDanGuanMatchListAdapter(this, mList, lotteryType,playWayType);
		}else{
			mAdapter = new MatchListBaseAdapter(this, mList, lotteryType,playWayType);
		}
		mListView.setAdapter(mAdapter);
		findViewById(com.telsaren.lottery.R.id.right_button).setVisibility(View.GONE);
		// The group-buy button shows only for these lottery types; controlBuy can hide it again
		// once the reservation setting arrives.
		if(lotteryType == 13 ||
				lotteryType == 50 ||
				lotteryType == 12 ||
				lotteryType == 15 ||
				lotteryType == 14) {
			clearBtn.setVisibility(View.VISIBLE);
		}else{
			clearBtn.setVisibility(View.GONE);
		}
		initViewJiangjinyouhua();
	}

	private void setListener() {
		addZxBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		editTou.addTextChangedListener(this);
		// A long press opens a delete confirmation carrying the match id and the list position;
		// the position is later used to index mList directly.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				JinCaiInfo info = (JinCaiInfo) parent.getAdapter().getItem(position);
				int id = info.getId();
				createDeleteOneDialog(id,position);
				return false;
			}
		});
		// Every ZcHelper calculation lands here; storing the count and bounds lets multiple edits
		// redraw the price and prize range without recalculating.
		zcHelper.setCalculateCountListener(new ZcHelper.CalculateCallBackListener() {
			@Override
			public void onCalculateBack(int count, double minV, double maxV) {
				allCount = count;
				mMaxV = maxV;
				mMinV = minV;
				setBottomMessage(count,minV, maxV);
			}
		});

	}

	/**
	 * Redraws the price, the selected pass-type label and the prize range together, in that order.
	 */
	private void setBottomMessage(int count,double minV,double maxV){
		showTotalPrice(count);
		ggfsManager.showChuanEditView();
		calAwardInterval(maxV,minV);
	}

	/**
	 * Price is count × 2 × multiple, with an empty field read as 1; for example 3 bets at multiple
	 * 5 show 3注5倍30元.
	 */
	private void showTotalPrice(int count) {
		String str = editTou.getText().toString();
		int input;
		if (!str.equals("")) {
			input = Integer.parseInt(str);
		}else {
			input = 1;
		}
		int totalCount = count * 2;
		totalCount = totalCount * input;
		totalPriceTv.setText(String.valueOf(count)+ "注" + input + "倍" + totalCount + "元");
	}

	/**
	 * Rebuilds matchList, danVec, danSpVec and both counters from mList and zeroes allCount, so a
	 * fresh calculation is needed afterwards.
	 */
	private void setMatchListData() {
		matchCount = 0;
		danCount = 0;		
		matchList.clear();
		danVec.clear();
		danSpVec.clear();
		allCount=0;
		for (int i = 0; i < mList.size(); i++) {
			JinCaiInfo info = mList.get(i);
			PalLog.d(TAG, ":size:" + mList.get(i).getCalMatchVec());
			// A match with no calculated picks and no DHT map is left out and its banker control
			// hidden; only included matches count in matchCount.
			if(info.getCalMatchVec().size() == 0&&(info.getDhtBetDataMap()==null||info.getDhtBetDataMap().size()<=0)){
				info.setDanVisible(false);
			} else {
				// Picks the per-match data source by lottery and play way; every included match
				// adds exactly one entry, keeping matchList and danVec aligned.
				if((lotteryType == 13 && playWayType==18) ||(lotteryType == 50 && playWayType==57)){
					matchList.add(info.getDhtBetDataMap());
				}else if(lotteryType == 50 && (playWayType == 51|| playWayType == 58) ){
					matchList.add(info.getItemMap());
				}else if(lotteryType == 39){
					matchList.add(info.getItemMap());
				}
				else{
					matchList.add(info.getSaveSpVec());
				}
				//判断是否是 胆
				danVec.add(info.getDan());	
				// Banker matches raise danCount, which onGgfsItemCheckChanged compares against
				// each pass type.
				if(info.getDan().equals("true")){
					danCount++;
					danSpVec.put(info.getId(), info.getSpCount());
				}else{
					spfSpVec.put(info.getId(), info.getSpCount());					
				}
				info.setDanVisible(true);
				matchCount++;

			}	
		}	
		PalLog.d(TAG,"matchCount.danSpVec:"+danSpVec.size());
		PalLog.d(TAG,"matchCount.danCount:"+danCount);
		PalLog.d(TAG,"matchCount.danVec:"+danVec.size());
		PalLog.d(TAG,"matchCount:"+matchList.size());
	}

	@Override
	protected void onResume() {
		// Only the first resume (or one with no adapter) calculates. Android delivers
		// onActivityResult before onResume, so after the picker returns instance is already null
		// and clearInstance cannot finish this screen.
		if(isFirst || mAdapter == null){
			calCount(false);
		}
		isFirst = false;
		super.onResume();
		clearInstance();
	}
	
	/**
	 * Only lottery types 50 and 13 look up and wire the prize-optimisation button; for other types
	 * ivJiangjinyouhua is never assigned.
	 */
	private void initViewJiangjinyouhua(){
		if(lotteryType != 50 && lotteryType != 13) return;
		ivJiangjinyouhua = (Button) findViewById(com.telsaren.lottery.R.id.iv_jiangjiyouhua);
		ivJiangjinyouhua.setOnClickListener(this);
		switch (playWayType) {
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			ivJiangjinyouhua.setVisibility(View.VISIBLE);
			setColorBtnJiangjinyouhua();
			break;
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 63:
			ivJiangjinyouhua.setVisibility(View.VISIBLE);
			setColorBtnJiangjinyouhua();
			break;
		default:
			ivJiangjinyouhua.setVisibility(View.GONE);
			break;
		}
	}

	//选项数大于8时，按钮置灰
	public void setColorBtnJiangjinyouhua(){
		// Play ways 52 and 53 count included matches, while 51 counts the non-empty FSPF and SPF
		// entries of each item map; a match with both counts 2, so five such matches (10) grey the
		// button.
		switch (playWayType) {
		case 52:
		case 53:
			if(matchList.size() > 8){
				ivJiangjinyouhua.setBackgroundResource(R.drawable.btn_jiangjinyouhua_hui);
			}else{
				ivJiangjinyouhua.setBackgroundResource(R.drawable.btn_custom_green);
			}
			break;
		case 51:
			int tempSize = 0;
			for (int i = 0; i < matchList.size(); i++) {
				HashMap itemSpf = (HashMap) matchList.get(i);
				String str_fspf = (String) itemSpf.get("FSPF");
				if (str_fspf != null && str_fspf.length() > 0) {
					tempSize++;
				}
				String str_spf = (String) itemSpf.get("SPF");
				if (str_spf != null && str_spf.length() > 0) {
					tempSize++;
				}
			}
			if(tempSize > 8){
				ivJiangjinyouhua.setBackgroundResource(R.drawable.btn_jiangjinyouhua_hui);
			}else{
				ivJiangjinyouhua.setBackgroundResource(R.drawable.btn_custom_green);
			}
			break;
		default:
			break;
		}
	}



	/**
	 * Counts selections for the optimisation limit of 8 in goJiangjinyouhua; play ways not listed
	 * return 0, which never reaches that limit.
	 */
	private int getMatchNumber() {
		int tempSize = 0;
		switch (playWayType) {
		case 19:
		case 20:
		case 22:
		case 52:
		case 53:
		case 59:
		case 60:
		case 61:
		case 62:
		case 63:
			return matchList.size();
		case 51:
		case 58:
			for (int i = 0; i < matchList.size(); i++) {
				HashMap itemSpf = (HashMap) matchList.get(i);
				String str_fspf = (String) itemSpf.get("FSPF");
				if (str_fspf != null && str_fspf.length() > 0) {
					tempSize++;
				}
				String str_spf = (String) itemSpf.get("SPF");
				if (str_spf != null && str_spf.length() > 0) {
					tempSize++;
				}
			}
			return tempSize;
		default:
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.left_button:
			// The title's back button asks for confirmation only while the list still has rows.
			if (mAdapter.getCount() > 0) {
				createExitDialog();
			} else {
				finish();
			}
			break;
		case com.telsaren.lottery.R.id.yytz:
			// When the reservation reply asks for an alert, the user confirms the amount hint
			// first; both confirming and the no-alert case reuse the pay path through
			// performClick.
			if (yytz2 != null && yytz2.getNeedShowAlert().equals("1")) {
				DialogUtil.createDialog(mContext, 0, "", "投注金额大于" + yytz2.getAlertMoney() + "元，预约成功几率较高哦", "继续投注", "重新设置", new DialogInterface.OnClickListener() {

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
		case com.telsaren.lottery.R.id.iv_jiangjiyouhua:
			// Optimisation needs a logged-in user; the checks on the selected pass types follow in
			// goJiangjinyouhua.
			if(checkToLogin()){
				this.goJiangjinyouhua();
			}
			break;
		case com.telsaren.lottery.R.id.add_bet:
			// Reopens the picker that matches the lottery type with FINISH and the current
			// matchCount; instance marks this screen as the one waiting on the picker, and request
			// code 10 is not checked on return.
			Intent intent = null;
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
			instance = ZCBetOkActivityNew.this;
			startActivityForResult(intent, 10);
			break;
		case com.telsaren.lottery.R.id.pay:
			// Submitting needs a selected pass type, a login and a positive bet count, in that
			// order; the same toast covers a missing pass type and a zero count.
			if (ggfsManager.getSelChuanSize() == 0) {
				Toast.makeText(ZCBetOkActivityNew.this, "请先选择过关方式",
						Toast.LENGTH_SHORT).show();
			} else {
				if (checkToLogin()) {
					if (allCount > 0) {
						int input;
						String str = editTou.getText().toString();
						if (!str.equals("")) {
							input = Integer.parseInt(str);
						}else {
							input = 1;
						}
						String jsonStr = JinCaiInfo.getJinCaiPostData(mList, chuanVec, allCount, input, periodId, "SELF",
								mBetItem.getPlayWayTypeName(),lotteryType,playWayType);
						PalLog.d(TAG, "投注-jsonStr:" + jsonStr);
						// Users with zflag "1" go to a web view built from CaipiaoProtocal's saved
						// data; all others go through the amount check and doBet.
						String zflag = getApp().getUserInfo().getZflag();
						if (!TextUtils.isEmpty(zflag) && zflag.equals("1")) {
							startActivity(WorldClubWebView.getIntentToWorldClubWebView2(ZCBetOkActivityNew.this, CaipiaoProtocal.getInstance(this).getSaveDan(lotteryType,jsonStr, false)));
						}else{
							// When parsing fails the cost is 0; if ShowLotMoneyPopUtil shows its
							// popup, submission stops here.
							double betMoney = this.parseSchemeCost(jsonStr);
							if (ShowLotMoneyPopUtil.showLotMoneyPop(this, lotteryType, betMoney)) {
								return;
							}

							doBet(lotteryType,jsonStr);
						}
					} else {
						Toast.makeText(ZCBetOkActivityNew.this, "请先选择过关方式",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;

		case com.telsaren.lottery.R.id.clear://合买
			// Builds the same payload as pay but marked "TOGETHER"; bet_type_serect is selectIndex
			// × 3, so 0 for the first segment and 3 for the second.
			if (ggfsManager.getSelChuanSize() == 0) {
				Toast.makeText(ZCBetOkActivityNew.this, "请先选择过关方式",
						Toast.LENGTH_SHORT).show();
			} else {
				int input;
				String str = editTou.getText().toString();
				if (!str.equals("")) {
					input = Integer.parseInt(str);
				}else {
					input = 1;
				}
				Intent intentClear = new Intent(this, CreateGroupBuyActivity.class);
				String jsonStr = JinCaiInfo.getJinCaiPostData(mList, chuanVec, allCount, input, periodId, "TOGETHER",
						mBetItem.getPlayWayTypeName(),lotteryType,playWayType);
				PalLog.d(TAG, "合单-jsonStr:" + jsonStr);
				intentClear.putExtra("TOGETHER", jsonStr);
				intentClear.putExtra("lottery_type", lotteryType);
				intentClear.putExtra("bet_type_serect", selectIndex * 3);
				startActivity(intentClear);
			}
			break;
		case com.telsaren.lottery.R.id.bet_agree_commission_view:
			// Clicks on the footer's agreement row arrive here because Footer registers this
			// activity as its listener.
			gotoHelp();
			break;
		}
	}
	
	@Override
	public WindowManager getWindowManager() {
		return super.getWindowManager();
	}
	
	private void goJiangjinyouhua(){
		if (ggfsManager.getSelChuanSize() == 0) { 
			Toast.makeText(ZCBetOkActivityNew.this, "请先选择过关方式",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Each selected option's index-4 string must end in '1' not preceded by another '1'; an
		// ending "31" passes, while "11" or "32" is refused. The test reads two characters, so it
		// expects strings of at least two.
		for (int chuanIndex = 0; chuanIndex < chuanVec.size(); chuanIndex++){
			String[] s = chuanVec.get(chuanIndex);
			if(Boolean.valueOf(s[3])){
				if( !(s[4].charAt(s[4].length()-1) == '1' && s[4].charAt(s[4].length()-2) !='1')){
					Toast.makeText(this, "您好，目前只支持【N串1】的过关方式进行优化！", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// More than 8 counted selections, or more than 100 bets at multiple 1, are refused before
		// any request is built.
		if(getMatchNumber() > 8){
			Toast.makeText(this, "您选择的场次过多，请减少投注场次后再尝试。", Toast.LENGTH_SHORT).show();
			return ;
		}
		if(allCount > 100){
			Toast.makeText(this, "您好，单倍优化的总注数不能超过100注。", Toast.LENGTH_SHORT).show();
			return ;
		}
		int input;
		String str = editTou.getText().toString();
		if (!str.equals("")) {
			input = Integer.parseInt(str);
		} else {
			input = 1;
		}
		// The flag passed to the payload builder is true only for play ways 18 to 22.
		boolean temp = false;
		switch (playWayType) {
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			temp = true;
			break;
		default:
			break;
		}
		// 竞彩数据
		String jsonStr = JinCaiInfo.getJinCaiJiangjinyouhuaData(mList,
				chuanVec, allCount,
				input, periodId, "SELF",
				mBetItem.getPlayWayTypeName(), lotteryType, playWayType,temp);
		// The optimisation request goes as a URL: the host URL with the payload string appended
		// and "&type=android" added.
		jsonStr = SerectSelectUtils.addSecretType(jsonStr, selectIndex);
		String hostUrl = SysTools.getHostUrl();
		hostUrl = hostUrl + jsonStr + "&type=android";
		PalLog.d(TAG, 
				"Info List Size:" + mList.size() + 
				"\nPlayWayTypeName:" + mBetItem.getPlayWayTypeName() + 
				"\nlotteryType:" + lotteryType + 
				"\nplayWayType:" + playWayType + 
				"\ntemp:" +  temp  + 
				"\n奖金优化-jsonStr:" + jsonStr +
				"\nurl:" + hostUrl);
		startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(ZCBetOkActivityNew.this, hostUrl));
	}

	private void doBet(int lotteryType,String result ){
		// The payload gets its secret-type marker from selectIndex, then travels as a POST string
		// to the proxy page inside the web view.
		String jsonStr = SerectSelectUtils.addSecretType(result, selectIndex);
		String hostUrl = SysTools.getHostUrl();
		hostUrl = hostUrl + "/mobile/proxy_cdd.jsp";
		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(mContext, hostUrl);
		intent.putExtra("BET_POSTSTR", jsonStr);
		intent.putExtra("lottery_type", lotteryType);
		intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
		intent.putExtra("BET_TYPE", "BET_BY_SELF");
		startActivity(intent);
	}
	
	public void doBetNew(int lotteryType,String result ){
		// Sends the same marked payload to the QR-code confirm screen instead of the web view.
		Intent intent = new Intent(mContext, QRCodeConfirmActivity.class);
		String jsonStr = SerectSelectUtils.addSecretType(result, selectIndex);
		intent.putExtra("BET_POSTSTR", jsonStr);
		intent.putExtra("lottery_type", lotteryType);
		startActivity(intent);
	}
	
	/**
	 * Reads createForm.schemeCost; a missing key or bad JSON yields 0, which is then passed to
	 * ShowLotMoneyPopUtil as the bet amount.
	 */
	private double parseSchemeCost(String result) {
		double schemeCost = 0;
		try {
			JSONObject json = new JSONObject(result);
			JSONObject jsonForm = json.getJSONObject("createForm");
			schemeCost = jsonForm.getDouble("schemeCost");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schemeCost;
	}

	public void gotoHelp() {
		// The log shows HelpActivity.sData[0], but the page opened is noticeHyc.jsp under the host
		// URL, titled with the commission string.
		PalLog.d(TAG,"gotoHelp url:"+HelpActivity.sData[0]);
		String title = getString(R.string.commission);
		String url = SysTools.getHostUrl() + "/m/noticeHyc.jsp";
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.setClass(this, HelpWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * Static, so it acts on the fields of the registered screen rather than the caller's: it
	 * deletes that screen's stored picks by its lottery and play-way type, then finishes it.
	 */
	public static void clearInstance(){
		if(instance != null){
			CaipiaoDao.getInstance().deleteBettingMatchByType(instance,instance.lotteryType, instance.mBetItem.getPlayWayType());
			instance.finish();
			instance = null;
		}
	}

	private void createExitDialog() {
		new AlertDialog.Builder(this).setMessage(getString(R.string.exit_bet_hint))
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming discards every stored pick for this lottery and play way, reopens the
				// matching picker and closes this screen.
				CaipiaoDao.getInstance().deleteBettingMatchByType(ZCBetOkActivityNew.this,lotteryType, mBetItem.getPlayWayType());
				dialog.dismiss();
				Intent intent = null;
				if(lotteryType == 29){
					intent = new Intent(ZCBetOkActivityNew.this, DcsfBetActivity.class);
				}else if(lotteryType == 39){
					intent = new Intent(ZCBetOkActivityNew.this, DcsfBetActivity2X1.class);
				}else{
					intent = new Intent(ZCBetOkActivityNew.this,
							BetMatchActivity.class);
				}

				intent.putExtra("lottery_type", lotteryType);
				intent.putExtra("playway_type", mBetItem.getPlayWayType());
				startActivity(intent);
				finish();
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	private void createDeleteOneDialog(final int _id,final int positon) {
		new AlertDialog.Builder(this)
		.setMessage(getString(R.string.warning_del_number))
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				CaipiaoDao.getInstance().deleteSingleBettingMatch(ZCBetOkActivityNew.this, _id);
				// The banker check reads mList at the given position before the row is removed,
				// and only banker matches leave danSpVec here.
				if (mList.get(positon).getDan().equals("true")) {
					danSpVec.remove(Integer.valueOf(mList.get(positon).getId()));
				}
				mList.remove(positon);
				// After the single delete, mList is reloaded from CaipiaoDao and every derived
				// collection is rebuilt, since match and banker counts may have changed.
				CaipiaoDao.getInstance().getBettingMatchList(mContext, mList, lotteryType, playWayType);
				setMatchListData();
				mAdapter.notifyDataSetChanged();
				// Rebuilds the pass-type options for the new match set and recalculates from the
				// options still marked selected.
				ggfsManager.refreshChuanGuanInfo();
			}
		})
		.setNegativeButton(R.string.mls_status_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is consumed while rows remain so the exit dialog can decide; with an empty list
			// the default handling closes the screen.
			if (mAdapter.getCount() > 0) {
				createExitDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void resetData() {
		// Rebuilds the derived data and then the pass-type options, which depend on it.
		setMatchListData();
		ggfsManager.refreshChuanGuanInfo();
	}

	public  void calCount(boolean recal){
		// Zeroes the stored figures before the calculation; the new values come back through the
		// listener set in setListener.
		allCount = 0;
		mMaxV = 0;
		mMinV = 0;
		zcHelper.calculateCountAndBouns(mList,ggfsManager.chuanSelVec,lotteryType,playWayType,playWayTypeName);
	}

	/**
	 * Rounds to s decimals by truncating to s+1 digits and deciding on that last digit, with ties
	 * going to an even result. For example, round(1.25, 1) gives 1.2 and round(1.375, 2) gives
	 * 1.38.
	 */
	private double round(double value,int s){
		double mask = 1;
		for(int i =0;i <= s;i++){
			mask *= 10;
		}
		long temp = (long)(value*mask);
		long tt = temp/10*10;
		int t = (int)(temp%10);
		if(t > 5){
			return (tt*1.0 + 10)/mask;
		}
		else if(t < 5){
			return (tt*1.0 + 0)/mask;
		}else{
			if( (int)(temp%100/10)%2 == 0){
				return (tt*1.0 + 0)/mask;
			}else
				return (tt*1.0 + 10)/mask;
		}
	}

	private void calAwardInterval(double maxvalue, double minvalue) {
		PalLog.d(TAG, "maxvalue:" + maxvalue + "------minvalue:" + minvalue);
		double minShowValue = minvalue*1.0;
		double maxShowValue = maxvalue*1.0;
		String str = editTou.getText().toString();
		int input;
		if (!str.equals("")) {
			input = Integer.parseInt(str);
		} else {
			input = 1;
		}

		// Types 50 and 13 round after doubling and again after applying the multiple; e.g. a bound
		// of 1.375 becomes 2.75 and, at multiple 3, 8.25. Other types just multiply by 2 and the
		// multiple.
		if(lotteryType == 50 || lotteryType == 13){
			minShowValue = round(minShowValue*2,2);	
			maxShowValue = round(maxShowValue*2,2);
			maxShowValue = round(maxShowValue*input,2);
			minShowValue = round(minShowValue*input,2);
		}else{
			minShowValue = minShowValue * 2 * input;
			maxShowValue = maxShowValue * 2 * input;
		}
		showAwardInterval(minShowValue, maxShowValue);
	}

	private void showAwardInterval(double min, double max) {
		// Bounds under 1.33 show as 0. Lottery type 12 is scaled by 0.65, and the US locale keeps
		// the decimal point that parseDouble expects.
		if(min < 1.33) min =0;
		if(max < 1.33) max = 0;
		double showMin ,showMax;
		DecimalFormat fmt =new  DecimalFormat("##.00", new DecimalFormatSymbols(Locale.US));
		if(lotteryType == 12){
			showMin = Double.parseDouble(fmt.format(min*0.65));
			showMax = Double.parseDouble(fmt.format(max*0.65));
		}else {
			showMin = Double.parseDouble(fmt.format(min));
			showMax = Double.parseDouble(fmt.format(max));
		}

		String str = "参考奖金:" + showMin + "~" + showMax;
		awardInterval.setText(str);
	}

	public GgfsManager ggfsManager;

	/**
	 * Owns the pass-type selection: four bottom toggles show the first three options plus a fourth
	 * that opens a grid dialog of all options. Both paths share one check listener that records
	 * the selection in chuanSelVec and recalculates through zcHelper.
	 */
	public class GgfsManager implements View.OnClickListener {
		private ZCBetOkActivityNew context;
		private TextView clearanceBtn;
		private View dialog;
		private GridView chuan_gridview;
		private GGFSAdapter myAdapter;
		private Button btn_grid_ok;
		private Button btn_grid_cancle;
		private GgfsCheckChangedListener ggfsCheckChangedListener = new GgfsCheckChangedListener();
		/**
		 * Indices 0 to 2 mirror the first three chuanVec entries; index 3 is only a trigger for
		 * the grid dialog and is unchecked right after each press.
		 */
		private ToggleButton[] tbGuoguanfangshi = new ToggleButton[4];
		/**
		 * Holds the same String[] objects found in chuanVec, so the flag written at index 3 is
		 * visible through both vectors.
		 */
		public Vector<String[]> chuanSelVec = new Vector<String[]>();

		public GgfsManager(ZCBetOkActivityNew context) {
			this.context = context;
			init();
		}

		public void init() {
			initViewGuoguanfangshi();
			initDialog();
		}

		private void initDialog() {
			dialog = LayoutInflater.from(context).inflate(
					R.layout.popup_chuan_layout, null);
			btn_grid_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
			btn_grid_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);
			btn_grid_ok.setOnClickListener(this);
			btn_grid_cancle.setOnClickListener(this);
			chuan_gridview = (GridView) dialog
					.findViewById(com.telsaren.lottery.R.id.chuan_gridview);
			// The grid adapter works on chuanVec itself and uses the same check listener as the
			// bottom toggles.
			myAdapter = new GGFSAdapter(context, chuanVec, 1);
			chuan_gridview.setAdapter(myAdapter);
			myAdapter.setGgfsCheckChangedListener(ggfsCheckChangedListener);
			createChooseDialog();
		}

		private void initViewGuoguanfangshi() {
			clearanceBtn = (TextView) findViewById(com.telsaren.lottery.R.id.clearance);
			String cleanStr = getResources().getString(
					R.string.clearance_choice);
			spannable = new SpannableStringBuilder(cleanStr);
			// Colour and size spans start at index 4, so the clearance_choice string needs more
			// than 4 characters.
			spannable.setSpan(new ForegroundColorSpan(-4521984), 4, cleanStr
					.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13)), 4,
					cleanStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			clearanceBtn.setText(spannable);
			tbGuoguanfangshi[0] = (ToggleButton) findViewById(com.telsaren.lottery.R.id.tb_bet_confirm_bottom_guoguanfangshi_0);
			tbGuoguanfangshi[1] = (ToggleButton) findViewById(com.telsaren.lottery.R.id.tb_bet_confirm_bottom_guoguanfangshi_1);
			tbGuoguanfangshi[2] = (ToggleButton) findViewById(com.telsaren.lottery.R.id.tb_bet_confirm_bottom_guoguanfangshi_2);
			tbGuoguanfangshi[3] = (ToggleButton) findViewById(com.telsaren.lottery.R.id.tb_bet_confirm_bottom_guoguanfangshi_3);
			listenerTbGuoguanfangshiOn();
			dosetTbGuoguanfangshiVisible();
			setDanGuanSelected();
		}

		private void setDanGuanSelected() {
			if(JinCaiInfo.isDanGuan(lotteryType, playWayType)) {//单关默认选中
				// Single-match play ways start with the first toggle checked; as the listeners are
				// attached, this also records that option and recalculates.
				tbGuoguanfangshi[0].setChecked(Boolean.valueOf("true"));
			}
		}

		private void createChooseDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(dialog);
			alertDialog = builder.create();
			// Touches outside don't close the dialog; OK or Cancel do, through onClick.
			alertDialog.setCanceledOnTouchOutside(false);
		}

		private void showChooseDialog() {
			if (alertDialog != null&& !alertDialog.isShowing()) {
				myAdapter.notifyDataSetChanged();
				alertDialog.show();
			}
		}

		private void dismissChooseDialog() {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}

		}

		private void dosetTbGuoguanfashiStatus() {
			String[] s;
			int vSize = chuanVec.size();
			// Only the three option toggles are synced; the fourth has no option of its own.
			if(vSize > 3){
				vSize = 3;
			}
			// Listeners are detached while syncing so setChecked doesn't re-enter
			// onGgfsItemCheckChanged and change chuanSelVec.
			listenerTbGuoguanfangshiOff();
			for (int chuanIndex = 0; chuanIndex < vSize; chuanIndex++){
				s = chuanVec.get(chuanIndex);
				tbGuoguanfangshi[chuanIndex].setChecked(Boolean.valueOf(s[3]));
			}
			listenerTbGuoguanfangshiOn();
		}

		public void dosetTbGuoguanfangshiVisible() {
			String[] s;
			int vSize = chuanVec.size();
			// Up to three options each get a toggle and the rest are hidden; with more than three,
			// the first three show and the fourth toggle opens the full list.
			if (vSize < 4) {
				for (int chuanIndex = 0; chuanIndex < vSize; chuanIndex++) {
					s = chuanVec.get(chuanIndex);
					tbGuoguanfangshi[chuanIndex].setVisibility(View.VISIBLE);
					tbGuoguanfangshi[chuanIndex].setText(s[1]);
					tbGuoguanfangshi[chuanIndex].setTextOff(s[1]);
					tbGuoguanfangshi[chuanIndex].setTextOn(s[1]);
					tbGuoguanfangshi[chuanIndex].setTag(s);
				}
				if(vSize==1){
					// A lone option is checked automatically, and since listeners are attached at
					// this point, the change is recorded and recalculated.
					tbGuoguanfangshi[0].setChecked(Boolean.valueOf("true"));
				}
				for (int chuanIndex = vSize; chuanIndex < 4; chuanIndex++){
					tbGuoguanfangshi[chuanIndex].setVisibility(View.INVISIBLE);
				}
			} else {
				for (int chuanIndex = 0; chuanIndex < 3; chuanIndex++) {
					s = (String[]) chuanVec.get(chuanIndex);
					tbGuoguanfangshi[chuanIndex].setVisibility(View.VISIBLE);
					tbGuoguanfangshi[chuanIndex].setText(s[1]);
					tbGuoguanfangshi[chuanIndex].setTextOff(s[1]);
					tbGuoguanfangshi[chuanIndex].setTextOn(s[1]);
					tbGuoguanfangshi[chuanIndex].setTag(s);

				}
				tbGuoguanfangshi[3].setVisibility(View.VISIBLE);
				
			}
		}

		private void listenerTbGuoguanfangshiOn() {
			for (int i = 0; i < tbGuoguanfangshi.length; i++){
				tbGuoguanfangshi[i].setOnCheckedChangeListener(ggfsCheckChangedListener);
			}
		}

		private void listenerTbGuoguanfangshiOff() {
			for (int i = 0; i < tbGuoguanfangshi.length; i++){
				tbGuoguanfangshi[i].setOnCheckedChangeListener(null);
			}
		}

		private void showGouguanfangshiMenuDialog() {
			showChooseDialog();
		}

		public void showChuanEditView() {
			setChuanButtonName();
		}

		private void setChuanButtonName() {
			// Joins the labels of selected options with commas, e.g. "2串1,3串1"; a joined label of
			// one character or less falls back to the hint text.
			if (chuanVec.size() > 0) {
				String chuanName = "";
				for (int i = 0; i < chuanVec.size(); i++) {
					if (Boolean.valueOf(chuanVec.get(i)[3])) {
						if (chuanName.length() > 0) {
							chuanName += ",";
						}
						chuanName += chuanVec.get(i)[1];
					}
				}
				if (chuanName.length() > 1) {
					clearanceBtn.setText(chuanName);
				} else {
					clearanceBtn.setText(spannable);
				}
			} else {
				clearanceBtn.setText(spannable);
			}
		}

		private void comfirmChuan() {
			// Only logs and refreshes the label: the check listener has already applied every
			// change while the dialog was open.
			if (chuanVec.size() > 0) {
				PalLog.d(TAG, "chuanSelVec size:" + chuanSelVec.size());
			}
			showChuanEditView();
		}

		public void refreshChuanGuanInfo() {
			refreshChuan();
		}

		public void resetChuanGuanAllUnSel() {
			resetChuan();
		}

		/**
		 * Rebuilds the options with all flags off and zeroes the figures without recalculating; a
		 * calculation follows only if the single-match default or a lone option gets checked.
		 */
		private void resetChuan() {
			String[] s;
			PalLog.d(getClass().getName(), "resetChuan");
			chuanSelVec.clear();
			mMinV = 0;
			mMaxV = 0;
			allCount = 0;
			setChuanGuanVec();
			for (int chuanIndex = 0; chuanIndex < chuanVec.size(); chuanIndex++) {
				s = (String[]) chuanVec.get(chuanIndex);
				s[3] = "false";
			}
			dosetTbGuoguanfangshiVisible();
			dosetTbGuoguanfashiStatus();			
			setDanGuanSelected();
			showChuanEditView();
		}

		/**
		 * Rebuilds the options and keeps every entry still flagged "true" as selected, then syncs
		 * the toggles and recalculates.
		 */
		private void refreshChuan() {
			String[] s;
			PalLog.d(getClass().getName(), "refreshChuan");
			chuanSelVec.clear();
			mMinV = 0;
			mMaxV = 0;
			allCount = 0;
			setChuanGuanVec();
			for (int chuanIndex = 0; chuanIndex < chuanVec.size(); chuanIndex++) {
				s = (String[]) chuanVec.get(chuanIndex);
				if (Boolean.valueOf(s[3])) {
					chuanSelVec.add(s);
				}
			}
			dosetTbGuoguanfangshiVisible();
			dosetTbGuoguanfashiStatus();
			showChuanEditView();
			zcHelper.calculateCountAndBouns(mList,chuanSelVec,lotteryType,playWayType,playWayTypeName);
		}

		public class GgfsCheckChangedListener implements CompoundButton.OnCheckedChangeListener {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Except on the fourth toggle, single-match play ways refuse to uncheck: the
				// button is re-checked with listeners detached so the re-check doesn't re-enter.
				if (buttonView.getId() != com.telsaren.lottery.R.id.tb_bet_confirm_bottom_guoguanfangshi_3) {
					if(JinCaiInfo.isDanGuan(lotteryType, playWayType) && !isChecked) {//单关多关不能反选
						listenerTbGuoguanfangshiOff();
						buttonView.setChecked(true);
						listenerTbGuoguanfangshiOn();
					}else{
						onGgfsItemCheckChanged(buttonView, isChecked);
						setChuanButtonName();
					}
				} else {
					showGouguanfangshiMenuDialog();
					// Unchecking re-enters this listener for the fourth toggle, but
					// showChooseDialog's isShowing guard makes the repeated call do nothing.
					buttonView.setChecked(false);
				}
			}
		}
	
		public void onGgfsItemCheckChanged(CompoundButton buttonView,
				boolean isChecked) {
			String[] chuanStrs = (String[]) buttonView.getTag();
			chuanStrs[3] = String.valueOf(isChecked);
			mCurrentChuan = chuanStrs;
			PalLog.d(TAG, "chuanStrs:" + chuanStrs[2]);
			int count = 1;
			// Takes one leading digit, or two if the second character is a digit; "3..." gives 3
			// and "12..." gives 12.
			if(chuanStrs[2].length() > 1 && Character.isDigit(chuanStrs[2].charAt(1))){
				count = 2;
			}
			int  fi = Integer.parseInt(chuanStrs[2].substring(0, count));
			PalLog.d(TAG, "!!!fi:" + fi);

			// With bankers chosen, a pass type needs a number above danCount; with 2 bankers, 2 is
			// refused and 3 is allowed.
			if (danCount + 1 > fi && isChecked && danCount >0) {
				// On the bottom toggles, which carry this listener, setChecked(false) re-enters
				// this method with isChecked false before the return.
				buttonView.setChecked(false);
				chuanStrs[3] = "false";
				Toast.makeText(context, "此过关方式不适合现有胆的选择",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if(isChecked){
				chuanSelVec.add(chuanStrs);
			}else{
				chuanSelVec.remove(chuanStrs);
			}
			// An eleventh selection is undone at once and the calculation is skipped.
			if (chuanSelVec.size() > 10) {
				buttonView.setChecked(false);
				chuanStrs[3] = "false";
				Toast.makeText(context, "最多只能有10种过关方式", Toast.LENGTH_SHORT).show();
				chuanSelVec.remove(chuanStrs);
			} else {
				// minChuan is reset to fi when only one option remains or none was set, and
				// lowered when a smaller fi is chosen; preMinChuan keeps the value it replaced.
				if(chuanSelVec.size() == 1 || minChuan == -1){
					preMinChuan = fi;
					minChuan = fi;
				}
				if(minChuan > fi){
					preMinChuan = minChuan;
					minChuan = fi;
				}
				zcHelper.calculateCountAndBouns(mList,chuanSelVec,lotteryType,playWayType,playWayTypeName);
			}
		}
		
		public int getMaxCanSelDanCount(){
			// Returns the smallest index-0 number among selected options minus one; e.g.
			// selections with 3 and 4 allow 2 bankers, and with none selected maxChuanNum - 1 is
			// returned.
			int maxdan =  maxChuanNum;
			if(chuanSelVec.size() > 0){
				for(int  i = 0; i < chuanSelVec.size();i++){
					String[] chuanStrs = chuanSelVec.get(i);
					if(Boolean.valueOf(chuanStrs[3])){
						int chu = Integer.parseInt(chuanStrs[0]);
						if(i==0){ 
							maxdan = chu;
						}else if(maxdan > chu){
							maxdan = chu;
						}
					}
				}
			}
			return maxdan-1;
		}

		public int getSelChuanSize() {
			return chuanSelVec.size();
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// OK and Cancel do the same thing, so cancelling keeps the choices already made in the
			// grid.
			if (id == com.telsaren.lottery.R.id.ok || id == com.telsaren.lottery.R.id.cancel) {
				dismissChooseDialog();
				comfirmChuan();
				dosetTbGuoguanfashiStatus();
			}
		}

	}

	/**
	 * Builds the list footer holding the agreement row, which opens the commission help through
	 * onClick.
	 */
	class Footer {

		public View footView;
		public LinearLayout bet_commit_view;

		public Footer() {
			footView = View.inflate(ZCBetOkActivityNew.this, R.layout.bet_ok_footer, null);
			bet_commit_view = (LinearLayout) footView.findViewById(com.telsaren.lottery.R.id.bet_agree_commission_view);
			bet_commit_view.setOnClickListener(ZCBetOkActivityNew.this);

			TextView goucaixieyi = (TextView) footView.findViewById(com.telsaren.lottery.R.id.goucaixieyi);
			SpannableStringBuilder builder = new SpannableStringBuilder(ZCBetOkActivityNew.this.getResources().getString(
					R.string.i_read_and_agree_commission));
			// Colours the agreement text from index 7 to the end, so the string needs more than 7
			// characters.
			builder.setSpan(new ForegroundColorSpan(-32768), 7, builder.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			goucaixieyi.setText(builder);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable edit = editTou.getText();
		int length = edit.length();
		String editStr = edit.toString();
		// Reacts only to non-empty text; the redraw uses the stored count and bounds, not a new
		// calculation.
		if (length >= 1) {
			checkMinNum(editTou, editStr);
			showTotalPrice(allCount);
			calAwardInterval(mMaxV,mMinV);
		}
	}

	/**
	 * 保证最小值，
	 *
	 * @param editText
	 * @param mString
	 * @return
	 */
	private int checkMinNum(EditText editText, String mString) {
		// Text that fails to parse returns 0 and leaves the field alone.
		int num = 1;
		try {
			num = Integer.parseInt(mString);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		try {
			// setText here re-enters onTextChanged through the watcher; "0" becomes "1" with a
			// toast.
			if (num == 0) {
				num = 1;
				editText.setText("1");
				Toast.makeText(mContext, "最小输入是1", Toast.LENGTH_SHORT).show();
			}

			// Strips leading zeros from one-digit values, e.g. "05" becomes "5"; "010" is left as
			// typed.
			if(mString.length() > 1 && num <10 ){
				editText.setText(""+num);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return num;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared for any result code, so the clearInstance call in the following onResume never
		// finishes this screen.
		instance = null;
		PalLog.d(TAG, "onActivityResult resultCode:" + resultCode);
		switch (resultCode) {
		case RESULT_OK:
			data.getExtras();
			if (mAdapter != null) {
				CaipiaoDao.getInstance().getBettingMatchList(ZCBetOkActivityNew.this, mList, this.lotteryType, this.playWayType);
				setMatchListData();
				// Returning with new picks clears every pass-type selection and zeroes the bottom
				// figures, so the user must choose pass types again.
				ggfsManager.resetChuanGuanAllUnSel();
				setBottomMessage(0,0,0);
				mAdapter.notifyDataSetChanged();
				initViewJiangjinyouhua();
			}
			break;
		}
	}
	
	public void changeJiangjinYouhuaState(){
		// Public entry point to re-evaluate the optimisation button.
		initViewJiangjinyouhua();
	}
	
	private void controlBuy(boolean flag){
		// The reservation mode shows only its own button and hides pay and group buy; the normal
		// mode brings pay back but leaves group buy as it was.
		if(flag){
			yytz.setVisibility(View.VISIBLE);
			clearBtn.setVisibility(View.GONE);
			payBtn.setVisibility(View.GONE);	
		}else{
			yytz.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
			
		}
	}
}
