/*
 * Binds a list of live-score match records to rows with alternating colours, and each recycled row
 * keeps one ViewHolder. getView inflates or reuses a row and passes it to setView. setView fills
 * in the match number, team names, handicap, score and status according to the match's progress
 * state, wires the follow toggle, and then applies the goal highlight. handlerGoalEvent handles a
 * goal: it writes the new score and goal flags into the shared list item, redraws, and starts a
 * GoalEventCountDownTimer whose finish clears those flags and redraws again. The list is held by
 * reference, so a new list given to setData only appears after notifyDataSetChanged.
 */
package com.soldaro.pay.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.BFMatchEventInfo;
import com.soldaro.newlottery.serializable.BfzbItemInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.BfzcTimeCountDownAnimView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 比分直播界面选项适配器
 */
public class BFZBListAdapter extends BaseAdapter {

	public static final String ITEM_INFO = "bfzb_info";
	/**
	 * Total duration handed to each goal timer; with its 1000 ms interval the timer ticks about
	 * ten times before onFinish clears the highlight.
	 */
	private static final long goalEventStandingTime = 1000 * 10;// 进球提示时间，界面出现黄色背景的时长 10秒
	private String goalEventColor = "#ffff9607";
	private String transparentColor = "#00000000";
	private String greenColor = "#ff6cc000";
	private String redColor = "#ffbb0000";
	private String blueColor = "#ff0152ff";

	/**
	 * Held by reference, and goal events and follow toggles change its items in place. It may be
	 * null, and getCount then reports zero rows, so setView is never reached with a null list.
	 */
	private ArrayList<BfzbItemInfo> list;

	private BaseActivity context;
	private GoalEventCountDownTimer goalEventCountDownTimer;

	/**
	 * The context must be a BaseActivity because the follow toggle uses its login check, its app's
	 * user info and its service.
	 */
	public BFZBListAdapter(BaseActivity context, ArrayList<BfzbItemInfo> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null instead of an exception; with a non-null list an out-of-range
		// position throws from ArrayList.get.
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids move to other matches when the list is replaced
		// or reordered.
		return position;
	}

