/*
 * Builds the home tab list as a stack of sections, one row for each section key. The constructor
 * copies the key order from indexInfo's controller, or uses the fixed default order when that list
 * is empty. setRankNums then turns each key into a view-type id in rank, which getItemViewType
 * returns by position. getView builds each section from indexInfo: a rolling BangDanItemInfo list,
 * the lottery grid, the draw-result panel, a row of four channel tiles, the HeMai view, the
 * live-and-news block or an empty layout. Grid clicks go to jumpToGouCai, which picks a betting
 * screen by lottery type id and starts it through the static context that the constructor sets.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BBSActivityNew;
import com.telsaren.lottery.activity.BetMatchActivity;
import com.telsaren.lottery.activity.BetMatchTwoActivity;
import com.telsaren.lottery.activity.BetOkActivity;
import com.telsaren.lottery.activity.BettingActivity;
import com.telsaren.lottery.activity.CustomizationProfesserActivity;
import com.telsaren.lottery.activity.DcsfBetActivity;
import com.telsaren.lottery.activity.DcsfBetActivity2X1;
import com.telsaren.lottery.activity.Eleven5BettingActivity;
import com.telsaren.lottery.activity.JiangzhuangqiangActivity;
import com.telsaren.lottery.activity.K3BettingActivity;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.activity.PokerBettingActivity;
import com.telsaren.lottery.activity.ScoreOfLiveActivity;
import com.telsaren.lottery.activity.ShiJieBeiBetWebView;
import com.telsaren.lottery.activity.SscBettingActivity;
import com.telsaren.lottery.activity.YLC11To5ListActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.HomeHeMaiView;
import com.telsaren.lottery.view.KjPanel;
import com.telsaren.lottery.view.MainAutoListView;
import com.telsaren.lottery.view.pulltozoomlistview.HScrollGridView;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.serializable.BangDanItemInfo;
import com.telsaren.newlottery.serializable.HeMaiItem;
import com.telsaren.newlottery.serializable.IndexInfo;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.LotteryListItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.PixelUtil;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.List;

public class TabHomeAdapter extends BaseAdapter {
    /**
     * View-type ids returned by getItemViewType; they must stay within 0..6, because
     * getViewTypeCount returns BBS_MORE + 1 and the ListView rejects larger types.
     */
    private static final int Jiang = 0;
    private static final int CaiZhong = 1;
    private static final int KJ_Result = 2;
    private static final int HuoDong = 3;
    private static final int HeMai = 4;
    public static final int LIVE_AND_NEWS = 5;
    public static final int BBS_MORE = 6;
    /**
     * Section keys matched in setRankNums against the order list sent in indexInfo; tempStrs also
     * uses them as the default order.
     */
    public static final String PRIZE = "prize";
    public static final String RESULT = "result";
    public static final String LOTTERYLIST = "lotterylist";
    public static final String LCCT = "lcct";
    public static final String HEMAI = "hemai";
    public static final String TOPLINE = "topline";
    public static final String BBS = "bbs";
    /**
     * Static, so it is shared by every instance: each constructor overwrites it, and the static
     * jumpToGouCai starts activities from whichever context was set last.
     */
    private static Context context;
    /**
     * Default section order, used only when the controller's order list is empty.
     */
    private String[] tempStrs = {PRIZE, RESULT, LOTTERYLIST, LCCT, HEMAI,
            TOPLINE, BBS};
    /**
     * Section keys in display order; its size is the row count returned by getCount.
     */
    private List<String> tempStrsList = new ArrayList<>();
    /**
     * Preset view types in the default order, so an empty controller order gives the same result.
     * setRankNums writes rank[i] for each key index, so at most seven keys fit. A key that matches
     * no case keeps the preset value at that index.
     */
    private int[] rank = { Jiang, KJ_Result, CaiZhong, HuoDong, HeMai,
            LIVE_AND_NEWS, BBS_MORE };

    /**
     * Source of every section's data; getView reads it on each bind and never replaces it.
     */
    private IndexInfo indexInfo;
    /**
     * Whether the fourth channel tile shows its ivNew badge; it is read only when the HuoDong row
     * is next built in getView.
     */
    private boolean isNew;

    public TabHomeAdapter(Context context, IndexInfo indexInfo) {
        TabHomeAdapter.context = context;
        this.indexInfo = indexInfo;
        // Takes the server's key order as-is; duplicate keys give duplicate sections.
        tempStrsList.addAll(indexInfo.getController().getOrder());
        // An empty server order falls back to all seven default keys, so the list never starts
        // empty.
        if (tempStrsList.size() == 0) {
            for (int i = 0; i < tempStrs.length; i++) {
                tempStrsList.add(tempStrs[i]);
            }
            setRankNums(tempStrsList);
        }else {
            setRankNums(tempStrsList);
        }
    }

    /**
     * Maps keys to view types by index, bounded by tempStrsList's size, so the list passed in must
     * be at least that long. For example, the order ["result", "prize"] sets rank[0] = 2 and
     * rank[1] = 0, so position 0 shows the draw results and position 1 the Jiang section.
     */
    public void setRankNums(List<String> list) {
        for (int i = 0; i < tempStrsList.size(); i++) {
            // A String switch throws NullPointerException on a null key, so the order list must
            // hold no nulls.
            switch (list.get(i)) {
                case PRIZE:
                    rank[i] = Jiang;
                    break;
                case RESULT:
                    rank[i] = KJ_Result;
                    break;
                case LOTTERYLIST:
                    rank[i] = CaiZhong;
                    break;
                case LCCT:
                    rank[i] = HuoDong;
                    break;
                case HEMAI:
                    rank[i] = HeMai;
                    break;
                case TOPLINE:
                    rank[i] = LIVE_AND_NEWS;
                    break;
                case BBS:
                    rank[i] = BBS_MORE;
                    break;
            }
        }
    }

    @Override
    public int getCount() {

        return tempStrsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; each section reads its data straight from indexInfo.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The ListView needs every value from getItemViewType to be below this count. The ids go
        // up to 6, so the count is 7.
        return BBS_MORE + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The section type comes only from rank, so position must be below seven and below
        // getCount.
        return rank[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder-based sections make use of convertView; the Jiang, KJ_Result and
        // BBS_MORE cases inflate a new view on every call.
        View view = convertView;
        switch (getItemViewType(position)) {
            case Jiang:
                // The delete button in setAutoLv writes this preference as false and refreshes the
                // list. From then on this row is built as the empty kongxml layout.
                if (PreferencesSaver.getBooleanAttr(context, "AutoLvShow")) {
                    view = LayoutInflater.from(context).inflate(R.layout.autoscroll,
                            null);
                    setAutoLv(view);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.kongxml,
                            null);
                }
                break;
            case CaiZhong:// 彩种
                BaseCommonViewHolder holder = BaseCommonViewHolder.get(context,
                        convertView, parent, R.layout.item_layout_caizhong,
                        position);
                // The lottery list is passed in as-is; convertCaiZhong trims it to at most 20
                // entries.
                convertCaiZhong(holder, indexInfo.getLotteryListItems());
                view = holder.getConvertView();
                break;
            case KJ_Result:// 开奖结果
                view = LayoutInflater.from(context).inflate(
                        R.layout.kaijiang_result, null);
                // KjPanel needs an Activity, so this section works only when the adapter was built
                // with an Activity context.
                new KjPanel((Activity) context, (ViewGroup) view)
                        .setData(indexInfo.getKjItemInfo());
                break;
            case HuoDong://活动
                BaseCommonViewHolder fourHolder = BaseCommonViewHolder.get(
                        context, convertView, parent,
                        R.layout.item_layout_channel, position);
                LinearLayout linearLayout = (LinearLayout) fourHolder
                        .getView(R.id.llFourCenter);
                // Clears tiles from any earlier bind of this layout, so each call leaves exactly
                // four tiles.
                linearLayout.removeAllViews();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int dip = PixelUtil.dip2px(context,8);//左右间距循环
                // 90 is the sum of the tile margins set below: 15 on the first tile, 15 + 15 on
                // each middle tile and 15 on the last, giving 15 + 30 + 30 + 15 = 90.
                int middle_space = 90;//中间的距离之和
                // Tile width is the screen width minus both side paddings and the margins, split
                // four ways. If dip2px gives 24 on a 1080-pixel screen, w = (1080 - 48 - 90) / 4 =
                // 235, and the height w * 9 / 8 comes to 264.
                int w = (display.getWidth()-dip*2-middle_space)/4;

                // These four parallel arrays are indexed by tile position 0..3, so each must keep
                // exactly as many entries as the loop count of 4.
                int[] srcs = {R.drawable.fangxing_green,
                        R.drawable.fangxing_orange,R.drawable.fangxing_purple,
                        R.drawable.fangxing_blue};
                String[] strs = {"比分直播", "奖状墙", "娱乐场","说说"};
                String[] colors = {"#129E12", "#EB3D00", "#AE5DA1","#00B7EE"};
                int[] images = {R.drawable.four_bifen,
                        R.drawable.four_jz,R.drawable.four_ylc,R.drawable.four_shuoshuo};
                for (int i = 0; i < 4; i++) {
                    View fourView = LayoutInflater.from(context).inflate(R.layout.item_four_center, null);
                    ImageView ivNew = (ImageView) fourView.findViewById(R.id.ivNew);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w*9/8);
                    if (i ==0) {
                        layoutParams.setMargins(0,0,15,0);
                    }else if(i==3){
                        layoutParams.setMargins(15,0,0,0);
                        // The new badge applies only to the last tile, the one that opens
                        // BBSActivityNew.
                        if (isNew) {
                            ivNew.setVisibility(View.VISIBLE);
                        } else {
                            ivNew.setVisibility(View.GONE);
                        }
                    }else {
                        layoutParams.setMargins(15,0,15,0);
                    }
                    fourView.setLayoutParams(layoutParams);
                    TextView tv = (TextView) fourView.findViewById(R.id.tvCenter);
                    ImageView iv = (ImageView) fourView.findViewById(R.id.ivCenter);
                    fourView.setBackgroundResource(srcs[i]);
                    tv.setText(strs[i]);
                    tv.setTextColor(Color.parseColor(colors[i]));
                    iv.setBackgroundResource(images[i]);
                    // The tile index is stored as the tag so the click handler can tell tiles
                    // apart; the (int) cast below unboxes it back.
                    fourView.setTag(i);
                    fourView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            int tag = (int) v.getTag();
                            switch (tag) {
                                case 0://比分直播
                                    ScoreOfLiveActivity.actionStart(context,"2");
                                    break;
                                case 1://奖状墙
                                    intent.setClass(context, JiangzhuangqiangActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 2://娱乐场
                                    intent.setClass(context, YLC11To5ListActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 3://说说
                                    intent.setClass(context, BBSActivityNew.class);
                                    context.startActivity(intent);
                                    break;
                            }
                        }
                    });
                    linearLayout.addView(fourView);
                }
                view = fourHolder.getConvertView();
                break;
            case HeMai:// 合买
                // The HeMai items go straight to HomeHeMaiView, which does its own rendering.
                List<HeMaiItem> list = indexInfo.getHeMaiItems();
                BaseCommonViewHolder heMaiHolder = BaseCommonViewHolder.get(
                        context, convertView, parent,
                        R.layout.layout_home_hemai, position);
                HomeHeMaiView homeHeMaiView = (HomeHeMaiView) heMaiHolder
                        .getView(R.id.fl_hemai_content);
                homeHeMaiView.setHeMaiData(list);
                view = heMaiHolder.getConvertView();
                break;
            case LIVE_AND_NEWS:// 头条，比分直播
                BaseCommonViewHolder htyl = BaseCommonViewHolder
                        .get(context, convertView, parent,
                                R.layout.layout_home_live_and_news,
                                position);
                // This section binds no data here; it only supplies the layout.
                view = htyl.getConvertView();
                break;
            case BBS_MORE:
                // BBS_MORE rows are given only the empty placeholder layout.
                view = LayoutInflater.from(context).inflate(R.layout.kongxml,
                        null);
                break;
        }
        return view;
    }

    /**
     * Wires the rolling list in a freshly inflated Jiang row. The delete button turns the
     * preference off, rebuilds the list so this row becomes empty, and stops the roll. The list is
     * fed a new ArrayList holding the BangDanItemInfo entries, then set to a delay of 3000 and
     * started.
     */
    public void setAutoLv(View view) {
        final MainAutoListView auto_roll_lv = (MainAutoListView)view.findViewById(R.id.auto_roll_listView_main);
        LinearLayout ivDetele = (LinearLayout)view.findViewById(R.id.ivDetele);
        ivDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesSaver.setBooleanAttr(context, "AutoLvShow", false);
                // Needed so getView runs again and picks up the preference just turned off;
                // without it the rolling row would stay on screen.
                TabHomeAdapter.this.notifyDataSetChanged();
                auto_roll_lv.stopRoll();
            }
        });
        List<BangDanItemInfo> list = new ArrayList<>();
        list.addAll(indexInfo.getBangDanItemInfo());
        MainAutoScrollAdapter adapter = new MainAutoScrollAdapter(context,list);
        auto_roll_lv.setDelay(3000);
        auto_roll_lv.setEnabled(false);
        auto_roll_lv.setAdapter(adapter);
        auto_roll_lv.startRoll();
    }

    private void convertCaiZhong(BaseCommonViewHolder holder,
                                 List<LotteryListItem> data) {
        // Only the first 20 lotteries reach the grid. subList is a view of indexInfo's own list,
        // not a copy.
        HScrollGridView mobileGrid = (HScrollGridView) holder.getView(R.id.hgv);
        if (data.size() > 20) {
            data = data.subList(0, 20);
        }
        mobileGrid.setData(data);
        mobileGrid.setOnClickItemListener(new HScrollGridView.OnClickItemListener() {

            @Override
            public void click(LotteryListItem item) {
                // Flag "0" shows the item's own message as a toast, and flag "1" opens the betting
                // screen for the lottery. Any other flag, including null, does nothing.
                String flag = item.getFlag();
                if ("0".equals(flag)) {
                    ToastManager.showShortToast(context, item.getFlagMsg());
                } else if ("1".equals(flag)) {
                    jumpToGouCai(ComTools.LotteryTypeMap.get(item.getLot()),
                            item.getLot());
                }
            }
        });
    }

    /**
     * Same routing as jumpToGouCai, but it starts from the caller's context rather than the static
     * one, so it works without an adapter instance. Every intent except the type 38 one carries
     * lottery_type.
     */
    public static void jumpToGouCaiSKY(final int type, String tag,Context mContext){
        Intent intent = new Intent();
        intent.putExtra("lottery_type", type);
        switch (type) {
            case 35:
                intent.setClass(mContext, YLC11To5ListActivity.class);
                break;
            case 31:
                intent.setClass(mContext, PokerBettingActivity.class);
                break;
            case 50:
            case 13:
                // Types 50 and 13 compare tag, so tag must be non-null for them. A "jclq_dg" tag
                // adds the DG_RFSF play type, "jczq_dg" adds DG_SPFQ, and either way the code
                // falls through to BetMatchActivity.
                if (tag.equals("jclq_dg")) {
                    intent.putExtra("playType", "DG_RFSF");
                    intent.putExtra("use_to_danguan_type", tag);
                }
                if (tag.equals("jczq_dg")) {
                    intent.putExtra("playType", "DG_SPFQ");
                    intent.putExtra("use_to_danguan_type", tag);
                }
                // fall through
            case 12:
                intent.setClass(mContext, BetMatchActivity.class);
                break;
            case 14:
            case 15:
                intent.setClass(mContext, BetMatchTwoActivity.class);
                break;
            case 39:
                intent.setClass(mContext, DcsfBetActivity2X1.class);
                intent.putExtra("from", "GCHallActivity");
                break;
            case 8:
            case 9:
                intent.setClass(mContext, SscBettingActivity.class);
                break;
            case 29:
                intent.setClass(mContext, DcsfBetActivity.class);
                intent.putExtra("from", "GCHallActivity");
                break;
            case 24:
                intent.setClass(mContext, ShiJieBeiBetWebView.class);
                break;
            case 38:
                // Type 38 replaces the intent, so the lottery_type extra set above is dropped. A
                // signed-out user goes to LoginActivity with a fromTag extra instead.
                boolean isHasLogin = ((LotteryApplication) mContext.getApplicationContext())
                        .getHasLogin();
                if (isHasLogin) {
                    intent = new Intent(mContext,
                            CustomizationProfesserActivity.class);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("fromTag", "mine_item_click");
                }
                break;
            default:
                CaipiaoDao caipiaoDao = CaipiaoDao.getInstance();//获取本地存储已选
                // Looks for a locally stored selection for this type; when one exists, the user is
                // taken straight to BetOkActivity with it.
                LotteryInfo itemInfo = caipiaoDao.getBettingNum(caipiaoDao.queryCursorByType(mContext,type));
                if (itemInfo != null) {
                    intent.setClass(mContext, BetOkActivity.class);
                    int play_type = itemInfo.getPlayWayType();
                    // Stored play types are folded before they are passed on: 25 and 26 become 18,
                    // 27 and 28 become 21, and others pass unchanged, so 26 goes out as 18.
                    if (play_type == 25 || play_type == 26) {
                        play_type = 18;
                    }
                    if (play_type == 27 || play_type == 28) {
                        play_type = 21;
                    }
                    intent.putExtra("playway_type", play_type);
                    intent.putExtra("to_bet", true);
                } else {
                    // With no stored selection, the high-frequency 11-choose-5 and K3 types get
                    // their own screens, and every other type falls back to BettingActivity.
                    if (BetItem.isGaoPinEl11to5(type)) {//高频11选5
                        intent.setClass(mContext, Eleven5BettingActivity.class);
                    } else if (BetItem.isGaoPinK3(type)) {//快三
                        intent.setClass(mContext, K3BettingActivity.class);
                    } else {
                        intent.setClass(mContext, BettingActivity.class);
                    }
                }
                // Only default-branch intents carry an empty periodId extra.
                intent.putExtra("periodId", "");
                break;
        }
        mContext.startActivity(intent);
    }

    /**
     * Routes a lottery type id to its betting screen through the static context, so an adapter
     * must have been built first. It matches jumpToGouCaiSKY case by case.
     */
    public static void jumpToGouCai(final int type, String tag) {
        Intent intent = new Intent();
        intent.putExtra("lottery_type", type);
        switch (type) {
            case 35:
                intent.setClass(context, YLC11To5ListActivity.class);
                break;
            case 31:
                intent.setClass(context, PokerBettingActivity.class);
                break;
            case 50:
            case 13:
                if (tag.equals("jclq_dg")) {
                    intent.putExtra("playType", "DG_RFSF");
                    intent.putExtra("use_to_danguan_type", tag);
                }
                if (tag.equals("jczq_dg")) {
                    intent.putExtra("playType", "DG_SPFQ");
                    intent.putExtra("use_to_danguan_type", tag);
                }
                // fall through
            case 12:
                intent.setClass(context, BetMatchActivity.class);
                break;
            case 14:
            case 15:
                intent.setClass(context, BetMatchTwoActivity.class);
                break;
            case 39:
                intent.setClass(context, DcsfBetActivity2X1.class);
                intent.putExtra("from", "GCHallActivity");
                break;
            case 8:
            case 9:
                intent.setClass(context, SscBettingActivity.class);
                break;
            case 29:
                intent.setClass(context, DcsfBetActivity.class);
                intent.putExtra("from", "GCHallActivity");
                break;
            case 24:
                intent.setClass(context, ShiJieBeiBetWebView.class);
                break;
            case 38:
                boolean isHasLogin = ((LotteryApplication) context.getApplicationContext())
                        .getHasLogin();
                if (isHasLogin) {
                    intent = new Intent(context,
                            CustomizationProfesserActivity.class);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("fromTag", "mine_item_click");
                }
                break;
            default:
                CaipiaoDao caipiaoDao = CaipiaoDao.getInstance();
                LotteryInfo itemInfo = caipiaoDao.getBettingNum(caipiaoDao.queryCursorByType(context,type));
                if (itemInfo != null) {
                    intent.setClass(context, BetOkActivity.class);
                    int play_type = itemInfo.getPlayWayType();
                    if (play_type == 25 || play_type == 26) {
                        play_type = 18;
                    }
                    // Same folding as jumpToGouCaiSKY, written as a conditional: 27 or 28 is sent
                    // as 21, after 25 and 26 have already become 18.
                    intent.putExtra("playway_type", play_type == 27
                            || play_type == 28 ? 21 : play_type);
                    intent.putExtra("to_bet", true);
                } else {
                    if (BetItem.isGaoPinEl11to5(type)) {
                        intent.setClass(context, Eleven5BettingActivity.class);
                    } else if (BetItem.isGaoPinK3(type)) {
                        intent.setClass(context, K3BettingActivity.class);
                    } else {
                        intent.setClass(context, BettingActivity.class);
                    }
                }
                intent.putExtra("periodId", "");
                break;
        }
        context.startActivity(intent);
    }
    /**
     * Only stores the flag; the badge changes when the HuoDong row is next built in getView.
     */
    public void setShuoShuoNew(boolean isNew) {
        this.isNew = isNew;
    }
}
