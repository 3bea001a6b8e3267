/*
 * Builds the rows of a home-screen list from one IndexInfo, one row per key in the order list that
 * IndexInfo's controller supplies, or the built-in default order when that list is empty. The
 * constructor turns each key into a view type in rankNums. getView switches on that type to
 * inflate or reuse a layout and bind the matching part of IndexInfo: the rolling ranking list, the
 * lottery grid, draw results, four channel tiles, the group-buy panel, the live-and-news block or
 * an empty layout. Taps in the lottery grid go through jumpToGouCai, which picks the betting
 * screen for a lottery type number and starts it. The Context sits in a static field, so the
 * static jumpToGouCai uses whichever Context the most recently constructed adapter stored.
 */
package com.soldaro.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.serializable.BangDanItemInfo;
import com.soldaro.newlottery.serializable.HeMaiItem;
import com.soldaro.newlottery.serializable.IndexInfo;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.LotteryListItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BBSActivityNew;
import com.soldaro.pay.activity.BetMatchActivity;
import com.soldaro.pay.activity.BetMatchTwoActivity;
import com.soldaro.pay.activity.BetOkActivity;
import com.soldaro.pay.activity.BettingActivity;
import com.soldaro.pay.activity.CustomizationProfesserActivity;
import com.soldaro.pay.activity.DcsfBetActivity;
import com.soldaro.pay.activity.DcsfBetActivity2X1;
import com.soldaro.pay.activity.Eleven5BettingActivity;
import com.soldaro.pay.activity.JiangzhuangqiangActivity;
import com.soldaro.pay.activity.K3BettingActivity;
import com.soldaro.pay.activity.LoginActivity;
import com.soldaro.pay.activity.PokerBettingActivity;
import com.soldaro.pay.activity.ScoreOfLiveActivity;
import com.soldaro.pay.activity.ShiJieBeiBetWebView;
import com.soldaro.pay.activity.SscBettingActivity;
import com.soldaro.pay.activity.YLC11To5ListActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.HomeHeMaiView;
import com.soldaro.pay.view.KjPanel;
import com.soldaro.pay.view.MainAutoListView;
import com.soldaro.pay.view.pulltozoomlistview.HScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页ListView的Adapter
 * @ClassName: TabHomeAdapter 
 *
 */
public class TabHomeAdapter extends BaseAdapter{

    /**
     * Row keys in display order; getCount returns its size, so each entry is one row and its index
     * is the row position.
     */
    private List<String> tempStrsList = new ArrayList<String>();

    /**
     * View types returned by getItemViewType; every value must stay within 0 to 6 because
     * getViewTypeCount reports BBS_MORE + 1 types. Jiang is the type for the PRIZE key.
     */
    private static final int Jiang = 0;
    private static final int KJ_Result = 2;
    private static final int CaiZhong = 1;
    private static final int HuoDong = 3;
    private static final int HeMai = 4;

    /**
     * TOPLINE and BBS map to these two types, which are public while the ones above are private.
     */
    public static final int LIVE_AND_NEWS = 5;
    public static final int BBS_MORE = 6;

    /**
     * Used only when the IndexInfo supplies an empty order list, in which case the constructor
     * copies these keys into tempStrsList.
     */
    private String[] tempStrs = new String[]{"prize","result","lotterylist","lcct","hemai","topline","bbs"};//默认展示顺序
    /**
     * View type for each row position, filled by setRankNums. The starting values already match
     * tempStrs (prize to 0, result to 2, lotterylist to 1 and so on), and a position whose key
     * matches no constant keeps its starting value. It has seven slots, one per key of the default
     * order.
     */
    private int [] rankNums = new int[] {0,2,1,3,4,5,6};

    /**
     * Whether the fourth channel tile (index 3) shows its new badge; set by setShuoShuoNew and
     * read only while the HuoDong row is built.
     */
    private boolean isNew;

