/*
 * Shows recent draw results for one lottery type, with three date tabs and a sort button. initData
 * reads the "lottery_type" extra, and initByType picks the list adapter and tab colours, then
 * requests data from the service. The reply fills awardInfo: its dates label the tabs, and its
 * result map holds one result list per date. Tapping a tab restyles the tabs, waits half a second
 * on a worker thread, and then the main-thread handler swaps the list to that date. The sort
 * button reverses the shown date's list in place, so that order stays inside awardInfo.
 */
package com.soldaro.pay.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.atwice.Eleven5AwardAdapter;
import com.soldaro.newlottery.atwice.K3AwardAdapter;
import com.soldaro.newlottery.atwice.PokerAwardAdapter;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.serializable.K3LastPeriodsAwardInfo;
import com.soldaro.newlottery.serializable.K3PrizeResultBean;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GaoPinAwardBaseAdapter;
import com.soldaro.pay.adapter.SscAwardAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.Collections;

public class K3LastPeriodsAwardActivity extends SubBaseActivity {
    /**
     * Null until a server reply parses; the sort button, the reply handler and the tab handler all
     * check it before use.
     */
    private K3LastPeriodsAwardInfo awardInfo;
    private FlsdListView listView;
    private GaoPinAwardBaseAdapter adapter;
    private ViewGroup mainView;
    private ImageView split_line;

    /**
     * Three date tabs; initBtns sets each view's id to its index, so a clicked view's id is its
     * position here and in awardInfo.dates.
     */
    private TextView[] select_btns = new TextView[3];

    private int mainBg = R.drawable.k3_top_award_background;
    /**
     * Tab backgrounds and text colours start in the K3 style; initByType may overwrite them before
     * initSelectTogPanel applies them through changeItemState.
     */
    private int defaultBg = R.drawable.k3_bet_num_n;
    private int selBg = R.drawable.k3_bet_num_p;
    private String textTopDefColor = "#ffffffff";
    private String textTopSelColor = "#fffacc67";

    private int mlotteryType;
    /**
     * Message code sent by doItemChecked, with msg.arg1 carrying the chosen tab index.
     */
    protected static final int CHANGE_SELECTED_ITEM = 0x00;

