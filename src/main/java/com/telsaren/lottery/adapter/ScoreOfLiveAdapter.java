/*
 * Binds rows of live match scores and switches the layout and data by a string mode held in
 * curMode: basketball, football, and three more modes that reuse the football binding. On each
 * bind, convert resets the team cells of the recycled view and applies the highlight tag for that
 * position. It then rebinds the click listeners, sizes the collection star for the mode, and hands
 * the row to setFootballData or setBasketballData. The owner sets the mode and the issue number
 * with setCurMode and setCurTime. setColorTag stores highlights, and each countDown call ages them
 * and flips mSecondsTag, so the running clock separator alternates on the next bind.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangBasketballInfoActivity;
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.view.widget.ViewToast;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.MatchTeamBean;

import java.util.List;

public class ScoreOfLiveAdapter extends BaseCommonAdapter<MatchTeamBean.ItemBean> {
    private static final String TAG = ScoreOfLiveAdapter.class.getSimpleName();

    /**
     * curMode is compared with these string values; ALL_MODE, WIN_LOSE_LOTTERY_MODE and
     * SINGLE_GUESS_MODE go through the football binding, with small changes made in convert.
     */
    private static final String ALL_MODE = "0";

    private static final String BASKETBALL_MODE = "1";
    private static final String FOOTBALL_MODE = "2";
    private static final String WIN_LOSE_LOTTERY_MODE = "3";
    private static final String SINGLE_GUESS_MODE = "4";

    /**
     * Starts in football mode until setCurMode changes it; a value outside the five constants
     * leaves the score area unbound in convert.
     */
    private String curMode = FOOTBALL_MODE;
    private String curTime = "";

    private ViewToast mViewToast = new ViewToast(mContext);

    /**
     * Maps a list position to a packed highlight: the high byte chooses which team cell to mark,
     * and the low byte is how many countDown calls it stays lit.
     */
    private SparseIntArray tags = new SparseIntArray();

    public ScoreOfLiveAdapter(Context context, List<MatchTeamBean.ItemBean> listItems) {
        super(context, listItems, R.layout.item_score_of_live);
    }

    /**
     * Flipped by countDown; it picks between the real separator and a space when the running clock
     * is shown, so repeated rebinding makes the separator blink.
     */
    private boolean mSecondsTag = true;

    private OnCollectionMatchClickCallback mOnCollectionMatchClickCallback;

    @Override
    public void convert(BaseCommonViewHolder holder, MatchTeamBean.ItemBean item, int position) {

        // getCl must be a colour string that Color.parseColor accepts, otherwise parseColor throws
        // IllegalArgumentException.
        holder.getView(R.id.v_color_line).setBackgroundColor(Color.parseColor(item.getCl()));
        // Takes the segment after the first hyphen of the match key, so "a-b" yields "b"; a key
        // without a hyphen throws ArrayIndexOutOfBoundsException.
        holder.setText(R.id.tv_match_name, item.getK().split("-")[1] + " " + item.getL());
        // "1" shows the solid star of a collected match; any other value shows the hollow one.
        if (item.getC().equals("1")) {
            holder.getImageView(R.id.iv_collection).setImageResource(R.drawable.ic_solid_pentagram);
        } else {
            holder.getImageView(R.id.iv_collection).setImageResource(R.drawable.ic_hollow_pentagram);
        }
        holder.setText(R.id.tv_time, item.getT());


        // Rows are recycled, so both team cells go back to dark text on a transparent background
        // before a highlight is applied, or an old highlight would appear on another match.
        holder.getTextView(R.id.tv_left).setTextColor(Color.parseColor("#313131"));
        holder.getTextView(R.id.tv_right).setTextColor(Color.parseColor("#313131"));
        holder.getView(R.id.tv_left).setBackgroundColor(Color.parseColor("#00000000"));
        holder.getView(R.id.tv_right).setBackgroundColor(Color.parseColor("#00000000"));
        // A tag is drawn only while its low-byte count is above zero; SparseIntArray.get returns 0
        // for positions that were never tagged.
        if ((tags.get(position) & 0xFF) > 0) {
            // The shift leaves the type byte, e.g. 0x0F03 gives type 0x0F with three ticks left.
            switch (tags.get(position) >>> 8) {
                case 0x00:
                    break;

                // 0x0F marks the cell holding getG and 0xF0 the cell holding getH; basketball
                // shows getG on the left and football shows it on the right, hence the mode check.
                case 0x0F:
                    if (BASKETBALL_MODE.equals(curMode)) {
                        holder.getTextView(R.id.tv_left).setTextColor(Color.parseColor("#FF5908"));
                        holder.getView(R.id.tv_left).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                    } else {
                        holder.getTextView(R.id.tv_right).setTextColor(Color.parseColor("#FF5908"));
                        holder.getView(R.id.tv_right).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                    }
                    break;

                case 0xF0:
                    if (BASKETBALL_MODE.equals(curMode)) {
                        holder.getTextView(R.id.tv_right).setTextColor(Color.parseColor("#FF5908"));
                        holder.getView(R.id.tv_right).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                    } else {
                        holder.getTextView(R.id.tv_left).setTextColor(Color.parseColor("#FF5908"));
                        holder.getView(R.id.tv_left).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                    }
                    break;

                case 0xFF:
                    holder.getTextView(R.id.tv_left).setTextColor(Color.parseColor("#FF5908"));
                    holder.getTextView(R.id.tv_right).setTextColor(Color.parseColor("#FF5908"));
                    holder.getView(R.id.tv_left).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                    holder.getView(R.id.tv_right).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
                    break;
            }
        }

        // Listeners are set on every bind so they capture this row's item, not the one the
        // recycled view showed before.
        setListener(holder, item);

        android.view.ViewGroup.LayoutParams params = holder.getView(R.id.iv_collection).getLayoutParams();
        // The layout's first star height is cached in a view tag, because the else branch
        // overwrites params.height with WRAP_CONTENT and the halving below needs the original
        // value.
        Object baseHeight = holder.getView(R.id.iv_collection).getTag(R.id.iv_collection);
        if (baseHeight == null) {
            baseHeight = params.height;
            holder.getView(R.id.iv_collection).setTag(R.id.iv_collection, baseHeight);
        }
        if (WIN_LOSE_LOTTERY_MODE.equals(curMode)) {
            // Clickability comes back in other modes because setListener, which runs earlier in
            // convert, calls setOnClickListener, and that makes the view clickable again.
            holder.getView(R.id.ll_collection).setClickable(false);
            holder.getView(R.id.iv_collection).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_match_name).setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                    mContext.getResources().getDisplayMetrics()), 0, 0);
            // Halves a positive base height, so 48 px becomes 24; a negative special value such as
            // WRAP_CONTENT is kept as it is.
            params.height = (Integer) baseHeight > 0 ? (Integer) baseHeight / 2 : (Integer) baseHeight;
        } else {
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_match_name).setPadding(0, 0, 0, 0);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.getView(R.id.iv_collection).setLayoutParams(params);
        if (SINGLE_GUESS_MODE.equals(curMode)) {
            holder.getView(R.id.tv_left_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_left_top).setVisibility(View.GONE);
        }


        // All, win-lose and single-guess modes share the football binding.
        switch (curMode) {
            case BASKETBALL_MODE:
                setBasketballData(holder, item, position);
                break;
            case ALL_MODE:
            case FOOTBALL_MODE:
            case WIN_LOSE_LOTTERY_MODE:
            case SINGLE_GUESS_MODE:
                setFootballData(holder, item, position);
                break;
        }
        // Runs after setFootballData, which may have shown the compensation icon, so all-mode rows
        // end with it hidden.
        if (ALL_MODE.equals(curMode))
            holder.getView(R.id.iv_pei).setVisibility(View.GONE);
    }

    private void setListener(BaseCommonViewHolder holder, MatchTeamBean.ItemBean item) {
        holder.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true when the match is not yet collected ("0"), meaning the tap should
                // add it; any other value passes false.
                if (mOnCollectionMatchClickCallback != null)
                    mOnCollectionMatchClickCallback.callback(item.getK(), "0".equals(item.getC()));
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home score first, then guest score.
                String score = item.getHs() + ":" + item.getGs();
                Intent intent = new Intent();
                if (BASKETBALL_MODE.equals(curMode)) {
                    intent.setClass(mContext, BaFangBasketballInfoActivity.class);
                    // Matches in state "0" open on the analysis tab.
                    if ("0".equals(item.getM())) intent.putExtra("default_select_tab", "分析");
                } else {
                    intent.setClass(mContext, BaFangFootballInfoActivity.class);
                    if ("0".equals(item.getM())) intent.putExtra("default_select_tab", "分析");
                }
                intent.putExtra("mid", item.getMid());       //当前场次ID
                intent.putExtra("xid", item.getXid());       //子菜单ID
                intent.putExtra("score", score);       //当前比分
                intent.putExtra("expect", curTime);       //当前期号
                // curMode doubles as the lottery type id, and curTime is sent as the issue number.
                intent.putExtra("lottid", curMode);    //彩种标记
                intent.putExtra("matchKey", item.getK()); //联赛标记
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Binds the football layout: home team left-aligned, guest team right-aligned, a handicap line
     * at top left, and a status area chosen by getM.
     */
    private void setFootballData(BaseCommonViewHolder holder, MatchTeamBean.ItemBean item, int position) {

        holder.setText(R.id.tv_bottom, item.getHa());
        holder.setText(R.id.tv_left, item.getH());
        holder.setText(R.id.tv_right, item.getG());
        holder.getTextView(R.id.tv_left).setGravity(Gravity.LEFT);
        holder.getTextView(R.id.tv_right).setGravity(Gravity.RIGHT);
        holder.setText(R.id.tv_left_bottom, "");
        holder.setText(R.id.tv_right_bottom, "");

        // A blank handicap, or a score of "" or "-", counts as 0; any other non-numeric value
        // throws NumberFormatException.
        int rq = item.getRq() == null || "".equals(item.getRq()) ? 0 : Integer.valueOf(item.getRq());
        int won = "".equals(item.getHs()) || "-".equals(item.getHs()) ? 0 : Integer.valueOf(item.getHs());
        int lost = "".equals(item.getGs()) || "-".equals(item.getGs()) ? 0 : Integer.valueOf(item.getGs());
        // Margin after the handicap, e.g. home 1, guest 2, rq +1 gives 0.
        int winLose = won - lost + rq;
        if (rq > 0) {
            holder.setTextWithColor(R.id.tv_left_top, "+" + rq, "#E60012");
        } else if (rq < 0)
            holder.setTextWithColor(R.id.tv_left_top, rq + "", "#1DAB50");
        else
            holder.setText(R.id.tv_left_top, "");
        // The result code shown after the label is 3 for a positive margin, 1 for zero and 0 for a
        // negative one; the 1-2 with +1 example gives 1.
        int m = winLose > 0 ? 3 :
                winLose < 0 ? 0 : 1;

        // Undoes what setBasketballData changes on a recycled row.
        holder.getView(R.id.iv_top_2).setVisibility(View.GONE);
        holder.getView(R.id.rl_right).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_top).setVisibility(View.VISIBLE);
        // State "0" shows the date in grey and VS without a score.
        if ("0".equals(item.getM())) {
            holder.getView(R.id.iv_pei).setVisibility(View.GONE);
            holder.setText(R.id.tv_top, "");
            holder.setTextWithColor(R.id.tv_cai_guo, item.getD(), "#959595");
            holder.setTextWithColor(R.id.tv_center, "VS", "#959595");
        } else if ("1".equals(item.getM())) {
            holder.getView(R.id.iv_pei).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_top, item.getD());
            holder.setTextWithColor(R.id.tv_center, item.getHs() + "-" + item.getGs(), "#E60012");
            if ("0".equals(item.getO())) {
                holder.setImageResource(R.id.iv_pei, R.drawable.ic_shou_pei);
            } else if ("1".equals(item.getO())) {
                holder.setImageResource(R.id.iv_pei, R.drawable.ic_ci_pei);
            } else if ("2".equals(item.getO())) {
                holder.setImageResource(R.id.iv_pei, R.drawable.ic_wei_pei);
            }
            holder.setText(R.id.tv_cai_guo, Html.fromHtml(holder.getTextWithColor("彩果 ", "#959595")
                    + "<big><b>" + holder.getTextWithColor(m + "", "#E60012") + "</b></big>"));
        } else if ("2".equals(item.getM())) {
            holder.getView(R.id.iv_pei).setVisibility(View.GONE);
            holder.setText(R.id.tv_top, item.getD());
            // Example "45'": shows "45'" when mSecondsTag is true and "45 " when it is false,
            // alternating with each countDown.
            if (item.getD() != null && item.getD().contains("'")) {
                // keep a trailing empty part so "45'" still yields two parts
                String[] strs = item.getD().split("'", -1);
                holder.setText(R.id.tv_top, mSecondsTag ? strs[0] + "'" + strs[1] : strs[0] + " " + strs[1]);
            }
            holder.setTextWithColor(R.id.tv_cai_guo, "赛中", "#278dff");
            holder.setTextWithColor(R.id.tv_center, item.getHs() + "-" + item.getGs(), "#278dff");
        } else {
            holder.getView(R.id.iv_pei).setVisibility(View.GONE);
            holder.getView(R.id.tv_top).setVisibility(View.INVISIBLE);
            holder.setTextWithColor(R.id.tv_cai_guo, item.getD(), "#E60012");
            holder.setTextWithColor(R.id.tv_center, "VS", "#959595");
        }

    }

    /**
     * Basketball puts the guest (getG) on the left and the home team (getH) on the right, both
     * centred, with quarter scores under each and the right-hand block hidden.
     */
    private void setBasketballData(BaseCommonViewHolder holder, MatchTeamBean.ItemBean item, int position) {
        holder.setText(R.id.tv_top, item.getD());
        holder.getView(R.id.tv_top).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_bottom, "");
        holder.setText(R.id.tv_left, item.getG());
        holder.setText(R.id.tv_right, item.getH());
        holder.getTextView(R.id.tv_left).setGravity(Gravity.CENTER);
        holder.getTextView(R.id.tv_right).setGravity(Gravity.CENTER);
        // Quarter highlighting is turned on only in state "2".
        String leftBottom = getNBAScore(holder, item.getNbag(), "2".equals(item.getM()));
        String rightBottom = getNBAScore(holder, item.getNbah(), "2".equals(item.getM()));
        holder.setText(R.id.tv_left_bottom, Html.fromHtml(leftBottom));
        holder.setText(R.id.tv_right_bottom, Html.fromHtml(rightBottom));
        holder.getView(R.id.rl_right).setVisibility(View.GONE);
        int won = "".equals(item.getHs()) || "-".equals(item.getHs()) ? 0 : Integer.valueOf(item.getHs());
        int lost = "".equals(item.getGs()) || "-".equals(item.getGs()) ? 0 : Integer.valueOf(item.getGs());
        // Positive when the home score (hs) leads; the centre shows guest:home to match the sides,
        // with the leader in red, the trailer in blue, and a tie all in red.
        int difference = won - lost;
        String html;
        if (difference > 0) {
            holder.setImageResource(R.id.iv_top_2, R.drawable.ic_zhu_sheng);
            html = holder.getTextWithColor(item.getGs(), "#278DFF") + ":"
                    + holder.getTextWithColor(item.getHs(), "#E60012");
        } else if (difference < 0) {
            holder.setImageResource(R.id.iv_top_2, R.drawable.ic_ke_sheng);
            html = holder.getTextWithColor(item.getGs(), "#E60012") + ":"
                    + holder.getTextWithColor(item.getHs(), "#278DFF");
        } else {
            html = holder.getTextWithColor(item.getGs() + ":" + item.getHs(), "#E60012");
        }
        holder.setText(R.id.tv_center, Html.fromHtml(html));
        // The winner icon set above is hidden here and shown again only for state "1".
        holder.getView(R.id.iv_top_2).setVisibility(View.GONE);
        // getM must not be null, since a switch on a String throws NullPointerException for null.
        switch (item.getM()) {
            case "0":
                // State "0" drops the quarter lines and replaces the score with a grey VS.
                holder.setText(R.id.tv_left_bottom, "");
                holder.setText(R.id.tv_right_bottom, "");
                holder.setTextWithColor(R.id.tv_center, "VS", "#959595");
                break;
            case "1":
                holder.getView(R.id.iv_top_2).setVisibility(View.VISIBLE);
                break;
            case "2":
                // Example "10:25" shows "10:25" or "10 25", depending on mSecondsTag.
                if (item.getD() != null && item.getD().contains(":")) {
                    String[] strs = item.getD().split(":");
                    holder.setText(R.id.tv_top, mSecondsTag ? strs[0] + ":" + strs[1] : strs[0] + " " + strs[1]);
                }
                break;
        }
    }

    /**
     * 过滤NBA赛事比分
     *
     * @param holder     BaseCommonViewHolder
     * @param itemString NBA比分，以"|"分隔
     * @param isRunning  赛中；
     * @return 带颜色标记的HTML，空输入返回""
     */
    private String getNBAScore(BaseCommonViewHolder holder, String itemString, boolean isRunning) {
        // Returns before building anything, so empty input yields no parentheses.
        if (itemString == null || "".equals(itemString.trim())) return "";
        StringBuilder spanHtml = new StringBuilder();
        spanHtml.append("(");
        try {
            String[] strings = itemString.split("\\|");
            for (int index = 0; index < strings.length; index++) {
                // While running, colours a part that does not start with "-" but is followed by
                // one that does; "25|20|-|-" colours 20 and gives "(25 20 - - )".
                if (index < strings.length - 1 && !strings[index].startsWith("-") && strings[index + 1].startsWith("-")
                        && isRunning) {
                    spanHtml.append(holder.getTextWithColor(strings[index], "#FF9F18"));
                } else if (index == strings.length - 1 && !itemString.contains("-") && isRunning) {
                    spanHtml.append(holder.getTextWithColor(strings[index], "#FF9F18"));
                } else {
                    spanHtml.append(strings[index]);
                }
                // This condition holds for every loop index, so a space follows each part,
                // including the last one before the closing parenthesis.
                if (index < strings.length) spanHtml.append(" ");
            }
            spanHtml.append(")");
        } catch (Exception ex) {
            ex.printStackTrace();
            spanHtml = new StringBuilder("");
        }

        return spanHtml.toString();
    }

    public String getCurMode() {
        return curMode;
    }

    /**
     * Only stores the mode; rows change when they are next bound.
     */
    public void setCurMode(String curMode) {
        this.curMode = curMode;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    /**
     * @param key   位置
     * @param value 高8位为高亮类型，低8位为剩余计数
     */
    public void setColorTag(int key, int value) {
        // Example: setColorTag(4, 0x0F03) lights the getG cell of row 4 until the third countDown
        // call brings its count to zero.
        tags.put(key, value);
    }

    /**
     * Ages every tag by one tick while keeping its type byte, and returns how many were still
     * active before this tick; rebinding after that is left to the caller.
     */
    public int countDown() {
        mSecondsTag = !mSecondsTag;
        PalLog.d("TAG", tags.size() + " tags");
        int notificationCount = 0;

        // put on an existing key only replaces its value, so walking by index stays valid while
        // entries are updated.
        for (int index = 0; index < tags.size(); index++) {
            int key = tags.keyAt(index);
            int value = tags.get(key);
            // Example: 0x0F02 becomes 0x0F01 and adds 1 to the count; 0x0F00 is reset to 0.
            int type = value & 0xFF00;
            int nub = value & 0xFF;
            if (nub > 0) {
                notificationCount++;
                value = type + --nub;
                tags.put(key, value);
            } else {
                tags.put(key, 0);
            }
        }
        PalLog.d("TAG", "count:" + notificationCount);
        return notificationCount;
    }

    public void setOnCollectionMatchClickCallback(OnCollectionMatchClickCallback onCollectionMatchClickCallback) {
        mOnCollectionMatchClickCallback = onCollectionMatchClickCallback;
    }

    /**
     * Receives the match key and true when the tap should collect the match, or false when it
     * should remove it.
     */
    public interface OnCollectionMatchClickCallback {
        void callback(String matchKey, boolean isCollection);
    }


}
