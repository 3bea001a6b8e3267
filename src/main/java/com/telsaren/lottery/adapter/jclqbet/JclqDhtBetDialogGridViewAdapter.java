/*
 * Supplies the grid of toggle buttons for one match's bet options in a dialog, one button per
 * BetBtnInfo in a Vector. Each button shows the option text followed by its odds in a smaller size
 * and mirrors the item's isChecked flag. Taps go to a listener set from outside with
 * setOnCheckedChangeListener, which finds the tapped option through the button's tag.
 */
package com.telsaren.lottery.adapter.jclqbet;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.Vector;

public class JclqDhtBetDialogGridViewAdapter extends BaseAdapter {

    private Vector<BetBtnInfo> mList = new Vector<BetBtnInfo>();
    private Context mContext;
    private int playType;

    public JclqDhtBetDialogGridViewAdapter(Context mContext, int playType) {
        this.mContext = mContext;
        this.playType = playType;
    }

    private int type;

    public Vector<BetBtnInfo> getList() {
        return mList;
    }

    /**
     * Keeps the caller's Vector itself rather than a copy, and getList returns that same object,
     * so changes made through either show in the grid on the next redraw.
     */
    public void setData(Vector<BetBtnInfo> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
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
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            // Play type 16 uses a two-line cell layout; every other play type puts text and odds
            // on one line.
            if(playType != 16){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_ht_lq, null);
            }else{
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_2line, null);
            }
            holder.togBtn = (ToggleButton) convertView.findViewById(R.id.march_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BetBtnInfo item = mList.get(position);


        // Odds that are null, empty or "0.0" are shown as 0.00.
        String sp="0.00";
        if(item.sp!=null&&!item.sp.equals("")&&!item.sp.equals("0.0")){
          sp=item.sp;
        }
        SpannableStringBuilder sStringBuilder=null;
        if(playType == 16){
            // Example: text "W" and odds "1.85" give "W\r\n1.85", length 7; the span runs from 2
            // to 7, covering the line break and "1.85" at 15dp.
            sStringBuilder = new SpannableStringBuilder(item.text+"\r\n"+sp);
            sStringBuilder.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext,15)), item.text.length()+1, sStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }else{
            // Example: "W" with "1.85" gives "W  1.85"; the span runs from 3 to 7, so only "1.85"
            // is drawn at 12dp.
            sStringBuilder = new SpannableStringBuilder(item.text+"  "+sp);
            sStringBuilder.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext,12)), item.text.length()+2, sStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        setToggleBtnTextSmallSp(holder.togBtn,sStringBuilder);

        holder.togBtn.setTag(item);
        // Detaching first stops setChecked on a recycled button from firing the listener for this
        // item; the tag set above lets the listener find which option was tapped.
        holder.togBtn.setOnCheckedChangeListener(null);
        holder.togBtn.setChecked(item.isChecked);
        holder.togBtn.setOnCheckedChangeListener(onCheckedChangeListener);
        return convertView;
    }

    /**
     * Setting textOn and textOff as well keeps ToggleButton from replacing the styled text with
     * its own on/off labels when the checked state changes.
     */
    private void setToggleBtnTextSmallSp(ToggleButton togBtn,SpannableStringBuilder sStringBuilder){
        togBtn.setText(sStringBuilder);
        togBtn.setTextOn(sStringBuilder);
        togBtn.setTextOff(sStringBuilder);
    }

    class Holder {
        ToggleButton togBtn;
    }

    /**
     * Null until set; rows bound before then get no listener until they are bound again.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