    @Override
    protected void findView() {
        mainView = (ViewGroup) findViewById(com.telsaren.lottery.R.id.mainView);
        split_line = (ImageView) findViewById(com.telsaren.lottery.R.id.split_line);
        listView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.k3_last_periods_award);
    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle("近期走势");
        ImageView bt_ok = getRightImageBtn();
        bt_ok.setImageResource(R.drawable.sort);
        bt_ok.setVisibility(View.VISIBLE);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (awardInfo == null) {
                    return;
                }
                // Falls back to the last tab, which is also the tab initBtns selects by default
                // and whose list the reply handler shows first.
                int cur = 2;
                for (int i = 0; i < select_btns.length; i++) {
                    if (select_btns[i].isSelected()) {
                        cur = i;
                        break;
                    }
                }
                ArrayList<K3PrizeResultBean> lastAwards = awardInfo.result.get(awardInfo.dates[cur]);
                // Collections.reverse changes the list stored in awardInfo.result itself. A second
                // tap restores the order, and the reversed order is still there when the user
                // leaves this tab and comes back.
                Collections.reverse(lastAwards);
                adapter.setData(lastAwards);
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
            }
        });
        mlotteryType = getIntent().getIntExtra("lottery_type", -1);
        initByType(mlotteryType);
        initSelectTogPanel();
    }

    private void initByType(int lotteryType) {
        // Type 31 uses the poker adapter and artwork, and 8 and 9 share the SSC adapter with the
        // eleven-five styling. Any other type is tested with BetItem.isGaoPinEl11to5 first and
        // then BetItem.isGaoPinK3.
        switch (lotteryType) {
            case 31:
                adapter = new PokerAwardAdapter(this);
                split_line.setBackgroundResource(R.drawable.k3_line);
                mainView.setBackgroundResource(R.drawable.poker_background);
                defaultBg = R.drawable.k3_bet_num_n;
                selBg = R.drawable.k3_bet_num_p;
                textTopDefColor = "#ffffffff";
                textTopSelColor = "#fffacc67";
                break;
            case 8: // 时时彩与11选5界面通用
            case 9:
                adapter = new SscAwardAdapter(this);
                mainView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                split_line.setBackgroundResource(R.drawable.shixian_x);
                defaultBg = R.drawable.eleven5_date_bg2_n;
                selBg = R.drawable.eleven5_date_bg2_p;
                textTopDefColor = "#b9976d";
                textTopSelColor = "#ff996629";
                break;
            default:
                if (BetItem.isGaoPinEl11to5(lotteryType)) {
                    adapter = new Eleven5AwardAdapter(this, 1);
                    mainView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    split_line.setBackgroundResource(R.drawable.shixian_x);
                    defaultBg = R.drawable.eleven5_date_bg2_n;
                    selBg = R.drawable.eleven5_date_bg2_p;
                    textTopDefColor = "#b9976d";
                    textTopSelColor = "#ff996629";
                } else if (BetItem.isGaoPinK3(lotteryType)) {
                    adapter = new K3AwardAdapter(this);
                    split_line.setBackgroundResource(R.drawable.k3_line);
                    mainView.setBackgroundResource(R.drawable.k3_top_award_background);
                    defaultBg = R.drawable.k3_bet_num_n;
                    selBg = R.drawable.k3_bet_num_p;
                    textTopDefColor = "#ffffffff";
                    textTopSelColor = "#fffacc67";
                }
                break;
        }
        // The adapter is attached before getDataByLotteryType, because the reply handler writes
        // straight into it.
        listView.setAdapter(adapter);

        getDataByLotteryType(lotteryType);
    }

    private void initSelectTogPanel() {
        initBtns(select_btns, new int[]{com.telsaren.lottery.R.id.button1, com.telsaren.lottery.R.id.button2,
                com.telsaren.lottery.R.id.button3});
    }

    /**
     * The last tab starts selected, matching the reply handler, which shows the last date's list
     * first. A click on the already selected tab does nothing; any other click passes the index
     * stored as the view id to doItemChecked.
     */
    private void initBtns(TextView[] btns, int[] ids) {
        for (int i = 0; i < btns.length; i++) {
            btns[i] = (TextView) findViewById(ids[i]);
            btns[i].setId(i);

            if (i == btns.length - 1) {
                btns[i].setSelected(true);
                changeItemState(btns[i], true);
            } else {
                btns[i].setSelected(false);
                changeItemState(btns[i], false);
            }
            btns[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (v.isSelected())
                        return;
                    else
                        K3LastPeriodsAwardActivity.this.doItemChecked(v.getId());
                }
            });
        }
    }

    /**
     * Copies contents[i] into buttons[i] for every button, so contents needs at least as many
     * entries as there are buttons (three); the reply handler passes awardInfo.dates.
     */
    private void setButtonsShowText(TextView[] buttons, String[] contents) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(contents[i]);
        }
    }

    /**
     * Example: tapping tab 0 at once restyles tab 0 as selected and tabs 1 and 2 as default, and
     * shows the progress dialog. After 500 ms the worker thread sends the message with arg1 = 0,
     * so the handler loads the list for awardInfo.dates[0]. Only the handler touches the adapter,
     * because views may only change on the main thread.
     */
    private void doItemChecked(final int pos) {
        setChooseBtn(select_btns, pos);

        final Message msg = Message.obtain();
        msg.arg1 = pos;
        msg.what = CHANGE_SELECTED_ITEM;
        showProgressDialog();
        new Thread() {
            public void run() {
                try {
                    sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Afterwards exactly one tab, pos, is selected; isSelected drives both the click guard and the
     * sort button's choice of date.
     */
    private void setChooseBtn(TextView[] btns, int pos) {
        for (int i = 0; i < btns.length; i++) {
            if (i != pos) {
                btns[i].setSelected(false);
                changeItemState(btns[i], false);
            } else {
                btns[i].setSelected(true);
                changeItemState(btns[i], true);
            }
        }
    }

    // ==========================获取数据===================================

    /**
     * 调用服务端获取数据
     */
    public void getDataByLotteryType(int lotteryType) {
        // Parses the reply into awardInfo; when parsing yields null the screen is left as it was,
        // apart from closing the dialog.
        TransactionHandler workResultsHandler = new TransactionHandler() {
            @Override
            public void handleMessage(int tradeType, int errorCode, int reqType, Object retmsg) {
                dismissProgressDialog();
                if (mlotteryType == 31)
                    K3LastPeriodsAwardInfo.isPoker();
                awardInfo = K3LastPeriodsAwardInfo.parse(retmsg.toString());

                if (awardInfo != null) {
                    // The last date pairs with the last tab, which initBtns selected by default,
                    // and setButtonsShowText labels the tabs with dates in the same order.
                    adapter.setData(awardInfo.result.get(awardInfo.dates[awardInfo.dates.length - 1]));// 历史开奖信息

                    setButtonsShowText(select_btns, awardInfo.dates);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleError(int tradeType, int errorCode, int reqType, Object retmsg) {
                dismissProgressDialog();
            }
        };
        showProgressDialog();
        getService().doGetGaoPinLotteryLastPeriodsAwardInfo(workResultsHandler, mlotteryType);
    }

    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity, the
     * main thread, and handleMessage runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHANGE_SELECTED_ITEM:
                    if (awardInfo != null) {
                        // arg1 is the tab index from doItemChecked; setSelection(0) scrolls the
                        // new list to its top. The dialog is dismissed below even when awardInfo
                        // is null, so it never stays open.
                        adapter.setData(awardInfo.result.get(awardInfo.dates[msg.arg1]));
                        adapter.notifyDataSetChanged();
                        listView.setSelection(0);
                    }
                    dismissProgressDialog();
                    break;
            }
        }
    };

    // ============================公共处理的方法===========================
    private void changeItemState(TextView view, boolean selected) {
        // Background and colour come from the fields chosen in initByType, and the tag mirrors the
        // selected state as a Boolean. Color.parseColor accepts both the "#RRGGBB" and "#AARRGGBB"
        // forms held in those fields.
        if (selected) {
            view.setBackgroundResource(selBg);
            view.setTextColor(Color.parseColor((textTopSelColor)));
            view.setTag(true);
        } else {
            view.setBackgroundResource(defaultBg);
            view.setTextColor(Color.parseColor(textTopDefColor));
            view.setTag(false);
        }
    }
}
