/*
 * Loads a pull-to-refresh list of matches from the server and lets the user tick outcome options
 * on matches not yet bought. The confirm button opens a bet dialog only when exactly two matches
 * are selected. getData sends the request; its handler resets the selection, keeps the returned
 * beans string and passes the data array to setData, which refills dataLists, the list the adapter
 * shares. For each row, MyAdapter.convert builds the content and calls setBall for the six
 * checkboxes. Each checkbox gets a MyOnClickListener that keeps listMathItem and the item's
 * six-slot listKeys in step.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.LtsMatchItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.dialog.LtsBetDialog;
import com.soldaro.pay.view.widget.FlsdListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LtsMatchListActivity extends BaseActivity{
    private FlsdListView mRefreshListView;//下拉刷新控件
    private TextView tvClear;
    private TextView tvMatchNums;
    private TextView tvSelectOK;
    private MyAdapter mMyAdapter;
    /**
     * Backing list handed to MyAdapter; setData clears and refills this same instance so the
     * adapter sees the new rows without being rebuilt.
     */
    private List<LtsMatchItem> dataLists = new ArrayList<>();
    private List<Integer> fspfkeys = new ArrayList<>();
    private List<Integer> spfkeys = new ArrayList<>();
    /**
     * Matches with at least one ticked option, in the order first ticked; contains and remove rely
     * on LtsMatchItem equality, and the confirm button accepts the list only at exactly two
     * entries.
     */
    private List<LtsMatchItem> listMathItem = new ArrayList<>();
    private LtsBetDialog mLtsBetDialog;
    private ImageView ivNoData;
    /**
     * Taken from the last successful response and passed unchanged to LtsBetDialog.
     */
    private String beans;
    /**
     * Six-slot key list created for whichever match was most recently selected for the first time;
     * each newly selected match gets its own fresh list.
     */
    private List<Integer> num;
    private boolean isUp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lts_match_list);
        this.setCenterTitle("2串1");
        getTitleView().setBackgroundColor(Color.parseColor("#22252a"));
        setTitleLeftButtonVisibility(true);
        getLeftButton().setBackgroundColor(Color.TRANSPARENT);
        mRefreshListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
        tvClear = (TextView) findViewById(com.telsaren.lottery.R.id.tvClear);
        tvMatchNums = (TextView) findViewById(com.telsaren.lottery.R.id.tvMatchNums);
        tvSelectOK = (TextView) findViewById(com.telsaren.lottery.R.id.tvSelectOK);
        ivNoData = (ImageView) findViewById(com.telsaren.lottery.R.id.ivNoData);
        // Listeners are registered before initData calls downRefresh, so the refresh listener is
        // already in place when the first refresh starts.
        setOnClickListener();
        initData();
    }

    private void setOnClickListener() {
        tvSelectOK.setOnClickListener(this);
        tvClear.setOnClickListener(this);

        //设置下拉刷新监听
        mRefreshListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getData();
            }
        });
        FlsdListView.HeadView header = mRefreshListView.getHeaderView();
        header.tipsTextview.setTextColor(Color.WHITE);
        header.lastUpdatedTextView.setTextColor(Color.WHITE);
    }

    private void initData() {
        // The adapter receives dataLists itself, so changes made to it in setData and onClick show
        // up after notifyDataSetChanged.
        mMyAdapter = new MyAdapter(this,dataLists,R.layout.lts_match_list);
        mRefreshListView.setAdapter(mMyAdapter);
        //执行一次刷新操作
        mRefreshListView.downRefresh();

    }

    public class MyAdapter extends BaseCommonAdapter<LtsMatchItem> {
        public MyAdapter(Context context, List<LtsMatchItem> dataBufList, int itemLayoutId) {
            super(context, dataBufList, itemLayoutId);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, final LtsMatchItem item, final int position) {
            RelativeLayout rlLeftBg = (RelativeLayout) holder.getView(com.telsaren.lottery.R.id.rlLeftBg);
            // The item colour must be a string Color.parseColor accepts, such as #RRGGBB, or the
            // bind throws.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(10);
            String color = item.getColor();
            gd.setColor(Color.parseColor(color));
            rlLeftBg.setBackground(gd);
            holder.setText(com.telsaren.lottery.R.id.tvLeague, item.getLeague());
            holder.setText(com.telsaren.lottery.R.id.tvTime, item.getTime());
            holder.setText(com.telsaren.lottery.R.id.tvH, item.getH());
            holder.setText(com.telsaren.lottery.R.id.tvG, item.getG());
            LinearLayout llContent = (LinearLayout) holder.getView(com.telsaren.lottery.R.id.llContent);
            LinearLayout llMatchInfo = (LinearLayout)holder.getView(com.telsaren.lottery.R.id.llMatchInfo);
            // Rows are recycled, so the previous content view is removed before a new one is
            // added; otherwise contents would stack up.
            llContent.removeAllViews();
            View contentView;
            // Only "1" selects the bought layout; every other value gets the betting layout.
            if (item.getHasBought().equals("1") ){//已购买
                contentView = LayoutInflater.from(LtsMatchListActivity.this).inflate(R.layout.lts_match_list_content, null);
            }else {//可投注
                contentView = LayoutInflater.from(LtsMatchListActivity.this).inflate(R.layout.lts_match_list_content_2, null);
            }
            llContent.addView(contentView);
            TextView tvRq = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tvRq);
            tvRq.setText(item.getRq());
            LinearLayout llFspf = (LinearLayout) contentView.findViewById(com.telsaren.lottery.R.id.llFspf);
            LinearLayout llSpf = (LinearLayout) contentView.findViewById(com.telsaren.lottery.R.id.llSpf);
            TextView tvWks0 = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tvWKS0);
            TextView tvWks1 = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tvWKS1);
            String hasFSPF = item.getHasFSPF();
            String hasSPF = item.getHasSPF();
            // Only an exact "0" hides an option group and shows its placeholder text; any other
            // value, including null, shows the group.
            if ("0".equals(hasFSPF)){
                tvWks0.setVisibility(View.VISIBLE);
                llFspf.setVisibility(View.GONE);
            }else {
                tvWks0.setVisibility(View.GONE);
                llFspf.setVisibility(View.VISIBLE);
            }
            if ("0".equals(hasSPF)){
                tvWks1.setVisibility(View.VISIBLE);
                llSpf.setVisibility(View.GONE);
            }else {
                tvWks1.setVisibility(View.GONE);
                llSpf.setVisibility(View.VISIBLE);
            }
            // Fixed order shared with setBall and listKeys: indexes 0 to 2 belong to the first
            // option group (胜, 平, 负) and 3 to 5 to the second.
            int[] ballview = {com.telsaren.lottery.R.id.ball_0, com.telsaren.lottery.R.id.ball_1, com.telsaren.lottery.R.id.ball_2,
                    com.telsaren.lottery.R.id.ball_3, com.telsaren.lottery.R.id.ball_4, com.telsaren.lottery.R.id.ball_5};
            CheckBox[] ball = new CheckBox[6];
            for (int i = 0; i < ball.length; i++) {
                ball[i] = (CheckBox) getViewIdFromView(contentView, ballview[i]);
            }
            setBall(ball, item);
            ImageView ivUpDown = (ImageView) rlLeftBg.findViewById(com.telsaren.lottery.R.id.ivUpDown);
            // Toggles the detail panel and stores the state on the item, so the restore step below
            // shows the same state after the row is recycled; the panel is filled only when it
            // opens.
            rlLeftBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (llMatchInfo.getVisibility()== View.VISIBLE){
                        llMatchInfo.setVisibility(View.GONE);
                        item.setExpend(false);
                        if (!item.isExpend()){
                            ivUpDown.setBackgroundResource(R.drawable.lts_down_bf);
                        }
                    }else {
                        llMatchInfo.setVisibility(View.VISIBLE);
                        setBaFang(llMatchInfo,item);
                        item.setExpend(true);
                        if (item.isExpend()){
                            ivUpDown.setBackgroundResource(R.drawable.lts_up_bf);
                        }
                    }
                }
            });
            // Restores the expanded or collapsed state saved on the item, because the recycled
            // view may still show another match's state.
            if (item.isExpend()){
                llMatchInfo.setVisibility(View.VISIBLE);
                setBaFang(llMatchInfo,item);
                ivUpDown.setBackgroundResource(R.drawable.lts_up_bf);
            }else {
                llMatchInfo.setVisibility(View.GONE);
                ivUpDown.setBackgroundResource(R.drawable.lts_down_bf);
            }

        }
    }


    /**
     * Each odds string is pipe-separated and needs at least three parts: fspfSP "1.5|3.2|4.0"
     * becomes the labels "胜 1.5", "平 3.2", "负 4.0". When hasBought is "0", the boxes can be
     * clicked and take their checked state from listKeys. Otherwise they show the bought flags and
     * are disabled.
     */
    public void setBall(CheckBox[] ball, LtsMatchItem item) {
        String[] fspfSPs = item.getFspfSP().split("\\|");
        String[] spfSPs = item.getSpfSP().split("\\|");
        String[] BuyFSPFs = item.getBuyFSPF().split("\\|");
        String[] BuySPFs = item.getBuySPF().split("\\|");
        String hasBought = item.getHasBought(); //是否已投注
        String fspfKeysStr = item.getFspfKeysStr();
        String spfKeysStr = item.getSpfKeysStr();
        if (hasBought.equals("0")){//未投注
            ball[0].setText("胜 " + fspfSPs[0]);
            ball[1].setText("平 " + fspfSPs[1]);
            ball[2].setText("负 " + fspfSPs[2]);
            ball[3].setText("胜 " + spfSPs[0]);
            ball[4].setText("平 " + spfSPs[1]);
            ball[5].setText("负 " + spfSPs[2]);
            for (int i = 0; i < ball.length; i++) {
                // A new listener is attached on every bind, carrying this bind's item, index and
                // checkbox.
                ball[i].setOnClickListener(new MyOnClickListener(item,i,ball[i]));
                // listKeys.get(i) needs six entries; items only enter listMathItem through
                // MyOnClickListener, which always installs a six-slot list first.
                if (listMathItem.contains(item)){
                    List<Integer> listKeys = item.getListKeys();
                    if (listKeys.get(i)==1)ball[i].setChecked(true);
                    else ball[i].setChecked(false);
                }else {
                    // Unselected matches always show cleared boxes, whatever their old listKeys
                    // hold.
                    ball[i].setChecked(false);
                }
            }
        }else {
            ball[0].setText("胜 " + fspfSPs[0]);
            ball[1].setText("平 " + fspfSPs[1]);
            ball[2].setText("负 " + fspfSPs[2]);
            ball[3].setText("胜 " + spfSPs[0]);
            ball[4].setText("平 " + spfSPs[1]);
            ball[5].setText("负 " + spfSPs[2]);
            for (int i = 0; i < ball.length; i++) {
                if (i <3){
                    // Bought matches read indexes 0 to 2 from BuyFSPF and 3 to 5 from BuySPF at i
                    // - 3; a part equal to "1" shows as checked.
                    String s = BuyFSPFs[i];
                    if (s.equals("1"))ball[i].setChecked(true);
                    else ball[i].setChecked(false);
                }else {
                    String s = BuySPFs[i - 3];
                    if (s.equals("1"))ball[i].setChecked(true);
                    else ball[i].setChecked(false);
                }
                // Disabled, so a bought selection is shown but cannot be changed.
                ball[i].setEnabled(false);
            }
        }
    }

    /**
     * CheckBox toggles its own checked state before calling this listener, so cb.isChecked()
     * already holds the new value when onClick runs.
     */
    public class MyOnClickListener implements View.OnClickListener{
        private LtsMatchItem mItem;
        private int position;
        private CheckBox cb;
        public MyOnClickListener(LtsMatchItem item,int pos, CheckBox checkBox){
            mItem = item;
            position = pos;
            cb = checkBox;
        }
        @Override
        public void onClick(View v) {
            // First tick on a match: the match is added and gets a list with only the clicked slot
            // set, for example position 4 gives [0,0,0,0,1,0].
            if (!listMathItem.contains(mItem)){
                listMathItem.add(mItem);
                num = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    num.add(0);
                }
                num.set(position,1);
                mItem.setListKeys(num);
            }else {
                // Later clicks copy the checkbox state into the slot; when no slot holds 1, the
                // match leaves the selection. For example, unticking 4 in [0,0,0,0,1,0] removes
                // it.
                List<Integer> listKeys = mItem.getListKeys();
                if (listKeys!=null){
                    if (cb.isChecked()){
                        listKeys.set(position,1);
                    }else {
                        listKeys.set(position,0);
                    }
                    if (!listKeys.contains(1)){
                        listMathItem.remove(mItem);
                    }
                }
                mItem.setListKeys(listKeys);
            }
            // The confirm button shows the ready background only at exactly two selected matches;
            // the counter text shows any count.
            if (listMathItem.size() ==2 ){
                tvSelectOK.setBackgroundResource(R.drawable.lts_match_ok);
            }else {
                tvSelectOK.setBackgroundResource(R.drawable.lts_match_no);
            }
            tvMatchNums.setText("已选择"+listMathItem.size()+"场");
            // Rebinding every row is what brings the checkboxes of all rows back in line with
            // listMathItem and listKeys.
            mMyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.telsaren.lottery.R.id.tvClear) {//清空
            listMathItem.clear();
            tvSelectOK.setBackgroundResource(R.drawable.lts_match_no);
            tvMatchNums.setText("已选择"+listMathItem.size()+"场");
            for (int i = 0; i < dataLists.size(); i++) {
                LtsMatchItem ltsMatchItem = dataLists.get(i);
                // These empty lists are never indexed, because setBall reads listKeys only for
                // matches in listMathItem, which was just cleared.
                List<Integer> listKeys = new ArrayList<>();
                ltsMatchItem.setListKeys(listKeys);
            }
            mMyAdapter.notifyDataSetChanged();
        } else if (id == com.telsaren.lottery.R.id.tvSelectOK) {
            if (listMathItem.size()<2){
                ToastManager.showShortToast(this,"至少选择2场比赛");
            }else if(listMathItem.size()>2){
                ToastManager.showShortToast(this,"最多选择2场比赛");
            }else {
                // The dialog receives the live selection list and the beans string from the latest
                // successful load.
                mLtsBetDialog = new LtsBetDialog(LtsMatchListActivity.this,
                        R.style.DialogStyleUpToDown,listMathItem,beans);
                mLtsBetDialog.show();
            }
        }
    }

    /**
     * Fills the expanded panel. rank needs two pipe-separated parts (host, guest) and avgSp needs
     * three (胜, 平, 负). The panel's button opens the analysis screen for this match.
     */
    public void setBaFang(View view, LtsMatchItem item) {
        String rank1 = item.getRank();
        String[] split = rank1.split("\\|");
        setViewIdFromView(view, com.telsaren.lottery.R.id.tvRankHost, split[0]);
        setViewIdFromView(view, com.telsaren.lottery.R.id.tvRankGuest, split[1]);
        setViewIdFromView(view, com.telsaren.lottery.R.id.tvBattle, item.getHistory());
        setViewIdFromView(view, com.telsaren.lottery.R.id.tv_zhanji, item.getRecent());
        String avgSp = item.getAvgSp();
        String[] split1 = avgSp.split("\\|");
        setViewIdFromView(view, com.telsaren.lottery.R.id.tv_avgS, split1[0]);
        setViewIdFromView(view, com.telsaren.lottery.R.id.tv_avgP, split1[1]);
        setViewIdFromView(view, com.telsaren.lottery.R.id.tv_avgF, split1[2]);
        FrameLayout llGoBf = (FrameLayout) getViewIdFromView(view, com.telsaren.lottery.R.id.llGoBf);
        llGoBf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LtsMatchListActivity.this,BaFangFootballInfoActivity.class);
                intent.putExtra("default_select_tab", "分析");
                // An empty mid stops navigation with a toast, before any extra besides the tab
                // name is added.
                if (TextUtils.isEmpty(item.getMid())){
                    ToastManager.showShortToast(LtsMatchListActivity.this,"数据有误！");
                    return;
                }
                // matchKey needs at least 12 characters. For "abcdefghijkl", expect is
                // "abcd-ef-gh" (characters 0-3, 4-5, 6-7) and xid is "cdefghjkl" (characters 2-7
                // plus 9-11, skipping 8).
                String matchKey = item.getMatchKey();
                String subMatchKey = matchKey.substring(2, 8) + matchKey.substring(9, 12);
                String expect = matchKey.substring(0, 4).concat("-")
                        + matchKey.substring(4, 6).concat("-")
                        + matchKey.substring(6, 8);
                intent.putExtra("mid", item.getMid());
                intent.putExtra("lottid", "2");
                intent.putExtra("expect", expect);
                intent.putExtra("xid", String.valueOf(subMatchKey));
                intent.putExtra("matchKey",item.getMatchKey());
                startActivity(intent);
            }
        });

    }


    /**
     * Posts the request with an empty parameter map and tag 15. The progress dialog shown here is
     * dismissed in both callbacks, and every path ends in setData, which stops the refresh header.
     */
    public void getData(){
        TransactionHandler transactionHandler = new TransactionHandler() {
            @Override
            public void handleError(int tag, int resultCode, int value, Object message) {
                dismissProgressDialog();
                ToastManager.showShortToast(LtsMatchListActivity.this,"请求出错");
                setData("");
            }

            @Override
            public void handleMessage(int tag, int resultCode, int value, Object response) {
                System.out.println(tag+"");
                dismissProgressDialog();
                // A null response is treated like an empty result: the no-data image is shown and
                // the refresh ends.
                if (response==null){
                    setData("");
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    // On code "10000" the selection is cleared because the rows are about to be
                    // replaced; beans is stored before setData so a dialog opened afterwards sees
                    // the new value.
                    if ("10000".equals(code)){
                        listMathItem.clear();
                        tvSelectOK.setBackgroundResource(R.drawable.lts_match_no);
                        tvMatchNums.setText("已选择"+listMathItem.size()+"场");
                        beans = jsonObject.getString("beans");
                        setData(jsonObject.getString("data"));
                    }else {
                        setData("");
                        String desc = jsonObject.getString("desc");
                        ToastManager.showShortToast(LtsMatchListActivity.this,desc);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastManager.showShortToast(LtsMatchListActivity.this,"请求出错");
                    setData("");
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        showProgressDialog();
        LotteryApplication.getInstace().getCaipiaoService().getUrlDataAuto(transactionHandler,15,"/wrap/acts/baby/match.jsp",map);
    }

    /**
     * Any value under 10 characters, such as "[]", counts as no data: only the image is shown and
     * dataLists keeps its old rows. Longer text is parsed by Gson as an array of LtsMatchItem,
     * replacing the list contents. The refresh header is stopped in both cases.
     */
    public void setData(String json){
        if (TextUtils.isEmpty(json) || json.length()<10){
            ivNoData.setVisibility(View.VISIBLE);
        }else {
            ivNoData.setVisibility(View.GONE);
            Type type = new TypeToken<ArrayList<LtsMatchItem>>() {}.getType();
            List<LtsMatchItem> arrayList = new Gson().fromJson(json, type);
            dataLists.clear();
            dataLists.addAll(arrayList);
            mMyAdapter.notifyDataSetChanged();
        }
        //设置停止刷新
        mRefreshListView.getOnDownRefreshListener().onComplete(true);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, so its window is not left attached after the
        // activity is destroyed.
        super.onDestroy();
        if (mLtsBetDialog!=null && mLtsBetDialog.isShowing()){
            mLtsBetDialog.dismiss();
        }
    }

}
