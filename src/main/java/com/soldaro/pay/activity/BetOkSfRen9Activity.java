/*
 * Confirms a 14-match bet before it is paid or offered as a group buy. Each match is shown with
 * win, draw and loss toggles, and the user can change picks, dan flags and the multiplier while
 * the bet count and price stay in step. Picks live in infoSfRen9Array, filled from the launching
 * intent; the list adapter, the toggle listener, showTotalPrice and both order builders all read
 * and write that same array. Paying or group buying turns the array into a pick string, recounts
 * dan flags and hands an order string to a web view or to the group-buy screen. A server setting
 * fetched at start decides whether the pay button or a reservation button is shown.
 */
package com.soldaro.pay.activity;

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

import com.google.gson.Gson;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.YYTZ;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.PeriodInfo;
import com.soldaro.newlottery.serializable.SfRen9Info;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.SerectSelectUtils;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.jklottery.QRCodeConfirmActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.SegmentControl;
import com.soldaro.system.SysTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher for both number fields and as the checked-change listener for every
 * toggle in the list, so onTextChanged and onCheckedChanged both funnel into showTotalPrice.
 */
@SuppressWarnings("deprecation")
public class BetOkSfRen9Activity extends BaseActivity implements TextWatcher,CompoundButton.OnCheckedChangeListener{

	private static final String TAG = "BetOkActivity";
	
	private LinearLayout setting_1;
	private LinearLayout append_panel;
	/**
	 * Number of periods to chase; while focused, its edits are clamped to maxChase and decide
	 * whether the bet-settings panel shows.
	 */
	private EditText editZui;
	/**
	 * Bet multiplier; empty text counts as 1 in showTotalPrice, pay, heMai and the plus/minus
	 * buttons.
	 */
	private EditText editTou;
	private Button yytz;
	/**
	 * Reservation settings parsed from the server reply; stays null until getYYTZHandler succeeds,
	 * so the yytz click checks it first.
	 */
	private YYTZ yytz2;
	
	private Context mContext;
	
	/**
	 * Set only by the add-more action just before the match picker starts, so the next confirm
	 * screen can finish this one from its onResume.
	 */
	public static BetOkSfRen9Activity instance = null;
	
	private Button addZxBtn;
	private Button payBtn;
	private Button bt_hemai;
	private ImageView ivTouzhubeishuJia;
	private ImageView ivTouzhubeishuJian;
	private ImageView clearBtn;
	private BettingAdapter mAdapter;
	private PeriodInfo mPeriodInfo;
	private LinearLayout follow_panel;
	private LinearLayout append_stop_zui;
	private Footer list_footer;
	private String lotteryName;
	private int lotteryType;
	private int playWayType;
	private String periodNumber;
	private String playWayName;
	private BetItem mBetItem;
	/**
	 * Segment index chosen in the title bar; doBet and doBetNew pass it to
	 * SerectSelectUtils.addSecretType, and heMai sends it multiplied by 3.
	 */
	private int selectIndex;
	HashMap<Integer, java.util.Vector<String>> map = new HashMap<Integer, java.util.Vector<String>>();
	/**
	 * One entry per match, indexed by list position; each holds the picked outcome codes and the
	 * dan flag that every count and order step reads.
	 */
	private SfRen9Info[] infoSfRen9Array = new SfRen9Info[14];
	private TextView tvZhu;
	private TextView tvYuan;
	private int periodId;
	private ListView mListView;
	private int mListItemHeight = 87;
	private double deviceDensity = 0;
	private boolean isAddZero = false;
	private boolean isToBet = false;
	private String appStr = "";
	/**
	 * Upper bound for the chase field, enforced by checkMaxNum once the field reaches three
	 * digits.
	 */
	private int maxChase = 154;
	private int mChaseNum = 0;
	private int danCount = 0;
	/**
	 * Current bet count, rewritten by every showTotalPrice call; pay refuses to continue while it
	 * is 0 or less.
	 */
	private int count;
	/**
	 * Price of one bet: 2, or 3 when dealDltZuiTou turns the extra option on.
	 */
	private int single_price = 2;
	private boolean isSelectZuiTou = false;

	
	public static final String FINISH = "FINISH";
	public static final String SAVE_NUM = "SAVE_NUM";
	/**
	* @return boolean
	* 若存在已保存的实例，删除其投注缓存数据并关闭它。
	*/
	public static boolean clearInstance(){
		if(instance!=null){
			// Reads lotteryType and mBetItem off the saved screen, so the instance must be a
			// screen whose initData has already run.
			CaipiaoDao.getInstance().deleteBettingMatchByType(
					BetOkSfRen9Activity.instance,
					BetOkSfRen9Activity.instance.lotteryType,
					BetOkSfRen9Activity.instance.mBetItem.getPlayWayType());
			instance.finish();
			// Clearing the reference makes a second call return false instead of finishing the
			// same screen twice.
			instance = null;
			
			return true;
		}else{
			return false;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_confirm_sfren9_activity);
		mContext = BetOkSfRen9Activity.this;
		// initData must come first because initView uses lotteryName and lotteryType;
		// showTotalPrice needs the views from initView; initYYTZ runs last because its reply
		// toggles buttons that initView created.
		initData();
		initView();
		showTotalPrice();
		initYYTZ();
	}
	
