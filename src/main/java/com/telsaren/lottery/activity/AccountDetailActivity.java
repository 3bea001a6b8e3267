/*
 * Shows a paged, pull-to-refresh list of account transactions, filtered by a type chosen in a
 * popup. Tapping the title toggles a popup that holds a PlayWayView. Picking an entry stores its
 * type and calls downRefresh, which clears the list and requests page 1 through
 * getService().doGetAccountDetailData. parseJSON turns each reply into AccountDetailItem objects,
 * which are appended to mDataList, the list the adapter was built with. Tapping a row opens
 * AccountItemDetailActivity with that item as a serializable extra.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.AccountDetailAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.serializable.AccountDetailItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 账户明细
 */
public class AccountDetailActivity extends BaseActivity implements
		View.OnClickListener, PlayWayView.IPlayWayChangeCallBack {

	private FlsdListView mRefreshListView = null;
	private PlayWayView mPlayWayView;

	/**
	 * Cleared and appended in place, never replaced, so the adapter built on it in initData sees
	 * each change after notifyDataSetChanged.
	 */
	private ArrayList<AccountDetailItem> mDataList = new ArrayList<AccountDetailItem>();
	private AccountDetailAdapter mAdapter;
	private PopupWindow mPop;
	/**
	 * Counts the pages appended so far. A request always asks for currentPage + 1, so the service
	 * receives page numbers starting at 1.
	 */
	private int currentPage = 0;

	/**
	 * Filter code sent with every request. It starts at 0, the code of the first label 全部, and
	 * playWayChange changes it.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_detail_activity);
		findView();
		setOnClickListener();
		initData();
	}

	private void findView() {
		mRefreshListView = (FlsdListView) findViewById(R.id.listview);
		View v = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
		mPlayWayView = (PlayWayView) v.findViewById(R.id.playway_view);
		// 前10项为收入类型，后6项为支出类型
		String[] playwayIn = { "全部", "派奖", "佣金提成", "在线充值 ", "现金加款", "红包", "撤单",
				"保底返款", "提现失败", "其它", "购彩", "保底", "提现", "现金减款", "红包减款",
				"其它" };
		// Each code equals its label's position in playwayIn, so the type reported back is that
		// index. The label and code arrays must keep the same length and order.
		mPlayWayView.initView2(10, 16, playwayIn,
				new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
						15 }, "收入", "支出");
		mPlayWayView.setSelect(0);
		mPlayWayView.setOnPlayWayChangeListener(this);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and wraps
		// its content height.
		mPop = new PopupWindow(v, -1, -2);
		// A background drawable, here fully transparent, together with focusable lets the popup
		// close on the back key or on a touch outside it.
		mPop.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#00000000")));
		mPop.setFocusable(true);
		setCenterTitle((byte) 1, getString(R.string.account_detail)
				+ "-"+playwayIn[0], mTitleClickListener);
		setTitleLeftButtonVisibility(true);
	}

	private void setOnClickListener() {

		mRefreshListView
				.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

					@Override
					public void onDownRefresh() {
						// Paging is reset before the request so that the reply counts as page 1.
						// Clearing first removes the old rows while the new ones load.
						currentPage = 0;
						if (mDataList != null) {
							mDataList.clear();
							mAdapter.notifyDataSetChanged();
						}
						// The refresh listener is passed as the completion listener, so the reply
						// calls onComplete on it.
						getData(this, type, currentPage + 1);
					}
				});
		mRefreshListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				// currentPage only advances when a reply parses, so a reply that does not parse
				// asks for the same page again; a failed request starts over from page 1.
				getData(this, type, currentPage + 1);
			}
		});
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				AccountDetailItem accountDetailItem = (AccountDetailItem) parent
						.getItemAtPosition(position);

				Intent intent = new Intent();
				intent.putExtra("accountDetailItem", accountDetailItem);
				intent.setClass(AccountDetailActivity.this,
						AccountItemDetailActivity.class);
				AccountDetailActivity.this.startActivity(intent);

			}
		});
	}

	/**
	 * 获取数据
	 * 
	 * @param onLoadListener
	 * @param type
	 * @param cp
	 */
	protected void getData(final FlsdListView.OnLoadDataListener onLoadListener, int type,
			int cp) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleError(int state, int xml, int raw, Object message) {
				// A failed request empties the list and resets paging, so the next load asks for
				// page 1. onComplete(false) does not mark the end.
				dismissProgressDialog();
				mDataList.clear();
				currentPage = 0;
				mAdapter.notifyDataSetChanged();
				ToastManager.showShortToast(AccountDetailActivity.this,"请求出错");
				onLoadListener.onComplete(false);

			}

			@Override
			public void handleMessage(int state, int xml, int raw, Object message) {
				dismissProgressDialog();
				boolean isEnd = false;
				// Only a raw value of 0 is parsed. Any other value just completes with isEnd false
				// and leaves the list unchanged.
				if (raw == 0) {
					ArrayList<AccountDetailItem> mList = parseJSON(message
							.toString());
					int p;
					if (mList != null) {
						currentPage++;
						// The page size is inferred from the rows already held. Example: page 1
						// returned 10 rows, so currentPage becomes 2 and p = 10 / 1 = 10, and a
						// second page of 7 rows ends paging. The first page never sets isEnd here.
						if (currentPage > 1) {
							// 返回条数少于每页条数时视为最后一页
							p = mDataList.size() / (currentPage - 1);
							if (mList.size() < p)
								isEnd = true;
						}
						mDataList.addAll(mList);
					} else {
						// A null parse result, from bad JSON or a null result field, marks the end
						// so that load-more stops.
						isEnd = true;
					}
					mAdapter.notifyDataSetChanged();
				}
				onLoadListener.onComplete(isEnd);
			}
		};
		getService().doGetAccountDetailData(handler, type, cp);

	}

	private void initData() {
		mAdapter = new AccountDetailAdapter(this, mDataList);
		mRefreshListView.setAdapter(mAdapter);
		
		// This runs the refresh listener, which calls mAdapter.notifyDataSetChanged. That is why
		// the adapter is created and set just above.
		mRefreshListView.downRefresh();

	}

	View.OnClickListener mTitleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The same title click both opens and closes the popup, anchored below the title view.
			if (mPop.isShowing())
				mPop.dismiss();
			else
				mPop.showAsDropDown(v);
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * 解析JSON数据
	 * 
	 * @param result
	 * @return
	 */
	public ArrayList<AccountDetailItem> parseJSON(String result) {
		try {

			JSONObject jsonObject = new JSONObject(result);
			// get throws when the key is absent, which lands in the catch and returns null. A JSON
			// null value turns into the string null and also yields null.
			Object object = jsonObject.get("result");
			ArrayList<AccountDetailItem> mList = null;
			if (object != null) {
				result = object.toString();
				if (result != null && !result.equals("null")) {
					Gson gson = new Gson();
					// An empty array gives an empty list, not null, so it still counts as a parsed
					// page and advances currentPage.
					mList = gson.fromJson(result,new TypeToken<ArrayList<AccountDetailItem>>(){}.getType());
				}
			}
			return mList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void playWayChange(boolean isChecked, int type, String name) {
		// When isChecked is true the callback does nothing. Only the other case changes the filter
		// and reloads.
		if (isChecked)
			return;
		else {
			this.type = type;
			// downRefresh runs the refresh listener, which resets currentPage and requests page 1
			// with the new type.
			mRefreshListView.downRefresh();
			
			String titleName = getString(R.string.account_detail) + "-" + name;
			getCenterTextView().setText(titleName);
			if (mPop.isShowing()) {
				mPop.dismiss();
			}
		}

	}
}
