/*
 * Shows a paged, pull-to-refresh list of group-buy schemes from the people the user follows,
 * fetched for the mobile number saved at last login. A pull-down clears the list and requests from
 * index 0, while load-more requests from the current list size. Both go through getData, whose
 * handler appends parsed items, rebinds GroupBuyAdapter and tells the list whether the end was
 * reached. onResume starts a refresh each time the screen returns. Tapping a row opens the scheme
 * detail for a result, and the return path copies updated progress and remaining cost from
 * HeMaiItemInfoHolder back into that row.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GroupBuyAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.CustomProgressDialog;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.data.detail.HeMaiItemInfoHolder;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.HeMaiListItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的人合买方案
 */
public class MyGuanZhuHmSchemeListActivity extends SubBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Page size for requests; a page shorter than this marks the end of the list.
	 */
	private static final int PAGE_COUNT = 20;
	private static final String TAG = "MyGuanZhuHmSchemeListActivity";
	private FlsdListView mListView;
	private ArrayList<HeMaiListItem> mDataList;
	private GroupBuyAdapter mAdapter;
	private CaipiaoService mCaipiaoService;
	public CustomProgressDialog mProgressDialog;
	private int perPageSize = PAGE_COUNT;

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.group_buy_page_content);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(R.id.group_buy_list);

	}

	@Override
	protected void setListener() {
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// 刷新的时候先清空已有数据
				if (mDataList != null) {
					mDataList.clear();
					mAdapter.notifyDataSetChanged();
				}

				String mobileNumber = PreferencesSaver.getStringAttr(MyGuanZhuHmSchemeListActivity.this,
						"last_login_mblno");
				getData(this, mobileNumber, 0, perPageSize);
			}
		});

		mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				String mobileNumber = PreferencesSaver.getStringAttr(MyGuanZhuHmSchemeListActivity.this,
						"last_login_mblno");
				// The offset equals the items already loaded, so pages join without overlap; e.g.
				// after two full pages of 20 the next request starts at 40.
				getData(this, mobileNumber, mDataList.size(), perPageSize);
			}

		});
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle("我关注的人的合单");
		mCaipiaoService = LotteryApplication.getInstace().getCaipiaoService();

		// mDataList is still null here; the handler creates it on the first successful reply and
		// passes it in via setData.
		mAdapter = new GroupBuyAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
	}

	// 刷新数据
	@Override
	protected void onResume() {
		super.onResume();
		mListView.downRefresh();
	}

	// 分页获取关注的人的合买方案
	private void getData(FlsdListView.OnLoadDataListener listLoader, String mobileNumber, int startIndex, int pageSize) {

		TransactionHandler handleListener = new TransactionHandler() {
			@Override
			public void handleMessage(int requestId, int code, int arg2, Object response) {
				dismissProgressDialog();
				// isEnd stays false for a non-zero arg2 or a JSON error. onComplete is still
				// called so the list's loading state ends.
				boolean isEnd = false;
				if (arg2 == 0) {
					try {
						JSONArray jsonArray = new JSONArray(response.toString());
						if (mDataList == null) {
							mDataList = new ArrayList<HeMaiListItem>();
						}

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HeMaiListItem item = HeMaiListItem.parse(jsonObject);
							mDataList.add(item);
						}

						// A short page means the server has nothing more; e.g. 13 items back sets
						// isEnd, while exactly 20 leaves it false and one more, possibly empty,
						// request is needed to finish.
						if (jsonArray.length() < PAGE_COUNT) {
							isEnd = true;
						}

						mAdapter.setData(mDataList);
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				listLoader.onComplete(isEnd);
			}

			@Override
			public void handleError(int requestId, int code, int arg2, Object response) {
				PalLog.e(TAG, response.toString());
				dismissProgressDialog();
				listLoader.onComplete(false);
			}
		};
		// 从 startIndex 开始读取
		mCaipiaoService.createGetMyGuanPeopleHeMaiListTask(handleListener, mobileNumber, startIndex, pageSize);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is shifted down by one before indexing, so list row 1 maps to mDataList
		// element 0.
		position = position - 1;
		HeMaiListItem item = mDataList.get(position);
		// 投注方案编号
		String schemeNumber = item.schemeNumber;
		// 获得彩种
		String lotteryCode = item.lotteryType.toLowerCase();
		// Lottery codes are lowercased before lookup; a code absent from LotteryTypeMap stops here
		// with a toast.
		Integer lotteryType = ComTools.LotteryTypeMap.get(lotteryCode);

		if (lotteryType == null) {
			ToastManager.showShortToast(this, "pc端彩种暂不支持查看");
			return;
		}

		Intent intent = new Intent();
		intent.setClass(this, BetSchemeDetailActivity.class);
		intent.putExtra("scheme_number", schemeNumber);
		intent.putExtra("lottery_type", lotteryType);
		// 设置为合买查看
		intent.putExtra("goHisRecordFromHMHall", true);
		// The index is stored statically so onActivityResult can find the same row after the
		// detail screen returns.
		HeMaiItemInfoHolder.position = position;
		// 跳转详情之后返回，回调才会执行
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any result code of request 100, taking the values the detail screen left in the
		// holder.
		if (requestCode == 100) {
			HeMaiListItem item = mDataList.get(HeMaiItemInfoHolder.position);
			item.progressRate = HeMaiItemInfoHolder.progressRate;
			item.remainingCost = HeMaiItemInfoHolder.remainingCost + "";
			mAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
