/*
 * Shows the award history for one lottery type and one day, fetched through the base service and
 * shown as expandable groups. onCreate reads the type, starts with today's date as an eight-digit
 * yyyyMMdd int, and requests data at once. The same request runs again on pull-to-refresh and
 * after a date is picked in the dialog. mGetListHandler parses each successful response into a
 * JingCaiAward group keyed by mDate, rebuilds the adapter over the shared list, and expands the
 * last group. Clicking the title toggles a popup of four play-way options, and the bet area opens
 * BetMatchActivity.
 */
package com.telsaren.lottery.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.AwardMatchAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.wheelview.DateWheelView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.lottery.view.widget.PlayWayView.IPlayWayChangeCallBack;
import com.telsaren.lottery.view.widget.RefreshableView;
import com.telsaren.lottery.view.widget.RefreshableView.RefreshListener;
import com.telsaren.newlottery.data.JingCaiAward;
import com.telsaren.newlottery.extend.MapArrayList;
import com.telsaren.newlottery.http.PalLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史开奖公告
 * mLotteryType 为彩种类型，mDate为当前的时间(yyyyMMdd)，默认为当前系统的时间
 */
public class AwardMatchActivity extends BaseActivity implements
		RefreshListener, OnClickListener, IPlayWayChangeCallBack {

	private static final String TAG = "AwardMatchActivity";
	private Context mContext;
	private int mLotteryType;
	/**
	 * Holds the date sent with every request as digits in yyyyMMdd order; an eight-digit value
	 * stays well below the int limit of about 2.1 billion.
	 */
	private int mDate = 0;
	
	private RefreshableView mRefreshableView;
	private ExpandableListView mListView;
	private LinearLayout mBetView;
	
	private MapArrayList<JingCaiAward> list;
	
	private View mDatePicker = null;
	private DateWheelView mDateWheelView = null;
	private Dialog mDateDialog = null;
	
	private PopupWindow mPop;
	private PlayWayView mPlayWayView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.award_match_activity);
		mContext = this;
		mLotteryType = getIntent().getIntExtra("type", 2);
		PalLog.e(TAG, "type : "+mLotteryType);
		// Must run before doService so the first request carries today's date rather than the
		// initial 0.
		mDate = getCurrTime();
		initView();
		mRefreshableView.setRefreshListener(this);
		doService();
	}
	
	private void initView() {
		setTitleLeftButtonVisibility(true);
		if(mLotteryType == 13){
			setCenterTitle(R.string.jclq);
		}else if(mLotteryType == 50){
			setCenterTitle(R.string.jczq);
		}
		ImageButton btn = super.getRightImageBtn();
		btn.setVisibility(View.VISIBLE);
		btn.setImageResource(R.drawable.icon_date);
		btn.setOnClickListener(this);
		mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
		mListView = (ExpandableListView) findViewById(R.id.award_match_list);
		mBetView = (LinearLayout) findViewById(R.id.pay_match_layout);
		mBetView.setOnClickListener(this);
		

		View view  = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
		mPlayWayView = (PlayWayView) view.findViewById(R.id.playway_view);
		String disItems[] = {"胜平负", "让球胜平负","半全场","总进球"};
		int iConstItems[] = {0,1,2,3};
		// Four labels paired with the constants 0 to 3; the first option is selected on the next
		// line.
		mPlayWayView.initView(0, 4,disItems, iConstItems);
		mPlayWayView.setSelect(0);
		mPlayWayView.setOnPlayWayChangeListener(this);
		mPop = new PopupWindow(view, LayoutParams.FILL_PARENT,
				 LayoutParams.WRAP_CONTENT);
		// A fully transparent background; the title click listener swaps in another transparent
		// ColorDrawable each time before showing.
		mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		mPop.setFocusable(true);
		// The title shows the first play-way label with a suffix, and clicking it runs
		// mTitleClickListener to open or close the popup.
		setCenterTitle((byte)1,disItems[0] + "-" +"开奖详情",mTitleClickListener);
	}
	OnClickListener mTitleClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(mPop.isShowing()){
				mPop.dismiss();
			}else{
				mPop.setBackgroundDrawable(new ColorDrawable(0));
				mPop.setOutsideTouchable(false);
				// Drops the popup directly below the clicked title view with no offset.
				mPop.showAsDropDown(v, 0,0);
			}
			
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_imgbtn:
			showDateDialog();
			break;
		case R.id.pay_match_layout:
			Intent intent = new Intent(mContext,BetMatchActivity.class);
			// BetMatchActivity receives the type under the key "lottery_type", not "type" as this
			// activity reads it.
			intent.putExtra("lottery_type", mLotteryType);
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Refresh repeats the request for whatever date mDate holds now, not necessarily today.
		doService();
	}
	
	private int getCurrTime(){
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");       
		Date curDate = new Date(System.currentTimeMillis());   
		String now = formatter.format(curDate);
		return Integer.valueOf(now);
	}
	
	private void showDateDialog(){
		mDateDialog = new Dialog(mContext, R.style.DateDialog);
		mDateDialog.setContentView(R.layout.orders_selecttimedialog);
		mDateDialog.show();
		Button sure = (Button) mDateDialog.findViewById(R.id.buttonsure);
		Button cancel = (Button) mDateDialog.findViewById(R.id.buttoncancle);
		mDatePicker = mDateDialog.findViewById(R.id.datetime_picker);
		mDateWheelView = new DateWheelView(mDatePicker);
		mDateWheelView.initDateTimePicker();
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// parseInt throws NumberFormatException if anything other than digits remains once
				// the hyphens are stripped.
				String date = mDateWheelView.getTime().replace("-", "");
				mDate = Integer.parseInt(date);
				// The dialog is dismissed only after the request is queued; earlier date groups
				// stay in the list.
				doService();
				mDateDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDateDialog.dismiss();
			}
		});
	}
	
	private void doService(){
		// Results come back asynchronously through mGetListHandler.
		super.getService().createGetAwardHistoryListTask(mGetListHandler, mLotteryType,mDate);
	}
	
	TransactionHandler mGetListHandler = new TransactionHandler() {

		@Override
		public void handleMessage(int msgWhat, int requestCode, int responseCode,
				Object responseValue) {
			// Only responseCode 0 is acted on; any other code leaves the progress dialog and the
			// list as they were.
			if(responseCode == 0){
				dismissProgressDialog();
				if(responseValue != null){
					// The list persists across refreshes and date picks. Each non-empty response
					// adds its group, which replaces a group with the same date (MapArrayList).
					if (list == null) {
						list = new MapArrayList<JingCaiAward>();
					}
					JingCaiAward awardEntry = new JingCaiAward().parseJczqJson(responseValue.toString());
					// Empty or unparsable responses add nothing, but the adapter below is still
					// rebuilt from groups already held.
					if(awardEntry != null && awardEntry.matchItems !=null && awardEntry.matchItems.size() >0 ){
						// The group key is the value of mDate at the moment the response is
						// handled.
						awardEntry.key = mDate+"";
						list.add(awardEntry);
					}
					if(list.size()>0){
						AwardMatchAdapter ad = new AwardMatchAdapter(AwardMatchActivity.this,mLotteryType,mListView,list);
						mListView.setAdapter(ad);
						ad.getGroupCount();
						// A new adapter is set on every response, so the view starts collapsed and
						// only the group at the last index is expanded.
						mListView.expandGroup(list.size() -1);
					}
					
				}
			}
		}

		@Override
		public void handleError(int msgWhat, int requestCode, int responseCode,
				Object responseValue) {
			dismissProgressDialog();
			// Failed requests leave the current list on screen.
			Toast.makeText(mContext, "获取开奖详情失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void playWayChange(boolean isClose, int current, String name) {
		// Any play-way change only closes the popup; the title and the data are not changed here.
		mPop.dismiss();
	}
}
