/*
 * Binds live match score rows, each a BfzbItemInfo, into recycled list rows. Each row shows the
 * match code with a weekday, shortened team names, the handicap, the score and a status area that
 * depends on match progress. getView reuses a ViewHolder through the view tag, and setView
 * rewrites every field, so each branch must reset whatever a previous row left visible. Goals
 * arrive through handlerGoalEvent, which writes the new score into the shared list item, flags it
 * and starts a ten-second GoalEventCountDownTimer whose finish clears the flag. handleGoalEvent
 * turns that flag into a team-name highlight on each redraw, and the star area adds or removes a
 * followed match through the activity's service.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.BfzcTimeCountDownAnimView;
import com.telsaren.newlottery.serializable.BFMatchEventInfo;
import com.telsaren.newlottery.serializable.BfzbItemInfo;
import com.telsaren.newlottery.tools.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BFZBListAdapter extends BaseAdapter {

    public static final String ITEM_INFO = "bfzb_info";

    // 进球事件停留10秒
    private static final long goalEventStandingTime = 10 * 1000;

    // 进球事件的倒计时
    private GoalEventCountDownTimer goalEventCountDownTimer;


    // 进球事件的背景颜色
    private String goalEventColor = "#ffff9607";
    /**
     * Applied to both team names before or instead of the goal colour, so a recycled row never
     * keeps an old highlight.
     */
    private String transparentColor = "#00000000";

    // 让球颜色
    private String greenColor = "#ff6cc000";
    /**
     * Handicap colours: greenColor for positive values and redColor for zero or negative ones.
     * blueColor is the score colour while a match is in play.
     */
    private String redColor = "#ffbb0000";
    private String blueColor = "#ff0152ff";


    /**
     * Rows read this list by position on every bind, and goal events change its items in place. A
     * null list yields zero rows.
     */
    private ArrayList<BfzbItemInfo> list = null;
    private BaseActivity context = null;

    /**
     * Stores the caller's list reference itself, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public BFZBListAdapter(BaseActivity context, ArrayList<BfzbItemInfo> list) {

        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row inflates item_bfzb_list and caches its child views in a ViewHolder kept as
        // the tag. A recycled row reads the holder back, and setView then overwrites its state.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LinearLayout.inflate(context, R.layout.item_bfzb_list, null);

            holder.root = (LinearLayout) convertView.findViewById(R.id.root);

            holder.left_part_rl = (RelativeLayout) convertView
                    .findViewById(R.id.left_part_rl);
            holder.shoucang_icon_iv = (ImageView) convertView
                    .findViewById(R.id.shoucang_icon_iv);
            holder.match_name_tv = (TextView) convertView
                    .findViewById(R.id.match_name_tv);
            holder.match_name_tv2 = (TextView) convertView
                    .findViewById(R.id.match_name_tv2);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);

            holder.team_name_zhu_tv = (TextView) convertView
                    .findViewById(R.id.team_name_zhu_tv);
            holder.rq_count_tv = (TextView) convertView
                    .findViewById(R.id.rq_count_tv);
            holder.bifen_tv = (TextView) convertView
                    .findViewById(R.id.bifen_tv);
            holder.team_name_ke_tv = (TextView) convertView.findViewById(R.id.team_name_ke_tv);
            holder.caiguo_str_tv = (TextView) convertView
                    .findViewById(R.id.caiguo_str_tv);
            holder.result_tv = (TextView) convertView
                    .findViewById(R.id.result_tv);

            holder.bfzb_time_countdown_view = (BfzcTimeCountDownAnimView) convertView
                    .findViewById(R.id.bfzb_time_countdown_view);
            holder.match_state_tv = (TextView) convertView
                    .findViewById(R.id.match_state_tv);
            holder.match_state_iv = (ImageView) convertView
                    .findViewById(R.id.match_state_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setView(position, holder);
        return convertView;
    }

    private void setView(final int position, ViewHolder holder) {

        int color = 0;
        // Even and odd positions get different background colours, so rows alternate.
        if (position % 2 == 0) {
            color = Color.parseColor("#fff4f9ff");
        } else {
            color = Color.parseColor("#ffe2efff");
        }
        holder.root.setBackgroundColor(color);
        //
        final BfzbItemInfo info = list.get(position);

        String xid = info.getXid();

        // A match code longer than six characters is read as a yyMMdd date followed by a suffix,
        // and the date part is replaced by its weekday name. For example, a six-digit date plus
        // "001" shows as that weekday plus "001". Codes of six characters or fewer are shown
        // unchanged.
        if (xid.length() > 6) {
            String dateStr = xid.substring(0, 6);
            String xid2 = xid.substring(6, xid.length());
            String weekStr = getWeekOfDate(dateStr);
            xid = weekStr + xid2;
        }

        String lsname = info.getLsname();

        holder.match_name_tv.setText(xid + "");
        holder.match_name_tv2.setText(lsname);
        String time = info.getKsTime();
        holder.time_tv.setText(time + "");
        String zhu = info.getHostTeam();
        // Team names are cut to their first three characters; shorter names are kept whole.
        if (zhu.length() > 3) {
            zhu = zhu.substring(0, 3);
        }
        String ke = info.getGuestTeam();
        if (ke.length() > 3) {
            ke = ke.substring(0, 3);
        }
        holder.team_name_zhu_tv.setText(zhu + "");
        holder.team_name_ke_tv.setText(ke + "");

        // Score text is host:guest, so scores 2 and 1 give "2:1".
        String bifen= info.gethScore() + ":" + info.getaScore();

        String state = info.getState();
        final String progressState = info.getProgressState();
        final String lotteryType = info.getLotteryType();

        // The handicap label shows only for the dczc lottery type when the item has a handicap.
        // getRq is parsed as an integer, so a non-numeric value throws NumberFormatException. A
        // value of 1 shows "+1" in greenColor, while 0 shows "0" and -1 shows "-1", both in
        // redColor.
        if ("dczc".equals(lotteryType) && info.isHasRq()) {
            holder.rq_count_tv.setVisibility(View.VISIBLE);
            int rqValue = (int) Integer.valueOf(info.getRq());
            String rq = "";
            if (rqValue > 0) {
                rq = "+" + rqValue;
                holder.rq_count_tv.setTextColor(Color.parseColor(greenColor));
            } else {
                rq = rqValue + "";
                holder.rq_count_tv.setTextColor(Color.parseColor(redColor));
            }
            holder.rq_count_tv.setText(rq + "");
        } else {
            holder.rq_count_tv.setVisibility(View.GONE);
        }

        // Hidden first because rows are recycled; only the in-play branch below can show it again.
        holder.bfzb_time_countdown_view.dismiss();

        // 完赛
        if ("完赛".equals(progressState)) {
            // Finished: shows the result label and text, the icon from getResultIconRes, and the
            // score in the same colour string as redColor.
            holder.caiguo_str_tv.setVisibility(View.VISIBLE);
            holder.result_tv.setVisibility(View.VISIBLE);

            holder.match_state_tv.setVisibility(View.GONE);
            // 显示结果（平、负、主）
            holder.match_state_iv.setVisibility(View.VISIBLE);
            int resId = info.getResultIconRes();
            Drawable drawable = context.getResources().getDrawable(resId);
            holder.match_state_iv.setImageDrawable(drawable);

            // 有让球的dczc不显示结果图标
            if ("dczc".equals(lotteryType) && info.isHasRq()) {
                holder.match_state_iv.setVisibility(View.GONE);
            }

            // 显示赛事结果，分别是什么
            holder.result_tv.setText(info.getResult() + "");

            holder.bifen_tv.setTextColor(Color.parseColor("#ffbb0000"));
            holder.bifen_tv.setText(bifen);

            // 待赛
        } else if ("待赛".equals(progressState)) {
            // Not started: hides the result widgets and icon, and shows "VS" in place of a score.
            holder.caiguo_str_tv.setVisibility(View.GONE);
            holder.result_tv.setVisibility(View.GONE);

            holder.match_state_iv.setVisibility(View.GONE);
            holder.match_state_tv.setVisibility(View.VISIBLE);
            holder.match_state_tv.setText("待赛");

            holder.bifen_tv.setText("VS");
            holder.bifen_tv.setTextColor(Color.parseColor("#ff9ea2a7"));
            // 赛中
        } else if ("赛中".equals(progressState)) {
            // In play: the state code is shown through getStateStr, and result_tv holds the minute
            // from calculateMatchTime instead of a result.
            holder.caiguo_str_tv.setVisibility(View.GONE);
            holder.result_tv.setVisibility(View.VISIBLE);
            holder.result_tv.setText("--");

            holder.match_state_iv.setVisibility(View.GONE);
            holder.match_state_tv.setVisibility(View.VISIBLE);
            holder.match_state_tv.setText(getStateStr(state));
            int matchTime = calculateMatchTime(info);
            // 中场时不显示比赛时间
            if (!"2".equals(info.getState())) {
                holder.result_tv.setText(matchTime + "");
                // The animated countdown shows only while the computed minute is under 90. At 90
                // or more, which includes the second-half cap, it stays hidden.
                if (matchTime < 90) {
                    holder.bfzb_time_countdown_view.show();
                }
            } else {
                holder.result_tv.setText("");
            }

            holder.bifen_tv.setTextColor(Color.parseColor(blueColor));
            holder.bifen_tv.setText(bifen);
            // 延
        } else if ("延".equals(progressState)) {
            // Delayed: hides the result widgets and shows the state character and the current
            // score, in the same colour as the not-started branch.
            holder.caiguo_str_tv.setVisibility(View.GONE);
            holder.result_tv.setVisibility(View.GONE);

            holder.match_state_iv.setVisibility(View.GONE);
            holder.match_state_tv.setVisibility(View.VISIBLE);
            holder.match_state_tv.setText(getStateStr(state));

            holder.bifen_tv.setText(bifen);
            holder.bifen_tv.setTextColor(Color.parseColor("#ff9ea2a7"));
        }

        // A new listener is attached on every bind so that it captures this row's info. Both
        // branches need checkToLogin to return true; they then send the request, flip the local
        // flag and redraw, so the star icon below updates.
        holder.left_part_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (info.isShouCang()) { // 取消关注
                    if (context.checkToLogin()) {
                        doDelShouCang(info);
                        ToastManager.showShortToast(context, "取消成功");
                        // The flag and the toast do not wait for the server, because both request
                        // handlers are empty. This notifyDataSetChanged leaves pending goal
                        // timers running.
                        info.setShouCang(!info.isShouCang());
                        notifyDataSetChanged();
                    }
                } else { // 加入关注
                    if (context.checkToLogin()) {
                        doShouCang(info);
                        ToastManager.showShortToast(context, "关注成功");
                        info.setShouCang(!info.isShouCang());
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // 是否被收藏了
        if (info.isShouCang()) {

            holder.shoucang_icon_iv.setImageResource(R.drawable.shoucang_on);
        } else {
            holder.shoucang_icon_iv.setImageResource(R.drawable.shoucang_off);
        }

        // 处理进球事件
        handleGoalEvent(position, holder);
    }

    /**
     * Highlights the scoring team's name while info.isJustGoal is true: HOST picks the host name
     * view and GUEST the guest one. Both names are reset to transparent first, so only one is
     * coloured. Once GoalEventCountDownTimer clears the flag, the else branch makes both
     * transparent again on the next redraw.
     */
    private void handleGoalEvent(int position, ViewHolder holder) {

        BfzbItemInfo info = list.get(position);
        if (info.isJustGoal()) {

            String teamType = info.getGoalTeamType();
            TextView tv = null;
            if ("HOST".equals(teamType)) {
                tv = holder.team_name_zhu_tv;
            } else if ("GUEST".equals(teamType)) {
                tv = holder.team_name_ke_tv;
            }

            if (tv != null) {
                holder.team_name_ke_tv.setBackgroundColor(Color.parseColor(transparentColor));
                holder.team_name_zhu_tv.setBackgroundColor(Color.parseColor(transparentColor));
                tv.setBackgroundColor(Color.parseColor(goalEventColor));
            }
        } else {
            holder.team_name_ke_tv.setBackgroundColor(Color
                    .parseColor(transparentColor));
            holder.team_name_zhu_tv.setBackgroundColor(Color
                    .parseColor(transparentColor));
        }
    }

    /**
     * Parses a yyMMdd string with the default locale and returns a name from dayNames, where
     * DAY_OF_WEEK 1 (Sunday) maps to index 0. If parsing fails, the Calendar keeps the current
     * time, so today's weekday is returned.
     */
    private String getWeekOfDate(String day) {
        String[] dayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = format.parse(day);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs from 1 to 7, so the index is 0 to 6; this clamp guards only the lower
        // end.
        if (dayIndex < 0) {
            dayIndex = 0;
        }
        String weekDay = dayNames[dayIndex];
        return weekDay;
    }

    /**
     * Maps a one-based numeric state code to a single character: "1" gives "上", "2" gives "中", "3"
     * gives "下" and "13" gives "延". A non-numeric code throws NumberFormatException, and a value
     * outside 1 to 17 throws ArrayIndexOutOfBoundsException.
     */
    private String getStateStr(String index) {
        String[] stateStrs = {"上", "中", "下", "完", "断", "取", "加", "加", "加",
                "完", "点", "全", "延", "斩", "待", "金", "未"};

        return stateStrs[Integer.valueOf(index) - 1];
    }

    /**
     * Only swaps the reference. Call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(ArrayList<BfzbItemInfo> list) {
        this.list = list;
    }

    /**
     * Caches a row's child views so that a recycled row skips findViewById; one instance lives in
     * each row's tag.
     */
    class ViewHolder {
        BfzcTimeCountDownAnimView bfzb_time_countdown_view;

        RelativeLayout left_part_rl;
        ImageView shoucang_icon_iv;
        LinearLayout root;
        TextView match_name_tv;
        TextView match_name_tv2;
        TextView team_name_zhu_tv;
        TextView team_name_ke_tv;
        TextView bifen_tv;
        TextView rq_count_tv;
        ImageView match_state_iv;
        TextView match_state_tv;
        TextView time_tv;
        TextView caiguo_str_tv;
        TextView result_tv;
    }

    /**
     * Returns the minutes since info.ktime on the server clock, found by adding
     * getTimeDiffFromServerValue to the device time. States "上" and "中" are capped at 45, "下" adds
     * 45 and is capped at 90, and other states return the raw minutes. For example, in state "3",
     * 30 minutes since ktime gives 75 and 50 minutes gives 90. If ktime fails to parse, the
     * elapsed count stays 0.
     */
    private int calculateMatchTime(BfzbItemInfo info) {
        String matchState = getStateStr(info.getState());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
        long start = 0;

        String ktimeStr = info.ktime;

        int matchTime = 0;

        // currentTime - startTime
        try {
            Date date = sdf.parse(ktimeStr);
            start = date.getTime();

            // Integer division truncates, so 89 seconds counts as one minute.
            long passTime = System.currentTimeMillis() + info.getTimeDiffFromServerValue() - start;
            long passMinute = passTime / 1000 / 60;
            matchTime = (int) passMinute;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if ("上".equals(matchState)) {
            if (matchTime <= 45) {
                return matchTime;
            } else {
                return 45;
            }
        } else if ("中".equals(matchState)) {
            if (matchTime <= 45) {
                return matchTime;
            } else {
                return 45;
            }
        } else if ("下".equals(matchState)) {
            matchTime += 45;
            if (matchTime > 90) {
                matchTime = 90;
            }
        }

        return matchTime;
    }

    /**
     * 计算上半场还剩多少毫秒
     *
     * @param info
     * @return
     */
    private long getRemainMillis(BfzbItemInfo info) {
        long ktime = 0;
        long remainMillis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");

        String ktimeStr = info.ktime;

        // Subtracts the time since ktime from 45 minutes, so the result goes negative after 45
        // minutes. It returns 0 when ktime fails to parse.
        try {
            Date date = sdf.parse(ktimeStr);
            ktime = date.getTime();
            remainMillis = 45 * 60 * 1000 - (System.currentTimeMillis() - ktime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return remainMillis;
    }


    /**
     * Entry point for a goal on the row at position: copies the event's host and guest scores into
     * the item, records which side scored, shows a long toast and redraws. The toast tags the
     * scoring side with "(进球)"; a teamType other than HOST or GUEST leaves the message empty.
     */
    public void handlerGoalEvent(int position, String teamType,
                                 BFMatchEventInfo.MatchEventInfo goalEvent) {

        BfzbItemInfo info = list.get(position);

        info.sethScore(goalEvent.hf);
        info.setaScore(goalEvent.af);

        // 记录是谁进球了
        info.setGoalTeamType(teamType);
        // 刚刚进球
        info.setJustGoal(true);

        String mesg = "";
        String ht = info.getHostTeam();
        String gt = info.getGuestTeam();

        if ("HOST".equals(teamType)) {
            mesg = info.getHostTeam() + "(进球) <" + goalEvent.hf + " : "
                    + goalEvent.af + "> " + gt;
        } else if ("GUEST".equals(teamType)) {
            mesg = ht + " <" + goalEvent.hf + " : " + goalEvent.af + "> " + gt
                    + "(进球)";
        }

        ToastManager.showLongToast(context, mesg);

        // The redraw comes after the item is flagged, so handleGoalEvent highlights the scorer at
        // once.
        notifyDataSetChanged();

        // 10秒后才执行
        goalEventCountDownTimer = new GoalEventCountDownTimer(
                goalEventStandingTime, 1 * 1000, info);
        // Each goal's timer clears that match's highlight when it runs out; a refresh leaves it
        // running.
        goalEventCountDownTimer.start();
    }

    // 10秒后要让进球的气泡消失
    private class GoalEventCountDownTimer extends CountDownTimer {

        /**
         * The timer holds the match object rather than a position, so it clears the flag on that
         * match even if rows move.
         */
        BfzbItemInfo info = null;

        public GoalEventCountDownTimer(long millisInFuture,
                                       long countDownInterval, BfzbItemInfo info) {
            super(millisInFuture, countDownInterval);

            this.info = info;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }


        @Override
        public void onFinish() {
            // Both fields are reset before the redraw, so handleGoalEvent takes its transparent
            // branch.
            info.setJustGoal(false);
            info.setGoalTeamType("");

            // 进球特效恢复
            notifyDataSetChanged();
        }
    }

    // 按秒更新比赛时间的计时器，未被使用
    private class MyCountDownTimer extends CountDownTimer {

        TextView time_tv;
        String state;

        public MyCountDownTimer(long millisInFuture, long countDownInterval,
                                TextView time_tv, String state) {

            super(millisInFuture, countDownInterval);

            this.time_tv = time_tv;
            this.state = state;

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Elapsed minutes come from a 45-minute countdown, so 30 minutes left gives 15. State
            // "3" adds 45, making that 60 and showing "60'". State "1" and other codes show the
            // raw value.
            int matchTime = (int) ((45 * 60 * 1000 - millisUntilFinished) / 1000 / 60);
            if (!"1".equals(state)) {
                if ("3".equals(this.state)) {
                    matchTime += 45;
                }
            }

            time_tv.setText(matchTime + "'");
        }

        @Override
        public void onFinish() {
            // At the end, state "1" shows 45 and state "3" shows 90; any other state keeps the
            // last tick's text.
            if ("1".equals(state)) {
                time_tv.setText("45");
            } else if ("3".equals(state)) {
                time_tv.setText("90");
            }
        }
    }

    /**
     * A refresh leaves pending goal timers running, so each highlight is still cleared.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    // 加入关注
    private void doShouCang(BfzbItemInfo info) {

        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {

            }

            @Override
            public void handleError(int code, int errorCode,
                                    int failCount, Object obj) {

            }
        };
        // Called only from the click handler after checkToLogin returned true, with the user name
        // taken from the app's user info.
        HashMap<String, String> params = new HashMap<String, String>();

        String userName = context.getApp().getUserInfo().getUserName();

        // 用户名
        params.put("userName", userName);
        // 流水号
        params.put("mid", info.getMid());
        // 彩种
        params.put("lkey", info.getLotteryType());
        // 比赛时间
        params.put("matchTime", info.mtime);
        // 期号
        params.put("periodNumber", info.getPeriodNumber());

        context.getService().doShouCangMatch(handler, params);
    }

    // 取消关注
    private void doDelShouCang(BfzbItemInfo info) {

        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
            }

        };
        // The removal request sends the match id under the key mcId rather than mid, and sends the
        // user name beside it.
        HashMap<String, String> params = new HashMap<String, String>();

        String userName = context.getApp().getUserInfo().getUserName();

        // 用户名
        params.put("userName", userName);
        // 流水号
        params.put("mcId", info.getMid());

        context.getService().doDelShouCangMatch(handler, params);
    }


}
