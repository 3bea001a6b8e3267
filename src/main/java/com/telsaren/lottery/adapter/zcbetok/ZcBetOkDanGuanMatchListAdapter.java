/*
 * Renders the single-match rows of the bet confirmation list for 竞彩足球 (lotteryType 50) and 竞彩篮球
 * (lotteryType 13) and turns toggle-button clicks into changes on the shared JinCaiInfo models.
 * getView chooses a layout from lotteryType and playWayType and hands option buttons to
 * initAdapter or initAdapterHt, which label them with SP odds, restore their checked state from
 * the saved picks, and attach this adapter as listener with an id that encodes the option.
 * onCheckedChanged decodes that id and keeps the row's pick vectors and the activity's
 * danSpVec/spfSpVec maps in step. It then persists the row through doCheckedChange and asks the
 * activity to recalculate.
 */
package com.telsaren.lottery.adapter.zcbetok;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.ZCBetOkActivityNew;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.Constants;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * 投注确认界面单关比赛列表适配器
 */
public class ZcBetOkDanGuanMatchListAdapter extends MatchListBaseAdapter implements
        CompoundButton.OnCheckedChangeListener {

    public ZcBetOkDanGuanMatchListAdapter(ZCBetOkActivityNew context, List<JinCaiInfo> list,
            int lotteryType, int playWayType) {
        super(context, list, lotteryType, playWayType);
    }

    /**
     * Per-row view cache stored as the row's tag; which fields and array slots get filled depends
     * on the inflated layout, so entries for controls a layout lacks stay null.
     */
    class BetNumberHolder {
        TextView marchNoTv;// 比赛编号TextView
        TextView hostTv, vsTv, guestTv;
        TextView tvRangfen;
        TextView numTv; // 投注注码TextView
        LinearLayout spf_layout;
        LinearLayout sf_layout;
        RelativeLayout other_layout;
        ToggleButton[] togBtns_spf = new ToggleButton[3];// 主胜，平，客胜
        ToggleButton[] togBtns_sf = new ToggleButton[2];
        ToggleButton[] togBtns_ht = new ToggleButton[6];
        TextView tvHtRangqiushu;
        TextView[] tv_ht_weikaishou = new TextView[2];
        ToggleButton danTogBtn;// 胆按钮
    }

    /**
     * Base id for the six 让球胜平负 buttons, which get ids 100 to 105; onCheckedChanged subtracts it
     * to recover the button index 0..5.
     */
    private final int JCZQ_HT_0 = 100;
    /**
     * Ids of the two basketball win/lose buttons; onCheckedChanged subtracts 4, so 4 maps to
     * sfStr[0] and 5 to sfStr[1].
     */
    private final int JCLQ_SPF_S = 4;
    private final int JCLQ_SPF_F = 5;

    /**
     * Labels saved into saveMatchVec for 让球胜平负 picks, indexed by button id minus JCZQ_HT_0; the
     * six buttons only reach indices 0 to 5.
     */
    private String[] htStr = new String[]{"0", "1", "2", "3", "4", "5", "6", "7+"};

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: views and the holder are built only when convertView is null, and every
     * pass after that rebinds data from mList, so anything set for one match must be reset for the
     * next.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convert = convertView;
        BetNumberHolder holder;
        if (convert == null) {
            holder = new BetNumberHolder();
            // 根据不同的玩法，加载不同的layout
            switch (lotteryType) {
                case 50: // 竟彩足球
                    switch (playWayType) {
                        /** 让球胜平负 **/
                        case 58:
                            // playWayType 58 (让球胜平负) uses its own layout holding two groups of
                            // three buttons.
                            convert = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_ht, parent, false);
                            break;

                        /** 胜平负(亚盘)；胜平负(欧盘) **/
                        case 59:
                        case 60:
                            convert = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_spf, parent, false);
                            break;

                        default:
                            convert = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports, parent, false);
                            break;
                    }
                    break;
                case 13: // 竟彩篮球
                    int jclqPlayWayType = playWayType;
                    switch (jclqPlayWayType) {
                        case 19:
                            convert = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_lqsf, parent, false);
                            // In the lqsf layout, play 19 hides the handicap text and play 20
                            // keeps it for the 让分 value that initAdapter fills in.
                            holder.tvRangfen = (TextView) convert.findViewById(R.id.tv_rangfen);
                            holder.tvRangfen.setVisibility(View.GONE);
                            break;
                        case 20:
                            convert = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_lqsf, parent, false);
                            holder.tvRangfen = (TextView) convert.findViewById(R.id.tv_rangfen);
                            break;
                        case 22:
                            convert = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_lqdxf, parent, false);
                            holder.tvRangfen = (TextView) convert.findViewById(R.id.tv_rangfen);
                            break;
                        default:
                            convert = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports, parent, false);
                            break;
                    }
                    break;
                default:
                    break;
            }
            // These lookups run for every layout, so each inflated layout is expected to contain
            // these ids.
            holder.marchNoTv = (TextView) convert.findViewById(R.id.match_no);
            holder.hostTv = (TextView) convert.findViewById(R.id.home_team_name);
            holder.vsTv = (TextView) convert.findViewById(R.id.concede_point);
            holder.guestTv = (TextView) convert.findViewById(R.id.road_team_name);
            holder.numTv = (TextView) convert.findViewById(R.id.numbers);
            holder.spf_layout = (LinearLayout) convert.findViewById(R.id.spf_layout);
            holder.sf_layout = (LinearLayout) convert.findViewById(R.id.sf_layout);
            holder.other_layout = (RelativeLayout) convert.findViewById(R.id.other_layout);

            /** 设置胜平负、胜负选项按钮 **/
            holder.togBtns_spf[0] = (ToggleButton) convert.findViewById(R.id.left);
            holder.togBtns_spf[1] = (ToggleButton) convert.findViewById(R.id.middle);
            holder.togBtns_spf[2] = (ToggleButton) convert.findViewById(R.id.right);

            holder.togBtns_sf[0] = (ToggleButton) convert.findViewById(R.id.left_sf);
            holder.togBtns_sf[1] = (ToggleButton) convert.findViewById(R.id.right_sf);

            /** 设置胆按钮 **/
            holder.danTogBtn = (ToggleButton) convert.findViewById(R.id.dan);
            // 亚盘/欧盘 胜平负 shows only the three-button group; basketball plays other than 21 and 18
            // keep the layout unchanged; play 58 binds the six HT buttons and their "not open"
            // labels; any other play shows other_layout.
            if (lotteryType == 50 && (playWayType == 60 || playWayType == 59)) {
                // 显示胜平负(亚盘)；胜平负(欧盘)布局
                holder.spf_layout.setVisibility(View.VISIBLE);
                holder.other_layout.setVisibility(View.GONE);
                holder.sf_layout.setVisibility(View.GONE);
            } else if (lotteryType == 13
                    && playWayType != 21
                    && playWayType != 18) {// 篮球其他玩法保持布局原样
            } else if (playWayType == 58) {// 让球胜平负
                holder.togBtns_ht[0] = (ToggleButton) convert.findViewById(R.id.tb_ht_0);
                holder.togBtns_ht[1] = (ToggleButton) convert.findViewById(R.id.tb_ht_1);
                holder.togBtns_ht[2] = (ToggleButton) convert.findViewById(R.id.tb_ht_2);
                holder.togBtns_ht[3] = (ToggleButton) convert.findViewById(R.id.tb_ht_3);
                holder.togBtns_ht[4] = (ToggleButton) convert.findViewById(R.id.tb_ht_4);
                holder.togBtns_ht[5] = (ToggleButton) convert.findViewById(R.id.tb_ht_5);
                holder.tvHtRangqiushu = (TextView) convert.findViewById(R.id.tv_ht_rangqiushu);
                holder.tv_ht_weikaishou[0] = (TextView) convert.findViewById(R.id.tv_ht_weikaishou_0);
                holder.tv_ht_weikaishou[1] = (TextView) convert.findViewById(R.id.tv_ht_weikaishou_1);
            } else {
                // 显示其他玩法布局
                holder.spf_layout.setVisibility(View.GONE);
                holder.other_layout.setVisibility(View.VISIBLE);
                holder.sf_layout.setVisibility(View.GONE);
            }
            // Stored so a recycled row can skip the findViewById calls above.
            convert.setTag(holder);
        } else {
            holder = (BetNumberHolder) convert.getTag();
        }
        JinCaiInfo oneMatch = this.mList.get(position);

        /** 设置场次编号 **/
        String match_key = oneMatch.getMatchKey();
        // Only the last three characters of the match key are shown, so the key must be at least
        // three characters long; for example "abc123" shows "123".
        match_key = match_key.substring(match_key.length() - 3, match_key.length());
        holder.marchNoTv.setText(match_key);
        /** 设置主队名称 **/
        String strHomeTeam = oneMatch.getHostName();
        // Team names are cut to their first four characters to fit the row.
        if (strHomeTeam != null && strHomeTeam.length() > 4) {
            strHomeTeam = strHomeTeam.substring(0, 4);
        }
        holder.hostTv.setText(strHomeTeam);
        /** 设置客队名称 **/
        String strGuestTeam = oneMatch.getGuestName();
        if (strGuestTeam != null && strGuestTeam.length() > 4) {
            strGuestTeam = strGuestTeam.substring(0, 4);
        }
        holder.guestTv.setText(strGuestTeam);
        /** 设置投注数 **/
        if (lotteryType == 50 && (playWayType == 60 || playWayType == 59)) {
            // Order matters: the 亚盘/欧盘 case is tested before play 58 and before basketball, and
            // anything not handled by these three branches falls through to the plain text list of
            // saved picks.
            initAdapter(holder, holder.togBtns_spf, oneMatch,
                    spfStr, JCZQ_SPF);
        } else if (playWayType == 58) {// 足彩让胜平负
            initAdapterHt(holder, holder.togBtns_ht, oneMatch,
                    htStr, JCZQ_SPF);
        } else if (lotteryType == 13) {
            if (playWayType == 21) {
                /** 处理竟彩篮球胜分差 **/
                Vector<String> vector = oneMatch.getSaveMatchVec();
                StringBuffer matchBuff = new StringBuffer();
                if (vector != null) {
                    // 胜分差 picks are displayed as text rather than buttons, sorted in natural
                    // String order, so "10" sorts before "9".
                    Object object[] = vector.toArray();
                    // 固定投注选项从小到大排序显示
                    Arrays.sort(object);
                    for (int i = 0; i < object.length; i++) {
                        matchBuff.append(object[i]);
                        matchBuff.append("  ");
                    }
                    holder.numTv.setText(matchBuff.toString());
                }
            } else {
                initAdapter(holder, holder.togBtns_sf, oneMatch,
                        sfStr, JCLQ_SF);
            }
        } else {
            Vector<String> vector = oneMatch.getSaveMatchVec();
            StringBuffer matchBuff = new StringBuffer();
            if (vector != null) {
                Object object[] = vector.toArray();
                // 从小到大进行排序
                Arrays.sort(object);

                String space = "  ";
                // Play 54 separates the sorted picks with three spaces instead of two.
                if (playWayType == 54) {
                    space = "   ";
                }

                for (int i = 0; i < object.length; i++) {
                    matchBuff.append(object[i]);
                    matchBuff.append(space);
                }
                holder.numTv.setText(matchBuff.toString());
            }
        }
        if (oneMatch.getDanVisible()) {
            holder.danTogBtn.setVisibility(View.VISIBLE);
        }
        // The listener is removed before setChecked so restoring a recycled row's 胆 state does not
        // fire onCheckedChanged and change the model or the activity's maps.
        holder.danTogBtn.setOnCheckedChangeListener(null);
        // getDan holds a String; Boolean.valueOf gives true only for "true" in any letter case,
        // and false for anything else, null included.
        holder.danTogBtn.setChecked(Boolean.valueOf(oneMatch.getDan()));
        // The DAN_INDEX id and the match tag are what onCheckedChanged uses to tell this button
        // apart and find its JinCaiInfo.
        holder.danTogBtn.setId(DAN_INDEX);
        holder.danTogBtn.setTag(oneMatch);
        holder.danTogBtn.setOnCheckedChangeListener(this);
        holder.danTogBtn.setVisibility(View.GONE);
        Constants.setToggleBtnShadow(holder.danTogBtn);
        return convert;
    }

    /**
     * 初始化比赛选项按钮
     */
    public void initAdapter(BetNumberHolder holder, ToggleButton[] toggleButton,
            JinCaiInfo oneMatch, String[] btnText,
            int[] toggleBtnId) {
        // texts may be swapped for the 大小分 labels below, but btnText still goes to initTogBtn, so
        // checked state is matched against the original labels.
        String[] texts = btnText;
        if (lotteryType == 13) {
            if (playWayType == 20) {// 竞彩篮球让分胜负
                String rangfen = oneMatch.getSingleHandicap();
                // The handicap string must be non-empty; a value without a leading minus gets a
                // "+" and green text, a negative one stays as is in red, so "3.5" shows "+3.5".
                if (rangfen.charAt(0) != '-') {
                    rangfen = "+" + rangfen;
                    holder.tvRangfen.setTextColor(0xFF009900);
                } else {// rangfen.charAt(0) == '-'
                    holder.tvRangfen.setTextColor(0xFFCC0000);
                }
                holder.tvRangfen.setText(rangfen);
            } else if (playWayType == 22) {// 竞彩篮球大小分
                String xiaofen = oneMatch.getSingleTotalScore();
                holder.tvRangfen.setTextColor(0xFFCC0000);
                holder.tvRangfen.setText(xiaofen);
                texts = strJclqDxf;
            }
        }
        // The colour span covers everything except the trailing " VS" (three characters); for
        // handicap "1.5" the text is "+1.5 VS" and the span covers "+1.5".
        double handicap = oneMatch.getHandicapDoubleValue();
        SpannableStringBuilder builder;
        if (handicap > 0) {
            builder = new SpannableStringBuilder("+" + oneMatch.getHandicap() + " VS");
            builder.setSpan(Constants.colorSpanGreen, 0, builder.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (handicap < 0) {
            builder = new SpannableStringBuilder(oneMatch.getHandicap() + " VS");
            builder.setSpan(Constants.colorSpanRed, 0, builder.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder = new SpannableStringBuilder("   VS");
        }
        holder.vsTv.setText(builder);

        // Tags are set before the texts and again after initTogBtn, so every path through this
        // method leaves each button tagged with the current match.
        for (int i = 0; i < toggleButton.length; i++) {
            toggleButton[i].setTag(oneMatch);
        }

        Vector<String> spVec = oneMatch.getSpVec();
        // Each button shows its label, a newline and its SP; the SP part starts right after the
        // newline and is coloured yellow. spVec is read by the same index as the button, so it
        // needs at least as many entries as there are buttons.
        if (spVec != null && spVec.size() > 0) {
            for (int i = 0; i < toggleButton.length; i++) {
                builder = new SpannableStringBuilder(texts[i] + "\n" + spVec.get(i));
                builder.setSpan(Constants.colorSpanYellow, texts[i].length() + 1,
                        builder.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnText(toggleButton[i], builder.toString(), builder);
            }
        } else {
            for (int i = 0; i < toggleButton.length; i++) {
                // Without SP data each option shows "0.0" as its odds, with no colour span.
                builder = new SpannableStringBuilder(texts[i] + "\n0.0");
                setToggleBtnText(toggleButton[i], builder.toString(), builder);
            }
        }

        // The listener is attached only after initTogBtn has set the checked state, so binding a
        // row does not count as a user click.
        initTogBtn(toggleButton, oneMatch.getSaveMatchVec(), btnText);
        for (int i = 0; i < toggleButton.length; i++) {
            toggleButton[i].setOnCheckedChangeListener(this);
            toggleButton[i].setId(toggleBtnId[i]);
            toggleButton[i].setTag(oneMatch);
        }
    }

    private void initAdapterHt(BetNumberHolder holder, ToggleButton[] toggleButton,
            JinCaiInfo oneMatch, String[] spannStr,
            int[] toggleBtnId) {
        // The integer handicap is shown green with a "+" when positive; zero and negative values
        // are shown in red without a sign.
        int rangqiushu = TelsaRenMath.getInt(oneMatch.getHandicap());
        String strRangqiushu = "";
        if (rangqiushu > 0) {
            holder.tvHtRangqiushu.setTextColor(0xFF009900);
            strRangqiushu = "+" + rangqiushu;
        } else {
            holder.tvHtRangqiushu.setTextColor(0xFFCC0000);
            strRangqiushu = "" + rangqiushu;
        }
        holder.tvHtRangqiushu.setText(strRangqiushu);
        Vector<String> spVec = oneMatch.getSpVec();
        // jishu is the next spVec index to read; the two groups consume SPs in order, so with both
        // groups open they read indices 0..2 and then 3..5.
        int jishu = 0;
        // 前三个按钮
        if (CPBTools.isOpen(oneMatch.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))) {
            // The first group's open state is read from bit position 5 of the open flag, the
            // second group's from position 0; a closed group hides its buttons and shows its "未开售"
            // label instead.
            holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
            for (int i = 0; i < spfStr.length; i++) {
                toggleButton[i].setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(spfStr[i] + "\n"
                        + spVec.get(jishu));
                builder.setSpan(Constants.colorSpanYellow, spfStr[i].length() + 1,
                        builder.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnText(toggleButton[i], builder.toString(), builder);
                jishu++;
            }
        } else {
            holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
            for (int i = 0; i < spfStr.length; i++) {
                toggleButton[i].setVisibility(View.GONE);
            }
            // With the first group closed, SP reading skips to index 3 only when all six SPs are
            // present; with fewer, the second group reads from index 0, which matches the index
            // remapping in onCheckedChanged and setHtSp.
            if (spVec.size() >= 6) {
                jishu = 3;
            }
        }

        // 后三个按钮
        if (CPBTools
                .isOpen(oneMatch.getOpenFlag(), 0, BetItem.isDanGuanType(playWayType))) {
            // Both groups use the three spfStr labels, and the second group writes to buttons i +
            // 3, so spfStr is assumed to hold three entries.
            holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
            for (int i = 0; i < spfStr.length; i++) {
                int tempIndex = i + 3;
                toggleButton[tempIndex].setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(spfStr[i] + "\n"
                        + spVec.get(jishu));
                builder.setSpan(Constants.colorSpanYellow, spfStr[i].length() + 1,
                        builder.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnText(toggleButton[tempIndex], builder.toString(), builder);
                jishu++;
            }
        } else {
            holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
            for (int i = 0; i < spfStr.length; i++) {
                int tempIndex = i + 3;
                toggleButton[tempIndex].setVisibility(View.GONE);
            }
        }
        // Checked state is matched against htStr, so a saved "4" checks button 4, the middle
        // button of the second group.
        initTogBtn(toggleButton, oneMatch.getSaveMatchVec(), spannStr);
        for (int i = 0; i < toggleButton.length; i++) {
            toggleButton[i].setOnCheckedChangeListener(this);
            // Ids run from JCZQ_HT_0 to JCZQ_HT_0 + 5 and are what onCheckedChanged's second
            // switch relies on.
            toggleButton[i].setId(JCZQ_HT_0 + i);
            toggleButton[i].setTag(oneMatch);
        }
    }

    /**
     * 设置选项按钮文本
     */
    private void setToggleBtnText(ToggleButton toggleButton, String textStr) {
        // The same plain text is used for the current, on and off states, so the button looks the
        // same whether checked or not.
        toggleButton.setText(textStr);
        toggleButton.setTextOn(textStr);
        toggleButton.setTextOff(textStr);
    }

    /**
     * 设置选项按钮文本，未选中时显示带颜色的文本
     */
    private void setToggleBtnText(ToggleButton button, String strHintInfo, SpannableStringBuilder builder) {
        // The unchecked state keeps the coloured spans, while the checked state gets the plain
        // string, dropping the colours when the option is selected.
        button.setText(builder);
        button.setTextOff(builder);
        button.setTextOn(strHintInfo);
    }

    /**
     * 设置选项按钮是否被按下
     *
     * @param strVec 已选中的选项
     */
    private void initTogBtn(ToggleButton[] togBtns, Vector<String> strVec, String[] str) {
        // Each listener is removed before setChecked, so restoring state on a recycled row does
        // not fire onCheckedChanged; callers must attach the listener again afterwards. strVec
        // must be non-null.
        for (int i = 0; i < togBtns.length; i++) {
            // 设置ToggleButton状态
            togBtns[i].setOnCheckedChangeListener(null);
            boolean checked = strVec.contains(str[i]);
            if (checked) {
                togBtns[i].setChecked(true);
            } else {
                togBtns[i].setChecked(false);
            }
        }
    }

    /** 选中事件 **/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's id tells which option was clicked and its tag holds the JinCaiInfo it
        // belongs to; getView, initAdapter and initAdapterHt set both.
        int id = buttonView.getId();
        Vector<Integer> vi;
        Vector<String> spv1;
        Vector<Double> spv2;
        ToggleButton button;
        JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
        switch (id) {
            /** 竟彩足球 **/
            case JCZQ_SPF_S: // 胜
            // The football 胜平负 ids map to index id - 1 in spfStr and in the SP vector, so they are
            // assumed to be 1, 2 and 3.
            case JCZQ_SPF_P: // 平
            case JCZQ_SPF_F: // 负
                button = (ToggleButton) buttonView;
                if (isChecked) {
                    vi = info.getCalMatchVec();
                    // The contains test stops a repeated check of the same option from adding the
                    // label, index and SP twice.
                    if (!vi.contains(id - 1)) {
                        info.getSaveMatchVec().add(spfStr[id - 1]);
                        info.getCalMatchVec().add(id - 1);
                        spv1 = info.getSpVec();
                        if (spv1 != null) {
                            info.getSaveSpVec().add(spv1.get(id - 1));
                            spv2 = info.getSpCount(); // spCount表示已选中SP
                            double doubleSp = Double.parseDouble(spv1.get(id - 1));
                            spv2.add(doubleSp);
                        }
                        // A 胆 match keeps its selected SPs in danSpVec and is removed from
                        // spfSpVec; otherwise the entry in spfSpVec is replaced. Removing before
                        // put keeps one entry per match id.
                        if (info.getDan().equals("true")) {
                            mContext.danSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                            mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                        } else {
                            mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                            mContext.spfSpVec.put(info.getId(), info.getSpCount());
                        }
                    }
                } else {
                    // The index is removed before the "at least one" test so the test sees the
                    // count after this uncheck.
                    vi = info.getCalMatchVec();
                    vi.remove(Integer.valueOf(id - 1));
                    // If this uncheck would leave the match with no picks while
                    // mContext.matchCount is 1, the button is checked again, a toast is shown and
                    // the method returns early, so doCheckedChange, resetData and calCount are
                    // skipped.
                    if (info.getCalMatchVec().size() == 0 && mContext.matchCount == 1) {
                        buttonView.setChecked(true);
                        Toast.makeText(mContext, "至少需要选择1场比赛", Toast.LENGTH_SHORT).show();
                        vi = info.getCalMatchVec();
                        vi.add(Integer.valueOf(id - 1));
                        return;
                    }
                    info.getSaveMatchVec().remove(spfStr[id - 1]);
                    spv1 = info.getSpVec();
                    if (spv1 != null) {
                        info.getSaveSpVec().remove(spv1.get(id - 1));
                        spv2 = info.getSpCount(); // spCount表示已选中SP
                        double doubleSp = Double.parseDouble(spv1.get(id - 1));
                        // Vector.remove with a boxed Double removes the first equal value, so when
                        // two options share the same SP only one copy goes.
                        spv2.remove(doubleSp);
                    }
                    if (info.getDan().equals("true")) {
                        // 减数据
                        mContext.danSpVec.remove(Integer.valueOf(info.getId()));
                        // Removing a 胆 match's last pick also clears its 胆 flag and redraws the
                        // list; with picks left, danSpVec gets the updated SP list. spfSpVec is
                        // not touched on this path.
                        if (info.getCalMatchVec().size() == 0) {
                            info.setDan("false");
                            notifyDataSetChanged();
                        } else {
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                        }
                    } else {
                        mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                        mContext.spfSpVec.put(info.getId(), info.getSpCount());
                    }
                }
                Constants.setToggleBtnShadow(button);
                mContext.setColorBtnJiangjinyouhua(); // 设置按钮金额变色
                break;
            /** 竞彩篮球胜负 **/
            case JCLQ_SPF_S: // 主胜
            case JCLQ_SPF_F: // 主负
                if (isChecked) {
                    vi = info.getCalMatchVec();
                    // Basketball win/lose uses index id - 4 into sfStr and the SP vector;
                    // otherwise it follows the same bookkeeping as the football case.
                    if (!vi.contains(id - 4)) {
                        info.getSaveMatchVec().add(sfStr[id - 4]);
                        info.getCalMatchVec().add(id - 4);
                        spv1 = info.getSpVec();
                        if (spv1 != null) {
                            info.getSaveSpVec().add(spv1.get(id - 4));
                            spv2 = info.getSpCount(); // spCount表示已选中SP
                            double doubleSp = Double.parseDouble(spv1.get(id - 4));
                            spv2.add(doubleSp);
                        }
                        if (info.getDan().equals("true")) {
                            mContext.danSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                            mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                        } else {
                            mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                            mContext.spfSpVec.put(info.getId(), info.getSpCount());
                        }
                    }
                } else if (lotteryType == 13 && info.getCalMatchVec().size() == 1
                        && mContext.matchCount == 1) {
                    // Unlike the football case, this test runs before anything is removed, so it
                    // looks for exactly one remaining pick.
                    buttonView.setChecked(true);
                    ToastManager.showShortToast(mContext, "至少需要选择1场比赛");
                    return;
                } else {
                    info.getSaveMatchVec().remove(sfStr[id - 4]);
                    info.getCalMatchVec().remove(Integer.valueOf(id - 4));
                    spv1 = info.getSpVec();
                    if (spv1 != null) {
                        info.getSaveSpVec().remove(spv1.get(id - 4));
                        spv2 = info.getSpCount(); // spCount表示已选中SP
                        double doubleSp = Double.parseDouble(spv1.get(id - 4));
                        spv2.remove(doubleSp);
                    }
                    if (info.getDan().equals("true")) {
                        // 减数据
                        mContext.danSpVec.remove(Integer.valueOf(info.getId()));
                        if (info.getCalMatchVec().size() == 0) {
                            info.setDan("false");
                            notifyDataSetChanged();
                        } else {
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                        }
                    } else {
                        mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                        mContext.spfSpVec.put(info.getId(), info.getSpCount());
                    }
                }
                break;

            /** 胆 **/
            case DAN_INDEX:
                button = (ToggleButton) buttonView;
                if (isChecked) {
                    // 如果当前选胆后还剩不足两场比赛
                    if (mList.size() <= 2) {
                        button.setChecked(false);
                        info.setDan("false");
                        Toast.makeText(mContext, "选胆的数量超过限制", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 如果本场比赛没有预置过注码
                    if (info.getCalMatchVec().size() <= 0
                            && (info.getDhtBetDataMap() == null || info.getDhtBetDataMap().size() <= 0)) {
                        // A 胆 needs a pick on this match, either in calMatchVec or in the 混投 map;
                        // this refusal uses break rather than return, so doCheckedChange,
                        // resetData and calCount still run with the flag set to "false".
                        button.setChecked(false);
                        info.setDan("false");
                        Toast.makeText(mContext, "请先选择比赛，再设置胆", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // 如果胆超过允许设置的数量
                    if (mContext.danCount > mContext.ggfsManager.getMaxCanSelDanCount()
                            || mContext.danCount >= (mContext.maxChuanNum - 1)) {
                        // The 胆 count is capped by the manager's limit and must stay below
                        // maxChuanNum - 1; with maxChuanNum 4, a danCount of 3 is refused.
                        button.setChecked(false);
                        info.setDan("false");
                        Toast.makeText(mContext, "选胆的数量超过限制", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Setting a 胆 moves the match's SP list from spfSpVec into danSpVec; clearing
                    // it below moves it back.
                    info.setDan("true");
                    mContext.danSpVec.put(info.getId(), info.getSpCount());
                    mContext.spfSpVec.remove(Integer.valueOf(info.getId()));
                } else {
                    info.setDan("false");
                    mContext.danSpVec.remove(Integer.valueOf(info.getId()));
                    mContext.spfSpVec.put(info.getId(), info.getSpCount());
                }
                Constants.setToggleBtnShadow(button);
                break;
        }
        // The HT ids fall through the first switch; this second switch handles them and returns,
        // so the shared steps at the end run once.
        switch (id) {
            case JCZQ_HT_0:
            case JCZQ_HT_0 + 1:
            case JCZQ_HT_0 + 2:
            case JCZQ_HT_0 + 3:
            case JCZQ_HT_0 + 4:
            case JCZQ_HT_0 + 5:
                button = (ToggleButton) buttonView;
                // The SP index as in setHtSp: with the first group closed and fewer than six SPs,
                // the second group's SPs start at 0.
                int htSp = id - JCZQ_HT_0;
                if (htSp >= 3 && !CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))
                        && info.getSpVec().size() < 6) {
                    htSp = htSp - 3;
                }
                info.getSpVec().get(htSp);
                // Labels and indices use the button index id - JCZQ_HT_0, while SP values use
                // htSp, which can differ for the second group.
                if (isChecked) {
                    vi = info.getCalMatchVec();
                    if (!vi.contains(id - JCZQ_HT_0)) {
                        info.getSaveMatchVec().add(htStr[id - JCZQ_HT_0]);
                        info.getCalMatchVec().add(id - JCZQ_HT_0);
                        spv1 = info.getSpVec();
                        // getSpVec is used here without a null check, so SP data is required for
                        // these buttons.
                        info.getSaveSpVec().add((String) (info.getSpVec()).get(htSp));
                        if (spv1 != null) {
                            spv2 = info.getSpCount(); // spCount表示已选中SP
                            double doubleSp = Double.parseDouble(spv1.get(htSp));
                            spv2.add(doubleSp);
                        }
                        if (info.getDan().equals("true")) {
                            mContext.danSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                            mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                        } else {
                            mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                            mContext.spfSpVec.put(info.getId(), info.getSpCount());
                        }
                    }
                } else {
                    // As in the football case, the index is removed first, and an uncheck that
                    // would leave the only match with no pick is reverted.
                    info.getCalMatchVec().remove(Integer.valueOf(id - JCZQ_HT_0));
                    if (info.getCalMatchVec().size() == 0 && mContext.matchCount == 1) {
                        button.setChecked(true);
                        Toast.makeText(mContext, "至少需要选择1场比赛", Toast.LENGTH_SHORT).show();
                        vi = info.getCalMatchVec();
                        vi.add(Integer.valueOf(id - JCZQ_HT_0));
                        return;
                    }
                    info.getSaveMatchVec().remove(htStr[id - JCZQ_HT_0]);
                    spv1 = info.getSpVec();
                    info.getSaveSpVec().remove((info.getSpVec()).get(htSp));
                    if (spv1 != null) {
                        spv2 = info.getSpCount(); // spCount表示已选中SP
                        double doubleSp = Double.parseDouble(spv1.get(htSp));
                        spv2.remove(doubleSp);
                    }
                    if (info.getDan().equals("true")) {
                        // 减数据
                        mContext.danSpVec.remove(Integer.valueOf(info.getId()));
                        if (info.getCalMatchVec().size() == 0) {
                            info.setDan("false");
                            notifyDataSetChanged();
                        } else {
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                        }
                    } else {
                        mContext.spfSpVec.remove(Integer.valueOf(info.getId())); // 防止多次插入数据
                        mContext.spfSpVec.put(info.getId(), info.getSpCount());
                    }
                }
                // setHtSp rebuilds the SP strings in the item map from calMatchVec after every HT
                // change, so FSPF and SPF always reflect the current picks.
                setHtSp(info);
                Constants.setToggleBtnShadow(button);
                mContext.setColorBtnJiangjinyouhua(); // 设置按钮金额变色
                doCheckedChange(info);
                mContext.resetData();
                mContext.calCount(isChecked);
                return;
        }
        // Reached by the football, basketball and 胆 cases that did not return early: the row is
        // saved, then the activity resets and recounts.
        doCheckedChange(info);
        mContext.resetData();
        mContext.calCount(isChecked);
    }

    private void doCheckedChange(JinCaiInfo info) {
        // calMatchVec and saveMatchVec are read by the same index, so saveMatchVec must be at
        // least as long as calMatchVec; for indices [0, 2] the index string is "0|2".
        StringBuffer infoBuff = new StringBuffer("");
        StringBuffer strBuff = new StringBuffer("");
        for (int i = 0; i < info.getCalMatchVec().size(); i++) {
            // 处理选中的值（主胜\主负...）为了显示方便
            infoBuff.append(info.getSaveMatchVec().get(i));
            // 处理选中的值（0,1,2,3）为了投注方便
            Vector<Integer> tempvector = info.getCalMatchVec();
            strBuff.append((tempvector.get(i)));

            // The separator goes between entries only, never after the last one.
            if (!(i == info.getCalMatchVec().size() - 1)) {
                infoBuff.append("|");// 多种投注记录以"|"分隔
                strBuff.append("|");// 多种投注记录以"|"分隔
            }
        }
        // Both strings are persisted along with the match id and its 胆 flag; with no picks, both
        // strings are empty.
        CaipiaoDao.getInstance().updateBettingMatch(mContext, infoBuff.toString(),
                strBuff.toString(), info.getId(), info.getDan());
    }

    private void setHtSp(JinCaiInfo info) {
        // Each selected button index becomes an ",code_sp" entry; indices 0..2 go to FSPF and
        // indices 3..5 to SPF, and within each group the codes are 1, 2 and 4.
        Vector<Integer> vector = info.getCalMatchVec();
        int position;
        StringBuilder sbSpfSp = new StringBuilder();
        StringBuilder sbSpfsSp = new StringBuilder();
        for (int j = 0; j < vector.size(); j++) {
            position = vector.get(j).intValue();
            String text = "" + (position + 1);
            // In the first group, index 0 gives code "1", index 1 gives "2" and index 2 gives "4".
            if (position <= 2) {
                if (position == 2) {
                    text = "4";
                }
                sbSpfSp.append("," + text + "_" + info.getSpVec().get(position));
            } else if (position <= 5) {
                // In the second group, index 3 gives "1", index 4 gives "2" and index 5 gives "4".
                text = "" + (position - 3 + 1);
                if (position == 5) {
                    text = "4";
                }
                // Same remapping as in initAdapterHt: with the first group closed and fewer than
                // six SPs, the second group's SPs sit at indices 0..2.
                if (!CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))
                        && info.getSpVec().size() < 6) {
                    position = position - 3;
                }
                // For picks [0, 5] with six SPs "1.50", "3.20", "4.10", "2.05", "3.00", "3.40",
                // FSPF becomes ",1_1.50" and SPF ",4_3.40".
                sbSpfsSp.append("," + text + "_" + info.getSpVec().get(position));
            }
        }
        /** 将选中选项的SP写入ItemMap **/
        info.getItemMap().put("FSPF", sbSpfSp.toString().length() == 0 ? null : sbSpfSp.toString());
        // A group with no picks is stored as null rather than as an empty string.
        info.getItemMap()
                .put("SPF", sbSpfsSp.toString().length() == 0 ? null : sbSpfsSp.toString());
    }
}
