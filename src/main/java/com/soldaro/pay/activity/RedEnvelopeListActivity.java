/*
 * Lists the red envelopes the logged-in user has sent or received, switching between the two
 * inside one FlsdListView under a shared tab header. Each tab has its own list and adapter.
 * Selecting a tab sets currentTabId, resets the offset, attaches that tab's adapter and starts a
 * pull-down refresh. Pull-down restarts paging at offset 0 and pull-up advances mFrom by
 * PAGE_SIZE; both go through getData to the sent or received request. Reply handlers drop results
 * for a tab that is no longer current, append pages to the matching adapter and tell the list
 * whether more pages remain.
 */
package com.soldaro.pay.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.ReceivedRedEnvelopes;
import com.soldaro.newlottery.serializable.SentRedEnvelopes;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.ReceivedRedEnvelopesAdapter;
import com.soldaro.pay.adapter.SentRedEnvelopesAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.sendredpacket.RedPacketActivity;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeListActivity extends BaseActivity {
	private static final String TAG = "RedEnvelopeListActivity";
	/**
	 * Page size of every request; a reply with fewer items than this marks the end of the list.
	 */
	private static final int PAGE_SIZE = 20;
	
	/*当前登录用户id*/
	private String userName;
	/*当前正在显示的tab id*/
	private int currentTabId = LEFT_TAB_ID;
	/*表单开始条数*/
	private int mFrom = 0;
	private FlsdListView mListView;
	/*头部view*/
	private View mHeaderView;
	private TextView tv_send_by_me;
	private View v_send_indicator;
	private TextView tv_received_by_me;
	private View v_received_indicator;
	
	/**
	 * Backing lists handed to the adapters in initData; rows are added and cleared through the
	 * adapters.
	 */
	private List<SentRedEnvelopes.SentRedEnvelopeItem> sentRedEnvelopes;
	private List<ReceivedRedEnvelopes.ReceivedRedEnvelopeItem> receivedRedEnvelopes;
	
	private SentRedEnvelopesAdapter sentRedEnvelopesAdapter;
	private ReceivedRedEnvelopesAdapter receivedRedEnvelopesAdapter;
	
	/*左侧tab id*/
	private static final int LEFT_TAB_ID = 1;
	/*右侧tab id*/
	private static final int RIGHT_TAB_ID = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
																	ViewGroup.LayoutParams.WRAP_CONTENT);
		mListView = new FlsdListView(this);
		// A 1-pixel color_efefef line separates rows.
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_efefef)));
		mListView.setDividerHeight(1);
		mListView.setSelector(R.color.transparent);
		mListView.setCacheColorHint(getResources().getColor(R.color.transparent));
		mListView.setLayoutParams(params);
		mListView.setBackgroundResource(R.color.white);
		setContentView(mListView);
		
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.red_envelope_title);
		// The title's right button opens the send screen with the same argument the detail screen
		// uses.
		setTitleRightButton((byte) 0, R.string.red_envelope_right_btn, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RedPacketActivity.startActivity(RedEnvelopeListActivity.this, 3);
			}
		});
		
		// initView must run first because initListener looks up the tab areas in the header;
		// initData creates the adapters before onLeftTabClicked clears one and before any refresh
		// can call clear on them.
		initView();
		initListener();
		initData();
	}

	private void initView() {
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_red_envelopes_header,
				mListView, false);
		tv_send_by_me = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_send_by_me);
		v_send_indicator = mHeaderView.findViewById(com.telsaren.lottery.R.id.v_send_indicator);
		tv_received_by_me = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_received_by_me);
		v_received_indicator = mHeaderView.findViewById(com.telsaren.lottery.R.id.v_received_indicator);
	}
	
	private void initListener() {
		// Both tab areas are routed to onClick, which switches the tab.
		mHeaderView.findViewById(com.telsaren.lottery.R.id.ll_send_by_me).setOnClickListener(this);
		mHeaderView.findViewById(com.telsaren.lottery.R.id.ll_received_by_me).setOnClickListener(this);
		
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// A pull-down restarts at offset 0 and empties both adapters before asking for the
				// first page of the current tab.
				mFrom = 0;
				sentRedEnvelopesAdapter.clear();
				receivedRedEnvelopesAdapter.clear();
				getData(currentTabId, mFrom, PAGE_SIZE);
			}
		});
		
		mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				// The offset advances before the request, so pages go 0, 20, 40; handleError steps
				// it back if that page fails.
				mFrom += PAGE_SIZE;
				getData(currentTabId, mFrom, PAGE_SIZE);
			}
		});
	}

	private void initData() {
		mListView.addHeaderView(mHeaderView);
		
		sentRedEnvelopes = new ArrayList<>();
		receivedRedEnvelopes = new ArrayList<>();
		
		sentRedEnvelopesAdapter = new SentRedEnvelopesAdapter(this, sentRedEnvelopes);
		receivedRedEnvelopesAdapter = new ReceivedRedEnvelopesAdapter(this, receivedRedEnvelopes);
		
		userName = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		
		// Opens on the sent tab, and that tab switch also starts the first load.
		onLeftTabClicked();
	}

	/**获取数据，currentTabId为左边tab时调用SentRedEnvelopes接口，currentTabId为右边tab时调用ReceivedRedEnvelopes接口
	 * @param currentTabId 当前tab id
	 * @param from form表单开始的条数
	 * @param size 拉取条数
	 */
	private void getData(int currentTabId, int from, int size) {
		PalLog.d(TAG, "currentTabId:" + currentTabId + ", from:" + from + ", size:" + size);
		// Only the two tab ids are handled; any other value sends no request.
		switch (currentTabId) {
			case LEFT_TAB_ID:
				getSentData(userName, from, size);
				break;
			case RIGHT_TAB_ID:
				getReceivedData(userName, from, size);
				break;
		}
	}

	private void getSentData(String userName, final int from, final int size) {
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int errCode, int taskId, int undertakerId, Object obj) {
				PalLog.d(TAG, "msgCode:" + errCode + " taskId:" + taskId + " jsonStr:"
						+ obj.toString());
				// A sent reply that arrives after the user switched to the received tab is
				// dropped, so it neither attaches the sent adapter over the visible one nor
				// completes the other tab's loading state.
				if (currentTabId != LEFT_TAB_ID) {
					return;
				}
				boolean isNoMore = false;
				SentRedEnvelopes sentRedEnvelopes = new Gson().fromJson(obj.toString(),
						SentRedEnvelopes.class);
				// A null parse or a missing hlist adds nothing and leaves isNoMore false.
				List<SentRedEnvelopes.SentRedEnvelopeItem> hlist = sentRedEnvelopes == null ? null : sentRedEnvelopes.getHlist();
				if( hlist != null) {
					// A short page ends paging: 7 items sets isNoMore, while exactly 20 leaves it
					// false, so one more pull-up is allowed and may return an empty page.
					if (sentRedEnvelopes.getHlist().size() < PAGE_SIZE) {
						isNoMore = true;
					}
					sentRedEnvelopesAdapter.addAll(sentRedEnvelopes.getHlist());
				}
				
				// Reattaching after a refresh makes the sent adapter the visible one; appended pages keep the scroll position.
				if (from == 0) {
					mListView.setAdapter(sentRedEnvelopesAdapter);
				}
				// Both listeners get the same flag because either a pull-down or a pull-up may
				// have started this request.
				mListView.getOnDownRefreshListener().onComplete(isNoMore);
				mListView.getOnUpLoadDataListener().onComplete(isNoMore);
			}
			
			@Override
			public void handleError(int errCode, int taskId, int undertakerId, Object obj) {
				PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:"
						+ obj.toString());
				if (currentTabId != LEFT_TAB_ID) {
					return;
				}
				// Steps the offset back so the next pull-up retries the failed page: a failure at
				// from 40 with size 20 sets mFrom to 20, which the next pull-up turns back into
				// 40; a failed first page stays at 0.
				mFrom = Math.max(0, from - size);
				// false keeps paging open after an error, so the user can pull again.
				mListView.getOnDownRefreshListener().onComplete(false);
				mListView.getOnUpLoadDataListener().onComplete(false);
			}
		};
		getService().getSentRedEnvelope(transactionHandler, userName, from, size);
	}

	private void getReceivedData(String userName, final int from, final int size) {
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int errCode, int taskId, int undertakerId, Object obj) {
				PalLog.d(TAG, "msgCode:" + errCode + " taskId:" + taskId + " jsonStr:"
						+ obj.toString());
				// The same guard for the received tab: replies that arrive after switching to the
				// sent tab are ignored.
				if (currentTabId != RIGHT_TAB_ID) {
					return;
				}
				boolean isNoMore = false;
				ReceivedRedEnvelopes sentRedEnvelopes = new Gson().fromJson(obj.toString(),
						ReceivedRedEnvelopes.class);
				List<ReceivedRedEnvelopes.ReceivedRedEnvelopeItem> hlist = sentRedEnvelopes == null ? null : sentRedEnvelopes.getHlist();
				if( hlist != null) {
					// Same end-of-list rule as the sent tab: fewer than PAGE_SIZE items means no
					// more pages.
					if (sentRedEnvelopes.getHlist().size() < PAGE_SIZE) {
						isNoMore = true;
					}
					receivedRedEnvelopesAdapter.addAll(sentRedEnvelopes.getHlist());
				}
				
				// As with the sent list, only a first page reattaches the received adapter.
				if (from == 0) {
					mListView.setAdapter(receivedRedEnvelopesAdapter);
				}
				mListView.getOnDownRefreshListener().onComplete(isNoMore);
				mListView.getOnUpLoadDataListener().onComplete(isNoMore);
			}
			
			@Override
			public void handleError(int errCode, int taskId, int undertakerId, Object obj) {
				PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:"
						+ obj.toString());
				if (currentTabId != RIGHT_TAB_ID) {
					return;
				}
				// Rolls back the offset exactly as the sent handler does.
				mFrom = Math.max(0, from - size);
				mListView.getOnDownRefreshListener().onComplete(false);
				mListView.getOnUpLoadDataListener().onComplete(false);
			}
		};
		getService().getReceivedRedEnvelope(transactionHandler, userName, from, size);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.ll_send_by_me) {
			onLeftTabClicked();
		} else if (id == com.telsaren.lottery.R.id.ll_received_by_me) {
			onRightTabClicked();
		}
		// The base class still gets every click after the tab check.
		super.onClick(v);
	}
	
	private void onLeftTabClicked() {
		// Selected states drive the tab styling, and only the sent section of the header is shown.
		tv_send_by_me.setSelected(true);
		v_send_indicator.setSelected(true);
		tv_received_by_me.setSelected(false);
		v_received_indicator.setSelected(false);
		mHeaderView.findViewById(com.telsaren.lottery.R.id.ll_sent_header).setVisibility(View.VISIBLE);
		mHeaderView.findViewById(com.telsaren.lottery.R.id.ll_received_header).setVisibility(View.GONE);
		// 初始化
		currentTabId = LEFT_TAB_ID;
		// currentTabId is set just above, before the refresh, so getData calls the sent endpoint
		// and any pending received reply fails its tab guard.
		mFrom = 0;
		sentRedEnvelopesAdapter.clear();
		// Attaching the emptied adapter at once hides the other tab's rows while the first page
		// loads.
		mListView.setAdapter(sentRedEnvelopesAdapter);
		mListView.downRefresh();
	}
	
	private void onRightTabClicked() {
		tv_received_by_me.setSelected(true);
		v_received_indicator.setSelected(true);
		tv_send_by_me.setSelected(false);
		v_send_indicator.setSelected(false);
		mHeaderView.findViewById(com.telsaren.lottery.R.id.ll_sent_header).setVisibility(View.GONE);
		mHeaderView.findViewById(com.telsaren.lottery.R.id.ll_received_header).setVisibility(View.VISIBLE);
		// 初始化
		currentTabId = RIGHT_TAB_ID;
		// Mirrors the left tab: the tab id is set first, then the offset restarts at 0 and the
		// received adapter is emptied and attached before the refresh.
		mFrom = 0;
		receivedRedEnvelopesAdapter.clear();
		mListView.setAdapter(receivedRedEnvelopesAdapter);
		mListView.downRefresh();
	}
}
