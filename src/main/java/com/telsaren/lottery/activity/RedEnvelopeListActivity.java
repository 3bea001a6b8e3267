/*
 * Lists the signed-in user's red envelopes under two tabs, sent and received, which share one
 * FlsdListView whose header holds the tab switch. Choosing a tab records currentTabId, resets
 * mFrom, clears that tab's adapter, sets it on the list and starts a pull-down refresh; pull-down
 * reloads from offset 0, and the load-more callback asks for the next PAGE_SIZE rows. getData
 * routes each request by tab to getSentData or getReceivedData, whose handlers parse the reply
 * with Gson, append the rows and report whether the last page was reached. Replies arriving after
 * the user switched tabs are dropped, so they never reach the other tab's adapter.
 */
package com.telsaren.lottery.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.ReceivedRedEnvelopesAdapter;
import com.telsaren.lottery.adapter.SentRedEnvelopesAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.sendredpacket.RedPacketActivity;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.ReceivedRedEnvelopes;
import com.telsaren.newlottery.serializable.SentRedEnvelopes;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包列表界面
 */
public class RedEnvelopeListActivity extends BaseActivity {
	/**
	 * Log tag used by every request and reply log line.
	 */
	private final static String TAG = "RedEnvelopeListActivity";

	/**
	 * Built in onCreate; its adapter is swapped between the two tab adapters.
	 */
	private FlsdListView mListView;
	/**
	 * Holds both tab buttons and the per-tab header rows ll_sent_header and ll_received_header.
	 */
	private View mHeaderView;
	// 左侧Header
	private TextView tv_send_by_me;
	/**
	 * Its selected state marks the sent tab; it is toggled together with tv_send_by_me.
	 */
	private View v_send_indicator;
	// 右侧Header
	private TextView tv_received_by_me;
	/**
	 * Selected state marks the received tab, toggled opposite to v_send_indicator.
	 */
	private View v_received_indicator;

	// 左Tab:我发出的
	private static final int LEFT_TAB_ID = 1;
	// 右Tab:我收到的
	private static final int RIGHT_TAB_ID = 2;
	// 当前选中Tab
	private int currentTabId = LEFT_TAB_ID;

	// 每次请求的数据条目
	private static final int PAGE_SIZE = 20;

	// 我发出的红包数据
	private List<SentRedEnvelopes.SentRedEnvelopeItem> sentRedEnvelopes;
	// 我收到的红包数据
	private List<ReceivedRedEnvelopes.ReceivedRedEnvelopeItem> receivedRedEnvelopes;

	/**
	 * Created in initData; it must exist before onLeftTabClicked and the pull-down listener call
	 * clear on it.
	 */
	private SentRedEnvelopesAdapter sentRedEnvelopesAdapter;
	/**
	 * Also created in initData and cleared on every pull-down, even while the sent tab is shown.
	 */
	private ReceivedRedEnvelopesAdapter receivedRedEnvelopesAdapter;

