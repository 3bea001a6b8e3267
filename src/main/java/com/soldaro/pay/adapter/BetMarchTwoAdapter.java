/*
 * Backs a match list whose first 14 entries each get a Vector of picked outcome codes, kept in a
 * map keyed by row position. Each row has three outcome toggles tagged 3, 1 and 0 plus a dan
 * toggle. A constructor fills the map, either from each match's saved vector or by parsing a
 * bet-number string, and getView restores the toggle states from it. Every toggle reports to
 * onCheckedChanged, which finds the row through the button id, edits the vector or the match's dan
 * flag, and passes the list and map to the registered callback. Changes are refused while the
 * static SfRen9Info.isKetouzhu flag is false.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.SfRen9Info;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * @Description: 任选9场
 */
public class BetMarchTwoAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private List<SfRen9Info> mList;
    private Context mContext;
    private LayoutInflater infater;
    public static int TYPE_BET_NUMBERS = 1;
    public static int TYPE_GCHALL = 0;
    /**
     * Notified after each accepted change; while it is null, changes are only recorded in the map
     * and the match objects.
     */
    private ISelChangeCallBack callBack;
    // 彩种类型，为 14 时胆按钮占位隐藏，否则不占位隐藏
    private int lotteryType;

    /**
     * Receives the full match list and the same map object this adapter edits, not only the
     * changed row.
     */
    public interface ISelChangeCallBack {
        public void ballChange(List<SfRen9Info> infos,
                               HashMap<Integer, Vector<String>> map);
    }


    /**
     * Maps positions 0 to 13 to their selected outcome codes; getView reads it to restore toggles,
     * and onCheckedChanged edits the vectors in place.
     */
    private HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();

    public BetMarchTwoAdapter(Context mContext, List<SfRen9Info> list,
                              int lotteryType) {
        infater = LayoutInflater.from(mContext);
        this.mList = list;
        // The list must hold at least 14 entries, or get throws.
        for (int i = 0; i < 14; i++) {
            map.put(i, list.get(i).getSaveMatchVec());
        }
        this.mContext = mContext;
        this.lotteryType = lotteryType;


    }

    // 由投注号码串恢复各场的选择和设胆状态
    public BetMarchTwoAdapter(Context mContext, List<SfRen9Info> list,
                              String bet_Numbers, int lotteryType) {
        infater = LayoutInflater.from(mContext);
        this.mList = list;
        PalLog.d("BetMarchTwoAdapter", bet_Numbers);
        String[] numsV = null;
        if (bet_Numbers != null) {
            numsV = bet_Numbers.split("\\+");
        }
        // Matches are separated by + and codes within a match by |. The token dan sets the dan
        // flag, while - and empty tokens are skipped. Example: "3|1+-+0|dan" gives match 0 {3, 1},
        // match 1 {}, match 2 {0} with dan set, and matches 3 to 13 get empty vectors.
        for (int i = 0; i < 14; i++) {
            final Vector<String> numsVec = new Vector<String>();
            SfRen9Info info = mList.get(i);
            int j = 0;
            if (numsV != null && i < numsV.length) {
                String[] numsSP = numsV[i].split("\\|");
                for (j = 0; j < numsSP.length; j++) {
                    if (!numsSP[j].equals("")) {
                        if (numsSP[j].equals("dan")) {
                            info.setDan(true);
                        } else {
                            if (!numsSP[j].equals("-")) {
                                numsVec.add(numsSP[j]);
                            }
                        }
                    }
                }
            }
            // The same Vector object goes to the match and to the map, so later edits made in
            // onCheckedChanged are seen through both.
            info.setSaveMatchVec(numsVec);
            map.put(i, numsVec);
        }
        this.mContext = mContext;
        this.lotteryType = lotteryType;
    }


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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        SfRen9Holder holder = null;
        if (convertView == null) {
            convertView = infater.inflate(R.layout.bet_item_sfc, null);
            holder = new SfRen9Holder();
            holder.matchNo = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_no);
            holder.tvYouximingcheng = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_youximingcheng);
            holder.tvRiqi = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_riqi);
            holder.tvShijian = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_shijian);
            holder.hostTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.home_team_name);
            holder.guestTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.road_team_name);
            holder.leftBtn = (ToggleButton) convertView.findViewById(qiu.niorgai.R.id.left);//胜
            holder.midBtn = (ToggleButton) convertView.findViewById(qiu.niorgai.R.id.middle);//平
            holder.rightBtn = (ToggleButton) convertView.findViewById(qiu.niorgai.R.id.right);//负
            holder.danBtn = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.dan);
            holder.btnXi = (TextView) convertView
                    .findViewById(com.telsaren.lottery.R.id.btn_sfc_xi);
            holder.btnXi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The match is read from the tag that is set on every bind, so this listener,
                    // created once per holder, opens the match currently shown in the row.
                    SfRen9Info info = (SfRen9Info) v.getTag();
                    Intent intent = new Intent(mContext,
                            BaFangFootballInfoActivity.class);
                    intent.putExtra("default_select_tab", "分析");
                    intent.putExtra("mid",
                            info.getMid());
                    // xid is the line id plus one, as a string, so "4" becomes "5". A non-numeric
                    // line id makes Integer.valueOf throw NumberFormatException.
                    intent.putExtra("xid",
                            String.valueOf(Integer.valueOf(info.getLineId()) + 1));
                    intent.putExtra("score", "");
                    intent.putExtra("expect", info.getPeriodNumber());
                    intent.putExtra("lottid", "3");
                    intent.putExtra("matchKey", "");
                    mContext.startActivity(intent);
                }
            });
            if (lotteryType == 14) {
                holder.danBtn.setVisibility(View.INVISIBLE);
            } else {
                holder.danBtn.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (SfRen9Holder) convertView.getTag();
        }
        SfRen9Info info = mList.get(position);
        holder.btnXi.setTag(info);
        holder.hostTv.setText(info.getHostName());
        holder.guestTv.setText(info.getGuestName());
        // position + 1 is evaluated before the string concatenation, so row 0 shows "1".
        holder.matchNo.setText(position + 1 + "");
            holder.tvYouximingcheng.setText(info.getYouximingcheng());
            holder.tvRiqi.setText(info.getRiqi());
            holder.tvShijian.setText(info.getShijian());
        // Listeners, ids and tags are reassigned on every bind, before the setChecked calls below.
        // Change events fired while state is restored are therefore resolved against this row. The
        // id carries the row position that onCheckedChanged uses for the map and the list, and the
        // tag carries the outcome code or dan.
        holder.leftBtn.setOnCheckedChangeListener(this);
        holder.midBtn.setOnCheckedChangeListener(this);
        holder.rightBtn.setOnCheckedChangeListener(this);
        holder.danBtn.setOnCheckedChangeListener(this);
        holder.leftBtn.setId(position);
        holder.midBtn.setId(position);
        holder.rightBtn.setId(position);
        holder.danBtn.setId(position);
        holder.leftBtn.setTag("3");
        holder.midBtn.setTag("1");
        holder.rightBtn.setTag("0");
        holder.danBtn.setTag("dan");
        // Odds labels are rewritten only when exactly three values are present; otherwise the
        // button text is left as it was.
        if (info.getSpVec() != null && info.getSpVec().size() == 3) {
            setToggleBtnText(holder.leftBtn, "胜\n" + info.getSpVec().get(0));
            setToggleBtnText(holder.midBtn, "平\n" + info.getSpVec().get(1));
            setToggleBtnText(holder.rightBtn, "负\n" + info.getSpVec().get(2));
        }
        // Restoring the dan toggle can itself fire onCheckedChanged, which writes back the same
        // dan value and notifies the callback.
        holder.danBtn.setChecked(info.isDan());
        Vector<String> btnList = map.get(position);
        // Each toggle is checked exactly when its code is in the stored vector. Positions with no
        // vector leave toggles and shadows as they were.
        if (btnList != null) {
            if (btnList.contains("0")) {
                holder.rightBtn.setChecked(true);
            } else {
                holder.rightBtn.setChecked(false);
            }
            if (btnList.contains("1")) {
                holder.midBtn.setChecked(true);
            } else {
                holder.midBtn.setChecked(false);
            }
            if (btnList.contains("3")) {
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

    private boolean mShowProp = false;

    private ForegroundColorSpan colorSpanYellow = new ForegroundColorSpan(
            0xFFFF8000);

    public void setShowProp(boolean mShowProp) {
        this.mShowProp = mShowProp;
    }

    /**
     * Colors everything from index 2 on, which is the odds after the one-character label and the
     * newline; for "胜\n2.10" only "2.10" is colored. The unchecked text carries the span, and the
     * checked text is the plain string.
     */
    private void setToggleBtnText(ToggleButton btn, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(colorSpanYellow, 2, builder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        btn.setText(builder);
        btn.setTextOff(builder);
        btn.setTextOn(text);
    }

    class SfRen9Holder {
        TextView matchNo;
        TextView tvYouximingcheng;
        TextView tvRiqi;
        TextView tvShijian;
        TextView hostTv;
        ToggleButton leftBtn;
        ToggleButton midBtn;
        ToggleButton rightBtn;
        TextView guestTv;
        TextView btnXi;
        ToggleButton danBtn;
    }

    public HashMap<Integer, Vector<String>> getMap() {
        return map;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While the flag is false, every change is undone and a toast is shown. The undo re-enters
        // this method and lands in this branch once more.
        if (!SfRen9Info.isKetouzhu) {
            buttonView.setChecked(false);
            Toast.makeText(mContext, R.string.tip_yushouqi, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String newN = (String) buttonView.getTag();
        Vector<String> old = map.get(buttonView.getId());
        SfRen9Info info = mList.get(buttonView.getId());
        if (newN == null)
            return;
        if (newN.equals("dan")) {
            if (isChecked) {
                // Counts dans across the whole list. With 8 already set, checking a ninth match is
                // refused and its toggle reverted; re-checking a match that is already dan is
                // allowed.
                int temp = 0;
                for (int k = 0; k < mList.size(); k++) {
                    if (mList.get(k).isDan())
                        temp += 1;
                }
                if (temp >= 8 && !info.isDan()) {
                    // The revert re-enters this method with isChecked false, which sets this
                    // match's dan flag to false and notifies the callback.
                    buttonView.setChecked(false);
                    Toast.makeText(mContext, "设胆不能超过8个", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    info.setDan(isChecked);
                }
            } else {
                info.setDan(isChecked);
            }
            // The callback fires for every dan event, including refused ones.
            if (callBack != null)
                callBack.ballChange(mList, map);

        } else {
            if (isChecked) {
                // Adding a code that is already present, as happens when getView restores a
                // checked toggle, changes nothing and sends no callback.
                if (!old.contains(newN)) {
                    old.add(newN);
                    if (callBack != null)
                        callBack.ballChange(mList, map);
                }

            } else {
                if (old.contains(newN)) {
                    old.remove(newN);
                    // Removing the last outcome of a match also clears its dan flag, so a dan
                    // match always keeps at least one pick.
                    if (old.size() == 0) {
                        info.setDan(false);
                    }
                    if (callBack != null)
                        callBack.ballChange(mList, map);
                }

            }
        }
        // The shadow is refreshed after any handled change; the early returns above skip it.
        Constants.setToggleBtnShadow((ToggleButton) buttonView);
    }

    // 设置回调函数
    public void setOnChangeListener(ISelChangeCallBack callBack) {
        this.callBack = callBack;
    }
}
