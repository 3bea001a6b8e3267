/*
 * Shows one page of a paged group-buy list, fetched from CaipiaoService, and lets the user open an
 * item's detail. Filter state comes from the two MessageListener callbacks and from three stored
 * preferences. A pull-down refresh clears the list and fetches page 1, and a pull-up fetches the
 * next page. getListData turns the state into request arguments for getData2, whose
 * TransactionHandler parses the JSON, appends the items to the shared mDataList and tells the list
 * view whether more pages remain. Returning from the detail screen copies updated progress values
 * from HeMaiItemInfoHolder back into the clicked item.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GroupBuyAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.FilterDialog;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.client.MessageListener;
import com.telsaren.newlottery.data.detail.HeMaiItemInfoHolder;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.HMNoInfo;
import com.telsaren.newlottery.serializable.HeMaiListItem;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyListActivity extends Activity implements MessageListener, DialogInterface.OnCancelListener, AdapterView.OnItemClickListener{

	private static final String TAG = "GroupBuyListActivity";

	private CaipiaoService mCaipiaoService;
	private Context mContext;
	private FlsdListView mListView;
	
	private ArrayList<HeMaiListItem> mDataList;
    private GroupBuyAdapter mAdapter;
    /**
     * The page to request next; reset to 1 by refresh and filter changes, raised by load-more, and
     * lowered again by handleError when that page fails.
     */
    private int mCurrentPage = 1;
    /**
     * A response with fewer items than this is treated as the last page.
     */
    private static final int PAGE_COUNT = 20;
    

	private Activity mParentActivity;
    private int mViewPageNumber;
    
    /**
     * The default equals getSortType(0, 1001).
     */
    private String mSortType = "PROCESS_RATE_DESC";
    private String mLastSortType;
	/**
	 * 1000 is the key that initTempMap maps to "all".
	 */
	private int mLotteryType = 1000;
	private String mSponsorName = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_buy_page_content);
        mContext = this;

        // Used as the sort-field selector (first argument of getSortType) when onMessageListener
        // fires.
        mViewPageNumber = getIntent().getIntExtra("pageNumber", 0);
        mCaipiaoService = LotteryApplication.getInstace().getCaipiaoService();

        
        mParentActivity = getParent();

        PalLog.e(TAG + mViewPageNumber, mParentActivity.toString());

        initData();
		initView();
    }
	
    private void initView() {
    	mListView = (FlsdListView) findViewById(R.id.group_buy_list);
    	mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// mDataList stays null until the first response that has a pagination array.
				if (mDataList != null) {
					mDataList.clear();
					mAdapter.notifyDataSetChanged();
				}
				
				// The page is reset before fetching so that getData2 captures page 1.
				mCurrentPage = 1;				
				getListData(this);
			}
		});
    	mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			
			@Override
			public void onUpLoadMore() {
				// Incremented before the request; if it fails, handleError steps it back so the
				// next pull retries the same page.
				mCurrentPage++;
				getListData(this);
			}
		});

        // mDataList may still be null here; the response handler later hands the filled list to
        // the adapter through setData.
        mAdapter = new GroupBuyAdapter(mContext, mDataList);
    	mListView.setAdapter(mAdapter);
    	mListView.setOnItemClickListener(this);
	}
    
    /**
     * Maps the numeric lottery type to the key sent to the service. Types 15 and 14 share a key
     * and differ only by the play type from initTempMapPlayType.
     */
    private Map<Integer,String> initTempMap(){
    	Map<Integer,String> tempMap = new HashMap<Integer,String>();
    	tempMap.put(1000,"all");
    	tempMap.put(0,"ssq");
    	tempMap.put(50,"jczq");
    	tempMap.put(13,"jclq");
    	tempMap.put(12,"dczc");
    	tempMap.put(6,"welfare3d");
    	tempMap.put(4,"seven");
    	tempMap.put(5,"sevenstar");
    	tempMap.put(1,"dlt");
    	tempMap.put(15,"sfzc");
    	tempMap.put(14,"sfzc");
    	tempMap.put(2,"pl");
    	return tempMap;
    }
    
    /**
     * Gives the play-type keyword for each lottery type; most types send an empty string.
     */
    private Map<Integer,String> initTempMapPlayType(){
    	Map<Integer,String> tempMap = new HashMap<Integer,String>();
    	tempMap.put(1000,"");
    	tempMap.put(0,"");
    	tempMap.put(50,"");
    	tempMap.put(13,"");
    	tempMap.put(12,"");
    	tempMap.put(6,"");
    	tempMap.put(4,"");
    	tempMap.put(5,"");
    	tempMap.put(1,"");
    	tempMap.put(15,"SFZC14");
    	tempMap.put(14,"SFZC9");
    	tempMap.put(2,"0");
    	return tempMap;
    }
    
    /**
     * Maps the stored bmlx preference to the int sent to the service; note the reordering, e.g.
     * "2" gives 3 and "4" gives 2.
     */
    private Map<String,Integer> initMap(){
    	Map<String,Integer> tempMap = new HashMap<String,Integer>();
    	tempMap.put("0", 0);
    	tempMap.put("1", 1);
    	tempMap.put("2", 3);
    	tempMap.put("3", 4);
    	tempMap.put("4", 2);
    	return tempMap;
    }

    private void initData() {
    	mLastSortType = "";
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }

	@Override
	public void onMessageListener(int lotteryType, int sortOrder,
			String organizerid) {
		PalLog.e(TAG + "onMessageListener" + mViewPageNumber, "ComTools.SORT_DESC" + sortOrder + "           ComTools.KEY_LOTTERYTYPE" + lotteryType);
		// Unlike onMessageFilterListener, the sort field comes from this page's own
		// mViewPageNumber.
		mCurrentPage = 1;
		
		mSortType = getSortType(mViewPageNumber, sortOrder);
		mLastSortType = mSortType;
		mLotteryType = lotteryType;
		mSponsorName = organizerid;
		
		// Asks the list view to refresh with the new filter state.
		mListView.downRefresh();
	}
	
	@Override
	public void onMessageFilterListener(int lotteryType, int sortOrder,
			String organizerid, int type) {
		mCurrentPage = 1;
		// Here the sort field comes from the caller's type argument rather than from
		// mViewPageNumber.
		mSortType = getSortType(type,sortOrder);
		mLastSortType = mSortType;
		mLotteryType = lotteryType;
		mSponsorName = organizerid;
		mListView.downRefresh();
	}
	private void getListData(FlsdListView.OnLoadDataListener onLoadData){
		// bd and tc must be stored as integer strings for parseInt below, and bmlx must be one of
		// "0" to "4", since its mapped Integer is unboxed into an int parameter.
		String bd = PreferencesSaver.getStringAttr(mContext, FilterDialog.getBd());
		String bmlx = PreferencesSaver.getStringAttr(mContext, FilterDialog.getBmlx());
		String tc = PreferencesSaver.getStringAttr(mContext, FilterDialog.getTc());
		
		Map<String,Integer> bmlxMap = initMap();
		Map<Integer,String> tempMap = initTempMap();
		Map<Integer,String> tempMapPlay = initTempMapPlayType();
		// A lottery type missing from the maps sends a null key and play type.
		getData2(onLoadData,mCurrentPage,tempMap.get(mLotteryType), mSponsorName, Integer.parseInt(""+bd),Integer.parseInt(""+tc), mSortType,tempMapPlay.get(mLotteryType),bmlxMap.get(bmlx));
	}
	
	private void getData2(
			final FlsdListView.OnLoadDataListener listener,
			int pageNumber,
			String keyLottery,//彩种
			String orgId,
			int bd1,//每份金额
			int tc1,//提成
			String sortType,
			String playType,//玩法关键字
			int bmlxMap){
		
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int errorCode, int arg1, int srcType,
					Object param) {
				String description = param.toString();
				PalLog.e(TAG, description);
				// The rollback applies only if mCurrentPage still equals the failed page. For
				// example, if loading page 3 fails, mCurrentPage goes from 3 to 2. If a refresh
				// has meanwhile reset it to 1, it is left alone.
				if (pageNumber > 1 && mCurrentPage == pageNumber) {
					mCurrentPage--;
				}
				listener.onComplete(false);
			}

			@Override
			public void handleMessage(int code, int arg1, int srcType,
					Object param) {
				boolean noMore = false;
				// A non-zero code skips parsing and reaches onComplete(false).
				if (code == 0) {
					try {
						PalLog.i("LHF", "GroupBuyListActivity.getData2:"+param.toString()+"----------------------");
						JSONObject json = new JSONObject(param.toString());
						String paginationStr = json.getString("pagination");
						// An empty or "null" pagination value means no results: HMNoInfo is
						// flagged and the list is left untouched. A missing key throws
						// JSONException instead, and noMore stays false.
						if (paginationStr == null || "".equals(paginationStr)|| paginationStr.equals("null")) {
							noMore = true;
							HMNoInfo.getInstance().setNoInfo();
							noMore = true;
						}else{
							HMNoInfo.getInstance().clearNoInfo();
							if (mDataList == null) {
								mDataList = new ArrayList<HeMaiListItem>();
							}
							JSONArray jsonArray = json.getJSONArray("pagination");
							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {
									HeMaiListItem item = HeMaiListItem.parse(jsonArray.getJSONObject(i));
									// Items are appended, so earlier pages stay in the list; a
									// refresh empties it first.
									mDataList.add(item);
								}
	
								// For example, 20 items means another page may exist, while 13
								// items ends paging.
								if (jsonArray.length() < PAGE_COUNT) {
									noMore = true;
								}
							}
							
							mAdapter.setData(mDataList);
							mAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} 
				}
				listener.onComplete(noMore);
			}
		};

		mCaipiaoService.createGetHeMaiFilterListTask(handler, keyLottery, pageNumber,bd1 , bmlxMap,tc1, orgId, sortType,playType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FilterDialog.setClearflag(false);
		// The list's header occupies position 0, so the data index is one lower.
		position = position - 1;		//跳过标题栏点击项向前移一位
		HeMaiListItem item = mDataList.get(position);
		String numberStr = item.schemeNumber;
		// The lookup uses the lowercased lottery type. Types without an entry open a web page
		// instead of the native detail screen.
		Integer lotteryIndex = ComTools.LotteryTypeMap.get(item.lotteryType
				.toLowerCase());
		if (lotteryIndex != null) {
			Intent betDetailIntent = new Intent();
			betDetailIntent.setClass(getParent(),
					BetSchemeDetailActivity.class);
			betDetailIntent.putExtra("scheme_number", numberStr);
			betDetailIntent.putExtra("lottery_type", lotteryIndex);
			betDetailIntent.putExtra("goHisRecordFromHMHall", true);

			// Saved so that onActivityResult can find this item again.
			HeMaiItemInfoHolder.position = position;
			// Request code 100 is the one onActivityResult checks.
			startActivityForResult(betDetailIntent, 100);
		} else {
			StringBuffer buf = new StringBuffer();
			buf.append(SysTools.getHostUrl());
			buf.append("/mobile/lottery-error.jsp?phoneType=android");
			buf.append("&version=");
			buf.append(CaipiaoProtocal.VERS);
			buf.append("&schemeNumber=").append(numberStr);
			Intent webIntent = new Intent();
			webIntent.putExtra("title", "方案详情");
			webIntent.putExtra("url", buf.toString());
			webIntent.setClass(this,
					HelpWebViewActivity.class);
			
			startActivity(webIntent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			// Whatever the resultCode, the item at the saved index takes the holder's latest
			// progressRate and remainingCost.
			HeMaiListItem item = mDataList.get(HeMaiItemInfoHolder.position);
			item.progressRate = HeMaiItemInfoHolder.progressRate;
			item.remainingCost = ""+HeMaiItemInfoHolder.remainingCost;
			mAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The result joins a field prefix chosen by params1 (0, 1 or 2) with a direction chosen by
	 * params2 (1001 gives DESC, 1002 gives ASC). For example, (1, 1002) gives "SCHEME_COST_ASC".
	 * An unmatched value adds nothing, so (5, 1001) gives just "DESC".
	 */
	private String getSortType(int params1, int params2){
		String sortType1 = "";
		String sortType2 = "";
		switch (params1) {
		case 0:
			sortType1 = "PROCESS_RATE_";
			break;
		case 1:
			sortType1 = "SCHEME_COST_";
			break;
		case 2:
			sortType1 = "SCHEME_ZHANJI_";
			break;
		default:
			break;
		}
		switch (params2) {
		case 1001:
			sortType2 = "DESC";
			break;
		case 1002:
			sortType2 = "ASC";
			break;
		default:
			break;
		}
		return sortType1 + sortType2;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
