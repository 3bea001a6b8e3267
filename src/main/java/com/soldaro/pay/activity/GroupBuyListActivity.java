/*
 * Shows a paged list of group-buy schemes that loads PAGE_COUNT rows per request from the shared
 * CaipiaoService. Filter and sort callbacks store the new criteria, reset to page 1 and call the
 * list's downRefresh. The pull-down and load-more listeners both go through getListData, which
 * reads the filter preferences and maps the lottery type to request strings. getData2 then sends
 * the request and, on success, appends parsed rows to mDataList, the list the adapter shows. A row
 * click opens a native detail screen when the lottery type is known and patches that row on return
 * through HeMaiItemInfoHolder; otherwise it opens a web page.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldaro.newlottery.client.MessageListener;
import com.soldaro.newlottery.data.detail.HeMaiItemInfoHolder;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.HMNoInfo;
import com.soldaro.newlottery.serializable.HeMaiListItem;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.FilterDialog;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.system.SysTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购大厅
 */
public class GroupBuyListActivity extends Activity implements MessageListener,
		DialogInterface.OnCancelListener, AdapterView.OnItemClickListener {
	private static final String TAG = "GroupBuyListActivity";
	/**
	 * Page size. A response with fewer rows than this marks the last page.
	 */
	private static final int PAGE_COUNT = 20;

	private FlsdListView mListView;
	private GroupBuyAdapter mAdapter;
	private Context mContext;
	private ArrayList<HeMaiListItem> mDataList;
	/**
	 * Page index starting at 1. It is raised by load-more, reset to 1 by refresh and by filter
	 * changes, and lowered again by handleError when a load-more fails.
	 */
	private int mCurrentPage = 1;
	/**
	 * Default sort order, the same string getSortType(0, 1001) builds.
	 */
	private String mSortType = "PROCESS_RATE_DESC";

	/**
	 * LOTTERY_1000 maps to "all" in initTempMap, so no lottery filter applies by default.
	 */
	private int mLotteryType = LOTTERY_1000;
	private String mSponsorName = "";

	private CaipiaoService mCaipiaoService;

	/**
	 * Comes from the "pageNumber" intent extra (default 0). onMessageListener uses it as the sort
	 * column, so each hosted page sorts by its own column.
	 */
	private int mViewPageNumber;

	private Activity mParentActivity;
	private String mLastSortType;

	private static final int LOTTERY_1000 = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.group_buy_page_content);

		mContext = this;

		mViewPageNumber = getIntent().getIntExtra("pageNumber", 0);

		mCaipiaoService = LotteryApplication.getInstace().getCaipiaoService();

		// The log call below dereferences the parent, so this activity is expected to run embedded
		// in a parent activity.
		mParentActivity = this.getParent();
		PalLog.e(TAG+mViewPageNumber, mParentActivity.toString());

		initData();
		initView();
	}

	private void initView() {

		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.group_buy_list);
		mListView
				.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

					@Override
					public void onDownRefresh() {
						// The list is cleared first so the reloaded page 1 replaces the rows
						// instead of adding to them. It is null until a response has arrived.
						if (mDataList != null) {
							mDataList.clear();
							mAdapter.notifyDataSetChanged();
						}
						mCurrentPage = 1;
						// The listener itself is passed on, so getData2 can report completion
						// through its onComplete.
						getListData(this);

					}
				});

		mListView
				.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

					@Override
					public void onUpLoadMore() {
						// The page is raised before the request is sent. If the request fails,
						// handleError lowers it again so the next load-more asks for the same
						// page.
						mCurrentPage++;
						getListData(this);

					}
				});

		// mDataList is still null here. getData2 creates the list on the first successful response
		// and passes it to the adapter with setData.
		mAdapter = new GroupBuyAdapter(mContext, mDataList);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
	}

	/**
	 * Maps a lottery type constant to the lottery string sent with the request. Both SFZC
	 * constants give "sfzc" and are told apart only by the play type from initTempMapPlayType.
	 */
	private Map<Integer, String> initTempMap() {

		Map<Integer, String> stringHashMap = new HashMap<Integer, String>();
		stringHashMap.put(LOTTERY_1000, "all");
		stringHashMap.put(LOTTERY_TYPE_SSQ, "ssq");
		stringHashMap.put(LOTTERY_TYPE_JCZQ, "jczq");
		stringHashMap.put(LOTTERY_TYPE_JCLQ, "jclq");
		stringHashMap.put(LOTTERY_TYPE_DCZC, "dczc");

		stringHashMap.put(LOTTERY_TYPE_FC3D, "welfare3d");
		stringHashMap.put(LOTTERY_TYPE_7LC, "seven");
		stringHashMap.put(LOTTERY_TYPE_7XC, "sevenstar");

		stringHashMap.put(LOTTERY_TYPE_DLT, "dlt");// 大乐透

		stringHashMap.put(LOTTERY_TYPE_SFZC14, "sfzc");
		stringHashMap
				.put(LOTTERY_TYPE_SFZC9, "sfzc");

		stringHashMap.put(LOTTERY_TYPE_PL, "pl");

		return stringHashMap;
	}

	/**
	 * Play-type request value for each lottery type, empty for most of them.
	 */
	private Map<Integer, String> initTempMapPlayType() {

		Map<Integer, String> stringHashMap = new HashMap<Integer, String>();
		stringHashMap.put(LOTTERY_1000, "");
		stringHashMap.put(LOTTERY_TYPE_SSQ, "");
		stringHashMap.put(LOTTERY_TYPE_JCZQ, "");
		stringHashMap.put(LOTTERY_TYPE_JCLQ, "");
		stringHashMap.put(LOTTERY_TYPE_DCZC, "");

		stringHashMap.put(LOTTERY_TYPE_FC3D, "");
		stringHashMap.put(LOTTERY_TYPE_7LC, "");
		stringHashMap.put(LOTTERY_TYPE_7XC, "");

		stringHashMap.put(LOTTERY_TYPE_DLT, "");// 大乐透

		stringHashMap.put(LOTTERY_TYPE_SFZC14, "SFZC14");
		stringHashMap.put(LOTTERY_TYPE_SFZC9, "SFZC9");

		stringHashMap.put(LOTTERY_TYPE_PL, "0");

		return stringHashMap;
	}

	/**
	 * Maps the stored bmlx preference string to the int the request needs. The mapping is not
	 * one-to-one by value: "2" gives 3, "3" gives 4 and "4" gives 2.
	 */
	private Map<String, Integer> initMap() {

		Map<String, Integer> stringHashMap = new HashMap<String, Integer>();
		stringHashMap.put("0", 0);
		stringHashMap.put("1", 1);
		stringHashMap.put("2", 3);
		stringHashMap.put("3", 4);
		stringHashMap.put("4", 2);

		return stringHashMap;
	}

	private void initData() {
		mLastSortType = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onMessageListener(int got_lotteryType, int got_isDesc,
			String got_filterSponsorName) {
		PalLog.e(TAG+"onMessageListener"+mViewPageNumber, "ComTools.SORT_DESC"+got_isDesc+"           ComTools.KEY_LOTTERYTYPE"+got_lotteryType);
		mCurrentPage = 1;

		// The sort column comes from this page's mViewPageNumber; isDesc only chooses the
		// direction.
		mLastSortType = mSortType = getSortType(mViewPageNumber, got_isDesc);

		mLotteryType = got_lotteryType;
		mSponsorName = got_filterSponsorName;

		// The request fields are set before the refresh starts, because getListData reads them
		// when it builds the request.
		mListView.downRefresh();
	}

	@Override
	public void onMessageFilterListener(int got_lotteryType,
			int got_isDesc, String got_filterSponsorName, int sortType) {
		mCurrentPage = 1;

		// Unlike onMessageListener, the sort column here comes from the dialog's sortType, not the
		// page number.
		mLastSortType = mSortType = getSortType(sortType, got_isDesc);

		mLotteryType = got_lotteryType;
		mSponsorName = got_filterSponsorName;

		mListView.downRefresh();
	}

	/**
	 * Joins a column prefix and a direction. For example, sortType 1 with 1002 gives
	 * "SCHEME_COST_ASC". Unmatched values leave their part empty: sortType 3 with 1001 gives just
	 * "DESC".
	 */
	private String getSortType(int sortType, int got_isDesc) {
		String sort = "";
		String str = "";

		switch (sortType) {
		case 0:
			str = "PROCESS_RATE_";

			break;
		case 1:
			str = "SCHEME_COST_";

			break;
		case 2:
			str = "SCHEME_ZHANJI_";
			break;

		}

		switch (got_isDesc) {
		case 1001:
			sort = "DESC";

			break;
		case 1002:
			sort = "ASC";

			break;

		}

		return str + sort;
	}

	private void getData2(FlsdListView.OnLoadDataListener li, int page_Number,
			String mLotteryType, String got_filterSponsorName, int bd,
			int cm, String newSortType, String playType, int bmlx) {

		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleError(int what, int arg1, int arg2,
					Object transaction) {
				PalLog.e(TAG, transaction.toString());
				// The page is rolled back only for load-more pages that are still current. For
				// example, if a load-more to page 3 fails, mCurrentPage returns to 2.
				if (page_Number > 1 && mCurrentPage == page_Number) {
					mCurrentPage--;
				}
				li.onComplete(false);
			}

			@Override
			public void handleMessage(int what, int arg1, int arg2,
					Object transaction) {
				boolean is_last_page = false;
				// Only arg2 == 0 is parsed. Any other value completes with is_last_page false.
				if (arg2 == 0) {
					try {

						PalLog.i("LHF", "GroupBuyListActivity.getData2:" + transaction.toString()+"----------------------");
						JSONObject jsonObject = new JSONObject(transaction
								.toString());
						// The field is first read as text so an empty or "null" pagination can be
						// detected before it is read as an array.
						String data = jsonObject.getString("pagination");

						boolean isok = true;
						if (data == null || "".equals(data)
								|| data.equals("null")) {
							isok = false;
						}

						if (isok) {
							// The HMNoInfo flag is cleared when rows arrive and set when
							// pagination is empty.
							HMNoInfo.getInstance().clearNoInfo();

							// 获取数据成功
							if (mDataList == null) {
								mDataList = new ArrayList<HeMaiListItem>();
							}

							JSONArray jsonArray = jsonObject
									.getJSONArray("pagination");

							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonItem = jsonArray
											.getJSONObject(i);

									HeMaiListItem caiPiaoItem = HeMaiListItem
											.parse(jsonItem);

									mDataList.add(caiPiaoItem);

								}

								// For example, 20 rows means more pages may exist, while 13 rows
								// ends paging.
								if (jsonArray.length() < PAGE_COUNT) {
									is_last_page = true;
								}
							}

							mAdapter.setData(mDataList);
							mAdapter.notifyDataSetChanged();

						} else {
							is_last_page = true;
							HMNoInfo.getInstance().setNoInfo();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Reached for every non-error response, so the list always hears that loading has
				// finished.
				li.onComplete(is_last_page);
			}

		};

		// The argument order differs from getData2's own parameters: bmlx is passed before cm.
		mCaipiaoService.createGetHeMaiFilterListTask(transactionHandler,
				mLotteryType, page_Number, bd, bmlx, cm, got_filterSponsorName,
				newSortType, playType);
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	private static final int LOTTERY_TYPE_SSQ = 0;
	private static final int LOTTERY_TYPE_JCZQ = 50;
	private static final int LOTTERY_TYPE_JCLQ = 13;
	private static final int LOTTERY_TYPE_DCZC = 12;
	private static final int LOTTERY_TYPE_FC3D = 6;
	private static final int LOTTERY_TYPE_7LC = 4;
	private static final int LOTTERY_TYPE_7XC = 5;
	private static final int LOTTERY_TYPE_DLT = 1;
	private static final int LOTTERY_TYPE_SFZC14 = 15;
	private static final int LOTTERY_TYPE_SFZC9 = 14;
	private static final int LOTTERY_TYPE_PL = 2;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FilterDialog.setClearflag(false);

		// List positions are one ahead of mDataList indexes, so position 1 selects
		// mDataList.get(0).
		int index = (int) (position - 1);

		HeMaiListItem aItem = mDataList.get(index);

		String sn = aItem.schemeNumber;
		// Looks up the lowercased type string. A null result means no native detail screen exists,
		// so the web page is shown instead.
		Integer lottertType = ComTools.LotteryTypeMap.get(aItem.lotteryType.toLowerCase());
		if(lottertType != null){
			Intent intent = new Intent(); 
			intent.setClass(this.getParent(), BetSchemeDetailActivity.class); 
			intent.putExtra("scheme_number", sn);
			intent.putExtra("lottery_type", lottertType);
			intent.putExtra("goHisRecordFromHMHall", true);
			//用于在回调后判断是否需要更新
			HeMaiItemInfoHolder.position = index;
            // Request code 100 is the one onActivityResult checks for.
            startActivityForResult(intent, 100); 
		}
		else{
			
			String netUrl=SysTools.getHostUrl();
			// Fallback web page, with the scheme number passed as a query parameter.
			String url = netUrl + "/mobile/lottery-error.jsp?phoneType=android&version="+CaipiaoProtocal.VERS+"&schemeNumber="+sn;
			Intent intent = new Intent();
			intent.putExtra("title", "方案详情");
			intent.putExtra("url", url);
			intent.setClass(this, HelpWebViewActivity.class);
			startActivity(intent);
		}

	}
	
	 @Override  
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		 if(requestCode == 100){
			 // resultCode is not checked. The holder's progress and remaining cost are copied into
			 // the stored row whenever code 100 returns.
			 HeMaiListItem aItem = mDataList.get(HeMaiItemInfoHolder.position);
			 aItem.progressRate = HeMaiItemInfoHolder.progressRate;
			 aItem.remainingCost = "" + HeMaiItemInfoHolder.remainingCost;
			 
			 mAdapter.notifyDataSetChanged();
		 }
		 
        super.onActivityResult(requestCode, resultCode, data);  
    }

	private void getListData(FlsdListView.OnLoadDataListener li) {
		String bd =  PreferencesSaver.getStringAttr(mContext,
				FilterDialog.getBd());
		String bmlx = PreferencesSaver.getStringAttr(mContext,
				FilterDialog.getBmlx());
		
		String tc =  PreferencesSaver.getStringAttr(mContext,
				FilterDialog.getTc());
		// All three maps are rebuilt on each request and used to turn the current state into
		// request values.
		Map<String, Integer> stringHashMap = initMap();

		Map<Integer, String> stringHashMap1 = initTempMap();

		Map<Integer, String> stringHashMap_Temp = initTempMapPlayType();

		// The same mLotteryType key selects both the lottery string and the play-type string.
		getData2(li, mCurrentPage, stringHashMap1.get(mLotteryType),
				mSponsorName, Integer.parseInt("" + bd),Integer.parseInt("" + tc),
				mSortType, stringHashMap_Temp.get(mLotteryType),stringHashMap.get(bmlx));
	}
}
