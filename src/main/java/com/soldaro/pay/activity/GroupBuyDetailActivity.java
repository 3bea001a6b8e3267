/*
 * Shows one group-buy or own-bet scheme: `initData` reads the intent extras and asks
 * `getService()` for the scheme detail, with `mHandler` as the callback. On success `mHandler`
 * parses the JSON into a `HeMaiInfo` subclass chosen by `mLotteryType`, builds the matching list
 * adapter, and then calls `setView` to fill the list header and footer. `initView` must run before
 * `initData`, because `initData` uses the footer views it creates. `mInfo` and `mAdapter` are
 * shared by the handler, `setView`, `onClick` and the text watcher. The text watcher caps the
 * share count at `remainingCost` and shows count × `minSubscriptionCost` as the total;
 * `mPayHandler` reports a purchase result through `parseJSON`.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.soldaro.newlottery.atwice.GroupBuyDLTDetailAdapter;
import com.soldaro.newlottery.atwice.GroupBuyMatchBFAdapter;
import com.soldaro.newlottery.atwice.GroupBuyMatchJQSAdapter;
import com.soldaro.newlottery.atwice.GroupBuyMatchSPFAdapter;
import com.soldaro.newlottery.atwice.GroupBuyPLDetailAdapter;
import com.soldaro.newlottery.atwice.GroupBuyQLCDetailAdapter;
import com.soldaro.newlottery.atwice.GroupBuyQXCDetailAdapter;
import com.soldaro.newlottery.atwice.GroupBuySFCDetailAdapter;
import com.soldaro.newlottery.atwice.GroupBuySSQDetailAdapter;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.DetailParser;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.parcelable.HeMaiDLTInfo;
import com.soldaro.newlottery.parcelable.HeMaiInfo;
import com.soldaro.newlottery.parcelable.HeMaiJCZQInfo;
import com.soldaro.newlottery.parcelable.HeMaiPLInfo;
import com.soldaro.newlottery.parcelable.HeMaiQLCInfo;
import com.soldaro.newlottery.parcelable.HeMaiQXCInfo;
import com.soldaro.newlottery.parcelable.HeMaiSFCInfo;
import com.soldaro.newlottery.parcelable.HeMaiSSQInfo;
import com.soldaro.newlottery.parcelable.HeMaiZQDCInfo;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyDetailListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.RoundProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyDetailActivity extends BaseActivity {
	private static final String TAG = GroupBuyDetailActivity.class
			.getSimpleName();
	/**
	 * Numeric lottery type code. It starts as the "lottery_type" extra (default 50) and, for own
	 * orders, can be replaced from `ComTools.LotteryTypeMap`; it picks the parser, the adapter and
	 * whether the bet-detail panel is shown.
	 */
	private int mLotteryType;
	/**
	 * Scheme id sent to `doGetDetail`; only used when `mSelfHeMai` is 1 or 2.
	 */
	private int mShemeId;
	/**
	 * Values 1 and 2 both take the `doGetDetail` path, each with its own title; any other value
	 * uses `createGetHeMaiItemDetailTask` with the scheme number.
	 */
	private int mSelfHeMai = 0;
	private String mLotteryTypeString;
	/**
	 * Stays null until `mHandler` parses a successful response; `setView` does nothing while it is
	 * null.
	 */
	private HeMaiInfo mInfo;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Starts true and flips on each tap of the stack-number panel; it decides the arrow icon and
	 * the value passed to `mAdapter.setVisiable`.
	 */
	private boolean mIsExpand;
	private ListView mListView;
	/**
	 * Assigned in `mHandler` by lottery type and play type; it stays null when no branch matches.
	 */
	GroupBuyDetailListAdapter mAdapter;
	HeadViewHolder mHeadViewHolder;
	FootViewHolder mFootViewHolder;

	EditText mInputText;
	TextView mTotalMoney;
	Button mPayButton;


	private View mHeadView;
	private View mFootView;

	private DetailParser mDetailParser;
	
	/**
	 * Written by `parseJSON` and read by `mPayHandler` straight after, so `parseJSON` must run
	 * first in each pay callback.
	 */
	private boolean mPaySuccess;

	// 按资源 id 加载图片
	Html.ImageGetter mImageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable d;
			int resId = Integer.parseInt(source);
			d = mContext.getResources().getDrawable(resId);
			// Html image spans draw with the drawable's bounds, so without this the icon would
			// take no space and draw nothing.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buy_detail_activity);
		// `mContext` and `mInflater` must be set here, because `initView` inflates with
		// `mInflater` and `initData` and the image getter use `mContext`.
		mContext = this;
		mInflater = LayoutInflater.from(this);
		// initialize variables
		mIsExpand = true;
		// init views
		setCenterTitle(R.string.group_buy_detail);
		setTitleLeftButtonVisibility(true);
		
		// Order matters: `initData` reads `mFootView` and `mFootViewHolder`, which only `initView`
		// creates.
		initView();
		initData();
	}

	// 初始化数据
	private void initData() {
	
		String schemeNumber = getIntent().getStringExtra("scheme_number");
		// 50 is the fallback when the caller passes no "lottery_type".
		mLotteryType = getIntent().getIntExtra("lottery_type", 50);
		
		mSelfHeMai = getIntent().getIntExtra("my_hemai", 0);
		mLotteryTypeString = getIntent().getStringExtra("lottery_type_string");
		mShemeId = getIntent().getIntExtra("scheme_id", 0);
		PalLog.d(TAG, "mLotteryType:" + mLotteryType + " schemeNumber:"
				+ schemeNumber + " mSelfHeMai:" + mSelfHeMai);

		// 判断是否为自己发起的合买或自购的订单
		if (mSelfHeMai == 1 || mSelfHeMai == 2) {
			if (mSelfHeMai == 1) {
				super.getCenterTextView().setText(R.string.group_buy_order_add_details);
			} else if (mSelfHeMai == 2) {
				super.getCenterTextView().setText(R.string.normal_bet_details);
			}
			// The name is lowercased before the map lookup; if it is null or not in the map, no
			// request is sent and `mLotteryType` keeps the extra's value.
			if (mLotteryTypeString != null
					&& ComTools.LotteryTypeMap
							.containsKey(mLotteryTypeString.toLowerCase())) {
				mLotteryType = ComTools.LotteryTypeMap.get(mLotteryTypeString
						.toLowerCase());
				
				// The request uses a family name, not the full name, e.g. "SFZC14" becomes
				// "sfzc14" and then "sfzc", and "pl3" becomes "pl". `mLotteryType` still holds the
				// code mapped from the full name.
				String lotteryTypeStr = mLotteryTypeString.toLowerCase();
				 if(lotteryTypeStr.equals("sfzc14")||lotteryTypeStr.equals("sfzc9")){
					 lotteryTypeStr = "sfzc";
				 }
				 if(lotteryTypeStr.equals("pl5")||lotteryTypeStr.equals("pl3")){
					 lotteryTypeStr = "pl";
				 }
				 
				getService().doGetDetail(mHandler, lotteryTypeStr,
						mShemeId);
				PalLog.d(TAG, "get mLotteryType:" + mLotteryType);
			}
		} else {
			// Default path: the scheme number and type code go to the group-buy detail task, with
			// an empty last argument.
			getService().createGetHeMaiItemDetailTask(mHandler, mLotteryType,
					schemeNumber, "");
		}
		

		// The bet-detail panel is shown and clickable only for codes 50, 13 and 12. These are the
		// codes `mHandler` parses with the match-based info classes.
		if (mLotteryType == 50 || mLotteryType == 13 || mLotteryType == 12) {
			mFootViewHolder.tzLayout = (LinearLayout) mFootView
					.findViewById(com.telsaren.lottery.R.id.tz_detail_panel);
			mFootViewHolder.tzLayout.setVisibility(View.VISIBLE);
			mFootViewHolder.tzLayout.setOnClickListener(this);
		} else {
			mFootViewHolder.tzLayout = (LinearLayout) mFootView
					.findViewById(com.telsaren.lottery.R.id.tz_detail_panel);
			mFootViewHolder.tzLayout.setVisibility(View.GONE);
		}
		// Shown after the request is sent; `mHandler` dismisses it on success and on error.
		showProgressDialog(mContext
				.getString(R.string.loading_detail));

	}

	private void initView() {
		mListView = (ListView) findViewById(com.telsaren.lottery.R.id.list);
		// Inflated with no parent so each view can be added to the list as a header or footer.
		mHeadView = mInflater.inflate(R.layout.group_buy_detail_header, null);
		mFootView = mInflater.inflate(R.layout.group_buy_detail_footer, null);
		// Header and footer are added here, before `setView` calls `setAdapter`, which older
		// platform versions require for `addHeaderView`.
		mListView.addHeaderView(mHeadView);
		mListView.addFooterView(mFootView);

		mHeadViewHolder = new HeadViewHolder();
		mHeadViewHolder.lotteryLogo = (ImageView) mHeadView
				.findViewById(com.telsaren.lottery.R.id.img_logo);
		mHeadViewHolder.lotteryName = (TextView) mHeadView
				.findViewById(com.telsaren.lottery.R.id.game_name);
		mHeadViewHolder.lotteryInfo = (TextView) mHeadView
				.findViewById(com.telsaren.lottery.R.id.game_info);
		mHeadViewHolder.progress = (RoundProgressBar) mHeadView
				.findViewById(com.telsaren.lottery.R.id.progress_info);
		// The ring's middle text is a line break followed by the progress icon, loaded through
		// `mImageGetter` from its resource id.
		mHeadViewHolder.progress.setSpanText(
				null,
				Html.fromHtml("<br><img src='" + R.drawable.icon_hemai_progress + "'/>",
						mImageGetter, null), null);
		mHeadViewHolder.progress.setMainTextProperty(25, Color.BLACK, 1);
		mHeadViewHolder.progress.setSecondTextProperty(18, mContext
				.getResources().getColor(R.color.yellow), 1);

		
		

		mHeadViewHolder.textView1_ll = (LinearLayout) mHeadView.findViewById(com.telsaren.lottery.R.id.linearLayout_landscape_1);
		mHeadViewHolder.textView_tittle_1 = (TextView) mHeadViewHolder.textView1_ll.findViewById(com.telsaren.lottery.R.id.info_title_1);
		mHeadViewHolder.textView_info_1 = (TextView) mHeadViewHolder.textView1_ll.findViewById(com.telsaren.lottery.R.id.info_1);

		mHeadViewHolder.textView2_ll = (LinearLayout) mHeadView.findViewById(com.telsaren.lottery.R.id.linearLayout_landscape_2);
		mHeadViewHolder.textView_tittle_2 = (TextView) mHeadViewHolder.textView2_ll.findViewById(com.telsaren.lottery.R.id.info_title_2);
		mHeadViewHolder.textView_info_2 = (TextView) mHeadViewHolder.textView2_ll.findViewById(com.telsaren.lottery.R.id.info_2);

		mHeadViewHolder.textView3_ll = (LinearLayout) mHeadView.findViewById(com.telsaren.lottery.R.id.linearLayout_landscape_3);
		mHeadViewHolder.textView_tittle_3 = (TextView) mHeadViewHolder.textView3_ll.findViewById(com.telsaren.lottery.R.id.info_title_3);
		mHeadViewHolder.textView_info_3 = (TextView) mHeadViewHolder.textView3_ll.findViewById(com.telsaren.lottery.R.id.info_3);

		mHeadViewHolder.textView4_ll = (LinearLayout) mHeadView.findViewById(com.telsaren.lottery.R.id.linearLayout_landscape_4);
		mHeadViewHolder.textView_tittle_4 = (TextView) mHeadViewHolder.textView4_ll.findViewById(com.telsaren.lottery.R.id.info_title_4);
		mHeadViewHolder.textView_info_4 = (TextView) mHeadViewHolder.textView4_ll.findViewById(com.telsaren.lottery.R.id.info_4);

		mHeadViewHolder.linearLayout1 = (LinearLayout) mHeadView.findViewById(com.telsaren.lottery.R.id.linearLayout1);
		mHeadViewHolder.createrName_tittle = (TextView) mHeadViewHolder.linearLayout1.findViewById(com.telsaren.lottery.R.id.info_title_1);
		mHeadViewHolder.createrName_value = (TextView) mHeadViewHolder.linearLayout1.findViewById(com.telsaren.lottery.R.id.info_1);
		mHeadViewHolder.imgRecord_icon = (ImageView) mHeadViewHolder.linearLayout1.findViewById(com.telsaren.lottery.R.id.img_record);
		
		mHeadViewHolder.linearLayout2 = (LinearLayout) mHeadView.findViewById(com.telsaren.lottery.R.id.linearLayout2);
		mHeadViewHolder.linearLayout2_subLinearLayout_left = (LinearLayout) mHeadViewHolder.linearLayout2.findViewById(com.telsaren.lottery.R.id.sub_linearLayout_left);
		mHeadViewHolder.linearLayout2_subLinearLayout_right = (LinearLayout) mHeadViewHolder.linearLayout2.findViewById(com.telsaren.lottery.R.id.sub_linearLayout_right);
		
		mHeadViewHolder.self_buy_tittle = (TextView) mHeadViewHolder.linearLayout2.findViewById(com.telsaren.lottery.R.id.info_title_1);
		mHeadViewHolder.self_buy_value = (TextView) mHeadViewHolder.linearLayout2.findViewById(com.telsaren.lottery.R.id.info_1);
		mHeadViewHolder.ticheng_tittle = (TextView) mHeadViewHolder.linearLayout2.findViewById(com.telsaren.lottery.R.id.info_title_2);
		mHeadViewHolder.ticheng_value = (TextView) mHeadViewHolder.linearLayout2.findViewById(com.telsaren.lottery.R.id.info_2);
		
		mHeadViewHolder.linearLayout3 = (LinearLayout) mHeadView.findViewById(com.telsaren.lottery.R.id.linearLayout3);
		mHeadViewHolder.baodi_tittle = (TextView) mHeadViewHolder.linearLayout3.findViewById(com.telsaren.lottery.R.id.info_title_1);
		mHeadViewHolder.baodi_value = (TextView) mHeadViewHolder.linearLayout3.findViewById(com.telsaren.lottery.R.id.info_1);
		mHeadViewHolder.canyu_tittle = (TextView) mHeadViewHolder.linearLayout3.findViewById(com.telsaren.lottery.R.id.info_title_2);
		mHeadViewHolder.canyu_value = (TextView) mHeadViewHolder.linearLayout3.findViewById(com.telsaren.lottery.R.id.info_2);

		
		mHeadViewHolder.award_number_panel = (LinearLayout) mHeadView.findViewById(com.telsaren.lottery.R.id.award_number_panel);
		mHeadViewHolder.award_number_tittle = (TextView) mHeadViewHolder.award_number_panel.findViewById(com.telsaren.lottery.R.id.award_number_title);
		mHeadViewHolder.award_number_value = (TextView) mHeadViewHolder.award_number_panel.findViewById(com.telsaren.lottery.R.id.award_number);
		
		mHeadViewHolder.stackNumberPanel = (LinearLayout) mHeadView
				.findViewById(com.telsaren.lottery.R.id.stack_number_panel);
		mHeadViewHolder.stackNumberDetail = (TextView) mHeadViewHolder.stackNumberPanel
				.findViewById(com.telsaren.lottery.R.id.stack_number_detail);
		mHeadViewHolder.stackNumberSecret = (TextView) mHeadViewHolder.stackNumberPanel
				.findViewById(com.telsaren.lottery.R.id.stack_number_secret);
		mHeadViewHolder.stackNumberFold = (ImageView) mHeadViewHolder.stackNumberPanel
				.findViewById(com.telsaren.lottery.R.id.stack_number_fold);

		mFootViewHolder = new FootViewHolder();
		mFootViewHolder.numberDetailsPanel = (LinearLayout) mFootView
				.findViewById(com.telsaren.lottery.R.id.number_details_panel);
		mFootViewHolder.numberDetail = (TextView) mFootView
				.findViewById(com.telsaren.lottery.R.id.number_details);
		mFootViewHolder.clickableArrow = (ImageView) mFootView
				.findViewById(com.telsaren.lottery.R.id.clickable_arrow);
		mFootViewHolder.groupTitle = (TextView) mFootView
				.findViewById(com.telsaren.lottery.R.id.group_title);
		mFootViewHolder.groupDesc = (TextView) mFootView
				.findViewById(com.telsaren.lottery.R.id.group_desc);

		// These three views come from the activity layout, not from the list header or footer, so
		// they stay in place while the list scrolls.
		mInputText = (EditText) findViewById(com.telsaren.lottery.R.id.number_to_buy);
		mTotalMoney = (TextView) findViewById(com.telsaren.lottery.R.id.money_to_pay);
		mPayButton = (Button) findViewById(com.telsaren.lottery.R.id.pay);
		mPayButton.setOnClickListener(this);
		// The watcher recomputes the total after every edit of the share count.
		mInputText.addTextChangedListener(mTextWatcher);
	}

	// 设置填充数据
	private void setView() {
		// Only called from `mHandler` after parsing; it returns early on a null `mInfo`.
		if (mInfo == null)	return;
		
		mContext.getString(R.string.yuan);
		mHeadViewHolder.lotteryLogo.setImageResource(LotteryInfo.getDrawableResId(mLotteryType));
		mHeadViewHolder.lotteryName.setText(BetItem.getLotteryNameByType(mLotteryType));
		mHeadViewHolder.lotteryInfo.setText(mInfo.periodNumber);
		mHeadViewHolder.progress.setProgress(mInfo.progressRate);

		// The secondary ring is the baodi share, drawn alongside the main progress rate.
		mHeadViewHolder.progress.setSecondaryProgress(mInfo.baodiProgressRate);
		mHeadViewHolder.stackNumberPanel.setVisibility(View.VISIBLE);
		
		// The label depends on `secretType`. "FULL_PUBLIC" shows the fold arrow and the adapter's
		// row count, e.g. 3 rows gives "选号详情(3条)". Any other value shows the secret label instead,
		// with "DRAWN_PUBLIC" getting its own text. A null `secretType` leaves the plain label and
		// neither the arrow nor the secret label is shown.
		String detail = "选号详情";
		if (mInfo.secretType != null) {
			if (mInfo.secretType.equals("FULL_PUBLIC")) {
				mHeadViewHolder.stackNumberFold.setVisibility(View.VISIBLE);
				detail = String.format("选号详情(%s条)", mAdapter != null ? mAdapter.getCount() : 0);
				// The panel is made clickable only when an adapter exists, since `onClick` calls
				// `mAdapter.setVisiable` without a null check.
				if (mAdapter != null) mHeadViewHolder.stackNumberPanel.setOnClickListener(this);
			}else{
				mHeadViewHolder.stackNumberSecret.setVisibility(View.VISIBLE);
				if (mInfo.secretType.equals("DRAWN_PUBLIC")) {
					mHeadViewHolder.stackNumberSecret.setText("开奖后公开");	
				}else{
					mHeadViewHolder.stackNumberSecret.setText("完全保密");
				}
			}
		}
		mHeadViewHolder.stackNumberDetail.setText(detail);
		
		mListView.setAdapter(mAdapter);
		mFootViewHolder.groupTitle.setText(mInfo.title);
		mFootViewHolder.groupDesc.setText(mInfo.description);
		// The hint shows the same `remainingCost` cap that the text watcher enforces.
		mInputText.setHint(String.format("最多可购买%s份", mInfo.remainingCost));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.stack_number_panel) {
			// Collapsing hides the number rows through the adapter and shows the down arrow;
			// expanding does the reverse.
			if (mIsExpand) {
				mHeadViewHolder.stackNumberFold.setImageResource(R.drawable.icon_down);
				mAdapter.setVisiable(false);
				mIsExpand = false;
			} else {
				mHeadViewHolder.stackNumberFold.setImageResource(R.drawable.icon_up);
				mAdapter.setVisiable(true);
				mIsExpand = true;
			}
		} else if (id == com.telsaren.lottery.R.id.pay) {
			// Purchase input is read only after `checkToLogin` returns true; an empty field shows
			// a hint toast instead.
			if (checkToLogin()) {
				String  numbeToBuy = mInputText.getText().toString();
				if (numbeToBuy.equals("")) {
					 
					showToast(getString(R.string.group_no_piece_hint));
				
				}else{
					Integer.parseInt(numbeToBuy);
				}
			}
		} else if (id == com.telsaren.lottery.R.id.tz_detail_panel) {
			Intent intent = new Intent();
			intent.setClass(this, TouZhuDetailActivity.class);
			
			Bundle bundle = new Bundle();
			// The count and multiple are joined into one string, e.g. units 4 and multiple 2 give
			// "4注2倍". It is passed with the pass type and content items under these keys.
			bundle.putString("bundle_zhu", mInfo.units + "注" +mInfo.multiple+"倍");
			bundle.putString("bundle_chuan", mInfo.passTypeText);
			bundle.putSerializable("bundle_info", mInfo.contentItems);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Parses the typed count and removes the last typed character if the count goes over
		// `remainingCost`. It then sets the total to count × `minSubscriptionCost`.
		@Override
		public void afterTextChanged(Editable s) {
			int start;
			int end;
			// The selection is read before any change, so the just-typed character at `start - 1`
			// can be removed.
			start = mInputText.getSelectionStart();
			end = mInputText.getSelectionEnd();

			int count = 0;
			String copy = mInputText.getText().toString();
			PalLog.d("TAG", "mInputText.getText():" + copy);

			try {
				// Example with `remainingCost` 30: the text is "3" and the user types "5". That
				// gives "35" with the cursor at 2; since 35 > 30, delete(1, 2) leaves "3", a toast
				// shows the cap, count becomes 3 and the cursor moves to 1.
				if (!copy.equals("") && copy != null) {
					count = Integer.parseInt(copy);
					if (mInfo != null && count > mInfo.remainingCost) {
						s.delete(start - 1, end);
						showToast(String.format("你最多可购买%s份", mInfo.remainingCost));
						// `setText` fires this watcher again with the shorter text; that nested
						// pass is within the cap, so it only recomputes the total.
						mInputText.setText(s);
						count = Integer.parseInt(s.toString());
						// 新光标位置
						mInputText.setSelection(start - 1);
					}
				}
				// Example: count 3 with `minSubscriptionCost` 2.0 gives "6.0元"; empty text leaves
				// count 0 and gives "0.0元".
				mTotalMoney.setText((double) count * mInfo.minSubscriptionCost + "元");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Holds the header views looked up once in `initView`, so `setView` and `onClick` can reach
	 * them without searching the tree again.
	 */
	class HeadViewHolder {
		ImageView lotteryLogo;
		TextView lotteryName;
		TextView lotteryInfo;
		RoundProgressBar progress;
		
		LinearLayout textView1_ll;
		TextView textView_tittle_1;
		TextView textView_info_1;
		
		LinearLayout textView2_ll;
		TextView textView_tittle_2;
		TextView textView_info_2;
		
		LinearLayout textView3_ll;
		TextView textView_tittle_3;
		TextView textView_info_3;
		
		LinearLayout textView4_ll;
		TextView textView_tittle_4;
		TextView textView_info_4;
		
		LinearLayout linearLayout1;
		TextView createrName_tittle;
		TextView createrName_value;
		ImageView imgRecord_icon;
		
		LinearLayout linearLayout2;
		LinearLayout linearLayout2_subLinearLayout_left;
		LinearLayout linearLayout2_subLinearLayout_right;
		TextView self_buy_tittle;
		TextView self_buy_value;
		TextView ticheng_tittle;
		TextView ticheng_value;

		LinearLayout linearLayout3;
		TextView baodi_tittle;
		TextView baodi_value;
		TextView canyu_tittle;
		TextView canyu_value;
		
		LinearLayout award_number_panel;
		TextView award_number_tittle;
		TextView award_number_value;
		
		LinearLayout stackNumberPanel;
		TextView stackNumberDetail;
		TextView stackNumberSecret;
		ImageView stackNumberFold;

	}

	/**
	 * Holds the footer views; `tzLayout` is filled in `initData`, not `initView`, because its
	 * visibility depends on the lottery type.
	 */
	class FootViewHolder {
		LinearLayout numberDetailsPanel;
		TextView numberDetail;
		ImageView clickableArrow;
		TextView groupTitle;
		TextView groupDesc;
		
		LinearLayout tzLayout;
	}

	TransactionHandler mHandler = new TransactionHandler() {
		@Override
		public void handleMessage(int msgWhat, int arg1, int arg2, Object obj) {
			PalLog.d(TAG, "arg2:" + arg2 + " msgCode:" + msgWhat);
			// `msgWhat` 0 means success, and `obj`'s string form is the detail JSON handed to the
			// info class for `mLotteryType`.
			if (msgWhat == 0) {
				dismissProgressDialog(); 
				try {
					PalLog.d(TAG,
							"handleMessage mLotteryType:" + mLotteryType);
					// For codes 50 and 13 the adapter is chosen by play type: "SPF" or "SF" gives
					// the SPF adapter, "JQS" the JQS adapter, and any other value the BF adapter.
					// A null play type leaves `mAdapter` unset.
					if (mLotteryType == 50 || mLotteryType == 13) {
						mInfo = new HeMaiJCZQInfo().parse(obj.toString());
						HeMaiJCZQInfo info = (HeMaiJCZQInfo)mInfo;
						if (mInfo.playType != null) {
							if (mInfo.playType.equals("SPF") || mInfo.playType.equals("SF")) {
								mAdapter = new GroupBuyMatchSPFAdapter(
										mContext, mLotteryType,
										mInfo.contentItems);
							}else if(mInfo.playType.equals("JQS")){
								mAdapter = new GroupBuyMatchJQSAdapter(
										mContext, mLotteryType,
										mInfo.contentItems);
							}else{
								mAdapter = new GroupBuyMatchBFAdapter(
										mContext, mLotteryType,
										mInfo.contentItems);
							}
							mAdapter.setHeiMaiInfo(info);
						}
					
					}else if (mLotteryType == 12) {
						// Code 12 has its own info class but shares the SPF match adapter.
						mInfo = new HeMaiZQDCInfo().parse(obj.toString());
						mAdapter = new GroupBuyMatchSPFAdapter(mContext,
								mLotteryType, mInfo.contentItems);

				}else if (mLotteryType == 0) {
					mInfo = new HeMaiSSQInfo().parse(obj.toString());
					mAdapter = new GroupBuySSQDetailAdapter(
							mContext, mLotteryType,
							mInfo.contentItems);

				}  else if (mLotteryType == 4) {
					mInfo = new HeMaiQLCInfo().parse(obj.toString());
					mAdapter = new GroupBuyQLCDetailAdapter(
							mContext, mLotteryType,
							mInfo.contentItems);
				} else if (mLotteryType == 2
						|| mLotteryType == 3 || mLotteryType == 6) {
					mInfo = new HeMaiPLInfo().parse(obj.toString());
					mAdapter = new GroupBuyPLDetailAdapter(
							mContext, mLotteryType,
							mInfo.contentItems);
				} else if (mLotteryType == 15
						|| mLotteryType == 14) {
					mInfo = new HeMaiSFCInfo().parse(obj.toString());
					mAdapter = new GroupBuySFCDetailAdapter(
							mContext, mLotteryType,
							mInfo.contentItems, mInfo);
				} else if (mLotteryType == 1) {
					mInfo = new HeMaiDLTInfo().parse(obj.toString());
					mAdapter = new GroupBuyDLTDetailAdapter(
							mContext, mLotteryType,
							mInfo.contentItems, mInfo);
				} else if (mLotteryType == 5) {
					mInfo = new HeMaiQXCInfo().parse(obj.toString());
					mAdapter = new GroupBuyQXCDetailAdapter(
							mContext, mLotteryType,
							mInfo.contentItems, mInfo);
				}
				// Runs after the adapter is chosen, so `setView` can show its row count. For an
				// unmatched code `mInfo` keeps its earlier value, which is null on the first
				// response, and `setView` returns early.
				setView();								
			} catch (JSONException e) {		
					e.printStackTrace();	
					dismissProgressDialog(); 
					}
			}
			// Also closes the dialog when `msgWhat` is not 0, in which case nothing is parsed.
			dismissProgressDialog();
		}
		@Override
		public void handleError(int msgWhat, int arg1, int arg2, Object obj) {
			PalLog.e(TAG, obj.toString());
			dismissProgressDialog(); 
			
		}
	};
	

	/**
	 * Callback for a purchase result: it shows the server's message, and on success it also hides
	 * the keyboard and clears the input.
	 */
	TransactionHandler mPayHandler = new TransactionHandler() {
		@Override
		public void handleError(int msgWhat, int arg1, int arg2, Object obj) {
			showToast(obj.toString());
		}
		@Override
		public void handleMessage(int msgWhat, int arg1, int arg2, Object obj) {
			String msg = parseJSON(obj.toString());
			if (mPaySuccess) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				// Clearing the field fires the text watcher, which resets the total to "0.0元".
				mInputText.setText("");
			} 
			showToast(msg);

		}
	};

	/**
	 * Reads "success" and returns the first string of "actionMessages" when it is true, or of
	 * "actionErrors" otherwise. Example: {"success":false,"actionErrors":["x"]} returns "x" and
	 * sets `mPaySuccess` to false. Any exception returns "", and if "success" was never read
	 * `mPaySuccess` keeps its earlier value.
	 */
	public String parseJSON(String strResult) {
		String msg= "";
		try {
			JSONObject obj = new JSONObject(strResult);
			mPaySuccess = obj.getBoolean("success");
			if (mPaySuccess) {
				JSONArray array = obj.getJSONArray("actionMessages");
				msg = (String) array.get(0);
			} else {
				JSONArray array = obj.getJSONArray("actionErrors");
				msg = (String) array.get(0);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return msg;
		
	}

}
