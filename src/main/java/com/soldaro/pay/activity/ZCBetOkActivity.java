/*
 * Shows the bet confirmation screen for a set of picked matches. It loads the stored picks, lists
 * them with option toggles and a dan toggle, and lets the user choose pass types. It shows the bet
 * count, the price and an award range, then hands a post string to a web view or to another
 * screen. Picks come from CaipiaoDao into mList, initMatchList turns them into matchList and
 * danVec, and getChuanData refreshes the pass arrays in chuanVec. Each pass array is shared as a
 * view tag by its bottom toggle and its grid toggle, and its element 3 holds "true" or "false" for
 * selected. Counts come back through the LotteryCalculateUtil callback, which adjusts allCount,
 * mMaxV and mMinV, so every pick or pass change must go through calCount or doPopMenuGuoganfangshi
 * to keep those totals right.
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
import android.text.Spanned;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.google.gson.Gson;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.YYTZ;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.data.detail.Caipiao_JingCai_Chuan;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.runnable.LotteryCalculateUtil;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.newlottery.util.SerectSelectUtils;
import com.soldaro.pay.activity.jklottery.QRCodeConfirmActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.util.ShowLotMoneyPopUtil;
import com.soldaro.pay.view.SegmentControl;
import com.soldaro.system.SysTools;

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
 * 投注确认
 */
public class ZCBetOkActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,TextWatcher {
	
	/**
	 * Passed as typNo when calCount recounts every selected pass; in this mode the callback only
	 * adds to the totals, which calCount has zeroed first.
	 */
	public static final int CAL_IN_LISTVIEW = 0;

	/**
	 * typNo for a single pass toggled in doPopMenuGuoganfangshi; the callback adds that pass's
	 * count and maximum when isCheck is true and subtracts them when it is false.
	 */
	public static final int CAL_IN_GRIDVIEW = 1;
	
	public static final String SAVE_NUM = "SAVE_NUM";
	
	public static final String GROUP_POSITION = "GROUP_POSITION"; 
	
	public static final String CHILD_POSITION = "CHILD_POSITION";
	
	/**
	 * Extra sent as true to the pick screen opened from the add button.
	 */
	public static final String FINISH = "FINISH";
	
	private static final String TAG = "ZCBetOkActivity";
	
	/**
	 * Set by the add button before the pick screen opens. clearInstance deletes this screen's
	 * stored picks and finishes it while the field is set, and onActivityResult clears the field
	 * on return.
	 */
	public static ZCBetOkActivity instance;		// 跳转到选号页面时等待关闭的实例
	
	private Context mContext;			// Context
	private String playWayName;			// 玩法名称
	private int playWayType;			// 玩法类型
	private String lotteryName;			// 彩种名称
	private int lotteryType;			
	private BetItem mBetItem;
	private View dialog;
	private Dialog alertDialog;			
	private Button btn_grid_ok;			// 过关方式 确定按钮
	private Button btn_grid_cancle;		// 过关方式 取消按钮
	private TextView clearanceBtn;		// 显示 过关方式
	private SpannableStringBuilder spannable;
	private EditText editTou;			// 投注倍数
	private EditText editZui;			// 追期期数
	private Button addZxBtn;			// 新增栏目按钮（添加投注号码）
	private BettingAdapter mAdapter;	// 投注号码列表适配器
	private ListView mListView;
	private TextView combinTextView;	// 手动过关方式布局
	private GridView chuan_gridview;
	private GridView combin_chuan_gridview;
	private TextView totalPriceTv;		// 总价
	private TextView awardInterval;     // 参考奖金
	private Button clearBtn;			// 发起合买按钮
	private Button payBtn;				// 投注按钮
	private MyAdapter myAdapter;
	/**
	 * Return value of getChuanData; a new dan is accepted only while danCount is below maxChuanNum
	 * - 2.
	 */
	private int maxChuanNum;			//最多可选的串数
	private HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
	/**
	 * Built by initMatchList in mList order, with one entry per match that has at least one pick:
	 * the item map for playWayType 51, otherwise the saved odds vector. Index i here lines up with
	 * index i of danVec.
	 */
	private List matchList = new ArrayList();		// 投注号码List
	private int allCount = 0;						// 投注的注数
	/**
	 * The "true"/"false" dan flag of each picked match, in matchList order; getChuanData and every
	 * count call receive it.
	 */
	private Vector<String> danVec = new Vector<String>();
	private int matchCount;
	private int periodId;
	/**
	 * Number of "true" entries in danVec, recomputed by initMatchList; doPopMenuGuoganfangshi
	 * refuses passes that cover too few matches for it.
	 */
	private int danCount = 0;
	private boolean isFirst = true;
	List<JinCaiInfo> mList = new ArrayList<JinCaiInfo>();
	
	/**
	 * Pass arrays for the current picks. Nothing in this class adds to it; its entries come
	 * through getChuanData. Element 0 is compared as a number in showChuanEditView, 1 is the
	 * label, 2 starts with the match count, 3 is the selection flag and 4 is the name checked by
	 * the N串1 rule.
	 */
	Vector<String[]> chuanVec = new Vector<String[]>();
	/**
	 * Odds lists keyed by match id and split by dan flag; a match moves between this map and
	 * spfSpVec when its dan flag or its picks change.
	 */
	Map<Integer,Vector<Double>> danSpVec = new HashMap<Integer,Vector<Double>>(); 
	Map<Integer,Vector<Double>> spfSpVec = new HashMap<Integer,Vector<Double>>(); 
	/**
	 * Index from the title segment control. It is passed to SerectSelectUtils.addSecretType for
	 * bets and sent multiplied by 3 as bet_type_serect for group buying.
	 */
	private int selectIndex;
	/**
	 * Goes up and down with each pass toggle in doPopMenuGuoganfangshi and is zeroed by
	 * resetChuan; pay, group buy and prize optimisation all require it to be non-zero.
	 */
	private int selectChuan = 0;   						//用于判断是否选了过关方式
	/**
	 * The passes selected right now. setChuanButtonName rebuilds it from element 3 of chuanVec,
	 * and countMinValue reads its last entry as the pass just checked.
	 */
	private Vector<String[]> chuanTempSelVec = new Vector<String[]>();
	/**
	 * Snapshot of chuanTempSelVec taken by the dialog's OK button; showChuanEditView builds its
	 * label from it.
	 */
	private Vector<String[]> chuanSelVec = new Vector<String[]>();
	
	/**
	 * Grid toggles for the first three passes, whose grid cells are hidden; tbListener detaches
	 * them while a bottom toggle changes the shared pass array.
	 */
	private Vector<ToggleButton> tbListenerVec = new Vector<ToggleButton>(); 
	

	/**
	 * Smallest leading match count among checked passes, set in doPopMenuGuoganfangshi.
	 * countMinValue rebuilds the minimum sum when a pass at or below this count is unchecked.
	 */
	private int minChuan = -1;			//最小串数
	private int preMinChuan = -1;
	
	LotteryCalculateUtil mCalculateUtil = new LotteryCalculateUtil();
	Caipiao_JingCai_Chuan chuanCaiPiaoUtil = new Caipiao_JingCai_Chuan();
	/**
	 * Bottom bar toggles: 0 to 2 mirror the first three passes, and 3 opens the full pass dialog.
	 */
	private ToggleButton[] tbGuoguanfangshi = new ToggleButton[4];
	/**
	 * Running sums of the maximum and minimum award per unit from the count callback;
	 * calAwardInterval scales them by 2 and by the multiple.
	 */
	private double mMaxV = 0;
	private double mMinV = 0;
	private int mMinChuan = 0;							// 最小奖金对应的串数
	/**
	 * Minimum award per checked pass. Arrays hash by identity, so a lookup or removal only matches
	 * the very array that was stored, which the shared view tags provide.
	 */
	private Map<String[], Double> mMinMap = new HashMap<String[], Double>();
	/**
	 * The pass array of the last toggled pass; countMinValue uses it as the key to remove on
	 * uncheck.
	 */
	private String[] mCurrentChuan;
	private Button ivJiangjinyouhua;//奖金优化按钮
	
	
	private Footer list_footer;
	
	/**
	 * showChuanEditView lowers it to the smallest element 0 among the confirmed passes, and
	 * resetChuan restores it to maxChuanNum; together with maxChuanNum it caps the dan count.
	 */
	private int checkBoxSelChuan;
	/**
	 * The last parsed reservation reply; it decides which buy button shows and whether the
	 * reservation button asks first.
	 */
	private YYTZ yytz2;
	

	/**
	 * The order of these calls matters. initData fills mList, matchList, danVec and chuanVec.
	 * initView builds the widgets that the count callback writes to. initDialog binds the grid to
	 * chuanVec. initViewGuoguanfangshi labels the bottom toggles from chuanVec, so initData must
	 * run before it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.soldaro.pay.R.layout.bet_zc_confirm_activity);
		mContext = this;
		initData();
		initView();
		initDialog();
		countListView();
		initViewGuoguanfangshi();
		initYYTZ();
	}
	
	/**
	 * Requests the reservation settings for this lottery; the reply reaches getYYTZHandler, which
	 * swaps the pay button for the reservation button when the mode is "2".
	 */
	private void initYYTZ() {
		getService().doGetYYTZ(getYYTZHandler, BetItem.getTypeNameByType(lotteryType), LotteryApplication.getInstace().getCookieSecondTime());
	}
	
	

