/*
 * Shows a refreshable list of past challengers fetched from the lottery service at the path in
 * uri. A successful response with code "10000" is parsed into a PastChallengerBean, whose entries
 * refill the list shared with the adapter and whose count goes into the header text. Pull-down
 * refresh re-runs initData, and tapping an entry opens LTSRingRaceActivity with that entry's qid.
 * findView must run before setListener, because the adapter and the click listener both use the
 * list that findView creates.
 */
package com.telsaren.lottery.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.PastChallengerAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.PastChallengerBean;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PastChallengerActivity extends SubBaseActivity{

	private FlsdListView mListView;
	private TextView tv_item_count;
	private PastChallengerAdapter adapter;
	/**
	 * One list instance is shared by the adapter and the click listener; setView refills it in
	 * place rather than replacing it, so both keep seeing the current data.
	 */
	private List<PastChallengerBean.ArenaBean> list;

	/**
	 * Request path passed to getPastChallenger on every load and refresh.
	 */
	private String uri = "/wrap/acts/baby/baby.jsp?action=King";
	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.activity_past_challenger);
		setCenterTitle("往期擂主");
		getTitleView().setBackgroundColor(Color.parseColor("#22252a"));
		setTitleLeftButtonVisibility(true);
		getLeftButton().setBackgroundColor(Color.TRANSPARENT);
		
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) getViewId(R.id.listview);
		tv_item_count = (TextView) getViewId(R.id.tv_item_count);
		// Created here so that setListener can hand this same instance to the adapter.
		list = new ArrayList<PastChallengerBean.ArenaBean>();
	}

	@Override
	protected void setListener() {
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			
			@Override
			public void onDownRefresh() {
				// Refresh repeats the full request; each response path below calls onComplete to
				// close the header.
				initData();
			}
		});
		FlsdListView.HeadView headView = mListView.getHeaderView();
		headView.tipsTextview.setTextColor(Color.WHITE);
		headView.lastUpdatedTextView.setTextColor(Color.WHITE);
		
		adapter = new PastChallengerAdapter(this, list, R.layout.activity_past_challenger_item);
		mListView.setAdapter(adapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by the list header
				LTSRingRaceActivity.actionStart(PastChallengerActivity.this, list.get(position-1).getQid());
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
					JSONObject jobj = new JSONObject(obj.toString());
					String code = jobj.get("code").toString();
					// Only code "10000" touches the list, so any other code leaves the previously
					// shown entries in place.
					if ("10000".equals(code)) {
						PastChallengerBean bean = BaseJsonParser.parseJsonToBean(jobj.getJSONObject("data").toString(), PastChallengerBean.class);
						PalLog.e(TAG, String.valueOf(bean));
						if (bean != null) {
							setView(bean);
						}
					}
					// This runs for every response, whatever its code and also when parsing throws,
					// so the pull-down header stops spinning even when nothing was loaded.
					mListView.getOnDownRefreshListener().onComplete(true);
				} catch (JSONException e) {
					e.printStackTrace();
					mListView.getOnDownRefreshListener().onComplete(true);
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				// The toast is chosen by the error's what value, and the refresh header is closed
				// just as on success.
				ToastManager.showErrorToast(PastChallengerActivity.this, what);
				mListView.getOnDownRefreshListener().onComplete(true);
			}
		}, uri);
	}

	/**
	 * The count comes from the arena list size; with 7 entries the line shows 7 highlighted in the
	 * given colour. Clearing and then adding all entries keeps the list reference the click
	 * listener indexes into.
	 */
	protected void setView(PastChallengerBean bean) {
		tv_item_count.setText(Html.fromHtml("仅显示近 <font color='#77c4b2'>" + bean.getArena().size() + "</font> 期数据"));
		list.clear();
		list.addAll(bean.getArena());
		adapter.setList(list);
		adapter.setMylogo(bean.getMylogo());
	}
}
