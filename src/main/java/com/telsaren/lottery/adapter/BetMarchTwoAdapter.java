/*
 * List adapter for a 14-match win/draw/loss betting form in which every row has three outcome
 * toggles and an optional "dan" toggle. Selections are kept per row in map, keyed by position. Its
 * vectors are the same instances stored in each SfRen9Info, so the adapter and the model stay in
 * step. getView rebuilds toggle states from map. onCheckedChanged is the one listener for every
 * toggle; it updates map or the dan flag and reports through ISelChangeCallBack. Each toggle
 * carries its row position as view id and its outcome code as tag, and the listener finds its row
 * and outcome from these.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.SfRen9Info;
import com.telsaren.newlottery.util.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class BetMarchTwoAdapter extends BaseAdapter implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Invoked after each effective outcome or dan change, with the full list and the same map
     * instance returned by getMap, so receivers see live state rather than a copy.
     */
    public interface ISelChangeCallBack {

        void ballChange(List<SfRen9Info> ballInfo,
                        HashMap<Integer, Vector<String>> alreadySel);

    }

    private List<SfRen9Info> mList;
    private Context mContext;
    private LayoutInflater infater;
    private ISelChangeCallBack callBack;
    /**
     * Row position to the selected outcome codes ("3", "1", "0") for that row; a code appears at
     * most once, because onCheckedChanged checks contains before adding.
     */
    private HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
    private boolean mShowProp = false;
    /**
     * Colour span applied to the odds part of each outcome toggle's label in setToggleBtnText.
     */
    private ForegroundColorSpan colorSpanYellow = new ForegroundColorSpan(
            0xFFFF8000);

    public static int TYPE_GCHALL;
    public static int TYPE_BET_NUMBERS = 1;
    /**
     * Only 14 keeps the dan toggle's space in the layout (INVISIBLE); any other value removes it
     * (GONE).
     */
    private int lotteryType;

    /**
     * Adopts each match's existing saved vector into map, so earlier selections reappear. The list
     * needs at least 14 entries or get throws IndexOutOfBoundsException; entries past 14 get no
     * map slot.
     */
    public BetMarchTwoAdapter(Context context, List<SfRen9Info> ballinfo,
                              int lotteryType) {
        infater = LayoutInflater.from(context);
        mList = ballinfo;
        for (int i = 0; i < 14; i++) {
            Vector<String> saveMatchVec = mList.get(i).getSaveMatchVec();
            map.put(i, saveMatchVec);
        }

        mContext = context;
        this.lotteryType = lotteryType;

    }

    /**
     * Restores selections from selStr. '+' separates matches and '|' separates tokens within one
     * match; "dan" sets the dan flag, while "-" and empty tokens are skipped. For example
     * "3|1+-+dan|0" gives match 0 {3,1}, match 1 {} and match 2 {0} with dan, and matches 3 to 13
     * get empty vectors. A null selStr gives all-empty vectors. A dan flag that is already set is
     * never cleared here.
     */
    public BetMarchTwoAdapter(Context context, List<SfRen9Info> ballinfos,
                              String selStr, int lotteryType) {
        infater = LayoutInflater.from(context);
        mList = ballinfos;
        PalLog.d("BetMarchTwoAdapter", selStr);
        String arr[] = null;
        if (selStr != null) {
            arr = selStr.split("\\+");
        }
        for (int i = 0; i < 14; i++) {
            Vector<String> vecBuff = new Vector<String>();
            SfRen9Info sf = mList.get(i);
            if (arr != null && i < arr.length) {
                String saveInfo[] = arr[i].split("\\|");
                for (int j = 0; j < saveInfo.length; j++) {
                    if (saveInfo[j].equals("")) {
                        continue;
                    }
                    if (saveInfo[j].equals("dan")) {
                        // this match set dan
                        sf.setDan(true);
                    } else if (saveInfo[j].equals("-")) {

                    } else {
                        vecBuff.add(saveInfo[j]);
                    }
                }
            }
            // The fresh vector replaces the model's saved vector and is the same object placed in
            // map, so later toggles update both.
            sf.setSaveMatchVec(vecBuff);
            map.put(i, vecBuff);
        }

        mContext = context;
        this.lotteryType = lotteryType;

    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SfRen9Holder holder = null;


        if (convertView == null) {
            convertView = infater.inflate(R.layout.bet_item_sfc, null);
            holder = new SfRen9Holder();
            holder.matchNo = (TextView) convertView.findViewById(R.id.match_no);

            // 序号下面的新控件
            holder.tvYouximingcheng = (TextView) convertView.findViewById(R.id.tv_youximingcheng);
            holder.tvRiqi = (TextView) convertView.findViewById(R.id.tv_riqi);
            holder.tvShijian = (TextView) convertView.findViewById(R.id.tv_shijian);

            holder.hostTv = (TextView) convertView
                    .findViewById(R.id.home_team_name);
            holder.guestTv = (TextView) convertView
                    .findViewById(R.id.road_team_name);
            holder.leftBtn = (ToggleButton) convertView.findViewById(R.id.left);
            holder.midBtn = (ToggleButton) convertView.findViewById(R.id.middle);
            holder.rightBtn = (ToggleButton) convertView
                    .findViewById(R.id.right);
            holder.danBtn = (ToggleButton) convertView.findViewById(R.id.dan);

            holder.btnXi = ((TextView) convertView.findViewById(R.id.btn_sfc_xi));
            // Reads the match from the button tag, which is set again on every bind, so a recycled
            // row opens the match it currently shows.
            holder.btnXi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SfRen9Info matchInfo = ((SfRen9Info) v.getTag());
                    Intent intent = new Intent(mContext,
                            BaFangFootballInfoActivity.class);
                    intent.putExtra("default_select_tab", "分析");
                    intent.putExtra("mid", matchInfo.getMid());
                    // lineId must parse as an integer; the extra is one higher, e.g. "4" is sent
                    // as "5".
                    intent.putExtra("xid", String.valueOf((Integer.valueOf(matchInfo.getLineId()) + 1)));
                    intent.putExtra("score", "");
                    intent.putExtra("expect", matchInfo.getPeriodNumber());
                    intent.putExtra("lottid", "3");
                    intent.putExtra("matchKey", "");
                    mContext.startActivity(intent);
                }
            });
            if (this.lotteryType == 14) {
                holder.danBtn.setVisibility(View.INVISIBLE);
            } else {
                holder.danBtn.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else
            holder = (SfRen9Holder) convertView.getTag();

        SfRen9Info info = mList.get(position);
        holder.btnXi.setTag(info);
        holder.hostTv.setText(info.getHostName());
        holder.guestTv.setText(info.getGuestName());
        holder.matchNo.setText(position + 1 + "");
        holder.tvYouximingcheng.setText(info.getYouximingcheng());
        holder.tvRiqi.setText(info.getRiqi());
        holder.tvShijian.setText(info.getShijian());

        // Listeners, ids and tags are reassigned on every bind because a recycled view may now
        // show a different position; onCheckedChanged depends on id equalling the row position.
        holder.leftBtn.setOnCheckedChangeListener(this);
        holder.midBtn.setOnCheckedChangeListener(this);
        holder.rightBtn.setOnCheckedChangeListener(this);
        holder.danBtn.setOnCheckedChangeListener(this);
        holder.leftBtn.setId(position);
        holder.midBtn.setId(position);
        holder.rightBtn.setId(position);
        holder.danBtn.setId(position);
        // Tags are the outcome codes stored in map: left 3 for win, middle 1 for draw, right 0 for
        // loss.
        holder.leftBtn.setTag("3");
        holder.midBtn.setTag("1");
        holder.rightBtn.setTag("0");
        holder.danBtn.setTag("dan");
        // Odds labels are written only when exactly three odds exist; otherwise the toggles keep
        // whatever text they showed before.
        if (info.getSpVec() == null || info.getSpVec().size() != 3) {
        } else {
            String leftStr = "胜\n" + info.getSpVec().get(0);
            String midStr = "平\n" + info.getSpVec().get(1);
            String rightStr = "负\n" + info.getSpVec().get(2);
            setToggleBtnText(holder.leftBtn, leftStr);
            setToggleBtnText(holder.midBtn, midStr);
            setToggleBtnText(holder.rightBtn, rightStr);
        }
        // Listeners are already attached, so every state change here fires onCheckedChanged. The
        // contains checks there leave map untouched when restoring an existing selection, but a
        // dan change still reaches the callback.
        holder.danBtn.setChecked(info.isDan());
        // Positions with no map entry, i.e. beyond the first 14, skip the outcome refresh and keep
        // their recycled checked states.
        Vector<String> thisItemInfo = map.get(position);
        if (thisItemInfo != null) {
            if (thisItemInfo.contains("0")) {
                holder.rightBtn.setChecked(true);
            } else {
                holder.rightBtn.setChecked(false);
            }
            if (thisItemInfo.contains("1")) {
                holder.midBtn.setChecked(true);
            } else {
                holder.midBtn.setChecked(false);
            }
            if (thisItemInfo.contains("3")) {
                holder.leftBtn.setChecked(true);
            } else {
                holder.leftBtn.setChecked(false);
            }

            Constants.setToggleBtnShadow(holder.leftBtn);
            Constants.setToggleBtnShadow(holder.midBtn);
            Constants.setToggleBtnShadow(holder.rightBtn);

        }

        return convertView;
    }

    public void setShowProp(boolean show) {
        mShowProp = show;
    }

    /**
     * Text has the form "label\nodds": the span runs from index 2, after the label character and
     * newline, to the end, so only the odds are coloured. The off text is coloured; the on text is
     * plain.
     */
    private void setToggleBtnText(ToggleButton button, String text) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        sp.setSpan(colorSpanYellow, 2, sp.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        button.setText(sp);
        button.setTextOff(sp);
        button.setTextOn(text);

    }

    class SfRen9Holder {

        TextView matchNo;

        TextView tvYouximingcheng;
        TextView tvRiqi;
        TextView tvShijian;
        TextView hostTv;
        TextView guestTv;
        ToggleButton leftBtn;
        ToggleButton midBtn;
        ToggleButton rightBtn;
        ToggleButton danBtn;

        TextView btnXi;
    }

    /**
     * Returns the live map, not a copy; outside changes affect later getView calls.
     */
    public HashMap<Integer, Vector<String>> getMap() {
        return map;
    }


    /*
     * (non-Javadoc)
     *
     * @see android.widget.CompoundButton.OnCheckedChangeListener#
     * onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // While the static isKetouzhu flag is off, any toggle is forced back off and map and dan
        // flags stay unchanged.
        if (!SfRen9Info.isKetouzhu) {
            button.setChecked(false);
            Toast.makeText(mContext, R.string.tip_yushouqi, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The button's tag gives the outcome code and its id gives the row, both set in getView.
        String preStr = (String) button.getTag();
        Vector<String> vec = map.get(button.getId());

        SfRen9Info sfRen9Info = mList.get(button.getId());
        if (preStr == null) {
            return;
        }
        if (preStr.equals("dan")) {
            if (isChecked) {
                // Counts dan flags over the whole list. With 8 already set, checking a ninth gives
                // count 8 with !isDan true, so the check is refused. Re-checking a row that is
                // already dan passes, which lets getView restore it.
                int count = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isDan()) {
                        count++;
                    }
                }
                if (count >= 8 && !sfRen9Info.isDan()) {
                    // Unchecking here fires this listener again with isChecked false, which sets
                    // dan false and calls the callback.
                    button.setChecked(false);
                    Toast.makeText(mContext, "设胆不能超过8个", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    sfRen9Info.setDan(isChecked);
                }

            } else {
                sfRen9Info.setDan(isChecked);
            }

            if (callBack != null) {
                callBack.ballChange(mList, getMap());
            }
        } else {
            // The contains guard makes the callback fire only when the vector really changes.
            if (isChecked) {
                if (!vec.contains(preStr)) {
                    vec.add(preStr);

                    if (callBack != null) {
                        callBack.ballChange(mList, getMap());
                    }
                }
            } else {
                if (vec.contains(preStr)) {
                    vec.remove(preStr);
                    // Removing a row's last outcome also drops its dan flag in the model; the dan
                    // toggle shows this only when the row is next bound.
                    if (vec.size() == 0) {
                        sfRen9Info.setDan(false);
                    }

                    if (callBack != null) {
                        callBack.ballChange(mList, getMap());
                    }
                }
            }
        }

        Constants.setToggleBtnShadow((ToggleButton) button);
    }

    public void setOnChangeListener(ISelChangeCallBack callBack) {
        this.callBack = callBack;
    }

}