    /**
     * Loops over positions up to the size of the field tempStrsList, reads the key at each
     * position from the argument list and stores the matching view type in rankNums. The
     * constructor passes the field itself, so both lists are the same. Example: an order of
     * ["hemai", "result"] sets rankNums[0] to 4 and rankNums[1] to 2, and slots 2 to 6 keep their
     * defaults.
     */
    public void setRankNums(List<String> tempStrsList) {

        for (int i = 0; i < this.tempStrsList.size(); i++) {
            switch (tempStrsList.get(i)) {
                case PRIZE:
                    rankNums[i] = 0;
                    break;
                case RESULT:
                    rankNums[i] = KJ_Result;
                    break;
                case LOTTERYLIST:
                    rankNums[i] = CaiZhong;
                    break;
                case LCCT:
                    rankNums[i] = HuoDong;
                    break;
                case HEMAI:
                    rankNums[i] = HeMai;
                    break;
                case TOPLINE:
                    rankNums[i] = LIVE_AND_NEWS;
                    break;
                case BBS:
                    rankNums[i] = BBS_MORE;
                    break;
            }
        }
    }

    /**
     * Order key that setRankNums maps to type 0, the Jiang row.
     */
    public static final String PRIZE = "prize";

    /** 开奖 */
    public static final String RESULT = "result";

    /** 彩种 */
    public static final String LOTTERYLIST = "lotterylist";

    /** 乐彩活动 */
    public static final String LCCT = "lcct";

    /** 合买 */
    public static final String HEMAI = "hemai";

    /** 比分直播 & 足球新闻 */
    public static final String TOPLINE = "topline";

    /** 说说 */
    public static final String BBS = "bbs";

    /**
     * Source of all row data; getView reads its lists on every bind, so a row shows whatever the
     * object holds at that moment.
     */
    private IndexInfo indexInfo;
    /**
     * Static, so it is shared by every instance and by the static jumpToGouCai, and each
     * constructor call overwrites it. getView casts it to Activity for KjPanel, so a list with a
     * result row needs the adapter built with an Activity context.
     */
    private static Context mContext;

    /**
     * Copies the supplied order into tempStrsList, falls back to the seven default keys when that
     * order is empty, then computes each row's view type. info and its controller must be
     * non-null, and getOrder must return a non-null collection for addAll.
     */
    public TabHomeAdapter(Context content,IndexInfo info){
        mContext=content;
        indexInfo = info;

        tempStrsList.addAll(info.getController().getOrder());
        if (tempStrsList.size() == 0){
            for (int i = 0; i < tempStrs.length; i++){
                tempStrsList.add(tempStrs[i]);
            }
            setRankNums(tempStrsList);
        }else {
            setRankNums(tempStrsList);
        }
    }

    @Override
    public int getCount() {
        return tempStrsList.size();
    }

