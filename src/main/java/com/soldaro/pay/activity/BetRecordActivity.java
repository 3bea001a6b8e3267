/*
 * Shows the user's bet records as a paged list under five tabs, and opens a detail screen when a
 * row is tapped. Choosing a tab sets dataType and betRecordType, then asks the list to refresh.
 * The refresh listener clears the shared mDataList and requests page 1 with type betRecordType +
 * 1. Load-more requests currentPage + 1 instead. Each response parses the "item" JSON array with
 * Gson and appends it to mDataList, which also backs the adapter. It then reports to the list
 * whether another page may exist.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.BetRecordItemNew;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BetRecordAdapter;
import com.soldaro.pay.adapter.BetRecordAdapterNew;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.system.SysTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投注记录类
 *
 */
public class BetRecordActivity extends BaseActivity implements View.OnClickListener {
	private TabLayout tab ;
	private FlsdListView mRefreshListView;
	private BetRecordAdapterNew mAdapter;
	private ArrayList<BetRecordItemNew> mDataList = new ArrayList<BetRecordItemNew>();
	/**
	 * Only a successful response moves this forward, so a failed load-more asks for the same next
	 * page again.
	 */
	private int currentPage = 1;
	/**
	 * Holds the tab index, and requests send this value plus one. It starts from the
	 * "betRecordType" intent extra until a tab is chosen.
	 */
	private int betRecordType = 0;
	private String TAG = "BetRecordActivity";
	private String dataType = BetRecordAdapter.DataType_BR; //当前显示的是投注记录还是追号记录
	private ImageView no_data_alert;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_record_activity_table);

		betRecordType = getIntent().getIntExtra("betRecordType", 0);

		findView();
		setOnClickListener();
		initData();
	}

	private void findView() {
		mRefreshListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
		no_data_alert =(ImageView) findViewById(com.telsaren.lottery.R.id.no_data_alert);
		tab = (TabLayout) findViewById(com.telsaren.lottery.R.id.tab);
		String[] tabNames = new String[]{"全部","待开奖","自购","追号","已中奖"};
		for(int i =0;i<tabNames.length;i++) {
			tab.addTab(tab.newTab().setText(tabNames[i]));
		}

		setCenterTitle(R.string.record);
		setTitleLeftButtonVisibility(true);
		// The back button records in preferences that the return came from this screen, then
		// starts MainActivity.
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent();
				intent.setClass(BetRecordActivity.this,
						MainActivity.class);
				PreferencesSaver.setBooleanAttr(BetRecordActivity.this,"fromBetRecordActivity",true);
				startActivity(intent);
			}
		});

		tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int pos = tab.getPosition();
				// Only the fourth tab (index 3) switches to chase records, which changes where a
				// tapped row leads.
				if(pos==3) {
					BetRecordActivity.this.dataType = BetRecordAdapter.DataType_ZH;
				}else {
					BetRecordActivity.this.dataType = BetRecordAdapter.DataType_BR;
				}
				BetRecordActivity.this.betRecordType = pos;
				// Inside this listener betRecordType is the outer field, just set to 4. It becomes
				// 4 + 2 = 6, so the request sends type 7, while tabs 0 to 3 send types 1 to 4.
				if(pos==4) {
					BetRecordActivity.this.betRecordType =betRecordType+2;//originaltype=6
				}
				mRefreshListView.downRefresh();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}

	private void setOnClickListener() {
		
		mRefreshListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// The list is cleared before page 1 is requested, so new results are not appended
				// to the previous tab's rows. Notifying the adapter removes the stale rows while
				// the load runs.
				if(mDataList != null){
					mDataList.clear();
					mAdapter.notifyDataSetChanged();
				}
				final int type = betRecordType + 1; 
				// The listener itself is passed down so getData can report onError or onComplete
				// back to the list.
				getData(this, type, 1);
			}
		});

		mRefreshListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				final int type = betRecordType + 1; 
				getData(this, type, currentPage + 1);
			}
		});
		
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				BetRecordItemNew item = (BetRecordItemNew) parent.getItemAtPosition(position);
				if(item != null){
					
					// The row's key is lowercased and looked up in ComTools.LotteryTypeMap. A key
					// with no entry shows a toast and opens nothing.
					String transColumn = item.getKey().toLowerCase();
					Integer lotteryTypeInteger = ComTools.LotteryTypeMap.get(transColumn);

					//如果没有该彩种，则不允许查看。
					if(lotteryTypeInteger == null){
						ToastManager.showShortToast(BetRecordActivity.this, "pc端彩种暂不支持查看");
						return;
					}
					
					item.getYyPiao();
					
					Intent intent = new Intent();
					
					// dataType was set by the last tab selection: bet records open the scheme
					// detail screen with the scheme id and lottery type.
					if(dataType.equals(BetRecordAdapter.DataType_BR)){
						
						intent.setClass(BetRecordActivity.this,
								BetSchemeDetailActivity.class);
						intent.putExtra("scheme_id",
								item.getCid());
						intent.putExtra("lottery_type", lotteryTypeInteger);
						
					}else if(dataType.equals(BetRecordAdapter.DataType_ZH)){
						
						String title = BetRecordActivity.this.getString(R.string.my_zh_record);

						
						String cookieSecondTime = LotteryApplication.getInstace().getCookieSecondTime();
						// Chase records open a web page whose URL carries the chase id, the
						// application's cookieSecondTime value and type=android.
						String url = SysTools.getHostUrl()+"/mobile/chase-show.jsp"+
								"?chaseId="+item.getZhuihaoId()+
								"&cookie="+cookieSecondTime+"&type=android";
						intent.putExtra("title", title);
						intent.putExtra("url", url);
						intent.setClass(BetRecordActivity.this, HelpWebViewActivity.class);
					}
					
					startActivity(intent);
					
				}
			}
		});
	}

	private void initData() {
		// The adapter wraps the same mDataList instance, so addAll followed by
		// notifyDataSetChanged is enough to show new rows.
		mAdapter = new BetRecordAdapterNew(this, mDataList);
		mRefreshListView.setAdapter(mAdapter);
		// This first refresh loads page 1 through the refresh listener set up earlier.
		mRefreshListView.downRefresh();
		MsgCenterMgr.getMsgCenterMgr().clearPrizeMsg();//清空中奖提示							
	}
	
	/**
	 * Builds a handler for one page request and sends it through getService(). On error the
	 * handler calls listener.onError. Otherwise it calls listener.onComplete with the computed
	 * hasNextPage flag.
	 */
	private void getData(final FlsdListView.OnLoadDataListener listener, int type, final int pageNumber) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int msgType, int nextState, int errorCode,
					Object response) {
				
				listener.onError(msgType);
				
			}
			
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void handleMessage(int msgType, int nextStateID,
					int errorCode, Object msgObject) {
				boolean hasNextPage = false;
				// A nonzero errorCode skips parsing, and the list is told there is no next page.
				if (errorCode == 0) {
					// The page number is stored before parsing, so it advances even if the JSON
					// turns out to be malformed.
					BetRecordActivity.this.currentPage = pageNumber;
					//列表为空时先新建
					if(mDataList==null){
						mDataList = new ArrayList<BetRecordItemNew>();
					}
					hasNextPage = true;
					int lastCount=0;
					// lastCount is computed from rows already held, before this page is added.
					// With 20 rows after two pages, loading page 3 gives 20 / 2 - 1 = 9. Page 1
					// always uses 0.
					if(pageNumber>1){
						//按当前页数计算的每页条数
						lastCount=mDataList.size()/(pageNumber-1)-1;
					}else{
						//第一次获取不存在上一页，列表置为0
						lastCount=0;
					}

					try {
						JSONObject jsonObject = new JSONObject(msgObject.toString());

						// A response without an "item" key throws JSONException, which the catch
						// below turns into hasNextPage false.
						JSONArray o = (JSONArray) jsonObject.get("item");

						Type type = new TypeToken<ArrayList<BetRecordItemNew>>() {
						}.getType();
						List<BetRecordItemNew> dataList =new Gson().fromJson(o.toString(), type);
						if (dataList != null) {
							int currentCount = dataList.size();
							// A page with more rows than lastCount sets hasNextPage to false,
							// otherwise it stays true. For example, on page 1 any non-empty result
							// gives false.
							if (currentCount > lastCount){
								hasNextPage = false;
							}
							BetRecordActivity.this.mDataList.addAll(dataList);
						}

						// The empty-state image is only decided on the first page, so an empty
						// later page leaves it as it was.
						if(pageNumber<2) {
							if (dataList.size() == 0) {
								no_data_alert.setVisibility(View.VISIBLE);
							} else {
								no_data_alert.setVisibility(View.GONE);
							}
						}

					} catch (JSONException e) {
						hasNextPage = false;
						e.printStackTrace();
					}
					
					BetRecordActivity.this.mAdapter.notifyDataSetChanged();
				}
				// This runs for both success and a nonzero errorCode, so the list always learns
				// that the load has ended.
				listener.onComplete(hasNextPage);
				
			}
		};
		getService().getBetRecordDataNew(handler, type, pageNumber);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