	/**
	 * Caches each row's child views on first inflation, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout root;

		RelativeLayout left_part_rl;

		ImageView shoucang_icon_iv;

		// 赛事名
		TextView match_name_tv;
		// 赛事名
		TextView match_name_tv2;
		// 时间
		TextView time_tv;
		// 球队名 主
		TextView team_name_zhu_tv;
		// 让球数目
		TextView rq_count_tv;
		// 比分
		TextView bifen_tv;
		// 球队名 客
		TextView team_name_ke_tv;
		// 猜果
		TextView caiguo_str_tv;
		TextView result_tv;

		BfzcTimeCountDownAnimView bfzb_time_countdown_view;

		TextView match_state_tv;// 状态
		ImageView match_state_iv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bfzb_list, null);
			holder = new ViewHolder();

			holder.root = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.root);
			holder.left_part_rl = (RelativeLayout) convertView.findViewById(com.telsaren.lottery.R.id.left_part_rl);
			holder.shoucang_icon_iv = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.shoucang_icon_iv);
			holder.match_name_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_name_tv);
			holder.match_name_tv2 = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_name_tv2);
			holder.time_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.time_tv);
			holder.team_name_zhu_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.team_name_zhu_tv);
			holder.rq_count_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.rq_count_tv);
			holder.bifen_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.bifen_tv);
			holder.team_name_ke_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.team_name_ke_tv);
			holder.caiguo_str_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.caiguo_str_tv);
			holder.result_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.result_tv);

			holder.bfzb_time_countdown_view = (BfzcTimeCountDownAnimView) convertView
					.findViewById(com.telsaren.lottery.R.id.bfzb_time_countdown_view);

			holder.match_state_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_state_tv);
			holder.match_state_iv = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.match_state_iv);

			// The holder is stored as the tag so the else branch can get it back when the list
			// hands this view in again for reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setView(position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		// Even positions take the first colour and odd ones the second, so position 4 uses the
		// first and position 5 the second.
		int color = position % 2 == 0 ? Color.parseColor("#fff4f9ff") : Color.parseColor("#ffe2efff");
		holder.root.setBackgroundColor(color);

		final BfzbItemInfo info = list.get(position);
		String matchNumber = info.getXid();
		// For ids longer than six characters, the first six are parsed as a yyMMdd date and
		// replaced by its weekday label, and the rest is kept, so an eight-character id shows as
		// the label plus its last two characters. Shorter ids are shown unchanged.
		if (matchNumber.length() > 6) {// 对阵编号
			String numberInfo = matchNumber.substring(0, 6);
			String number = matchNumber.substring(6, matchNumber.length());
			String week = getWeekOfDate(numberInfo);

			matchNumber = week + "" + number;
		}
		String matchName = info.getLsname();// 赛事名

		holder.match_name_tv.setText(matchNumber + "");
		holder.match_name_tv2.setText(matchName);

		String time = info.getKsTime();// 开赛时间
		holder.time_tv.setText(time + "");

		String hostTeamName = info.getHostTeam();// 主队名
		// Team names are cut to their first three characters, so a five-character name shows only
		// its first three.
		if (hostTeamName.length() > 3) {
			hostTeamName = hostTeamName.substring(0, 3);
		}
		String guestTeamName = info.getGuestTeam();// 客队名
		if (guestTeamName.length() > 3) {
			guestTeamName = guestTeamName.substring(0, 3);
		}
		holder.team_name_zhu_tv.setText(hostTeamName + "");
		holder.team_name_ke_tv.setText(guestTeamName + "");

		// Built from the item's current scores, which handlerGoalEvent may just have overwritten.
		String scoreTotal = info.gethScore() + ":" + info.getaScore();// 总比分

		String state = info.getState();
		String progressState = info.getProgressState();// 赛事进行状态
		String lotteryType = info.getLotteryType();

		// 让球数
		if ("dczc".equals(lotteryType) && info.isHasRq()) {
			holder.rq_count_tv.setVisibility(View.VISIBLE);
			String rqStr = "";
			int rq = Integer.valueOf(info.getRq());
			if (rq > 0) {
				rqStr = "+" + rq;
				holder.rq_count_tv.setTextColor(Color.parseColor(greenColor));
			} else {
				rqStr = "" + rq;
				holder.rq_count_tv.setTextColor(Color.parseColor(redColor));
			}
			holder.rq_count_tv.setText(rqStr + "");

		} else {
			holder.rq_count_tv.setVisibility(View.GONE);
		}

		// Hidden first on every bind so a recycled row never keeps another match's countdown
		// animation; only the "赛中" branch can show it again.
		holder.bfzb_time_countdown_view.dismiss();

		// Only the four progress states below set the status views; any other value leaves them as
		// the recycled row last had them.
		if ("完赛".equals(progressState)) {

			holder.caiguo_str_tv.setVisibility(View.VISIBLE);
			holder.result_tv.setVisibility(View.VISIBLE);

			holder.match_state_tv.setVisibility(View.GONE);
			holder.match_state_iv.setVisibility(View.VISIBLE);
			// Finished matches show a result icon, except handicap "dczc" items, which hide it
			// again just below.
			int res = info.getResultIconRes();
			Drawable draw = context.getResources().getDrawable(res);
			holder.match_state_iv.setImageDrawable(draw);

			if ("dczc".equals(lotteryType) && info.isHasRq()) {
				holder.match_state_iv.setVisibility(View.GONE);
			}

			holder.result_tv.setText(info.getResult() + "");

			holder.bifen_tv.setTextColor(Color.parseColor("#ffbb0000"));
			holder.bifen_tv.setText(scoreTotal);
		} else if ("待赛".equals(progressState)) {
			holder.caiguo_str_tv.setVisibility(View.GONE);
			holder.result_tv.setVisibility(View.GONE);

			holder.match_state_iv.setVisibility(View.GONE);
			holder.match_state_tv.setVisibility(View.VISIBLE);
			holder.match_state_tv.setText("待赛");

			holder.bifen_tv.setText("VS");
			holder.bifen_tv.setTextColor(Color.parseColor("#ff9ea2a7"));
		} else if ("赛中".equals(progressState)) {

			holder.caiguo_str_tv.setVisibility(View.GONE);
			holder.result_tv.setVisibility(View.VISIBLE);
			holder.result_tv.setText("--");

			holder.match_state_iv.setVisibility(View.GONE);
			holder.match_state_tv.setVisibility(View.VISIBLE);
			holder.match_state_tv.setText(getStateStr(state));

			// Minutes since ktime, capped per half by calculateMatchTime.
			int time_int = calculateMatchTime(info);

			// For state "2" (label "中" in getStateStr) the minute text is blank. For any other
			// state the minutes are shown, and the countdown animation runs while they are under
			// 90.
			if (!"2".equals(info.getState())) {
				holder.result_tv.setText(time_int + "");

				if (time_int < 90) {
					holder.bfzb_time_countdown_view.show();
				}
			} else {
				holder.result_tv.setText("");
			}

			holder.bifen_tv.setTextColor(Color.parseColor(blueColor));
			holder.bifen_tv.setText(scoreTotal);
		} else if ("延".equals(progressState)) {
			holder.caiguo_str_tv.setVisibility(View.GONE);
			holder.result_tv.setVisibility(View.GONE);

			holder.match_state_iv.setVisibility(View.GONE);
			holder.match_state_tv.setVisibility(View.VISIBLE);
			holder.match_state_tv.setText(getStateStr(state));

			holder.bifen_tv.setText(scoreTotal);
			holder.bifen_tv.setTextColor(Color.parseColor("#ff9ea2a7"));
		}

		// A new listener is attached on each bind, so it captures this row's current item and not
		// the one the recycled view showed before.
		holder.left_part_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches require login first, and nothing changes if checkToLogin returns
				// false. Otherwise the request is sent, the local flag flips straight away without
				// waiting for the server callback, and the redraw swaps the star icon.
				if (info.isShouCang()) {// 取消收藏

					// 先判断是否登录

					if (!context.checkToLogin()) {
						return;
					}

					doDelShouCang(info);

					ToastManager.showShortToast(context, "取消成功");
					info.setShouCang(!info.isShouCang());
					notifyDataSetChanged();
				} else {// 收藏
					if (!context.checkToLogin()) {
						return;
					}
					doShouCang(info);

					ToastManager.showShortToast(context, "关注成功");
					info.setShouCang(!info.isShouCang());
					notifyDataSetChanged();
				}
			}
		});

		if (info.isShouCang()) {
			holder.shoucang_icon_iv.setImageResource(R.drawable.shoucang_on);
		} else {
			holder.shoucang_icon_iv.setImageResource(R.drawable.shoucang_off);
		}

		handleGoalEvent(position, holder);

	}

	/**
	 * 处理进球事件
	 * 
	 * @param position
	 * @param holder
	 */
	private void handleGoalEvent(int position, ViewHolder holder) {
		BfzbItemInfo info = list.get(position);
		// When a goal is pending, only the scoring team's background is highlighted. With no goal pending,
		// both backgrounds are cleared, which also resets recycled rows.
		if (info.isJustGoal()) {

			String goalTeamType = info.getGoalTeamType();// 主队 -> HOST ; 客队->
															// GUEST

			TextView tv = null;
			// A team type other than "HOST" or "GUEST" leaves tv null, so a pending goal for an
			// unknown side changes no background.
			if ("HOST".equals(goalTeamType)) {
				tv = holder.team_name_zhu_tv;
			} else if ("GUEST".equals(goalTeamType)) {
				tv = holder.team_name_ke_tv;
			}

			if (tv != null) {
				holder.team_name_ke_tv.setBackgroundColor(Color.parseColor(transparentColor));
				holder.team_name_zhu_tv.setBackgroundColor(Color.parseColor(transparentColor));
				tv.setBackgroundColor(Color.parseColor(goalEventColor));
			}
		} else {
			holder.team_name_ke_tv.setBackgroundColor(Color.parseColor(transparentColor));
			holder.team_name_zhu_tv.setBackgroundColor(Color.parseColor(transparentColor));
		}
	}