    @Override
    public int getViewTypeCount() {
        // Every value from getItemViewType must be below this count. The types go up to 6, so
        // the count is 7.
        return BBS_MORE + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the precomputed type. ListView uses it to hand getView only convertViews that
        // were built for the same type.
        return rankNums[position];
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object, so this always answers null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds the row for its type. The Jiang, KJ_Result and BBS_MORE rows ignore convertView and
     * inflate a new layout on each call. The other rows pass convertView and their layout id to
     * BaseCommonViewHolder.get.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            case Jiang:
                // The AutoLvShow preference chooses between the rolling ranking list and an empty
                // layout. The close button wired in setAutoLv sets it to false, and from then on
                // this row renders empty.
                if (PreferencesSaver.getBooleanAttr(mContext,"AutoLvShow")) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.autoscroll, null);
                    setAutoLv(view);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.kongxml, null);
                }
                break;
            case CaiZhong:
                // convertCaiZhong binds the lottery grid, capped at 20 entries, and its tap
                // handling.
                BaseCommonViewHolder holder = BaseCommonViewHolder.get(mContext, convertView, parent, R.layout.item_layout_caizhong, position);
                convertCaiZhong(holder, indexInfo.getLotteryListItems());
                view = holder.getConvertView();
                break;
            case KJ_Result:
                ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.kaijiang_result, null);
                // KjPanel takes the inflated result layout and fills it from the draw results; the
                // cast needs mContext to be an Activity.
                KjPanel kjPanel = new KjPanel((Activity) mContext, layout);
                kjPanel.setData(indexInfo.getKjItemInfo());
                view = layout;
                break;
            case HuoDong:
                BaseCommonViewHolder holder1 = BaseCommonViewHolder.get(mContext, convertView, parent, R.layout.item_layout_channel, position);
                LinearLayout llFourCenter = (LinearLayout) holder1.getView(com.telsaren.lottery.R.id.llFourCenter);
                // The holder may return a recycled row that already holds four tiles. They are
                // cleared first, or each rebind would add four more.
                llFourCenter.removeAllViews();
                Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int padding = PixelUtil.dip2px(mContext, 8.0f);
                // Tile size: the screen width minus 8dp padding on each side and a further 90 px,
                // split four ways, with height 9/8 of the width. The 90 px is the sum of the tile
                // margins set below (15 + 30 + 30 + 15). Example: on a 1080 px screen where 8dp is
                // 24 px, 1080 - 48 - 90 = 942, 942 / 4 = 235, and 235 * 9 / 8 = 264 after integer
                // division.
                int width = (display.getWidth() - (padding * 2)) - 90;
                int height;
                // The four arrays are read together by tile index 0 to 3: background, label, label
                // colour and icon.
                int[] drasid = new int[]{R.drawable.fangxing_green, R.drawable.fangxing_orange, R.drawable.fangxing_purple, R.drawable.fangxing_blue};
                String[] txts = new String[]{"比分直播", "奖状墙", "娱乐场", "说说"};
                String[] color = new String[]{"#129E12", "#EB3D00", "#AE5DA1", "#00B7EE"};
                int[] imgid = new int[]{R.drawable.four_bifen, R.drawable.four_jz, R.drawable.four_ylc, R.drawable.four_shuoshuo};
                width = width / 4;
                height = (width * 9) / 8;
                for (int i = 0; i < 4; i++) {
                    View centerView = LayoutInflater.from(mContext).inflate(R.layout.item_four_center, null);
                    ImageView ivNew = (ImageView) centerView.findViewById(com.telsaren.lottery.R.id.ivNew);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    // The outer tiles get a 15 px margin on their inner side only and the middle
                    // tiles on both sides, so neighbouring tiles sit 30 px apart.
                    if (i == 0) {
                        params.setMargins(0, 0, 15, 0);
                    } else if (i == 3) {
                        params.setMargins(15, 0, 0, 0);
                        // Only the last tile's badge is driven by isNew; on the others ivNew keeps
                        // the visibility the item layout gives it.
                        if (isNew) {
                            ivNew.setVisibility(View.VISIBLE);
                        } else {
                            ivNew.setVisibility(View.GONE);
                        }
                    } else {
                        params.setMargins(15, 0, 15, 0);
                    }
                    centerView.setLayoutParams(params);
                    TextView tvCenter = (TextView) centerView.findViewById(com.telsaren.lottery.R.id.tvCenter);
                    ImageView ivCenter = (ImageView) centerView.findViewById(com.telsaren.lottery.R.id.ivCenter);
                    centerView.setBackgroundResource(drasid[i]);
                    tvCenter.setText(txts[i]);
                    tvCenter.setTextColor(Color.parseColor(color[i]));
                    ivCenter.setBackgroundResource(imgid[i]);
                    // The tile index goes in the tag so the shared click handler can tell which
                    // tile was tapped.
                    centerView.setTag(i);
                    centerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Tile 0 starts through ScoreOfLiveActivity.actionStart with "2"; the
                            // other three set a class on the plain intent and start it.
                            switch ((int) v.getTag()){
                                case 3 :
                                    intent.setClass(mContext, BBSActivityNew.class);
                                    mContext.startActivity(intent);
                                    break;
                                case 1 :
                                    intent.setClass(mContext,JiangzhuangqiangActivity.class);
                                    mContext.startActivity(intent);
                                    break;
                                case 2 :
                                    intent.setClass(mContext,YLC11To5ListActivity.class);
                                    mContext.startActivity(intent);
                                    break;
                                case 0 :
                                    ScoreOfLiveActivity.actionStart(mContext,"2");
                                    break;
                            }
                        }
                    });
                    llFourCenter.addView(centerView);
                }
                view = holder1.getConvertView();
                break;
            case HeMai:

                // The group-buy list is passed to HomeHeMaiView unchanged.
                List<HeMaiItem> homeHeMaiItems = indexInfo.getHeMaiItems();
                BaseCommonViewHolder hemaiHolder = BaseCommonViewHolder.get(mContext, convertView, parent, R.layout.layout_home_hemai, position);
                HomeHeMaiView heMaiView = (HomeHeMaiView) hemaiHolder.getView(com.telsaren.lottery.R.id.fl_hemai_content);
                heMaiView.setHeMaiData(homeHeMaiItems);
                view = hemaiHolder.getConvertView();
                break;
            // 直播&新闻
            case LIVE_AND_NEWS:
                // This row only inflates or reuses its layout; no IndexInfo data is bound here.
                BaseCommonViewHolder liveAndNewsHolder = BaseCommonViewHolder.get(mContext, convertView, parent, R.layout.layout_home_live_and_news, position);
                view = liveAndNewsHolder.getConvertView();
                break;
            case BBS_MORE:
                // The bbs key gets the same empty layout as a hidden ranking row.
                view = LayoutInflater.from(mContext).inflate(R.layout.kongxml, null);
                break;
        }

        return view;
    }

    /**
     * 设置自定义listview
     *
     * @param view
     */
    public void setAutoLv(View view) {
        // view must be the autoscroll layout, since both ids are looked up inside it.
        final MainAutoListView listView = (MainAutoListView) view.findViewById(com.telsaren.lottery.R.id.auto_roll_listView_main);
        LinearLayout llDetele =  (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.ivDetele);
        llDetele.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing stores AutoLvShow as false and calls notifyDataSetChanged, so the list
                // rebinds and the Jiang row comes back as the empty layout; it then stops this
                // list's rolling.
                PreferencesSaver.setBooleanAttr(mContext,"AutoLvShow",false);
                notifyDataSetChanged();
                listView.stopRoll();
            }
        });
        // Copies the ranking items into a new list, so later changes to the list IndexInfo
        // returned do not change what the scroll adapter holds.
        List<BangDanItemInfo> listData = new ArrayList<BangDanItemInfo>();
        listData.addAll(indexInfo.getBangDanItemInfo());
        MainAutoScrollAdapter autoAdapter = new MainAutoScrollAdapter(
                mContext, listData);
        // The delay of 3000 and the disabled state are set before the adapter is attached and
        // startRoll begins the automatic rolling.
        listView.setDelay(3000);
        listView.setEnabled(false);
        listView.setAdapter(autoAdapter);
        listView.startRoll();
    }

    private void convertCaiZhong(BaseCommonViewHolder holder, List<LotteryListItem> data) {

        HScrollGridView gridView = (HScrollGridView) holder.getView(com.telsaren.lottery.R.id.hgv);
        // subList returns a view over the first 20 items of IndexInfo's own list, not a copy, so
        // the grid shows at most 20.
        if (data.size() > 20) {
            data = data.subList(0, 20);
        }
        gridView.setData(data);
        gridView.setOnClickItemListener(new HScrollGridView.OnClickItemListener() {
            @Override
            public void click(LotteryListItem listitem) {
                // Flag "0" shows the item's flagMsg as a toast and flag "1" opens its betting
                // screen; any other flag makes the tap do nothing.
                String flag = listitem.getFlag();
                //0表示不可点击，1表示可以点击
                if ("0".equals(flag)) {
                    ToastManager.showShortToast(mContext, listitem.getFlagMsg());
                } else if ("1".equals(flag)) {
                    // The map value is unboxed to int, so lot must be a key of LotteryTypeMap.
                    int lotteryType = ComTools.LotteryTypeMap.get(listitem.getLot());
                    jumpToGouCai(lotteryType,listitem.getLot());
                }
            }
        });

    }
    /**
     * Same routing as jumpToGouCai, but the Context parameter shadows the static field, so this
     * works without any adapter instance.
     */
    public static void jumpToGouCaiSKY(int lotteryType, String type, Context mContext) {
        LotteryInfo bettingInfo;
        Intent intent = new Intent();
        intent.putExtra("lottery_type", lotteryType);

        // The checks run in order and the first match wins; every type number not listed falls
        // through to the last branch.
        if (lotteryType == 9 || lotteryType == 8) {
            intent.setClass(mContext, SscBettingActivity.class);
        } else if (lotteryType == 24) {
            intent.setClass(mContext, ShiJieBeiBetWebView.class);
        } else if (lotteryType == 14 || lotteryType == 15) {
            intent.setClass(mContext, BetMatchTwoActivity.class);
        } else if (lotteryType == 12) {
            intent.setClass(mContext, BetMatchActivity.class);
        } else if (lotteryType == 13 || lotteryType == 50) {
            // type must be non-null for types 13 and 50. The two dg codes add playType and
            // use_to_danguan_type extras, and any other code opens BetMatchActivity without them.
            if (type.equals("jclq_dg")) {
                intent.putExtra("playType", "DG_RFSF");
                intent.putExtra("use_to_danguan_type", type);
            }
            if (type.equals("jczq_dg")) {
                intent.putExtra("playType", "DG_SPFQ");
                intent.putExtra("use_to_danguan_type", type);
            }
            intent.setClass(mContext, BetMatchActivity.class);
        } else if (lotteryType == 29) {
            intent.setClass(mContext, DcsfBetActivity.class);
            intent.putExtra("from", "GCHallActivity");
        } else if (lotteryType == 39) {
            intent.setClass(mContext, DcsfBetActivity2X1.class);
            intent.putExtra("from", "GCHallActivity");
        } else if (lotteryType == 31) {
            intent.setClass(mContext, PokerBettingActivity.class);

        } else if (lotteryType == 38) {
            // Type 38 replaces the intent with a new one, so the lottery_type extra added above is
            // not sent on this path. A logged-out user goes to login with a fromTag extra.
            if (((LotteryApplication) mContext.getApplicationContext()).getHasLogin()) {
                intent = new Intent(mContext, CustomizationProfesserActivity.class);
            } else {
                intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("fromTag", "mine_item_click");
            }
        } else if (lotteryType == 35) {
            intent.setClass(mContext, YLC11To5ListActivity.class);
        } else {
            // Any other type looks up a saved betting record through CaipiaoDao; when one exists
            // the user goes straight to BetOkActivity with that record's play way.
            bettingInfo = CaipiaoDao.getInstance().getBettingNum(CaipiaoDao.getInstance().queryCursorByType(mContext, lotteryType));
            if (bettingInfo != null) {
                intent.setClass(mContext, BetOkActivity.class);
                int selectedType = bettingInfo.getPlayWayType();
                // Play ways 25 and 26 are sent as 18, and 27 and 28 as 21; for example a saved 26
                // opens BetOkActivity with playway_type 18. Other values pass through unchanged.
                if (selectedType == 25 || selectedType == 26) {
                    selectedType = 18;
                }
                if (selectedType == 27 || selectedType == 28) {
                    selectedType = 21;
                }
                intent.putExtra("playway_type", selectedType);
                intent.putExtra("to_bet", true);
            } else {
                // With no saved record, isGaoPinEl11to5 and isGaoPinK3 choose between their
                // screens, and any other type opens BettingActivity.
                if(BetItem.isGaoPinEl11to5(lotteryType)) {
                    intent.setClass(mContext, Eleven5BettingActivity.class);
                } else if (BetItem.isGaoPinK3(lotteryType)) {
                    intent.setClass(mContext, K3BettingActivity.class);
                } else {
                    intent.setClass(mContext, BettingActivity.class);
                }
            }
            // periodId is sent empty on every path through this last branch.
            intent.putExtra("periodId", "");
        }
        mContext.startActivity(intent);
    }
    /**
     * Reads the static mContext, so a TabHomeAdapter must have been constructed first, and the
     * Activity starts from the Context the latest one stored. Its branches repeat jumpToGouCaiSKY
     * line for line, and the two share no code.
     */
    public static void jumpToGouCai(int lotteryType, String type) {
        LotteryInfo bettingInfo;
        Intent intent = new Intent();
        intent.putExtra("lottery_type", lotteryType);

        if (lotteryType == 9 || lotteryType == 8) {
            intent.setClass(mContext, SscBettingActivity.class);
        } else if (lotteryType == 24) {
            intent.setClass(mContext, ShiJieBeiBetWebView.class);
        } else if (lotteryType == 14 || lotteryType == 15) {
            intent.setClass(mContext, BetMatchTwoActivity.class);
        } else if (lotteryType == 12) {
            intent.setClass(mContext, BetMatchActivity.class);
        } else if (lotteryType == 13 || lotteryType == 50) {
            if (type.equals("jclq_dg")) {
                intent.putExtra("playType", "DG_RFSF");
                intent.putExtra("use_to_danguan_type", type);
            }
            if (type.equals("jczq_dg")) {
                intent.putExtra("playType", "DG_SPFQ");
                intent.putExtra("use_to_danguan_type", type);
            }
            intent.setClass(mContext, BetMatchActivity.class);
        } else if (lotteryType == 29) {
            intent.setClass(mContext, DcsfBetActivity.class);
            intent.putExtra("from", "GCHallActivity");
        } else if (lotteryType == 39) {
            intent.setClass(mContext, DcsfBetActivity2X1.class);
            intent.putExtra("from", "GCHallActivity");
        } else if (lotteryType == 31) {
            intent.setClass(mContext, PokerBettingActivity.class);

        } else if (lotteryType == 38) {
            if (((LotteryApplication) mContext.getApplicationContext()).getHasLogin()) {
                intent = new Intent(mContext, CustomizationProfesserActivity.class);
            } else {
                intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("fromTag", "mine_item_click");
            }
        } else if (lotteryType == 35) {
            intent.setClass(mContext, YLC11To5ListActivity.class);
        } else {
            bettingInfo = CaipiaoDao.getInstance().getBettingNum(CaipiaoDao.getInstance().queryCursorByType(mContext, lotteryType));
            if (bettingInfo != null) {
                intent.setClass(mContext, BetOkActivity.class);
                int selectedType = bettingInfo.getPlayWayType();
                if (selectedType == 25 || selectedType == 26) {
                    selectedType = 18;
                }
                if (selectedType == 27 || selectedType == 28) {
                    selectedType = 21;
                }
                intent.putExtra("playway_type", selectedType);
                intent.putExtra("to_bet", true);
            } else {
                if(BetItem.isGaoPinEl11to5(lotteryType)) {
                    intent.setClass(mContext, Eleven5BettingActivity.class);
                } else if (BetItem.isGaoPinK3(lotteryType)) {
                    intent.setClass(mContext, K3BettingActivity.class);
                } else {
                    intent.setClass(mContext, BettingActivity.class);
                }
            }
            intent.putExtra("periodId", "");
        }
        mContext.startActivity(intent);
    }
    /**
     * Takes effect only when getView next builds the HuoDong row; it does not refresh the list
     * itself.
     */
    public void setShuoShuoNew(boolean isNew) {
        this.isNew = isNew;

    }
}
