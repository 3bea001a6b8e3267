/*
 * Betting screen for two football pool games, chosen by lotteryType: 15 for the 14-match
 * win/draw/loss game and 14 for the pick-9 game. onCreate builds a sliding-menu layout, initData
 * reads the type, the play way and 14 match entries from the Intent, and initView binds the
 * widgets. After that the service is asked for the match list, and the reply in sfcHandler builds
 * a new adapter. Every selection change from the adapter comes back through ballChange to
 * calBetCountAndRevenue, which stores the bet count in count and shows the price at 2 per bet.
 * Shaking makes a random pick, the issue dialog reloads the list for another issue, and the buy
 * button records the count and passes the matches to BetOkSfRen9Activity.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BetMarchTwoAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.lottery.view.widget.slidingmenu.COFixListViewBugLinearLayout;
import com.telsaren.lottery.view.widget.slidingmenu.COSlidingMenu;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.extend.ShakeListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.SfRen9Info;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.GenRandom;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;

/**
 * 足彩投注(14场胜负彩 / 任选9场)
 */
public class BetMatchTwoActivity extends BettingBaseActivity implements
        View.OnClickListener, BetMarchTwoAdapter.ISelChangeCallBack,
        PlayWayView.IPlayWayChangeCallBack, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "BetMatchActivity";
    private BetItem mBetItem;
    /**
     * playWayIds and playWayNames are parallel arrays for lotteryType. playWayIndex is the
     * position of playWayType in them and picks the title text.
     */
    private int[] playWayIds;
    private int playWayIndex;
    private int playSplitIndex;
    private String[] playWayNames;

    private TextView mTitleTv;
    private ImageView mTriangleTv;
    private PlayWayView mPlayWayView;

    private ListView mListView;

    private BetMarchTwoAdapter betAdapter;
    private TextView totalPriceTv;
    private Button btn_buy;
    private ImageView btn_clear;

    private TextView mPromptView;
    private CheckBox mCheckBox;
    /**
     * Sets the checkbox's starting state and is passed to every new adapter through setShowProp.
     */
    private boolean mCheckShow = false;
    private Dialog alertDialog;


    private TextView tvQihao, tvQihaoLeixing, tvJiezhishijian;

    private Vibrator vib = null;

    private ShakeListener shake;

    private COSlidingMenu coSlidingMenu;

    /**
     * Bet count from the last calBetCountAndRevenue run. The buy button requires it to be above
     * zero, and the clear button sets it back to 0.
     */
    private int count;

    private List<SfRen9Info> mList;
    /**
     * Comes from the Intent. While true, a service reply reuses the match list built in initData
     * instead of parsing the reply. Choosing a different issue sets it to false.
     */
    private boolean isFinish;
    private String lotteryName;
    private int _ID;
    private int periodid;
    /**
     * Id of the toggle button for the issue shown now, set in showQihao. Checking that button
     * again closes the dialog without reloading.
     */
    private int tbDangqianqi;
    /**
     * Passed to the adapter only when a freshly parsed list is shown, that is, when isFinish is
     * false.
     */
    private String saveNum = null;


    private boolean isCanBet = false;


    private TransactionHandler sfcHandler = new TransactionHandler() {

        @Override
        public void handleError(int what, int arg1, int arg2,
                                Object message) {
            PalLog.d(TAG, "onTransactionError");
            Toast.makeText(BetMatchTwoActivity.this, message.toString(),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void handleMessage(int what, int arg1, int arg2,
                                  Object message) {
            PalLog.d(TAG, "onTransactionMessage");
            try {
                // When isFinish is true, the reply message is ignored and the 14 entries from the
                // Intent are shown again. Otherwise the reply string is parsed into a new mList
                // for lotteryType.
                if (isFinish) {
                    betAdapter = new BetMarchTwoAdapter(BetMatchTwoActivity.this, mList, lotteryType);
                } else {
                    mList = SfRen9Info.getSfRen9InfoList((String) message, lotteryType);
                    betAdapter = new BetMarchTwoAdapter(BetMatchTwoActivity.this, mList, saveNum, lotteryType);
                }

                betAdapter.setOnChangeListener(BetMatchTwoActivity.this);

                betAdapter.setShowProp(mCheckShow);

                mListView.setAdapter(betAdapter);

                // Counts again right away, so that the count and the price match whatever the new
                // adapter's map holds from the start.
                calBetCountAndRevenue(mList, betAdapter.getMap());

                /**设置显示期号*/
                tvQihao.setText(SfRen9Info.qihao);

                /**设置期号类型*/
                for (int i = 0; i < SfRen9Info.qihaoShuzu.length; i++) {
                    if (SfRen9Info.qihao.equals(SfRen9Info.qihaoShuzu[i])) {

                        if ("true".equals(SfRen9Info.qihaoLeixing[i])) {
                            tvQihaoLeixing.setText("当前期");
                            SfRen9Info.setJujiezhi(false);
                        } else if ("false".equals(SfRen9Info.qihaoLeixing[i])) {
                            tvQihaoLeixing.setText("预售期");
                            SfRen9Info.setJujiezhi(false);
                        } else {
                            tvQihaoLeixing.setText("期");
                            SfRen9Info.setJujiezhi(true);
                        }
                        break;
                    }
                }

                /**设置截止时间*/
                tvJiezhishijian.setText(SfRen9Info.jiezhishijan);

                /**比赛赛程不可用*/
                if (mList.size() == 0) {
                    DialogUtil.createDialog(BetMatchTwoActivity.this,
                            getString(R.string.warm_warning), getString(R.string.no_match_alert),
                            getString(R.string.know));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * showQihao looks up these eight ids by issue position, so the issue dialog has buttons for at
     * most eight issues.
     */
    private int[] tbQihaoIds = {R.id.tb_qihao_0, R.id.tb_qihao_1, R.id.tb_qihao_2, R.id.tb_qihao_3,
            R.id.tb_qihao_4, R.id.tb_qihao_5, R.id.tb_qihao_6, R.id.tb_qihao_7};


    /**
     * onCreate 引入滑动布局
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingmenu_home);
        coSlidingMenu = (COSlidingMenu) findViewById(R.id.slidingMenu);
        ViewGroup v_right = (ViewGroup) getLayoutInflater().inflate(
                R.layout.slidingmenu_right_v, null);
        ViewGroup v_center = (ViewGroup) getLayoutInflater().inflate(
                R.layout.bet_match_two_activity, null);
        // The match screen sits in the center of the sliding menu, and the right-hand panel is
        // attached with the value 0.
        coSlidingMenu.setCenterView(v_center);
        getResources().getDimension(R.dimen.rightViewWidth);
        coSlidingMenu.setRightView(v_right, 0);
        coSlidingMenu.setCofixlist((COFixListViewBugLinearLayout) v_center
                .findViewById(R.id.cofixlist));

        // The order matters. initView needs playWayNames and playWayIndex from initData, and the
        // service request below needs lotteryType and sends its reply to sfcHandler, which uses
        // the views bound in initView.
        initData();
        initView();

        // lotteryType is read from the Intent in initData. Any value other than 15 or 14 sends no
        // request, so the list stays as built from the Intent.
        if (lotteryType == 15) {//足彩14场胜负彩
            mPromptView.setText(R.string.match_type_sfc_result);
            getService().doSFZC14(sfcHandler);
        } else if (lotteryType == 14) {//足彩任选9场
            mPromptView.setText(R.string.match_type_9_result);
            getService().doSFZC9(sfcHandler);
        }
    }


    protected void onResume() {
        // A new shake listener is made on every resume and paused in onPause. vib is assigned in
        // initView, which runs in onCreate before the first resume.
        shake = new ShakeListener(this);
        shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                if (SfRen9Info.isKetouzhu) {
                    if (betAdapter != null)
                        clear(mList, betAdapter.getMap());
                    vib.vibrate(100);
                    try {
                        if (betAdapter != null) {
                            // GenRandom fills the adapter's map in place. The recount and
                            // notifyDataSetChanged then show the new pick and its price.
                            GenRandom.getZuCaiNumMap(betAdapter.getMap(), lotteryType);
                            calBetCountAndRevenue(mList, betAdapter.getMap());
                            betAdapter.notifyDataSetChanged();
                            Toast.makeText(BetMatchTwoActivity.this, "机选一注", Toast.LENGTH_SHORT).show();
                        }
                    } catch (GenRandom.TargetMinException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(BetMatchTwoActivity.this, getResources().getString(R.string.tip_yushouqi), Toast.LENGTH_SHORT).show();
                }
            }
        });
        super.onResume();
    }

    protected void onPause() {
        // 关闭摇晃监听
        shake.pause();
        super.onPause();
    }


    /**
     * initData 初始化数据
     */

    private void initData() {
        setTitleLeftButtonVisibility(true);
        Intent intent = getIntent();
        // -1 is the fallback for each missing extra. A playWayType of -1 is replaced below by the
        // first play way for the type.
        lotteryType = intent.getIntExtra("lottery_type", -1);
        playWayType = intent.getIntExtra("playway_type", -1);
        isFinish = intent.getBooleanExtra("isFinish", false);
        periodid = intent.getIntExtra("periodId", -1);

        mList = new ArrayList<SfRen9Info>();
        // Reads exactly 14 entries, keyed infoSfRen9_0 to infoSfRen9_13. These are the same keys
        // the buy button writes for the next screen.
        for (int i = 0; i < 14; i++) {
            mList.add((SfRen9Info) getIntent().getExtras().getSerializable("infoSfRen9_" + i));
        }
        saveNum = getIntent().getStringExtra("SAVE_NUM");
        _ID = getIntent().getIntExtra("_id", -1);
        lotteryName = BetItem.getLotteryNameByType(lotteryType);
        playWayIds = BetItem.getPlayWayIdByType(lotteryType);
        playWayNames = BetItem.getPlayWayNameByType(lotteryType);
        playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);
        if (playWayType == -1) {
            playWayType = playWayIds[0];
            mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
        } else {
            mBetItem = new BetItem(this, lotteryType, playWayType);
        }
        // Index of the chosen play way in playWayIds, used right away in initView for the title
        // text.
        playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);

    }

    /**
     * initView 初始化View
     */

    private void initView() {
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mTitleTv = getCenterTextView();
        mTriangleTv = (ImageView) findViewById(R.id.center_textview_image);
        mListView = (ListView) findViewById(R.id.award_match_list);
        totalPriceTv = (TextView) findViewById(R.id.total_price);
        btn_buy = (Button) findViewById(R.id.buy_it);
        btn_clear = (ImageView) findViewById(R.id.clear);
        mPromptView = (TextView) findViewById(R.id.hint);

        mCheckBox = (CheckBox) findViewById(R.id.checkBox1);
        mCheckBox.setChecked(mCheckShow);
        mCheckBox.setOnCheckedChangeListener(this);

        mTitleTv.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        mTitleTv.setText(playWayNames[playWayIndex]);
        // With only one play way there is nothing to switch to, so the triangle is hidden and the
        // title does not react to clicks.
        if (playWayNames.length == 1) {
            mTriangleTv.setVisibility(View.GONE);
            mTitleTv.setClickable(false);
        } else {
            mTriangleTv.setVisibility(View.VISIBLE);
            mTitleTv.setClickable(true);
        }

        /**设置期号*/
        tvQihao = (TextView) findViewById(R.id.tv_qihao);
        tvQihao.setOnClickListener(this);
        /**设置期号类型*/
        tvQihaoLeixing = (TextView) findViewById(R.id.tv_qihaoleixing);
        /**设置截止时间*/
        tvJiezhishijian = (TextView) findViewById(R.id.tv_jiezhishijian);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_qihao:
                showQihao();
                break;
            case R.id.clear:
                // Resets count and the price label together with the selections, so buying is
                // refused until a new bet is formed.
                isCanBet = false;
                count = 0;
                totalPriceTv.setText(String.valueOf("0注\n共0元"));
                if (betAdapter != null)
                    clear(mList, betAdapter.getMap());
                break;
            case R.id.buy_it:
                if (count > 0) {

                    // Old stored counts for this lottery type are deleted before new ones are
                    // inserted. The loop then inserts 14 identical rows, each holding the current
                    // count.
                    BetOkSfRen9Activity.clearInstance();

                    CaipiaoDao.getInstance().deleteBettingNumByType(this, lotteryType);
                    Intent buyIntent = new Intent(this, BetOkSfRen9Activity.class);
                    int playType = mBetItem.getPlayWayType();

                    /**保存投注注数到数据库*/
                    for (int i = 0; i < 14; i++) {
                    	CaipiaoDao.getInstance().insertBettingNum(this,
                    			playType, "", lotteryType, "", "", "", count);
                    }

                    // Writes one extra per list entry under the same infoSfRen9_ keys that
                    // initData reads.
                    for (int i = 0; i < mList.size(); i++)
                        buyIntent.putExtra("infoSfRen9_" + i, mList.get(i));
                    buyIntent.putExtra("lottery_type", lotteryType);
                    buyIntent.putExtra("playway_type", mBetItem.getPlayWayType());
                    // tempDanMap is only handed to ALG.getRen9BetCount, which runs for type 14.
                    // For type 15 it stays empty, so danCount is 0.
                    buyIntent.putExtra("danCount", tempDanMap.size());
                    buyIntent.putExtra("periodId", SfRen9Info.periodId);
                    startActivity(buyIntent);
                    // The buy screen takes over, and this screen closes.
                    finish();
                } else {
                    Toast.makeText(this, "尚未成为一注", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same text in every state, so the label does not change when the button is toggled.
     */
    private void setToggleButtonString(ToggleButton tb, String str) {
        tb.setText(str);
        tb.setTextOff(str);
        tb.setTextOn(str);
    }

    private void showQihao() {
        // The dialog is built once and reused. Each time, a freshly inflated layout is set as the
        // window content after show.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
        }
        alertDialog.show();

        View view = getLayoutInflater().inflate(R.layout.pop_sfren9_qihao,
                null);

        int qihaoShuzuLen = SfRen9Info.qihaoShuzu.length;

        for (int i = 0; i < qihaoShuzuLen; i++) {
            ToggleButton tb = (ToggleButton) view.findViewById(tbQihaoIds[i]);
            tb.setVisibility(View.VISIBLE);
            if ("true".equals(SfRen9Info.qihaoLeixing[i])) {
                setToggleButtonString(tb, "售 第" + SfRen9Info.qihaoShuzu[i]
                        + "期");
            } else if ("false".equals(SfRen9Info.qihaoLeixing[i])) {
                setToggleButtonString(tb, "预 第" + SfRen9Info.qihaoShuzu[i]
                        + "期");
            } else {
                setToggleButtonString(tb, "截 第" + SfRen9Info.qihaoShuzu[i]
                        + "期");
            }

            // The button for the issue shown now is checked while its listener is removed, so this
            // programmatic check does not run onCheckedChanged and reload the list.
            if (SfRen9Info.qihao.equals(SfRen9Info.qihaoShuzu[i])) {
                tbDangqianqi = tb.getId();
                tb.setOnCheckedChangeListener(null);
                tb.setChecked(true);
                tb.setOnCheckedChangeListener(this);
            } else
                tb.setOnCheckedChangeListener(this);
            Constants.setToggleBtnShadow(tb);
        }

        alertDialog.getWindow().setContentView(view);

        WindowManager.LayoutParams params = alertDialog.getWindow()
                .getAttributes();
        int Width = getWindowManager().getDefaultDisplay().getWidth();
        int Height = getWindowManager().getDefaultDisplay().getHeight();

        // Two buttons fit in each row, so rows is the issue count divided by 2, rounded up. For
        // example, 5 issues give 3 rows and a height of 33 + 135 = 168 dp.
        int rows = 0;
        if (0 != qihaoShuzuLen % 2) {
            rows = qihaoShuzuLen / 2 + 1;
        } else {
            rows = qihaoShuzuLen / 2;
        }

        // The width is three quarters of the screen: on a 1080 px screen it is 810. Then x =
        // -(1080 - 810) / 2 + 20 dp, which is -135 px plus 20 dp, moves the dialog from the center
        // toward the left; y does the same toward the top with 86 dp.
        params.width = Width / 4 * 3;
        params.height = PixelUtil.dip2px(this, 33 + 45 * rows);
        params.x = -(Width - params.width) / 2 + PixelUtil.dip2px(this, 20.0F);
        params.y = -(Height - params.height) / 2 + PixelUtil.dip2px(this, 86.0F);
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Working maps for ALG.getRen9BetCount. They keep their contents between calls because they
     * are fields.
     */
    HashMap<Integer, Vector<String>> temNoDanMap = new HashMap<Integer, Vector<String>>();
    HashMap<Integer, Vector<String>> tempDanMap = new HashMap<Integer, Vector<String>>();
    List<HashMap<Integer, Vector<String>>> combList = new ArrayList<HashMap<Integer, Vector<String>>>();

    private void clear(List<SfRen9Info> mList,
                       HashMap<Integer, Vector<String>> map) {
        // Walks the keys 0 to size - 1. This assumes the map is keyed by match position, in the
        // same order as mList.
        if (map != null) {
            for (int i = 0; i < map.size(); i++) {
                map.get(i).clear();
                SfRen9Info info = mList.get(i);
                info.setClickAble(false);
                info.setDan(false);
            }
            betAdapter.notifyDataSetChanged();
        }
    }

    private void calBetCountAndRevenue(List<SfRen9Info> mList,
                                       HashMap<Integer, Vector<String>> map) {
        // Counts the matches with at least one pick. This number only matters for the pick-9
        // clickability rule below.
        int matchNum = 0;
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i).size() > 0) {
                matchNum++;
            }
        }
        // Pick-9 uses its own counting with the dan maps. Every other type uses ALG.getBetCount
        // with the current play way.
        if (lotteryType == 14) {
            count = ALG.getRen9BetCount(temNoDanMap, tempDanMap, combList, mList, map);
        } else {
            count = ALG.getBetCount(map, lotteryType, playWayType);
        }
        // Each bet costs 2, so for example 3 bets show as "3注\n共6元".
        totalPriceTv.setText(String.valueOf(count + "注\n共" + (count * 2) + "元"));

        // For pick-9 with a valid bet: when more than 9 matches have picks, only those matches are
        // marked clickable. For example, with 10 picked matches, those 10 are clickable and the
        // other 4 are not. With 9 or fewer picked matches, none are clickable.
        if (lotteryType == 14 && count > 0) {
            for (int i = 0; i < map.size(); i++) {
                Vector<String> v = map.get(i);
                SfRen9Info info = mList.get(i);
                if (matchNum > 9) {
                    if (v.size() == 0) {
                        info.setClickAble(false);
                    } else {
                        info.setClickAble(true);
                    }
                } else {
                    info.setClickAble(false);
                }
            }
            betAdapter.notifyDataSetChanged();
        } else if (lotteryType == 14 && count == 0) {
            for (int i = 0; i < mList.size(); i++) {
                SfRen9Info info = mList.get(i);
                info.setClickAble(false);
            }
            betAdapter.notifyDataSetChanged();
        }
    }


    public void playWayChange(boolean isException, int playWay, String playWayName) {

        // An exception from the play-way picker changes nothing. Otherwise the new play way is
        // applied, and the title and price label are reset.
        if (!isException) {
            isCanBet = false;
            PalLog.d(TAG, "playWay:" + playWay);
            mBetItem.setPlayWay(playWay);
            mTitleTv.setText(playWayName);
            totalPriceTv.setText(String.valueOf("0注\n" + "共0元"));
        }
    }

    /**
     * Callback from the adapter after each selection change; it recounts from the map the adapter
     * passes in.
     */
    public void ballChange(List<SfRen9Info> mList,
                           HashMap<Integer, Vector<String>> map) {
        calBetCountAndRevenue(mList, map);
    }


    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tb_qihao_0:
            case R.id.tb_qihao_1:
            case R.id.tb_qihao_2:
            case R.id.tb_qihao_3:
            case R.id.tb_qihao_4:
            case R.id.tb_qihao_5:
            case R.id.tb_qihao_6:
            case R.id.tb_qihao_7:

                // Reloads only for an issue other than the one shown. isFinish is set to false so
                // the reply is parsed instead of reusing the Intent list. The loop finds the
                // button's position to get that issue's number.
                if (buttonView.getId() != tbDangqianqi) {
                    isFinish = false;
                    for (int i = 0; i < tbQihaoIds.length; i++) {
                        if (buttonView.getId() == tbQihaoIds[i]) {

                            if (lotteryType == 15) {//足彩14场胜负彩
                                mPromptView.setText(R.string.match_type_sfc_result);
                                getService().doSFZC14(sfcHandler, SfRen9Info.qihaoShuzu[i]);

                            } else if (lotteryType == 14) {//足彩任选9场
                                mPromptView.setText(R.string.match_type_9_result);
                                getService().doSFZC9(sfcHandler, SfRen9Info.qihaoShuzu[i]);
                            }
                            break;
                        }
                    }
                }
                // Closes the dialog after any issue button changes, whether or not a reload was
                // started.
                alertDialog.dismiss();

                break;
            default:
                break;
        }

    }
}
