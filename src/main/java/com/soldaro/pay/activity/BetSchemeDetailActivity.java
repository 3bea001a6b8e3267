/*
 * Shows the detail of one lottery betting scheme, either a joint purchase or a self purchase, and
 * lets the user buy parts of it, bet again, follow a copy, share, cancel it or upload a picture.
 * onCreate wires the views and calls refreshView, which reads scheme_number, scheme_id and
 * lottery_type from the intent and has initData request the detail through mHandler; a pull-down
 * on the list reruns initData. On a success code mHandler parses the reply into the SchemeInfo
 * subclass chosen by mLotteryType, stores it in mInfo, builds mAdapter and calls setView, which
 * rebuilds BottomPanel and fills the header and footer. The pay, share and detail click handlers
 * read mInfo, so they depend on a finished load.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.HeMaiItemInfoHolder;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.parcelable.Pop;
import com.soldaro.newlottery.parcelable.Scheme11X5Info;
import com.soldaro.newlottery.parcelable.Scheme3DInfo;
import com.soldaro.newlottery.parcelable.SchemeDLTInfo;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.newlottery.parcelable.SchemeJCZQInfo;
import com.soldaro.newlottery.parcelable.SchemeKL8Info;
import com.soldaro.newlottery.parcelable.SchemePLInfo;
import com.soldaro.newlottery.parcelable.SchemeQLCInfo;
import com.soldaro.newlottery.parcelable.SchemeQXCInfo;
import com.soldaro.newlottery.parcelable.SchemeSFCInfo;
import com.soldaro.newlottery.parcelable.SchemeSSCInfo;
import com.soldaro.newlottery.parcelable.SchemeSSQInfo;
import com.soldaro.newlottery.serializable.CopMap;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.MatchSuggestModel;
import com.soldaro.newlottery.serializable.Transaction;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.ShareTools;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.ZhanJiTool;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.SchemeInfoDetailBaseAdapter;
import com.soldaro.pay.adapter.SchemeInfoJCZQDetailAdaper;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.dialog.CertificateDialog;
import com.soldaro.pay.json.SchemeK3Info;
import com.soldaro.pay.util.BitmapUtil;
import com.soldaro.pay.view.MultipleTextView;
import com.soldaro.pay.view.OrderStateView;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.RoundProgressBar;
import com.soldaro.system.SysTools;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BetSchemeDetailActivity extends BaseActivity {
	
	private static final String TAG = "BetSchemeDetailActivity";
	public static final   String DZGD_SPONSORID="DZGD_SPONSORID";
	private LayoutInflater mInflater;
	private SchemeInfoDetailBaseAdapter mAdapter;
	/**
	 * Hex colour strings for Color.parseColor; greenColor colours the attendee count on a finished
	 * joint purchase in doHeimai.
	 */
	private String redColor="#ffbb0000";
	private String greenColor="#ff6cc000";
	private OrderStateView stateViewLeft;
	private OrderStateView stateViewMiddle;
	private OrderStateView stateViewRight;
	private ImageView ivisshow;
	private LinearLayout ll_upload;
	private ConstraintLayout layout_ticket;
	/**
	 * Rebuilt on every successful load by setView, because it captures the SchemeInfo it was built
	 * with.
	 */
	private BottomPanel bottomPanel;
	
	/** HeadView
	 *  元素布局
	 * */
	private View  mHeadView;
	/**
	 * Filled once in initView and reused by every later load, so setView only changes texts and
	 * visibility and never looks views up again.
	 */
	private HeadViewHolder mHeadViewHolder;
	/**
	 * Plain holder of header view references; several rows reuse the same child ids, so each field
	 * is looked up inside its own row container.
	 */
	class HeadViewHolder{
		ImageView ivJiaoYi;
		MultipleTextView lotteryName;//彩种名称
		MultipleTextView lotteryInfo;//彩种期号
		ImageView lotteryLogo;//彩种标志
		FrameLayout round_progress_panel;
		RoundProgressBar progress;
		LinearLayout textView1_ll;
		MultipleTextView textView_tittle_1;
		MultipleTextView textView_info_1;
		LinearLayout llCDhead;
		MultipleTextView tvCopePeople;
		View line1;
		LinearLayout textView2_ll;
		MultipleTextView textView_tittle_2;
		MultipleTextView textView_info_2;
		LinearLayout textView3_ll;
		LinearLayout linearLayout1;
		
		LinearLayout linearLayout2;
		MultipleTextView createrName_tittle;
		MultipleTextView createrName_value;
		MultipleTextView zhanji_tv;//合买战绩
		MultipleTextView cancel_scheme_tv;
		TextView  dzgd_tv;
		
		LinearLayout  linearLayout2_subLinearLayout_left;
		LinearLayout  linearLayout2_subLinearLayout_right;
		MultipleTextView self_buy_tittle;
		MultipleTextView self_buy_value;
		MultipleTextView ticheng_tittle;
		MultipleTextView ticheng_value;
		//linearLayout3
		LinearLayout linearLayout3;
		LinearLayout  linearLayout3_subLinearLayout_left;
		MultipleTextView baodi_tittle;
		MultipleTextView baodi_value;
		LinearLayout  linearLayout3_subLinearLayout_right;
		MultipleTextView canyu_tittle;
		MultipleTextView canyu_value;
		MultipleTextView textView_tittle_3;
		MultipleTextView textView_info_3;
		LinearLayout textView4_ll;
		MultipleTextView textView_tittle_4;
		MultipleTextView textView_info_4;
		
		LinearLayout award_number_panel;
		MultipleTextView award_number_tittle;
		MultipleTextView award_number_value;
		LinearLayout stackNumberPanel;
		MultipleTextView stackNumberDetail;
		MultipleTextView stackNumberSecret;
		ImageView stackNumberFold;
	}
	/**
	 * Plain holder of footer view references, filled in initView; tzLayout is the exception and is
	 * looked up again on each initData.
	 */
	class FootViewHolder{
		LinearLayout bet_create_time;
		LinearLayout bet_end_time;
		LinearLayout bet_fang_an_ming_xi;
		TextView cha_kan_ming_xi;
		ImageView clickableArrow;
		TextView create_time;
		TextView end_time;
		LinearLayout llCDfoot;
		LinearLayout llJiaoYi;
		TextView numberDetail;
		LinearLayout numberDetailsPanel;
		LinearLayout scheme_description;
		TextView scheme_description_value;
		LinearLayout scheme_number;
		TextView scheme_number_value;
		LinearLayout scheme_title;
		TextView scheme_title_value;
		TextView tvCopyId;
		MultipleTextView tvCopyTC;
		TextView tvFrom;
		TextView tvStr;
		TextView tvStr2;
		TextView tvStr3;
		LinearLayout tzLayout;
	}
	/**
	 * The last parsed scheme, replaced by each successful detail reply; it is null until the first
	 * reply arrives.
	 */
	SchemeInfo mInfo;
	Context mContext;
	public Button btnCD;
	/**
	 * True when the bet list is shown; starts true in onCreate, is flipped by the
	 * stack_number_panel click and is reapplied to each new adapter in setCommonView.
	 */
	private boolean mIsExpand;
	private int mSelfHeMai = 0;
	/**
	 * Unit strings read from resources in onCreate and appended to numbers, such as schemeCost
	 * followed by dollars or the remaining part count followed by fen.
	 */
	String periodStr;
	String fen;
	String dollars;
	String ren;
	/**
	 * Starts from the lottery_type extra and chooses the parser in mHandler; setCommonView then
	 * overwrites it with the type named in the reply, so later refreshes and intents use that
	 * value.
	 */
	private int mLotteryType;
	private FlsdListView mListView;
	private String mLotteryTypeString;

	/**
	 * Receives the match list requested by the continue-bet button for types 50 and 13; code 0
	 * passes the raw reply to jumpToJCZQ, any other code shows a failure toast, and the dialog is
	 * closed either way.
	 */
	TransactionHandler jczqHandler = new TransactionHandler(){
		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {
			PalLog.e(TAG, obj.toString());
			dismissProgressDialog();
		}

		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			PalLog.d(TAG, "arg2:" + arg1 + " msgCode:" + what);
			if(what == 0){
				jumpToJCZQ(obj.toString());
			}else{
				ToastManager.showLongToast(BetSchemeDetailActivity.this, "抄单失败");
			}
			dismissProgressDialog();
		}
	};

	/**
	 * Receives the scheme detail requested in initData. It closes the progress dialog and reports
	 * to the list's pull-down listener, so a pull-down refresh always ends in onError or
	 * onComplete.
	 */
	TransactionHandler mHandler = new TransactionHandler(){
		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {
			PalLog.e(TAG, obj.toString());
			dismissProgressDialog();
			mListView.getOnDownRefreshListener().onError(what);
		}

		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			PalLog.d(TAG, "arg2:" + arg2 + " msgCode:" + what);
			PalLog.d(TAG, "obj:" + obj.toString());
			// Only code 0 carries a detail reply to parse; other codes skip straight to closing
			// the dialog.
			if(what == 0){
				try {
					PalLog.d(TAG, "handleMessage mLotteryType:" + mLotteryType);
					// The parser class depends only on mLotteryType as it was before this reply,
					// since setCommonView replaces mLotteryType from the parsed data only
					// afterwards.
					switch (mLotteryType) {
					case 0:
						mInfo = new SchemeSSQInfo().parse(obj.toString());
						break;
					case 1:
						mInfo = new SchemeDLTInfo().parse(obj.toString());
						break;
					case 2:
					case 3:
						mInfo = new SchemePLInfo().parse(obj.toString());
						break;
					case 4:
						mInfo = new SchemeQLCInfo().parse(obj.toString());
						break;
					case 5:
						mInfo = new SchemeQXCInfo().parse(obj.toString());
						break;
					case 6:
						mInfo = new Scheme3DInfo().parse(obj.toString());
						break;
					case 8:
					case 9:
						mInfo = new SchemeSSCInfo().parse(obj.toString());
						break;
					case 10:
						mInfo = new SchemeKL8Info().parse(obj.toString());
						break;
					case 14:
					case 15:
						mInfo = new SchemeSFCInfo().parse(obj.toString());
						break;
					case 12:
					case 13:
					case 24:
					case 29:
					case 50:
						// 竞彩类方案
						Log.i("====解析的数据===", new Gson().toJson(obj.toString()));
						mInfo = new SchemeJCZQInfo().parse(obj.toString());
						Log.i("====我是数据==", "" + mInfo.getPiaoBtn());
						Log.i("====我是数据==", new Gson().toJson(mInfo.piaoImg));
						// piaoBtn must be non-null after parsing a reply of these types, as equals
						// is called on it; "1" shows the label that opens the ticket images.
						if(mInfo.piaoBtn.equals("1")){
							ivisshow.setVisibility(View.VISIBLE);
						}else{
							ivisshow.setVisibility(View.GONE);
						}
						break;
					// Unlisted types that BetItem.isGaoPinEl11to5 accepts parse as Scheme11X5Info;
					// every other unlisted type parses as SchemeK3Info.
					default:
						if(BetItem.isGaoPinEl11to5(mLotteryType)){
							mInfo = new Scheme11X5Info().parse(obj.toString());
						}else if(BetItem.isGaoPinK3(mLotteryType)){
							mInfo = new SchemeK3Info().parse(obj.toString());
						}else{
							mInfo = new SchemeK3Info().parse(obj.toString());
						}
						break;
					}
					// The same adapter class serves all lottery types; a fresh one is built per
					// reply and attached to the list later in setCommonView.
					mAdapter = new SchemeInfoJCZQDetailAdaper(mContext, mInfo);
					// The reply is parsed a second time into Pop; when showPop is exactly "1" and
					// prizePop is present, a certificate dialog is shown at 0.83 of the width
					// before the views are filled.
					Pop pop = new Gson().fromJson(obj.toString(), Pop.class);
					if(!TextUtils.isEmpty(pop.getShowPop()) && pop.getShowPop().equals("1")){
						Pop.PrizePopBean prizePop = pop.getPrizePop();
						if(prizePop != null){
							CertificateDialog dialog = new CertificateDialog(BetSchemeDetailActivity.this, prizePop);
							dialog.setWidth(0.83F);
							dialog.show();
						}
					}
					// Only runs when parsing succeeded; a JSONException jumps to the catch, which
					// reports an error and returns before onComplete.
					setView();
				} catch (JSONException e) {
					e.printStackTrace();
					dismissProgressDialog();
					mListView.getOnDownRefreshListener().onError(what);
					return;
				}
			}
			// The dialog closes and the pull-to-refresh completes on every code; a failed parse
			// ends as a failed refresh above.
			dismissProgressDialog();
			mListView.getOnDownRefreshListener().onComplete(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView must run before setListener, which adds the header and footer it
		// inflates and registers the ticket views it finds, and refreshView starts the first
		// request last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buy_detail_activity);
		mContext=this;
		mInflater = LayoutInflater.from(this);
		mIsExpand = true;//投注详情默认展开
		setCenterTitle(R.string.group_buy_detail);
		setTitleLeftButtonVisibility(true);
		ImageButton ib = getRightImageBtn();
		ib.setImageResource(R.drawable.share_icon);
		ib.setVisibility(View.VISIBLE);
		ib.setOnClickListener(this);
		
		dollars=mContext.getString(R.string.yuan);
		fen=mContext.getString(R.string.part_str);
		ren=mContext.getString(R.string.ren_str);
		periodStr = mContext.getString(R.string.period);
		// Optional extra; initData sends a request only when lot is null or "dczc", and the value
		// is forwarded to the copy screens opened from setCommonView.
		lot = this.getIntent().getStringExtra("lot");
		initView();
		setListener();
		refreshView();
	}

	/**
	 * The pull-down listener reruns initData with the current schemeNumber, schemeId and
	 * mLotteryType instead of rereading the intent. The header and footer are added here, before
	 * setCommonView first sets the adapter.
	 */
	private void setListener() {
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				initData();
			}
		});
		mListView.addHeaderView(mHeadView);
		mListView.addFooterView(mFootView);
		iv_ticket.setOnClickListener(this);
		tv_re_upload.setOnClickListener(this);

	}

	/**
	 * Bottom bar with two alternative panels: panel1 buys parts of an open joint purchase, panel2
	 * offers betting again. show switches between them, and PANEL3 hides the whole bar.
	 */
	class BottomPanel {
		public static final int PANEL1 = 1;
		public static final int PANEL2 = 2;
		public static final int PANEL3 = 3;
		public EditText mInputText;
		public TextView mTotalMoney;
		public LinearLayout panel1;
		public LinearLayout panel2;
		public Button  continuePay;
		public Button  continueBuy;
		public Button lottery_type_paner_bet;
		public Button  mPayButton;
		public LinearLayout bottomPanel;
		public SchemeInfo info;
		
		public BottomPanel(Context context,SchemeInfo info){
			bottomPanel = (LinearLayout)findViewById(R.id.bottom_panel);
			bottomPanel.setVisibility(View.VISIBLE);
			// Alpha 220 out of 255 leaves the bar background slightly see-through over the list.
			bottomPanel.getBackground().setAlpha(220);
			this.info = info;
			initPanel1();
			initPanel2();
		}
		
		/**
		 * PANEL3 hides only the outer bar and leaves panel1 and panel2 as they are; a later PANEL1
		 * or PANEL2 call does not make the bar visible again.
		 */
		public void show(int which) {
			
			switch (which) {
			case PANEL1:
				panel1.setVisibility(View.VISIBLE);
				panel2.setVisibility(View.GONE);
				break;
			case PANEL2:
				panel1.setVisibility(View.GONE);
				panel2.setVisibility(View.VISIBLE);
				break;
			case PANEL3:
				bottomPanel.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

		/**
		 * Keeps the part count within what is left and shows the cost. The limit is remainingCost
		 * / minSubscriptionCost. Example with remainingCost 50 and minSubscriptionCost 2: the
		 * limit is 25, so typing 6 after 2 gives 26, the typed character is removed, the field
		 * goes back to 2 and the total reads 4元.
		 */
		private TextWatcher mTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The caret is read before any edit, so selectionStart - 1 is the position of the
				// character just typed.
				int selectionStart = mInputText.getSelectionStart();
				int selectionEnd = mInputText.getSelectionEnd();
				String text1 = mInputText.getText().toString();
				PalLog.d("TAG", "mInputText.getText():" + text1);
				int inputNumber = 0;
				try{
				if (text1.equals("") || text1 == null) {
					inputNumber = 0;
				} else {
					
					// Text that is not an integer throws here and reaches the outer catch, which
					// leaves mTotalMoney unchanged.
					inputNumber = Integer.parseInt(text1);
					//超过剩余份数时删掉刚输入的字符
					if (mInfo!=null&&inputNumber > mInfo.remainingCost
							/ mInfo.minSubscriptionCost) {
							// Removes the range from the character before the caret to the
							// selection end, so only the last typed character is dropped when
							// nothing is selected.
							arg0.delete(selectionStart - 1, selectionEnd);
						ToastManager.showShortToast(
								BetSchemeDetailActivity.this, String
										.format("你最多可购买%s份", mInfo.remainingCost
												/ mInfo.minSubscriptionCost));
						// setText starts this watcher again with the shortened text, which is
						// within the limit, so the nested call only updates the total and the
						// nesting stops.
						mInputText.setText(arg0);
						inputNumber=Integer.parseInt(arg0.toString());
						mInputText.setSelection(selectionStart - 1);
					}
					
				}
					// The total is the part count times minSubscriptionCost; an empty field gives
					// 0.
					mTotalMoney.setText( inputNumber*mInfo.minSubscriptionCost+"元");
				}catch(Exception e){
					   e.printStackTrace();
				}
			}
		};
		/**
		 * panel1 and its views are looked up inside bottom_panel; the pay button is handled by the
		 * activity's onClick under R.id.pay.
		 */
		private void initPanel1() {
			panel1 = (LinearLayout) bottomPanel
					.findViewById(R.id.linearLayout1);
			mInputText = (EditText) panel1.findViewById(R.id.number_to_buy);
			
			mTotalMoney = (TextView) panel1.findViewById(R.id.money_to_pay);
			mPayButton = (Button) panel1.findViewById(R.id.pay);
			
			mPayButton.setOnClickListener(BetSchemeDetailActivity.this);
			mInputText.addTextChangedListener(mTextWatcher);
		}

		/**
		 * Sets up the bet-again panel from info. It also stores the activity-level btnCD, which
		 * setCommonView uses later in the same load, so BottomPanel has to be built before
		 * setCommonView.
		 */
		private void initPanel2() {
			panel2 = (LinearLayout) bottomPanel
					.findViewById(R.id.linearLayout2);
			continuePay = (Button) panel2.findViewById(R.id.continuePay);
			continueBuy = (Button) panel2.findViewById(R.id.continueBuy);
			btnCD = (Button) findViewById(R.id.btnCD);
			lottery_type_paner_bet = (Button) panel2.findViewById(R.id.lottery_type_paner_bet);

			// canCopy "1" shows continueBuy in yellow; any other value, including "0", hides it
			// and leaves the type bet button yellow. canCopy must not be null.
			if (info.canCopy.equals("1")) {
				continuePay.setVisibility(View.GONE);
				continueBuy.setVisibility(View.VISIBLE);
				continueBuy.setBackgroundResource(R.drawable.btn_custom_yellow);
				lottery_type_paner_bet.setBackgroundResource(R.drawable.btn_custom_gray);
			} else {
				continuePay.setVisibility(View.INVISIBLE);
				continueBuy.setVisibility(View.GONE);
				continueBuy.setBackgroundResource(R.drawable.btn_custom_gray);
				lottery_type_paner_bet.setBackgroundResource(R.drawable.btn_custom_yellow);
			}
			// Types accepted by BetItem.isGaoPinType2 hide the whole bar, even though the buttons
			// below are still set up.
			if (BetItem.isGaoPinType2(mLotteryType)) {
				// 高频游戏直接隐藏
				bottomPanel.setVisibility(View.GONE);
			}
			 // The upper-cased lotteryType must be a key of LotteryTypeStringIdMap, because the
			 // looked-up value is unboxed to an int resource id.
			 String first=((SchemeInfo) info).lotteryType;
			 int  nameId=ComTools.LotteryTypeStringIdMap.get(first.toUpperCase());
			 String   lotNameStr=  BetSchemeDetailActivity.this.getResources().getString(nameId);
			 lottery_type_paner_bet.setText(lotNameStr+"投注");
			continueBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//继续投注，跳转到选球界面
					int betType = ComTools.LotteryTypeMap.get(((SchemeInfo) info)
							.lotteryType.toLowerCase());
					// betType comes from the lower-cased lotteryType through LotteryTypeMap. Types
					// 50 and 13 ask the service for the match list and continue in jczqHandler;
					// other types copy the saved betContent into the bet panel, and an empty
					// betContent only shows a toast.
					if (betType == 50 || betType == 13) {
						// 竞彩足球（50） 竞彩篮球（13）
						getService()
								.getJCZQListTask(jczqHandler, ((SchemeInfo)info).schemeNumber);
					} else {
						// CPBTools.cleanBeforeToBet runs only after jumpToBetPanel2 returns
						// without throwing; a thrown exception shows the failure toast instead.
						String betContent = info.betContent;
						if(!betContent.equals("")){
							try {
								GCHallActivity.jumpToBetPanel2(BetSchemeDetailActivity.this,
										betContent, betType);
								CPBTools.cleanBeforeToBet();
							} catch (Exception e) {
								ToastManager.showLongToast(BetSchemeDetailActivity.this, "继续投注失败！");
								}
					}else{
						ToastManager.showLongToast(BetSchemeDetailActivity.this, "此方案不能继续投注！");
					}
					}
		
			}
			
		});
			
			// Opens the normal bet screen for this scheme's lottery type with no numbers filled
			// in.
			lottery_type_paner_bet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This local LotteryInfo hides the panel's info field, so the scheme is
					// reached through BottomPanel.this.info.
					LotteryInfo info = new LotteryInfo();
					info.setlotteryType(ComTools.LotteryTypeMap.get(((SchemeInfo)BottomPanel.this.info).lotteryType.toLowerCase()));
					
					GCHallActivity.jumpToBetPanel(BetSchemeDetailActivity.this, info);
					CPBTools.cleanBeforeToBet();
					
				}
			});
	}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	
	  // View ids route the clicks: the ticket image, pay, the ticket label, the bet detail panel,
	  // share, the copy header, the bet list toggle and re-upload.
	  switch(v.getId()){
	  // Opens the ticket image at full size only when the scheme has a non-empty ticket image URL.
	  case R.id.iv_ticket:
		  String ticketImg = mInfo.getTicketImg();
		  if(!TextUtils.isEmpty(ticketImg))
			  jumpToImageScale(ticketImg);
		  break;
	  // Buying parts needs a login; checkToLogin is used as the gate and nothing else happens when
	  // it returns false.
	  case R.id.pay:
		  if(checkToLogin()){
				String text = bottomPanel.mInputText.getText().toString();
				if(text.equals("")){
					showToast(getString(R.string.group_no_piece_hint));
					return;
				}
				// The field holds a whole part count; empty text and 0 are turned away above, and
				// the amount itself is only computed after the user confirms.
				final int  payNumber=Integer.parseInt(text);
				if(payNumber==0){
					ToastManager.showShortToast(this,"认购需1份以上");
					return;
				}
				// The confirmation names the sponsor in red HTML; sponsorName must be non-null
				// since it is trimmed.
				AlertDialog. Builder builder=new AlertDialog.Builder(mContext);
				String sponsorName=((SchemeInfo)mInfo).sponsorName;
				builder.setMessage(Html.fromHtml("您是否授权委托<font color=\"#E01919\">"+sponsorName.trim()+"</font>用户帮您在合法合规的彩票投注站合伙购买彩票？"));
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Amount sent is parts times the part price; for example 3 parts at 2 yuan
						// give 6.0, passed to doBet with a guarantee amount of 0.
						double  numberD=payNumber;
						double  moneyUnitD=((SchemeInfo)mInfo).minSubscriptionCost;
						numberD=numberD*moneyUnitD;
						doBet(mLotteryType,((SchemeInfo) mInfo).id,numberD,0);	
						dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		builder.setCancelable(true);
		builder.create().show();
			}
		break;
	   // Passes the ticket image list to PiaoGenActivity as a Gson JSON string.
	   case R.id.stateViewRightLabel:
		   Intent intent = new Intent(this,PiaoGenActivity.class);
		   intent.putExtra("imgList",new Gson().toJson(mInfo.piaoImg));
		   startActivity(intent);
		   break;
	   // Sends the bet count and multiple as one string, such as 10注2倍, plus the pass type text,
	   // as extras.
	   case R.id.tz_detail_panel:
		   //投注详情
		   Intent intent2=new Intent();
		   intent2.setClass(this, TouZhuDetailActivity.class);
		   Bundle bundle=new Bundle();
		   bundle.putString("bundle_zhu", ((SchemeInfo)mInfo).units+"注"+((SchemeInfo)mInfo).multiple+"倍");
		   bundle.putString("bundle_chuan", ((SchemeInfo)mInfo).passTypeText);
		   intent2.putExtras(bundle);
		   this.startActivity(intent2);
		  break;
	  // Share asks the service for a share link and, when arg2 is 0, copies the link field of the
	  // reply to the clipboard and shows it in a dialog.
	  case R.id.right_imgbtn:
		  if(checkToLogin()){
			  getService().getShareData(new TransactionHandler(){
				  @Override
				  public void handleMessage(int what, int  arg1, int arg2, Object obj) {
					if(arg2==0){
						ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip ;
						try {
							// optString gives an empty string when link is absent, so an empty
							// text is copied rather than an exception raised; a reply that is not
							// JSON is only logged.
							String clipText = new JSONObject(obj.toString()).optString("link");
							clip = ClipData.newPlainText("Label", clipText);
							cm.setPrimaryClip(clip);
							DialogUtil.createOnlyShowMessageDialog(BetSchemeDetailActivity.this, "文字已复制", clipText, "请手动打开微信去粘贴").show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void handleError(int arg0, int arg1, int arg2, Object obj) {
					
				}
			  }, "0",((SchemeInfo) mInfo).schemeNumber);
		  }
		  break;
	   // Opens the copy list for schemeNumber, which comes from the intent or, when that was null,
	   // from the loaded scheme.
	   case R.id.llCDhead:
		   CopyLotteryListActivity.startCopyLotteryListActivity(mContext,schemeNumber);
		   break;
	   // Folds or unfolds the bet list: the arrow icon, the adapter's visibility and mIsExpand
	   // change together, so the next load restores the same state.
	   case R.id.stack_number_panel:
		   if(mIsExpand==true){
			   mHeadViewHolder.stackNumberFold.setImageResource(R.drawable.icon_down);
			   mAdapter.setVisiable(false);
			   mIsExpand=false;
		   }else{
			   mHeadViewHolder.stackNumberFold.setImageResource(R.drawable.icon_up);
			   mAdapter.setVisiable(true);
			   mIsExpand=true;
		   }
		   break;
	   // Request code 100 is matched in onActivityResult, which uploads the picked image.
	   case R.id.tv_re_upload:
		   startActivityForResult(new Intent(this, SelectPicPopupWindow.class), 100);
		   break;
	   default:
		   break;
	  }
		
	}

	
	/**
	 * Turns the match-list reply into a BetMatchActivity start. Only code "1" opens the screen;
	 * key jczq sets lottery_type 50 and key jclq sets 13, each with a play type. Example: key jclq
	 * with playType dg_sf gives use_to_danguan_type jclq_dg and playType DG_SF.
	 */
	protected void jumpToJCZQ(String content) {
		if (content != null && content.length() > 0) {
			Intent intent = new Intent();
			try {
				// Any parse failure or missing field ends in the catch below, which only logs, so
				// the user sees nothing.
				MatchSuggestModel sms=new Gson().fromJson(content, new TypeToken<MatchSuggestModel>(){}.getType());				
				if(sms.getCode().equals("1")){
					intent.putExtra("matchSuggestModel", sms);
					// An unknown key or unlisted playType still opens BetMatchActivity, just with
					// fewer extras.
					if(sms.getKey().equals("jczq")){
						intent.putExtra("lottery_type", 50);
						if(sms.getPlayType().equals("dg_spfq")){
							intent.putExtra("use_to_danguan_type", "jczq_dg");
							intent.putExtra("playType", "DG_SPFQ");
						}
						else{
							intent.putExtra("use_to_danguan_type", "jczq");
							intent.putExtra("playType", "SPFQ");
						}							
					}
					else if(sms.getKey().equals("jclq")){
						intent.putExtra("lottery_type", 13);
						if(sms.getPlayType().equals("dxf")){					
							intent.putExtra("use_to_danguan_type", "jclq");
							intent.putExtra("playType", "DXF");
						}
						else if(sms.getPlayType().equals("sf")){					
							intent.putExtra("use_to_danguan_type", "jclq");
							intent.putExtra("playType", "SF");
						}
						else if(sms.getPlayType().equals("rfsf")){					
							intent.putExtra("use_to_danguan_type", "jclq");
							intent.putExtra("playType", "RFSF");
						}
						else if(sms.getPlayType().equals("dg_rfsf")){					
							intent.putExtra("use_to_danguan_type", "jclq_dg");
							intent.putExtra("playType", "DG_RFSF");
						}
						else if(sms.getPlayType().equals("dg_dxf")){					
							intent.putExtra("use_to_danguan_type", "jclq_dg");
							intent.putExtra("playType", "DG_DXF");
						}
						else if(sms.getPlayType().equals("dg_sf")){					
							intent.putExtra("use_to_danguan_type", "jclq_dg");
							intent.putExtra("playType", "DG_SF");
						}													
					}
					// Other codes show the reply's errStr as a toast.
					intent.setClass(this, BetMatchActivity.class);
					startActivity(intent);
				}
				else{
					ToastManager.showLongToast(this, sms.getErrStr());
				}
			} catch (Exception e) {
				Log.i("abc", "错误"+e.toString());
			}			
		}
	}

		/**
		 * Returns the first message of a pay reply and stores the success flag in mPaySuccess.
		 * Example: {"success":true,"actionMessages":["ok"]} gives "ok"; when success is false the
		 * first actionErrors entry is used; any exception gives "".
		 */
		public String parseJSON(String str){
		String result ="";
		try{
			JSONObject  json=new JSONObject(str);				
			mPaySuccess=json.getBoolean("success");
			//当前支付是否成功
			if(mPaySuccess){
				JSONArray jsonArray = json.getJSONArray("actionMessages");
				result=(String)jsonArray.get(0);
			}else{
				JSONArray jsonArray = json.getJSONArray("actionErrors");
				result=(String)jsonArray.get(0);
				}
		
			}catch (Exception e){
			e.printStackTrace();
			result="";
			}
		return  result;
	}
	

    private boolean mPaySuccess;	
    /**
     * refreshView runs for every returned result, including a cancelled one, so coming back from
     * any screen started for a result reloads the detail.
     */
    @Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	refreshView();
    	super.onActivityResult(requestCode, resultCode, data); 	
    // Only request 100 with data uploads, with 0 as the wxAli argument; an IOException while
    // decoding the picked image is only logged.
    if(requestCode == 100 && data != null){//收款码
  		  	try {
  		  		uploadQRCodePhoto2server(BitmapUtil.getBitmapFormUri(this,data.getData()),this,0);
  			} catch (IOException e) {
  				e.printStackTrace();
  			}
  	  }
      }
    /**
     * Rereads the scheme keys from the intent on each call; lottery_type defaults to 50 when
     * absent. The request itself is sent by initData.
     */
    protected void refreshView() {
    	schemeNumber = this.getIntent().getStringExtra("scheme_number");
    	schemeId     = this.getIntent().getStringExtra("scheme_id");
    	mLotteryType = this.getIntent().getIntExtra("lottery_type", 50);
    	initData();
    }
    //上传收款码
    public void uploadQRCodePhoto2server(Bitmap bitmap, final Activity activity, int wxAli){
		// Uploads the picked picture using the login value from the cookie. This local Handler
		// hides the mHandler field within the method; 1001 reloads the page on success and shows
		// the server's msg, and 1002 shows a retry toast.
		Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001://成功
					dismissProgressDialog();
					Object obj = msg.obj;
					String msgStr = "";
					boolean success = false;
					try {
  						// msg and success are read before the two flag reads, so a missing flag
  						// throws only after the values the toast and reload need are set.
  						JSONObject json = new JSONObject(obj.toString());
  						msgStr = json.getString("msg");
  						success = json.getBoolean("success");
  						json.getBoolean("isWechatQrCode");
  						json.getBoolean("isAlipayQrCode");
  					} catch (JSONException e) {
  						e.printStackTrace();
  					}
					// With an unparsable reply success stays false and the toast text stays empty.
					if(success){
						refreshView();
					}
					ToastManager.showShortToast(activity, msgStr);
					break;
				case 1002://失败
					dismissProgressDialog();
					ToastManager.showShortToast(activity,"收款码上传失败,再试一次");
					break;
				default:
					break;
				}
			}
		};
		// With no cookie nothing happens at all: no progress dialog and no upload.
		String cookie = LotteryApplication.getInstace().getCookie();
		if(cookie != null){
			// The first segment before ';' is kept and the ZCLOGIN= prefix removed. Example:
			// ZCLOGIN=abc; path=/ becomes abc.
			String [] cookies = cookie.split(";");
			cookie = cookies[0];
			if(cookie.contains("ZCLOGIN=")){
				cookie = cookie.replace("ZCLOGIN=", "");
			}
			showProgressDialog();
			// Needs a loaded mInfo whose caidianId parses as an integer.
			ImageUtil.uploadQRCodePhoto(mHandler, bitmap, cookie, wxAli, Integer.parseInt(mInfo.getCaidianId()), mInfo.getSchemeNumber());
		}
	}
    /**
     * Inflates the header and footer without a parent and fills both holders once; the list itself
     * gets them in setListener.
     */
    private void initView() {
    	mListView = (FlsdListView)findViewById(R.id.list);
    	mHeadView = mInflater.inflate(R.layout.group_buy_detail_header, null);
    	mFootView = mInflater.inflate(R.layout.group_buy_detail_footer, null);
    	mHeadViewHolder = new HeadViewHolder();
    	mHeadViewHolder.lotteryLogo = (ImageView) mHeadView.findViewById(R.id.img_logo);
    	mHeadViewHolder.ivJiaoYi=(ImageView)mHeadView.findViewById(R.id.ivJiaoYi);
    	mHeadViewHolder.lotteryName = (MultipleTextView) mHeadView.findViewById(R.id.game_name);
    	mHeadViewHolder.lotteryInfo = (MultipleTextView) mHeadView.findViewById(R.id.game_info);
    	mHeadViewHolder.round_progress_panel = (FrameLayout) mHeadView.findViewById(R.id.round_progress_panel);
    	mHeadViewHolder.progress = (RoundProgressBar) mHeadView.findViewById(R.id.progress_info);
    	// The img src carries a drawable resource id as text, which mImageGetter parses back into
    	// a Drawable.
    	Spanned spannedText = Html.fromHtml("<br><img src='" + R.drawable.icon_hemai_progress + "'/>", mImageGetter, null);
        mHeadViewHolder.progress.setSpanText(null, spannedText, null);
    	mHeadViewHolder.progress.setMainTextProperty(PixelUtil.dip2px(mContext, 15), getResources().getColor(R.color.progress_rengou), 1);
    	mHeadViewHolder.progress.setSecondTextProperty(PixelUtil.dip2px(mContext, 13), mContext.getResources().getColor(R.color.progress_baodi), 1);
        mHeadViewHolder.textView1_ll=(LinearLayout)mHeadView.findViewById(R.id.linearLayout_landscape_1);
    	// info_title_1 and info_1 appear in several rows, so each lookup is scoped to its row
    	// container to reach a distinct view.
    	mHeadViewHolder.textView_tittle_1 = (MultipleTextView) mHeadViewHolder.textView1_ll.findViewById(R.id.info_title_1);
    	mHeadViewHolder.textView_info_1 = (MultipleTextView) mHeadViewHolder.textView1_ll.findViewById(R.id.info_1);
    	mHeadViewHolder.llCDhead = (LinearLayout)mHeadView.findViewById(R.id.llCDhead);
    	mHeadViewHolder.llCDhead.setOnClickListener(this);
    	mHeadViewHolder.tvCopePeople = (MultipleTextView) mHeadViewHolder.llCDhead.findViewById(R.id.tvCopyPeople);
    	mHeadViewHolder.line1=(View) mHeadView.findViewById(R.id.line1);
    	mHeadViewHolder.textView2_ll=(LinearLayout)mHeadView.findViewById(R.id.linearLayout_landscape_2);
    	mHeadViewHolder.textView_tittle_2 = (MultipleTextView) mHeadViewHolder.textView2_ll.findViewById(R.id.info_title_2);
    	mHeadViewHolder.textView_info_2 = (MultipleTextView) mHeadViewHolder.textView2_ll.findViewById(R.id.info_2);
    	mHeadViewHolder.textView3_ll=(LinearLayout)mHeadView.findViewById(R.id.linearLayout_landscape_3);
    	mHeadViewHolder.textView_tittle_3 = (MultipleTextView) mHeadViewHolder.textView3_ll.findViewById(R.id.info_title_3);
    	mHeadViewHolder.textView_info_3 = (MultipleTextView) mHeadViewHolder.textView3_ll.findViewById(R.id.info_3);
    	mHeadViewHolder.textView4_ll=(LinearLayout)mHeadView.findViewById(R.id.linearLayout_landscape_4);
    	mHeadViewHolder.textView_tittle_4 = (MultipleTextView) mHeadViewHolder.textView4_ll.findViewById(R.id.info_title_4);
    	mHeadViewHolder.textView_info_4 = (MultipleTextView) mHeadViewHolder.textView4_ll.findViewById(R.id.info_4);
        mHeadViewHolder.linearLayout1=(LinearLayout)mHeadView.findViewById(R.id.linearLayout1);
    	mHeadViewHolder.createrName_tittle = (MultipleTextView) mHeadViewHolder.linearLayout1.findViewById(R.id.info_title_1);
    	mHeadViewHolder.createrName_value = (MultipleTextView) mHeadViewHolder.linearLayout1.findViewById(R.id.info_1);
    	ColorStateList colors8 = getResources().getColorStateList(R.drawable.color_state_list_forget_pwd);
    	mHeadViewHolder.createrName_value.setTextColor(colors8);
    	mHeadViewHolder.zhanji_tv=(MultipleTextView) mHeadViewHolder.linearLayout1.findViewById(R.id.zhanji_tv);
    	mHeadViewHolder.cancel_scheme_tv=(MultipleTextView) mHeadViewHolder.linearLayout1.findViewById(R.id.cancel_scheme_tv);
    	mHeadViewHolder.dzgd_tv = (TextView) mHeadView.findViewById(R.id.dzgd_tv);
    	mHeadViewHolder.linearLayout2 = (LinearLayout) mHeadView.findViewById(R.id.linearLayout2);
    	mHeadViewHolder.linearLayout2_subLinearLayout_left = (LinearLayout)  mHeadViewHolder.linearLayout2.findViewById(R.id.sub_linearLayout_left);
    	mHeadViewHolder.linearLayout2_subLinearLayout_right = (LinearLayout) mHeadViewHolder.linearLayout2.findViewById(R.id.sub_linearLayout_right);
    	mHeadViewHolder.self_buy_tittle = (MultipleTextView) mHeadViewHolder.linearLayout2.findViewById(R.id.info_title_1);
    	mHeadViewHolder.self_buy_value = (MultipleTextView) mHeadViewHolder.linearLayout2.findViewById(R.id.info_1);
    	mHeadViewHolder.ticheng_tittle = (MultipleTextView) mHeadViewHolder.linearLayout2.findViewById(R.id.info_title_2);
    	mHeadViewHolder.ticheng_value = (MultipleTextView) mHeadViewHolder.linearLayout2.findViewById(R.id.info_2);
    	mHeadViewHolder.linearLayout3 = (LinearLayout) mHeadView.findViewById(R.id.linearLayout3);
    	mHeadViewHolder.linearLayout3_subLinearLayout_left = (LinearLayout) mHeadViewHolder.linearLayout3.findViewById(R.id.sub_linearLayout_left);
    	mHeadViewHolder.baodi_tittle = (MultipleTextView) mHeadViewHolder.linearLayout3.findViewById(R.id.info_title_1);
    	mHeadViewHolder.baodi_value = (MultipleTextView) mHeadViewHolder.linearLayout3.findViewById(R.id.info_1);
    	mHeadViewHolder.linearLayout3_subLinearLayout_right = (LinearLayout) mHeadViewHolder.linearLayout3.findViewById(R.id.sub_linearLayout_right);
    	mHeadViewHolder.canyu_tittle = (MultipleTextView) mHeadViewHolder.linearLayout3.findViewById(R.id.info_title_2);
    	mHeadViewHolder.canyu_value = (MultipleTextView) mHeadViewHolder.linearLayout3.findViewById(R.id.info_2);
    	mHeadViewHolder.award_number_panel = (LinearLayout) mHeadView.findViewById(R.id.award_number_panel);
    	mHeadViewHolder.award_number_tittle = (MultipleTextView) mHeadViewHolder.award_number_panel.findViewById(R.id.award_number_title);
    	mHeadViewHolder.award_number_value = (MultipleTextView) mHeadViewHolder.award_number_panel.findViewById(R.id.award_number);
    	mHeadViewHolder.stackNumberPanel = (LinearLayout) mHeadView.findViewById(R.id.stack_number_panel);
    	mHeadViewHolder.stackNumberDetail = (MultipleTextView) mHeadViewHolder.stackNumberPanel.findViewById(R.id.stack_number_detail);
    	mHeadViewHolder.stackNumberSecret = (MultipleTextView) mHeadViewHolder.stackNumberPanel.findViewById(R.id.stack_number_secret);
    	mHeadViewHolder.stackNumberFold = (ImageView) mHeadViewHolder.stackNumberPanel.findViewById(R.id.stack_number_fold);
    	 
    	mFootViewHolder = new FootViewHolder();
    	mFootViewHolder.llJiaoYi=(LinearLayout)mFootView.findViewById(R.id.llJiaoYi);
    	mFootViewHolder.tvStr=(TextView)mFootView.findViewById(R.id.tvStr) ;
    	mFootViewHolder.tvStr2=(TextView)mFootView.findViewById(R.id.tvStr2) ;
    	mFootViewHolder.tvStr3=(TextView)mFootView.findViewById(R.id.tvStr3) ;
    	mFootViewHolder.tvFrom=(TextView)mFootView.findViewById(R.id.tvFrom) ;
    	mFootViewHolder.numberDetailsPanel = (LinearLayout) mFootView.findViewById(R.id.number_details_panel);
    	mFootViewHolder.numberDetail = (TextView)mFootView.findViewById(R.id.number_details);
    	mFootViewHolder.clickableArrow = (ImageView) mFootView.findViewById(R.id.clickable_arrow);
    	mFootViewHolder.bet_fang_an_ming_xi = (LinearLayout) mFootView.findViewById(R.id.bet_fang_an_ming_xi);
    	mFootViewHolder.bet_create_time = (LinearLayout) mFootView.findViewById(R.id.bet_create_time);
    	mFootViewHolder.bet_end_time = (LinearLayout) mFootView.findViewById(R.id.bet_end_time);
    	mFootViewHolder.scheme_number = (LinearLayout) mFootView.findViewById(R.id.scheme_number);
    	mFootViewHolder.scheme_title = (LinearLayout) mFootView.findViewById(R.id.scheme_title);
    	mFootViewHolder.scheme_description = (LinearLayout) mFootView.findViewById(R.id.scheme_description);
    	mFootViewHolder.llCDfoot=(LinearLayout)mFootView.findViewById(R.id.llCDfoot);
    	mFootViewHolder.tvCopyId=(TextView) mFootViewHolder.llCDfoot.findViewById(R.id.tvCopyId);
    	mFootViewHolder.tvCopyTC=(MultipleTextView) mFootViewHolder.llCDfoot.findViewById(R.id.tvCopyTC);
    	
    	mFootViewHolder.cha_kan_ming_xi = (TextView) mFootViewHolder.bet_fang_an_ming_xi.findViewById(R.id.info_1);
    	mFootViewHolder.create_time = (TextView) mFootViewHolder.bet_create_time.findViewById(R.id.info_1);
    	mFootViewHolder.end_time = (TextView) mFootViewHolder.bet_end_time.findViewById(R.id.info_1);
    	mFootViewHolder.scheme_number_value = (TextView) mFootViewHolder.scheme_number.findViewById(R.id.info_1);
    	mFootViewHolder.scheme_title_value = (TextView) mFootViewHolder.scheme_title.findViewById(R.id.info_1);
    	mFootViewHolder.scheme_description_value = (TextView) mFootViewHolder.scheme_description.findViewById(R.id.info_1);
    	
		iv_ticket = mFootView.findViewById(R.id.iv_ticket);
		tv_my_info = mFootView.findViewById(R.id.tv_my_info);
		tv_re_upload = mFootView.findViewById(R.id.tv_re_upload);
		ll_upload = mFootView.findViewById(R.id.ll_upload);
		layout_ticket = mFootView.findViewById(R.id.layout_ticket);
		// The notice starts with an icon whose src is a drawable id, turned into an image by
		// getCharSequence.
		CharSequence sequence = getCharSequence(this,"<img src='" + R.drawable.icon_tip_notice + "'/>&nbsp;&nbsp;出票失败，因上传的付款凭证有误，导致店家未完成出票，请重新上传。如未付款，请重新选方案，按操作流程操作。",tv_my_info);
		tv_my_info.setText(sequence);

		stateViewLeft = (OrderStateView) mHeadView.findViewById(R.id.stateViewLeft);
		stateViewMiddle = (OrderStateView) mHeadView.findViewById(R.id.stateViewMiddle);
		stateViewRight = (OrderStateView) mHeadView.findViewById(R.id.stateViewRight);
		ivisshow = mHeadView.findViewById(R.id.stateViewRightLabel);
		ivisshow.setOnClickListener(this);

    }

	/**
	 * Turns HTML into styled text whose img tags name drawable resource ids. Each image gets
	 * bounds from 0,-5 to its intrinsic width plus 5 and its intrinsic height, which moves it up
	 * by 5 pixels and widens it by 5.
	 */
	private CharSequence getCharSequence(Context context,String str, TextView textView) {
		return Html.fromHtml(str, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable d = null;
				// src must be a decimal resource id; other text throws NumberFormatException out
				// of Html.fromHtml.
				int id = Integer.parseInt(source);
				if (context.getResources()!=null) {
					d = context.getResources().getDrawable(id);
					PixelUtil.dip2px(BetSchemeDetailActivity.this, 10);
					d.setBounds(0, -5, d.getIntrinsicWidth()+5, d.getIntrinsicHeight());
				}else{
					d=null;
				}
				return d;
			}
		}, null);
	}

	String lot = null;
	/**
	 * Sends the detail request, sets up the bet detail panel and shows the loading dialog; the
	 * reply comes back in mHandler.
	 */
	private void initData() {
		// Only a null lot or "dczc" sends a request; "dczc" forces type 12 first so the parser in
		// mHandler matches.
		if(lot == null){
			getService().createGetHeMaiItemDetailTask(mHandler, mLotteryType, schemeNumber, schemeId);
		}else if(lot.equals("dczc")){
			mLotteryType = 12;	
			getService().createGetHeMaiItemDetailTask(mHandler, mLotteryType, schemeNumber, schemeId);
		}
		// The bet detail panel is hidden in both branches; only types 50, 13 and 12 get its click
		// listener.
		if(mLotteryType != 50 &&
				mLotteryType != 13 &&
				mLotteryType != 12){
			mFootViewHolder.tzLayout = (LinearLayout) mFootView.findViewById(R.id.tz_detail_panel);
			mFootViewHolder.tzLayout.setVisibility(View.GONE);
		}else{
			mFootViewHolder.tzLayout = (LinearLayout) mFootView.findViewById(R.id.tz_detail_panel);
			mFootViewHolder.tzLayout.setVisibility(View.GONE);
			mFootViewHolder.tzLayout.setOnClickListener(this);
		}
		showProgressDialog(mContext.getString(R.string.loading_detail));
	}

	/**
	 * Opens the zoom screen with a one-item list, starting at position 0.
	 */
	private void jumpToImageScale(String url){
		ArrayList<String> mUrlList = new ArrayList<String>();
		mUrlList.add(url);
		Intent intent = new Intent(this, ImageScaleActivity4.class);
		intent.putExtra("imageUrl", mUrlList);
		intent.putExtra("imageOnClickPosition", 0);
		startActivity(intent);
	}
	
    /**
     * Opens the subscribe page with a POST. The body is built from mLotteryType and mInfo.id with
     * a guarantee amount of 0; the lotteryType argument only goes into the lottery_type extra.
     */
    private void doBet(int lotteryType,int id,double schemeCost,int baodiCost){
    	String postStr=getPostStr(mLotteryType,((SchemeInfo) mInfo).id,schemeCost,0);
    	String url=SysTools.getHostUrl() + "/mobile/subscribe_new.jsp";
    	PalLog.d(TAG, "postStr"+postStr);
    	 Intent intent =WorldClubWebView.getIntentToWorldClubWebViewNew(BetSchemeDetailActivity.this,url);
    	 intent.putExtra("BET_POSTSTR",postStr);
		 intent.putExtra("lottery_type", lotteryType);
		 intent.putExtra("BET_TYPE_GET_POST","bet_type_post");
		 intent.putExtra("BET_TYPE","BET_BY_CYHM");
		 startActivity(intent);
	}
    
    /**
     * Builds a body shaped like
     * {"subscribeForm":{"subscriptionCost":6.0,"baodiCost":0},"id":123,"ajax":true,"phoneType":"android"};
     * any exception gives "".
     */
    private String getPostStr(int lotteryType,int id,double schemeCost,int baodiCost){
		String result="";
    	JSONObject  json=new JSONObject() ;
		try {
			JSONObject  json1=new JSONObject() ;
    	   json1.put("subscriptionCost", schemeCost);
    	   json1.put("baodiCost", baodiCost);
    	   json.put("subscribeForm", json1);
		   json.put("id", id);
		   json.put("ajax",true);
		   json.put("phoneType", "android");
		   result= json.toString();
    	} catch (Exception e) {
			e.printStackTrace();
			result="";
		}
    	
		return  result;
	}
	
	private View mFootView;
	private FootViewHolder mFootViewHolder;
	private String mShemeId;
	private String schemeNumber;
	private String schemeId;
	/**
	 * 处理正确返回的数据
	 */
	private void setView() {
		// A null mInfo leaves every view as it was.
		SchemeInfo info = mInfo;
		if(info == null)
		{
			return;
		}
		// BottomPanel finds the same EditText each time, so the previous watcher is removed first;
		// without this every reload would add one more watcher to the field.
		if (bottomPanel != null) bottomPanel.mInputText.removeTextChangedListener(bottomPanel.mTextWatcher);
		bottomPanel = new BottomPanel(this,info);
		// TOGETHER lays out a joint purchase and SELF a self purchase, and both store progress in
		// HeMaiItemInfoHolder; any other shareType skips both layouts and goes straight to the
		// common part.
		String shareType = mInfo.shareType;
		if ("TOGETHER".equals(shareType)) {
			doHeimai();
			setBackParams(mInfo);
		} else if ("SELF".equals(shareType)) {
			doZiGou();
			setBackParams(mInfo);
		}
		setCommonView();
		// The order state bar changes only when caidianFlag is non-empty.
		if(!TextUtils.isEmpty(mInfo.getCaidianFlag())){
			setStateView(mInfo.getCaidianFlag());
		}
	}

	/**
	 * flag holds three stages split by '&', each split by '|' into a reached marker, then two
	 * texts. The furthest stage whose marker is "1" decides: for example "1|a|b&1|c|d&0|e|f" draws
	 * stage one full, stage two half and stage three gray. Each stage needs at least three parts,
	 * and when no marker is "1" nothing changes.
	 */
	private void setStateView(String flag){
		String[] flags = flag.split("\\&");
		if(flags.length == 3){
			String[] flag1 = flags[0].split("\\|");
			String[] flag2 = flags[1].split("\\|");
			String[] flag3 = flags[2].split("\\|");
			if("1".equals(flag3[0])){
				stateViewLeft.setData(flag1[1],flag1[2], OrderStateView.OrderState.STATE_RED_ALL);
				stateViewMiddle.setData(flag2[1],flag2[2], OrderStateView.OrderState.STATE_RED_ALL);
				stateViewRight.setData(flag3[1],flag3[2], OrderStateView.OrderState.STATE_RED_ALL);
			}else
			if("1".equals(flag2[0])){
				stateViewLeft.setData(flag1[1],flag1[2], OrderStateView.OrderState.STATE_RED_ALL);
				stateViewMiddle.setData(flag2[1],flag2[2], OrderStateView.OrderState.STATE_RED_HALF);
				stateViewRight.setData(flag3[1],flag3[2], OrderStateView.OrderState.STATE_GRAY);
			}else
			if("1".equals(flag1[0])){
				stateViewLeft.setData(flag1[1],flag1[2], OrderStateView.OrderState.STATE_RED_HALF);
				stateViewMiddle.setData(flag2[1],flag2[2], OrderStateView.OrderState.STATE_GRAY);
				stateViewRight.setData(flag3[1],flag3[2], OrderStateView.OrderState.STATE_GRAY);
			}
		}
	}

	/**
	 * Fills the parts shared by both layouts: the lottery heading, cancel button, prize numbers,
	 * bet list, copy rows and trade footer.
	 */
	private void setCommonView() {
		// setCommonView runs on every successful load, so while the intent carries autoShare the
		// share starts again 500 ms after each refresh.
		autoShare = getIntent().getBooleanExtra("autoShare",false);
		if(autoShare){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(checkToLogin())
					   ShareTools.setActivityToShare(BetSchemeDetailActivity.this, mInfo,null,true);
				}
			}, 500);
		}
		String key = ((SchemeInfo) mInfo).lotteryType.toLowerCase();
		// The lower-cased type must be a key of LotteryTypeMap, since the value is unboxed to an
		// int.
		mLotteryType = ComTools.LotteryTypeMap.get(key);
		
		mHeadViewHolder.lotteryLogo.setImageResource(LotteryInfo.getDrawableResId(mLotteryType));
		mHeadViewHolder.lotteryName.setText(BetItem.getLotteryNameByType(mLotteryType)+mInfo.playTypeDes);
		
		// Types 50 and 13 hide the period line; other types show the period number followed by the
		// period word.
		if(mLotteryType == 50||mLotteryType == 13){
			mHeadViewHolder.lotteryInfo.setVisibility(View.GONE);
		}else{
			mHeadViewHolder.lotteryInfo.setText(((SchemeInfo) mInfo).periodNumber+periodStr);
		}
		
		mHeadViewHolder.createrName_value.setText(((SchemeInfo) mInfo).sponsorName);
		
		mHeadViewHolder.self_buy_value.setText(Html.fromHtml("<font color=\"#bb0000\">"+mInfo.userBetCost+"</font>"+"<font color=\""+"#8d6c42\">"+dollars+"</font>"));
		CharSequence zhanji = ZhanJiTool.getZJIconListStr(mInfo.chenggongZhanji, mInfo.liuiaoZhanji, this,"middleSize");
		mHeadViewHolder.zhanji_tv.setText(zhanji);
		PreferencesSaver.getStringAttr(this, "last_login_mblno");
        // Cancel shows only when the scheme allows it and the user is logged in; otherwise the
        // view is hidden.
        if(mInfo.canCancelScheme&&getApp().getHasLogin()){
        	mHeadViewHolder.cancel_scheme_tv.setVisibility(View.VISIBLE);
        	ColorStateList colors9 = getResources().getColorStateList(R.drawable.color_state_list_forget_pwd);
        	mHeadViewHolder.cancel_scheme_tv.setTextColor(colors9);
        	mHeadViewHolder.cancel_scheme_tv.setText(getString(R.string.cancel_scheme));
        	mHeadViewHolder.cancel_scheme_tv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					showCancelAlertDialog();
				}
        	});
        }else{
        	mHeadViewHolder.cancel_scheme_tv.setVisibility(View.GONE);
        }
		if(getApp().getHasLogin()){
			String userID=getUserID();
			if(!TextUtils.isEmpty(userID)){
						PalLog.i("DEV", "BetSchemeDetailActivity.setCommonView.userid:"+userID);
						int uid=0;
						// A user id that is not a number leaves uid at 0, which is then compared
						// with sponsorId.
						try {
							uid=Integer.valueOf(userID);
						} catch (Exception e) {
							  
						}
						// The sponsor viewing their own scheme gets dzgd_tv hidden; every other
						// case calls initDZGDButton.
						if(mInfo.sponsorId==uid){//自己发起
							 mHeadViewHolder.dzgd_tv.setVisibility(View.GONE);
						}else{
							initDZGDButton();
						}
			}else{
				initDZGDButton();
			}
		}else{
			initDZGDButton();
		}
		String winningUpdateStatus = mInfo.winningUpdateStatus;
		// The prize number row is shown only for WINNING_UPDATED or PRICE_UPDATED; type 10 shows
		// resultStr as plain text and other types render it as HTML.
		if("WINNING_UPDATED".equals(winningUpdateStatus)||
				"PRICE_UPDATED".equals(winningUpdateStatus)){
			mHeadViewHolder.award_number_panel.setVisibility(View.VISIBLE);
			if(mLotteryType == 10){
				mHeadViewHolder.award_number_value.setText(mInfo.resultStr);
			}else{
				mHeadViewHolder.award_number_value.setText(Html.fromHtml(mInfo.resultStr));
			}
		}else{
			mHeadViewHolder.award_number_panel.setVisibility(View.GONE);
		}
		
		String secretType = getString(R.string.scheme_detail);
		String title = "";
		// Maps the privacy setting to the text shown when the bet list is locked; a null or
		// unknown secretType leaves it empty.
		if(((SchemeInfo) mInfo).secretType!=null){
			if(((SchemeInfo) mInfo).secretType.equals("FULL_PUBLIC")){
				title= "完全公开";
			}else if(((SchemeInfo) mInfo).secretType.equals("DRAWN_PUBLIC")){
				title= "截止后公开";
			}else if(((SchemeInfo) mInfo).secretType.equals("ONLY_PUBLIC")){
				title= "参与者可见";
			}else if(((SchemeInfo) mInfo).secretType.equals("FULL_SECRET")){
				title= "完全保密";
			}
		}
		mHeadViewHolder.stackNumberPanel.setVisibility(View.VISIBLE);
		// A viewable list keeps the current fold state and can be toggled; a locked one stays
		// folded, gets no click listener and shows the privacy text.
		if(mInfo.canViewDetail){//展开
			mAdapter.setVisiable(mIsExpand);
			mHeadViewHolder.stackNumberFold.setVisibility(View.VISIBLE);
			mHeadViewHolder.stackNumberPanel.setOnClickListener(this);
		}else{//保密状态，不可展开
			mAdapter.setVisiable(false);
			mHeadViewHolder.stackNumberSecret.setVisibility(View.VISIBLE);
			mHeadViewHolder.stackNumberSecret.setText(title);
			
		}
		mHeadViewHolder.stackNumberDetail.setText(secretType);
		
		// Replaces any earlier adapter with the one built for this reply.
		mListView.setAdapter(mAdapter);
		
		// The hint shows the whole number of parts left. Example: remainingCost 7 and
		// minSubscriptionCost 2 show 剩余3份.
		bottomPanel.mInputText.setHint(String.format("剩余%s份", (int)(mInfo.remainingCost / mInfo.minSubscriptionCost)));
		mFootViewHolder.scheme_description_value.setText(mInfo.description);
		mFootViewHolder.scheme_title_value.setText(mInfo.title);
		// Copy details need copFlag "1" and a non-null copMap. isCop "1" shows the copy button and
		// hides the bottom bar; mode "1" fills the header, "2" the footer, and "3" both.
		if("1".equals(mInfo.getCopFlag())){
			final CopMap cpMap=mInfo.copMap;
			if(cpMap!=null){
				// btnCD was set by BottomPanel's initPanel2 in setView; the button opens the
				// followed scheme and closes this screen.
				if("1".equals(cpMap.getIsCop())){
					btnCD.setVisibility(View.VISIBLE);
					btnCD.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						Intent intent = new Intent(mContext,GenDanDetailActivity.class);
						intent.putExtra("scheme_number",cpMap.getSchemeNumber());
						intent.putExtra("lot",lot);
						mContext.startActivity(intent);
						finish();
						}
					});
					bottomPanel.show(BottomPanel.PANEL3);
				}
				if("1".equals(cpMap.getMode()))
				{
					mHeadViewHolder.llCDhead.setVisibility(View.VISIBLE);
					mHeadViewHolder.tvCopePeople.setText(Html.fromHtml("<font color=\"#ff1853bd\">"+cpMap.getCopPeople()+"</font>"+"<font color=\""+"#8d6c42\">人</font>"));
					mHeadViewHolder.linearLayout2_subLinearLayout_right.setVisibility(View.VISIBLE);
					mHeadViewHolder.textView_info_2.setVisibility(View.VISIBLE);
					mHeadViewHolder.textView_info_2.setText(((SchemeInfo) mInfo).schemeCost+ dollars);
					mHeadViewHolder.ticheng_value.setText(Html.fromHtml("<font color=\"#bb0000\">"+((SchemeInfo) mInfo).commissionRate+"</font>"+"<font color=\""+"#8d6c42\">%</font>"));
				}
				if("2".equals(cpMap.getMode())){
					mFootViewHolder.llCDfoot.setVisibility(View.VISIBLE);
					mFootViewHolder.tvCopyId.setText(cpMap.getCopScheme());
					mFootViewHolder.tvCopyTC.setText(Html.fromHtml("<font color=\"#bb0000\">"+cpMap.getCopPayCommission()+"</font>"+"<font color=\""+"#8d6c42\">%</font>"));
				}
				if("3".equals(cpMap.getMode())){
					mHeadViewHolder.llCDhead.setVisibility(View.VISIBLE);
					mHeadViewHolder.tvCopePeople.setText(Html.fromHtml("<font color=\"#ff1853bd\">"+cpMap.getCopPeople()+"</font>"+"<font color=\""+"#8d6c42\">人</font>"));
					mHeadViewHolder.linearLayout2_subLinearLayout_right.setVisibility(View.VISIBLE);
					mHeadViewHolder.textView_info_2.setVisibility(View.VISIBLE);
					mHeadViewHolder.textView_info_2.setText(((SchemeInfo) mInfo).schemeCost+ dollars);
					mHeadViewHolder.ticheng_value.setText(Html.fromHtml("<font color=\"#bb0000\">"+((SchemeInfo) mInfo).commissionRate+"</font>"+"<font color=\""+"#8d6c42\">%</font>"));
					mFootViewHolder.llCDfoot.setVisibility(View.VISIBLE);
					mFootViewHolder.tvCopyId.setText(cpMap.getCopScheme());
					mFootViewHolder.tvCopyTC.setText(Html.fromHtml("<font color=\"#bb0000\">"+cpMap.getCopPayCommission()+"</font>"+"<font color=\""+"#8d6c42\">%</font>"));
				}
				// Tapping the copied scheme id reopens this activity for that scheme, passing on
				// the current lottery type and lot, and closes this one.
				mFootViewHolder.tvCopyId.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BetSchemeDetailActivity.this,BetSchemeDetailActivity.class);
						intent.putExtra("scheme_number",cpMap.getCopScheme());
						intent.putExtra("lottery_type", mLotteryType);
						intent.putExtra("lot",lot);
						startActivity(intent);
						finish();
					}
				});
			}
		}
	
		// The trade badge is shown only when transaction exists and hasTransaction is "1".
		Transaction transaction = mInfo.transaction;
		mHeadViewHolder.ivJiaoYi.setVisibility(View.VISIBLE);
		if((transaction!=null)&&"1".equals(transaction.getHasTransaction())){
			mHeadViewHolder.ivJiaoYi.setVisibility(View.VISIBLE);
		}else{
			mHeadViewHolder.ivJiaoYi.setVisibility(View.GONE);
		}
		// The trade footer appears only when needShow is "1"; its two lines are coloured whole
		// with the colours in the reply.
		if((transaction!=null)&&"1".equals(transaction.getNeedShow())){
			
			mFootViewHolder.llJiaoYi.setVisibility(View.VISIBLE);
			String str1=transaction.getStr1();
			String str1Cor=transaction.getStr1Cor();
			// The reply gives colours without '#'; for example ff0000 becomes #ff0000 before it is
			// applied.
			str1Cor="#"+str1Cor;
			SpannableStringBuilder   spanable=CPBCharSequenceTool.getSpanableString(str1, str1Cor, 0, str1.length());
			mFootViewHolder.tvStr.setText(spanable);
			
			String str2=transaction.getStr2();
			String str2Cor=transaction.getStr2Cor();
			str2Cor="#"+str2Cor;	
			spanable=CPBCharSequenceTool.getSpanableString(str2, str2Cor, 0, str2.length());
			mFootViewHolder.tvStr2.setText(spanable);
			
			mFootViewHolder.tvFrom.setText("由\"示例公司\"提供彩票价值评估与交易服务");
			// btnMode "1" makes the third line yellow and opens the trade page for this scheme
			// number; other values only set the gray background.
			String btnMode=transaction.getBtnMode();
			if("1".equals(btnMode)){	
				mFootViewHolder.tvStr3.setBackgroundResource(R.drawable.jiaoyi_yellow); 	
				mFootViewHolder.tvStr3.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						String schemeId=mInfo.schemeNumber;
						String url=SysTools.getHostUrl() + "/wap/cp_trans/?schemeNumber="+schemeId;			
						Intent  intent=WorldClubWebView.getIntentToWorldClubWebView(mContext,url);
						startActivity(intent);
					}
				});
			}else{
				mFootViewHolder.tvStr3.setBackgroundResource(R.drawable.jiaoyi_gray); 	
			}
		}else{
			
			mFootViewHolder.llJiaoYi.setVisibility(View.GONE);
			
		}
		
	}
	/**
	 * Takes the first cookie segment, cuts it at the first '|' and drops the ZCLOGIN= prefix.
	 * Example: ZCLOGIN=123|x; path=/ gives 123. Returns null when there is no cookie.
	 */
	private String getUserID(){
		String cookie=LotteryApplication.getInstace().getCookie();
		if(cookie!=null){
			String[] cookies=cookie.split(";");
			cookie = cookies[0].split("\\|")[0];
			if(cookie.contains("ZCLOGIN=")){
				cookie = cookie.replace("ZCLOGIN=", "");
			}
		}
		return cookie;
	}

	/**
	 * Self-purchase layout: shows the bet-again panel, hides the progress ring and joint-purchase
	 * rows, and fills total cost, state and bonus.
	 */
	private void doZiGou() {
		bottomPanel.show(BottomPanel.PANEL2);
		mHeadViewHolder.round_progress_panel.setVisibility(View.GONE);
		mHeadViewHolder.progress.setVisibility(View.GONE);
		mHeadViewHolder.textView1_ll.setVisibility(View.GONE);
		mHeadViewHolder.linearLayout3.setVisibility(View.GONE);
		mHeadViewHolder.linearLayout2_subLinearLayout_right.setVisibility(View.GONE);
		mFootViewHolder.bet_end_time.setVisibility(View.GONE);
		mFootViewHolder.scheme_title.setVisibility(View.GONE);
		mFootViewHolder.scheme_description.setVisibility(View.GONE);
		mHeadViewHolder.line1.setVisibility(View.GONE);
		mHeadViewHolder.textView_tittle_2.setText(R.string.order_total_money);
		mHeadViewHolder.textView_tittle_3.setText(R.string.group_status);
		mHeadViewHolder.textView_tittle_4.setText(R.string.bonus);
		
		mHeadViewHolder.textView_info_2.setText(((SchemeInfo) mInfo).schemeCost+ dollars);
		mHeadViewHolder.textView_info_3.setText(mInfo.getSchemeStateDes());
		mHeadViewHolder.textView_info_4.setMutipleText(mInfo.getBonusText());
		// schemeNumber from the intent wins; the loaded value is used only when the intent had
		// none.
		if (schemeNumber == null) {
			schemeNumber = ((SchemeInfo) mInfo).schemeNumber;
		}
		isShowFangAnMingXi(mFootViewHolder.bet_fang_an_ming_xi, mFootViewHolder.cha_kan_ming_xi,mInfo.ticketBtn);
		mFootViewHolder.create_time.setText(""+mInfo.createTimeStr);
		mFootViewHolder.scheme_number_value.setText(""+((SchemeInfo) mInfo).schemeNumber);
	}
	
	/**
	 * Joint-purchase layout with two cases: a cancelled or fully sold scheme shows a summary with
	 * the attendee count and the bet-again panel; an open one shows the progress ring, part price,
	 * parts left and the buy-parts panel.
	 */
	private void doHeimai() {
		if (("CANCEL").equals(mInfo.state) || ((SchemeInfo) mInfo).remainingCost <= 0) {
			mHeadViewHolder.round_progress_panel.setVisibility(View.GONE);
			mHeadViewHolder.progress.setVisibility(View.GONE);
			mHeadViewHolder.textView1_ll.setVisibility(View.VISIBLE);
			mHeadViewHolder.linearLayout3.setVisibility(View.VISIBLE);
			mHeadViewHolder.linearLayout3_subLinearLayout_right.setVisibility(View.GONE);
			mHeadViewHolder.textView_tittle_1.setText(R.string.order_total_money);
			mHeadViewHolder.textView_tittle_2.setText(R.string.group_status);
			mHeadViewHolder.textView_tittle_3.setText(R.string.bonus);
			mHeadViewHolder.textView_tittle_4.setText(R.string.attend_peple);
			mHeadViewHolder.textView_info_1.setText(((SchemeInfo) mInfo).schemeCost+ dollars);
			mHeadViewHolder.textView_info_2.setText(mInfo.getSchemeStateDes());
			mHeadViewHolder.textView_info_3.setMutipleText(mInfo.getBonusText());
			mHeadViewHolder.textView_info_4.setText(mInfo.subscriptionList+ren);
			mHeadViewHolder.textView_info_4.setTextColor(Color.parseColor(greenColor));
			mHeadViewHolder.textView_info_4.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					getPersonsDetailInfo();
				}
			});
			mHeadViewHolder.ticheng_value.setText(Html.fromHtml("<font color=\"#bb0000\">"+((SchemeInfo) mInfo).commissionRate+"</font>"+"<font color=\""+"#8d6c42\">%</font>"));
			mHeadViewHolder.baodi_value.setText(Html.fromHtml("<font color=\"#bb0000\">"+((SchemeInfo) mInfo).baodiCost+"</font>"+"<font color=\""+"#8d6c42\">"+dollars+"</font>"));
			bottomPanel.show(BottomPanel.PANEL2);
		} else {
			// progressRate is the subscribed part and baodiProgressRate the guarantee part, drawn
			// as the main and secondary progress.
			mHeadViewHolder.round_progress_panel.setVisibility(View.VISIBLE);
			mHeadViewHolder.progress.setVisibility(View.VISIBLE);
			mHeadViewHolder.textView1_ll.setVisibility(View.GONE);
			mHeadViewHolder.linearLayout3.setVisibility(View.VISIBLE);
			mHeadViewHolder.progress.setProgress(((SchemeInfo) mInfo).progressRate);
	        mHeadViewHolder.progress.setSecondaryProgress(((SchemeInfo) mInfo).baodiProgressRate);
			mHeadViewHolder.textView_tittle_2.setText(R.string.order_total_money);
			mHeadViewHolder.textView_tittle_3.setText(R.string.piece_money);
			mHeadViewHolder.textView_tittle_4.setText(R.string.remaining_pieces);
			mHeadViewHolder.textView_info_2.setText(((SchemeInfo) mInfo).schemeCost+dollars);
			mHeadViewHolder.textView_info_3.setText(((SchemeInfo) mInfo).minSubscriptionCost+dollars);
			// Parts left are truncated to a whole number: remainingCost 9 with minSubscriptionCost
			// 2 shows 4.
			mHeadViewHolder.textView_info_4.setText(((int) (((SchemeInfo) mInfo).remainingCost / ((SchemeInfo) mInfo).minSubscriptionCost))+fen);
	        mHeadViewHolder.ticheng_value.setText(Html.fromHtml("<font color=\"#bb0000\">"+((SchemeInfo) mInfo).commissionRate+"</font>"+"<font color=\""+"#8d6c42\">%</font>"));
	        mHeadViewHolder.baodi_value.setText(Html.fromHtml("<font color=\"#bb0000\">"+((SchemeInfo) mInfo).baodiCost+"</font>"+"<font color=\""+"#8d6c42\">"+dollars+"</font>"));
	        mHeadViewHolder.canyu_value.setText(Html.fromHtml("<font color=\"#6cc000\">"+mInfo.subscriptionList+"</font>"+ren));
	        mHeadViewHolder.canyu_value.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					getPersonsDetailInfo();
				}
	        });
	        bottomPanel.show(BottomPanel.PANEL1);
		}
		
		// A missing schemeNumber from the intent is taken from the loaded scheme, as in doZiGou,
		// so later screens opened from here get it.
		if (schemeNumber == null) {
			schemeNumber = ((SchemeInfo) mInfo).schemeNumber;
		}
		isShowFangAnMingXi(mFootViewHolder.bet_fang_an_ming_xi, mFootViewHolder.cha_kan_ming_xi,mInfo.ticketBtn);
		mFootViewHolder.create_time.setText(""+mInfo.createTimeStr);
		mFootViewHolder.end_time.setText(""+mInfo.endTimeStr);
		mFootViewHolder.scheme_number_value.setText(""+((SchemeInfo) mInfo).schemeNumber);
		mFootViewHolder.scheme_title_value.setText(""+((SchemeInfo) mInfo).title);
		mFootViewHolder.scheme_description_value.setText(""+((SchemeInfo) mInfo).description);
	}

	/**
	 * ticketBtn "1" shows the ticket detail row whose link opens ChaKanMingXiActivity; any other
	 * value hides the row.
	 */
	private void isShowFangAnMingXi(LinearLayout bet_fang_an_ming_xi, TextView cha_kan_ming_xi, String ticketBtn) {
		if("1".equals(ticketBtn)){
			bet_fang_an_ming_xi.setVisibility(View.VISIBLE);
			cha_kan_ming_xi.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,ChaKanMingXiActivity.class);
					  // A null schemeNumber is sent as an empty string rather than the text null.
					  if(schemeNumber==null){
						  schemeNumber = "";
					  }
					  intent.putExtra("schemeID", ""+schemeNumber);
					  intent.putExtra("cookie", ""+LotteryApplication.getInstace().getCookieSecondTime());
					  startActivity(intent);
				}
			});
		}else{
			bet_fang_an_ming_xi.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Writes into static fields of HeMaiItemInfoHolder, so the values stay after this activity
	 * closes; remainingCost is stored as text.
	 */
	private void setBackParams(SchemeInfo mInfo) {
		HeMaiItemInfoHolder.progressRate = mInfo.progressRate;
		HeMaiItemInfoHolder.remainingCost = "" + mInfo.remainingCost;
	}
	
	/**
	 * Used for the progress bar's image span; src must be a drawable id, and the drawable keeps
	 * its intrinsic size.
	 */
	Html.ImageGetter mImageGetter = new Html.ImageGetter(){
		@Override
		public Drawable getDrawable(String source) {
			int id = Integer.parseInt(source);
			Drawable d = mContext.getResources().getDrawable(id);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};
	
	/**
	 * Asks for confirmation, then cancels with the lower-cased lottery type and the scheme id as
	 * text; the negative button only closes the dialog.
	 */
	protected void showCancelAlertDialog() {
		DialogUtil.createDialog(this, -1, "提示", "是否撤消该方案？", "确定", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doCancelScheme(((SchemeInfo) mInfo).lotteryType.toLowerCase(), ((SchemeInfo) mInfo).id+"");
				
			}
			
		}, null);
	}

	/**
	 * pl3 and pl5 are sent as pl, and sfzc14 and sfzc9 as sfzc; other types go unchanged.
	 */
	private void doCancelScheme(String lotteryType,String id) {
		if("pl3".equals(lotteryType.toLowerCase())||"pl5".equals(lotteryType.toLowerCase())){
			lotteryType="pl";
		}
		if("sfzc14".equals(lotteryType.toLowerCase())||"sfzc9".equals(lotteryType.toLowerCase())){
			lotteryType="sfzc";
		}
		TransactionHandler handler = new TransactionHandler(){
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
				// A null or empty reply only closes the dialog, with no toast.
				if (obj!=null&&obj.toString().length()>0) {
					try {
						JSONObject json = new JSONObject(obj.toString());
						boolean success = json.getBoolean("success");
						if (success) {
							ToastManager.showShortToast(BetSchemeDetailActivity.this,"撤单成功！");
							refreshView();
						} else {
							//失败
							String errmsg=json.optJSONArray("actionErrors")!=null?json.getJSONArray("actionErrors").optString(0):json.getString("actionErrors");
							// actionErrors may be an array, whose first entry is shown, or a
							// single string; when it is neither, the JSONException is only logged.
							ToastManager.showShortToast(BetSchemeDetailActivity.this,""+errmsg);
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void handleError(int arg0, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
				ToastManager.showShortToast(BetSchemeDetailActivity.this,"撤单失败");
				
			}
		};
		// The dialog opened here is closed in both handler callbacks.
		showProgressDialog();
		getService().doCancelUserScheme(handler,lotteryType,id);
	}
	 
	/**
	 * Shares the loaded scheme for the given type, using the phone number last saved at login;
	 * code 0 shows a success toast and a transport error shows a failure toast.
	 */
	public  void  doSharetoShuoShuo(String  type){
		TransactionHandler  handler=new TransactionHandler(){
					@Override
					public void handleError(int what, int arg1, int arg2,
							Object obj) {
						Toast.makeText(BetSchemeDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
						dismissProgressDialog();
					}
					@Override
					public void handleMessage(int what, int arg1, int arg2,
							Object obj) {
					if(what==0){
						Toast.makeText(BetSchemeDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
						}
						dismissProgressDialog();
					}
		};
			String  cellPhone=PreferencesSaver.getStringAttr(this,"last_login_mblno");
			String schemeNumber = ((SchemeInfo) mInfo).schemeNumber;
			showProgressDialog();
			getService().createShareHeMaiItemDetailTask(handler,cellPhone,type, schemeNumber);
		}
		
		/**
		 * A subscriptionList of "0" shows a toast; otherwise a logged-in user sees the attendee
		 * list for this scheme.
		 */
		private void getPersonsDetailInfo(){
			if(((SchemeInfo) mInfo).subscriptionList!=null&&((SchemeInfo) mInfo).subscriptionList.equals("0")){
				 ToastManager.showShortToast(this, "参与人数为零！");
			}else{
				//先登录
				if(checkToLogin()){
					Intent intent = new Intent(mContext,GroupBuyDetailPersonActivity.class);
		            intent.putExtra("schemeNumber",((SchemeInfo) mInfo).schemeNumber);
		            startActivity(intent);	
				}
			  }
		}
		
	/**
	 * Read from the autoShare intent extra in setCommonView on every load.
	 */
	private boolean autoShare;

	private TextView tv_my_info;
	private ImageView iv_ticket;
	private TextView tv_re_upload;

		private void initDZGDButton() {
			
		}
		
}