	/**
	 * Parses a yyMMdd string and returns its weekday label. DAY_OF_WEEK runs from 1 (Sunday) to 7,
	 * so subtracting one indexes weekDays starting at "周日". If parsing fails, the calendar keeps
	 * the current time and today's label comes back.
	 */
	private String getWeekOfDate(String matchNumber) {
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

		SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(matchNumber));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}

	/**
	 * Maps a numeric state from 1 to 17 to a one-character label at index state-1, so "1" gives
	 * "上" and "3" gives "下". A value outside that range, or a non-numeric string, throws.
	 */
	private String getStateStr(String state) {
		String[] arr = { "上", "中", "下", "完", "断", "取", "加", "加", "加", "完", "点", "全", "延", "斩", "待", "金", "未" };
		int index = Integer.valueOf(state) - 1;
		return arr[index];
	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setData(ArrayList<BfzbItemInfo> list) {
		// Only swaps the reference; callers must call notifyDataSetChanged to redraw.
		this.list = list;
	}

	/**
	 * 计算比赛时间
	 * 
	 * @param info
	 * @return
	 */
	private int calculateMatchTime(BfzbItemInfo info) {
		String stateStr = getStateStr(info.getState());
		DateFormat format = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
		String time_str = info.ktime;
		int minutes = 0;
		try {
			Date date = format.parse(time_str);
			long millis = date.getTime();
			// The server offset is added to the device clock before kick-off is subtracted, and
			// integer division truncates, so 1,830,000 ms elapsed gives 30 minutes. If ktime does
			// not match the pattern, minutes stays 0.
			long delta_time = (System.currentTimeMillis() + info.getTimeDiffFromServerValue() - millis) / 1000 / 60;
			minutes = (int) delta_time;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Minutes are capped at 45 for "上" and "中". For "下", 45 is added and the result capped at
		// 90, so 50 raw minutes becomes 95 and then 90. Other states return the raw value.
		if ("上".equals(stateStr)) {
			if (minutes > 45) {
				minutes = 45;
			}
		} else if ("中".equals(stateStr)) {
			if (minutes > 45) {
				minutes = 45;
			}
		} else if ("下".equals(stateStr)) {
			minutes += 45;
			if (minutes > 90) {
				minutes = 90;
			}
		}
		return minutes;
	}

	/**
	 * Returns 45 minutes minus the time since ktime, which turns negative once more than 45
	 * minutes have passed; if parsing fails it returns 0.
	 */
	private long getRemainMillis(BfzbItemInfo info) {
		long millis = 0;
		long all_time = 45 * 60 * 1000;
		DateFormat format = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
		String time_str = info.ktime;
		try {
			Date date = format.parse(time_str);
			millis = date.getTime();

			long delta_time = System.currentTimeMillis() - millis;
			millis = all_time - delta_time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * 处理进球事件
	 * 
	 * @param position
	 * @param teamType
	 */
	public void handlerGoalEvent(int position, String teamType, BFMatchEventInfo.MatchEventInfo info) {
		// Writes the score and goal flags straight into the list item so the next bind reads them;
		// the position must be valid in the current list.
		BfzbItemInfo fMatchInfo = list.get(position);
		fMatchInfo.sethScore(info.hf);
		fMatchInfo.setaScore(info.af);

		fMatchInfo.setGoalTeamType(teamType);
		fMatchInfo.setJustGoal(true);

		String teamNameLeft = fMatchInfo.getHostTeam();// 主队名
		String teamNameRight = fMatchInfo.getGuestTeam();// 客队名
		String content = "";
		// The toast marks the scoring side, for example "A(进球) <1 : 0> B" for a host goal. Any
		// other team type leaves the text empty while still setting the goal flags.
		if ("HOST".equals(teamType)) {// 主队
			content = teamNameLeft + "(进球) " + "<" + info.hf + " : " + info.af + ">" + " " + teamNameRight;
		} else if ("GUEST".equals(teamType)) {// 客队
			content = teamNameLeft + " " + "<" + info.hf + " : " + info.af + ">" + " " + teamNameRight + "(进球)";

		}

		ToastManager.showLongToast(context, content);

		// Each goal gets its own timer, which clears that match's highlight when it runs out.
		// The field holds the latest one.
		notifyDataSetChanged();

		goalEventCountDownTimer = new GoalEventCountDownTimer(goalEventStandingTime, 1000, fMatchInfo);
		goalEventCountDownTimer.start();
	}

	/**
	 * Keeps a reference to the item itself, not its position, so on finish it clears that exact
	 * object's flags.
	 */
	private class GoalEventCountDownTimer extends CountDownTimer {

		BfzbItemInfo info = null;

		public GoalEventCountDownTimer(long millisInFuture, long countDownInterval, BfzbItemInfo info) {
			super(millisInFuture, countDownInterval);
			this.info = info;
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Resetting both flags sends the item through the no-goal branch of handleGoalEvent on
			// the next redraw, which clears both backgrounds.
			info.setJustGoal(false);
			info.setGoalTeamType("");
			notifyDataSetChanged();
		}

	}

	@Override
	public void notifyDataSetChanged() {
		// A redraw leaves pending goal timers running, so each highlight is still cleared.
		super.notifyDataSetChanged();
	}

	/**
	 * Shows elapsed match minutes in a TextView, driven by a 45-minute countdown; state "1" counts
	 * from 0 to 45, and state "3" adds 45.
	 */
	private class MyCountDownTimer extends CountDownTimer {
		TextView time_tv;
		String state;

		public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView time_tv, String state) {
			super(millisInFuture, countDownInterval);
			this.time_tv = time_tv;
			this.state = state;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Turns the time remaining into time elapsed out of 45 minutes. With 30 minutes
			// remaining this gives 15, shown as "15'" in state "1" or "60'" in state "3"; other
			// states show the raw elapsed value.
			millisUntilFinished = 45 * 60 * 1000 - millisUntilFinished;
			int result = (int) (millisUntilFinished / 1000 / 60);
			if ("1".equals(state)) {// 上半场

			} else if ("3".equals(state)) {// 下半场
				result = 45 + result;
			}
			time_tv.setText(result + "'");

		}

		@Override
		public void onFinish() {
			// On finish it writes the end-of-half minute without the apostrophe; other states
			// leave the text as it was.
			if ("1".equals(state)) {// 上半场
				time_tv.setText(45 + "");
			} else if ("3".equals(state)) {// 下半场
				time_tv.setText(90 + "");
			}

		}

	}

	/**
	 * Sends the follow request with the user name, match id, lottery key, match time and period
	 * number; both handler callbacks are empty, so the response is not examined.
	 */
	private void doShouCang(BfzbItemInfo info) {

		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int reqid, int arg1, int arg2, Object data) {

			}

			@Override
			public void handleError(int reqid, int arg1, int arg2, Object data) {

			}
		};

		// userName(用户帐号),mid(比赛id)，lkey（彩种），matchTime（比赛时间），periodNumber(期号)

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", context.getApp().getUserInfo().getUserName());
		params.put("mid", info.getMid());
		params.put("lkey", info.getLotteryType());
		params.put("matchTime", info.mtime);
		params.put("periodNumber", info.getPeriodNumber());

		context.getService().doShouCangMatch(handler, params);
	}

	private void doDelShouCang(BfzbItemInfo info) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int reqid, int arg1, int arg2, Object data) {

			}

			@Override
			public void handleError(int reqid, int arg1, int arg2, Object data) {

			}
		};

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", context.getApp().getUserInfo().getUserName());
		// The unfollow request sends only the user name and the match id, under the key "mcId".
		params.put("mcId", info.getMid());

		context.getService().doDelShouCangMatch(handler, params);
	}
}
