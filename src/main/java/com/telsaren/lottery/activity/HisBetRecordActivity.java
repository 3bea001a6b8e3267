/*
 * Shows a paged list of one user's bet records, switchable between two record types, "together"
 * and "self", through a popup PlayWayView that drops down under the title. A pull-down refresh
 * clears mDataList and requests page 1, and a load-more request asks for currentPage + 1. Each
 * response is parsed by parseJSON and appended to mDataList, the list the adapter was built on,
 * and the list listener is told whether the end has been reached. Picking the other tab in the
 * popup changes betRecordType, reloads the list and retitles the screen. Tapping a record opens
 * its scheme detail only if its lottery type is found in ComTools.LotteryTypeMap.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BetRecordAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.serializable.BetRecordItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HisBetRecordActivity extends BaseActivity implements
		PlayWayView.IPlayWayChangeCallBack, View.OnClickListener {

	/**
	 * 投注记录列表实体
	 */
	private ArrayList<BetRecordItem> mDataList = new ArrayList<BetRecordItem>();

	/**
	 * Last page loaded successfully. It changes only on a zero response code, so a failed
	 * load-more asks for the same page number again.
	 */
	private int currentPage = 1;

	/**
	 * listview的adpater
	 */
	private BetRecordAdapter mAdapter;

	/**
	 * 显示list的控件
	 */
	private FlsdListView mRefreshListView;

	/**
	 * 投注记录的类型：together == 合买 self == 自购
	 */
	private String betRecordType = "together";
	/*** 为 true 时默认显示合买记录,否则显示自购记录
	 * */
	public static final String FROM_HMHALL = "goHisRecordFromHMHall";

	/**
	 * 数据类型：追号 TH 投注 BR
	 */
	private String dataType = BetRecordAdapter.DataType_BR;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bet_record_activity);
		// Read before findView, because the title built there starts with the user name.
		userName=getIntent().getStringExtra("userName");
		findView();
		setOnClickListener();
		initData();
	}

	private String TAG = "BetRecordActivity";

	/**
	 * 查找view
	 */
	private void findView() {
		mRefreshListView = (FlsdListView) findViewById(R.id.listview);
		View view = getLayoutInflater().inflate(R.layout.switch_rule_layout,
				null);
		mPlayWayView = (PlayWayView) view.findViewById(R.id.playway_view);

		String[] playWay = new String[] { "合单", "自购" };
		mPlayWayView.initView(0, playWay.length, playWay, new int[] { 0, 1 });
		mPlayWayView.setOnPlayWayChangeListener(this);
		mPop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPop.setBackgroundDrawable(new PaintDrawable(
				Color.parseColor("#00000000")));
		mPop.setFocusable(true);
		// The FROM_HMHALL extra picks the starting tab. The title, the popup selection and
		// betRecordType are set together so the first load matches what is shown.
		if (getIntent().getBooleanExtra(FROM_HMHALL, false)) {
			// 默认合买方案
			setCenterTitle((byte) 1, userName+"-" + playWay[0], mTitleClickListener);// 带倒三角形的标题
			mPlayWayView.setSelect(0);
			betRecordType = "together";
		} else {
			setCenterTitle((byte) 1, userName+"-" + playWay[1], mTitleClickListener);// 带倒三角形的标题
			mPlayWayView.setSelect(1);
			betRecordType = "self";

		}
		setTitleLeftButtonVisibility(true);

	}

	private String userName="";
	View.OnClickListener mTitleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// A title click toggles the popup, showing it directly below the title view.
			if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				mPop.setBackgroundDrawable(new ColorDrawable(0));
				mPop.setOutsideTouchable(false);
				mPop.showAsDropDown(v, 0, 0);

			}
		}
	};
	private PopupWindow mPop;// 弹出框

	private PlayWayView mPlayWayView;// 弹出的点中的视图

	private void setOnClickListener() {
		// 刷新
		mRefreshListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {

				// Clearing the list first makes page 1 replace the old records rather than add to
				// them. Notifying straight away keeps the list from showing stale rows.
				if (mDataList != null) {
					mDataList.clear();
					mAdapter.notifyDataSetChanged();
				}

				getData(this, userName, betRecordType, 1);
			}
		});
		// 自动加载
		mRefreshListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				// Page numbers start at 1, so after two successful pages this requests page 3.
				getData(this, userName, betRecordType, currentPage + 1);
			}
		});
		// item 点击
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 打开投注详情

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				BetRecordItem data = (BetRecordItem) parent
						.getItemAtPosition(position);
				if (data != null) {
					// 先过滤掉pc端的彩种
					String lotteryType = data.getLotteryType().toLowerCase();
					Integer temp = ComTools.LotteryTypeMap.get(lotteryType);
					if (temp == null) {
						ToastManager.showShortToast(HisBetRecordActivity.this,
								"pc端彩种暂不支持查看");
					} else {
						Intent intent = new Intent();
						intent.setClass(HisBetRecordActivity.this,
								BetSchemeDetailActivity.class);
						// 传入方案号和彩种类型
						intent.putExtra("scheme_number",
								data.getSchemeNumber());
						intent.putExtra("lottery_type", temp);
						startActivity(intent);
					}

				}
			}
		});
	}

	private void initData() {
		mAdapter = new BetRecordAdapter(this, mDataList, dataType);
		mRefreshListView.setAdapter(mAdapter);
		// The adapter is built on mDataList, which getData appends to before calling
		// notifyDataSetChanged.
		mRefreshListView.downRefresh();
	}

	/***
	 * @param listener
	 *            刷新监听
	 */
	private void getData(final FlsdListView.OnLoadDataListener listener,
			final String userName, final String betRecordType,
			final int pageNo) {
		// Both callbacks dismiss the progress dialog shown before the request. The error path
		// leaves the list untouched and only reports the error to the listener.
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int transactType, int req, int reason,
					Object data) {
				dismissProgressDialog();
				listener.onError(transactType);
			}

			@Override
			public void handleMessage(int transactType, int req, int respons,
					Object data) {
				dismissProgressDialog();
				// isAll stays false on a non-zero response code, so the listener treats more data
				// as possibly available.
				boolean isAll = false;
				if (respons == 0) {
					currentPage = pageNo;
					if (mDataList == null) {
						mDataList = new ArrayList<BetRecordItem>();
					}
					int deleteCount = 0;
					// Worked example: loading page 2 with 10 records held gives 10 / 1 - 1 = 9.
					// Loading page 3 with 20 held gives 20 / 2 - 1 = 9. A new page of that size or
					// smaller marks the end of the list. Page 1 keeps 0, so only an empty first
					// page marks the end.
					if (pageNo > 1) {
						deleteCount = mDataList.size() / (pageNo - 1) - 1;
					}

					ArrayList<BetRecordItem> addDateList = parseJSON(data
							.toString());
					// null means parseJSON failed. The end flag is set so no further loads are
					// asked for after bad data.
					if (addDateList == null) {
						isAll = true;
						ToastManager.showShortToast(HisBetRecordActivity.this,
								"数据解析失败");
					} else {
						if (addDateList.size() <= deleteCount) {
							isAll = true;
						}
						mDataList.addAll(addDateList);
					}
					mAdapter.notifyDataSetChanged();
				}
				// Reached on every response code, so the list always leaves its loading state.
				listener.onComplete(isAll);
			}
		};
		showProgressDialog();
		getService().doGetPeopleBetRecordData(handler, userName, betRecordType,
				pageNo);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Expects a JSON array of objects. Every field except playType is read with getString, which
	 * throws if the key is missing. Any exception discards the whole page and returns null, rather
	 * than a partial list. An empty array gives an empty list.
	 */
	public ArrayList<BetRecordItem> parseJSON(String jsonStr) {
		ArrayList<BetRecordItem> ret = null;
		try {
			JSONArray js = new JSONArray(jsonStr);
			if (js instanceof JSONArray) {
				ret = new ArrayList<BetRecordItem>();
				for (int i = 0; i < js.length(); i++) {
					JSONObject temp = js.getJSONObject(i);
					String lotteryType = temp.getString("lotteryType");
					String playType = "";
					if (temp.has("playType")) {
						playType = temp.getString("playType");
					}
					String periNumber = temp.getString("periNumber");
					String wayHelp = temp.getString("wayHelp");
					String way = temp.getString("way");
					String cost = temp.getString("cost");
					String winingStatus = temp.getString("winingStatus");
					String sponsorName = temp.getString("sponsorName");
					String schemeId = temp.getString("schemeId");
					String schemeNumber = temp.getString("schemeNumber");
					String shcemeState = temp.getString("shcemeState");
					String bouns = temp.getString("bouns");
                    String bounusString  = temp.getString("bounusString");
					String createTime = temp.getString("createTime");
					BetRecordItem item = new BetRecordItem();
					// Trace: lotteryType "sfzc" with playType "sfzc14" keeps "sfzc14", with
					// "sfzc9" gives "sfzc9", and with any other playType gives the original
					// lotteryType. Any other lotteryType is used as given. The result is stored as
					// the item's lottery type, which the item click looks up.
					String lotteryTemplate = "sfzc14";// 默认14场
					if ("sfzc".equals(lotteryType.toLowerCase())) {// 胜负足彩按玩法区分
						if (!"sfzc14".equals(playType.toLowerCase())) {// sfzc14
							// ==14场
							if ("sfzc9".equals(playType.toLowerCase())) {
								lotteryTemplate = "sfzc9";
							} else {
								lotteryTemplate = lotteryType;
							}
						}
					} else {
						lotteryTemplate = lotteryType;
					}
					item.setLotteryType("" + lotteryTemplate);
					item.setPlayType("" + playType);
					item.setBetWay("" + wayHelp);
					item.setLotteryPeriod("" + periNumber);
					item.setMoney("" + cost);
					item.setWiningStatus("" + winingStatus);
					item.setSponsorName(sponsorName);
					item.setBetDate("" + createTime);
					item.setWay(way);
					item.setSchemeId(schemeId);
					item.setSchemeNumber(schemeNumber);
					item.setShcemeState(shcemeState);
					item.setBouns(bouns);
					item.setBounusString(bounusString);
					ret.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	@Override
	public void playWayChange(boolean isChaged, int playWayId, String ruleName) {// 隐藏

		// The popup is dismissed first, whatever was picked.
		if (mPop.isShowing()) {
			mPop.dismiss();
		}
		// When isChaged is true the method returns without changing the type or reloading.
		if (isChaged) {
			return;
		}
		switch (playWayId) {
		// 选合买逻辑
		case 0:
			betRecordType = "together";
			break;
		// 选自购逻辑
		case 1:
			betRecordType = "self";
			break;

		default:
			break;
		}

		// 显示刷新 数据从新来 重新显示标题
		showProgressDialog(getString(R.string.loading_data));
		mRefreshListView.downRefresh();
		// 重新赋值
		String userName_type=userName+"-"+ruleName;
		getCenterTextView().setText(userName_type);
		
	}
}
