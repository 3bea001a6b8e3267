/*
 * Shows the past arena champions. The first load and each pull-down refresh ask the lottery
 * service for the King page, and a response with code 10000 is parsed into a PastChallengerBean.
 * Its arena entries replace the contents of the list shared with the adapter. Tapping a row opens
 * that entry's arena page by its qid.
 */
package com.soldaro.pay.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.PastChallengerBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.PastChallengerAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往期擂主
 */
public class PastChallengerActivity extends SubBaseActivity {

	private FlsdListView mListView;
	private TextView tv_item_count;
	private List<PastChallengerBean.ArenaBean> list; // 数据
	private PastChallengerAdapter adapter;

	/**
	 * Relative path with action=King, passed to getPastChallenger together with the response
	 * handler.
	 */
	private String uri = "/wrap/acts/baby/baby.jsp?action=King";

	@Override
	@SuppressWarnings("deprecation")
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.activity_past_challenger);
		setCenterTitle("往期擂主");
		getTitleView().setBackgroundColor(Color.parseColor("#22252a"));
		setTitleLeftButtonVisibility(true);
		// Passing 0 sets a fully transparent color, so the left button shows no background.
		getLeftButton().setBackgroundColor(0);// 默认去掉背景
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) getViewId(com.telsaren.lottery.R.id.listview);
		tv_item_count = (TextView) getViewId(com.telsaren.lottery.R.id.tv_item_count);
		// Created here, before setListener builds the adapter around it. Later loads refill this
		// same list object instead of replacing it.
		list = new ArrayList<PastChallengerBean.ArenaBean>();
	}

	@Override
	protected void setListener() {
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				initData();
			}
		});
		FlsdListView.HeadView h = mListView.getHeaderView();
		h.tipsTextview.setTextColor(Color.WHITE);
		h.lastUpdatedTextView.setTextColor(Color.WHITE);
		adapter = new PastChallengerAdapter(this, list, R.layout.activity_past_challenger_item);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Positions count the list's header row, so position 1 maps to list index 0.
			// Subtracting one keeps the qid aligned with the tapped entry.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 直接跳转到LTS擂台页面
				LTSRingRaceActivity.actionStart(PastChallengerActivity.this, list.get(position - 1).getQid());
			}
		});
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void initData() {

		LotteryApplication.getInstace().getCaipiaoService()
				.getPastChallenger(new TransactionHandler() {

					@Override
					public void handleMessage(int what, int arg1, int arg2, Object obj) {
						try {
							JSONObject json = new JSONObject(obj.toString());
							// Only code 10000 counts as success. Any other code leaves the current
							// list untouched.
							if ("10000".equals(json.get("code").toString())) {
								JSONObject jsonData = json.getJSONObject("data");
								PastChallengerBean bean = BaseJsonParser.parseJsonToBean(jsonData.toString(), PastChallengerBean.class);
								PalLog.e(TAG, String.valueOf(bean));
								if (bean != null) {
									setView(bean);
								}
							}
							// The refresh indicator is stopped whether or not the code was 10000
							// or a bean was parsed, and also when parsing throws.
							mListView.getOnDownRefreshListener().onComplete(true);
						} catch (JSONException e) {
							e.printStackTrace();
							mListView.getOnDownRefreshListener().onComplete(true);
						}
					}

					@Override
					public void handleError(int what, int arg1, int arg2, Object obj) {
						ToastManager.showErrorToast(PastChallengerActivity.this, what);
						mListView.getOnDownRefreshListener().onComplete(true);
					}

				}, uri);
	}

	/**
	 * Writes the entry count into the caption, highlighted: 12 arenas gives "仅显示近 12 期数据". The
	 * shared list is then cleared and refilled before it and the logo are given to the adapter.
	 */
	protected void setView(PastChallengerBean bean) {
		tv_item_count.setText(Html.fromHtml("仅显示近 <font color='#77c4b2'>" + bean.getArena().size() + "</font> 期数据"));
		list.clear();
		list.addAll(bean.getArena());
		adapter.setList(list);
		adapter.setMylogo(bean.getMylogo());
	}
}