 	/**
 	 * Reads the type extras, which are -1 when absent, loads the stored picks into mList, derives
 	 * matchList and danVec, then asks for the passes. initMatchList must run before getChuanData
 	 * because getChuanData receives the fresh danVec and matchCount.
 	 */
 	private void initData() {
 		playWayType = getIntent().getIntExtra("playway_type", -1);
 		lotteryType = getIntent().getIntExtra("lottery_type", -1);
 		periodId = getIntent().getIntExtra("periodId", -1);

 		mBetItem = new BetItem(this,lotteryType,playWayType);
 		playWayName = mBetItem.getPlayWayName();
 		lotteryName = BetItem.getLotteryNameByType(lotteryType);
 		
 		// Receives count results. With CAL_IN_LISTVIEW the count and the maximum always add and
 		// the minimum follows the smallest pass count; with CAL_IN_GRIDVIEW they add or subtract
 		// by isCheck. Each result then refreshes the minimum, the price and the award labels.
 		// Example: a listview result of 4 bets with maximum 12.5 on zeroed totals gives allCount 4
 		// and mMaxV 12.5.
 		mCalculateUtil.setCalculateCountListener(new LotteryCalculateUtil.CalculateCallBack() {
			
			@Override
			public void getCount(int cou, double maxvalue, double minvalue, int chuanNum,
					boolean isCheck, int typNo) {
				PalLog.d(TAG,"getCount");
				int lotteryTypeNow = lotteryType;
				if (typNo == CAL_IN_LISTVIEW) {
					allCount = allCount + cou;
					mMaxV += maxvalue;
					if (mMinChuan == 0 || mMinChuan > chuanNum) {		//第一次选取最小串数的奖金
						mMinV = minvalue;		
						mMinChuan = chuanNum;
					}
				} else if (typNo == CAL_IN_GRIDVIEW) {    				 		//点击过关方式改变时
					if (isCheck) {   									//选择了该方式
						allCount = allCount + cou;
						mMaxV += maxvalue;
					}else {											//未选择该方式
						allCount = allCount - cou;
						mMaxV    = mMaxV - maxvalue;
					}
				}
				PalLog.d(TAG, "mMaxV1111--:" + mMaxV + "=====mMinV===" + mMinV);
				countMinValue(isCheck,minvalue,chuanNum);
				PalLog.d(TAG, "maxvalue--:" + maxvalue + "=====minvalue===" + minvalue);
				PalLog.d(TAG, "mMaxV--:" +  mMaxV + "=====mMinV===" + mMinV + "    allCount:" + allCount);
				showTotalPrice(allCount);
				calAwardInterval(mMaxV,mMinV);
			}
		});
		
 		CaipiaoDao.getInstance().getBettingMatchList(this, mList, lotteryType, playWayType);
 		initMatchList();
 		
 		PalLog.d(TAG, "----------------------------clear vec");
 		maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType, playWayType, chuanVec, danVec, matchCount,danSpVec); //取得可选的串
 		checkBoxSelChuan = maxChuanNum;
 		setChuanView();
 	}
	
	/**
	 * Keeps mMinV as the summed minimum award of all selected passes that share the smallest match
	 * count (mMinChuan). On check, a smaller count replaces the sum and an equal count adds to it.
	 * On uncheck of a pass at or below minChuan, the sum is rebuilt from mMinMap. mMinMap is keyed
	 * by the pass array, whose element 2 starts with its match count.
	 */
	private void countMinValue(boolean isCheck, double min, int chuan) {
		if (isCheck) {
			PalLog.d(TAG, "countMinValue 000000000000000=====" + mMinChuan + "----" + chuan);
			// On check, the pass just added is last in chuanTempSelVec, because
			// doPopMenuGuoganfangshi adds it before starting the count; that array becomes the
			// mMinMap key.
			if(chuanTempSelVec.size() > 0) {
				String[] ss = chuanTempSelVec.get(chuanTempSelVec.size() - 1);
				PalLog.d(TAG,"countMinValue 1111111111111");
				int ci = Integer.parseInt(ss[2].substring(0, 1));
				// Example: with mMinChuan 3 and mMinV 5.0, checking a pass with chuan 2 and min
				// 1.5 gives mMinChuan 2 and mMinV 1.5; checking another pass with chuan 2 and min
				// 2.0 then gives mMinV 3.5.
				if (mMinChuan == 0 || mMinChuan > chuan) {
					mMinV = min;
					mMinChuan = chuan;
				} else if (mMinChuan == chuan) {
					PalLog.d(TAG, "countMinValue min:" + min + "====mMinV---" + mMinV);
					mMinV += min;
				}
				mMinMap.put(ss, min);
			}
		} else {
			PalLog.d(TAG, "chuanTempSelVec size:" + chuanTempSelVec.size());
			if(chuanTempSelVec.size() > 0) {
			// On uncheck the key is mCurrentChuan, which doPopMenuGuoganfangshi took from the
			// toggle's tag; its element 3 is already "false", so its entry is dropped.
			String[] ss = mCurrentChuan;
			PalLog.d(TAG,"countMinValue ss[2]:" + ss[2]);
			if (!Boolean.valueOf(ss[3])) {
				mMinMap.remove(ss);
			}
			int mc = parseChuanCount(ss[2]);
			if(mMinMap.size() == 0) {
				mMinV = 0;
			}
			// Rebuild example: the map holds a 2-match pass at 1.5 and a 3-match pass at 5.0, and
			// minChuan is 2. Unchecking the 2-match pass leaves only the 3-match entry, so
			// mMinChuan becomes 3 and mMinV 5.0. The first loop finds the smallest count and the
			// second sums the entries with that count.
			if (mc <= minChuan) {
				Iterator<String[]> it = mMinMap.keySet().iterator();
				// 100 is a starting value above any pass count.
				int minci = 100;
				mMinV = 0;
				while (it.hasNext()) {
					String[] key = it.next();
					int ci = parseChuanCount(key[2]);
					PalLog.d(TAG, "mc:" + ci + " minci:" + minci);
					if (ci < minci)  {
						mMinChuan = ci;
						minci = ci;
					}
				}
				Iterator<String[]> keyIt = mMinMap.keySet().iterator();
				while (keyIt.hasNext()) {
					String[] key = keyIt.next();
					int ci = parseChuanCount(key[2]);
					PalLog.d(TAG, "mc:" + ci + " minci==:" + minci);
					if (minci == ci) {
						mMinV += mMinMap.get(key);
					}
				}
			}
			}else {
				mMinV = 0;
				mMaxV = 0;
				mMinChuan = 0;
				mMinMap.clear();
			}
			if(chuanTempSelVec.size() == 0) {
				mMinChuan = 0;
			}
		}
		PalLog.d(TAG, " mMinV:" + mMinV + " min:" + min + " minChuan: " + minChuan + " preMinChuan:" + preMinChuan);
	}
 	
	/**
	 * Each bet is priced at 2, so the price is count × 2 × multiple, and an empty multiple counts
	 * as 1. Example: 6 bets at multiple 3 show "6注3倍36元".
	 */
	private void showTotalPrice(int lotCount) {
		String betTime = editTou.getText().toString();
		int time = 1;
		if (!betTime.equals("")) {
			time = Integer.parseInt(betTime);
		}
		int totalPrice = lotCount * 2 * time;
		totalPriceTv.setText(lotCount + "注" + time + "倍" + totalPrice +"元");
	}
    
	private void setChuanView() {
		if (combin_chuan_gridview != null && combinTextView != null) {
			int size = mList.size();
			if (danVec.size() > 0 && danVec.size() == size - 1) {  //选了两个胆的隐藏串选择的布局
				combin_chuan_gridview.setVisibility(View.GONE);
				combinTextView.setVisibility(View.GONE);
			} else {
				combin_chuan_gridview.setVisibility(View.VISIBLE);
				combinTextView.setVisibility(View.VISIBLE);
			}
		}
	}
    
    /**
     * Rebuilds matchList, danVec, matchCount and danCount from mList and zeroes allCount. Matches
     * with no pick are skipped and lose their dan toggle. danSpVec and spfSpVec are only added to
     * here and are not cleared.
     */
    private void initMatchList() {
    	matchCount = 0;
		danCount = 0;
		matchList.clear();
		danVec.clear();
		allCount = 0;
		for (int i = 0; i < mList.size(); i++) {
			JinCaiInfo info = mList.get(i);
			PalLog.d(TAG, ":size:" + mList.get(i).getCalMatchVec());
			//当选择按钮为零的时候，不显示“删除”按钮
			if (mList.get(i).getCalMatchVec().size() != 0) {
				// For playWayType 51 the match's item map, holding the FSPF and SPF strings built
				// by setHtSp, goes into matchList; other play types pass the saved odds vector.
				if(playWayType == 51) {
					matchList.add(info.getItemMap());
				}else{
					matchList.add(mList.get(i).getSaveSpVec());
				}
				danVec.add(mList.get(i).getDan());
				if (mList.get(i).getDan().equals("true")) {
					danCount++;
					danSpVec.put(info.getId(), info.getSpCount());	
				}else {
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
    
    private void setMatchListData() {
    	matchCount = 0;
		danCount = 0;
		matchList.clear();
		danVec.clear();
		allCount = 0;
		for (int i = 0; i < mList.size(); i++) {
			JinCaiInfo info = mList.get(i);
			PalLog.d(TAG, ":size:" + mList.get(i).getCalMatchVec());
			//当选择按钮为零的时候，不显示“删除”按钮
			if (info.getCalMatchVec().size() != 0 || (info.getDhtBetDataMap() != null && info.getDhtBetDataMap().size() > 0)) {
				if (lotteryType == 40) {
					matchList.add(info.getItemMap());
				}
				danVec.add(mList.get(i).getDan());
				if (mList.get(i).getDan().equals("true")) {
					danCount++;
					danSpVec.put(info.getId(), info.getSpCount());	
				}else {
					spfSpVec.put(info.getId(), info.getSpCount());			
				}
				mList.get(i).setDanVisible(true);
				matchCount++;
			} else {
				mList.get(i).setDanVisible(false);
			}
		}
		PalLog.d(TAG,"matchCount.danSpVec:" + danSpVec.size());
		PalLog.d(TAG,"matchCount.danCount:" + danCount);
		PalLog.d(TAG,"matchCount.danVec:" + danVec.size());
		PalLog.d(TAG, "matchCount:" + matchList.size());
    }
    
    /**
     * When coming back from the pick screen, onActivityResult runs before onResume and nulls
     * instance, so the clearInstance call here does not finish this screen after that return.
     */
    @Override
    protected void onResume() {
		isFirst = false;
		super.onResume();
		clearInstance();
	}
	
	/**
	 * Binds the buttons to onClick, attaches the multiple field to this TextWatcher and adds the
	 * footer before the adapter is set on the list.
	 */
	private void initView() {
		SegmentControl segmentControl= this.getTitleRightSegmentControlShow();
		segmentControl.setVisibility(View.VISIBLE);
		
		segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener(){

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
		// The prompt is coloured red and sized to 13dp from its fifth character to the end;
		// setChuanButtonName reuses the same spannable as the fallback label.
		String str = getResources().getString(com.soldaro.pay.R.string.clearance_choice);
		spannable = new SpannableStringBuilder(str);
		spannable.setSpan(new ForegroundColorSpan(0xFFBB0000), 4, str.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13)),4, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		clearanceBtn.setText(spannable);
		editZui = (EditText) findViewById(R.id.follow_periods);
		editTou = (EditText) findViewById(R.id.bet_times);
		editTou.addTextChangedListener(this);
		
		totalPriceTv = (TextView) findViewById(R.id.total_price);
		awardInterval = (TextView) findViewById(R.id.adward_interval);
		setTitleLeftButtonVisibility(true);
		setCenterTitle(lotteryName);
		mListView = (ListView) findViewById(R.id.betting_list);
		// The footer is added as not selectable, so it does not act as a list row; its commission
		// link has its own click listener.
		mListView.addFooterView(list_footer.footView, null, false);
		mAdapter = new BettingAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		setTitleRightButton((byte) 0, com.soldaro.pay.R.string.create_groupbuy, this);
		// The group-buy button shows only for lotteryType 13, 50, 12, 15 and 14; controlBuy(true)
		// can hide it again.
		if(lotteryType == 13 || lotteryType == 50 || lotteryType == 12 || lotteryType == 15 || lotteryType == 14) {
			clearBtn.setVisibility(View.VISIBLE);
		} else {
			clearBtn.setVisibility(View.GONE);
		}
		
		initViewJiangjinyouhua();
		
	}
	
	//处理奖金优化
	private void initViewJiangjinyouhua() {
		// The prize optimisation button shows for playWayType 14 to 17 and 51 to 53, except when
		// lotteryType is 18 or 12; onActivityResult runs this check again after new picks arrive.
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
		case 53: {
			if (lotteryType != 18 && lotteryType != 12) {
				ivJiangjinyouhua.setVisibility(View.VISIBLE);
				setColorBtnJiangjinyouhua();
			} else {
				ivJiangjinyouhua.setVisibility(View.GONE);
			}
			break;
		}
		default:
			//其他情况不显示
			ivJiangjinyouhua.setVisibility(View.GONE);
			break;
		}
	}
	
	//设置奖金优化按钮背景色
	private void setColorBtnJiangjinyouhua() {
		// Greys the button when more than 8 matches are picked and makes it green otherwise.
		// playWayType 16 is not in this switch, so its background is not changed here.
		switch (playWayType) {
		case 14:
		case 15:
		case 17:
		case 51:
		case 52:
		case 53: {
			if (matchList.size() > 8) {
				ivJiangjinyouhua.setBackgroundResource(com.soldaro.pay.R.drawable.btn_jiangjinyouhua_hui);
			} else {
				ivJiangjinyouhua.setBackgroundResource(com.soldaro.pay.R.drawable.btn_custom_green);
			}
		}
		}
	}
	
	/**
	 * 获取匹配奖金优化的比赛的场次数
	 */
	private int getMatchNumber(){
		// For playWayType 51 each match counts once per non-empty FSPF string and once per
		// non-empty SPF string. So 5 matches with both filled give 10 and fail the limit of 8,
		// even though matchList has 5 entries. The other listed types count matchList entries, and
		// any other type gives 0.
		switch (playWayType) {
		case 14:
		case 15:
		case 17:
		case 52:
		case 53: {
			return matchList.size();
		}
		case 51: {
			//混合过关
			int matchNum = 0;
			for (int i=0; i<matchList.size(); ++i) {
				HashMap map = (HashMap)matchList.get(i);
				String fspf = (String)map.get("FSPF");
				if(fspf!=null){
					if(fspf.length()>0)matchNum++;
				}
				String spf = (String)map.get("SPF");
				if(spf!=null){
					if(spf.length()>0)matchNum++;
				}
			}
			return matchNum;
		}
		default: {
			//其他情况
			return 0;
		}
		}
	}
	
	/*
	 * 处理过关方式	
	 */
	private void initViewGuoguanfangshi() {
		// Wires the four bottom toggles to tbListener before labelling them, so a lone pass that
		// dosetTbGuoguanfangshiVisible checks automatically is counted at once.
		findViewById(R.id.right_button).setVisibility(View.GONE);
		tbGuoguanfangshi[0] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_0);
		tbGuoguanfangshi[1] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_1);
		tbGuoguanfangshi[2] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_2);
		tbGuoguanfangshi[3] = (ToggleButton) findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_3);
		listenerTbGuoguanfangshiOn();
		dosetTbGuoguanfangshiVisible();
	}
	
	/**
	 * Reattaches tbListener to the grid toggles collected by MyAdapter, after a bottom toggle's
	 * update is done.
	 */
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
	 * Handles the bottom toggles. Toggles 0 to 2 record the pass held in their tag while the grid
	 * toggles in tbListenerVec are detached, then rebuild the label and chuanTempSelVec from the
	 * pass flags.
	 */
	private CompoundButton.OnCheckedChangeListener tbListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.tb_bet_confirm_bottom_guoguanfangshi_0: {
				listenerDialogOff();
				doPopMenuGuoganfangshi(buttonView, isChecked);
				listernerDialogOn();
				setChuanButtonName();
				break;
			}
			case R.id.tb_bet_confirm_bottom_guoguanfangshi_1: {
				listenerDialogOff();
				doPopMenuGuoganfangshi(buttonView, isChecked);
				listernerDialogOn();
				setChuanButtonName();
				break;
			}
			case R.id.tb_bet_confirm_bottom_guoguanfangshi_2: {
				listenerDialogOff();
				doPopMenuGuoganfangshi(buttonView, isChecked);
				listernerDialogOn();
				setChuanButtonName();
				break;
			}
			// Toggle 3 works as a button: it opens the pass dialog and unchecks itself. That
			// uncheck fires this listener once more, which only refreshes the passes because the
			// dialog is already showing.
			case R.id.tb_bet_confirm_bottom_guoguanfangshi_3: {
				popMenuGouguanfangshi();
				buttonView.setChecked(false);
				break;
			}
			default: {
				break;
			}
			}
		}
	};
	
	/**
	 * View ids given to the three-way toggles; onCheckedChanged maps ids 1 to 3 onto index 0 to 2
	 * of spfStr and of the odds.
	 */
	private final int JCZQ_SPF_S = 1; // 胜
	private final int JCZQ_SPF_P = 2; // 平局
	private final int JCZQ_SPF_F = 3; // 负
	private final int[] JCZQ_SPF = new int[] { JCZQ_SPF_S, JCZQ_SPF_P, JCZQ_SPF_F };
	private String[] spfStr = new String[] { "胜", "平", "负" };
	private String[] sfStr = new String[] { "主负", "主胜" };
	private String[] dcsfStr = new String[] { "主胜", "主负" };
	//传奇胜负彩玩法显示数据
	String[] cjjcStr=new String[]{"主胜","主不败","客不败","客胜"};
	String[] cjjcStr1=new String[]{"主胜","客不败"};
	String[] cjjcStr2=new String[]{"主不败","客胜"};
	private String[] strJclqDxf = new String[] { "大", "小" };
	
	/**
	 * View ids for the two-way toggles; subtracting JCLQ_SPF_S gives index 0 or 1.
	 */
	private final int JCLQ_SPF_S = 4; // 胜
	private final int JCLQ_SPF_F = 5; // 负
	private final int[] JCLQ_SF = new int[] { JCLQ_SPF_S, JCLQ_SPF_F };

	/**
	 * View id set on every dan toggle by BettingAdapter.
	 */
	private final int DAN_INDEX = 6;

	/**
	 * Base view id for the six toggles bound by initAdapterHt, giving ids 100 to 105.
	 */
	private final int JCZQ_HT_0 = 100;
	private String[] htStr = new String[] { "0", "1", "2", "3", "4", "5", "6", "7+" };
	
	/**
	 * Inflates the pass dialog once. Its OK and Cancel buttons go to onClick, and its grid adapter
	 * reads chuanVec directly.
	 */
	private void initDialog() {
		dialog = LayoutInflater.from(this).inflate(com.soldaro.pay.R.layout.popup_chuan_layout, null);
		btn_grid_ok = (Button) dialog.findViewById(R.id.ok);
		btn_grid_cancle = (Button) dialog.findViewById(R.id.cancel);
		btn_grid_ok.setOnClickListener(this);
		btn_grid_cancle.setOnClickListener(this);
		chuan_gridview = (GridView) dialog.findViewById(R.id.chuan_gridview);
		myAdapter = new MyAdapter(this, chuanVec, CAL_IN_GRIDVIEW);
		chuan_gridview.setAdapter(myAdapter);
		
		createChooseDialog();
	}
	
	/**
	 * Handles every click registered with this activity: the bottom bar, the title, the footer
	 * link, and the pass dialog's OK and Cancel.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		
		
		switch (v.getId()) {
		case R.id.iv_jiangjiyouhua: {
			// 奖金优化
			if (checkToLogin()) {
				goJiangjinyouhua();
			}
			break;
		}
		// With rows on screen, leaving asks first, because leaving through that dialog deletes the
		// stored picks.
		case R.id.left_button: {
			if (mAdapter.getCount() > 0) {
				createExitDialog();
			} else {
				finish();
			}
			break;
		}
		case R.id.bet_agree_commission_view:{
			gotoHelp();
			break;
		}
		// Group buy needs at least one bet and one selected pass; the multiple defaults to 1 when
		// the field is empty.
		case R.id.clear:{
			if (allCount == 0) {
				Toast.makeText(this, "请至少选择一注", Toast.LENGTH_SHORT).show();
				return;
			}
			if (selectChuan == 0) {
				Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
				return;
			}
			int multiplier = 1; // 倍数
			String betTime = editTou.getText().toString();
			if (!betTime.equals("")) {
				multiplier = Integer.parseInt(betTime);
			}
			intent = new Intent(this,CreateGroupBuyActivity.class);
			intent.putExtra("TOGETHER", JinCaiInfo.getJinCaiPostData(mList, chuanVec, allCount, multiplier, periodId, "TOGETHER",mBetItem.getPlayWayTypeName(),lotteryType,playWayType));
			intent.putExtra("lottery_type", lotteryType);
			intent.putExtra("bet_type_serect", selectIndex*3);
			startActivity(intent);
			break;
		}
		// The pass check runs before login. With a pass selected but zero bets, the same pass
		// prompt is shown. When showLotMoneyPop returns true for the schemeCost read from the post
		// string, the bet stops here.
		case R.id.pay:{
			if (selectChuan == 0) {
				Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show(); 
				return;
			}
			if (checkToLogin()) {
				if (allCount > 0) {
					int multiplier = 1; // 倍数
					String betTime = editTou.getText().toString();
					if (!betTime.equals("")) {
						multiplier = Integer.parseInt(betTime);
					}
					String postStr = "";
					postStr = JinCaiInfo.getJinCaiPostData(mList, chuanVec, allCount, multiplier, periodId,"SELF",mBetItem.getPlayWayTypeName(),lotteryType,playWayType);
					double schemeCost = parseSchemeCost(postStr);
					if (ShowLotMoneyPopUtil.showLotMoneyPop(ZCBetOkActivity.this,lotteryType, schemeCost)) {
						return;
					}
					doBet(lotteryType, postStr);
					PalLog.e("hu", "ZCBetOKActivity 投注串 = " + postStr);
				} else {
					Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show(); 
				}
			}
			break;
		}
		case R.id.clearance:
			popMenuGouguanfangshi();
			break;
		// Opens the pick screen with request code 10 to add matches. instance is set so that
		// clearInstance can find this screen; onActivityResult clears it again.
		case R.id.add_bet:
			if (lotteryType == 29) {
				intent = new Intent(this, DcsfBetActivity.class);
			} else if(lotteryType == 39){
				intent = new Intent(this, DcsfBetActivity2X1.class);
			}else{
				intent = new Intent(this, BetMatchActivity.class);// 跳转到投注主页
			}
			intent.putExtra("lottery_type", lotteryType);
			intent.putExtra("playway_type", mBetItem.getPlayWayType());
			intent.putExtra(FINISH, true);
			intent.putExtra("matchSelectedCount", matchCount);
			instance = this;
			startActivityForResult(intent, 10);
			break;
		case R.id.yytz:
			// 继续投注 bets as the hidden pay button does; 重新设置 only closes the dialog.
			if (yytz2 != null && yytz2.getNeedShowAlert().equals("1")) {
				DialogUtil.createDialog(mContext, 0,"","投注金额大于" + yytz2.getAlertMoney() + "元，预约成功几率较高哦","继续投注", "重新设置", new DialogInterface.OnClickListener() {
					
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
		// Closes the dialog first, then copies the selection into chuanSelVec and syncs the bottom
		// toggles to element 3 of each pass.
		case R.id.ok:
			dismissChooseDialog();
			comfirmChuan();
			dosetTbGuoguanfashiStatus();			
			
			break;
		// Cancel drops every selected pass, not only the ones changed while the dialog was open.
		case R.id.cancel:
			dismissChooseDialog();
			resetChuan();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Opens prize optimisation in a web view after four checks, in this order: a pass is selected,
	 * every selected pass is N串1, getMatchNumber is at most 8, and there are at most 100 bets at
	 * multiple 1.
	 */
	private void goJiangjinyouhua() {
		if (selectChuan == 0) {
			Toast.makeText(this, "请先选择过关方式", Toast.LENGTH_SHORT).show();
			return;
		}
		// 只支持N串1的过关方式
		for (int i = 0; i < chuanVec.size(); i++) {
			String[] strs = chuanVec.get(i);
			if (Boolean.valueOf(strs[3])
					&& (strs[4].charAt(strs[4].length() - 1) != '1' || strs[4].charAt(strs[4].length() - 2) == '1')) {
				Toast.makeText(this, "您好，目前只支持【N串1】的过关方式进行优化！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (getMatchNumber() > 8) {
			Toast.makeText(this, "您选择的场次过多，请减少投注场次后再尝试。", Toast.LENGTH_SHORT).show();
			return;
		}
		if (allCount > 100) {
			Toast.makeText(this, "您好，单倍优化的总注数不能超过100注。", Toast.LENGTH_SHORT).show();
			return;
		}
		int multiplier = 1; // 倍数
		String betTime = editTou.getText().toString();
		if (!betTime.equals("")) {
			multiplier = Integer.parseInt(betTime);
		}
		boolean temp = false;
		// temp is true only for playWayType 14 to 17; it goes to getJinCaiJiangjinyouhuaData as
		// its last argument.
		switch (playWayType) {
		case 14:
		case 15:
		case 16:
		case 17:
			temp = true;
			break;
		default:
			break;
		}
		String jsonStr = SerectSelectUtils.addSecretType(JinCaiInfo.getJinCaiJiangjinyouhuaData(mList, chuanVec, allCount, multiplier,
				periodId, "SELF", mBetItem.getPlayWayTypeName(), lotteryType, playWayType, temp), selectIndex);
		String url = SysTools.getHostUrl() + jsonStr + "&type=android";
		PalLog.d(TAG, "Info List Size:" + mList.size() + "\nPlayWayTypeName:" + mBetItem.getPlayWayTypeName()
				+ "\nlotteryType:" + lotteryType + "\nplayWayType:" + playWayType + "\ntemp:" + temp
				+ "\n奖金优化-jsonStr:" + jsonStr + "\nurl:" + url);
		startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(this, url));
	}
	
	/**
	 * When the user's zflag is "1", the bet goes to a web view through getSaveDan. Otherwise the
	 * post string, tagged with selectIndex, is sent as an extra to the proxy page along with the
	 * lottery and bet-type extras.
	 */
	private void doBet(int lotteryType,String postStr) {
		String zflag = getApp().getUserInfo().getZflag();
		if(!TextUtils.isEmpty(zflag) && zflag.equals("1")){
			startActivity(WorldClubWebView.getIntentToWorldClubWebView2(
					this, CaipiaoProtocal.getInstance(this).getSaveDan(lotteryType,postStr,false)));
		}else{
			String bet = SerectSelectUtils.addSecretType(postStr, selectIndex);
			String url = SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp";
			Intent intent  = WorldClubWebView.getIntentToWorldClubWebViewNew(mContext, url);
	        intent.putExtra("BET_POSTSTR", bet);
	        intent.putExtra("lottery_type", lotteryType);
	        intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
	        intent.putExtra("BET_TYPE", "BET_BY_SELF");
	        startActivity(intent);
		}
	}
	
	/**
	 * Opens the QR confirmation screen with the post string tagged by selectIndex and the lottery
	 * type.
	 */
	public void doBetNew(String postStr){
		Intent intent = new Intent(mContext, QRCodeConfirmActivity.class);
		intent.putExtra("BET_POSTSTR", SerectSelectUtils.addSecretType(postStr, selectIndex));
		intent.putExtra("lottery_type", lotteryType);
		startActivity(intent);
	}
	
	/**
	 * Reads createForm.schemeCost from the post JSON; on any JSON error it prints the trace and
	 * returns 0.
	 */
	private double parseSchemeCost(String postStr) {
		double schemeCost = 0;
		try {
			JSONObject js = new JSONObject(postStr);
			JSONObject child = js.getJSONObject("createForm");

			schemeCost = child.getDouble("schemeCost");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schemeCost;
	}
	
	/**
	 * 弹出过关方式
	 */
	private void popMenuGouguanfangshi() {
		// Refreshes chuanVec from the current matches and dan flags before showing the dialog, so
		// the grid lists passes that fit them.
		maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType, playWayType, chuanVec, danVec, matchCount,danSpVec);
		showChooseDialog();
		
	}

	
	/**
	 * Opens the commission notice page in HelpWebViewActivity under the commission title.
	 */
	public void gotoHelp() {
		PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);
		String title = getString(com.soldaro.pay.R.string.commission);
		String url = SysTools.getHostUrl() + "/m/noticeHyc.jsp";
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.setClass(this, HelpWebViewActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 创建Dialog
	 */
	private void createChooseDialog() {
		// Touching outside does not close the dialog, so the grid selection cannot be ended by an
		// outside touch.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialog);
		alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示Dialog
	 */
	private void showChooseDialog() {
		// notifyDataSetChanged makes the grid reread chuanVec, which popMenuGouguanfangshi has
		// just refreshed.
		if (alertDialog != null && !alertDialog.isShowing()) {
			
			myAdapter.notifyDataSetChanged();
			alertDialog.show();
			PalLog.d(TAG, "chuanTempSelVec temp size:" + chuanTempSelVec.size());
			
		}
	}

	/**
	 * 隐藏Dialog
	 */
	private void dismissChooseDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
	
	/**
	 * Deletes the stored picks while the instance's fields can still be read, then finishes that
	 * screen and clears the field, so a second call does nothing.
	 */
	public static void clearInstance() {
		if (instance != null) {
			CaipiaoDao.getInstance().deleteBettingMatchByType(instance, instance.lotteryType, instance.mBetItem.getPlayWayType()); //需先清除投注数据
			instance.finish();
			instance = null;
		}
	}

	/**
	 * 弹出框
	 */
	private void createExitDialog() {
		// OK deletes the stored picks for this lottery and play type, reopens the matching pick
		// screen (DcsfBetActivity for 29, DcsfBetActivity2X1 for 39, otherwise BetMatchActivity)
		// and finishes this one.
		new AlertDialog.Builder(this)
				.setMessage(getString(com.soldaro.pay.R.string.exit_bet_hint))
				.setPositiveButton(com.soldaro.pay.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								CaipiaoDao.getInstance().deleteBettingMatchByType(ZCBetOkActivity.this, lotteryType, mBetItem.getPlayWayType()); //需先清除投注数据
								dialog.dismiss();
								Intent intent = null;
								if (lotteryType == 29) {
									intent = new Intent(ZCBetOkActivity.this, DcsfBetActivity.class);
								} else if(lotteryType == 39){
									intent = new Intent(ZCBetOkActivity.this, DcsfBetActivity2X1.class);
								} else {
									intent = new Intent(ZCBetOkActivity.this,
											BetMatchActivity.class);// 跳转到投注主页
								}

								intent.putExtra("lottery_type", lotteryType);
								intent.putExtra("playway_type",mBetItem.getPlayWayType());
								startActivity(intent);

								finish();
							}

						})
				.setNegativeButton(com.soldaro.pay.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}
	
	/**
	 * 弹出框 删除单个模式号码
	 */
	private void createDeleteOneDialog(final int _id, final int positon) {
		new AlertDialog.Builder(this)
		.setMessage(getString(com.soldaro.pay.R.string.warning_del_number))
		.setPositiveButton(com.soldaro.pay.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						CaipiaoDao.getInstance().deleteSingleBettingMatch(ZCBetOkActivity.this, _id);
						mList.remove(positon);
						CaipiaoDao.getInstance().getBettingMatchList(mContext, mList, lotteryType, playWayType);
						
						countListView();
						initMatchList();
						mAdapter.notifyDataSetChanged();
						resetChuan();
					}
					
				})
				.setNegativeButton(com.soldaro.pay.R.string.mls_status_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}
	
	private void countListView() {
	}

	/**
	 * When the list has rows, Back goes through the same confirm dialog as the title button; with
	 * an empty list Back behaves normally.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mAdapter.getCount() > 0) {
				createExitDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class Holder {
		CheckBox checkBox;
		ToggleButton matchView;
		int flag = 0;
	}
	
	/**
	 * 过关方式 Adapter
	 */
	private class MyAdapter extends BaseAdapter {
		/**
		 * The grid is backed by chuanVec itself, so a refreshed chuanVec shows after
		 * notifyDataSetChanged.
		 */
		private Vector<String[]> mVec;
		private Context mContext;
		private int flag = 0;

		public MyAdapter(Context context, Vector<String[]> vec, int i) {
			mVec = vec;
			mContext = context;
			flag = i;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			View view = null;
			if (convertView == null) {
				holder = new Holder();

				view = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.grid_item, null);
				holder.checkBox = (CheckBox) view.findViewById(R.id.chuan_checkBox);
				holder.matchView = (ToggleButton) view.findViewById(R.id.march_view);
				
				holder.flag = flag;
				
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			holder.checkBox.setVisibility(View.GONE);
			String[] s = mVec.get(position);
			// The listener is removed before setChecked, so rebinding a recycled cell to another
			// pass is not taken as a user toggle.
			holder.matchView.setOnCheckedChangeListener(null);
			holder.matchView.setVisibility(View.VISIBLE);
			holder.matchView.setChecked(Boolean.valueOf(s[3])); // s[3]默认为false
			holder.matchView.setText(s[1]);
			holder.matchView.setTextOff(s[1]);
			holder.matchView.setTextOn(s[1]);
			// The tag is the pass array itself, the same one the bottom toggle carries, so element
			// 3 is shared between the two.
			holder.matchView.setTag(s);
			holder.matchView.setOnCheckedChangeListener(ZCBetOkActivity.this);
			// Cells 0 to 2 are hidden because bottom toggles 0 to 2 show the same passes; each of
			// their toggles is added to tbListenerVec once.
			if(position < 3) {
				// 前三种过关方式显示在底部按钮上
				if(!tbListenerVec.contains(holder.matchView)) {
					tbListenerVec.add(holder.matchView);
				}
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}
	
	
	/**
	 * The unchecked text keeps the styled spannable, while the checked text is the plain string.
	 */
	private void setToggleBtnText(ToggleButton btn, String pieceData,
			SpannableStringBuilder pieceText) {
		btn.setText(pieceText);
		btn.setTextOff(pieceText);// 当控件处于关闭状态时呈现的文本内容
		btn.setTextOn(pieceData);
	}
	
	
	/**
	 * Restores checked state from the saved labels with the listeners detached, so restoring does
	 * not run onCheckedChanged; callers reattach the listeners afterwards. Button i is checked
	 * when pieceDataList[i] is in checkedVec.
	 */
	private void initTogBtn(ToggleButton[] btnList, Vector<String> checkedVec, String[] pieceDataList) {
		for (int i = 0; i < btnList.length; i++) {
			btnList[i].setOnCheckedChangeListener(null);
			if (checkedVec.contains(pieceDataList[i])) {
				btnList[i].setChecked(true);
			} else {
				btnList[i].setChecked(false);
			}
		}
	}
	
	/**
	 * Binds one row: the VS text with the handicap, each toggle's label and odds, its checked
	 * state, and last its id and listener. labelStr is what is shown, while pieceStr is what the
	 * checked state is matched against.
	 */
	private void initAdapter(BetNumberHolder holder,ToggleButton[] btnList, JinCaiInfo info, String[] pieceStr, final int[] ids) {
		String[] labelStr = pieceStr;
		if (lotteryType == 13) {
			switch (playWayType) {
			case 15: {
				String rangfenStr = (String)info.getSpVec().get(2);
				
				// For lotteryType 13 and playWayType 15, a value without a leading '-' gets a '+'
				// and is shown green, so "3.5" shows "+3.5"; "-3.5" stays as it is and is shown
				// red.
				if(rangfenStr.charAt(0) != '-'){
					rangfenStr = "+" + rangfenStr;
					holder.tvRangfen.setTextColor(0xFF009900);
				} else {
					holder.tvRangfen.setTextColor(0xFFCC0000);
				}
				holder.tvRangfen.setText(rangfenStr);
				break;
			}
			case 17: {
				String rangfenStr = (String)info.getSpVec().get(2);
				holder.tvRangfen.setTextColor(0xFFCC0000);
				holder.tvRangfen.setText(rangfenStr);
				// playWayType 17 shows the 大/小 labels, while the checked state is still matched
				// against pieceStr.
				labelStr = strJclqDxf;
				break;
			}
			}
		}

		double handicapDouble = info.getHandicapDoubleValue(); // 让球数
		Spannable concedePoint = null ;
		// The colour span covers everything but the last three characters " VS": a handicap of -1
		// gives "-1 VS" with "-1" in red, and zero shows only "   VS".
		if (handicapDouble > 0) {
			concedePoint = new SpannableStringBuilder("+" + info.getHandicap() + " VS");
			concedePoint.setSpan(Constants.colorSpanGreen, 0,concedePoint.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}else if (handicapDouble < 0) {
			concedePoint = new SpannableStringBuilder(info.getHandicap() + " VS");
			concedePoint.setSpan(Constants.colorSpanRed, 0, concedePoint.length() - 3,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}else {
			concedePoint = new SpannableStringBuilder("   VS");
		}
		holder.vsTv.setText(concedePoint);
		
		for (int i = 0; i < btnList.length; i++) {
			btnList[i].setTag(info);
		}

		Vector vec = info.getSpVec();
		SpannableStringBuilder pieceText = null;
		if (vec != null && vec.size() > 0) {
			// Toggle j shows odds j, and the yellow span starts after the label and the newline,
			// so it covers only the odds; without odds every toggle shows "0.0".
			for (int j = 0; j < btnList.length; j++) {
				pieceText = new SpannableStringBuilder(labelStr[j] + "\n"
						+ (String) vec.get(j));
				pieceText.setSpan(Constants.colorSpanYellow, 
						labelStr[j].length() + 1, pieceText.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(btnList[j], pieceText.toString(), pieceText);
			}

		} else {
			for (int j = 0; j < btnList.length; j++) {
				pieceText = new SpannableStringBuilder(labelStr[j] + "\n"
						+ "0.0");
				setToggleBtnText(btnList[j], pieceText.toString(), pieceText);
			}
		}
		
		// 初始化过滤后的按钮
		Vector<String> checkedVec = info.getSaveMatchVec();
		initTogBtn(btnList, checkedVec, pieceStr);
		// ids become the toggles' view ids, which onCheckedChanged switches on, and the tag hands
		// it back the match.
		for (int i = 0; i < btnList.length; i++) {
			btnList[i].setOnCheckedChangeListener(this);
			btnList[i].setId(ids[i]);
			btnList[i].setTag(info);
		}
	}
	
    /**
     * Binds the two-way rows in the same way as initAdapter; lotteryType 39 shows no handicap.
     */
    private void initCJJCAdapter(BetNumberHolder holder,ToggleButton[] btnList, JinCaiInfo info, String[] pieceStr, final int[] ids) {
		double handicapDouble = info.getHandicapDoubleValue(); // 让球数
		Spannable concedePoint = null ;
		if (lotteryType==39) {
			concedePoint = new SpannableStringBuilder(" VS");
		}else{
			if (handicapDouble > 0) {
				concedePoint = new SpannableStringBuilder("+" + info.getHandicap() + " VS");
				concedePoint.setSpan(Constants.colorSpanGreen, 0,concedePoint.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}else if (handicapDouble < 0) {
				concedePoint = new SpannableStringBuilder(info.getHandicap() + " VS");
				concedePoint.setSpan(Constants.colorSpanRed, 0, concedePoint.length() - 3,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}else {
				concedePoint = new SpannableStringBuilder("   VS");
			}
		}
		holder.vsTv.setText(concedePoint);
		
		for (int i = 0; i < btnList.length; i++) {
			btnList[i].setTag(info);
		}

		Vector vec = info.getSpVec();
		SpannableStringBuilder pieceText = null;
		if (vec != null && vec.size() > 0) {
			for (int j = 0; j < btnList.length; j++) {
				// The odds index depends on the handicap. Below zero, toggle 0 gets cjjcStr[0]
				// with odds 0 and toggle 1 gets cjjcStr[2] with odds 5; otherwise toggle 0 gets
				// cjjcStr[1] with odds 3 and toggle 1 gets cjjcStr[3] with odds 2.
				if(handicapDouble < 0){
					pieceText = new SpannableStringBuilder(cjjcStr[j*2]+"\n"+ (String) vec.get(j*5));
				}else{
					pieceText = new SpannableStringBuilder(cjjcStr[j*2+1] + "\n"+ (String) vec.get(3-j));
				}
				setToggleBtnText(btnList[j], pieceText.toString(), pieceText);
			}

		} else {
			for (int j = 0; j < btnList.length; j++) {
				pieceText = new SpannableStringBuilder(pieceStr[j] + "\n"
						+ "0.0");
				setToggleBtnText(btnList[j], pieceText.toString(), pieceText);
			}
		}
		
		// 初始化过滤后的按钮
		Vector<String> checkedVec = info.getSaveMatchVec();
		// Checked state is matched against dcsfStr, the labels onCheckedChanged saves for these
		// toggles: "主胜" for id 4 and "主负" for id 5.
		initTogBtn(btnList, checkedVec, dcsfStr);
		for (int i = 0; i < btnList.length; i++) {
			btnList[i].setOnCheckedChangeListener(this);
			btnList[i].setId(ids[i]);
			btnList[i].setTag(info);
		}
	}
	
	/**
	 * 创建半全场适配器
	 */
	private void initAdapterHt(BetNumberHolder holder, ToggleButton[] btnList, JinCaiInfo info, String[] pieceStr, final int[] ids) {
		// A positive handicap gets a '+' and is shown green, so 1.0 shows "+1.0"; zero or negative
		// is shown red as it is.
		double rangqiushi = TelsaRenMath.getDouble(info.getHandicap());
		if (rangqiushi > 0) {
			holder.tvHtRangqiushu.setTextColor(0xFF009900);
			holder.tvHtRangqiushu.setText("+" + rangqiushi);
		} else {
			holder.tvHtRangqiushu.setTextColor(0xFFCC0000);
			holder.tvHtRangqiushu.setText(rangqiushi + "");
		}

		Vector vec = info.getSpVec();
		SpannableStringBuilder pieceText = null;
		int temp = 0;
		// The first three toggles show only when the isOpen check with 5 passes; otherwise a
		// not-open text replaces them. In that case the later group starts at odds 3 only when
		// there are at least 6 odds, so with a closed first group and 3 odds the later toggles
		// read odds 0 to 2.
		if (CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))) {
			holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
			temp = 0;
			for (int j = 0; j < spfStr.length; j++) {
				btnList[j].setVisibility(View.VISIBLE);
				pieceText = new SpannableStringBuilder(spfStr[j] + "\n" + (String) vec.get(temp++));
				pieceText.setSpan(Constants.colorSpanYellow, spfStr[j].length() + 1, pieceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(btnList[j], pieceText.toString(), pieceText);
			}
		} else {
			holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
			for (int j = 0; j < spfStr.length; j++) {
				btnList[j].setVisibility(View.GONE);
			}
			temp = (vec.size() < 6 ? 0 : 3);
		}
		if (CPBTools.isOpen(info.getOpenFlag(), 0, BetItem.isDanGuanType(playWayType))) {
			holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
			for (int j = 0; j < spfStr.length; j++) {
				btnList[j + 3].setVisibility(View.VISIBLE);
				pieceText = new SpannableStringBuilder(spfStr[j] + "\n" + (String) vec.get(temp++));
				pieceText.setSpan(Constants.colorSpanYellow, spfStr[j].length() + 1, pieceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(btnList[j + 3], pieceText.toString(), pieceText);
			}
		} else {
			holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
			for (int j = 0; j < spfStr.length; j++) {
				btnList[j + 3].setVisibility(View.GONE);
			}
		}

		// 初始化过滤后的按钮
		Vector<String> checkedVec = info.getSaveMatchVec();
		// These toggles always get ids JCZQ_HT_0 + i, 100 to 105, which onCheckedChanged maps back
		// to index 0 to 5.
		initTogBtn(btnList, checkedVec, pieceStr);
		for (int i = 0; i < btnList.length; i++) {
			btnList[i].setOnCheckedChangeListener(this);
			btnList[i].setId(JCZQ_HT_0 + i);
			btnList[i].setTag(info);
		}
	}
	
	/**
	 * Joins the saved labels and the pick indexes with "|": ["胜","负"] and [0,2] give "胜|负" and
	 * "0|2". It then recounts through calCount and stores both strings for the match. The loop
	 * length follows calMatchVec.
	 */
	private void doCheckedChange(JinCaiInfo info, boolean isCheck) {
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		for (int i = 0; i < info.getCalMatchVec().size(); i++) {
			sb.append((String) info.getSaveMatchVec().get(i));
			sb2.append(info.getCalMatchVec().get(i));
			if (i != info.getCalMatchVec().size() - 1) {
				sb.append("|");
				sb2.append("|");
			}
		}
		//更新注数
		calCount(isCheck);
		CaipiaoDao.getInstance().updateBettingMatch(this, sb.toString(), sb2.toString(), info.getId(), info.getDan());
	}
	
	/**
	 * 根据串的选中状态同步底部过关方式按钮
	 */
	private void dosetTbGuoguanfashiStatus() {
		// Copies element 3 of the first three passes at most into the bottom toggles with their
		// listeners off, so the sync does not start another count.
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
	 * With fewer than four passes, each pass gets a bottom toggle and the remaining toggles are
	 * hidden; with four or more, the first three show and toggle 3 opens the full list.
	 */
	private void dosetTbGuoguanfangshiVisible() {
		int size = chuanVec.size(); 
		if (size < 4) {
			for (int i = 0; i < size; i++) {
				String[] strs = chuanVec.get(i);
				//设置底部的 按钮文字内容
				tbGuoguanfangshi[i].setVisibility(View.VISIBLE);
				tbGuoguanfangshi[i].setText(strs[1]);
				tbGuoguanfangshi[i].setTextOff(strs[1]);// 当按钮处于关闭状态时呈现的文本内容
				tbGuoguanfangshi[i].setTextOn(strs[1]);
				tbGuoguanfangshi[i].setTag(strs);
			}
			// A single pass is checked at once; when the listeners are attached, this runs
			// tbListener and counts the pass like a user choice.
			if (size == 1) {
				tbGuoguanfangshi[0].setChecked(Boolean.valueOf("true"));
			}
			for (int i = size; i < 4; i++) {
				tbGuoguanfangshi[i].setVisibility(View.INVISIBLE);
			}
		} else {
			for (int i = 0; i < 3; i++) {
				String[] strs = chuanVec.get(i);
				//设置底部的 按钮文字内容
				tbGuoguanfangshi[i].setVisibility(View.VISIBLE);
				tbGuoguanfangshi[i].setText(strs[1]);
				tbGuoguanfangshi[i].setTextOff(strs[1]);// 当按钮处于关闭状态时呈现的文本内容
				tbGuoguanfangshi[i].setTextOn(strs[1]);
				tbGuoguanfangshi[i].setTag(strs);
			}
			tbGuoguanfangshi[3].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handles grid pass toggles (march_view), the option and dan toggles of list rows (the tag is
	 * the JinCaiInfo, the id comes from the adapters), and check boxes. For row toggles the switch
	 * edits the match's lists; then doCheckedChange recounts and stores them and the bottom
	 * toggles are refreshed. Branches that return early skip those last steps.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		PalLog.d(TAG, "onCheckedChanged id:" + id);
		if (buttonView instanceof ToggleButton) {
				if (buttonView.getId() == R.id.march_view) {
					doPopMenuGuoganfangshi(buttonView, isChecked);
				} else {
					PalLog.d(TAG, "ID:" + id + "|" + isChecked);
					JinCaiInfo info = (JinCaiInfo) buttonView.getTag(); // 获得info
					switch (id) { // 根据不同的ID去处理
					case JCZQ_SPF_S:
					case JCZQ_SPF_P:
					case JCZQ_SPF_F: {
						if (isChecked) {
							Vector<Integer> matchVec = info.getCalMatchVec();
							// Ids 1 to 3 map to index 0 to 2 of spfStr and of the odds, so id 2
							// saves "平" and odds 1.
							Integer intObj = id - 1;
							if (!matchVec.contains(intObj)) { // 通过ＩＤ进行判断
								PalLog.d(TAG," isChecked spfStr[id-1]:" + spfStr[id - 1]
														+ "(Integer)(id-1)):" + (Integer) (id - 1));
								info.getSaveMatchVec().add(spfStr[id - 1]);
								info.getCalMatchVec().add((Integer) (id - 1));
								Vector<String> vec = info.getSpVec();
								info.getSaveSpVec().add(vec.get(id-1));
								if (vec != null) {
									Double spData = Double.parseDouble(vec.get(id-1));
									info.getSpCount().add(spData);
								}
								
								if (info.getDan().equals("true")) {
									danSpVec.remove(info.getId());
									danSpVec.put(info.getId(), info.getSpCount());
									spfSpVec.remove(info.getId());
								}else {
									spfSpVec.remove(info.getId());
									spfSpVec.put(info.getId(), info.getSpCount());
								}
							}
						} else {
							// Clearing the only pick of a match while just two matches are picked
							// is undone with a toast, keeping at least two matches.
							info.getCalMatchVec().remove((Integer) (id - 1));
							if(info.getCalMatchVec().size() == 0 && matchCount==2){
								buttonView.setChecked(true);
								Toast.makeText(this, "至少需要选择2场比赛", Toast.LENGTH_SHORT).show();
								info.getCalMatchVec().add((Integer) (id - 1));
								return;
							}
							info.getSaveMatchVec().remove(spfStr[id - 1]);
							PalLog.d(TAG, "remove match size:" + info.getCalMatchVec().size());
							Vector<String> vec = info.getSpVec();
							info.getSaveSpVec().remove(vec.get(id-1));
							if (vec != null) {
								Double spData = Double.parseDouble(vec.get(id-1));
								info.getSpCount().remove(spData);
							}
							PalLog.d(TAG,"unChecked spfStr[id-1]:" + spfStr[id - 1]
												+ "(Integer)(id-1)):" + (id - 1));
							// A dan match left with no picks loses its dan flag, and the list is
							// redrawn so its toggle updates.
							if (info.getDan().equals("true")) {
								danSpVec.remove(info.getId());
								if (info.getCalMatchVec().size() == 0) {
									info.setDan("false");
									mAdapter.notifyDataSetChanged();
								}else {
									danSpVec.remove(info.getSpCount());
								}
							}else {

								spfSpVec.remove(info.getId());
								spfSpVec.put(info.getId(), info.getSpCount());

							}
							
						}
						Constants.setToggleBtnShadow((ToggleButton) buttonView);//切换背景色
						setColorBtnJiangjinyouhua();
						break;
					}
					case DAN_INDEX: {
						// A dan is refused when the list holds 2 matches or fewer, when the match
						// has no pick, or when danCount is not below both checkBoxSelChuan - 2 and
						// maxChuanNum - 2. Example: with both at 5, a third dan (danCount 2) is
						// allowed and a fourth (danCount 3) is refused.
						if (isChecked) {
							PalLog.d(TAG, danCount + "|" + checkBoxSelChuan + "|" + maxChuanNum);
							if (mList.size() <= 2) {
								buttonView.setChecked(false);
								info.setDan("false");
								Toast.makeText(this, "选胆的数量超过限制", Toast.LENGTH_SHORT).show(); 
								return;
							}
							PalLog.d(TAG," checkBoxSelChuan:" + checkBoxSelChuan
											+ " maxChuanNum:" + maxChuanNum
											+ " minChuan:" + minChuan);
							if (info.getCalMatchVec().size() > 0) {
								if ((danCount < (checkBoxSelChuan - 2))&&(danCount < (maxChuanNum - 2))) {
									info.setDan("true");
									danSpVec.put(info.getId(), info.getSpCount());
									spfSpVec.remove(info.getId());
									// Setting or clearing a dan clears all passes through
									// resetChuan, since which passes fit depends on the dan flags.
									resetChuan();
						        	Constants.setToggleBtnShadow((ToggleButton) buttonView);
								} else {
									buttonView.setChecked(false);
									info.setDan("false");
									Toast.makeText(this, "最多可以选择" + danCount + "场比赛做为胆", Toast.LENGTH_SHORT).show();
									return;
								}
							} else {
								buttonView.setChecked(false);
								info.setDan("false");
								Toast.makeText(this, "请先选择比赛，再设置胆", Toast.LENGTH_SHORT).show();
							}
						} else {
							info.setDan("false");
							danSpVec.remove(info.getId());
							spfSpVec.put(info.getId(), info.getSpCount());
							resetChuan();
							Constants.setToggleBtnShadow((ToggleButton) buttonView);
						}
						break;
					}
					case JCZQ_HT_0:
					case JCZQ_HT_0 + 1:
					case JCZQ_HT_0 + 2:
					case JCZQ_HT_0 + 3:
					case JCZQ_HT_0 + 4:
					case JCZQ_HT_0 + 5: {
						// After the offset is removed the index is 0 to 5; htStr[index] is the
						// saved label, and spId picks the odds.
						id = id - JCZQ_HT_0;
						Vector vec = info.getSpVec();
						// With the half-time market closed and fewer than 6 odds, the full-time odds sit
						// at 0 to 2, as in setHtSp.
						int spId = id > 2 && !CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))
								&& vec.size() < 6 ? id - 3 : id;
						if (isChecked) {
							if (!info.getCalMatchVec().contains((Integer) id)) {
								info.getSaveMatchVec().add(htStr[id]);
								info.getCalMatchVec().add((Integer) id);
								
								vec = info.getSpVec();
								info.getSaveSpVec().add((String) info.getSpVec().get(spId));
								if (vec != null) {
									Double spData = Double.parseDouble((String) vec.get(spId));
									info.getSpCount().add(spData);
								}
								if (info.getDan().equals("true")) {
									danSpVec.remove(info.getId());
									danSpVec.put(info.getId(), info.getSpCount());
									spfSpVec.remove(info.getId());
								}else {
									spfSpVec.remove(info.getId());
									spfSpVec.put(info.getId(), info.getSpCount());
								}
							}
						} else {
							info.getCalMatchVec().remove((Integer) id);
							if(info.getCalMatchVec().size() == 0 && matchCount==2){
								buttonView.setChecked(true);
								Toast.makeText(this, "至少需要选择2场比赛", Toast.LENGTH_SHORT).show();
								info.getCalMatchVec().add((Integer) id);
								return;
							}
							info.getSaveMatchVec().remove(htStr[id]);
							vec = info.getSpVec();
							info.getSaveSpVec().remove(info.getSpVec().get(spId));
							if (vec != null) {
								Double spData = Double.parseDouble((String) vec.get(spId));
								info.getSpCount().remove(spData);
							}
							if (info.getDan().equals("true")) {
								danSpVec.remove(info.getId());
								if (info.getCalMatchVec().size() == 0) {
									info.setDan("false");
									mAdapter.notifyDataSetChanged();
								} else {
									danSpVec.remove(info.getSpCount());
								}
							} else {
								spfSpVec.remove(info.getId());
								spfSpVec.put(info.getId(), info.getSpCount());
							}
						}
						// After every change, the FSPF and SPF strings in the item map are rebuilt
						// from calMatchVec.
						setHtSp(info);
						Constants.setToggleBtnShadow((ToggleButton) buttonView);//修改背景色
						setColorBtnJiangjinyouhua();
						break;
					}
					case JCLQ_SPF_S:
					case JCLQ_SPF_F: {
						// For lotteryType 29, sfStr is replaced by dcsfStr for the rest of this
						// screen's life, so the saved labels follow dcsfStr.
						if (lotteryType == 29) {
							sfStr = dcsfStr;
						}
						if (isChecked) {
							Vector<Integer> matchVec = info.getCalMatchVec();
							int newId = id - JCLQ_SPF_S;
							if (!matchVec.contains(newId)) {
								// For lotteryType 39 the stored pick index depends on the
								// handicap: above zero, id 4 stores 3 and id 5 stores 2; otherwise
								// id 4 stores 0 and id 5 stores 5. The odds are read at the same
								// index.
								if(lotteryType == 39){
									double handicapDouble = info.getHandicapDoubleValue();
									Vector<String> vec = info.getSpVec();
									if (handicapDouble > 0) { // 客让
										if(id==4){
											info.getCalMatchVec().add(3);
											info.getSaveMatchVec().add("主胜");
											info.getSaveSpVec().add((String) vec.get(3));
											Double spData = Double.parseDouble((String) vec.get(3));
											info.getSpCount().add(spData);
										}
										if(id==5){
											info.getCalMatchVec().add(2);
											info.getSaveMatchVec().add("主负");
											info.getSaveSpVec().add((String) vec.get(2));
											Double spData = Double.parseDouble((String) vec.get(2));
											info.getSpCount().add(spData);
										}
									} else {
										if(id==4){
											info.getCalMatchVec().add(0);
											info.getSaveMatchVec().add("主胜");
											info.getSaveSpVec().add((String) vec.get(0));
											Double spData = Double.parseDouble((String) vec.get(0));
											info.getSpCount().add(spData);
										}
										if(id==5){
											info.getCalMatchVec().add(5);
											info.getSaveMatchVec().add("主负");
											info.getSaveSpVec().add((String) vec.get(5));
											Double spData = Double.parseDouble((String) vec.get(5));
											info.getSpCount().add(spData);
										}
									}
								}else{
									info.getCalMatchVec().add((Integer) (newId));
									info.getSaveMatchVec().add(sfStr[newId]);
									
									Vector<String> vec = info.getSpVec();
									if (vec != null) {
										info.getSaveSpVec().add(vec.get(newId));
										Double spData = Double.parseDouble(vec.get(newId));
										info.getSpCount().add(spData);
									}
									
								}
								
							
								if (info.getDan().equals("true")) {
									danSpVec.remove(info.getId());
									danSpVec.put(info.getId(), info.getSpCount());
									spfSpVec.remove(info.getId());
								}else {
									spfSpVec.remove(info.getId());
									spfSpVec.put(info.getId(), info.getSpCount());
								}
							}
						} else {
							// Unchecking the only pick of a match is undone when the match count
							// is at its minimum: 3 for lotteryType 29, and 2 for 39 and 13.
							if (lotteryType == 29) {
								if (info.getCalMatchVec().size() == 1 && matchCount==3) {
									buttonView.setChecked(true);
									ToastManager.showShortToast(this, "至少需要选择3场比赛");
									return;
								}
							}else if (lotteryType == 39) {
								if (info.getCalMatchVec().size() == 1 && matchCount==2) {
									buttonView.setChecked(true);
									ToastManager.showShortToast(this, "至少需要选择2场比赛");
									return;
								}
							}else if (lotteryType == 13) {
								if (info.getCalMatchVec().size() == 1 && matchCount==2) {
									buttonView.setChecked(true);
									ToastManager.showShortToast(this, "至少需要选择2场比赛");
									return;
								}
							}
							
							if(lotteryType == 39){
								double handicapDouble = info.getHandicapDoubleValue();
								Vector<String> vec = info.getSpVec();
								if (handicapDouble > 0) { // 客让
									if(id==4){
										info.getCalMatchVec().remove((Integer) 3);
										info.getSaveMatchVec().remove("主胜");
										info.getSaveSpVec().remove((String) vec.get(3));
										Double spData = Double.parseDouble((String) vec.get(3));
										info.getSpCount().remove(spData);
									}
									if(id==5){
										info.getCalMatchVec().remove((Integer) 2);
										info.getSaveMatchVec().remove("主负");
										info.getSaveSpVec().remove((String) vec.get(2));
										Double spData = Double.parseDouble((String) vec.get(2));
										info.getSpCount().remove(spData);
									}
								} else {
									if(id==4){
										info.getCalMatchVec().remove((Integer) 0);
										info.getSaveMatchVec().remove("主胜");
										info.getSaveSpVec().remove((String) vec.get(0));
										Double spData = Double.parseDouble((String) vec.get(0));
										info.getSpCount().remove(spData);
									}
									if(id==5){
										info.getCalMatchVec().remove((Integer) 5);
										info.getSaveMatchVec().remove("主负");
										info.getSaveSpVec().remove((String) vec.get(5));
										Double spData = Double.parseDouble((String) vec.get(5));
										info.getSpCount().remove(spData);
									}
								}
							}else{
								int newId = id - JCLQ_SPF_S;
								info.getCalMatchVec().remove((Integer) (newId));
								info.getSaveMatchVec().remove(sfStr[newId]);

								Vector<String> vec = info.getSpVec();
								if (vec != null) {
									info.getSaveSpVec().remove(vec.get(newId));
									Double spData = Double.parseDouble(vec.get(newId));
									info.getSpCount().remove(spData);
								}
							} 
							
							if (info.getDan().equals("true")) {
								danSpVec.remove(info.getId());
								if (info.getCalMatchVec().size() == 0) {
									info.setDan("false");
									mAdapter.notifyDataSetChanged();
								} else {
									danSpVec.remove(info.getSpCount());
								}
							} else {
								spfSpVec.remove(info.getId());
								spfSpVec.put(info.getId(), info.getSpCount());
							}
						}
						break;
					}
					default:
						break;
					}
					doCheckedChange(info, isChecked);
					dosetTbGuoguanfangshiVisible();
					dosetTbGuoguanfashiStatus();
				}
		} else if (buttonView instanceof CheckBox) {
			doPopMenuGuoganfangshi(buttonView, isChecked);
		}
	}
	
	/**
	 * Builds ",code_odds" entries: indexes 0, 1 and 2 give codes 1, 2 and 4 into FSPF, and indexes
	 * 3, 4 and 5 give codes 1, 2 and 4 into SPF. Example: picks [0,5] with 6 odds give FSPF ",1_"
	 * plus odds 0 and SPF ",4_" plus odds 5; a group with no pick stores null.
	 */
	private void setHtSp(JinCaiInfo info) {
		Vector<Integer> calMatchVec = info.getCalMatchVec();
		StringBuilder sbFsPf = new StringBuilder();
		StringBuilder sbSpf = new StringBuilder();

		for (int i = 0; i < calMatchVec.size(); i++) {
			int id = calMatchVec.get(i);
			String str = "";
			if (id <= 2) {//半场
				if (id == 2) {
					str = "4";
				} else {
					str = (id + 1) + "";
				}
				sbFsPf.append("," + str + "_" + info.getSpVec().get(id));
			} else if (id <= 5) { // 全场
				str = (id - 3 + 1) + "";
				if (id == 5) {
					str = "4";
				}
				// The same odds shift as in onCheckedChanged: with the first group closed and
				// fewer than 6 odds, the later group reads odds 0 to 2.
				if (!CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))
						&& info.getSpVec().size() < 6) {
					id = id - 3;
				}
				sbSpf.append("," + str + "_" + info.getSpVec().get(id));
			}
		}
		info.getItemMap().put("FSPF", sbFsPf.toString().length() == 0 ? null : sbFsPf.toString());
		info.getItemMap().put("SPF", sbSpf.toString().length() != 0 ? sbSpf.toString() : null);
	}
	
	/**
	 * Records a pass toggle. It writes element 3, checks the dan fit and the cap of 10, updates
	 * selectChuan, chuanTempSelVec and minChuan, then requests a count in CAL_IN_GRIDVIEW mode.
	 * chuanTempSelVec changes before the count call because countMinValue reads it.
	 */
	private void doPopMenuGuoganfangshi(CompoundButton buttonView, boolean isChecked) {
		String[] chuanStrs = (String[]) buttonView.getTag();
		chuanStrs[3] = String.valueOf(isChecked);
		mCurrentChuan = chuanStrs;
		PalLog.d(TAG, "chuanStrs:" + chuanStrs[2]);
		int fi = 1;
		// fi is the leading one or two digits of element 2, as in parseChuanCount, so "10..."
		// gives 10 and "3..." gives 3.
		if (chuanStrs[2].length() > 1 && Character.isDigit(chuanStrs[2].charAt(1))) {
			fi = 2;
		}
		fi = Integer.parseInt(chuanStrs[2].substring(0, fi));
		PalLog.d(TAG, "!!!fi:" + fi);
		// With dan matches, a pass must cover more matches than danCount: with 2 dan, a 2-match
		// pass is refused and a 3-match pass is allowed.
		if (danCount + 1 > fi  && isChecked && danCount > 0) {
			// 胆数加1后超过该过关方式的场次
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
		// An eleventh pass is undone at once, which restores its flag, the list and the counter.
		if (chuanTempSelVec.size() > 10) {
			// 最多选择10种过关方式
			buttonView.setChecked(false);
			chuanStrs[3] = "false";
			Toast.makeText(this, "最多只能有10种过关方式", Toast.LENGTH_SHORT).show();
			chuanTempSelVec.remove(chuanStrs);
			selectChuan--;
			return;
		}

		// 根据多选（最小过关）得到最小过关的数字
		if (chuanTempSelVec.size() == 1 || minChuan == -1) {
			preMinChuan = fi;
			minChuan = fi;
		}
		if (minChuan > fi) {
			preMinChuan = minChuan;
			minChuan = fi;
		}
		PalLog.d(TAG, "--------------strs select:*************************");
		mCalculateUtil.getCalculateCountWithDan(matchCount, matchList, danVec, chuanStrs, isChecked, CAL_IN_GRIDVIEW, lotteryType, playWayType);
	}

	/** Element 2 starts with the pass's match count, one or two digits: "10" gives 10, "2|3" gives 2. */
	private int parseChuanCount(String s) {
		int len = s.length() > 1 && Character.isDigit(s.charAt(1)) ? 2 : 1;
		return Integer.parseInt(s.substring(0, len));
	}
	
	/**
	 * Full recount after a pick change. It zeroes the totals, rebuilds the match list and
	 * refreshes the passes, then counts each pass whose element 3 is "true" in CAL_IN_LISTVIEW
	 * mode, so results only add. allSel is handed on as isCheck.
	 */
	private void calCount(boolean allSel) {
		allCount = 0;
		mMaxV = 0;
		mMinV = 0;
		
		initMatchList();
		maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType, playWayType, chuanVec, danVec, matchCount,danSpVec); //取得可选的串
		PalLog.d(TAG, "maxChuanNum: " + maxChuanNum);
		for (int i = 0; i < chuanVec.size(); i++) {
			String[] strs = chuanVec.get(i);
			if (Boolean.valueOf(strs[3])) {
				PalLog.d(TAG, "--------------strs select:" + strs[1]);
				mCalculateUtil.getCalculateCountWithDan(matchCount, matchList, danVec, strs, allSel, CAL_IN_LISTVIEW, lotteryType, playWayType);
			}
		}
		setChuanView();
		showChuanEditView();
		// Even when allCount stays 0, the price label is rewritten, because showChuanEditView has
		// already called calAwardInterval, which calls showTotalPrice.
		if (allCount > 0) {
			showTotalPrice(allCount);
		}
	}
	
	// 保留newScale位小数，末位为5时按银行家舍入
	private double round(double d, int newScale) {
		// scale is 10 to the power newScale + 1, so the one digit past the kept places decides,
		// and later digits are cut off by the long cast. Examples with exact binary values at 2
		// places: 0.625 gives 625, a tie with even tens digit 2, so 0.62; 0.875 gives 875 with odd
		// 7, so 0.88; 0.1875 gives 187, so 0.19.
		long scale = 1;
		for(int x=0;x<=newScale;x++){
			scale=scale*10;
		}
		long value = (long) (scale * d);
		long prefix = (value / 10) * 10;
		int last = (int) (value % 10);
		long result = 0L;
		if (last > 5) {
			result = prefix + 10;
		} else if (last < 5) {
			result = prefix;
		} else {
			if ((int) (value % 100 / 10) % 2 == 0) {
				result = prefix;
			} else {
				result = prefix + 10;
			}
		}
		return result / (1.0 * scale);
	}
	
	/**
	 * Scales the per-unit award sums by 2 and by the multiple. For lotteryType 50 and 13 each step
	 * is rounded to 2 places, so a minimum of 0.3125 at multiple 3 gives 0.625 → 0.62, then 1.86.
	 * It also rewrites the price label.
	 */
	private void calAwardInterval(double maxvalue,double minvalue) {
		PalLog.d(TAG,"maxvalue:" + maxvalue + "------minvalue:" + minvalue);
		double minAward = minvalue * 1.0;
		double maxAward = maxvalue * 1.0;
		String betTime = editTou.getText().toString();
		int time = 1;
		if (!betTime.equals("")) {
			time = Integer.parseInt(betTime);
		}
		if (lotteryType==50 || lotteryType==13) {
			minAward = round(round(minAward*2,2)*time,2);
			maxAward = round(round(maxAward*2,2)*time,2);
		}else {
			minAward = minAward*2*time;
			maxAward = maxAward*2*time;
		}
		PalLog.d(TAG,"minAward:" + minAward + "maxAward:" + maxAward);
		showTotalPrice(allCount);
		showAwardInterval(minAward, maxAward);
	}
	
	/**
	 * Amounts under 1.33 show as 0, and for lotteryType 12 and 29 both ends are multiplied by
	 * 0.65. US symbols keep the formatted "." so parseDouble reads it on any device locale; the
	 * printed double drops trailing zeros, so 10 × 0.65 shows 6.5.
	 */
	private void showAwardInterval(double min,double max) {
		if (min < 1.33) {
			min = 0;
		}
		if (max < 1.33) {
			max = 0;
		}
		DecimalFormat df = new DecimalFormat("##.00", new DecimalFormatSymbols(Locale.US));
		double minTemp = 0, maxTemp = 0;
		if (lotteryType==12|| lotteryType==29) {
			minTemp = Double.parseDouble(df.format(min * 0.65));
			maxTemp = Double.parseDouble(df.format(max * 0.65));
		} else {
			minTemp = Double.parseDouble(df.format(min));
			maxTemp = Double.parseDouble(df.format(max));
		}
		awardInterval.setText("参考奖金:"+minTemp+"~"+maxTemp);
	}

	/**
	 * Labels clearanceBtn from the confirmed passes and lowers checkBoxSelChuan to the smallest
	 * element 0 among them. setChuanButtonName then relabels from chuanVec, and the award range is
	 * recomputed.
	 */
	private void showChuanEditView() {
		if (clearanceBtn != null) {
			if (chuanSelVec.size() > 0) {
				String showStr = "";
				for (int i = 0; i < chuanSelVec.size(); i++) {
					String[] strs = chuanSelVec.get(i);
					if (Boolean.valueOf(strs[3])) {
						if (showStr.length() > 2) {
							showStr = showStr + ",";
						}
						showStr = showStr + strs[1];

						if (checkBoxSelChuan > Integer.parseInt(strs[0])) {
							checkBoxSelChuan = Integer.parseInt(strs[0]);
						}
					}
					if (showStr.length() > 1)
						clearanceBtn.setText(showStr);
				}
				if (showStr.length() > 1) {
					clearanceBtn.setText(showStr);
				} else {
					clearanceBtn.setText(com.soldaro.pay.R.string.clearance_choice);
				}
			}
			
			setChuanButtonName();
		}
		PalLog.d(TAG,"show mMaxV:" + mMaxV + "----mMinV:" + mMinV);
		calAwardInterval(mMaxV,mMinV);
	}
	
	/**
	 * 根据选中的串设置过关方式的显示文字
	 */
	private void setChuanButtonName() {
		// Resets chuanTempSelVec to the passes whose element 3 is "true", in chuanVec order, and
		// joins their labels; when none is selected, the prompt spannable is shown.
		if (chuanVec.size() > 0) {
			//清空原有数据
			chuanTempSelVec.clear();
			String showStr = "";
			for (int i = 0; i < chuanVec.size(); i++) {
				String[] strs = chuanVec.get(i);
				if (Boolean.valueOf(strs[3])) {
					if (showStr.length() > 2) {
						showStr = showStr + ",";
					}
					showStr = showStr + chuanVec.get(i)[1];
					chuanTempSelVec.add(chuanVec.get(i));
				}
			}
			if (showStr.length() > 1)
				clearanceBtn.setText(showStr);
			else
				clearanceBtn.setText(spannable);
		} else {
			clearanceBtn.setText(spannable);
		}
	}
	
	/**
	 * 确定选择后的内容
	 */
	private void comfirmChuan() {
		// Vector.clone is shallow, so chuanSelVec holds the same pass arrays and sees later
		// changes to element 3.
		if (chuanVec.size() > 0) {
			chuanSelVec = ((Vector<String[]>) chuanTempSelVec.clone());
			PalLog.d(TAG, "chuanSelVec size:" + chuanSelVec.size());
		}
		showChuanEditView();
		
	}
	
	/**
	 * Clears every pass flag, both selection lists and all totals, reloads the passes and resyncs
	 * the bottom toggles; it does nothing before initView has set clearanceBtn. checkBoxSelChuan
	 * takes maxChuanNum from before the reload.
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
				maxChuanNum = chuanCaiPiaoUtil.getChuanData(lotteryType, playWayType, chuanVec, danVec, matchCount,danSpVec);
				dosetTbGuoguanfangshiVisible();
				dosetTbGuoguanfashiStatus();
			}
			showChuanEditView();
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	/**
	 * Every non-empty edit of the multiple is checked, then the award range and the price are
	 * redrawn from the field text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable et = editTou.getText();
		int length = et.length();
		String tou = et.toString();
		if (length >= 1) {
			checkMinNum(editTou, tou);
			calAwardInterval(mMaxV,mMinV);
		}
	}

	/**
	 * 检验输入的倍数是否合法
	 * 
	 * @param et
	 * @param tou
	 * @return
	 */
	private int checkMinNum(EditText et, String tou) {

		// Text that does not parse as an int, including values beyond int range, returns 0 and is
		// left unchanged. "0" is replaced by "1", and longer text under 10 such as "05" is
		// rewritten as "5". Each setText runs onTextChanged again, which settles once the text is
		// a single digit.
		int result = 1;
		try {
			result = Integer.parseInt(tou);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		try {
			if (result == 0) {
				et.setText("1");
				Toast.makeText(mContext, "最小输入是1", Toast.LENGTH_SHORT).show();
				result = 1;
			}
			if (tou.length() > 1) {
				if (result < 10) {
					et.setText(result + "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

 	/**
 	 * instance is nulled first, so the onResume that follows does not close this screen. Only
 	 * RESULT_OK reloads the picks from storage, rebuilds the match list, clears the passes and
 	 * checks the optimisation button again.
 	 */
 	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		instance = null;
			PalLog.d(TAG, "onActivityResult resultCode:" + resultCode);
			if(resultCode == RESULT_OK)
			{
				Bundle bundle = data.getExtras();
				if(mAdapter != null)
				{
					CaipiaoDao.getInstance().getBettingMatchList(this, mList, lotteryType, playWayType);
					countListView();
					initMatchList();
					resetChuan();
					mAdapter.notifyDataSetChanged();
					initViewJiangjinyouhua();
				}
			}
		
	}
 	
 	/**
 	 * View references for one list row; fields that are not looked up for the inflated layout stay
 	 * null, so each binder uses only the fields for its play type.
 	 */
 	class BetNumberHolder {
 		TextView marchNoTv;//序号
 		TextView hostTv;
 		TextView vsTv;
 		TextView guestTv;
 		TextView numTv;
 	
 		LinearLayout spf_layout;
 		ToggleButton[] togBtns_spf = new ToggleButton[3];
 	
 		LinearLayout sf_layout;
 		ToggleButton[] togBtns_sf = new ToggleButton[2];
 	
 		RelativeLayout other_layout;
 		TextView tvRangfen;
 	
 		ToggleButton danTogBtn;
 	
 		ToggleButton[] togBtns_ht = new ToggleButton[6];
 		TextView tvHtRangqiushu;
 		TextView[] tv_ht_weikaishou = new TextView[2];
 	
 	}
 	
 	private class BettingAdapter extends BaseAdapter {
 		List<JinCaiInfo> mList;
 		Context mContext;
 	
 		public BettingAdapter(Context mContext, List<JinCaiInfo> mList) {
 			this.mList = mList;
 			this.mContext = mContext;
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
 	
 		/**
 		 * The layout depends only on lotteryType and playWayType, which stay fixed for this
 		 * screen, so a recycled row always has the same layout and holder.
 		 */
 		@Override
 		public View getView(int position, View convertView, ViewGroup parent) {
 			BetNumberHolder holder;
 			View v = null;
 			if (convertView == null) {
 				holder = new BetNumberHolder();
 				if (lotteryType == 12 || lotteryType == 50) {
 					switch (playWayType) {
 					case 13:
 					case 52:
 					case 53:
 						//竞彩 胜平负
 						v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports_spf, parent, false);
 						break;
 					case 51:
 						v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports_ht, parent, false);
 						break;
 					default:
 						v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports, parent, false);
 						break;
 					}
 				}else if(lotteryType == 13){
 					switch (playWayType) {
 					case 14: {
 						v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports_lqsf, parent, false);
 						holder.tvRangfen = (TextView) v.findViewById(R.id.tv_rangfen);
 						holder.tvRangfen.setVisibility(View.GONE);
 						break;
 					}
 					case 15: {
 						v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports_lqsf, parent, false);
 						holder.tvRangfen = (TextView) v.findViewById(R.id.tv_rangfen);
 						break;
 					}
 					case 17: {
 						v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports_lqdxf, parent, false);
 						holder.tvRangfen = (TextView) v.findViewById(R.id.tv_rangfen);
 						break;
 					}
 					default:
 						v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports, parent, false);
 						break;
 					}
 				}else if (lotteryType == 29) {
 					v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports_lqsf, parent, false);
 					holder.tvRangfen = (TextView) v.findViewById(R.id.tv_rangfen);
 					holder.tvRangfen.setVisibility(View.GONE);	
 				} else if (lotteryType == 39) {
					v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports_lqsf, parent, false);
					holder.tvRangfen = (TextView) v.findViewById(R.id.tv_rangfen);
					holder.tvRangfen.setVisibility(View.GONE);	
 				} else {
 					v = (LinearLayout) LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.bet_ok_sports, parent, false);
 				}
 				holder.marchNoTv = (TextView) v.findViewById(R.id.match_no);
 				holder.hostTv = (TextView) v.findViewById(R.id.home_team_name);
 				holder.vsTv = (TextView) v.findViewById(R.id.concede_point);
 				holder.guestTv = (TextView) v.findViewById(R.id.road_team_name);
 				holder.numTv = (TextView) v.findViewById(R.id.numbers);
 	
 				holder.spf_layout = (LinearLayout) v.findViewById(R.id.spf_layout);
 				holder.sf_layout = (LinearLayout) v.findViewById(R.id.sf_layout);
 				holder.other_layout = (RelativeLayout) v.findViewById(R.id.other_layout);
 	
 				holder.togBtns_spf[0] = (ToggleButton) v.findViewById(qiu.niorgai.R.id.left);
 				holder.togBtns_spf[1] = (ToggleButton) v.findViewById(qiu.niorgai.R.id.middle);
 				holder.togBtns_spf[2] = (ToggleButton) v.findViewById(qiu.niorgai.R.id.right);
 	
 				holder.togBtns_sf[0] = (ToggleButton) v.findViewById(R.id.left_sf);
 				holder.togBtns_sf[1] = (ToggleButton) v.findViewById(R.id.right_sf);
 	
 				holder.danTogBtn = (ToggleButton) v.findViewById(R.id.dan);
 				// 胜平负玩法只显示胜平负布局
 				if ((lotteryType == 50 && (playWayType == 53 || playWayType == 52))
 						|| (lotteryType == 12 && playWayType == 13)) {
 					holder.spf_layout.setVisibility(View.VISIBLE);
 					holder.other_layout.setVisibility(View.GONE);
 					holder.sf_layout.setVisibility(View.GONE);
 				} else if ((lotteryType != 13 || playWayType == 16 || playWayType == 18)
 						&& lotteryType != 29 && lotteryType != 39) {
 					if (playWayType == 51){ // 半全场
    					holder.togBtns_ht[0] = (ToggleButton) v.findViewById(R.id.tb_ht_0);
    					holder.togBtns_ht[1] = (ToggleButton) v.findViewById(R.id.tb_ht_1);
    					holder.togBtns_ht[2] = (ToggleButton) v.findViewById(R.id.tb_ht_2);
    					holder.togBtns_ht[3] = (ToggleButton) v.findViewById(R.id.tb_ht_3);
    					holder.togBtns_ht[4] = (ToggleButton) v.findViewById(R.id.tb_ht_4);
    					holder.togBtns_ht[5] = (ToggleButton) v.findViewById(R.id.tb_ht_5);
    					holder.tvHtRangqiushu = (TextView) v.findViewById(R.id.tv_ht_rangqiushu);
    	
    					holder.tv_ht_weikaishou[0] = (TextView) v.findViewById(R.id.tv_ht_weikaishou_0);
    					holder.tv_ht_weikaishou[1] = (TextView) v.findViewById(R.id.tv_ht_weikaishou_1);
    				} else {
     					holder.spf_layout.setVisibility(View.GONE);
     					holder.other_layout.setVisibility(View.VISIBLE);
     					holder.sf_layout.setVisibility(View.GONE);
     				}

 				}
 				v.setTag(holder);
 			} else {
 				v = convertView;
 				holder = (BetNumberHolder) v.getTag();
 			}
 	
 			JinCaiInfo info = mList.get(position);
 			String str = "";
 			String matchKey = info.getMatchKey();
 			// The match number is the last three characters of the match key for lotteryType 13,
 			// 29, 39 and 50; otherwise it is the key as a number plus one, formatted by
 			// Constants.get3bitNumber.
 			switch (lotteryType) {
 			case 13:
 			case 29:
 			case 39:
 			case 50:
 				str = matchKey.substring(matchKey.length() - 3, matchKey.length());
 				break;
 			default:
 				int matchNo = Integer.parseInt(matchKey) + 1;
 				str = Constants.get3bitNumber(matchNo);
 				break;
 			}
 			holder.marchNoTv.setText(str);
 			String host = info.getHostName();
 			// Team names longer than four characters are cut to four.
 			if (host != null && host.length() > 4) {
 				host = host.substring(0, 4);
 			}
 			holder.hostTv.setText(host);
 			String guest = info.getGuestName();
 			if (guest != null && guest.length() > 4) {
 				guest = guest.substring(0, 4);
 			}
 			holder.guestTv.setText(guest);
 			// Chooses the binder: three-way combinations use initAdapter with spfStr, 29 uses
 			// dcsfStr, 39 uses initCJJCAdapter, 13 except play 16 uses sfStr, and playWayType 51
 			// uses initAdapterHt; any other case lists the saved picks as sorted text.
 			if ((lotteryType == 50 && (playWayType == 53 || playWayType == 52))
 					|| (lotteryType == 12 && playWayType == 13)) {
 				initAdapter(holder,holder.togBtns_spf, info, spfStr, JCZQ_SPF);
 			} else if (lotteryType == 29) {
 				initAdapter(holder,holder.togBtns_sf, info, dcsfStr, JCLQ_SF);
			} else if (lotteryType == 39) {
				initCJJCAdapter(holder,holder.togBtns_sf, info, cjjcStr, JCLQ_SF);
 			} else {
 				if (lotteryType == 13){
 					if (playWayType != 16) {
 						initAdapter(holder, holder.togBtns_sf, info, sfStr, JCLQ_SF);
 					} else {
 						Vector<String> checkedVec = info.getSaveMatchVec();
 						StringBuffer sb = new StringBuffer();
 						if (checkedVec != null) {
 							Object[] strs = checkedVec.toArray();
 							Arrays.sort(strs);
 							String emame = "  ";
 							if (playWayType == 54) {
 								emame = "   ";
 							}
 							for (int i = 0; i < strs.length; i++) {
 								sb.append(strs[i]);
 								sb.append(emame);
 							}
 							holder.numTv.setText(sb.toString());
 						}
 					}
 				} else {
 					if (playWayType == 51){ // 半全场
   						initAdapterHt(holder, holder.togBtns_ht, info, htStr, JCZQ_SPF);
   					} else {
   						Vector<String> checkedVec = info.getSaveMatchVec();
   						StringBuffer sb = new StringBuffer();
   						if (checkedVec != null) {
   							Object[] strs = checkedVec.toArray();
   							Arrays.sort(strs);
   							String emame = "  ";
   							if (playWayType == 54) {
   								emame = "   ";
   							}
   							for (int i = 0; i < strs.length; i++) {
   								sb.append(strs[i]);
   								sb.append(emame);
   							}
   							holder.numTv.setText(sb.toString());
   						}
   					}	
					
 				}
 			}
 			
 			// The dan toggle shows only for matches with a pick, and it is rebound with its
 			// listener off so that restoring its state is not taken as a user toggle.
 			if (info.getDanVisible()) {
 				holder.danTogBtn.setVisibility(View.VISIBLE);
 			} else {
 				holder.danTogBtn.setVisibility(View.GONE);
 			}
 	
 			holder.danTogBtn.setOnCheckedChangeListener(null);
 			holder.danTogBtn.setChecked(Boolean.valueOf(info.getDan()));
 			holder.danTogBtn.setId(DAN_INDEX);
 			holder.danTogBtn.setTag(info);
 			holder.danTogBtn.setOnCheckedChangeListener(ZCBetOkActivity.this);
 			// 设置阴影效果
 			Constants.setToggleBtnShadow(holder.danTogBtn);
 	
 			return v;
 		}
 	
 	}

	/**
	 * Footer row with the commission-terms link; a click reaches onClick, which opens the help
	 * page. The link text is coloured from its eighth character on.
	 */
	class Footer {
		public View footView;
		public LinearLayout bet_commit_view;

		public Footer() {
			footView = View.inflate(ZCBetOkActivity.this, com.soldaro.pay.R.layout.bet_ok_footer,null);
			bet_commit_view = (LinearLayout) footView.findViewById(R.id.bet_agree_commission_view);
			bet_commit_view.setOnClickListener(ZCBetOkActivity.this);
			TextView goucaixieyi = (TextView)footView.findViewById(R.id.goucaixieyi);
			SpannableStringBuilder ssb = new SpannableStringBuilder(ZCBetOkActivity.this.getResources().getString(com.soldaro.pay.R.string.i_read_and_agree_commission));
			ssb.setSpan(new ForegroundColorSpan(0xFFFF8000), 7, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			goucaixieyi.setText(ssb);
		}
	}

	/**
	 * true shows the reservation button in place of pay and group buy; false shows pay and hides
	 * the reservation button, leaving group buy as it is.
	 */
	private void controlBuy(boolean is) {
		if (is) {
			this.yytz.setVisibility(View.VISIBLE);
			this.clearBtn.setVisibility(View.GONE);
			this.payBtn.setVisibility(View.GONE);
		} else {
			this.yytz.setVisibility(View.GONE);
			this.payBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reservation button, hidden until getYYTZHandler gets mode "2"; its click bets through
	 * payBtn.
	 */
	private Button yytz;
	
	/**
	 * On responseCode 0 the reply is parsed into yytz2; mode "1" keeps the pay button, "2" shows
	 * the reservation button, and any other mode changes nothing. Errors are ignored.
	 */
	TransactionHandler getYYTZHandler = new TransactionHandler() {
		
		@Override
		public void handleMessage(int requestType, int serial, int responseCode, Object data) {
			if (responseCode == 0) {
				Gson gson = new Gson();
				yytz2 = gson.fromJson(data.toString(), YYTZ.class);
				if (yytz2.getBetBtnMode().equals("1")) {
					controlBuy(false);
				} else if (yytz2.getBetBtnMode().equals("2")) {
					controlBuy(true);
				}
			}
		}
		
		@Override
		public void handleError(int requestType, int serial, int responseCode, Object data) {
		
		}
	};
}
