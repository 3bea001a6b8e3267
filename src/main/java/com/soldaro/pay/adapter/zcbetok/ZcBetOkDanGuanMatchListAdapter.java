/*
 * Binds each match on a single-game bet confirmation list to a row, and turns the row's toggle
 * clicks into changes to that match's selection state. getView inflates a layout chosen by
 * lotteryType and playWayType and caches its views in a BetNumberHolder. It then either fills
 * option buttons with labels and SP odds (initAdapter, initAdapterHt) or prints the saved
 * selections as text. Each button carries its JinCaiInfo as tag and an id that onCheckedChanged
 * switches on. The handler edits the match's parallel selection vectors, updates the activity's
 * danSpVec/spfSpVec maps keyed by match id, persists through doCheckedChange and asks the activity
 * to recompute.
 */
package com.soldaro.pay.adapter.zcbetok;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.ZCBetOkActivityNew;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * One listener instance serves every toggle of every row: the button id picks the option group and
 * the button tag supplies the match, so both must be set on each bind.
 */
public class ZcBetOkDanGuanMatchListAdapter extends MatchListBaseAdapter implements CompoundButton.OnCheckedChangeListener {

    /**
     * Views of one row, looked up once at inflation and reused through the row's tag; ids missing
     * from the chosen layout leave the field null, since findViewById returns null for them.
     */
    class BetNumberHolder {
        TextView marchNoTv, hostTv, vsTv, guestTv, numTv, tvRangfen, tvHtRangqiushu;
        /**
         * Sizes fix how many options each group has: three for the spf layout, two for sf and six
         * for play type 58.
         */
        ToggleButton[] togBtns_spf = new ToggleButton[3];
        ToggleButton[] togBtns_sf = new ToggleButton[2];
        ToggleButton[] togBtns_ht = new ToggleButton[6];
        ToggleButton danTogBtn;
        LinearLayout spf_layout, sf_layout;
        RelativeLayout other_layout;
        /**
         * Shown in place of a closed group in initAdapterHt: index 0 covers buttons 0–2, index 1
         * covers buttons 3–5.
         */
        TextView tv_ht_weikaishou[] = new TextView[2];
    }

    public ZcBetOkDanGuanMatchListAdapter(ZCBetOkActivityNew con, List<JinCaiInfo> list, int lotteID, int playtype) {
        super(con, list, lotteID, playtype);
    }

    /**
     * Base id for the six buttons of play type 58; onCheckedChanged subtracts it to get positions
     * 0–5.
     */
    private final int JCZQ_HT_0 = 100;
    /**
     * Ids 4 and 5 route to the sf case of onCheckedChanged, where id − 4 indexes sfStr.
     */
    private final int JCLQ_SPF_S = 4;
    private final int JCLQ_SPF_F = 5;
    /**
     * Values stored in saveMatchVec for play type 58 positions; the shown code reads indices 0–5
     * through initTogBtn and onCheckedChanged.
     */
    private String htStr[] = {"0", "1", "2", "3", "4", "5", "6", "7+"};

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BetNumberHolder holder = null;

