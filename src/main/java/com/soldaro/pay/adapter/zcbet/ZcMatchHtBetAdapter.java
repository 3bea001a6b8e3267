/*
 * Binds a two-level expandable list of football matches: groups come from groupMap, and each
 * group's matches come from the contentMap list stored under the same position. Each match row has
 * five toggle buttons, one per play type in JCZQ_HT, plus a collapsible info panel and a button
 * that opens BafangyuceActivity. Tapping a toggle never flips it directly. The listener enforces
 * the 15-match limit, checks whether that play is open, then hands the button to
 * DhtBetDialogManager or shows a not-on-sale dialog. Match details load lazily through
 * CaipiaoService and are cached on the JinCaiInfo, so recycled rows can refill from that cache.
 */
package com.soldaro.pay.adapter.zcbet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.serializable.BaseMatchInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BafangyuceActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

import java.util.HashMap;
import java.util.List;

public class ZcMatchHtBetAdapter extends BetMatchBaseAdapter {

    private static final String TAG = "ZcMatchHtBetAdapter";
    private ExpandableListView mListView;
    private LayoutInflater mInflater;

    private Context mContext;
    /**
     * Last expand-indicator ImageView bound for each group position, overwritten on every
     * getGroupView call.
     */
    private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<>();
    /**
     * Expansion state per group position as of its last bind: 0 means collapsed, 1 means expanded.
     */
    private HashMap<Integer, Integer> groupStatusMap = new HashMap<>();
    private HashMap<Integer, String> groupMap;
    private HashMap<Integer, List<JinCaiInfo>> contentMap;
    private TextView totalPrizeTv;
    CaipiaoService caiPiaoService;
    //过关方式
    private int playWayType;
    private int lotteryType;

    /**
     * Play-type codes; initAdapter writes them into the toggle buttons as view ids, and the
     * checked listener reads them back through getId().
     */
    private final int JCZQ_HT_SPF = 53;
    private final int JCZQ_HT_FSPF = 52;
    private final int JCZQ_HT_ZJQ = 54;
    private final int JCZQ_HT_CBF = 55;
    private final int JCZQ_HT_BQC = 56;

    /**
     * Order matters: entry i is paired with togBtn_dht[i], strOff[i] and strOn[i] in initAdapter.
     */
    private final int[] JCZQ_HT = new int[]{JCZQ_HT_SPF, JCZQ_HT_FSPF, JCZQ_HT_ZJQ, JCZQ_HT_CBF, JCZQ_HT_BQC};

