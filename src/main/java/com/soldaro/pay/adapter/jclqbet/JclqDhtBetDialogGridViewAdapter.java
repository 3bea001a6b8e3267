/*
 * Shows a list of BetBtnInfo items as a grid of ToggleButtons, one per item, each labelled with
 * the item's text followed by its odds in a separate size span. The play type passed to the
 * constructor picks both the cell layout and the label format: one line for most types, two lines
 * for type 16. Each button carries its BetBtnInfo as its tag and reports check changes to the
 * listener the owner sets with setOnCheckedChangeListener. Buttons that are already bound keep the
 * listener that was current when they were bound.
 */
package com.soldaro.pay.adapter.jclqbet;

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

import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;

import java.util.Vector;

public class JclqDhtBetDialogGridViewAdapter extends BaseAdapter {
	/**
	 * The list is replaced by reference in setData, so getList returns the caller's own Vector,
	 * not a copy.
	 */
	private Vector<BetBtnInfo> mList = new Vector<BetBtnInfo>();

	private Context mContext;
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	private int playType;
	private int type;

	public JclqDhtBetDialogGridViewAdapter(Context mContext,int playType) {
		this.mContext = mContext;
		this.playType = playType;
	}

	public Vector<BetBtnInfo> getList() {
		return mList;
	}

	public void setData(Vector<BetBtnInfo> list) {

		mList = list;

	}

	public int getCount() {
		// A null list passed to setData counts as empty.
		return mList != null ? mList.size() : 0;
	}

	public Object getItem(int item) {
		return mList.get(item);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// play type 16 uses the two-line layout
			if (playType!=16) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_ht_lq, null);
			}else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_2line, null);
			}
			holder.togBtn = (ToggleButton) convertView
					.findViewById(com.telsaren.lottery.R.id.march_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final BetBtnInfo info = mList.get(position);
		// Odds that are null, empty or exactly "0.0" are shown as "0.00".
		String sp = "0.00";
		if (info.sp!=null && !info.sp.equals("") && !info.sp.equals("0.0")) {
			sp = info.sp;
		}
		SpannableStringBuilder ssBuilder;
		if (playType!=16) {
			// For example, text "AB" with odds "1.85" gives "AB  1.85"; the 12dp span runs from
			// offset 4 to 8 and covers only the odds.
			ssBuilder = new SpannableStringBuilder(info.text+ "  "
					+ sp);
			ssBuilder.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 12)),
					info.text.length() + 2, ssBuilder.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}else {
			// With text "AB" and odds "2.10", the label is "AB\r\n2.10" and the 15dp span runs
			// from offset 3 to 8, so it also covers the line feed.
			ssBuilder = new SpannableStringBuilder(info.text+ "\r\n"
					+ sp);
			ssBuilder.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 15)),
					info.text.length() + 1, ssBuilder.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		setToggleBtnTextSmallSp(holder.togBtn, ssBuilder);
		holder.togBtn.setTag(info);

		// The listener is detached before the checked state is restored, so that binding a
		// recycled cell does not fire a check event.
		holder.togBtn.setOnCheckedChangeListener(null);
		holder.togBtn.setChecked(info.isChecked);

		holder.togBtn.setOnCheckedChangeListener(onCheckedChangeListener);

		return convertView;
	}

	class Holder {
		ToggleButton togBtn;
	}

	/**
	 * The on, off and current text are all set to the same label, so toggling the button never
	 * changes its caption.
	 */
	private void setToggleBtnTextSmallSp(ToggleButton togBtn,
			SpannableStringBuilder spanBuilder) {
		togBtn.setText(spanBuilder);
		togBtn.setTextOn(spanBuilder);
		togBtn.setTextOff(spanBuilder);
	}

	public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
		return onCheckedChangeListener;
	}

	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
}