        // Only a fresh row is inflated and wired; a recycled row reuses its holder from the tag.
        if (convertView == null) {
            holder = new BetNumberHolder();
            // Layout depends on lottery type and play way, for example type 50 with play way 58
            // gets bet_ok_sports_ht and play way 59 or 60 gets bet_ok_sports_spf.
            switch (lotteryType) {
                case 13: {
                    switch (playWayType) {
                        case 22: {
                            convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_lqdxf, parent, false);
                            holder.tvRangfen = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
                        }
                        break;
                        case 20: {
                            convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_lqsf, parent, false);
                            holder.tvRangfen = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
                        }
                        break;
                        case 19: {
                            convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_lqsf,
                                    parent, false);
                            holder.tvRangfen = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
                            // Play way 19 shares the play way 20 layout but has no handicap to
                            // show, so the text is hidden.
                            holder.tvRangfen.setVisibility(View.GONE);
                        }
                        break;
                        default: {
                            convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports, parent, false);
                        }
                    }
                }
                break;

                case 50: {
                    switch (playWayType) {
                        case 59:
                        case 60: {
                            convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_spf, parent, false);
                        }
                        break;
                        case 58: {
                            convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports_ht, parent, false);
                        }
                        break;
                        default: {
                            convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                    R.layout.bet_ok_sports, parent, false);
                        }
                    }
                }
                break;
            }
            // These ids are looked up in every layout; where one is absent the holder field is
            // null and must not be touched for that play way.
            holder.marchNoTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_no);
            holder.hostTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.home_team_name);
            holder.vsTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.concede_point);
            holder.guestTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.road_team_name);
            holder.numTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.numbers);
            holder.spf_layout = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.spf_layout);
            holder.sf_layout = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.sf_layout);
            holder.other_layout = (RelativeLayout) convertView.findViewById(com.telsaren.lottery.R.id.other_layout);
            holder.togBtns_spf[0] = (ToggleButton) convertView.findViewById(qiu.niorgai.R.id.left);
            holder.togBtns_spf[1] = (ToggleButton) convertView.findViewById(qiu.niorgai.R.id.middle);
            holder.togBtns_spf[2] = (ToggleButton) convertView.findViewById(qiu.niorgai.R.id.right);
            holder.togBtns_sf[0] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.left_sf);
            holder.togBtns_sf[1] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.right_sf);
            holder.danTogBtn = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.dan);
            // Layout groups are shown or hidden once at inflation, because the play way is the
            // same for every row of this adapter.
            if (lotteryType == 50
                    && (playWayType == 60 || playWayType == 59)) {
                holder.spf_layout.setVisibility(View.VISIBLE);
                holder.other_layout.setVisibility(View.GONE);
                holder.sf_layout.setVisibility(View.GONE);
            } else if (lotteryType != 13 || playWayType == 21 || playWayType == 18) {
                // Play way 58 keeps its own layout visibility and only needs the six buttons and
                // two closed-group labels collected.
                if (playWayType == 58) {
                    holder.togBtns_ht[0] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.tb_ht_0);
                    holder.togBtns_ht[1] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.tb_ht_1);
                    holder.togBtns_ht[2] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.tb_ht_2);
                    holder.togBtns_ht[3] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.tb_ht_3);
                    holder.togBtns_ht[4] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.tb_ht_4);
                    holder.togBtns_ht[5] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.tb_ht_5);

                    holder.tvHtRangqiushu = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_ht_rangqiushu);
                    holder.tv_ht_weikaishou[0] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_0);
                    holder.tv_ht_weikaishou[1] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_1);
                } else {
                    holder.spf_layout.setVisibility(View.GONE);
                    holder.other_layout.setVisibility(View.VISIBLE);
                    holder.sf_layout.setVisibility(View.GONE);
                }
            }
            // The holder is stored so later binds skip the findViewById calls; the ids overwritten
            // below by setId therefore never need to be found again.
            convertView.setTag(holder);
        } else {
            holder = (BetNumberHolder) convertView.getTag();
        }
        JinCaiInfo info = mList.get(position);

        String keyId = info.getMatchKey();
        // Shows the last three characters of the match key, e.g. a key ending in "005" shows
        // "005"; a key shorter than three characters makes substring throw.
        String lastNormalNo = keyId.substring(keyId.length() - 3, keyId.length());
        holder.marchNoTv.setText(lastNormalNo);

        // 主队
        String hostName = info.getHostName();
        if (null != hostName) {
            // Team names longer than four characters are cut to their first four; a null name is
            // passed through unchanged.
            if (hostName.length() > 4) {
                hostName = hostName.substring(0, 4);
            }
        }
        holder.hostTv.setText(hostName);


        // 客队
        String guestName = info.getGuestName();
        if (null != guestName) {
            if (guestName.length() > 4) {
                guestName = guestName.substring(0, 4);
            }
        }
        holder.guestTv.setText(guestName);

        // Option buttons are filled for spf, 58 and basketball play ways other than 21; the
        // remaining cases list the saved selections as plain text.
        if (lotteryType == 50 && (playWayType == 60 || playWayType == 59)) {
            initAdapter(holder, holder.togBtns_spf, info, spfStr, JCZQ_SPF);
        } else if (playWayType == 58) {
            initAdapterHt(holder, holder.togBtns_ht, info, htStr, JCZQ_SPF);
        } else if (lotteryType == 13) {
            if (playWayType != 21) {
                initAdapter(holder, holder.togBtns_sf, info, sfStr, JCLQ_SF);
            } else {
                // Selections are sorted by String natural order before display, so the text does
                // not follow the order of clicks.
                Vector<String> saveMatchVec = info.getSaveMatchVec();
                StringBuffer sbNumber = new StringBuffer();
                if (saveMatchVec != null) {
                    Object objArr[] = saveMatchVec.toArray();
                    Arrays.sort(objArr);
                    String space = "  ";
                    for (int i = 0; i < objArr.length; i++) {
                        sbNumber.append(objArr[i]);
                        sbNumber.append(space);
                    }
                    holder.numTv.setText(sbNumber.toString());
                }
            }
        } else {
            Vector<String> saveMatchVec = info.getSaveMatchVec();
            StringBuffer sbNumber = new StringBuffer();
            if (saveMatchVec != null) {
                Object objArr[] = saveMatchVec.toArray();
                Arrays.sort(objArr);
                String space = "  ";
                // Play way 54 gets three spaces between entries instead of two.
                if (playWayType == 54) {
                    space = "   ";
                }
                for (int i = 0; i < objArr.length; i++) {
                    sbNumber.append(objArr[i]);
                    sbNumber.append(space);
                }
                holder.numTv.setText(sbNumber.toString());
            }
        }

        if (info.getDanVisible()) {
            holder.danTogBtn.setVisibility(View.VISIBLE);
        }

        // Detaching the listener before setChecked keeps a rebind of a recycled row from running
        // case 6 and changing the dan state.
        holder.danTogBtn.setOnCheckedChangeListener(null);
        boolean dan = Boolean.valueOf(info.getDan());
        holder.danTogBtn.setChecked(dan);
        // Id 6 is what routes this button's clicks to the dan case in onCheckedChanged.
        holder.danTogBtn.setId(6);
        holder.danTogBtn.setTag(info);
        holder.danTogBtn.setOnCheckedChangeListener(this);

        // The dan toggle ends up hidden after every bind, while its checked state, tag and
        // listener are still kept in step with the match.
        holder.danTogBtn.setVisibility(View.GONE);
        Constants.setToggleBtnShadow(holder.danTogBtn);
        return convertView;

    }

    /**
     * 对删除和添加项目的种类数目进行初始化
     *
     * @param holder
     * @param togBtns
     * @param item
     * @param strs
     * @param intArr
     */
    public void initAdapter(BetNumberHolder holder, ToggleButton[] togBtns, JinCaiInfo item, String[] strs, int[] intArr) {
        // 按钮上显示的文字，大小分玩法使用单独的文字
        String[] labels = strs;
        // For basketball, play way 22 shows the total score in red and swaps in strJclqDxf as
        // button labels; play way 20 shows a signed handicap.
        if (lotteryType == 13) {
            if (playWayType == 22) {
                String totalScore = item.getSingleTotalScore();
                holder.tvRangfen.setTextColor(0xFFCC0000);
                holder.tvRangfen.setText(totalScore);
                // Only the displayed labels change; initTogBtn still matches saved selections
                // against strs.
                labels = strJclqDxf;
            } else if (playWayType == 20) {
                String handicap = item.getSingleHandicap();
                // A handicap not starting with '-' gets a '+' and green color, e.g. "3.5" shows
                // "+3.5"; a negative one keeps its sign and turns red.
                if (handicap.charAt(0) != '-') {
                    handicap = "+" + handicap;
                    holder.tvRangfen.setTextColor(0xFF009900);
                } else {
                    holder.tvRangfen.setTextColor(0xFFCC0000);
                }
                holder.tvRangfen.setText(handicap);
            }
        }
        SpannableStringBuilder vsSpanStr = null;
        double dHandicap = item.getHandicapDoubleValue();
        // The span stops 3 characters before the end to exclude " VS"; e.g. handicap "1" gives "+1
        // VS" (length 5) with green over indices 0–2, i.e. "+1".
        if (dHandicap > 0) {
            vsSpanStr = new SpannableStringBuilder("+" + item.getHandicap() + " VS");
            vsSpanStr.setSpan(Constants.colorSpanGreen, 0, vsSpanStr.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (dHandicap < 0) {
            vsSpanStr = new SpannableStringBuilder(item.getHandicap() + " VS");
            vsSpanStr.setSpan(Constants.colorSpanRed, 0, vsSpanStr.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // A zero handicap shows only padded "VS" with no color.
            vsSpanStr = new SpannableStringBuilder("   VS");
        }

        holder.vsTv.setText(vsSpanStr);

        for (int i = 0; i < togBtns.length; i++) {
            togBtns[i].setTag(item);
        }

        Vector<String> spVec = item.getSpVec();
        // When odds exist, spVec must hold at least one entry per button, since entry i is read
        // for button i.
        if (spVec != null && spVec.size() > 0) {
            for (int i = 0; i < togBtns.length; i++) {
                SpannableStringBuilder talkSpanStr = new SpannableStringBuilder(labels[i] + "\n" + spVec.get(i));
                // The yellow span starts after the label and the newline, so only the odds line is
                // colored.
                talkSpanStr.setSpan(Constants.colorSpanYellow, labels[i].length() + 1, talkSpanStr.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnText(togBtns[i], talkSpanStr.toString(), talkSpanStr);
            }
        } else {
            for (int i = 0; i < togBtns.length; i++) {
                // Without odds each button shows its label over "0.0".
                SpannableStringBuilder talkSpanStr = new SpannableStringBuilder(labels[i] + "\n" + "0.0");
                setToggleBtnText(togBtns[i], talkSpanStr.toString(), talkSpanStr);
            }
        }

        // 初始化togBtn
        initTogBtn(togBtns, item.getSaveMatchVec(), strs);
        // The listener is reattached only after initTogBtn has restored the checked states; the
        // ids from intArr are the values onCheckedChanged switches on.
        for (int i = 0; i < togBtns.length; i++) {
            togBtns[i].setOnCheckedChangeListener(this);
            togBtns[i].setId(intArr[i]);
            togBtns[i].setTag(item);
        }
    }

    /**
     * 对删除和添加项目的种类数目进行初始化
     *
     * @param holder
     * @param togBtns
     * @param item
     * @param strs
     * @param intArr
     */
    private void initAdapterHt(BetNumberHolder holder, ToggleButton[] togBtns, JinCaiInfo item, String[] strs,
                               int[] intArr) {
        // Handicap sign drives the label: a positive count is green with '+', zero or negative is
        // red as printed.
        String handicapStr = item.getHandicap();

        int rqs = TelsaRenMath.getInt(handicapStr);
        if (rqs > 0) {
            holder.tvHtRangqiushu.setTextColor(0xFF009900);
            holder.tvHtRangqiushu.setText("+" + rqs);
        } else {
            holder.tvHtRangqiushu.setTextColor(0xFFCC0000);
            holder.tvHtRangqiushu.setText(rqs + "");
        }

        Vector<String> spVec = item.getSpVec();
        // 当前读取的赔率下标
        int ht_lose = 0;
        // When isOpen reports position 5 open, buttons 0–2 show spfStr labels with spVec[0..2] and
        // the index ends at 3.
        if (CPBTools.isOpen(item.getOpenFlag(), 5, BetItem
                .isDanGuanType(playWayType))) {
            holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
            ht_lose = 0;
            for (int i = 0; i < spfStr.length; i++) {
                togBtns[i].setVisibility(View.VISIBLE);
                SpannableStringBuilder talkSpanStr = new SpannableStringBuilder(spfStr[i] + "\n"
                        + spVec.get(ht_lose));
                talkSpanStr.setSpan(Constants.colorSpanYellow, spfStr[i].length() + 1, talkSpanStr.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnText(togBtns[i], talkSpanStr.toString(), talkSpanStr);
                ht_lose++;
            }
        } else {
            holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
            for (int i = 0; i < spfStr.length; i++) {
                togBtns[i].setVisibility(View.GONE);
            }
            // With the first group closed, the second group reads spVec[3..5] only if six odds are
            // present; otherwise it reads spVec[0..2], e.g. three odds give buttons 3–5 the values
            // at 0, 1 and 2.
            if (spVec.size() >= 6) {
                ht_lose = 3;
            }
        }
        // Position 0 controls buttons 3–5; both groups use the same three spfStr labels.
        if (CPBTools.isOpen(item.getOpenFlag(), 0, BetItem
                .isDanGuanType(playWayType))) {
            holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
            for (int i = 0; i < spfStr.length; i++) {
                int index = i + 3;
                togBtns[index].setVisibility(View.VISIBLE);
                SpannableStringBuilder talkSpanStr = new SpannableStringBuilder(spfStr[i] + "\n"
                        + spVec.get(ht_lose));
                talkSpanStr.setSpan(Constants.colorSpanYellow, spfStr[i].length() + 1, talkSpanStr.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                setToggleBtnText(togBtns[index], talkSpanStr.toString(), talkSpanStr);
                ht_lose++;
            }
        } else {
            holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
            for (int i = 0; i < spfStr.length; i++) {
                int index = i + 3;
                togBtns[index].setVisibility(View.GONE);
            }
        }

        // 初始化togBtn
        initTogBtn(togBtns, item.getSaveMatchVec(), strs);
        // Ids are 100 + index regardless of intArr, which onCheckedChanged maps back to positions
        // 0–5 through JCZQ_HT_0.
        for (int i = 0; i < togBtns.length; i++) {
            togBtns[i].setOnCheckedChangeListener(this);
            togBtns[i].setId(JCZQ_HT_0 + i);
            togBtns[i].setTag(item);
        }
    }

    /**
     * 设置按钮文字
     */
    private void setToggleBtnText(ToggleButton button, String str) {
        button.setText(str);
        button.setTextOn(str);
        button.setTextOff(str);
    }

    /**
     * 设置按钮文字
     *
     * @param button
     * @param str
     * @param spanStr
     */
    private void setToggleBtnText(ToggleButton button, String str, SpannableStringBuilder spanStr) {
        // The off state and current text carry the colored span while the on state uses the plain
        // string, so a checked button shows its odds without the yellow color.
        button.setText(spanStr);
        button.setTextOff(spanStr);
        button.setTextOn(str);
    }

    /**
     * 初始化按钮状态
     */
    private void initTogBtn(ToggleButton[] togBtn, Vector<String> vec, String[] strs) {
        // Listeners are removed before setChecked so restoring state does not alter the match
        // data; callers must reattach them afterwards.
        for (int i = 0; i < togBtn.length; i++) {
            togBtn[i].setOnCheckedChangeListener(null);
            // vec must be non-null; a button is checked when its strs value, the same value stored
            // on selection, is present.
            if (vec.contains(strs[i])) {
                togBtn[i].setChecked(true);
            } else {
                togBtn[i].setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Id picks the case: 1–3 spf options, 4–5 sf options, 6 the dan toggle, 100–105 play way
        // 58 positions.
        int id = buttonView.getId();
        JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
        switch (id) {
            case 1:
            case 2:
            case 3: {
                if (isChecked) {
                    Vector<Integer> vectCalMatch = info.getCalMatchVec();
                    // The contains check stops a repeat event from adding the same option twice to
                    // the parallel vectors.
                    if (!vectCalMatch.contains(id - 1)) {
                        // saveMatchVec, calMatchVec, saveSpVec and spCount are appended in step,
                        // so their entries line up by selection order; doCheckedChange relies on
                        // the first two matching.
                        info.getSaveMatchVec().add(spfStr[id - 1]);
                        info.getCalMatchVec().add(id - 1);
                        Vector<String> spVec = info.getSpVec();
                        if (spVec != null) {
                            info.getSaveSpVec().add(spVec.get(id - 1));
                            // Odds are parsed as double for spCount, so a non-numeric SP string
                            // throws NumberFormatException here.
                            double calValue = Double.parseDouble(spVec.get(id - 1));
                            info.getSpCount().add(calValue);
                        }

                        // A dan match keeps its odds list in danSpVec and out of spfSpVec; a
                        // normal match the reverse, and the entry is replaced rather than merged.
                        if (info.getDan().equals("true")) {
                            mContext.danSpVec.remove(info.getId());
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                            mContext.spfSpVec.remove(info.getId());
                        } else {
                            mContext.spfSpVec.remove(info.getId());
                            mContext.spfSpVec.put(info.getId(), info.getSpCount());
                        }
                    }
                } else {
                    Vector<Integer> vectCalMatch = info.getCalMatchVec();
                    // Integer.valueOf makes this remove by value; a plain int would remove by
                    // index.
                    vectCalMatch.remove(Integer.valueOf(id - 1));
                    // Deselecting the last option while only one match is on the slip is refused:
                    // the button is re-checked and a toast is shown.
                    if (info.getCalMatchVec().size() == 0 && mContext.matchCount == 1) {
                        buttonView.setChecked(true);
                        Toast.makeText(mContext, "至少需要选择1场比赛", Toast.LENGTH_SHORT).show();
                        info.getCalMatchVec().add(id - 1);
                        return;
                    }
                    // Removal takes the first equal entry, so equal odds on two options remove the
                    // same value either way.
                    info.getSaveMatchVec().remove(spfStr[id - 1]);
                    Vector<String> spVec = info.getSpVec();
                    if (spVec != null) {
                        info.getSaveSpVec().remove(spVec.get(id - 1));
                        double calValue = Double.parseDouble(spVec.get(id - 1));
                        info.getSpCount().remove(calValue);
                    }

                    // A dan match left with no selections loses its dan flag, and
                    // notifyDataSetChanged rebinds rows so the toggle reflects it.
                    if (info.getDan().equals("true")) {
                        mContext.danSpVec.remove(info.getId());
                        if (info.getCalMatchVec().size() == 0) {
                            info.setDan("false");
                            notifyDataSetChanged();
                        } else {
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                        }
                    } else {
                        mContext.spfSpVec.remove(info.getId());
                        mContext.spfSpVec.put(info.getId(), info.getSpCount());
                    }
                }
                // Only the spf case refreshes the button shadow and the activity's prize-optimize
                // button color here.
                Constants.setToggleBtnShadow((ToggleButton) buttonView);
                mContext.setColorBtnJiangjinyouhua();
            }
            break;
            case JCLQ_SPF_S:
            case JCLQ_SPF_F: {
                if (isChecked) {
                    Vector<Integer> vectCalMatch = info.getCalMatchVec();
                    // An index already present skips the add, but break still falls through to
                    // persisting and recounting after the switch.
                    if (vectCalMatch.contains(id - 4)) {
                        break;
                    }
                    info.getSaveMatchVec().add(sfStr[id - 4]);
                    info.getCalMatchVec().add(id - 4);
                    Vector<String> spVec = info.getSpVec();
                    if (spVec != null) {
                        info.getSaveSpVec().add(spVec.get(id - 4));
                        double calValue = Double.parseDouble(spVec.get(id - 4));
                        info.getSpCount().add(calValue);
                    }

                    if (info.getDan().equals("true")) {
                        mContext.danSpVec.remove(info.getId());
                        mContext.danSpVec.put(info.getId(), info.getSpCount());
                        mContext.spfSpVec.remove(info.getId());
                    } else {
                        mContext.spfSpVec.remove(info.getId());
                        mContext.spfSpVec.put(info.getId(), info.getSpCount());
                    }
                } else {
                    // For basketball with one match, deselecting the only option is refused before
                    // anything is removed.
                    if (lotteryType == 13 && info.getCalMatchVec().size() == 1 && mContext.matchCount == 1) {
                        buttonView.setChecked(true);
                        ToastManager.showShortToast(mContext, "至少需要选择1场比赛");
                        return;
                    }
                    info.getSaveMatchVec().remove(sfStr[id - 4]);
                    info.getCalMatchVec().remove(Integer.valueOf(id - 4));
                    Vector<String> spVec = info.getSpVec();
                    if (spVec != null) {
                        info.getSaveSpVec().remove(spVec.get(id - 4));
                        double calValue = Double.parseDouble(spVec.get(id - 4));
                        info.getSpCount().remove(calValue);
                    }

                    if (info.getDan().equals("true")) {
                        mContext.danSpVec.remove(info.getId());
                        if (info.getCalMatchVec().size() == 0) {
                            info.setDan("false");
                            notifyDataSetChanged();
                        } else {
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                        }
                    } else {
                        mContext.spfSpVec.remove(info.getId());
                        mContext.spfSpVec.put(info.getId(), info.getSpCount());
                    }
                }
            }
            break;
            case 6: {
                if (isChecked) {
                    // Dan is refused outright when the list holds two matches or fewer.
                    if (mList.size() <= 2) {
                        buttonView.setChecked(false);
                        info.setDan("false");
                        Toast.makeText(mContext, "选胆的数量超过限制", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A match with no option selected and no entries in getDhtBetDataMap cannot
                    // become dan; break here still reaches the common persist and recount below.
                    if (info.getCalMatchVec().size() <= 0) {
                        if (info.getDhtBetDataMap() == null || info.getDhtBetDataMap().size() <= 0) {
                            buttonView.setChecked(false);
                            info.setDan("false");
                            Toast.makeText(mContext, "请先选择比赛，再设置胆", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }

                    // Dan is refused when danCount exceeds getMaxCanSelDanCount() or reaches
                    // maxChuanNum − 1, e.g. with maxChuanNum 4 the limit is hit at danCount 3.
                    if (mContext.danCount > mContext.ggfsManager.getMaxCanSelDanCount()
                            || mContext.danCount >= mContext.maxChuanNum - 1) {
                        buttonView.setChecked(false);
                        info.setDan("false");
                        Toast.makeText(mContext, "选胆的数量超过限制", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Setting dan moves the match's odds list from spfSpVec to danSpVec.
                        info.setDan("true");
                        mContext.danSpVec.put(info.getId(), info.getSpCount());
                        mContext.spfSpVec.remove(info.getId());
                        Constants.setToggleBtnShadow((ToggleButton) buttonView);
                    }
                } else {
                    // Clearing dan moves the odds list back to spfSpVec.
                    info.setDan("false");
                    mContext.danSpVec.remove(info.getId());
                    mContext.spfSpVec.put(info.getId(), info.getSpCount());
                    Constants.setToggleBtnShadow((ToggleButton) buttonView);
                }
            }
            break;
            case JCZQ_HT_0:
            case JCZQ_HT_0 + 1:
            case JCZQ_HT_0 + 2:
            case JCZQ_HT_0 + 3:
            case JCZQ_HT_0 + 4:
            case JCZQ_HT_0 + 5: {
                // Converts the view id 100–105 to a position 0–5 used for htStr and calMatchVec.
                id = id - 100;
                // The SP index as in setHtSp: with the first group closed and fewer than six SPs,
                // the second group's SPs start at 0.
                int htSp = id;
                if (htSp >= 3 && !CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))
                        && info.getSpVec().size() < 6) {
                    htSp = htSp - 3;
                }
                // Reading the SP first means an out-of-range htSp throws before any vector is
                // changed.
                info.getSpVec().get(htSp);
                if (isChecked) {
                    Vector<Integer> vectCalMatch = info.getCalMatchVec();
                    if (!vectCalMatch.contains(id)) {
                        // Position is stored as its htStr value, e.g. position 3 stores "3", which
                        // initTogBtn later matches.
                        info.getSaveMatchVec().add(htStr[id]);
                        info.getCalMatchVec().add(id);
                        Vector<String> spVec = info.getSpVec();
                        info.getSaveSpVec().add(info.getSpVec().get(htSp));
                        if (spVec != null) {
                            double calValue = Double.parseDouble(spVec.get(htSp));
                            info.getSpCount().add(calValue);
                        }
                        if (info.getDan().equals("true")) {
                            mContext.danSpVec.remove(info.getId());
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                            mContext.spfSpVec.remove(info.getId());
                        } else {
                            mContext.spfSpVec.remove(info.getId());
                            mContext.spfSpVec.put(info.getId(), info.getSpCount());
                        }
                    }
                } else {
                    // Same refusal rule as the spf case for deselecting the last option of a
                    // single-match slip.
                    info.getCalMatchVec().remove(Integer.valueOf(id));
                    if (info.getCalMatchVec().size() == 0 && mContext.matchCount == 1) {
                        buttonView.setChecked(true);
                        Toast.makeText(mContext, "至少需要选择1场比赛", Toast.LENGTH_SHORT).show();
                        info.getCalMatchVec().add(id);
                        return;
                    }
                    info.getSaveMatchVec().remove(htStr[id]);
                    Vector<String> spVec = info.getSpVec();
                    info.getSaveSpVec().remove(info.getSpVec().get(htSp));
                    if (spVec != null) {
                        double calValue = Double.parseDouble(spVec.get(htSp));
                        info.getSpCount().remove(calValue);
                    }
                    if (info.getDan().equals("true")) {
                        mContext.danSpVec.remove(info.getId());
                        if (info.getCalMatchVec().size() == 0) {
                            info.setDan("false");
                            notifyDataSetChanged();
                        } else {
                            mContext.danSpVec.put(info.getId(), info.getSpCount());
                        }
                    } else {
                        mContext.spfSpVec.remove(info.getId());
                        mContext.spfSpVec.put(info.getId(), info.getSpCount());
                    }
                }
                // FSPF and SPF in the item map are rebuilt from the current selections after every
                // change.
                setHtSp(info);
                Constants.setToggleBtnShadow((ToggleButton) buttonView);
                mContext.setColorBtnJiangjinyouhua();
                doCheckedChange(info);
                mContext.resetData();
                mContext.calCount(isChecked);
                // The common tail has already run inside this case, so returning avoids running it
                // twice.
                return;
            }
        }

        // Persisting and the activity's recount run after every case that reaches the end of the
        // switch.
        doCheckedChange(info);
        mContext.resetData();
        mContext.calCount(isChecked);
    }

    private void doCheckedChange(JinCaiInfo info) {
        StringBuffer sbText = new StringBuffer();
        StringBuffer sbCalMatch = new StringBuffer();
        // Both vectors are joined by the length of calMatchVec and must stay the same length and
        // order; e.g. calMatchVec [0, 2] gives "0|2" and the two matching labels joined by "|".
        for (int i = 0; i < info.getCalMatchVec().size(); i++) {
            sbText.append(info.getSaveMatchVec().get(i));
            sbCalMatch.append(info.getCalMatchVec().get(i));
            if (i != info.getCalMatchVec().size() - 1) {
                sbText.append("|");
                sbCalMatch.append("|");
            }
        }

        // With no selections both strings are empty; the match id and its dan flag go with them.
        CaipiaoDao.getInstance().updateBettingMatch(mContext, sbText.toString(), sbCalMatch.toString(), info.getId(),
                info.getDan());
    }

    private void setHtSp(JinCaiInfo sfg) {
        Vector<Integer> selectCode = sfg.getCalMatchVec();
        StringBuilder spfStrBuilder = new StringBuilder();
        StringBuilder spfStrBuilder2 = new StringBuilder();
        for (int i = 0; i < selectCode.size(); i++) {
            int code = selectCode.get(i);
            // Keys for positions 0–2 are 1, 2 and "4" for position 2; positions 3–5 map the same
            // way after subtracting 3.
            String key = (code + 1) + "";
            // 下标2对应的结果以"4"保存
            if (code <= 2) {
                if (code == 2) {
                    key = "4";
                }
                // Each entry is prefixed with a comma, so a non-empty result always starts with
                // ",".
                spfStrBuilder.append("," + key + "_" + sfg.getSpVec().get(code));
            } else if (code <= 5) {
                key = (code - 3 + 1) + "";

                if (code == 5) {
                    key = "4";
                }
                // 验证开关关闭下spf赔率配置问题
                if (!CPBTools.isOpen(sfg.getOpenFlag(), 5, BetItem
                        .isDanGuanType(playWayType)) && sfg.getSpVec().size() < 6) {
                    code -= 3;
                }
                // Example with six odds ["1.50","3.20","4.10","2.05","3.30","2.90"], position 5
                // open and selections [0, 5]: FSPF becomes ",1_1.50" and SPF ",4_2.90".
                spfStrBuilder2.append("," + key + "_" + sfg.getSpVec().get(code));
            }

        }
        // An empty builder is stored as null rather than an empty string.
        sfg.getItemMap().put("FSPF", spfStrBuilder.toString().length() == 0 ? null : spfStrBuilder.toString());
        sfg.getItemMap().put("SPF", spfStrBuilder2.toString().length() == 0 ? null : spfStrBuilder2.toString());
    }
}
