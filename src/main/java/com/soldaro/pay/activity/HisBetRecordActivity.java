/*
 * Lists a user's bet records page by page in a pull-to-refresh list, switching between joint
 * ("together") and own ("self") records through a drop-down chooser opened from the title. A
 * refresh empties the list and asks the service for page 1, and loading more asks for
 * currentPage+1. The result handler appends the parsed rows, moves currentPage forward and tells
 * the list whether paging should stop. betRecordType, currentPage and mDataList are shared by the
 * list listeners, the handler and the chooser callback. Tapping a row opens the scheme detail only
 * if its lottery type is found in ComTools.LotteryTypeMap.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.soldaro.newlottery.serializable.BetRecordItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BetRecordAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HisBetRecordActivity extends BaseActivity implements PlayWayView.IPlayWayChangeCallBack,View.OnClickListener{

	
	/**
	 * Intent extra key: when true the screen opens on joint records, otherwise on the user's own
	 * records.
	 */
	public static final String FROM_HMHALL="goHisRecordFromHMHall";
	
	private FlsdListView mRefreshListView;
	/**
	 * The adapter gets this same list object, so rows are changed in place and then followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<BetRecordItem> mDataList=new ArrayList<BetRecordItem>();
	private BetRecordAdapter mAdapter;
	/**
	 * Page most recently loaded. It changes only on the success path, so after a failed request
	 * load-more asks for the same next page again.
	 */
	private int currentPage=1;
	//self the people is oneself,together the people from hemai halll
	private String betRecordType="together";
	private PlayWayView mPlayWayView;
	private String dataType= BetRecordAdapter.DataType_BR;

	private PopupWindow mPop;

	private String TAG="BetRecordActivity";

	private String userName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_record_activity);
		userName =getIntent().getStringExtra("userName");
		findView();
		setOnClickListener();
		initData();
	}

	private void findView() {
		mRefreshListView= (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
		View popView =getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
		mPlayWayView= (PlayWayView) popView.findViewById(com.telsaren.lottery.R.id.playway_view);
		// Index 0 ("合单") maps to "together" and index 1 ("自购") maps to "self" in playWayChange.
		String[] texts={"合单","自购"};
		mPlayWayView.initView(0,2, texts,new int[]{0, 1});
		mPlayWayView.setOnPlayWayChangeListener(this);

		mPop=new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		mPop.setFocusable(true);
		// The title label, the chooser selection and betRecordType are set together, so the first
		// refresh requests the type the title shows.
		if(getIntent().getBooleanExtra(FROM_HMHALL,false)){
			setCenterTitle((byte) 1,userName+"-"+texts[0],mTitleClickListener);
			mPlayWayView.setSelect(0);
			betRecordType="together";
		}else {
			setCenterTitle((byte) 1,userName+"-"+texts[1],mTitleClickListener);
			mPlayWayView.setSelect(1);
			betRecordType="self";
		}
		setTitleLeftButtonVisibility(true);
	}
	/**
	 * Title click toggles the chooser popup, dropping it down just below the title view.
	 */
	View.OnClickListener  mTitleClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mPop.isShowing()){
				mPop.dismiss();
			}else {
				mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mPop.setOutsideTouchable(false);
				mPop.showAsDropDown(v, 0, 0);
			}
		}
	};
	private void setOnClickListener() {
		mRefreshListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			
			@Override
			public void onDownRefresh() {
				// The list is emptied before page 1 is requested, because the result handler
				// always appends.
				if(HisBetRecordActivity.this.mDataList!=null){
					mDataList.clear();
					mAdapter.notifyDataSetChanged();
				}
				getData(this,userName,betRecordType, 1);
			}
		});
		mRefreshListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			
			@Override
			public void onUpLoadMore() {
				getData(this,userName,betRecordType,currentPage+1);
			}
		});
		
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BetRecordItem mBetRecordItem=(BetRecordItem) parent.getItemAtPosition(position);
				if(mBetRecordItem!=null){
					String lotteryName=mBetRecordItem.getLotteryType().toLowerCase();
					Integer lotteryType=ComTools.LotteryTypeMap.get(lotteryName);
				    if(lotteryType==null){
				    	//不在彩种map里，说明这是pc端彩种
				    	ToastManager.showShortToast(HisBetRecordActivity.this,"pc端彩种暂不支持查看");
				    	return;
				    }
					
					Intent intent = new Intent();
					intent.setClass(HisBetRecordActivity.this,BetSchemeDetailActivity.class);
					intent.putExtra("scheme_number", mBetRecordItem.getSchemeNumber());
					intent.putExtra("lottery_type", lotteryType);
					startActivity(intent);
				}
			}
		});
		
	}
	private void initData() {
		mAdapter=new BetRecordAdapter(this, mDataList,dataType);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.downRefresh();
	}

	/**
	 * Requests one page and routes the reply to the list listener: onError on failure,
	 * onComplete(stop-paging flag) otherwise.
	 */
	private void getData(final FlsdListView.OnLoadDataListener listener,
						 final String username, String betRecordType,
						 final int currentPageTag) {
		TransactionHandler mTransactionHandler = new TransactionHandler() {
			@Override
			public void handleError(int transaction, int returnCode,
									   int count, Object result) {
				// On error the list and currentPage stay as they were.
				dismissProgressDialog();
				listener.onError(transaction);
			}
			@Override
			public void handleMessage(int transaction, int returnCode,
										 int count, Object result){
				dismissProgressDialog();
				boolean tag=false;
				// Only count 0 counts as success; any other count leaves the data untouched and
				// reports onComplete(false).
				if(count==0){
					
					// currentPage is moved before parsing, so it also advances when parsing fails.
					currentPage=currentPageTag;
					if(mDataList==null){
						mDataList=new ArrayList<BetRecordItem>();
					}
					// removeSize estimates the page size from the rows already held. For example,
					// when asking for page 3 with 20 rows held, 20/2-1 = 9, so a reply of 9 rows
					// or fewer sets the stop flag. For page 1 it stays 0, so only an empty reply
					// stops paging.
					int removeSize=0;
					if(currentPageTag>1)
					removeSize=mDataList.size()/(currentPageTag-1)-1;
					// The reply is expected to be the text of a JSON array of records.
					ArrayList<BetRecordItem> netData=parseJSON(result.toString());
					if(netData==null){
						tag=true;
						ToastManager.showShortToast(HisBetRecordActivity.this,"数据解析失败");
					}else {
						if(netData.size()<=removeSize){
							tag=true;
						}
						mDataList.addAll(netData);
					}
					mAdapter.notifyDataSetChanged();
				}
				listener.onComplete(tag);
			}
			

		};
		showProgressDialog();
		getService().doGetPeopleBetRecordData(mTransactionHandler,username,betRecordType,currentPageTag);
	}

	@Override
	public void onClick(View v) {
	   super.onClick(v);
	}


	/**
	 * Builds one BetRecordItem per array element. If any required key is missing or the text is
	 * not an array, the exception is caught and null is returned, so the whole page is dropped.
	 * Only playType is optional and defaults to "".
	 */
	public  ArrayList<BetRecordItem> parseJSON(String jsonString){

		ArrayList<BetRecordItem> result=null;
		try {
			JSONArray array=new JSONArray(jsonString);
			if(array instanceof JSONArray){
				result=new ArrayList<BetRecordItem>();
				for(int i=0;i<array.length();i++){
					JSONObject object=array.getJSONObject(i);
					String lotteryType=object.getString("lotteryType");
					String playType="";
					if(object.has("playType")){
						playType=object.getString("playType");
					}
					String lotteryPeriod=object.getString("periNumber");
					String betWay=object.getString("wayHelp");//玩法，例如“任选六”
					String way = object.getString("way"); //玩法编码
					String money=object.getString("cost");
					String winingStatus=object.getString("winingStatus");
					String schemeSponsorName=object.getString("sponsorName");
					String schemeId=object.getString("schemeId");
					String schemeNumber=object.getString("schemeNumber");
					String shcemeState=object.getString("shcemeState");
					String bouns=object.getString("bouns");
					String bounusString=object.getString("bounusString");
					String date=object.getString("createTime");
					BetRecordItem item=new BetRecordItem();
					// A "SFZC" record with playType "sfzc9" becomes lotteryType "sfzc9", so the
					// two match variants can be told apart. Any other playType keeps the original
					// name.
					if("sfzc".equals(lotteryType.toLowerCase())){
						if("sfzc14".equals(playType.toLowerCase())){
							lotteryType="sfzc14";
						}else if("sfzc9".equals(playType.toLowerCase())){
							lotteryType="sfzc9";
						}
					}
					item.setLotteryType(""+lotteryType); // 彩种名称 ：分大乐透等
					item.setPlayType(""+playType);         // 玩法：例如 任选9，任选14场的区别
					item.setBetWay(""+betWay);   // 玩法，例如任选14场的"直选"
					item.setLotteryPeriod(""+lotteryPeriod);
					item.setMoney(""+money);
					item.setWiningStatus(""+winingStatus);
					item.setSponsorName(schemeSponsorName);
					item.setBetDate(""+date);
					item.setWay(way);
					item.setSchemeId(schemeId);
					item.setSchemeNumber(schemeNumber);
					item.setShcemeState(shcemeState);
					item.setBouns(bouns);
					item.setBounusString(bounusString);
					result.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result=null;
		}
		return result;

	}

	/**
	 * Closes the popup first. When playWayChanged is true it returns without reloading. Otherwise
	 * index 0 or 1 sets the record type (any other index keeps the current one), downRefresh
	 * triggers onDownRefresh to clear the list and fetch page 1, and the title becomes
	 * userName-label.
	 */
	@Override
	public void playWayChange(boolean playWayChanged, int index,
							  String PlayWayName) {
		if(mPop.isShowing()){
			mPop.dismiss();
		}
		if(playWayChanged){
			return;
		}
		
		switch (index) {
			case 0:
				betRecordType="together";
				break;
			case 1:
				betRecordType="self";
				break;
			default:
				break;
		}
		
		showProgressDialog(getString(R.string.loading_data));
		mRefreshListView.downRefresh();
		String username=userName+"-"+PlayWayName;
		getCenterTextView().setText(username);
	}
}
