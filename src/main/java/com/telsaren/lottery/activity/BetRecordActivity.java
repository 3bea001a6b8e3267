/*
 * Shows the signed-in user's bet records as a paged list, filtered by five tabs: all, awaiting
 * draw, self-bought, chase and won. A tab change, the initial load and a pull-down each trigger
 * the list's down-refresh. That empties the shared list and requests page 1. Pulling up requests
 * the page after currentPage. A TransactionHandler parses each reply with Gson, appends the items,
 * updates the empty-state image and reports back to the list whether more pages remain. Tapping a
 * row opens either the native scheme detail or a web page for chase records, depending on the
 * selected tab.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BetRecordAdapter;
import com.telsaren.lottery.adapter.BetRecordAdapterNew;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.BetRecordItemNew;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BetRecordActivity extends BaseActivity implements
		View.OnClickListener {

	private FlsdListView mRefreshListView;
	private ImageView no_data_alert;

	/**
	 * Built in initData over mDataList itself, so the handlers change that list in place and then
	 * call notifyDataSetChanged.
	 */
	private BetRecordAdapterNew mAdapter;
	private ArrayList<BetRecordItemNew> mDataList = new ArrayList<BetRecordItemNew>();
	/**
	 * Last page that loaded successfully; it only advances on a resultCode of 0, so a failed
	 * load-more asks for the same page again.
	 */
	private int currentPage = 1;
	/**
	 * Tab-derived index; one is added to it when a request is sent, so tabs 0 to 3 send types 1 to
	 * 4.
	 */
	private int betRecordType = 0;
	private TabLayout tab;

	private String TAG = "BetRecordActivity";

	/**
	 * Chooses what a row tap opens: DataType_ZH for the chase tab, DataType_BR for every other
	 * tab.
	 */
	private String dataType = BetRecordAdapter.DataType_BR;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_record_activity_table);
		betRecordType = getIntent().getIntExtra("betRecordType", 0);
		findView();
		setOnClickListener();

		// Must come after findView and setOnClickListener, because downRefresh runs onDownRefresh,
		// which uses mAdapter.
		initData();
	}

	private void findView() {
		mRefreshListView = (FlsdListView) findViewById(R.id.listview);
		no_data_alert = (ImageView) findViewById(R.id.no_data_alert);
		tab = (TabLayout) findViewById(R.id.tab);

		String[] tabTitle = { "全部","待开奖", "自购", "追号","已中奖" };

		for (int i = 0; i < tabTitle.length; i++) {
			this.tab.addTab(this.tab.newTab().setText(tabTitle[i]));
		}
		this.setCenterTitle(R.string.record);
		this.setTitleLeftButtonVisibility(true);

		// Going back does not simply pop this screen. It sets the fromBetRecordActivity preference
		// flag and starts MainActivity, presumably so the main screen can tell where the user came
		// from.
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent();
				intent.setClass(BetRecordActivity.this, MainActivity.class);
				PreferencesSaver.setBooleanAttr(BetRecordActivity.this,
						"fromBetRecordActivity", true);
				startActivity(intent);
			}
		});

		// Registered after the tabs are added, so selecting the first tab during setup fires no
		// refresh before the adapter exists.
		tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				if (position == 3) {
					dataType = BetRecordAdapter.DataType_ZH;
				} else {
					dataType = BetRecordAdapter.DataType_BR;
				}

				betRecordType = position;

				// the last tab maps to record type 6 on the server
				if (position == 4) {
					betRecordType = betRecordType+2;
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
		mRefreshListView
				.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

					@Override
					public void onDownRefresh() {
						// Clears the old rows before the request so stale records from the
						// previous tab are not shown while page 1 loads.
						if (mDataList != null) {
							mDataList.clear();
							mAdapter.notifyDataSetChanged();
						}
						int recordType = betRecordType + 1;
						// The listener itself is passed so that the handler can report completion
						// or an error back to it.
						getData(this, recordType, 1);
					}
				});
		mRefreshListView
				.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

					@Override
					public void onUpLoadMore() {
						int recordType = betRecordType + 1;
						getData(this, recordType, currentPage + 1);
					}
				});
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BetRecordItemNew info = (BetRecordItemNew) parent
						.getItemAtPosition(position);
				if (info == null)
					return;
				String lotteryName = info.getKey();
				String lotteryKey = lotteryName.toLowerCase();
				// Record keys are lower-cased before the lookup; a key missing from LotteryTypeMap
				// gets a toast instead of a detail screen.
				Integer iLotteryType = ComTools.LotteryTypeMap.get(lotteryKey);
				if (iLotteryType == null) {
					ToastManager.showShortToast(BetRecordActivity.this,
							"pc端彩种暂不支持查看");
					return;
				}
				info.getYyPiao();
				Intent intent = new Intent();
				if (dataType.equals(BetRecordAdapter.DataType_BR)) {
					intent.setClass(BetRecordActivity.this,
							BetSchemeDetailActivity.class);
					intent.putExtra("scheme_id", info.getCid());
					intent.putExtra("lottery_type", iLotteryType.intValue());
				} else if (dataType.equals(BetRecordAdapter.DataType_ZH)) {
					String title = getString(R.string.my_zh_record);
					String cookie = LotteryApplication.getInstace()
							.getCookieSecondTime();
					// The chase detail is a server page, so the chase id and the current session
					// cookie go into the query string.
					String url = SysTools.getHostUrl() + "/mobile/chase-show.jsp"
							+ "?chaseId=" + info.getZhuihaoId() + "&cookie=" + cookie + "&type=android";
					intent.putExtra("title", title);
					intent.putExtra("url", url);
					intent.setClass(BetRecordActivity.this,
							HelpWebViewActivity.class);
				}
				startActivity(intent);
			}
		});
	}

	private void initData() {
		mAdapter = new BetRecordAdapterNew(BetRecordActivity.this, mDataList);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.downRefresh();

		// 清除消息提示
		MsgCenterMgr.getMsgCenterMgr().clearPrizeMsg();
	}

	@SuppressWarnings("unchecked")
	private void getData(final FlsdListView.OnLoadDataListener listener,
			final int betRecordType, final int pageNumber) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleError(int what, int version, int code,
					Object obj) {
				listener.onError(what);
			}

			@Override
			public void handleMessage(int what, int version, int resultCode,
					Object obj) {
				// Stays false when resultCode is non-zero, so the list is told that more pages may
				// still exist after a failed response.
				boolean noMore = false;

				if (resultCode == 0) {
					currentPage = pageNumber;
					ArrayList<BetRecordItemNew> list = null;
					if (mDataList == null) {
						mDataList = new ArrayList<BetRecordItemNew>();
					}

					int length = 0;
					if (currentPage > 1) {
						// Threshold for "more pages", taken from the items loaded so far. Example:
						// with 10 items loaded and page 2 requested, 10 / 1 - 1 = 9, so page 2
						// must return at least 10 items. On page 1 the threshold is 0, so an empty
						// page means no more.
						length = (mDataList.size() / (currentPage - 1)) - 1;
					}
					try {
						JSONObject jsonObject = new JSONObject(obj.toString());
						JSONArray jsonArray = (JSONArray) jsonObject
								.get("item");

						Type type = new TypeToken<ArrayList<BetRecordItemNew>>() {
						}.getType();
						list = new Gson().fromJson(jsonArray.toString(), type);
						// A page counts as having more after it only if it holds more items than
						// the threshold; a null list also means no more.
						if (list != null && list.size() > length) {
							noMore = false;
						} else {
							noMore = true;
						}

						if (list != null) {
							mDataList.addAll(list);
						}
						// Only the first page decides whether the empty-state image shows, so an
						// empty later page leaves earlier rows visible.
						if (pageNumber < 2) {
							if (list.size() == 0) {
								no_data_alert.setVisibility(View.VISIBLE);
							} else {
								no_data_alert.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					mAdapter.notifyDataSetChanged();
				}
				listener.onComplete(noMore);
			}

		};

		getService().getBetRecordDataNew(handler, betRecordType, pageNumber);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

}
