/*
 * Shows the detail of one group-buy scheme and lets the user enter how many shares to buy.
 * onCreate builds the list's header and footer views, then initData reads the intent extras and
 * asks the service for the scheme detail, whose reply arrives on mHandler. mHandler parses the
 * reply into a HeMaiInfo subclass chosen by the lottery type code, builds a matching list adapter
 * and calls setView, which fills the header, list and footer. The field mInfo stays null until
 * that reply is parsed, and the text watcher, setView and onClick all read it. Tapping the number
 * panel folds or unfolds the adapter's rows, and for some type codes a footer entry opens a bet
 * detail screen.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GroupBuyDetailListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.RoundProgressBar;
import com.telsaren.newlottery.atwice.GroupBuyDLTDetailAdapter;
import com.telsaren.newlottery.atwice.GroupBuyMatchBFAdapter;
import com.telsaren.newlottery.atwice.GroupBuyMatchJQSAdapter;
import com.telsaren.newlottery.atwice.GroupBuyMatchSPFAdapter;
import com.telsaren.newlottery.atwice.GroupBuyPLDetailAdapter;
import com.telsaren.newlottery.atwice.GroupBuyQLCDetailAdapter;
import com.telsaren.newlottery.atwice.GroupBuyQXCDetailAdapter;
import com.telsaren.newlottery.atwice.GroupBuySFCDetailAdapter;
import com.telsaren.newlottery.atwice.GroupBuySSQDetailAdapter;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.DetailParser;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.parcelable.HeMaiDLTInfo;
import com.telsaren.newlottery.parcelable.HeMaiInfo;
import com.telsaren.newlottery.parcelable.HeMaiJCZQInfo;
import com.telsaren.newlottery.parcelable.HeMaiPLInfo;
import com.telsaren.newlottery.parcelable.HeMaiQLCInfo;
import com.telsaren.newlottery.parcelable.HeMaiQXCInfo;
import com.telsaren.newlottery.parcelable.HeMaiSFCInfo;
import com.telsaren.newlottery.parcelable.HeMaiSSQInfo;
import com.telsaren.newlottery.parcelable.HeMaiZQDCInfo;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.util.ComTools;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyDetailActivity extends BaseActivity{

	private static final String TAG = "GroupBuyDetailActivity";
	
	private ListView mListView;
	private Context mContext;
	private DetailParser mDetailParser;
	private LayoutInflater mInflater;
	/**
	 * Parsed scheme detail, replaced on each successful reply by the subclass that matches
	 * mLotteryType.
	 */
	private HeMaiInfo mInfo;
	/**
	 * Whether the adapter rows are shown; it starts true in onCreate and flips on each tap of the
	 * number panel.
	 */
	private boolean mIsExpand;
	
	/**
	 * Type code from the "lottery_type" extra, defaulting to 50, and overwritten from
	 * ComTools.LotteryTypeMap in the order-detail path; it selects the parser, the adapter and the
	 * footer's bet detail entry.
	 */
	private int mLotteryType;
    /**
     * Raw type name from the intent; it is lower-cased both for the map lookup and for the request
     * name.
     */
    private String mLotteryTypeString;
    /**
     * Scheme id that is sent only in the order-detail path; it defaults to 0 when the extra is
     * absent.
     */
    private int mShemeId;
	
	// 定义头部和底部
	private View mHeadView;
    private View mFootView;

    // 头部view的holder
	HeadViewHolder mHeadViewHolder;
	FootViewHolder mFootViewHolder;
	
    GroupBuyDetailListAdapter mAdapter;
    
    /**
     * Turns an img tag's src, which holds a drawable resource id written in decimal, into a
     * drawable with its intrinsic bounds so Html.fromHtml can inline it; a non-numeric src throws
     * NumberFormatException.
     */
    Html.ImageGetter mImageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            
            int id = Integer.parseInt(source);
                     Drawable d = mContext.getResources().getDrawable(id);
                     d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                     return d;
        }

    };
	
	// 来自intent的my_hemai，为1或2时按订单详情加载
    private int mSelfHeMai = 0;
    
	/**
	 * Receives the detail reply from both request branches in initData; an error is only logged
	 * and closes the progress dialog.
	 */
	TransactionHandler mHandler = new TransactionHandler() {

		@Override
		public void handleError(int code, int error, int warning, Object args) {
			PalLog.e(TAG, args.toString());
            dismissProgressDialog();
		}

		@Override
		public void handleMessage(int what, int resCode, int dataId, Object args) {
			PalLog.d(TAG, "arg2:"+dataId+" msgCode:"+what);
			// Only message code 0 is parsed; any other code falls through to the dismiss at the
			// end.
			if(what == 0){
				dismissProgressDialog();
				try {
					PalLog.d(TAG, "handleMessage mLotteryType:"+mLotteryType);
					// Each branch parses the same reply text with the info class for its type
					// codes and builds the matching adapter. A code not listed here leaves mInfo
					// and mAdapter as they were, and setView then returns early if mInfo is still
					// null.
					if (mLotteryType == 50 
							|| mLotteryType == 13) {
						mInfo = new HeMaiJCZQInfo().parse(args.toString());
						HeMaiJCZQInfo jczqInfo = (HeMaiJCZQInfo) mInfo;
						// For codes 50 and 13 the adapter follows playType: "SPF" or "SF" use the
						// SPF adapter, "JQS" uses the JQS adapter, and any other value uses the BF
						// adapter. A null playType builds no adapter.
						if (mInfo.playType != null) {
							if (mInfo.playType.equals("SPF")
									|| mInfo.playType.equals("SF")) {
								mAdapter = new GroupBuyMatchSPFAdapter(mContext,
										mLotteryType, mInfo.contentItems);
							} else if (mInfo.playType.equals("JQS")) {
								mAdapter = new GroupBuyMatchJQSAdapter(mContext,
										mLotteryType, mInfo.contentItems);
							} else {
								mAdapter = new GroupBuyMatchBFAdapter(mContext,
										mLotteryType, mInfo.contentItems);
							}
							// The football adapter gets the typed info through this setter,
							// whereas the DLT, QXC and SFC adapters take it through their
							// constructors.
							mAdapter.setHeiMaiInfo(jczqInfo);
						}
					} else if (mLotteryType == 12) {
						mInfo = new HeMaiZQDCInfo().parse(args.toString());
						mAdapter = new GroupBuyMatchSPFAdapter(mContext,mLotteryType, mInfo.contentItems);
					} else if (mLotteryType == 0) {
						mInfo = new HeMaiSSQInfo().parse(args.toString());
						mAdapter = new GroupBuySSQDetailAdapter(mContext,
								mLotteryType, mInfo.contentItems);
					} else if (mLotteryType == 4) {
						mInfo = new HeMaiQLCInfo().parse(args.toString());
						mAdapter = new GroupBuyQLCDetailAdapter(mContext,
								mLotteryType, mInfo.contentItems);
					} else if (mLotteryType == 2
							|| mLotteryType == 3
							|| mLotteryType == 6) {
						mInfo = new HeMaiPLInfo().parse(args.toString());
						mAdapter = new GroupBuyPLDetailAdapter(mContext,
								mLotteryType, mInfo.contentItems);
					} else if (mLotteryType == 1) {
						mInfo = new HeMaiDLTInfo().parse(args.toString());
						mAdapter = new GroupBuyDLTDetailAdapter(mContext,
								mLotteryType, mInfo.contentItems,
								mInfo);
					} else if (mLotteryType == 5) {
						mInfo = new HeMaiQXCInfo().parse(args.toString());
						mAdapter = new GroupBuyQXCDetailAdapter(mContext,
								mLotteryType, mInfo.contentItems,
								mInfo);
					} else if (mLotteryType == 15
							|| mLotteryType == 14) {
						mInfo = new HeMaiSFCInfo().parse(args.toString());
						mAdapter = new GroupBuySFCDetailAdapter(mContext,
								mLotteryType, mInfo.contentItems,
								mInfo);
					}
					// Runs only when parsing did not throw; a JSONException skips it and leaves
					// the header unfilled.
					setView();
				} catch (JSONException e) {
					e.printStackTrace();
					dismissProgressDialog();
				}
			}
			// Closes the dialog for every message code, including the non-zero codes that skip
			// parsing.
			dismissProgressDialog();
		}
	};

	/**
	 * Handles a payment reply. An error shows the args text as a toast. A message is read by
	 * parseJSON, and on success the keyboard is hidden and the share input cleared before the
	 * server's message is shown.
	 */
	TransactionHandler mPayHandler = new TransactionHandler() {
	    
        @Override
        public void handleError(int what, int arg1, int arg2, Object args) {
            showToast(args.toString());
        }
        
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object args) {
            // parseJSON sets mPaySuccess as a side effect, so it must run before the check below.
            String result = parseJSON(args.toString());
            if (mPaySuccess) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mInputText.setText("");
            }
            showToast(result);
        }
    };

	/**
	 * The share-count input, the pay button and the total cost label live in the activity layout,
	 * not in the list footer.
	 */
	EditText mInputText;
	Button mPayButton;
	TextView mTotalMoney;
	/**
	 * initView must run before initData, because initData writes into mFootView and
	 * mFootViewHolder, which initView creates; mInflater is set first because initView inflates
	 * with it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buy_detail_activity);
		mContext = this;
		mInflater = LayoutInflater.from(this);
		mIsExpand = true;
		setCenterTitle(R.string.group_buy_detail);
		setTitleLeftButtonVisibility(true);
		initView();
		initData();
	}

	/**
	 * Reads the intent extras and starts the detail request; the result arrives later on mHandler.
	 */
	private void initData(){
		// 获取intent数据
	    
	    Intent intent = getIntent();
	    
	    String schemeNumber = intent.getStringExtra("scheme_number");
	    mLotteryType = intent.getIntExtra("lottery_type", 50);
	    mSelfHeMai = intent.getIntExtra("my_hemai", 0);
	    mLotteryTypeString = intent.getStringExtra("lottery_type_string");
	    mShemeId = intent.getIntExtra("scheme_id", 0);
		PalLog.d(TAG,"mLotteryType:"+mLotteryType+" schemeNumber:"+schemeNumber
				+" mSelfHeMai:"+mSelfHeMai);
		 
		// A my_hemai value of 1 or 2 loads by scheme id and lower-case type name and retitles the
		// screen. Any other value loads by scheme number and type code.
		if (mSelfHeMai == 1 || mSelfHeMai == 2) {
            if (mSelfHeMai == 1) {
                getCenterTextView().setText(R.string.group_buy_order_add_details);
            } else if (mSelfHeMai == 2) {
                getCenterTextView().setText(R.string.normal_bet_details);
            }
            
            // This path needs the lottery_type_string extra, because toLowerCase is called on it
            // directly.
            String longName = mLotteryTypeString.toLowerCase();
            if (longName != null){
                // A name missing from the map sends no request and keeps the type code that came
                // from the intent.
                if (ComTools.LotteryTypeMap.containsKey(longName)) {
                    mLotteryType = ComTools.LotteryTypeMap.get(longName);

                    // Both sfzc variants and both pl variants share one request name; for example
                    // "pl3" and "pl5" are both requested as "pl". mLotteryType keeps the specific
                    // code from the map, so the parser choice can still differ.
                    if (longName.equals("sfzc14") || longName.equals("sfzc9")) {
                        longName = "sfzc";
                    } else if (longName.equals("pl5") || longName.equals("pl3")) {
                        longName = "pl";
                    }
                    getService().doGetDetail(mHandler, longName, mShemeId);  
                    PalLog.d(TAG, "get mLotteryType:"+mLotteryType);                  
                }
            }
        } else {
		    getService().createGetHeMaiItemDetailTask(mHandler, mLotteryType, schemeNumber,"");
		}
		// Uses the type code after any remapping above, so an order-detail load decides the footer
		// entry from the mapped code.
		int lotteryType = mLotteryType;
        if (lotteryType == 50 || lotteryType == 13
        		 || lotteryType == 12) { // 足球类彩种显示投注详情入口
        	 // The listener sends taps to onClick, which opens TouZhuDetailActivity.
        	 mFootViewHolder.tzLayout = (LinearLayout) mFootView.findViewById(R.id.tz_detail_panel);
        	 mFootViewHolder.tzLayout.setVisibility(View.VISIBLE);
        	 mFootViewHolder.tzLayout.setOnClickListener(this);
        } else {
        	mFootViewHolder.tzLayout = (LinearLayout) mFootView.findViewById(R.id.tz_detail_panel);
        	mFootViewHolder.tzLayout.setVisibility(View.GONE);
        }

		// The dialog is shown after the request starts; mHandler dismisses it when the reply
		// arrives.
		showProgressDialog(mContext.getString(R.string.loading_detail));
	}
	
	/**
	 * Inflates the header and footer, attaches them to the list, and caches their child views in
	 * the two holders.
	 */
	private void initView(){
		mListView = (ListView) findViewById(R.id.list);

		// 定义头部和底部
        mHeadView = mInflater.inflate(R.layout.group_buy_detail_header, null);
        mFootView = mInflater.inflate(R.layout.group_buy_detail_footer, null);
        // The header and footer are added here, before setView calls setAdapter.
        mListView.addHeaderView(mHeadView);
        mListView.addFooterView(mFootView);
        
		// 创建头部view的holder
		mHeadViewHolder = new HeadViewHolder();
		mHeadViewHolder.lotteryLogo = (ImageView) mHeadView.findViewById(R.id.img_logo);// 彩种logo
		mHeadViewHolder.lotteryName = (TextView) mHeadView.findViewById(R.id.game_name);// 彩种名称
		mHeadViewHolder.lotteryInfo = (TextView) mHeadView.findViewById(R.id.game_info);// 彩种期次
		mHeadViewHolder.progress = (RoundProgressBar) mHeadView.findViewById(R.id.progress_info);// 进度条
		// The progress bar's span text is a line break followed by the progress_no drawable, whose
		// resource id is written as the img source and resolved by mImageGetter.
		mHeadViewHolder.progress.setSpanText(null,Html.fromHtml("<br><img src='"+R.drawable.progress_no+"'/>",mImageGetter,null), null);
		mHeadViewHolder.progress.setMainTextProperty(25, Color.BLACK, Typeface.BOLD);
		mHeadViewHolder.progress.setSecondTextProperty(18, mContext.getResources().getColor(R.color.yellow), Typeface.BOLD);

		/***********第一行 横排状态下**************/
		mHeadViewHolder.textView1_ll = (LinearLayout) mHeadView.findViewById(R.id.linearLayout_landscape_1);
		// The header rows reuse the same child ids (info_title_1, info_1 and so on), so each
		// lookup is scoped to its row layout to get the right copy.
		mHeadViewHolder.textView_tittle_1 = (TextView) mHeadViewHolder.textView1_ll.findViewById(R.id.info_title_1);
		mHeadViewHolder.textView_info_1 = (TextView) mHeadViewHolder.textView1_ll.findViewById(R.id.info_1); 
		mHeadViewHolder.textView2_ll = (LinearLayout) mHeadView.findViewById(R.id.linearLayout_landscape_2);
		mHeadViewHolder.textView_tittle_2 = (TextView) mHeadViewHolder.textView2_ll.findViewById(R.id.info_title_2);
		mHeadViewHolder.textView_info_2 = (TextView) mHeadViewHolder.textView2_ll.findViewById(R.id.info_2);
		mHeadViewHolder.textView3_ll = (LinearLayout) mHeadView.findViewById(R.id.linearLayout_landscape_3);
		mHeadViewHolder.textView_tittle_3 = (TextView) mHeadViewHolder.textView3_ll.findViewById(R.id.info_title_3);
		mHeadViewHolder.textView_info_3 = (TextView) mHeadViewHolder.textView3_ll.findViewById(R.id.info_3);
		mHeadViewHolder.textView4_ll = (LinearLayout)mHeadView.findViewById(R.id.linearLayout_landscape_4);
		mHeadViewHolder.textView_tittle_4 = (TextView) mHeadViewHolder.textView4_ll.findViewById(R.id.info_title_4);
		mHeadViewHolder.textView_info_4 = (TextView) mHeadViewHolder.textView4_ll.findViewById(R.id.info_4);
		/***********第二行 横排状态下**************/
		//发起人;发起人查看历史战绩
		mHeadViewHolder.linearLayout1 = (LinearLayout)mHeadView.findViewById(R.id.linearLayout1);
		mHeadViewHolder.createrName_tittle = (TextView) mHeadViewHolder.linearLayout1.findViewById(R.id.info_title_1);
		mHeadViewHolder.createrName_value = (TextView) mHeadViewHolder.linearLayout1.findViewById(R.id.info_1); 
		mHeadViewHolder.imgRecord_icon = (ImageView) mHeadViewHolder.linearLayout1.findViewById(R.id.img_record); 
		/***********第三行 横排状态下**************/
		// 自购;我的提成
		mHeadViewHolder.linearLayout2 = (LinearLayout)mHeadView.findViewById(R.id.linearLayout2);
		mHeadViewHolder.linearLayout2_subLinearLayout_left = (LinearLayout)mHeadViewHolder.linearLayout2.findViewById(R.id.sub_linearLayout_left);
		mHeadViewHolder.linearLayout2_subLinearLayout_right = (LinearLayout)mHeadViewHolder.linearLayout2.findViewById(R.id.sub_linearLayout_right);
		mHeadViewHolder.self_buy_tittle = (TextView) mHeadViewHolder.linearLayout2.findViewById(R.id.info_title_1);
		mHeadViewHolder.self_buy_value = (TextView) mHeadViewHolder.linearLayout2.findViewById(R.id.info_1); 
		mHeadViewHolder.ticheng_tittle = (TextView) mHeadViewHolder.linearLayout2.findViewById(R.id.info_title_2); 
		mHeadViewHolder.ticheng_value = (TextView) mHeadViewHolder.linearLayout2.findViewById(R.id.info_2); 
		/***********第四行 横排状态下**************/
		// 保底;参与人数
		mHeadViewHolder.linearLayout3 = (LinearLayout)mHeadView.findViewById(R.id.linearLayout3);
		mHeadViewHolder.baodi_tittle = (TextView) mHeadViewHolder.linearLayout3.findViewById(R.id.info_title_1);
		mHeadViewHolder.baodi_value = (TextView) mHeadViewHolder.linearLayout3.findViewById(R.id.info_1); 
		mHeadViewHolder.canyu_tittle = (TextView) mHeadViewHolder.linearLayout3.findViewById(R.id.info_title_2); 
		mHeadViewHolder.canyu_value = (TextView) mHeadViewHolder.linearLayout3.findViewById(R.id.info_2); 
		/***********中奖号码**************/
		mHeadViewHolder.award_number_panel = (LinearLayout)mHeadView.findViewById(R.id.award_number_panel);// 中奖号码
		mHeadViewHolder.award_number_tittle = (TextView) mHeadViewHolder.award_number_panel.findViewById(R.id.award_number_title);
		mHeadViewHolder.award_number_value = (TextView) mHeadViewHolder.award_number_panel.findViewById(R.id.award_number);
		/*******************************************************/
		mHeadViewHolder.stackNumberPanel = (LinearLayout)mHeadView.findViewById(R.id.stack_number_panel);// 选号详情
		mHeadViewHolder.stackNumberDetail = (TextView) mHeadViewHolder.stackNumberPanel.findViewById(R.id.stack_number_detail);
		mHeadViewHolder.stackNumberSecret = (TextView) mHeadViewHolder.stackNumberPanel.findViewById(R.id.stack_number_secret);
		mHeadViewHolder.stackNumberFold = (ImageView) mHeadViewHolder.stackNumberPanel.findViewById(R.id.stack_number_fold);
		
		// 创建底部view的holder
		mFootViewHolder = new FootViewHolder();
		mFootViewHolder.numberDetailsPanel = (LinearLayout) mFootView.findViewById(R.id.number_details_panel);
		mFootViewHolder.numberDetail = (TextView) mFootView.findViewById(R.id.number_details);//投注详情标题
		mFootViewHolder.clickableArrow =(ImageView) mFootView.findViewById(R.id.clickable_arrow);
		mFootViewHolder.groupTitle = (TextView) mFootView.findViewById(R.id.group_title);
		mFootViewHolder.groupDesc = (TextView) mFootView.findViewById(R.id.group_desc);
		
		mInputText = (EditText) findViewById(R.id.number_to_buy);
		mTotalMoney = (TextView) findViewById(R.id.money_to_pay);
		mPayButton = (Button) findViewById(R.id.pay);
		mPayButton.setOnClickListener(this);
		mInputText.addTextChangedListener(mTextWatcher);
	}
	
	/**
	 * After each edit, parses the input as a share count, caps it at mInfo.remainingCost and shows
	 * the cost. Any exception, including one from non-numeric text, is caught and printed and
	 * leaves the total text unchanged.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

	    @Override
	    public void afterTextChanged(Editable s) {
	        int start = mInputText.getSelectionStart();
	        int end = mInputText.getSelectionEnd();
	        String str = mInputText.getText().toString();
	        PalLog.d("TAG","mInputText.getText():"+str);
	        int count = 0;
	        try {
	            if (!str.equals("") && str != null) {
	                count = Integer.parseInt(str);
	                // 超出剩余份数时撤销最后输入的字符
	                if (mInfo != null && (count > mInfo.remainingCost)) {
	                    // Removes the character before the cursor through the end of the
	                    // selection. For example, with 20 shares remaining, typing "25" with the
	                    // cursor at 2 deletes index 1 and leaves "2".
	                    s.delete(start - 1, end);
	                    showToast(String.format("你最多可购买%s份",mInfo.remainingCost));
	                    // setText fires this watcher again with the shortened text, which now
	                    // passes the limit check.
	                    mInputText.setText(s);
	                    count = Integer.parseInt(s.toString());
	                    mInputText.setSelection(start - 1);
	                }
	            }
	            // The total is the count times minSubscriptionCost as a double, followed by 元. For
	            // example, 3 shares at a cost of 2 gives "6.0元", and empty input gives a count of
	            // 0.
	            mTotalMoney.setText(new StringBuilder().append((double) count * mInfo.minSubscriptionCost).append("元").toString());
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {}
	};

	/**
	 * Fills the header, list and footer from mInfo and returns at once while mInfo is null.
	 */
	private void setView(){
		if (mInfo == null) {
			return;
		}
		mContext.getString(R.string.yuan);
		// 头部显示数据
		mHeadViewHolder.lotteryLogo.setImageResource(LotteryInfo.getDrawableResId(mLotteryType));
		mHeadViewHolder.lotteryName.setText(BetItem.getLotteryNameByType(mLotteryType));
		mHeadViewHolder.lotteryInfo.setText(mInfo.periodNumber);
		mHeadViewHolder.progress.setProgress(mInfo.progressRate);
		mHeadViewHolder.progress.setSecondaryProgress(mInfo.baodiProgressRate);
		
		mHeadViewHolder.stackNumberPanel.setVisibility(View.VISIBLE);

		String panelTitle = "选号详情";
        // "FULL_PUBLIC" shows the fold arrow and a counted title, such as "选号详情(5条)" for 5 adapter
        // rows, and makes the panel clickable only if an adapter exists. Any other non-null value
        // shows the secrecy label instead. A null secretType shows neither and keeps the plain
        // title.
        if(mInfo.secretType != null) {
    		if(mInfo.secretType.equals("FULL_PUBLIC")) {
    			mHeadViewHolder.stackNumberFold.setVisibility(View.VISIBLE);
    			panelTitle = String.format("选号详情(%s条)",mAdapter != null ? mAdapter.getCount() : 0);
    			if (mAdapter != null) mHeadViewHolder.stackNumberPanel.setOnClickListener(this);
    		} else {
    			mHeadViewHolder.stackNumberSecret.setVisibility(View.VISIBLE);
    			if(mInfo.secretType.equals("DRAWN_PUBLIC")) {
    				mHeadViewHolder.stackNumberSecret.setText("开奖后公开");
    			} else {
    				mHeadViewHolder.stackNumberSecret.setText("完全保密");
    			}
    		}
        }
        mHeadViewHolder.stackNumberDetail.setText(panelTitle);
		// A null adapter leaves the list showing only its header and footer.
		mListView.setAdapter(mAdapter);
		// 底部显示数据
		mFootViewHolder.groupTitle.setText(mInfo.title);
		mFootViewHolder.groupDesc.setText(mInfo.description);
		// The hint shows the same remainingCost that the text watcher enforces as the limit.
		mInputText.setHint(String.format("最多可购买%s份", mInfo.remainingCost));
	}

	/**
	 * Passes the view to BaseActivity first, then handles this screen's own ids.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		final int resId = v.getId();
		switch(resId){
		case R.id.stack_number_panel:
			// The panel listener is set only when an adapter exists, so mAdapter is non-null here.
			// Collapsing shows icon_down and hides the rows; expanding shows icon_up.
			if (mIsExpand) {
				mHeadViewHolder.stackNumberFold.setImageResource(R.drawable.icon_down);
				mAdapter.setVisiable(false);
				mIsExpand = false;
			} else {
				mHeadViewHolder.stackNumberFold.setImageResource(R.drawable.icon_up);
				mAdapter.setVisiable(true);
				mIsExpand = true;
			}
			break;
		// Acts only when checkToLogin returns true; empty input shows a hint.
		case R.id.pay:
		    if (checkToLogin()) {
		        String count = mInputText.getText().toString();
	            if (count.equals("")) {
	                showToast(getString(R.string.group_no_piece_hint));
	            } else {
	                Integer.parseInt(count);
	            }
	        }
			break;
		// Packs units and multiple as "X注Y倍" (for example, 10 units at multiple 2 gives "10注2倍"),
		// plus the pass type text and content items. This entry is clickable only for type codes
		// 50, 13 and 12.
		case R.id.tz_detail_panel:
			Intent intent = new Intent();
			intent.setClass(this, TouZhuDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("bundle_zhu", mInfo.units + "注" + mInfo.multiple+"倍");
			bundle.putString("bundle_chuan", mInfo.passTypeText);
			bundle.putSerializable("bundle_info", mInfo.contentItems);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Set by parseJSON and read by mPayHandler right after the call.
	 */
	private boolean mPaySuccess;
    /**
     * Reads "success", then returns the first entry of actionMessages on success or of
     * actionErrors otherwise. On any exception the result stays empty, and mPaySuccess keeps
     * whatever value it had reached by then.
     */
    public String parseJSON(String result) {
        String str = "";
        try {
            JSONObject object = new JSONObject(result);
            mPaySuccess = object.getBoolean("success");
            if (mPaySuccess) {
                str = (String) object.getJSONArray("actionMessages").get(0);
            } else {
                str =(String) object.getJSONArray("actionErrors").get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
	
	/**
	 * Caches the footer views; tzLayout is filled in initData and the rest in initView.
	 */
	class FootViewHolder {
		LinearLayout tzLayout;
		LinearLayout numberDetailsPanel;
		TextView numberDetail;
		ImageView clickableArrow;
		TextView groupTitle;
		TextView groupDesc;
	}
	
	/**
	 * Caches the header views that initView finds, grouped by header row.
	 */
	class HeadViewHolder{
		ImageView lotteryLogo;
		ImageView imgRecord_icon;//历史战绩
		TextView textView_tittle_1,textView_tittle_2,textView_tittle_3,textView_tittle_4;//横排首行4个textView的标题文字
		TextView textView_info_1,textView_info_2,textView_info_3,textView_info_4;//横排首行4个textView的内容文字
		TextView baodi_tittle,baodi_value,canyu_tittle,canyu_value,createrName_tittle,createrName_value;//-- 保底; 参与人数.发起人
		TextView self_buy_tittle,self_buy_value,ticheng_tittle,ticheng_value,lotteryName,lotteryInfo;//--自购; 我的提成.竞彩,期号
		TextView award_number_tittle,award_number_value,stackNumberDetail;//中奖号码,选号详情
		TextView stackNumberSecret;//开奖后公开或完全保密
		ImageView stackNumberFold;//详情的折叠箭头，上下
		LinearLayout textView1_ll;//首行的横排布局
		LinearLayout textView2_ll;
		LinearLayout textView3_ll;
		LinearLayout textView4_ll;
		LinearLayout linearLayout1,linearLayout2,linearLayout3;//第二行，第三行，第四行
		LinearLayout linearLayout2_subLinearLayout_left;//第三行的左子布局
		LinearLayout linearLayout2_subLinearLayout_right;//第三行的右子布局
		LinearLayout award_number_panel;
		LinearLayout stackNumberPanel;//选号详情
		
		RoundProgressBar progress;
	}
}