	private void initYYTZ(){
		// Asks the service for the reservation settings of this lottery; the reply arrives later
		// in getYYTZHandler.
		getService().doGetYYTZ(getYYTZHandler, BetItem.getTypeNameByType(lotteryType),LotteryApplication.getInstace().getCookieSecondTime());
	}
	TransactionHandler getYYTZHandler = new TransactionHandler() {
		
		@Override
		public void handleMessage(int transId, int actionId, int state, Object arg3) {
			// State 0 means success, with arg3 holding the JSON text that Gson maps onto YYTZ.
			if(state == 0){
				Gson gson = new Gson();
				yytz2 = gson.fromJson(arg3.toString(), YYTZ.class);
				// Mode "1" keeps the normal pay button, mode "2" swaps in the reservation button;
				// any other value leaves the buttons as initView set them.
				if(yytz2.getBetBtnMode().equals("1")){
					controlBuy(false);
				}else if(yytz2.getBetBtnMode().equals("2")){
					controlBuy(true);
				}
			}
		}
		
		@Override
		public void handleError(int transId, int actionId, int state, Object arg3) {
			
		}
	};
	
	/**
	 * Orange colour in ARGB form, shared by every outcome toggle label.
	 */
	private ForegroundColorSpan colorSpanYellow = new ForegroundColorSpan(0xFFFF8000);
	private void setToggleBtnText(ToggleButton toggleBtn,String str){ 
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		// Colours from index 2 to the end, which skips the outcome character and its newline; for
		// "胜\n2.35" only "2.35" turns orange, and only in the unchecked text.
		ssb.setSpan(colorSpanYellow, 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		toggleBtn.setText(ssb);
		toggleBtn.setTextOff(ssb);
		toggleBtn.setTextOn(str);
		
	}
	private void initData(){
		// All inputs come from the launching intent; missing ints fall back to -1, and danCount to
		// 0.
		isToBet = getIntent().getBooleanExtra("to_bet", false);
		playWayType = getIntent().getIntExtra("playway_type", -1);
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		periodId = getIntent().getIntExtra("periodId", -1);
		danCount = getIntent().getIntExtra("danCount", 0);
		isAddZero = BetItem.getNeedAddZeroByType(lotteryType);
		
		mBetItem = new BetItem(BetOkSfRen9Activity.this, lotteryType, playWayType);
        playWayName = mBetItem.getPlayWayName();
        lotteryName = BetItem.getLotteryNameByType(lotteryType);
        
        
        // Reads keys infoSfRen9_0 to infoSfRen9_13; every later step dereferences each slot, so
        // the launching intent must carry all 14 keys.
        for(int i = 0;i<infoSfRen9Array.length;i++){
            infoSfRen9Array[i] = (SfRen9Info) getIntent().getExtras().getSerializable("infoSfRen9_"+i);
        }
        
        // With to_bet set, the period is fetched asynchronously and mPeriodInfo stays null until
        // the reply; otherwise it comes straight from the intent.
        if (isToBet) {
			getService().doGetPeriodNumber(getPeriodHandler, lotteryType);
		} else {
			mPeriodInfo = (PeriodInfo) getIntent().getSerializableExtra("periodinfo");
		}
        
		
	}
	TransactionHandler getPeriodHandler = new TransactionHandler() {

		@Override
		public void handleMessage(int transId, int actionId, int result, Object data) {
			// On success, parses the period reply and stamps it with the local time of arrival.
			if (result == 0) {
				mPeriodInfo = PeriodInfo.getPeriodInfo(lotteryType,data.toString());
				mPeriodInfo.setCurTime(System.currentTimeMillis());

			}
		}

		@Override
		public void handleError(int transId, int actionId, int result, Object data) {
		}
	};

	@Override
	protected void onResume() {
		// clearInstance finishes an older screen left by the add-more action, never this one.
		if(mAdapter!=null)
			mAdapter.getCursor().requery();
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
		// changeCursor(null) closes the adapter's current cursor before the activity goes away.
		if (mAdapter != null) {
			mAdapter.changeCursor(null);
		}
		super.onDestroy();
	}
	
	private void initView() {

		SegmentControl titleRightSegmentControl = getTitleRightSegmentControlShow();
		titleRightSegmentControl.setVisibility(View.VISIBLE);
		titleRightSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener(){
			@Override
			public void onSegmentControlClick(int index) {
				// Only stored here; it takes effect when an order is built.
				selectIndex = index;
			}
		});
		// Built before the list so that its view can be added as the list footer.
		list_footer = new Footer();
		addZxBtn = (Button) findViewById(com.telsaren.lottery.R.id.add_bet);
		addZxBtn.setOnClickListener(this);

		bt_hemai = (Button) findViewById(com.telsaren.lottery.R.id.hemai);
		bt_hemai.setOnClickListener(this);
		bt_hemai.setVisibility(View.VISIBLE);
		clearBtn = (ImageView) findViewById(com.telsaren.lottery.R.id.clear);
		ivTouzhubeishuJia = (ImageView) findViewById(com.telsaren.lottery.R.id.touzhubeishuJia);
		ivTouzhubeishuJian = (ImageView) findViewById(com.telsaren.lottery.R.id.touzhubeishuJian);
		ivTouzhubeishuJia.setOnClickListener(this);
		ivTouzhubeishuJian.setOnClickListener(this);

		tvZhu = (TextView) findViewById(com.telsaren.lottery.R.id.tv_zhu);
		tvYuan = (TextView) findViewById(com.telsaren.lottery.R.id.tv_yuan);

		payBtn = (Button) findViewById(com.telsaren.lottery.R.id.pay);
		payBtn.setOnClickListener(this);

        yytz = (Button) findViewById(com.telsaren.lottery.R.id.yytz);
		// Hidden until the reservation settings ask for it through controlBuy.
		yytz.setVisibility(View.GONE);
		yytz.setOnClickListener(this);

		clearBtn.setOnClickListener(this);



		editZui = (EditText) findViewById(com.telsaren.lottery.R.id.follow_periods);
		// Leaving the field empty makes the focus change refill it with "1", which also fires
		// onTextChanged.
		editZui.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (editZui.getText().toString().length() <= 0) {
					editZui.setText("1");
				}
			}
		});
		editTou = (EditText) findViewById(com.telsaren.lottery.R.id.bet_times);
		editTou.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (editTou.getText().toString().length() <= 0) {
					editTou.setText("1");
				}
			}
		});
		//追号输入
		editZui.addTextChangedListener(this);
		// Both fields share this activity as their watcher; onTextChanged tells them apart by
		// focus.
		editTou.addTextChangedListener(this);

		setTitleLeftButtonVisibility(true);
		setCenterTitle(lotteryName);
		
		mListView = (ListView) findViewById(com.telsaren.lottery.R.id.betting_list);
		// Adds the footer as not selectable, so taps on it do not act as list item clicks.
		mListView.addFooterView(list_footer.footView, null, false);
		// Rows are counted from the DAO cursor for this lottery type, while their content comes
		// from infoSfRen9Array by position.
		mAdapter = new BettingAdapter(this, CaipiaoDao.getInstance().queryCursorByType(BetOkSfRen9Activity.this,lotteryType));
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * Switches the per-bet price between 3 and 2, then redraws the list and recomputes the total.
	 */
	protected void dealDltZuiTou(boolean isSelectZuiTou2) {
        this.isSelectZuiTou = isSelectZuiTou2;
        if(isSelectZuiTou2){
            single_price = 3;
        }else{
            single_price = 2;
        }
		mAdapter.notifyDataSetChanged();
        showTotalPrice();
		
	}
	
	/**
	 * Makes the list as tall as all its rows so that it can sit inside a scrolling parent; the
	 * display density is read only on the first call.
	 */
	private void countListView(){
		if(deviceDensity==0){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			deviceDensity = dm.density;
			PalLog.d(TAG, "deviceDensity:"+deviceDensity);
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) { // mAdapter.getCount()返回数据项的数目
			View listItem = mAdapter.getView(i, null, mListView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			int height = listItem.getMeasuredHeight();
			totalHeight += height; // 统计所有子项的总高度
			PalLog.d(TAG, "listItem height:"+height);
			
		}
		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		// Item heights plus one divider between each pair of rows; for three 100px rows with 2px
		// dividers the height is 300 + 2 × 2 = 304.
		params.height = totalHeight + (mListView.getDividerHeight() * (mAdapter.getCount() - 1));
		PalLog.d(TAG, "listItem divider height:"+mListView.getDividerHeight());
		// params.height最后得到整个ListView完整显示需要的高度
		PalLog.d(TAG, "listItem divider height:"+mListView.getDividerHeight());
		mListView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.left_button:
			// With cached rows the user must confirm deleting them; with none the screen just
			// closes.
			if (mAdapter.getCursor().getCount() > 0) {
				creatDeleteAllDialog();
			} else {
                this.finish();
            }
			break;
		case com.telsaren.lottery.R.id.add_bet: {// 继续追加
			// Opens the match picker with the current picks and marks this screen as the one a
			// later confirm screen should finish.
			Intent intent = new Intent(BetOkSfRen9Activity.this, BetMatchTwoActivity.class);
        	intent.putExtra("lottery_type", lotteryType);
        	intent.putExtra("playway_type", mBetItem.getPlayWayType());
        	intent.putExtra("isFinish",true);
        	for(int i = 0;i<infoSfRen9Array.length;i++){
        		intent.putExtra("infoSfRen9_"+i, infoSfRen9Array[i]);
        	}
        	instance = this;
        	startActivity(intent);
		}
			break;
		case com.telsaren.lottery.R.id.pay:// 支付
			// Covers every case where some match has no pick, since showTotalPrice then leaves
			// count at 0.
			if (count <= 0) {
				Toast.makeText(BetOkSfRen9Activity.this, "尚未成为一注", Toast.LENGTH_SHORT).show();
				return;
			}
            // Continues only when checkToLogin returns true.
            if (checkToLogin()) {
                int touzhuShu = editTou.getText().toString().equals("") ? 1 : Integer
                        .valueOf(editTou.getText().toString());
                StringBuilder number = new StringBuilder();

                // Builds the pick string: picks within a match are joined by "|", matches by "+",
                // and an unpicked match becomes "-"; for example "3|1+0+3+…" over all 14 matches.
                if(lotteryType!=14){
                	for(int i = 0;i<infoSfRen9Array.length;i++){
            			java.util.Vector<String> votr = infoSfRen9Array[i].getSaveMatchVec();
            			if(votr!=null && votr.size()>0){
            				for(int k = 0;k<votr.size();k++){
                				number.append(votr.elementAt(k));
                				if(k!=votr.size()-1){
                					number.append("|");
                				}
                			}
            				
            			}else{
            				number.append("-");
            			}
            			if(i!=infoSfRen9Array.length-1){
            				number.append("+");
            			}
                	}
                }else{
                	// Type 14 uses ALG's own encoding, which takes the dan flags into account.
                	number = ALG.getRen9SaveNumber(infoSfRen9Array);
                }

                // Recounts dan flags from the array so the order does not use the value passed in
                // the intent.
                jisuanDan();
                // Wraps a single LotteryInfo into the post data with the multiplier, period id,
                // "SELF" mode, lottery code and dan count.
                String saveOrder = SfRen9Info.getSfRen9PostData(
                    getBettingNumListSfRen9(this, mBetItem.getPlayWayType(), "普通投注", lotteryType, lotteryName,
                            "", number.toString(), count), touzhuShu, periodId, "SELF",BetItem.getTypeNameByType(lotteryType),danCount);

                doBet(lotteryType, saveOrder);
            }
			break;
		case com.telsaren.lottery.R.id.touzhubeishuJia:
			touzhubeishuJiaJian1(true);
			break;
		case com.telsaren.lottery.R.id.touzhubeishuJian:
			touzhubeishuJiaJian1(false);
			break;
		case com.telsaren.lottery.R.id.clear: // 清空投注
			// Clearing is offered only while cached rows exist.
			if (mAdapter.getCursor().getCount() > 0) {
				createClearDialog();
			}
			break;
		case com.telsaren.lottery.R.id.bet_agree_commission_view: // 佣金说明
			gotoHelp();
			break;
		case com.telsaren.lottery.R.id.yytz:
		    // When the settings ask for a warning, the user confirms first; either way the pay
		    // click handler does the actual work.
		    if(yytz2!=null && yytz2.getNeedShowAlert().equals("1")){
                DialogUtil.createDialog(mContext,
                        0, "",
                        "投注金额大于"+yytz2.getAlertMoney()+"元，预约成功几率较高哦", "继续投注",
                        "重新设置", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                payBtn.performClick();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
		    } else {
		        payBtn.performClick();
		    }

			break;
		case com.telsaren.lottery.R.id.hemai:
			heMai();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Counts the matches flagged as dan into the danCount field used by both order builders.
	 */
	private void jisuanDan(){
		//计算胆
		danCount = 0;
		for(int i = 0;i<infoSfRen9Array.length;i++){
            if(infoSfRen9Array[i].isDan()){
                danCount++;
            }
    	}
	}

	/**
	 * Adds the secret type and passes the order to the QR-code confirm screen.
	 */
	public void doBetNew(String saveOrder){
		Intent intent = new Intent(mContext,QRCodeConfirmActivity.class);
		saveOrder = SerectSelectUtils.addSecretType(saveOrder,selectIndex);
		intent.putExtra("BET_POSTSTR",saveOrder);
		intent.putExtra("lottery_type", lotteryType);
		startActivity(intent);

	}

    private void touzhubeishuJiaJian1(boolean isJia) {
        String touzhuText = editTou.getText().toString();
        // Empty text counts as 1; decreasing never goes below 1, and setText then refreshes the
        // total through the text watcher.
        int beishuP = touzhuText.equals("") ? 1 : Integer.parseInt(touzhuText);
        if (isJia) {
            beishuP = beishuP + 1;
        } else {
            beishuP = beishuP - 1;
            if (beishuP < 1) {
				beishuP = 1;
            }
        }
		editTou.setText("" + beishuP);
	}

	/**
	 * Users whose zflag is "1" get a web view intent built from CaipiaoProtocal; everyone else
	 * posts the order to the proxy page.
	 */
	private void doBet(int lotteryType, String saveOrder) {
		String zflag = getApp().getUserInfo().getZflag();
		if (!TextUtils.isEmpty(zflag) && zflag.equals("1")) {
			CaipiaoProtocal protocal = CaipiaoProtocal.getInstance(this);
			startActivity(WorldClubWebView.getIntentToWorldClubWebView(this, protocal.getSaveDan(lotteryType, saveOrder, false)));

		} else {
			// Tags the order with the segment choice, then sends it as a POST marked as a self
			// bet.
			saveOrder = SerectSelectUtils.addSecretType(saveOrder,selectIndex);
			Intent intent = WorldClubWebView
					.getIntentToWorldClubWebViewNew(this, SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp");
			intent.putExtra("BET_POSTSTR",saveOrder);
			intent.putExtra("lottery_type", lotteryType);
			intent.putExtra("BET_TYPE_GET_POST","bet_type_post");
            intent.putExtra("BET_TYPE","BET_BY_SELF");
			startActivity(intent);

		}
	}

    /**
	 * 构造单笔注单的投注信息列表
	 * 
	 * @return 只含一条投注信息的列表
	 */
	public List<LotteryInfo> getBettingNumListSfRen9(Context context, int playWayType, String localName,
			int LOTTERY_TYPE, String lotteryName, String lotteryDate, String lotteryNum,
			int betCount) {

		// Always holds exactly one entry: callers pass "" as the date and the pick string as the
		// save number.
		List<LotteryInfo> list = new ArrayList<LotteryInfo>();
		{
			LotteryInfo tempLotteryInfo = new LotteryInfo();
			tempLotteryInfo.setPlayWayType(playWayType);
			tempLotteryInfo.setlotteryNo(lotteryDate);
			tempLotteryInfo.setBetCount(betCount);
			tempLotteryInfo.setPlayWayName(localName);
			tempLotteryInfo.setLotteryName(lotteryName);
			tempLotteryInfo.setlotteryType(LOTTERY_TYPE);
			tempLotteryInfo.setSaveNo(lotteryNum);
			list.add(tempLotteryInfo);
		}
		return list;
	}

	/**
	 * Reads createForm.schemeCost from the JSON; any parse error is logged and gives 0.
	 */
	private double parseSchemeCost(String data) {
		double cost = 0;
		JSONObject jobject;
		try {
			jobject = new JSONObject(data);
			JSONObject form = jobject.getJSONObject("createForm");
			cost = form.getDouble("schemeCost");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cost;
	}

	/**
	 * Opens the commission help page in a web view; this is reached from the footer view.
	 */
	public void gotoHelp() {
		PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);
		String title = getString(R.string.commission);
		String url = SysTools.getHostUrl() + "/m/noticeHyc.jsp";
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.setClass(this, HelpWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the same order as pay but in "TOGETHER" mode, and opens the group-buy screen instead
	 * of paying.
	 */
	private void heMai() {
        int lotteryCountTemp;
        lotteryCountTemp = this.count;
        int beishu_heMai = editTou.getText().toString().equals("") ? 1 :Integer.valueOf(editTou.getText().toString());
        // Requires a total of at least 2; with one bet at price 2 and multiplier 1 the product is
        // exactly 2, which passes.
        if (lotteryCountTemp * beishu_heMai * single_price >= 2) {
        	StringBuilder number = new StringBuilder();
	    	
	    	if(lotteryType!=14){
	        	for(int i = 0;i<infoSfRen9Array.length;i++){
	    			java.util.Vector<String> votr = infoSfRen9Array[i].getSaveMatchVec();
	    			if(votr!=null && votr.size()>0){
	    				for(int k = 0;k<votr.size();k++){
	        				number.append(votr.elementAt(k));
	        				if(k!=votr.size()-1){
	        					number.append("|");
	        				}
	        			}
	    				
	    			}else{
	    				number.append("-");
	    			}
	    			if(i!=infoSfRen9Array.length-1){
	    				number.append("+");
	    			}
	        	}
	        }else{
	        	number = ALG.getRen9SaveNumber(infoSfRen9Array);
	        }
	    	
	    	jisuanDan();
	    	String saveOrder = SfRen9Info.getSfRen9PostData(getBettingNumListSfRen9(this,
                    mBetItem.getPlayWayType(), "普通投注", lotteryType,lotteryName,"",number.toString(),lotteryCountTemp),
                    beishu_heMai, periodId,"TOGETHER",BetItem.getTypeNameByType(lotteryType),danCount);

			Intent intent = new Intent(BetOkSfRen9Activity.this, CreateGroupBuyActivity.class);
			intent.putExtra("TOGETHER", saveOrder);
        	intent.putExtra("lottery_type", lotteryType);
			// The segment index goes out multiplied by 3 under a separate key.
			intent.putExtra("bet_type_serect", selectIndex *3);
            // The period number is sent only once mPeriodInfo exists, which can lag when it is
            // fetched asynchronously.
            if(mPeriodInfo!=null)
                intent.putExtra("PeriodNumber", mPeriodInfo.getperiodNumber());
        	startActivity(intent);
		} else {
			Toast.makeText(BetOkSfRen9Activity.this, "合单金额不能少于8元", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Splits a millisecond span into hours, minutes and seconds and adds them to d in place; the
	 * text form is only logged.
	 */
	public void formatLongToTimeStr(long time,Date d) {  
        int hour = 0;  
        int minute = 0;  
        int second = 0;  
        // For 3,725,000 ms this gives 3725 s, then 62 min 5 s, then 1 h 2 min 5 s.
        second = (int) time / 1000;  
        if (second > 60) {  
            minute = second / 60;         
            second = second % 60;       
        }  
        if (minute > 60) {  
            hour = minute / 60;         
            minute = minute % 60;  
        }  
        String str = hour+"小时"+minute+"分钟"+second+"秒";
        PalLog.d(TAG, "sum_time:"+str);
       
        // java.util.Date setters are lenient, so hours past 23 roll into the next day.
        d.setHours(d.getHours()+hour);
        
        // Adds seconds with a manual carry: 50 s plus 15 s gives one extra minute and 5 s.
        if((d.getSeconds()+second)>59){
        	d.setMinutes(d.getMinutes()+1);
        	d.setSeconds((d.getSeconds()+second)%60);
        }else{
        	d.setSeconds(d.getSeconds()+second);
        }
        
        if((d.getMinutes()+minute)>59){
        	d.setHours(d.getHours()+1);
        	d.setMinutes((d.getMinutes()+minute)%60);
        }else{
        	d.setMinutes(d.getMinutes()+minute);
        }
        
    } 
	
	/**
	 * Save keeps the cached rows and closes; the other choice deletes this lottery's rows first.
	 */
	private void createExitDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.cache_bet_warning))
				.setPositiveButton(R.string.madelist_save, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				})
				.setNegativeButton(R.string.exit_without_saved, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes before finish so the cache is gone by the time the screen
						// closes.
						CaipiaoDao.getInstance().deleteBettingNumByType(BetOkSfRen9Activity.this, lotteryType);
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	/**
	 * Confirming removes every cached row for this lottery type and closes the screen.
	 */
	private void creatDeleteAllDialog() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.exit_bet_hint))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CaipiaoDao.getInstance().deleteBettingNumByType(BetOkSfRen9Activity.this, lotteryType);
						dialog.dismiss();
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

    /**
     * Removes one cached row by id, then requeries so the list and total reflect it.
     */
    private void createDeleteOneDialog(final int _id) {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.warning_del_number))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						CaipiaoDao.getInstance().deleteSingleBettingNum(BetOkSfRen9Activity.this,
								_id);
						// Requery must come before showTotalPrice so the list matches the data.
						mAdapter.getCursor().requery();
						showTotalPrice();
					}

				})
				.setNegativeButton(R.string.mls_status_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public void showHemaiDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(null);
		builder.setMessage(getString(R.string.groupbuy_follows_warning))
		.setPositiveButton(
				R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						dialog.dismiss();
						heMai();
						// Focus is requested first because onTextChanged only handles the chase
						// field while it is focused, so setting "1" also hides the settings panel.
						editZui.requestFocus();
						editZui.setText("1");

					}
				})
		.setNegativeButton(
				R.string.mls_status_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * Asks before wiping every pick; the cached rows are left alone.
	 */
	private void createClearDialog() {
		new AlertDialog.Builder(this).setMessage(getString(R.string.clear_hint_content))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						clearTouzhu();

					}
				})
				.setNegativeButton(R.string.mls_status_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * Clears picks and dan flags in memory only; for types other than 14 the count then drops to
	 * 0.
	 */
	protected void clearTouzhu() {
		for(int i = 0;i<infoSfRen9Array.length;i++){
			infoSfRen9Array[i].getSaveMatchVec().clear();
			infoSfRen9Array[i].setDan(false);
    	}
		mAdapter.notifyDataSetChanged();
		showTotalPrice();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mAdapter.getCursor().getCount() > 0) {
                // Types 14 and 15 only offer to delete everything. Other types may keep their
                // cache. The dialog consumes the key.
                if (lotteryType==15 || lotteryType==14) {
                    creatDeleteAllDialog();
                }else{
                	createExitDialog();
                }
                return true;
            }
        }
        // Without cached rows, back falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Edits made by setText inside this method fire it again with the corrected text.
		if (editZui.isFocused()) {
			Editable editable = editZui.getText();
			int len = editable.length();
			String str = editable.toString();
			if (len >= 1) {
				// Clamping is checked only at exactly three digits; "200" becomes "154".
				if (len == 3) {// 数值为3 位时的处理
					checkMaxNum(editZui, str);
				}
				Integer num = Integer.parseInt(str);
				if (num != null) {
					if (num > 1) {
						showBetSetingPanel();
					} else {
						dismissBetSettingPanel();
					}
				}
				// The corrected chase count is kept in mChaseNum; "0" becomes 1.
				mChaseNum = checkMinNum(editZui, str);
			} else {
				ToastManager.showShortToast(BetOkSfRen9Activity.this, "至少投一期");
				dismissBetSettingPanel();
			}
		} else if (editTou.isFocused()) {
			Editable editable = editTou.getText();
			int len = editable.length();
			String str = editable.toString();
			if (len >= 1) {
				// Only the minimum rule applies to the multiplier; there is no upper clamp here.
				checkMinNum(editTou, str);
			} else {
				ToastManager.showShortToast(BetOkSfRen9Activity.this, "至少投一倍");
			}
		}
		// Runs after every edit, including edits to unfocused fields, so the total always follows
		// the text.
		showTotalPrice();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	// 输入无法解析时返回0，输入为0时改为1
	private int checkMinNum(EditText edit, String str) {
		int minNum;
		try {
			minNum = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		try {
			if (minNum == 0) {
				minNum = 1;
				edit.setText("1");
				Toast.makeText(mContext, "最小输入是1", Toast.LENGTH_SHORT).show();
			}
			// Strips leading zeros from single-digit values: "07" is rewritten as "7".
			if (str.length() > 1 && minNum < 10) {
				edit.setText("" + minNum);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return minNum;
	}

	/**
	 * Caps the value at maxChase and rewrites the field; non-numeric text is logged and gives 0.
	 */
	private int checkMaxNum(EditText editZui, String str) {
		int zuiCount = 0;
		try {
			zuiCount = Integer.parseInt(str);
			if (zuiCount > maxChase) {
				zuiCount = maxChase;
				editZui.setText("" + maxChase);
				Toast.makeText(mContext, "可输入最大值是" + maxChase, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zuiCount;
	}

	/**
	 * Recomputes count and the price shown; it must run after any change to picks, price or
	 * multiplier.
	 */
	private void showTotalPrice() {
		if(lotteryType!=14){
		// For types other than 14, the count is the product of each match's pick count, for
		// example 2 × 2 × 1 … = 4; any unpicked match makes it 0, and the loop stops early.
		count = 1;
        for(int i = 0;i<infoSfRen9Array.length;i++){
            count *= infoSfRen9Array[i].getSaveMatchVec().size();
        	if(count==0)
        		break;
    	}
		}else{
			// Type 14 delegates counting to ALG, which works with fewer than 14 picked matches.
			count = ALG.getRen9BetCount(infoSfRen9Array);
		}

        int touBeiShu = 1;
        String str = editTou.getText().toString();
        if (!str.equals("")) {

            touBeiShu = Integer.parseInt(str);
        }

        // For example, a count of 4, multiplier 3 and price 2 show 24.
        int totalPrice = single_price*count*touBeiShu;

		tvZhu.setText("" + count);
		tvYuan.setText("" + totalPrice);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PalLog.d(TAG, "onActivityResult resultCode:" + resultCode);
		// Only a successful result refreshes the list from the cursor.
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

	private void showBetSetingPanel() {// 投注设置界面
		// Returns early while any of the three panel views is null.
		if (setting_1 == null || append_panel == null || append_stop_zui == null) {
			return;
		}
		setting_1.setVisibility(View.VISIBLE);
		append_panel.setVisibility(View.INVISIBLE);
		append_stop_zui.setVisibility(View.VISIBLE);
		// Only type 1 shows the append panel; other types keep it invisible.
		if (lotteryType == 1) {
			append_panel.setVisibility(View.VISIBLE);
		}
	}

	private void dismissBetSettingPanel() {// 隐藏投注设置
		// Type 1 keeps the settings panel shown even when the chase field drops back to 1.
		if (lotteryType == 1) {
			showBetSetingPanel();
		} else if (setting_1 != null) {
			setting_1.setVisibility(View.GONE);
		}
	}

	/**
	 * Footer holding the commission link; its click goes through the activity's onClick into
	 * gotoHelp.
	 */
	class Footer {
		public View footView;
		public LinearLayout bet_commit_view;

		public Footer(){
			footView = View.inflate(BetOkSfRen9Activity.this,
					R.layout.bet_ok_footer, null);
			bet_commit_view = (LinearLayout)footView.findViewById(com.telsaren.lottery.R.id.bet_agree_commission_view);
			bet_commit_view.setOnClickListener(BetOkSfRen9Activity.this);
			
		}
	}

	/**
	 * Caches the views of one match row; spf holds the win, draw and loss toggles in that order.
	 */
	class SfRen9Holder {
		TextView matchNo;
		TextView homeTeamName;
		TextView roadTeamName;
		ToggleButton danBtn;
		ToggleButton[] spf = new ToggleButton[3];
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Untagged buttons are ignored; the tag is either "dan" or an outcome code, and getId
		// holds the match index set in bindView.
		String tag = (String) buttonView.getTag();
		if (tag == null) {
			return;
		}
		// A dan flag needs at least one pick on its match, and at most 8 matches may carry one.
		if("dan".equals(tag)){
			if (isChecked) {
				if(infoSfRen9Array[buttonView.getId()].getSaveMatchVec().size()!=0){
					int danNum = 0;
					for(int i = 0;i<infoSfRen9Array.length;i++){
						if(infoSfRen9Array[i].isDan()){
							danNum ++;
						}
					}
					// Counts existing flags before setting the new one, so the ninth attempt is
					// refused.
					if(danNum>=8){
						buttonView.setChecked(false);
						Toast.makeText(mContext, "设胆不能超过8个", Toast.LENGTH_SHORT).show();
					}else{
						
						infoSfRen9Array[buttonView.getId()].setDan(isChecked);
					}
	    		}else{
	    			// Unchecking from inside the listener re-enters this method with isChecked
	    			// false, which leaves the flag cleared.
	    			buttonView.setChecked(false);
		    		Toast.makeText(mContext, "请先选择比赛，再设置胆", Toast.LENGTH_SHORT).show();
	    		}
			} else {
				
				infoSfRen9Array[buttonView.getId()].setDan(isChecked);
			}
		}else{
		
			// Adds or removes the outcome code, keeping it unique in the vector.
			java.util.Vector<String> votr = infoSfRen9Array[buttonView.getId()].getSaveMatchVec();
			if (isChecked) {
				if (!votr.contains(tag)) {
					votr.add(tag);
				}
			} else {
				if (votr.contains(tag)) {
					votr.remove(tag);
					// A match left with no picks loses its dan flag, and the list is redrawn so
					// its dan toggle unchecks.
					if(votr.size()==0){
						infoSfRen9Array[buttonView.getId()].setDan(false);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		Constants.setToggleBtnShadow((ToggleButton) buttonView);
		showTotalPrice();
	}

	/**
	 * Binds one cursor row per match, but all row content comes from infoSfRen9Array at the cursor
	 * position.
	 */
	private class BettingAdapter extends CursorAdapter {

		LayoutInflater mInflater;

		public BettingAdapter(Context context, Cursor c) {
			super(context, c);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(Context context, Cursor arg1, ViewGroup arg2) {
			View view;
			SfRen9Holder holder = new SfRen9Holder();

			view = mInflater.inflate(R.layout.bet_ok_sports_sfc, arg2, false);
			holder.matchNo = (TextView) view.findViewById(com.telsaren.lottery.R.id.match_no);
			holder.homeTeamName = (TextView) view.findViewById(com.telsaren.lottery.R.id.home_team_name);
			holder.roadTeamName = (TextView) view.findViewById(com.telsaren.lottery.R.id.road_team_name);

			holder.spf[0] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.left);
			holder.spf[1] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.middle);
			holder.spf[2] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.right);
			holder.danBtn = (ToggleButton) view.findViewById(com.telsaren.lottery.R.id.dan);

			// Outcome codes fixed per toggle: win is "3", draw is "1" and loss is "0", matching
			// the codes stored in the pick vectors.
			String[] SHANGPEI = new String[]{"3","1","0"};
			for (int i = 0; i < 3; i++) {
				holder.spf[i].setTag(SHANGPEI[i]);
			}
			view.setTag(holder);

			return view;
		}

		@Override
		public void bindView(View paramView, Context paramContext,
							 Cursor paramCursor) {

			SfRen9Holder holder = (SfRen9Holder) paramView.getTag();

			// The cursor position doubles as the match index into infoSfRen9Array.
			final int position = paramCursor.getPosition();

			if (lotteryType != 14) {
				holder.danBtn.setVisibility(View.INVISIBLE);
			} else {
				holder.danBtn.setVisibility(View.VISIBLE);
				// The view id is reused to carry the match index that onCheckedChanged reads back.
				holder.danBtn.setId(position);
				holder.danBtn.setTag("dan");

				// The listener is detached while the saved state is restored, so rebinding does
				// not count as a user change.
				holder.danBtn.setOnCheckedChangeListener(null);
				holder.danBtn.setChecked(infoSfRen9Array[position].isDan());
                Constants.setToggleBtnShadow(holder.danBtn);
				holder.danBtn.setOnCheckedChangeListener(BetOkSfRen9Activity.this);
			}

			// Match numbers shown start at 1.
			holder.matchNo.setText("" + (position + 1));
			holder.homeTeamName.setText(infoSfRen9Array[position].getHostName());
			holder.roadTeamName.setText(infoSfRen9Array[position].getGuestName());

			String[] SHANGPEI = new String[]{"胜\n","平\n","负\n"};

			for(int j = 0;j<3;j++){
                // The labels are win, draw and loss plus the matching entry of the odds vector at
                // indexes 0 to 2.
                setToggleBtnText(holder.spf[j], SHANGPEI[j] + infoSfRen9Array[position].getSpVec().get(j));

            }
			
			for(int t = 0;t < holder.spf.length; t++){
				// Recycled rows are first reset to unchecked with no listener, then checked from
				// the saved picks.
				holder.spf[t].setId(position);
				holder.spf[t].setOnCheckedChangeListener(null);
				holder.spf[t].setChecked(false);
			}

			java.util.Vector<String> votr = infoSfRen9Array[position].getSaveMatchVec();

			for(int i = 0; i<votr.size();i++){
				// Maps each stored code back to its toggle by its first character.
				switch (votr.get(i).charAt(0)) {
				case '3':
					holder.spf[0].setChecked(true);
					break;
				case '1':
					holder.spf[1].setChecked(true);
					break;
				case '0':
					holder.spf[2].setChecked(true);
					break;
				}
			}

			for(int t = 0; t< holder.spf.length;t++){
                Constants.setToggleBtnShadow(holder.spf[t]);
				// Listeners are reattached only after the state is restored.
				holder.spf[t].setOnCheckedChangeListener(BetOkSfRen9Activity.this);
			}
		}

	}

    /**
     * Reservation mode hides both pay and group buy; normal mode shows pay again but leaves
     * group-buy visibility as it was.
     */
    private void controlBuy(boolean needYytz) {
		if (needYytz) {
			yytz.setVisibility(View.VISIBLE);
			bt_hemai.setVisibility(View.GONE);
			payBtn.setVisibility(View.GONE);
		}else{
			yytz.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
		}

	}
}
