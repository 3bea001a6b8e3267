/*
 * Shows one period of a ring-race challenge: a header with the winner, a countdown and a banner
 * ticker, above a three-column grid of finalists. Every onResume calls getData, which requests the
 * period's data. On success it stores the response code and the parsed bean in fields, and setView
 * fills the header depending on whether isCur is "1" (current period) or "0" (past period) and
 * hands the finalist list to the adapter. When the countdown reaches zero the data is fetched
 * again, and onPause stops the countdown. The challenge and winner buttons read the stored bean,
 * so they do nothing until a response has been parsed.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LTSRingRaceBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.StringUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.LTSRingRaceAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.dialog.RankingTipsDialog;
import com.soldaro.pay.dialog.StartChallengePopup;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.sendredpacket.CompleteDialog;
import com.soldaro.pay.view.CountDownTimerView;
import com.soldaro.pay.view.NoticeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LTSRingRaceActivity extends SubBaseActivity {

	private static final String TAG = LTSRingRaceActivity.class.getSimpleName();
	/**
	 * Created on the thread that builds the activity and used only to delay the rank tip;
	 * onDestroy clears everything queued on it.
	 */
	private Handler handler = new Handler();
	public static final String MYRANK = "myRank";
	private ImageView iv_lts_back, iv_past_challenger, iv_my_challenge, iv_challenger_head, iv_current_challenger;
	private TextView tv_lts_title, tv_challenger_name, tv_challenger_profit, tv_challenger_count, tv_join_count,
			tv_state;
	private FrameLayout fl_challenger_home, fl_ring_race_rule, fl_click_winner;
	private RelativeLayout rl_title_bg, rl_timer;
	private LinearLayout ll_scroll_message;
	private CountDownTimerView count_down_time_view;
	private RecyclerView recyclerView;
	private LTSRingRaceAdapter adapter;
	private View header;
	private String period, userId;
	/**
	 * HTML lines built by bannerScroll for the notice ticker; cleared and rebuilt on each banner
	 * update.
	 */
	private List<String> list = new ArrayList<>();
	private NoticeView notice_view;
	/**
	 * Starts empty so the adapter created in setListener has a list; setView replaces it with each
	 * response's finalists.
	 */
	private List<LTSRingRaceBean.WinnerBean> mList = new ArrayList<>();
	/**
	 * Sent with the period on every getRingRace request.
	 */
	private String uri = "/wrap/acts/baby/final.jsp?";
	private RankingTipsDialog dialog;
	private LTSRingRaceBean ltsRingRaceBean;
	/**
	 * Starts as the profile-completion code and is overwritten by each response's code field;
	 * onClickEvent checks it before letting the user join.
	 */
	private String code = "10002";// 资料完善

	/**
	 * The period extra is read back in findView, where a missing value becomes an empty string.
	 */
	public static void actionStart(Context context, String period) {
		Intent intent = new Intent(context, LTSRingRaceActivity.class);
		intent.putExtra("period", period);
		context.startActivity(intent);
	}

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.activity_ring_race);
		recyclerView = (RecyclerView) findViewById(com.telsaren.lottery.R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		final GridLayoutManager manager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(manager);
		// Inflated with the RecyclerView as parent only for layout params (attachToRoot is false);
		// the adapter places it, and findView looks up the header's views from it.
		header = LayoutInflater.from(this).inflate(R.layout.activity_ring_race_header, recyclerView, false);

		// 重新定义每一个被LayoutManager管理的子View的大小，这里指定header占满一行，其他的item只占用1个
		final GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The header takes all 3 spans and every other item takes 1, so 7 finalists lay
				// out as a full-width header, then rows of 3, 3 and 1. The adapter is only created
				// in setListener, so this must not run before then.
				return adapter.isHeader(position) ? manager.getSpanCount() : 1;
			}
		};
		manager.setSpanSizeLookup(lookup);
		// Created once and reused for every rank tip.
		dialog = new RankingTipsDialog(LTSRingRaceActivity.this, R.style.AlertDialogStyle);
	}

	@Override
	protected void findView() {

		userId = LotteryApplication.getInstace().getUserId_2();
		Intent intent = getIntent();
		if (intent != null) {
			period = intent.getStringExtra("period");
			// A null period becomes "" so it can still be sent in the request and passed to
			// SomeonesDaLeiActivity.
			period = period == null ? "" : period;
		}
		rl_title_bg = (RelativeLayout) getViewId(com.telsaren.lottery.R.id.rl_title_bg);
		iv_lts_back = (ImageView) getViewId(com.telsaren.lottery.R.id.iv_lts_back);
		tv_lts_title = (TextView) getViewId(com.telsaren.lottery.R.id.tv_lts_title);
		fl_challenger_home = (FrameLayout) getViewId(com.telsaren.lottery.R.id.fl_challenger_home);

		// The header's views are looked up here, so the header must already be inflated by
		// loadViewLayout.
		iv_past_challenger = (ImageView) getViewIdFromView(header, com.telsaren.lottery.R.id.iv_past_challenger);
		iv_my_challenge = (ImageView) getViewIdFromView(header, com.telsaren.lottery.R.id.iv_my_challenge);
		fl_ring_race_rule = (FrameLayout) getViewIdFromView(header, com.telsaren.lottery.R.id.fl_ring_race_rule);
		tv_challenger_name = (TextView) getViewIdFromView(header, com.telsaren.lottery.R.id.tv_challenger_name);
		iv_challenger_head = (ImageView) getViewIdFromView(header, com.telsaren.lottery.R.id.iv_challenger_head);
		count_down_time_view = (CountDownTimerView) getViewIdFromView(header,
				com.telsaren.lottery.R.id.count_down_time_view);
		tv_challenger_profit = (TextView) getViewIdFromView(header, com.telsaren.lottery.R.id.tv_challenger_profit);
		tv_challenger_count = (TextView) getViewIdFromView(header, com.telsaren.lottery.R.id.tv_challenger_count);
		tv_join_count = (TextView) getViewIdFromView(header, com.telsaren.lottery.R.id.tv_join_count);
		fl_click_winner = (FrameLayout) getViewIdFromView(header, com.telsaren.lottery.R.id.fl_click_winner);
		iv_current_challenger = (ImageView) getViewIdFromView(header, com.telsaren.lottery.R.id.iv_current_challenger);
		rl_timer = (RelativeLayout) getViewIdFromView(header, com.telsaren.lottery.R.id.rl_timer);
		tv_state = (TextView) getViewIdFromView(header, com.telsaren.lottery.R.id.tv_state);
		ll_scroll_message = (LinearLayout) getViewIdFromView(header, com.telsaren.lottery.R.id.ll_scroll_message);
		notice_view = (NoticeView) getViewIdFromView(header, com.telsaren.lottery.R.id.notice_view);

	}

	@Override
	protected void setListener() {
		notice_view.setOnClickListener(this);
		iv_lts_back.setOnClickListener(this);
		fl_challenger_home.setOnClickListener(this);
		iv_past_challenger.setOnClickListener(this);
		iv_my_challenge.setOnClickListener(this);
		fl_ring_race_rule.setOnClickListener(this);
		fl_click_winner.setOnClickListener(this);
		count_down_time_view.setCountDownFinishListener(new CountDownTimerView.CountDownFinishListener() {
			@Override
			public void finish() {
				// Refetching when the time runs out lets the page switch to whatever state the
				// server reports next.
				getData();
			}
		});
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// dy is positive when scrolling down and negative when scrolling up, so mDistance
				// tracks the offset from the top. With maxDistance at 255 the alpha equals the
				// distance: 100px gives alpha 100, and 300px gives 300, which setTitleBarAlpha
				// clamps to 255.
				mDistance += dy;
				int alpha = (int) ((mDistance * 1.0f / maxDistance) * 255f);
				setTitleBarAlpha(alpha);
			}
		});
		// Built after findView so the header view exists; it shares mList until setView passes a
		// new list through setData.
		adapter = new LTSRingRaceAdapter(LTSRingRaceActivity.this, header, mList);
		recyclerView.setAdapter(adapter);
	}

	private int mDistance = 0;
	private int maxDistance = 255;

	/**
	 * Only the upper bound is clamped; the color is fixed at RGB 47, 52, 58 and only its alpha
	 * changes.
	 */
	private void setTitleBarAlpha(int alpha) {
		if (alpha >= 255) {
			alpha = 255;
		}
		rl_title_bg.setBackgroundColor(Color.argb(alpha, 47, 52, 58));
	}

	@Override
	protected void initData() {

	}

	/**
	 * Each call creates a new handler. The response code is stored before "data" is read, so code
	 * updates even when "data" is missing; in that case the JSONException is printed and the
	 * screen keeps its previous contents. Network errors only show a toast chosen by reqCode.
	 */
	protected void getData() {
		TransactionHandler mHandler = new TransactionHandler() {
			@Override
			public void handleError(int reqCode, int returnCode, int errorCode, Object result) {
				ToastManager.showErrorToast(LTSRingRaceActivity.this, reqCode);
			}

			@Override
			public void handleMessage(int reqCode, int returnCode, int errorCode, Object result) {
				if (result != null) {
					try {
						PalLog.e(TAG, result.toString());
						JSONObject jsonObject = new JSONObject(result.toString());
						code = jsonObject.get("code").toString();
						JSONObject jsonObjectData = jsonObject.getJSONObject("data");
						ltsRingRaceBean = BaseJsonParser.parseJsonToBean(jsonObjectData.toString(),
								LTSRingRaceBean.class);
						if (ltsRingRaceBean != null) {
							setView(ltsRingRaceBean);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		LotteryApplication.getInstace().getCaipiaoService().getRingRace(mHandler, period, uri);
	}

	/**
	 * isCur "1" shows the live layout: rank tip, participant count, banner ticker, countdown, and
	 * a join or continue button chosen by hasJoined. isCur "0" shows the finished layout, where a
	 * winner nick of "******" means the winner is not yet decided. Any other isCur updates only
	 * the title, winner and finalist fields.
	 */
	private void setView(LTSRingRaceBean ltsRingRaceBean) {
		String isCur = ltsRingRaceBean.getIsCur();
		tv_lts_title.setText("第" + ltsRingRaceBean.getQ() + "期  擂台赛");
		if ("1".equals(isCur)) {// 1-当前期 0-历史期
			iv_current_challenger.setImageResource(R.drawable.current_challenger);
			ll_scroll_message.setVisibility(View.VISIBLE);
			rl_timer.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.GONE);
			showRankingTipsDialog(ltsRingRaceBean);
			tv_join_count.setText(ltsRingRaceBean.getJoin() + "人参与");
			List<LTSRingRaceBean.BannerBean> bannerList = ltsRingRaceBean.getBanner();
			if (bannerList != null) {
				bannerScroll(bannerList);
			}
			String remainTime = ltsRingRaceBean.getRemainTime();// 当前状态剩余时间
			// remainTime is parsed as a long and counted down in steps of 1000.
			count_down_time_view.startCountDown(Long.parseLong(remainTime), 1000);
			if ("0".equals(ltsRingRaceBean.getHasJoined())) {
				iv_my_challenge.setImageResource(R.drawable.btn_my_challenge);
			} else if ("1".equals(ltsRingRaceBean.getHasJoined())) {
				iv_my_challenge.setImageResource(R.drawable.btn_continue_challenge);
			}
		} else if ("0".equals(isCur)) {
			iv_current_challenger.setImageResource(R.drawable.challenger);
			ll_scroll_message.setVisibility(View.INVISIBLE);
			rl_timer.setVisibility(View.INVISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			if (!"******".equals(ltsRingRaceBean.getWinner().getNick())) {
				tv_state.setText("本期擂主已揭晓");
			} else {
				tv_state.setText("本期擂主正在排名中，请耐心等待");
			}
			iv_my_challenge.setImageResource(R.drawable.btn_join_next);
		}
		LTSRingRaceBean.WinnerBean winnerBean = ltsRingRaceBean.getWinner();
		tv_challenger_name.setText(winnerBean.getNick());
		tv_challenger_profit.setText(winnerBean.getProfit());
		PicassoUtil.load(this, winnerBean.getImgUrl(), iv_challenger_head, R.drawable.challenger_head_big);
		// The finalist count text comes from the new list's size, and the same list is handed to
		// the adapter.
		mList = ltsRingRaceBean.getList();
		tv_challenger_count.setText(mList.size() + "名入围选手");
		adapter.setData(mList);
	}

	/**
	 * Builds an HTML message from the bean's point cost, bean grant and minimum plan count, shows
	 * the popup centered on the root layout, then sets its content.
	 */
	private void showPopup() {
		String content = "参与擂台赛将扣除你<font color='#ff4141'><strong><big><big>" + ltsRingRaceBean.getPoint()
				+ "</big></big></strong></font>积分，" + "并同时获得<font color='#ff4141'><strong><big><big>"
				+ ltsRingRaceBean.getBeans() + "</big></big></strong></font>彩豆做为初始额进行投注比拼，"
				+ "彩豆下期自动清零。每期至少参与" + ltsRingRaceBean.getCount() + "个方案，每期盈利最多的即为擂主获得相应奖品";

		StartChallengePopup popup = new StartChallengePopup(this);
		popup.showAtLocation(getViewId(com.telsaren.lottery.R.id.rl_lts_root), Gravity.CENTER, 0, 0);
		popup.setContent(content);
	}

	/*** 通告区域滚动 */
	private void bannerScroll(List<LTSRingRaceBean.BannerBean> list1) {
		list.clear();
		for (int i = 0; i < list1.size(); i++) {
			LTSRingRaceBean.BannerBean banner = list1.get(i);
			if (!TextUtils.isEmpty(banner.getStr())) {
				String[] split = banner.getStr().split("\\|");
				String result = "恭喜" + split[0] + "，盈利<font color = '#fff69e'>" + split[1] + "</font>  "
						+ "入围前<font color = '#fff69e'>" + split[2] + "</font>名";
				list.add(result);
			}
		}
		notice_view.start(list);
	}

	private void showRankingTipsDialog(LTSRingRaceBean result) {
		// Rank saved on the previous refresh, used to show the tip only when the rank changes.
		String origin = PreferencesSaver.getStringAttr(this, "MYRANK");
		String myRank = result.getMyRank();
		String turn = result.getTurn();
		// An empty or non-numeric rank is treated as 0, which never passes the 1 to 100 check
		// below.
		if (TextUtils.isEmpty(myRank) || !StringUtil.isDigital(myRank))
			myRank = "0";
		final Spanned spanned = Html
				.fromHtml("您当前排在第 <font color='#ff4141'><big><big>" + myRank + "</big></big></font> 位，本期已参与"
						+ turn + "单，" + "继续加油哟！");

		// Example: saved "12" and new rank "9" with hasJoined "1" shows the tip; the next refresh
		// that still reports "9" does not.
		if ("1".equals(result.getHasJoined()) && Integer.parseInt(myRank) > 0 && Integer.parseInt(myRank) <= 100
				&& !myRank.equals(origin)) {// 排名有变化时才提示
			// The tip appears one second after the data is shown, unless the screen is destroyed
			// first.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.show();
					dialog.setTips(spanned);
				}
			}, 1000);
		}
		// Saved on every call, even as "0", so dropping out of the ranking and coming back counts
		// as a change.
		PreferencesSaver.setStringAttr(this, "MYRANK", myRank);
	}

	@Override
	protected void onClickEvent(View v) {

		switch (v.getId()) {
		case com.telsaren.lottery.R.id.iv_lts_back:// 返回
			finish();
			break;
		case com.telsaren.lottery.R.id.fl_challenger_home:// 大擂台首页
			SomeonesDaLeiActivity.actionStart(this, userId, period, true);
			break;
		case com.telsaren.lottery.R.id.iv_past_challenger:// 历届擂主
			Intent intent = new Intent(this, PastChallengerActivity.class);
			startActivity(intent);
			break;
		// Checked in order: data loaded, logged in, profile complete, then not yet joined opens
		// the join popup, while any other hasJoined value opens the match list.
		case com.telsaren.lottery.R.id.iv_my_challenge:// 我的挑战
			if (ltsRingRaceBean == null) {
				return;
			}
			if (!checkToLogin()) {
				return;
			}
			if ("10002".equals(code)) {// 资料完善
				showCompleteDialog("去完善", "稍后", "为了您的账户安全，请先完善身份信息");
				return;
			}
			if ("0".equals(ltsRingRaceBean.getHasJoined())) {// 判断用户本期是否已经参与
				showPopup();
			} else {
				startActivity(new Intent(this, LtsMatchListActivity.class));
			}
			break;
		case com.telsaren.lottery.R.id.fl_click_winner://点赌神
			// Only a revealed winner opens a profile, and the last argument tells that screen
			// whether the winner is the current user.
			if (ltsRingRaceBean != null && !"******".equals(ltsRingRaceBean.getWinner().getNick())) {
				String userID = ltsRingRaceBean.getWinner().getUserID();
				SomeonesDaLeiActivity.actionStart(this, userID, period, userId.equals(userID));
			} else {
				return;
			}
			break;
		case com.telsaren.lottery.R.id.fl_ring_race_rule://大擂台规则
			startActivity(WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(this,
					"https://www.site.example/wrap/acts/baby/rule.jsp"));
			break;
		}
	}

	/**
	 * Only the confirm action has a listener here, and it opens the profile screen.
	 */
	private void showCompleteDialog(String okText, String cancelText, String contentText) {
		CompleteDialog completeDialog;
		completeDialog = new CompleteDialog(this, R.style.MySelectPhotoDialogStyleBottom);
		completeDialog.setText_cancle(cancelText);
		completeDialog.setText_ok(okText);
		completeDialog.setText_content(contentText);

		completeDialog.setListener(new CompleteDialog.DialogOnClickListener() {
			@Override
			public void clickOk() {
				Intent intent = new Intent(LTSRingRaceActivity.this, UserInfoActivity.class);
				startActivity(intent);
			}
		});
		completeDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume also restarts the countdown that onPause stopped, because
		// setView starts it again for a current period.
		getData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		count_down_time_view.stopCountDown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	public String getUserId_2() {
		return userId;
	}

	public String getPeriod() {
		return period;
	}

	/**
	 * Both values are parsed as integers; for example a consume score of 500 against a point cost
	 * of 300 gives true. No loaded bean gives false.
	 */
	public boolean canJoin() {
		return ltsRingRaceBean != null
				&& Integer.parseInt(ltsRingRaceBean.getConsumeScore()) >= Integer.parseInt(ltsRingRaceBean.getPoint());
	}

}