	/**
	 * Stored login name read from the last_login_mblno preference in initData; sent with every
	 * request.
	 */
	private String userName;
	/**
	 * Offset of the last requested page, stepping 0, 20, 40 with PAGE_SIZE 20. For example, after
	 * two load-mores it is 40; a failed third request at 60 sets it back to 40.
	 */
	private int mFrom = 0; // 当前请求起始位置


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化View控件相关
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mListView = new FlsdListView(this);
		// A one-pixel divider in color_efefef separates the rows.
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_efefef)));
		mListView.setDividerHeight(1);
		mListView.setSelector(R.color.transparent);
		mListView.setCacheColorHint(getResources().getColor(R.color.transparent));
		mListView.setLayoutParams(params);
		mListView.setBackgroundResource(R.color.white);

		setContentView(mListView);
		// 设置标题
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.red_envelope_title);
		// The title's right button opens RedPacketActivity with the same argument 3 used by the
		// detail screen's send button.
		setTitleRightButton((byte) 0, R.string.red_envelope_right_btn, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RedPacketActivity.startActivity(RedEnvelopeListActivity.this, 3);
			}
		});
		// 初始化View,设置监听,设置数据
		initView();
		// initListener and initData use mHeaderView from initView, and initData's first tab click
		// needs the adapters it creates, so this order must stay.
		initListener();
		initData();
	}

	/**
	 * 初始化View,获取View对象
	 */
	private void initView() {
		// Inflated with the list as parent but not attached; initData adds it as the list header.
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_red_envelopes_header, mListView, false);
		// 左侧Header
		tv_send_by_me = mHeaderView.findViewById(R.id.tv_send_by_me);
		v_send_indicator = mHeaderView.findViewById(R.id.v_send_indicator);
		// 右侧Header
		tv_received_by_me = mHeaderView.findViewById(R.id.tv_received_by_me);
		v_received_indicator = mHeaderView.findViewById(R.id.v_received_indicator);
	}

	/**
	 * 设置监听,Header点击监听,下拉刷新和分页监听
	 */
	private void initListener() {
		// 设置 "我发出的"和"我收到的"点击监听
		mHeaderView.findViewById(R.id.ll_send_by_me).setOnClickListener(this);
		mHeaderView.findViewById(R.id.ll_received_by_me).setOnClickListener(this);

		// 下拉刷新
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// Pull-down restarts at offset 0 and empties both adapters, though only the
				// current tab's list is requested again.
				mFrom = 0;
				// 清空数据
				sentRedEnvelopesAdapter.clear();
				receivedRedEnvelopesAdapter.clear();
				// 重新请求
				getData(currentTabId, mFrom, PAGE_SIZE);
			}
		});

		// 设置分页监听
		mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			// mFrom advances before the reply arrives; a failed request steps it back.
			@Override
			public void onUpLoadMore() {
				// 请求下一页数据,累加
				mFrom += PAGE_SIZE;
				// 请求网络
				getData(currentTabId, mFrom, PAGE_SIZE);
			}
		});
	}

	/**
	 * 设置开始数据
	 */
	private void initData() {
		// 设置适配器
		mListView.addHeaderView(mHeaderView);
		// The lists are created before the two adapters that are built around them.
		sentRedEnvelopes = new ArrayList<>();
		receivedRedEnvelopes = new ArrayList<>();
		sentRedEnvelopesAdapter = new SentRedEnvelopesAdapter(this, sentRedEnvelopes);
		// Both adapters exist before onLeftTabClicked below clears the sent one and sets it on the
		// list.
		receivedRedEnvelopesAdapter = new ReceivedRedEnvelopesAdapter(this, receivedRedEnvelopes);
		// 获取登陆用户名
		userName = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		// 默认是"我发出的"
		onLeftTabClicked();
	}

	/**
	 * 获取网络数据,需要根据左右Tab的选中状态获取不同的网络数据
	 *
	 * @param tabId 当前选中的tabId
	 * @param from  获取数据的起始位置
	 * @param size  每次请求的数据条目
	 */
	private void getData(int tabId, int from, int size) {
		// Logs the tab and range of each request.
		PalLog.d(TAG, "currentTabId:" + tabId + ", from:" + from + ", size:" + size);
		// Any tabId other than the two constants sends no request.
		if (tabId == LEFT_TAB_ID) {
			// "我发出的"请求网络
			getSentData(userName, from, size);
		} else if (tabId == RIGHT_TAB_ID) {
			// "我收到的"请求网络
			getReceivedData(userName, from, size);
		}
	}

	/**
	 * 获取发出的红包,网络数据
	 *
	 * @param userName
	 * @param from
	 * @param size
	 */
	private void getSentData(String userName, final int from, final int size) {
		// Each request gets its own handler, which captures the from and size it was sent with.
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int msgCode, int taskId, int status, Object obj) {
				// Logs the raw reply before the tab check, so dropped replies are still logged.
				PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + obj.toString());
				// A reply for the sent tab after switching to received returns here before
				// touching any adapter or listener.
				if (currentTabId != LEFT_TAB_ID) return;
				// 解析成对象
				Gson gson = new Gson();
				SentRedEnvelopes sentRedEnvelopes = gson.fromJson(obj.toString(), SentRedEnvelopes.class);
				// isEnd stays false when the reply or its hlist is null.
				boolean isEnd = false;
				if (sentRedEnvelopes != null && sentRedEnvelopes.getHlist() != null) {
					// 判断是否到了最后一页
					if (sentRedEnvelopes.getHlist().size() < PAGE_SIZE) {
						// A full page of 20 rows leaves isEnd false and 7 rows set it true; after
						// an exact final page of 20, the next request's empty list ends paging.
						isEnd = true;
					}
					// 添加数据,表示分页中的下一页,还有内容
					sentRedEnvelopesAdapter.addAll(sentRedEnvelopes.getHlist());
				}
				// 重新设置数据,让数据发生变化; appended pages keep the scroll position
				if (from == 0) mListView.setAdapter(sentRedEnvelopesAdapter);
				// 设置下拉刷新和分页监听完成
				mListView.getOnDownRefreshListener().onComplete(isEnd);
				// Both listeners get the same flag, since either a pull-down or a load-more may
				// have started this request.
				mListView.getOnUpLoadDataListener().onComplete(isEnd);
			}

			// A failed reply for a tab no longer shown is only logged.
			@Override
			public void handleError(int errCode, int taskId, int status, Object obj) {
				// 请求出错
				PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj.toString());
				if (currentTabId != LEFT_TAB_ID) return;
				// Steps the offset back one page but never below 0: a failed load at 40 returns
				// mFrom to 20, and a failed first page at 0 keeps it 0.
				mFrom = Math.max(0, from - size);
				mListView.getOnDownRefreshListener().onComplete(false);
				mListView.getOnUpLoadDataListener().onComplete(false);
			}
		};
		// The reply reaches the handler above; from and size travel with the request.
		getService().getSentRedEnvelope(handler, userName, from, size);
	}

	/**
	 * 获取收到的红包,网络数据
	 *
	 * @param userName
	 * @param from
	 * @param size
	 */
	private void getReceivedData(String userName, final int from, final int size) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int msgCode, int taskId, int status, Object obj) {
				PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + obj.toString());
				// Same guard as the sent handler, checking RIGHT_TAB_ID instead.
				if (currentTabId != RIGHT_TAB_ID) return;
				// 解析成对象
				Gson gson = new Gson();
				ReceivedRedEnvelopes receivedRedEnvelopes = gson.fromJson(obj.toString(), ReceivedRedEnvelopes.class);
				boolean isEnd = false;
				if (receivedRedEnvelopes != null && receivedRedEnvelopes.getHlist() != null) {
					// 判断是否到了最后一页
					if (receivedRedEnvelopes.getHlist().size() < PAGE_SIZE) {
						isEnd = true;
					}
					// 添加数据,表示分页中的下一页,还有内容
					receivedRedEnvelopesAdapter.addAll(receivedRedEnvelopes.getHlist());
				}
				// 重新设置数据,让数据发生变化; appended pages keep the scroll position
				if (from == 0) mListView.setAdapter(receivedRedEnvelopesAdapter);
				// 设置下拉刷新和分页监听完成
				mListView.getOnDownRefreshListener().onComplete(isEnd);
				mListView.getOnUpLoadDataListener().onComplete(isEnd);
			}

			@Override
			public void handleError(int errCode, int taskId, int status, Object obj) {
				// 请求出错
				PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj.toString());
				if (currentTabId != RIGHT_TAB_ID) return;
				// Same one-page step back, floored at 0, as the sent handler.
				mFrom = Math.max(0, from - size);
				mListView.getOnDownRefreshListener().onComplete(false);
				mListView.getOnUpLoadDataListener().onComplete(false);
			}
		};
		getService().getReceivedRedEnvelope(handler, userName, from, size);

	}

	@Override
	public void onClick(View v) {
		// Only the two tab rows are handled here; other ids reach BaseActivity alone.
		switch (v.getId()) {
			case R.id.ll_send_by_me:
				// "我发出的"点击
				onLeftTabClicked();
				break;

			case R.id.ll_received_by_me:
				// "我收到的"点击
				onRightTabClicked();
				break;
		}
		// Every click is passed on to BaseActivity.onClick after the tab handling.
		super.onClick(v);
	}

	/**
	 * "我发出的"点击,更新界面,更新数据
	 */
	private void onLeftTabClicked() {
		// 界面刷新
		tv_send_by_me.setSelected(true);
		v_send_indicator.setSelected(true);
		tv_received_by_me.setSelected(false);
		v_received_indicator.setSelected(false);
		// Only the header row for the chosen tab is visible.
		mHeaderView.findViewById(R.id.ll_sent_header).setVisibility(View.VISIBLE);
		mHeaderView.findViewById(R.id.ll_received_header).setVisibility(View.GONE);
		// 记录点击的Tab
		currentTabId = LEFT_TAB_ID;
		// 重置起始位置
		mFrom = 0;
		// 清除数据,重新请求
		sentRedEnvelopesAdapter.clear();
		// The list shows the emptied adapter before downRefresh is called for page 0.
		mListView.setAdapter(sentRedEnvelopesAdapter);
		mListView.downRefresh();
	}

	/**
	 * "我收到的"点击,更新界面,更新数据
	 */
	private void onRightTabClicked() {
		// 界面刷新
		tv_received_by_me.setSelected(true);
		v_received_indicator.setSelected(true);
		tv_send_by_me.setSelected(false);
		v_send_indicator.setSelected(false);
		mHeaderView.findViewById(R.id.ll_sent_header).setVisibility(View.GONE);
		mHeaderView.findViewById(R.id.ll_received_header).setVisibility(View.VISIBLE);
		// 记录点击的Tab
		currentTabId = RIGHT_TAB_ID;
		// 重置起始位置
		mFrom = 0;
		// 清除数据,重新请求
		receivedRedEnvelopesAdapter.clear();
		// Same sequence as onLeftTabClicked, applied to the received adapter.
		mListView.setAdapter(receivedRedEnvelopesAdapter);
		mListView.downRefresh();
	}
}
