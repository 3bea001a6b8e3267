/*
 * Binds an expandable list of matches grouped by date: each group header shows its date and an
 * expand arrow, and each child row shows one match with five play-way toggle buttons and a
 * collapsible statistics panel. A tap on a play-way button does not flip it; the shared listener
 * restores its state, enforces a 15-match limit, and then opens the bet dialog in betDialogManager
 * or warns that the play way is not on sale. Tapping the time area toggles the panel, which is
 * filled by TransactionListenerJCLQ from a CaipiaoService request and cached as raw text on the
 * JinCaiInfo. Each row bind recounts the matches with selections and rewrites totalPrizeTv.
 */
package com.telsaren.lottery.adapter.jclqbet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangBasketballInfoActivity;
import com.telsaren.lottery.adapter.zcbet.BetMatchBaseAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JclqMatchHtBetAdapter extends BetMatchBaseAdapter {

    private static final String TAG = "JclqMatchHtBetAdapter";
    /**
     * Arrow ImageView last bound for each group position, overwritten on every group bind.
     */
    private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
    /**
     * Expansion state of each group as last drawn: 0 collapsed, 1 expanded.
     */
    private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
    private LayoutInflater mInflater;
    private Context mContext;
    private ExpandableListView mListView;
    private HashMap<Integer, String> groupMap;
    /**
     * Keyed by group position; getMatchSize walks keys 0 to size-1, so positions are expected to
     * be contiguous from 0.
     */
    private HashMap<Integer, List<JinCaiInfo>> contentMap;
    private TextView totalPrizeTv;
    /**
     * Play types for the five row buttons in order; initAdapter stores each one as its button's
     * id, and the checked listener reads it back from getId.
     */
    private final int[] JCLQ_HT = { 14, 15, 16, 17, 18 };
    CaipiaoService caiPiaoService;
    /**
     * One dialog manager serves every row; it is given this adapter along with the context.
     */
    private JclqDhtBetDialogManager betDialogManager;

    public JclqMatchHtBetAdapter(Context mContext, ExpandableListView expandListView,
                                 HashMap<Integer, List<JinCaiInfo>> contentMap,
                                 HashMap<Integer, String> groupMap, int mMachIndex,
                                 int mTotalPrize, final TextView totalPrizeTv) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mListView = expandListView;
        this.groupMap = groupMap;
        this.contentMap = contentMap;
        this.totalPrizeTv = totalPrizeTv;
        // Shows a count of 0 until the first row bind recounts the selections.
        setMatchCountWithColor(0);
        // 隐藏默认的分组指示器
        expandListView.setGroupIndicator(null);
        // Assumes the application object is a LotteryApplication.
        caiPiaoService = ((LotteryApplication) mContext.getApplicationContext()).getCaipiaoService();

        betDialogManager = new JclqDhtBetDialogManager(this.mContext, this);
    }

    public String getStr(int id) {
        return mContext.getString(id);
    }

    private class GroupViewHolder {
        ImageView isExpandState;
        public ImageView corner_mark;

        TextView matchDateText;
    }

    private class ChildViewHolder {
        ImageView img_enter;

        TextView hostTv;
        TextView guestTv;
        TextView nameTv;
        TextView timeTv;
        TextView marchNoTv;

        /**
         * Slot order matches JCLQ_HT, so slot i gets play type JCLQ_HT[i].
         */
        ToggleButton[] togBtn_dht = new ToggleButton[5];
        // 数据统计
        LinearLayout infoLayout_jclq;
        LinearLayout timeLayout;

        /**
         * Only slots 0 to 6 are bound; the clearing loop in getChildView skips the null slots.
         */
        TextView mTvJCLQ[] = new TextView[11];
        FrameLayout ll_goto_livescore_jclq;
    }

    @Override
    public int getGroupCount() {
        return groupMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group missing from contentMap counts as having no children.
        if (contentMap.get(groupPosition)!= null) {
            return contentMap.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contentMap.get(groupPosition);
    }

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
        // Ids are plain positions, so they do not follow items when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupViewHolder holder = new GroupViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.award_match_group_item, null);
            holder.matchDateText = (TextView) convertView.findViewById(R.id.award_match_group_date);
            holder.isExpandState = (ImageView) convertView.findViewById(R.id.award_match_group_state);
            holder.corner_mark = (ImageView) convertView.findViewById(R.id.corner_mark);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.corner_mark.setVisibility(View.VISIBLE);
        holder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
        holder.matchDateText
                .setText(getGroupName(groupMap.get(groupPosition), groupPosition));
        // The arrow and groupStatusMap follow the isExpanded value the list passes in, so both are
        // current after every redraw.
        if (!isExpanded) {
            holder.isExpandState.setImageResource(R.drawable.icon_right);
            groupStatusMap.put(groupPosition, 0);
        } else {
            holder.isExpandState.setImageResource(R.drawable.icon_down);
            groupStatusMap.put(groupPosition, 1);
        }
        mGroupIndicators.put(groupPosition, holder.isExpandState);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; taps are handled by the buttons and layouts inside each row.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = new ChildViewHolder();
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.bet_item_sports_dht, null);
            holder.hostTv = (TextView) convertView.findViewById(R.id.home_team_name);
            holder.guestTv = (TextView) convertView
                    .findViewById(R.id.road_team_name);
            holder.nameTv = (TextView) convertView.findViewById(R.id.league_name);
            holder.timeTv = (TextView) convertView.findViewById(R.id.match_time);
            holder.marchNoTv = (TextView) convertView.findViewById(R.id.match_no);
            holder.img_enter = (ImageView) convertView.findViewById(R.id.img_enter);

            holder.togBtn_dht[0] = (ToggleButton) convertView.findViewById(R.id.ht_rqSpf);
            holder.togBtn_dht[1] = (ToggleButton) convertView.findViewById(R.id.ht_frqSpf);
            holder.togBtn_dht[2] = (ToggleButton) convertView.findViewById(R.id.ht_bf);
            holder.togBtn_dht[3] = (ToggleButton) convertView.findViewById(R.id.ht_bqc);
            holder.togBtn_dht[4] = (ToggleButton) convertView.findViewById(R.id.ht_zjq);
            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.match_name_time_layout);
            holder.infoLayout_jclq = (LinearLayout) convertView.findViewById(R.id.stub_info_panel_jclq);
            holder.mTvJCLQ[0] = (TextView) convertView.findViewById(R.id.tv_visit_rank_jclq);
            holder.mTvJCLQ[1] = (TextView) convertView.findViewById(R.id.tv_host_rank_jclq);
            holder.mTvJCLQ[2] = (TextView) convertView.findViewById(R.id.tv_battle); // 交锋战绩
            holder.mTvJCLQ[3] = (TextView) convertView.findViewById(R.id.tv_visit__zhanji); // 近期战绩
            holder.mTvJCLQ[4] = (TextView) convertView.findViewById(R.id.tv_host_zhanji);// 近期战绩
            holder.mTvJCLQ[5] = (TextView) convertView.findViewById(R.id.tv_visit_peilu); // 欧赔统计
            holder.mTvJCLQ[6] = (TextView) convertView.findViewById(R.id.tv_host_peilu);// 欧赔统计

            holder.ll_goto_livescore_jclq = (FrameLayout) convertView.findViewById(R.id.ll_goto_livescore_jclq);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final JinCaiInfo info = contentMap.get(groupPosition).get(childPosition);
        final ChildViewHolder finalHolder = holder;
        // The panel follows this match: its expanded state, and its stored info or none. The tag
        // tells a late response which match the row shows.
        holder.infoLayout_jclq.setVisibility(info.isExpend() ? View.VISIBLE : View.GONE);
        holder.infoLayout_jclq.setTag(info);
        // Rows are recycled, so statistics and the live-score click target left from a previously
        // shown match are cleared before this match's data is applied.
        for (TextView tv : holder.mTvJCLQ) {
            if (tv != null) tv.setText("");
        }
        holder.ll_goto_livescore_jclq.setOnClickListener(null);
        if (!TextUtils.isEmpty(info.getMatchInfoJCLQ())) {
            // A cached response takes the same path as a live one; the panel tag set above matches
            // info, so the panel is filled at once without a request.
            new TransactionListenerJCLQ(holder, info).handleMessage(0, 0, 0, info.getMatchInfoJCLQ());
        }
        // Each tap toggles the statistics panel and records the state in info. The request runs
        // only while getMatchInfoJCLQ is empty. handleMessage stores a parsed response there, so
        // after one, later expands reuse the filled panel instead of fetching again.
        holder.timeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 数据统计
                if (finalHolder.infoLayout_jclq.getVisibility() == View.VISIBLE) {
                    finalHolder.infoLayout_jclq.setVisibility(View.GONE);
                    info.setExpend(false);
                } else {
                    finalHolder.infoLayout_jclq.setVisibility(View.VISIBLE);
                    info.setExpend(true);
                    if (!TextUtils.isEmpty(info.getMatchInfoJCLQ()))
                        return;

                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("matchKey", info.getMatchKey());
                    // The listener is built with this row's holder and info, so when the response
                    // arrives it can check whether the row still shows this match.
                    caiPiaoService.getUrlData(
                            new TransactionListenerJCLQ(finalHolder, info),
                            100, "/info/jclq/jclq.jsp?", param);
                }
            }
        });
        holder.hostTv.setText(info.getGuestName());
        holder.guestTv.setText(info.getHostName());
        holder.timeTv.setText(info.getShortTime());

        String tempName = info.getGameName();

        // Names longer than 4 characters are cut to their first 4; for example, a 6-character name
        // keeps characters 0 to 3, and shorter names stay whole.
        if (!TextUtils.isEmpty(info.getGameName()) && info.getGameName().length() > 4) {
            tempName = info.getGameName().substring(0, 4);
        }
        holder.nameTv.setText(tempName);
        holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));

        // Runs on every bind, so button states, labels and ids are rebuilt from this match's
        // selections.
        initAdapter(holder, holder.togBtn_dht, info, JCLQ_HT);

        return convertView;
    }

    @Override
    public SpannableStringBuilder getGroupName(String date, int index) {
        return getGroupName2(date, index, mContext);
    }

    /**
     * Shows an informational dialog whose button does nothing beyond closing it; the message is
     * the play-way name followed by a fixed suffix.
     */
    private void showNoOpen(String name) {
        DialogInterface.OnClickListener cl = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        DialogUtil.createDialog(mContext, mContext.getString(R.string.warm_warning),
                name + "玩法官方暂未开售", mContext.getString(R.string.know), cl);
    }

    /**
     * strOff holds the unchecked label for each button index; strOn gives every checked button the
     * same label.
     */
    String[] strOff = new String[]{"胜负", "让分胜负", "胜分差", "大小分", "展开全部"};
    String[] strOn = new String[]{"已选", "已选", "已选", "已选", "已选"};

    /**
     * For each button it tags the match and sets the labels, then detaches the listener so that
     * setChecked while binding does not open a dialog. A button is checked when its play type has
     * at least one selected bet item, except the last index (type 18 with JCLQ_HT), which is
     * always shown unchecked. After reattaching the listener it sets the play type as the view id,
     * for example 16 for index 2.
     */
    private void initAdapter(ChildViewHolder holder, ToggleButton[] toggleBts, JinCaiInfo groupInfo, int[] types) {
        boolean ischeck = false;
        for (int i = 0; i < toggleBts.length; i++) {
            toggleBts[i].setTag(groupInfo);
            toggleBts[i].setTextOff(strOff[i]);
            toggleBts[i].setTextOn(strOn[i]);
            toggleBts[i].setOnCheckedChangeListener(null);

            int type = types[i];

            JclqPlayWayBetItemInfo sInfo = groupInfo.getJclqBetItemInfoByPlayType(type);
            if (sInfo != null && sInfo.getSelBtnBetItemSize() > 0 && i < types.length - 1) {
                toggleBts[i].setChecked(true);
                ischeck = true;
            } else {
                toggleBts[i].setChecked(false);
            }
            toggleBts[i].setOnCheckedChangeListener(betItemBtnCheckedListener);
            toggleBts[i].setId(type);
        }
        // initCount goes up once per bound row that shows any checked button.
        if (ischeck) {
            initCount++;
        }
        // Called for its side effect of refreshing the match count shown in totalPrizeTv.
        getMatchSize();
    }

    public CompoundButton.OnCheckedChangeListener betItemBtnCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton view, boolean isChecked) {
            synchronized (betItemBtnCheckedListener) {
                // Puts the button back in its previous state, so a tap alone never changes it; the
                // checked state is rebuilt from the match's selections by initAdapter when the row
                // is bound again. The listener is detached meanwhile so this reset does not call
                // it again.
                view.setOnCheckedChangeListener(null);
                view.setChecked(!isChecked);
                view.setOnCheckedChangeListener(this);

                // Adding a new match is refused once 15 matches have selections, but a match that
                // already has one can still be changed, and unchecking is never refused.
                if (isChecked && getMatchSize() >= 15
                        && !((JinCaiInfo) view.getTag()).isHasSelectedJCLQ()) {
                    Toast.makeText(mContext, "选择的比赛不能超过15场", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    final JinCaiInfo groupInfo = (JinCaiInfo) view.getTag();
                    // Ids are play types 14 to 18, so the index passed is 0 to 4; for example,
                    // type 16 gives 16 - 13 - 1 = 2.
                    if (CPBTools.isBasketBallOpen(groupInfo.getOpenFlag(), view.getId() - 13 - 1)) {
                        betDialogManager.showDialog((ToggleButton) view, groupInfo);
                    } else {
                        // The warning names the play way by finding this button's play type among
                        // the play-way ids for type 13.
                        showNoOpen(BetItem.getPlayWayNameByType(13)[BetItem.getLocationByPlayType(view.getId(), BetItem.getPlayWayIdByType(13))]);
                    }
                }
            }
        }
    };

    // 统计已选玩法的比赛场数
    @Override
    public int getMatchSize() {
        // Counts matches, not buttons: a match with several selected play ways adds 1. Every key
        // from 0 to contentMap.size()-1 must map to a list.
        int size = 0;
        for (int i = 0; i < contentMap.size(); i++) {
            List<JinCaiInfo> groupInfos = contentMap.get(i);
            for (int j = 0; j < groupInfos.size(); j++) {
                JinCaiInfo groupInfo = groupInfos.get(j);
                if (groupInfo.isHasSelectedJCLQ())
                    size++;
            }
        }

        // Every count also rewrites totalPrizeTv, so callers that only need the number still
        // update the label.
        setMatchCountWithColor(size);
        return size;
    }

    private void setMatchCountWithColor(int size) {
        // The spans assume the formatted text has exactly 18 characters before the count and 4
        // after it; a count of 12 then colours, bolds and resizes two characters.
        String result = String.format(mContext.getString(R.string.match_size),size);
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        builder.setSpan(new ForegroundColorSpan(0xFFFF8000), 18, result.length()-4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 18, result.length()-4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 12)), 18, result.length()-4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        totalPrizeTv.setText(builder);
    }

    /**
     * Handles the statistics response for one row and one match; it is also called directly with
     * cached text from getChildView.
     */
    public class TransactionListenerJCLQ extends TransactionHandler {
        ChildViewHolder holder;
        JinCaiInfo jinCaiInfo;

        public TransactionListenerJCLQ(ChildViewHolder holder, JinCaiInfo jinCaiInfo) {
            super();
            this.holder = holder;
            this.jinCaiInfo = jinCaiInfo;
        }

        @Override
        public void handleMessage(int rs, int type, int requestID, Object result) {
            try {
                // The raw response is cached only once it has been parsed, so a response that fails
                // to parse is requested again on the next expand. A row that shows another match by
                // now is left alone, and the response is kept for this match's next bind.
                if (holder.infoLayout_jclq.getTag() != jinCaiInfo) {
                    jinCaiInfo.setMatchInfoJCLQ(result.toString());
                    return;
                }
                JSONObject jsonObject = new JSONObject(result.toString());
                // rank must hold two parts split by "|", the first for slot 0 and the second for
                // slot 1; with fewer parts the index error is caught below and the cache is
                // cleared.
                String[] rankArr = jsonObject.get("rank").toString().split("\\|");
                holder.mTvJCLQ[0].setText(rankArr[0]);
                holder.mTvJCLQ[1].setText(rankArr[1]);
                holder.mTvJCLQ[2].setText(jsonObject.get("history").toString());
                String recent = jsonObject.get("recent").toString();
                String[] recentArr = recent.split("\\|");
                holder.mTvJCLQ[3].setText(recentArr[0]);
                holder.mTvJCLQ[4].setText(recentArr[1]);

                String euro = jsonObject.get("euro").toString();
                String[] euroArr = euro.split("\\|");
                // Odds are written only when both parts are present; otherwise those slots stay
                // empty from the clearing done at bind time.
                if (euroArr.length > 1) {
                    holder.mTvJCLQ[5].setText(euroArr[0]);
                    holder.mTvJCLQ[6].setText(euroArr[1]);
                }
                // JSONObject.get throws when a key is missing, so a response without mid, rank,
                // history, recent or euro ends in the catch block.
                final String mid = jsonObject.get("mid").toString();

                final String expect = jinCaiInfo.getPeriodNumber();
                final String xid = jinCaiInfo.getLineId() + "";
                final String matchKey = jinCaiInfo.getMatchKey() + "";
                holder.ll_goto_livescore_jclq.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty mid shows a toast instead of opening the detail screen.
                        if (TextUtils.isEmpty(mid)) {
                            Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(mContext, BaFangBasketballInfoActivity.class);
                        intent.putExtra("mid", mid);
                        intent.putExtra("xid", xid);
                        intent.putExtra("expect", expect);
                        // lottid is always sent as "1" and the default tab as the analysis tab.
                        intent.putExtra("lottid", "1");
                        intent.putExtra("matchKey", matchKey);
                        intent.putExtra("default_select_tab", "分析");
                        mContext.startActivity(intent);
                    }
                });
                // Reached only after every field above has been rendered, so the cache holds only
                // text that parsed fully.
                jinCaiInfo.setMatchInfoJCLQ(result.toString());
            } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                // Clearing the cache makes the next expand send a new request, and getChildView
                // stops trying to render the bad text.
                jinCaiInfo.setMatchInfoJCLQ("");
                e.printStackTrace();
            }

        }

        @Override
        public void handleError(int requestID, int type, int errorCode, Object message) {

        }

    }
}