    /**
     * Created in the constructor with this adapter, and shown for a toggle whose play type is
     * open.
     */
    private DhtBetDialogManager betDialogManager;
    /**
     * Shared by every toggle in every row; it identifies the match through the button's tag and
     * the play type through the button's id.
     */
    public CompoundButton.OnCheckedChangeListener betItemBtnCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Locks on the listener object itself, so two callbacks can't interleave the revert
            // and the checks below.
            synchronized (betItemBtnCheckedListener) {
                // Reverts the toggle with the listener detached so the revert doesn't call back
                // in, which means a tap alone never changes the checked state; initAdapter sets it
                // from the stored selections on the next bind.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(this);
                // The limit applies only when the tap would check a button on a match with no
                // selection yet. With 15 matches already selected, a new match is refused, but any
                // of the 15 can still be edited. getMatchSize also refreshes the count text as a
                // side effect.
                if (isChecked && !((JinCaiInfo) buttonView.getTag()).isHasSelected()
                        && ZcMatchHtBetAdapter.this.getMatchSize() >= 15) {//最多选择15场
                    Toast toast = Toast.makeText(mContext, "选择的比赛不能超过15场", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    JinCaiInfo temp = (JinCaiInfo)buttonView.getTag();
                    // The button id is the play type; getDHTButtonViewIndex turns it into the
                    // position that CPBTools.isOpen reads from the match's open flag, along with
                    // whether the current play way is single-match.
                    boolean open = CPBTools.isOpen(temp.getOpenFlag(),getDHTButtonViewIndex(buttonView.getId()), BetItem.isDanGuanType(ZcMatchHtBetAdapter.this.playWayType));
                    if(open){
                        betDialogManager.showDialog((ToggleButton)buttonView);
                    }else{
                        // Gets the play's display name from the name list for play-way type 50, at
                        // the position of this button's play type within that type's id list.
                        showNoOpen(BetItem.getPlayWayNameByType(50)[BetItem.getLocationByPlayType(buttonView.getId(), BetItem.getPlayWayIdByType(50))]);
                    }
                }

            }
        }
    };

    /**
     * Button labels by index, matching JCZQ_HT order; strOn shows the same selected label on every
     * button.
     */
    String strOff[] = new String[] {
            "让球\r\n胜平负", "胜平负", "总进球", "猜比分", "半全场"
    };
    String strOn[] = new String[] {
            "已选", "已选", "已选", "已选", "已选"
    };

    /**
     * Resolves a string resource through the adapter's context.
     */
    public String getStr(int textId){
        return mContext.getString(textId);
    }

    /**
     * The maps are kept by reference, not copied, so later changes to them show up on the next
     * notify or bind. The context's application must be a LotteryApplication for the service
     * lookup below.
     */
    public ZcMatchHtBetAdapter(Context context, ExpandableListView listView,
                               HashMap<Integer, List<JinCaiInfo>> contentMap,
                               HashMap<Integer, String> groupMap, int lotteryType,
                               int playWayType, TextView totalPrizeTv) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mListView = listView;
        this.playWayType = playWayType;
        this.lotteryType = lotteryType;
        this.groupMap = groupMap;
        this.contentMap = contentMap;
        this.totalPrizeTv = totalPrizeTv;
        // Shows a match count of 0 until getMatchSize recomputes it.
        setMatchCountWithColor(mContext, 0, totalPrizeTv, R.string.match_size);

        // Removes the list's built-in group arrow; getGroupView draws its own right/down icon
        // instead.
        this.mListView.setGroupIndicator(null);
        // Service used by row expansion to fetch match details.
        caiPiaoService = ((LotteryApplication) mContext.getApplicationContext())
                .getCaipiaoService();
        betDialogManager = new DhtBetDialogManager(mContext, this);
    }

    /**
     * The group count comes from groupMap, while child data is looked up in contentMap by the same
     * position, so both maps are expected to use matching keys.
     */
    @Override
    public int getGroupCount() {
        return groupMap.size();
    }

    /**
     * A group with no list in contentMap reports zero children, so the list never asks
     * getChildView for it.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (contentMap.get(groupPosition) != null) {
            return contentMap.get(groupPosition).size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the group's match list, not its name string.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return contentMap.get(groupPosition);
    }

    /**
     * Assumes a list exists for the group, which getChildrenCount guarantees for any child
     * position it reported.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contentMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses the row's holder through the view tag when convertView is recycled, then sets date
     * text, corner mark and expand icon on every call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder groupHolder = new GroupViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.award_match_group_item, null);
            groupHolder.matchDateText = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.award_match_group_date);
            groupHolder.isExpandState = (ImageView) convertView
                    .findViewById(com.telsaren.lottery.R.id.award_match_group_state);
            groupHolder.corner_mark = (ImageView) convertView
                    .findViewById(com.telsaren.lottery.R.id.corner_mark);
            convertView.setTag(groupHolder);

        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        groupHolder.matchDateText.setText(getGroupName(
                groupMap.get(groupPosition), groupPosition));
        // A lotteryType of 12 hides the corner mark. Any other value shows one of two marks,
        // picked by JinCaiInfo.isDanGuan for the current lottery and play way.
        if (lotteryType != 12) {
            if (JinCaiInfo.isDanGuan(lotteryType,playWayType)){
                groupHolder.corner_mark.setVisibility(View.VISIBLE);
                groupHolder.corner_mark.setImageResource(R.drawable.danguan_corner_mark);
            } else {
                groupHolder.corner_mark.setVisibility(View.VISIBLE);
                groupHolder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
            }
        } else {
            groupHolder.corner_mark.setVisibility(View.GONE);
        }

        // The expand icon and groupStatusMap are both driven by the isExpanded flag passed in by
        // the list view.
        if (!isExpanded) {
            groupHolder.isExpandState.setImageResource(R.drawable.icon_right);
            groupStatusMap.put(groupPosition, 0);
        } else {
            groupHolder.isExpandState.setImageResource(R.drawable.icon_down);
            groupStatusMap.put(groupPosition, 1);
        }
        // Keeps the latest indicator view for this position; a recycled view can end up recorded
        // under more than one position.
        mGroupIndicators.put(groupPosition, groupHolder.isExpandState);
        return convertView;
    }

    /**
     * Binds one match row: stat texts, info panel state, team, time and league text, the five
     * toggles, and two click handlers. All of them are rebound on every call because row views are
     * recycled across matches.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childHolder = new ChildViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.bet_item_sports_dht, null);

            childHolder.timeLayout = (LinearLayout) convertView
                    .findViewById(com.telsaren.lottery.R.id.match_name_time_layout);
            childHolder.infoLayout = (LinearLayout) convertView
                    .findViewById(com.telsaren.lottery.R.id.stub_info_panel);
            childHolder.ll_goto_livescore = (FrameLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_goto_livescore);
            childHolder.hostTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.home_team_name);
            childHolder.guestTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.road_team_name);
            childHolder.nameTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.league_name);
            childHolder.timeTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.match_time);
            childHolder.marchNoTv = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.match_no);
            childHolder.mTv[0] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_rank);
            childHolder.mTv[1] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit_rank);

            childHolder.mTv[2] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history3);
            childHolder.mTv[3] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history1);
            childHolder.mTv[4] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history0);
            childHolder.mTv[5] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds3);
            childHolder.mTv[6] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds1);
            childHolder.mTv[7] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds0);
            childHolder.mTv[8] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_ab);
            childHolder.mTv[9] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_bet);
            childHolder.mTv[10] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_be);

            childHolder.togBtn_dht[0] = (ToggleButton) convertView
                    .findViewById(com.telsaren.lottery.R.id.ht_rqSpf);
            childHolder.togBtn_dht[1] = (ToggleButton) convertView
                    .findViewById(com.telsaren.lottery.R.id.ht_frqSpf);
            childHolder.togBtn_dht[2] = (ToggleButton) convertView
                    .findViewById(com.telsaren.lottery.R.id.ht_bf);
            childHolder.togBtn_dht[3] = (ToggleButton) convertView
                    .findViewById(com.telsaren.lottery.R.id.ht_bqc);
            childHolder.togBtn_dht[4] = (ToggleButton) convertView
                    .findViewById(com.telsaren.lottery.R.id.ht_zjq);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        final JinCaiInfo info = contentMap.get(groupPosition).get(childPosition);
        // All fields are filled from cached info, or emptied while there is none.
        if (info.getBaseMatchInfo() != null) {
            BaseMatchInfo bmi = info.getBaseMatchInfo();
            childHolder.mTv[0].setText(bmi.hpm);
            childHolder.mTv[1].setText(bmi.apm);
            childHolder.mTv[2].setText(bmi.win + "胜");
            childHolder.mTv[3].setText(bmi.draw + "平");
            childHolder.mTv[4].setText(bmi.lose + "负");
            childHolder.mTv[5].setText(bmi.s);
            childHolder.mTv[6].setText(bmi.c);
            childHolder.mTv[7].setText(bmi.m);
            childHolder.mTv[8].setText(bmi.yapanAb);
            childHolder.mTv[9].setText(bmi.yapanBet);
            childHolder.mTv[10].setText(bmi.yapanBe);
        } else {
            for (TextView tv : childHolder.mTv)
                tv.setText("");
        }

        // Panel visibility follows the per-match flag rather than the recycled view, so an
        // expanded match stays expanded after scrolling.
        if (info.isExpend()) {
            childHolder.infoLayout.setVisibility(View.VISIBLE);
        } else {
            childHolder.infoLayout.setVisibility(View.GONE);
        }
        childHolder.hostTv.setText(info.getHostName());
        childHolder.guestTv.setText(info.getGuestName());
        childHolder.timeTv.setText(info.getShortTime());
        String gameName  =  info.getGameName();
        // Caps the league name at 4 characters; a 6-character name shows only its first 4.
        if(gameName != null &&gameName .length()>4){
        	gameName  = gameName.substring(0, 4);
        }
        childHolder.nameTv.setText(gameName);
        childHolder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));
        childHolder.marchNoTv.setText(Constants.get3bitNumber(info
                .getLineId()));

        // Sets toggle labels, ids and checked state for this match, then refreshes the match
        // count.
        initAdapter(childHolder, childHolder.togBtn_dht, info,
                JCZQ_HT);
        // The tag marks which match this row currently shows; MyTransactionListener compares
        // against it before writing results.
        childHolder.ll_goto_livescore.setTag(info);
        childHolder.ll_goto_livescore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JinCaiInfo jinCaiInfo = (JinCaiInfo) v.getTag();
                // Refuses to navigate until match details, including mid, have been fetched by
                // expanding the row.
                if (jinCaiInfo.getBaseMatchInfo() == null || jinCaiInfo.getBaseMatchInfo().mid == null) {
                    Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(mContext, BafangyuceActivity.class);
                // The activity gets one String array: mid, then the home team name, then the away
                // team name.
                intent.putExtra("mid", new String[] {
                        jinCaiInfo.getBaseMatchInfo().mid, jinCaiInfo.getHostName(), jinCaiInfo.getGuestName()
                });
                mContext.startActivity(intent);
            }
        });

        final ChildViewHolder clickHolder = childHolder;
        // Toggles the info panel and stores the state on the match so rebinding restores it. A
        // request is sent on expand only when nothing is cached yet.
        childHolder.timeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickHolder.infoLayout.getVisibility() == View.VISIBLE) {
                    clickHolder.infoLayout.setVisibility(View.GONE);
                    info.setExpend(false);
                } else {
                    clickHolder.infoLayout.setVisibility(View.VISIBLE);
                    info.setExpend(true);
                    if (info.getBaseMatchInfo() == null) {
                        String matchKey = info.getMatchKey();
                        // Splits the match key on '-': the first part is sent as pan. When there
                        // is a second part, key is the first part minus its first 2 characters,
                        // followed by the second part; for "ab12-34" that gives pan "ab12" and key
                        // "1234". Without a '-', key equals pan.
                        String[] arr = matchKey.split("-");
                        String pan = arr[0];
                        String key = arr.length > 1 ? arr[0].substring(2) + arr[1] : arr[0];
                        caiPiaoService.doGetBaseMatchInfo(new MyTransactionListener(clickHolder, info),
                                6, pan, key);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Rows never take list selection; taps are handled by the toggles and layouts inside them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class GroupViewHolder {
        TextView matchDateText;
        ImageView isExpandState;
        public ImageView corner_mark;
    }

    @Override
    public SpannableStringBuilder getGroupName(String name, int groupPosition) {

        return super.getGroupName2(name, groupPosition, mContext);
    }

    /**
     * Caches a match row's views, stored as the row's tag.
     */
    private class ChildViewHolder {
        TextView marchNoTv;
        TextView hostTv;
        TextView guestTv;
        TextView nameTv;
        TextView timeTv;
        LinearLayout timeLayout;
        LinearLayout infoLayout;
        FrameLayout ll_goto_livescore;
        /**
         * Five toggles in the same index order as strOff, strOn and JCZQ_HT.
         */
        ToggleButton[] togBtn_dht = new ToggleButton[5];
        /**
         * Indexes 0-1 hold the two rank texts, 2-4 the history win/draw/lose counts, 5-7 the three
         * odds, and 8-10 the three yapan fields. The same order is used in getChildView and
         * MyTransactionListener.
         */
        TextView[] mTv = new TextView[11];
    }

    /**
     * Warning dialog saying the named play isn't on sale; its button listener has no action of its
     * own.
     */
    private void showNoOpen(String playName){
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        DialogUtil.createDialog(mContext, mContext.getString(R.string.warm_warning),
                playName+ "玩法官方暂未开售", mContext.getString(R.string.know), onClickListener);

    }

    /**
     * For each button i, sets the match as the tag, the labels from index i, and the id
     * JCZQ_HT[i]. The button is checked when the match already has selections for that play type.
     */
    private void initAdapter(ChildViewHolder childHolder,
                             final ToggleButton[] togBtn, final JinCaiInfo info, final int[] playTypeArray) {
        boolean flag = false;
        for (int i = 0; i < togBtn.length; i++) {
            togBtn[i].setTag(info);
            togBtn[i].setTextOff(strOff[i]);
            togBtn[i].setTextOn(strOn[i]);

            // The listener is detached while setChecked runs, so binding a row doesn't open the
            // bet dialog; it is reattached afterward.
            togBtn[i].setOnCheckedChangeListener(null);
            int playType = playTypeArray[i];
            if (info.getPlayBetItemInfoByPlayType(playType).getSelBtnBetItemSize() > 0) {
                togBtn[i].setChecked(true);
                flag = true;
            } else {
                togBtn[i].setChecked(false);
            }
            togBtn[i].setOnCheckedChangeListener(betItemBtnCheckedListener);
            // The checked listener later reads this id back as the play type.
            togBtn[i].setId(playType);
        }
        // Bumps the base class's initCount once per bind when any of this match's play types has a
        // selection.
        if (flag) {
            initCount++;
        }
        getMatchSize();
    }

    /**
     * Counts matches with any selection across all groups and writes that number into totalPrizeTv
     * before returning it.
     */
    @Override
    public int getMatchSize() {
        int count = 0;
        // Reads keys 0 to size-1, so contentMap is expected to hold a list under every position in
        // that range.
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> infoList = contentMap.get(i);
            for (int j = 0; j < infoList.size(); j++) {
                JinCaiInfo info = infoList.get(j);
                if (info.isHasSelected()) {
                    count++;
                }
            }
        }
        setMatchCountWithColor(mContext, (count), totalPrizeTv, R.string.match_size);
        return count;
    }

    /**
     * jczq获得所在按钮的视图下标
     *
     * @param playType 玩法类型
     * @return 按钮下标
     */
    private int getDHTButtonViewIndex(int playType) {
        int index = 0;
        // The result is the position in the match's open flag that CPBTools.isOpen checks. For
        // example, id 52 gives 5 and 56 gives 3; an unmatched id falls back to 0.
        switch (playType) {
            case JCZQ_HT_SPF:
                index = 0;
                break;
            case JCZQ_HT_FSPF:
                index = 5;
                break;
            case JCZQ_HT_BQC:
                index = 3;
                break;
            case JCZQ_HT_CBF:
                index = 2;
                break;
            case JCZQ_HT_ZJQ:
                index = 1;
                break;
        }
        return index;
    }


    /**
     * Receives the match details requested when a row expands, for the holder and match that were
     * bound at request time.
     */
    private class MyTransactionListener extends TransactionHandler {
        ChildViewHolder holder;
        JinCaiInfo jinCaiInfo;

        public MyTransactionListener(ChildViewHolder holder, JinCaiInfo jinCaiInfo) {
            this.holder = holder;
            this.jinCaiInfo = jinCaiInfo;
        }

        @Override
        public void handleError(int type, int action, int errorCode, Object arg) {

        }

        @Override
        public void handleMessage(int type, int action, int code, Object arg) {
            // Caches the parsed details on the match first, so a later bind fills the row even if
            // the holder has moved on.
            BaseMatchInfo matchInfo = BaseMatchInfo.getBaseMatchInfo(arg.toString());
            jinCaiInfo.setBaseMatchInfo(matchInfo);
            // The holder may have been recycled for another match since the request; the tag
            // identity check skips the view update in that case.
            if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
                return;
            }
            holder.mTv[0].setText(matchInfo.hpm);
            holder.mTv[1].setText(matchInfo.apm);
            holder.mTv[2].setText(matchInfo.win + "胜");
            holder.mTv[3].setText(matchInfo.draw + "平");
            holder.mTv[4].setText(matchInfo.lose + "负");
            holder.mTv[5].setText(matchInfo.s);
            holder.mTv[6].setText(matchInfo.c);
            holder.mTv[7].setText(matchInfo.m);
            holder.mTv[8].setText(matchInfo.yapanAb);
            holder.mTv[9].setText(matchInfo.yapanBet);
            holder.mTv[10].setText(matchInfo.yapanBe);
        }
    }
}
