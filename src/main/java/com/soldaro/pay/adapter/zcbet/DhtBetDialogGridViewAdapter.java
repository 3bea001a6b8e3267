/*
 * Fills a grid of toggle buttons, one per BetBtnInfo in a vector the caller supplies. Each button
 * shows the item's text with its odds in a smaller size and takes its checked state from the item.
 * It also carries the item as its tag, so the shared listener set through
 * setOnCheckedChangeListener can tell which bet changed. The listener is attached during getView,
 * so it must be set before binding for clicks to be reported.
 */
package com.soldaro.pay.adapter.zcbet;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;

import java.util.Vector;

public class DhtBetDialogGridViewAdapter extends BaseAdapter {

	private int type;
	private Context mContext;
	private Vector<BetBtnInfo> mList = new Vector<BetBtnInfo>();
	private int playType;

	public DhtBetDialogGridViewAdapter(Context context, int playType) {
		mContext = context;
		this.playType=playType;
	}

	public Vector<BetBtnInfo> getList() {
		return mList;
	}

	/**
	 * Keeps the caller's vector itself rather than a copy, so later edits to it appear once the
	 * grid is refreshed.
	 */
	public void setData(Vector<BetBtnInfo> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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

		// Recycled cells keep their Holder in the tag, which saves a findViewById on each bind.
		if (convertView == null) {
			holder = new Holder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_ht_lq, null);
			holder.togBtn = (ToggleButton)convertView.findViewById(com.telsaren.lottery.R.id.march_view);
		
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BetBtnInfo info = mList.get(position);
		
		// Odds that are null, empty or "0.0" are shown as "0.00".
		String oddStr = "0.00";
		if(info.sp != null && !info.sp.equals("") && !info.sp.equals("0.0")){
			oddStr = info.sp;
		}
		
		// For play types 16 and 56, the odds go on a second line at 13dp. For text "AB" and odds
		// "1.85", the span starts at index 3, just past the newline.
		if(playType == 16 || playType == 56){
			String str = info.text + "\n" + oddStr;
			SpannableStringBuilder strSbuilder = new SpannableStringBuilder(str); 
			AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13));
			strSbuilder.setSpan(smallSpan, info.text.length()+1, strSbuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			setToggleBtnTextSmallSp(holder.togBtn,strSbuilder);
		}else{
			//不是上面两个玩法
			String str = info.text + "  " + oddStr;
			SpannableStringBuilder strSbuilder = new SpannableStringBuilder(str); 
			AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 12));
			// The +2 skips the two spaces, so only the odds shrink to 12dp.
			strSbuilder.setSpan(smallSpan, info.text.length()+2, strSbuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			
			setToggleBtnTextSmallSp(holder.togBtn,strSbuilder);
		}
		
		holder.togBtn.setTag(info);
		// Detaching the listener first stops setChecked on a recycled button from reporting the
		// stored state as a user change.
		holder.togBtn.setOnCheckedChangeListener(null);

		holder.togBtn.setChecked(info.isChecked);

		holder.togBtn.setOnCheckedChangeListener(onCheckedChangeListener);

		return convertView;
	}
	
	
	private void setToggleBtnTextSmallSp(ToggleButton togBtn,
			SpannableStringBuilder builder) {
		togBtn.setText(builder);
		togBtn.setTextOn(builder);
		togBtn.setTextOff(builder);
	}
	
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

	public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
		return onCheckedChangeListener;
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	class Holder {
		ToggleButton togBtn;
	}
}
