/*
 * Shows one period of a ring-race challenge: it fetches the period's data, fills a header and a
 * three-column grid of finalists, and routes taps to related screens. Some views sit in the
 * activity layout and the rest in a header inflated in loadViewLayout, so findView must run after
 * it. setListener hands that same header to the adapter. getData runs on every resume and again
 * when the countdown ends. Its callback stores the response code and the parsed bean, which the
 * click handling and canJoin read later. A Handler field posts the delayed ranking dialog and is
 * cleared in onDestroy.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.LTSRingRaceAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.dialog.RankingTipsDialog;
import com.telsaren.lottery.dialog.StartChallengePopup;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.sendredpacket.CompleteDialog;
import com.telsaren.lottery.view.CountDownTimerView;
import com.telsaren.lottery.view.NoticeView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LTSRingRaceBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PicassoUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LTSRingRaceActivity extends SubBaseActivity {

    private static final String TAG = LTSRingRaceActivity.class.getSimpleName();
    private Handler handler = new Handler();
    private String period;
    private RecyclerView recyclerView;
    private LTSRingRaceAdapter adapter;
    private TextView tv_lts_title;
    private ImageView iv_lts_back;
    private RelativeLayout rl_title_bg;
    /**
     * Path sent with the period to getRingRace on every load.
     */
    private String uri = "/wrap/acts/baby/final.jsp?";
    /**
     * Starts as "10002", so until a response overwrites it, tapping the enter-ring button shows
     * the complete-profile dialog instead of joining.
     */
    private String code = "10002";
    private String userId;
    /**
     * Last parsed response; it stays null until the first successful load, and the click handlers
     * that need it return early while it is null.
     */
    private LTSRingRaceBean ltsRingRaceBean;
    public static final String MYRANK = "myRank";
    private RankingTipsDialog dialog;


    /**
     * Missing period extras become "" in findView, so period is never null when the screen is
     * opened through this method.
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
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // The span lookup below gives the header all three columns and every other item one
        // column, so finalists fill rows of three under a full-width header.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        final LayoutInflater inflater = LayoutInflater.from(this);
        header = inflater.inflate(R.layout.activity_ring_race_header, recyclerView, false);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is only assigned in setListener, but the lookup runs at layout time,
                // after the adapter has been set on the RecyclerView.
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });


        dialog = new RankingTipsDialog(this, R.style.AlertDialogStyle);


    }

    private View header;
    private TextView tv_challenger_name;
    private ImageView iv_challenger_head;
    private TextView tv_challenger_profit;
    private TextView tv_challenger_count;
    private TextView tv_join_count;
    private CountDownTimerView count_down_time_view;
    private FrameLayout fl_click_winner;
    private FrameLayout fl_challenger_home;
    private ImageView iv_past_challenger;
    private ImageView iv_my_challenge;
    private FrameLayout fl_ring_race_rule;
    private ImageView iv_current_challenger;
    private RelativeLayout rl_timer;
    private TextView tv_state;
    private LinearLayout ll_scroll_message;

    private NoticeView notice_view;

    @Override
    protected void findView() {
        // Used as the target of the champion-home tap and compared with the winner's id to flag
        // the user's own page.
        userId = LotteryApplication.getInstace().getUserId_2();
        Intent intent = getIntent();
        if (intent != null) {
            period = intent.getStringExtra("period");
            if (period == null) {
                period = "";
            }
        }

        rl_title_bg = (RelativeLayout) getViewId(R.id.rl_title_bg);

        iv_lts_back = (ImageView) getViewId(R.id.iv_lts_back);
        tv_lts_title = (TextView) getViewId(R.id.tv_lts_title);

        fl_challenger_home = (FrameLayout) getViewId(R.id.fl_challenger_home);

        // These views are looked up in the inflated header rather than the content view, because
        // the header is not attached until the adapter shows it.
        iv_past_challenger = (ImageView) getViewIdFromView(header, R.id.iv_past_challenger);
        iv_my_challenge = (ImageView) getViewIdFromView(header, R.id.iv_my_challenge);
        fl_ring_race_rule = (FrameLayout) getViewIdFromView(header, R.id.fl_ring_race_rule);

        tv_challenger_name = (TextView) getViewIdFromView(header, R.id.tv_challenger_name);
        iv_challenger_head = (ImageView) getViewIdFromView(header, R.id.iv_challenger_head);
        count_down_time_view = (CountDownTimerView) getViewIdFromView(header, R.id.count_down_time_view);
        tv_challenger_profit = (TextView) getViewIdFromView(header, R.id.tv_challenger_profit);
        tv_challenger_count = (TextView) getViewIdFromView(header, R.id.tv_challenger_count);
        tv_join_count = (TextView) getViewIdFromView(header, R.id.tv_join_count);

        fl_click_winner = (FrameLayout) getViewIdFromView(header, R.id.fl_click_winner);
        iv_current_challenger = (ImageView) getViewIdFromView(header, R.id.iv_current_challenger);
        rl_timer = (RelativeLayout) getViewIdFromView(header, R.id.rl_timer);
        tv_state = (TextView) getViewIdFromView(header, R.id.tv_state);

        ll_scroll_message = (LinearLayout) getViewIdFromView(header, R.id.ll_scroll_message);
        notice_view = (NoticeView) getViewIdFromView(header, R.id.notice_view);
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

        // Reloading when the countdown ends lets setView switch the header to the finished-period
        // state.
        count_down_time_view.setCountDownFinishListener(new CountDownTimerView.CountDownFinishListener() {
            @Override
            public void finish() {
                getData();
            }
        });


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mDistance sums every dy, so it tracks total vertical scroll; with maxDistance
                // 255 the alpha equals the distance, e.g. 100px scrolled gives alpha 100.
                mDistance += dy;
                int alpha = (int) (mDistance * 1.0f / maxDistance * 255);
                setTitleBarAlpha(alpha);
            }
        });

        // mList is still the empty list here; setView later passes the loaded list through
        // setData.
        adapter = new LTSRingRaceAdapter(this,header,mList);
        recyclerView.setAdapter(adapter);
    }
    private int mDistance = 0;
    private int maxDistance = 255;

    private void setTitleBarAlpha(int alpha) {
        // Caps alpha at 255, e.g. 300px of scroll gives an opaque bar.
        int newalpha = alpha >= 255 ? 255 : alpha;
        rl_title_bg.setBackgroundColor(Color.argb(newalpha, 47, 52, 58));

    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.iv_lts_back:
                this.finish();
                break;

            case R.id.fl_challenger_home://冠军之家
                // Opens the user's own page, so the last flag is true.
                SomeonesDaLeiActivity.actionStart(this, userId, period, true);
                break;

            case R.id.iv_past_challenger://往期擂主

                Intent intent = new Intent(this, PastChallengerActivity.class);
                startActivity(intent);


                break;
            case R.id.iv_my_challenge://进入擂台
                // Order matters: there must be data, then a login, then a response code other than
                // "10002". Only then does hasJoined choose between the join popup and the match
                // list.
                if (this.ltsRingRaceBean == null) {
                    return;
                }
                if (!checkToLogin()) {
                    return;
                }

                if ("10002".equals(code)) {
                    showCompleteDialog("去完善", "稍后", "为了您的账户安全，请先完善身份信息");
                    return;
                }

                if ("0".equals(ltsRingRaceBean.getHasJoined())) {
                    showPopup();
                } else {
                    Intent goIntent = new Intent(this, LtsMatchListActivity.class);
                    startActivity(goIntent);

                }


                break;
            case R.id.fl_ring_race_rule://擂台规则

                startActivity(WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(this, "https://www.ringrace.example/wrap/acts/baby/rule.jsp"));

                break;

            case R.id.fl_click_winner:

                if (ltsRingRaceBean == null) {
                    return;
                }
                LTSRingRaceBean.WinnerBean winner = ltsRingRaceBean.getWinner();
                // A nick of "******" marks a winner not yet revealed, so the tap does nothing.
                // Otherwise it opens the winner's page, flagged true when the winner is the
                // current user.
                if (!"******".equals(winner.getNick())) {
                    String userID = ltsRingRaceBean.getWinner().getUserID();

                    SomeonesDaLeiActivity.actionStart(this, userID, period, userId.equals(userID));
                }
                break;

        }
    }


    private void showPopup(){

        // Builds HTML text from the entry cost in points, the starting beans and the minimum
        // number of plans per period, with the two amounts in red and enlarged.
        String content = "参与擂台赛将扣除你<font color='#ff4141'><strong><big><big>" + ltsRingRaceBean.getPoint() + "</big></big></strong></font>积分，并同时获得<font color='#ff4141'><strong><big><big>" + ltsRingRaceBean.getBeans() + "</big></big></strong></font>彩豆做为初始额进行投注比拼，彩豆下期自动清零。每期至少参与" + ltsRingRaceBean.getCount() + "个方案，每期盈利最多的即为擂主获得相应奖品";

        StartChallengePopup popup = new StartChallengePopup(this);
        // Centred over the root layout of this screen.
        popup.showAtLocation((View) getViewId(R.id.rl_lts_root), Gravity.CENTER,0,0);
        popup.setContent(content);
    }

    private void showCompleteDialog(String strOk, String strCancel, String strContent) {

        final CompleteDialog dialog = new CompleteDialog(this, R.style.MySelectPhotoDialogStyleBottom);
        dialog.setText_cancle(strCancel);
        dialog.setText_ok(strOk);
        dialog.setText_content(strContent);
        // Only the confirm button is handled here, and it opens the user-info screen to complete
        // the profile.
        dialog.setListener(new CompleteDialog.DialogOnClickListener() {
            @Override
            public void clickOk() {
                Intent intent = new Intent(LTSRingRaceActivity.this, UserInfoActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }






    public String getUserId_2() {
        return userId;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * Compares the user's consumeScore with the required point as integers, e.g. "500" vs "300"
     * gives true. Both must be integer strings or parseInt throws NumberFormatException.
     */
    public boolean canJoin() {
        if (ltsRingRaceBean == null) {
            return false;
        }
        return Integer.parseInt(ltsRingRaceBean.getConsumeScore()) >= Integer.parseInt(ltsRingRaceBean.getPoint());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown stops while paused; onResume reloads and restarts it with a fresh
        // remaining time.
        count_down_time_view.stopCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed ranking dialog so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests the period's data. Errors only show a toast. On success the callback saves the code
     * and the parsed bean, then redraws the screen through setView.
     */
    protected void getData() {
        TransactionHandler th = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                ToastManager.showErrorToast(LTSRingRaceActivity.this, what);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                if (obj != null) {
                    try {
                        PalLog.e(TAG, obj.toString());

                        JSONObject json = new JSONObject(obj.toString());

                        code = json.get("code").toString();//code = 10002  未完善 身份信息,

                        // code is stored before "data" is read, so a response without data still
                        // updates code and leaves the previous bean in place; the JSONException is
                        // only printed.
                        JSONObject data = json.getJSONObject("data");

                        ltsRingRaceBean = BaseJsonParser.parseJsonToBean(data.toString(), LTSRingRaceBean.class);

                        // setView runs only when parsing produced a bean, so a bad payload leaves
                        // the screen as it was.
                        if (ltsRingRaceBean != null) {
                            setView(ltsRingRaceBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        };
        LotteryApplication.getInstace().getCaipiaoService().getRingRace(th, period, uri);
    }

    private List<String> list = new ArrayList<>();

    private List<LTSRingRaceBean.WinnerBean> mList = new ArrayList<>();

    /**
     * isCur "1" shows the running period with messages, timer and join button; "0" shows the
     * closed state. With any other value only the title, winner and finalist grid are updated.
     */
    private void setView(LTSRingRaceBean ltsRingRaceBean) {

        String isCur = ltsRingRaceBean.getIsCur();
        tv_lts_title.setText("第" + ltsRingRaceBean.getQ() + "期  擂台赛");
        //是否当前期 1：是，0：否
        if ("1".equals(isCur)) {
            iv_current_challenger.setImageResource(R.drawable.current_challenger);

            ll_scroll_message.setVisibility(View.VISIBLE);
            rl_timer.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.GONE);

            // Called on every load of a current period; the stored rank decides whether the dialog
            // really appears.
            showRankingTipsDialog(ltsRingRaceBean);


            tv_join_count.setText(ltsRingRaceBean.getJoin() + "人参与");
            List<LTSRingRaceBean.BannerBean> banner = ltsRingRaceBean.getBanner();
            if (banner != null) {
                bannerScroll(banner);
            }
            String s = ltsRingRaceBean.getRemainTime();

            // remainTime must parse as a long; the second argument is the tick interval passed to
            // the timer view.
            count_down_time_view.startCountDown(Long.parseLong(s), 1000);

            // A hasJoined value other than "0" or "1" leaves the button image unchanged.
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

            // Same masked-nick check as the winner tap: "******" means ranking is still in
            // progress.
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

        // Replaces the list with the response's list, so the count and the adapter both reflect
        // the latest load.
        mList = ltsRingRaceBean.getList();
        tv_challenger_count.setText(mList.size() + "名入围选手");
        adapter.setData(mList);
    }


    /**
     * Each non-empty entry is split on "|" into name, profit and rank cut-off, e.g. "A|120|10"
     * becomes a message congratulating A on a profit of 120 and a place in the top 10, with both
     * numbers highlighted.
     */
    private void bannerScroll(List<LTSRingRaceBean.BannerBean> banner) {

        // drop messages from the previous load so they are not repeated
        list.clear();

        for (int i = 0; i < banner.size(); i++) {
            LTSRingRaceBean.BannerBean bannerBean = banner.get(i);

            if (!TextUtils.isEmpty(bannerBean.getStr())) {
                // The pipe is escaped because split takes a regex; the entry needs at least three
                // parts or strs[1] and strs[2] throw.
                String[] strs = bannerBean.getStr().split("\\|");
                String tips = "恭喜" + strs[0] + "，盈利<font color = '#fff69e'>" + strs[1] + "</font>  " +
                        "入围前<font color = '#fff69e'>" + strs[2] + "</font>名";

                list.add(tips);
            }

        }
        // Passes the rebuilt messages to the scrolling notice view.
        notice_view.start(list);
    }

    /**
     * Shows the rank dialog only when the rank has changed since the last stored one, and always
     * stores the current rank afterwards.
     */
    private void showRankingTipsDialog(LTSRingRaceBean bean) {

        String value = PreferencesSaver.getStringAttr(this, "MYRANK");
        String myRank = bean.getMyRank();
        String turn = bean.getTurn();

        // A missing or non-numeric rank becomes "0", which fails the 1 to 100 check below, so no
        // dialog is shown.
        if (TextUtils.isEmpty(myRank) || !StringUtil.isDigital(myRank)) {
            myRank = "0";
        }

        final Spanned tips = Html.fromHtml("您当前排在第 <font color='#ff4141'><big><big>" + myRank + "</big></big></font> 位，本期已参与" + turn + "单，继续加油哟！");

        // Only joined users ranked 1 to 100 qualify. For example, with a stored "5" and a new rank
        // of "3" the dialog appears; on the next resume the stored value is "3", so it stays
        // hidden.
        if ("1".equals(bean.getHasJoined()) && Integer.parseInt(myRank) > 0 && Integer.parseInt(myRank) <= 100) {
            if (!myRank.equals(value)) {
                // Delayed one second on this screen's handler, which drops it when the screen is
                // destroyed.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dialog.show();
                        dialog.setTips(tips);
                    }
                }, 1000);
            }
        }

        // Runs whatever the branch above decided, so the next load compares against this load's
        // rank.
        PreferencesSaver.setStringAttr(this, "MYRANK", myRank);
    }
}
