/*
 * Binds a list of live match-score rows into a RecyclerView, with an optional header view at
 * position 0 that shifts every data index down by one. New lists arrive through setNewData or
 * setNewLocalData, which compare the incoming list with the current one by match key before
 * replacing it. For a live match whose score changed, they store a packed highlight tag in the
 * tags map, and setNewData may also fire the listener's voice and goal-toast callbacks. countDown
 * ages those tags, and binding reads them to tint the team names and score until a tag's count
 * reaches zero. Display and tip switches stay false or 0 until setToastType loads them from
 * SharedPreferences.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.score.weight.LiveScoreTextView;
import com.valsalix.sports.score.weight.ViewToast;
import com.valsalix.sports.util.LogUtil;
import com.valsalix.sports.util.PicassoUtils;
import com.valsalix.sports.util.TextHelper;
import com.valsalix.sports.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewEditionScoreAdapter extends RecyclerView.Adapter<NewEditionScoreAdapter.ViewHolder> {

    /**
     * Current rows in display order, public and returned by getmLiveList; both refresh methods
     * clear it and refill it in place, so the same list instance is kept for the adapter's life.
     */
    public List<JkLiveScore> mLiveList = new ArrayList<>();
    /**
     * Receives follow, detail, delete, voice and goal-toast events; setNewData calls it without a
     * null check inside its try block.
     */
    private onClickListerner listerner;
    private boolean mSecondsTag = false;
    /**
     * Only created when isShaishi is false, so showDiffItem would fail on a null toast in the
     * other mode.
     */
    private ViewToast mViewToast;
    /**
     * Match key to packed highlight tag: bits from 8 up say which side scored (0xf0 host, 0x0f
     * guest, 0xff both), the low 8 bits are the remaining countdown ticks.
     */
    private Map<String, Integer> tags = new HashMap<>();
    /**
     * Text colours by index: 0 for live times and finished scores, 1 for not-started text and
     * finished state text, 2 for handicap labels, 3 for the goal highlight, 4 for the live score.
     */
    private String[] colors = {"#E60012", "#959595", "#898989", "#FF5908", "#278DFF"};
    private Context context;
    private boolean isGoalVoiceTip;
    private int goalVoiceTipType;
    private boolean isGoalToastTip;
    private int goalToastTipType;
    /**
     * Rows collected by checkItem during one setNewData pass and handed to showGoalToast; cleared
     * at the start of every pass.
     */
    private List<JkLiveScore> toastList = new ArrayList<>();
    private boolean isShowHalfBallFlag;
    private boolean isShowCornerRY;
    private boolean isShowHandicap;
    private boolean isShaishi;
    /**
     * Tab chosen by the last refresh; normalTypeView uses 1, 2 or 3 to pick which line id prefixes
     * the league name, and any other value adds no id.
     */
    private int TABINDEX;
    private boolean checkDelectImage;
    private View VIEW_HEADER;
    /**
     * View-type constants; getItemViewType only ever returns one of these two.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;

    /**
     * With isShaishi true no ViewToast is created and every row gets a fixed background colour in
     * normalTypeView.
     */
    public NewEditionScoreAdapter(Context context, boolean isShaishi) {
        this.context = context;
        this.isShaishi = isShaishi;
        if (!isShaishi) {
            mViewToast = new ViewToast(context);
        }
    }

    /**
     * Switches every row's star icon between delete mode and follow mode and redraws the whole
     * list.
     */
    public void showCheckDelectImage(boolean check) {
        checkDelectImage = check;
        notifyDataSetChanged();
    }

    /**
     * Booleans default to true and tip types to 0 when a key is absent; the half-score switch is
     * read from the key isPushMyFollowed. For both tip types, 0 means every match, 1 means
     * followed matches only, and any other value gives no tip.
     */
    public void setToastType(SharedPreferences sharedPreferences) {
        isGoalVoiceTip = sharedPreferences.getBoolean("isGoalVoiceTip", true);
        goalVoiceTipType = sharedPreferences.getInt("goalVoiceTipType", 0);
        isGoalToastTip = sharedPreferences.getBoolean("isGoalToastTip", true);
        goalToastTipType = sharedPreferences.getInt("goalToastTipType", 0);
        isShowHalfBallFlag = sharedPreferences.getBoolean("isPushMyFollowed", true);
        isShowCornerRY = sharedPreferences.getBoolean("isShowCornerRY", true);
        isShowHandicap = sharedPreferences.getBoolean("isShowHandicap", true);

    }

    /**
     * Turns off goal voice and toast until setToastType is called again; colour tags are still
     * recorded by getDiff.
     */
    public void setStopVoiceAndToast() {
        isGoalToastTip = false;
        isGoalVoiceTip = false;
    }

    /**
     * 当数据为进球比分刷新时
     *
     * @param list      最新列表
     */
    public void setNewLocalData(List<JkLiveScore> list, int tabindext) {
        // Colours must be computed against the old mLiveList before it is cleared below, otherwise
        // every comparison would see identical scores. Unlike setNewData, no voice or toast is
        // produced and a non-numeric score is not caught here.
        TABINDEX = tabindext;
        showScoreColorChange(mLiveList, list);
        mLiveList.clear();
        mLiveList.addAll(list);
        notifyDataSetChanged();

    }

    public List<JkLiveScore> getmLiveList() {
        return mLiveList;
    }

    /**
     * 本地进球比分变色
     */
    private void showScoreColorChange(List<JkLiveScore> oldList, List<JkLiveScore> newList) {
        // For each old row, the first new row with the same key in live state 1 is checked, then
        // the inner loop stops; rows absent from the new list, or not live in it, get no tag.
        for (int i = 0; i < oldList.size(); i++) {
            JkLiveScore oldBean = oldList.get(i);

            for (int j = 0; j < newList.size(); j++) {
                JkLiveScore newBean = newList.get(j);
                if (newBean.getMatchState() == 1 && oldBean.getMatchKey().equals(newBean.getMatchKey())) {
                    // Compares the host and guest score strings joined together, e.g. "1"+"0" =
                    // "10" against "1"+"1" = "11", so a change on either side counts.
                    if (!(oldBean.getHostScoreFull() + oldBean.getGuestScoreFull()).equals(newBean.getHostScoreFull() + newBean.getGuestScoreFull())) {
                        showScoreColor(newBean, oldBean);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 当数据为自动刷新时
     *
     * @param list      最新列表
     * @param tabindext tab 栏目
     */
    public void setNewData(List<JkLiveScore> list, int tabindext) {
        // toastList is cleared before getDiff because checkItem only appends to it.
        TABINDEX = tabindext;
        toastList.clear();
        // Any exception here, including a null listener or a non-numeric score in showScoreColor,
        // is only logged; the list is still replaced and redrawn below.
        try {
            // Must run while mLiveList still holds the previous rows; the replacement happens
            // after the try block.
            List<JkLiveScore> voiceList = getDiff(mLiveList, list);
            if (voiceList.size() > 0) {
                // One playVoice call per refresh, however many matches scored.
                listerner.playVoice();
            }
            if (toastList.size() > 0) {
                listerner.showGoalToast(toastList);
            }
        } catch (Exception e) {
            LogUtil.e("InstantScoreActivity", e.getMessage());
        }
        mLiveList.clear();
        mLiveList.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * 比较两个集合得到差集
     */
    private List<JkLiveScore> getDiff(List<JkLiveScore> oldList, List<JkLiveScore> newList) {
        // Walks old rows against new rows as showScoreColorChange does, but also gathers voice
        // rows and, through checkItem, toast rows for matches whose score changed.
        List<JkLiveScore> voiceList = new ArrayList<>();
        for (int i = 0; i < oldList.size(); i++) {
            JkLiveScore oldBean = oldList.get(i);

            for (int j = 0; j < newList.size(); j++) {
                JkLiveScore newBean = newList.get(j);
                if (newBean.getMatchState() == 1 && oldBean.getMatchKey().equals(newBean.getMatchKey())) {
                    if (!(oldBean.getHostScoreFull() + oldBean.getGuestScoreFull()).equals(newBean.getHostScoreFull() + newBean.getGuestScoreFull())) {
                        if (isGoalVoiceTip) {
                            switch (goalVoiceTipType) {
                                case 0:
                                    voiceList.add(newBean);
                                    break;
                                case 1:
                                    if (newBean.isFollow()) {
                                        voiceList.add(newBean);
                                    }
                                    break;
                            }
                        }
                        // The colour tag is stored even when both tips are off, so highlighting
                        // does not depend on the tip settings.
                        int otherTag = showScoreColor(newBean, oldBean);
                        if (isGoalToastTip) {
                            switch (goalToastTipType) {
                                case 0:
                                    checkItem(newBean, oldBean, otherTag);
                                    break;
                                case 1:
                                    if (newBean.isFollow()) {
                                        checkItem(newBean, oldBean, otherTag);
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return voiceList;

    }

    /**
     * Scores are parsed with Integer.valueOf, so a non-numeric score throws NumberFormatException
     * to the caller. Example: host 1 to 2, guest unchanged gives 61458 (0xF012), whose bits from 8
     * up are 0xf0 and whose low byte is 18 ticks.
     */
    private int showScoreColor(JkLiveScore newBean, JkLiveScore oldBean) {
        int subHost = Integer.valueOf(newBean.getHostScoreFull()) - Integer.valueOf(oldBean.getHostScoreFull());
        int subGuest = Integer.valueOf(newBean.getGuestScoreFull()) - Integer.valueOf(oldBean.getGuestScoreFull());
        // high byte: which side changed color; low byte: remaining countdown ticks
        int otherTag = subHost > 0 ? 61458 : 18;
        // A guest rise ORs in 0xF00. Guest only: 18 | 0xF00 = 0xF12, read back as 0x0f. Host and
        // guest: 0xF012 | 0xF00 = 0xFF12, read back as 0xff.
        otherTag = subGuest > 0 ? otherTag | (3840) : otherTag;
        // For both sides, step 202 has already produced 0xFF12, so this OR leaves the value
        // unchanged.
        if (subHost > 0 && subGuest > 0) {
            otherTag = (255 << 8) | otherTag;
        }
        // If neither side rose (for instance, a score went down), the tag is plain 18: bits 8 and
        // up are 0, which matches no colour case during binding.
        setColorTag(newBean.getMatchKey(), otherTag);
        return otherTag;
    }

    /**
     * Takes the minute before the first apostrophe of each state text; text that does not parse
     * counts as 0. The row is queued only if the new minute is at most the old minute plus one,
     * e.g. old "45'" and new "46'" gives 46 <= 46 and it is queued, while a jump to "50'" is not.
     */
    private void checkItem(JkLiveScore newBean, JkLiveScore oldBean, int otherTag) {
        String stateText = newBean.getMatchStateText();
        String stateText1 = oldBean.getMatchStateText();
        String[] strings = stateText.split("\\'");
        String[] strings1 = stateText1.split("\\'");
        int myTime = 0;
        String time = strings[0];
        String time1 = strings1[0];
        try {
            myTime = Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int myTime1 = 0;
        try {
            myTime1 = Integer.parseInt(time1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myTime <= ++myTime1) {
            // The packed tag rides on the row so the goal-toast consumer can tell which side
            // scored.
            newBean.setTag(otherTag);
            toastList.add(newBean);
        }
    }

    /**
     * Overwrites any previous tag for the key, so a second goal restarts the countdown at 18
     * ticks.
     */
    public void setColorTag(String matchKey, int otherTag) {

        tags.put(matchKey, otherTag);
    }


    /**
     * Builds a 56dp full-width goal banner through ViewToast; flag is a packed tag as stored by
     * showScoreColor.
     */
    private void showDiffItem(JkLiveScore itemBean, final int flag) {
        mViewToast.setMargin(0, 1);
        mViewToast.show(new ViewToast.Callback() {
            @Override
            public View getView() {

                View view = LayoutInflater.from(context).inflate(R.layout.layout_goal_in_tip, null);
                view.setLayoutParams(mViewToast.getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewToast.getDP(56)));
                TextView tv_first = view.findViewById(R.id.tv_first);
                TextView tv_second = view.findViewById(R.id.tv_second);
                TextView tv_third = view.findViewById(R.id.tv_third);
                TextView tv_fifth = view.findViewById(R.id.tv_fifth);
                TextView tv_sixth = view.findViewById(R.id.tv_sixth);
                TextView tv_fourth = view.findViewById(R.id.tv_fourth);
                tv_first.setText(itemBean.getMatchStateText());
                // Only 15 (guest scored) emphasises the guest line; 0xf0, 0xff and 0 all take the
                // default branch, which emphasises the host line.
                switch (flag >>> 8) {
                    default:
                        tv_fourth.setGravity(Gravity.TOP);
                        tv_second.setTextSize(17f);
                        tv_third.setTextSize(14f);
                        tv_second.setAlpha(1.0f);
                        tv_third.setAlpha(0.5f);
                        tv_fifth.setAlpha(1.0f);
                        tv_sixth.setAlpha(0.5f);
                        tv_second.setText(itemBean.getHostName());
                        tv_third.setText(itemBean.getGuestName());
                        tv_fifth.setText(itemBean.getHostScoreFull());
                        tv_sixth.setText(itemBean.getGuestScoreFull());
                        break;
                    case 15:
                        tv_fourth.setGravity(Gravity.BOTTOM);
                        tv_second.setTextSize(14f);
                        tv_third.setTextSize(17f);
                        tv_second.setAlpha(0.5f);
                        tv_third.setAlpha(1f);
                        tv_fifth.setAlpha(0.5f);
                        tv_sixth.setAlpha(1f);
                        tv_second.setText(itemBean.getHostName());
                        tv_third.setText(itemBean.getGuestName());
                        tv_fifth.setText(itemBean.getHostScoreFull());
                        tv_sixth.setText(itemBean.getGuestScoreFull());
                        break;
                }
                return view;
            }
        });
    }

    /**
     * Ages each tag by one tick and keeps its side bits: 0xF012 becomes 0xF011. A tag whose count
     * is already 0 is removed through the iterator, which is the only safe way to delete while
     * iterating a HashMap. The return value is the number of tags still counting after this call,
     * so 0 means nothing remains highlighted. Rows are not redrawn here.
     */
    public int countDown() {
        mSecondsTag = !mSecondsTag;
        int counter = 0;
        Iterator<Map.Entry<String, Integer>> entries = tags.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            int value = entry.getValue();
            // Keeps bits 8 to 15 only, which covers 0xf0, 0x0f and 0xff.
            int colorTag = (255 << 8) & value;

            int time = value & 255;
            if (time > 0) {
                counter++;
                time = time - 1;
                entry.setValue(colorTag | time);
            } else {
                entries.remove();
            }
        }

        return counter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than these two yields a null holder, but getItemViewType produces
        // only these two.
        if (TYPE_NORMAL == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_edition_score, viewGroup, false);
            return new ViewHolder(view);
        } else if (TYPE_HEADER == viewType) {
            // Every header holder wraps the same VIEW_HEADER instance; the ViewHolder
            // constructor's lookups simply find nothing if the header lacks those ids.
            return new ViewHolder(VIEW_HEADER);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (TYPE_NORMAL == getItemViewType(position)) {
            normalTypeView(viewHolder, position);


        } else if (TYPE_HEADER == getItemViewType(position)) {
            headTypeView(viewHolder, position);
        }

    }

    /**
     * 正常样式的item数据显示
     */
    private void normalTypeView(final ViewHolder viewHolder, int position) {
        // One buffer is reused for several texts below, so it is emptied after each use.
        StringBuffer buffer = new StringBuffer();
        if (haveHeaderView()) {
            // Adapter positions count the header, so data index = position - 1 when a header is
            // present.
            position = position - 1;
        }
        final JkLiveScore item = mLiveList.get(position);
        String gameColor = item.getGameColor();
        // Color.parseColor throws IllegalArgumentException for a non-empty value it cannot parse.
        if (!TextUtils.isEmpty(gameColor)) {
            viewHolder.v_rc.setBackgroundColor(Color.parseColor(gameColor));
        }
        switch (TABINDEX) {
            case 1:
                buffer.append(item.getJcLineId());
                break;
            case 2:
                buffer.append(item.getDcLineId());
                break;
            case 3:
                buffer.append(item.getZcLineId());
                break;
        }
        buffer.append(" ");
        buffer.append(item.getGameName());
        viewHolder.tv_nl.setText(buffer.toString());
        buffer.delete(0, buffer.length());
        // The star icon and its click handler are re-set on every bind because holders are
        // recycled between rows.
        if (checkDelectImage) {
            PicassoUtils.loadImage(context, viewHolder.iv_star, R.drawable.red_round_delect);
            viewHolder.iv_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both a missing token and any exception, such as a missing login user,
                        // end in the same login prompt.
                        if (SportsApplication.getInstance().getLoginUser().getUserToken().isEmpty()) {
                            ToastManager.showShortToast(context, "请登录后再试!");
                            return;
                        }
                        if (listerner != null) {
                            // The row is removed and redrawn before the callback, so the size
                            // passed on is the count after removal.
                            mLiveList.remove(item);
                            notifyDataSetChanged();
                            listerner.delectLocalMids(item.getMid(), item.getJoinId(), mLiveList.size());
                        }
                    } catch (Exception e) {
                        ToastManager.showShortToast(context, "请登录后再试!");
                    }

                }
            });
        } else {
            // Follow mode only reports the click; flipping isFollow and redrawing are left to the
            // listener.
            if (item.isFollow()) {
                PicassoUtils.loadImage(context, viewHolder.iv_star, R.drawable.ic_live_yi_guan_zhu);
            } else {
                PicassoUtils.loadImage(context, viewHolder.iv_star, R.drawable.ic_live_wei_guan_zhu);
            }
            viewHolder.iv_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (SportsApplication.getInstance().getLoginUser().getUserToken().isEmpty()) {
                            ToastManager.showShortToast(context, "请登录后再试!");
                            return;
                        }
                        if (listerner != null) {
                            listerner.onClickFollowListener(item);
                        }
                    } catch (Exception e) {
                        ToastManager.showShortToast(context, "请登录后再试!");
                    }

                }
            });
        }
        // Not reset when false, so this background stays on a recycled holder once applied.
        if (isShaishi) {
            viewHolder.cs_parent.setBackgroundResource(R.color.color_f2f2f2);
        }
        String time = item.getTime();
        viewHolder.tv_t.setText(TextUtils.isEmpty(time) ? "" : time);
        viewHolder.cs_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listerner != null) {
                    listerner.onClickNextPageListener(item);
                }
            }
        });
        if (isShowHandicap) {

            buffer.delete(0, buffer.length());
            String t = TextHelper.getSmallerText(TextHelper.getColorText("初 ", colors[2]));
            String d = TextHelper.getSmallerText(TextHelper.getColorText("即 ", colors[2]));
            // Appending a Spanned to a StringBuffer copies only its characters, so the string set
            // below is plain text without the HTML styling.
            buffer.append(Html.fromHtml(t));
            buffer.append(item.getHandicapShow());
            setText(viewHolder.tv_start, buffer.toString());
            buffer.delete(0, buffer.length());
            buffer.append(Html.fromHtml(d));
            buffer.append(item.getHandicapDym());
            setText(viewHolder.tv_end, buffer.toString());
            buffer.delete(0, buffer.length());
        } else {
            setText(viewHolder.tv_end, "");
            setText(viewHolder.tv_start, "");
        }

        setText(viewHolder.tv_home, item.getHostName());
        setText(viewHolder.tv_guest, item.getGuestName());
        Spanned score = null;//比分
        Spanned record = null;
        Spanned time1 = null;
        Spanned time2 = null;
        int visible = View.GONE;//比分 下半场  加时赛 点球大战 的时间标签显示

        // States: 0 not started, 1 live, 2 and 3 shown alike. Any other state leaves score null,
        // and setText ignores null, so the score view keeps whatever a recycled holder showed.
        switch (item.getMatchState()) {
            case 0://未开
                viewHolder.tv_state_center.setExcutorNull();
                score = TextHelper.getSpanned(TextHelper.getColorText(item.getScore(), colors[1]));
                record = TextHelper.getSpanned(TextHelper.getColorText(item.getMatchStateText(), colors[1]));
                setText(viewHolder.tv_state_left, record);
                break;
            case 1:
                buffer.append(item.getHostScoreFull());
                buffer.append("-");
                buffer.append(item.getGuestScoreFull());
                score = TextHelper.getSpanned(TextHelper.getColorText(buffer.toString(), colors[4]));
                buffer.delete(0, buffer.length());
                String text = item.getMatchStateText();
                // A live state text such as "45'+2" splits at the apostrophe into a left and a
                // right part, shown on either side of the centre marker. Text without an
                // apostrophe goes wholly on the left, and the right part stays hidden.
                String[] split = text.split("\\'");
                if (split.length >= 2) {
                    viewHolder.tv_state_center.setMatchStateSecond();
                    visible = View.VISIBLE;
                    time1 = TextHelper.getSpanned(TextHelper.getColorText(split[0], colors[0]));
                    time2 = TextHelper.getSpanned(TextHelper.getColorText(split[1], colors[0]));
                    setText(viewHolder.tv_state_left, time1);
                    setText(viewHolder.tv_state_right, time2);
                } else {
                    viewHolder.tv_state_center.setExcutorNull();
                    time1 = TextHelper.getSpanned(TextHelper.getColorText(item.getMatchStateText(), colors[0]));
                    setText(viewHolder.tv_state_left, time1);
                }
                break;
            case 2://中场
            case 3://完场
                viewHolder.tv_state_center.setExcutorNull();
                score = TextHelper.getSpanned(TextHelper.getColorText(item.getScore(), colors[0]));
                record = TextHelper.getSpanned(TextHelper.getColorText(item.getMatchStateText(), colors[1]));
                setText(viewHolder.tv_state_left, record);
                break;
        }
        // The centre marker and right time are only visible for a live state text with an
        // apostrophe.
        viewHolder.tv_state_center.setVisibility(visible);
        viewHolder.tv_state_right.setVisibility(visible);
        setText(viewHolder.tv_score, score);

        // A not-started match hides the half-time score and all corner and card views; INVISIBLE
        // keeps their space in the layout.
        if (item.getMatchState() == 0) {
            viewHolder.tv_center_score.setVisibility(View.INVISIBLE);
            viewHolder.iv_guest_jiaoqiu.setVisibility(View.INVISIBLE);
            viewHolder.tv_home_jaoqiu_number.setVisibility(View.INVISIBLE);
            viewHolder.tv_home_hongbai.setVisibility(View.INVISIBLE);
            viewHolder.tv_home_huangbai.setVisibility(View.INVISIBLE);
            viewHolder.iv_home_jiaoqiu.setVisibility(View.INVISIBLE);
            viewHolder.tv_guest_jaoqiu_number.setVisibility(View.INVISIBLE);
            viewHolder.tv_guest_hongbai.setVisibility(View.INVISIBLE);
            viewHolder.tv_guest_huangbai.setVisibility(View.INVISIBLE);
        } else {
            // Half-time score is shown as "(h:g)" from the half-score strings.
            if (isShowHalfBallFlag) {
                viewHolder.tv_center_score.setVisibility(View.VISIBLE);
                String hostScoreHalf = item.getHostScoreHalf();
                String guestScoreHalf = item.getGuestScoreHalf();
                buffer.append("(");
                buffer.append(hostScoreHalf);
                buffer.append(":");
                buffer.append(guestScoreHalf);
                buffer.append(")");
                setText(viewHolder.tv_center_score, buffer.toString());
            } else {
                viewHolder.tv_center_score.setVisibility(View.INVISIBLE);
            }
            buffer.delete(0, buffer.length());
            if (isShowCornerRY) {
                viewHolder.iv_home_jiaoqiu.setVisibility(View.VISIBLE);
                viewHolder.iv_guest_jiaoqiu.setVisibility(View.VISIBLE);
                viewHolder.tv_guest_jaoqiu_number.setVisibility(View.VISIBLE);
                viewHolder.tv_guest_hongbai.setVisibility(View.VISIBLE);
                viewHolder.tv_guest_huangbai.setVisibility(View.VISIBLE);
                viewHolder.tv_home_jaoqiu_number.setVisibility(View.VISIBLE);
                viewHolder.tv_home_hongbai.setVisibility(View.VISIBLE);
                viewHolder.tv_home_huangbai.setVisibility(View.VISIBLE);
                String hostConer = item.getHostConer();
                String guestConer = item.getGuestConer();
                if (item.getMatchState() == 0) {
                    if (TextUtils.equals(hostConer, "0")) {
                        hostConer = "-";
                    }
                    if (TextUtils.equals(guestConer, "0")) {
                        guestConer = "-";
                    }
                }
                setTextNumber(viewHolder.tv_home_jaoqiu_number, hostConer);
                // Card counts go through setTextIsShow, which hides them when empty, "-" or zero
                // and throws on any other non-numeric text.
                String hostCardR = item.getHostCardR();
                String hostCardY = item.getHostCardY();
                setTextIsShow(viewHolder.tv_home_hongbai, hostCardR);
                setTextIsShow(viewHolder.tv_home_huangbai, hostCardY);
                setTextNumber(viewHolder.tv_guest_jaoqiu_number, guestConer);
                String guestCardR = item.getGuestCardR();
                String guestCardY = item.getGuestCardY();
                setTextIsShow(viewHolder.tv_guest_hongbai, guestCardR);
                setTextIsShow(viewHolder.tv_guest_huangbai, guestCardY);
            } else {
                viewHolder.iv_guest_jiaoqiu.setVisibility(View.INVISIBLE);
                viewHolder.tv_home_jaoqiu_number.setVisibility(View.INVISIBLE);
                viewHolder.tv_home_hongbai.setVisibility(View.INVISIBLE);
                viewHolder.tv_home_huangbai.setVisibility(View.INVISIBLE);
                viewHolder.iv_home_jiaoqiu.setVisibility(View.INVISIBLE);
                viewHolder.tv_guest_jaoqiu_number.setVisibility(View.INVISIBLE);
                viewHolder.tv_guest_hongbai.setVisibility(View.INVISIBLE);
                viewHolder.tv_guest_huangbai.setVisibility(View.INVISIBLE);
            }

        }
        String vary = item.getVary();

        if (!TextUtils.isEmpty(vary)) {
            // Comma-separated flags line up with the four icons, but only the third flag is
            // applied, to iv_shipin; the others are left as they are.
            String[] split = vary.split("\\,");
            ImageView[] views = new ImageView[]{viewHolder.iv_jingcai, viewHolder.iv_donghua, viewHolder.iv_shipin, viewHolder.iv_dati};
            for (int j = 0; j < split.length; j++) {
                if (j == 2) {
                    setImVis(views[j], split[j]);
                }
            }
        }


        // A row is highlighted only while its tag still has ticks left; once countDown brings the
        // low byte to 0, the else branch restores the default colours. A tag of plain 18 matches
        // no case and sets no colours.
        if (tags.get(item.getMatchKey()) != null) {
            if ((tags.get(item.getMatchKey()) & 255) > 0) {
                int colorTag = tags.get(item.getMatchKey()) >>> 8;
                switch (colorTag) {
                    case 0xff://都变色
                        viewHolder.tv_home.setTextColor(Color.parseColor(colors[3]));
                        viewHolder.tv_guest.setTextColor(Color.parseColor(colors[3]));
                        viewHolder.tv_home.setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                        viewHolder.tv_guest.setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                        break;
                    case 0xf0://主队变色
                        viewHolder.tv_home.setTextColor(Color.parseColor(colors[3]));
                        viewHolder.tv_home.setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                        viewHolder.tv_guest.setTextColor(context.getResources().getColor(R.color.black_313131));
                        viewHolder.tv_guest.setBackgroundResource(0);
                        // For a live match, the score is rebuilt so only the scoring side's number
                        // takes the highlight colour while the rest keeps the live-score colour.
                        if (1 == item.getMatchState()) {
                            score = TextHelper.getSpanned(TextHelper.getColorText(item.getHostScoreFull(), colors[3]) + TextHelper.getColorText("-" + item.getGuestScoreFull(), colors[4]));
                            setText(viewHolder.tv_score, score);
                        }
                        break;
                    case 0x0f:
                        viewHolder.tv_guest.setTextColor(Color.parseColor(colors[3]));
                        viewHolder.tv_guest.setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                        viewHolder.tv_home.setTextColor(context.getResources().getColor(R.color.black_313131));
                        viewHolder.tv_home.setBackgroundResource(0);
                        if (1 == item.getMatchState()) {
                            score = TextHelper.getSpanned(TextHelper.getColorText(item.getHostScoreFull() + "-", colors[4]) + TextHelper.getColorText(item.getGuestScoreFull(), colors[3]));
                            setText(viewHolder.tv_score, score);
                        }
                        break;
                }
            } else {
                viewHolder.tv_home.setTextColor(context.getResources().getColor(R.color.black_313131));
                viewHolder.tv_guest.setTextColor(context.getResources().getColor(R.color.black_313131));
                viewHolder.tv_home.setBackgroundResource(0);
                viewHolder.tv_guest.setBackgroundResource(0);
            }
        } else {
            viewHolder.tv_home.setTextColor(context.getResources().getColor(R.color.black_313131));
            viewHolder.tv_guest.setTextColor(context.getResources().getColor(R.color.black_313131));
            viewHolder.tv_home.setBackgroundResource(0);
            viewHolder.tv_guest.setBackgroundResource(0);
        }
    }

    /**
     * Shows the icon only for exactly "1"; any other value, including null, hides it.
     */
    private void setImVis(ImageView image, String vary) {
        if (TextUtils.equals("1", vary)) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // The header counts as one extra item even when there is no data.
        if (mLiveList == null) {
            return haveHeaderView() ? 1 : 0;
        }
        return haveHeaderView() ? mLiveList.size() + 1 : mLiveList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cs_parent;//父view
        private View v_rc;
        private TextView tv_nl;//联赛名字以及场次
        private ImageView iv_star;//关注&&删除
        private TextView tv_t;//比赛开始时间 底部
        private TextView tv_start;//初盘
        private TextView tv_state_left, tv_state_right;//比赛状态  上下半场的时间  完场信息
        private LiveScoreTextView tv_state_center;//中间点
        private TextView tv_end;//即盘
        private TextView tv_score;//比分
        private TextView tv_home, tv_guest;//主队&&客队
        private TextView tv_center_score;//半场比分
        private ImageView iv_home_jiaoqiu;//主队角球logo
        private TextView tv_home_jaoqiu_number;//主队角球数量
        private TextView tv_home_hongbai;//主队红牌
        private TextView tv_home_huangbai;//主队黄牌
        private ImageView iv_guest_jiaoqiu;//客队角球logo
        private TextView tv_guest_jaoqiu_number;//客队角球数量
        private TextView tv_guest_hongbai;//客队红牌
        private TextView tv_guest_huangbai;//客队黄牌
        private ImageView iv_jingcai;//竞猜
        private ImageView iv_donghua;//动画
        private ImageView iv_shipin;//视频
        private ImageView iv_dati;//答题


        public ViewHolder(View itemView) {
            super(itemView);
            cs_parent = itemView.findViewById(R.id.cs_parent);
            v_rc = itemView.findViewById(R.id.v_rc);
            tv_nl = itemView.findViewById(R.id.tv_nl);
            iv_star = itemView.findViewById(R.id.iv_star);
            tv_t = itemView.findViewById(R.id.tv_t);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_state_left = itemView.findViewById(R.id.tv_state_left);
            tv_state_center = itemView.findViewById(R.id.tv_state_center);
            tv_state_right = itemView.findViewById(R.id.tv_state_right);
            tv_end = itemView.findViewById(R.id.tv_end);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_home = itemView.findViewById(R.id.tv_home);
            tv_guest = itemView.findViewById(R.id.tv_guest);
            tv_center_score = itemView.findViewById(R.id.tv_center_score);
            iv_home_jiaoqiu = itemView.findViewById(R.id.iv_home_jiaoqiu);
            tv_home_jaoqiu_number = itemView.findViewById(R.id.tv_home_jaoqiu_number);
            tv_home_hongbai = itemView.findViewById(R.id.tv_home_hongbai);
            tv_home_huangbai = itemView.findViewById(R.id.tv_home_huangbai);
            iv_guest_jiaoqiu = itemView.findViewById(R.id.iv_guest_jiaoqiu);
            tv_guest_jaoqiu_number = itemView.findViewById(R.id.tv_guest_jaoqiu_number);
            tv_guest_hongbai = itemView.findViewById(R.id.tv_guest_hongbai);
            tv_guest_huangbai = itemView.findViewById(R.id.tv_guest_huangbai);
            iv_jingcai = itemView.findViewById(R.id.iv_jingcai);
            iv_donghua = itemView.findViewById(R.id.iv_donghua);
            iv_shipin = itemView.findViewById(R.id.iv_shipin);
            iv_dati = itemView.findViewById(R.id.iv_dati);

        }


    }

    /**
     * Accepts either a String or a Spanned; null or any other type leaves the view's text
     * unchanged, while an empty value clears it.
     */
    private void setText(TextView textView, Object o) {
        String tx = "";
        if (o instanceof String) {
            tx = (String) o;
            textView.setText(TextUtils.isEmpty(tx) ? "" : tx);
        } else if (o instanceof Spanned) {
            Spanned spanned = (Spanned) o;
            textView.setText(TextUtils.isEmpty(spanned) ? "" : spanned);
        }
    }

    /**
     * Empty or "-" shows a grey "-" at size 15; any other value is shown in red at size 13, so
     * each bind resets the style on recycled views.
     */
    private void setTextNumber(TextView textView, String tx) {

        if (TextUtils.isEmpty(tx)) {
            textView.setText("-");
            textView.setTextColor(context.getResources().getColor(R.color.clo_898989));
            textView.setTextSize(15);
        } else if (tx.equals("-")) {
            textView.setText("-");
            textView.setTextColor(context.getResources().getColor(R.color.clo_898989));
            textView.setTextSize(15);
        } else {
            textView.setText(tx);
            textView.setTextColor(context.getResources().getColor(R.color.red_e83e3f));
            textView.setTextSize(13);
        }
    }

    /**
     * Hides the view for empty text or a count of zero, with "-" treated as zero; any other
     * non-numeric text makes Integer.parseInt throw.
     */
    private void setTextIsShow(TextView textView, String tx) {

        if (TextUtils.isEmpty(tx)) {
            textView.setVisibility(View.GONE);
        } else {
            if (tx.equals("-")) {
                tx = "0";
            }
            int card = Integer.parseInt(tx);
            if (card > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(tx);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks the adapter raises: star clicks, row clicks, goal toasts, a goal voice cue, and
     * removal of a row in delete mode, which receives its mid, its joinId and the remaining row
     * count.
     */
    public interface onClickListerner {
        void onClickFollowListener(JkLiveScore jkLiveScore);

        void onClickNextPageListener(JkLiveScore jkLiveScore);

        void showGoalToast(List<JkLiveScore> toastList);

        void playVoice();

        void delectLocalMids(String mid, int joinId, int size);//删除本地比赛
    }

    public onClickListerner getListerner() {
        return listerner;
    }

    public void setListerner(onClickListerner listerner) {
        this.listerner = listerner;
    }


    /**
     * 表头总结：
     * 用于RecyclerView添加头部显示
     */
    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * Passing null drops the header and notifies a removal at 0. A header without layout params
     * gets full width and wrap-content height. A new header is announced as an insertion only if
     * there was none before; replacing one header with another sends no notification.
     */
    public void addHeaderView(View headerView) {

        boolean hadHeader = haveHeaderView();
        this.VIEW_HEADER = headerView;

        if (headerView == null) {
            notifyItemRemoved(0);
        } else {
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            }
            if (!hadHeader) {
                notifyItemInserted(0);
            }
        }

    }

    /**
     * Only position 0 can be the header; every other position is a data row.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * 头部item的数据显示
     */

    private void headTypeView(final ViewHolder viewHolder, int position) {

    }
}
