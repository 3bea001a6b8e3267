/*
 * Fills a grid with ToggleButtons, one per BetBtnInfo. Each button is labelled with the item text
 * plus its odds, and its checked state matches the item's isChecked. The caller installs the list
 * with setData and a shared OnCheckedChangeListener. Each button carries its BetBtnInfo as its
 * tag, so the listener can tell which item was toggled. Rows are recycled through a Holder kept in
 * the view's tag.
 */
package com.telsaren.lottery.adapter.zcbet;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.Vector;

public class DhtBetDialogGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private Vector<BetBtnInfo> mList = new Vector<BetBtnInfo>();
	private int playType;
	private OnCheckedChangeListener onCheckedChangeListener;
	private int type;

	class Holder {
		ToggleButton togBtn;
	}

	public DhtBetDialogGridViewAdapter(Context context, int playType) {
		this.mContext = context;
		this.playType = playType;
	}
	
	public Vector<BetBtnInfo> getList()
	{
		return mList;
	}

	/**
	 * Keeps the passed list itself, so later changes made by the caller show up here. A null list
	 * makes getCount return zero.
	 */
	public void setData(Vector<BetBtnInfo> list) {

		this.mList = list;
	}

	@Override
	public int getCount()
	{
		if (mList != null) 
			return mList.size();
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		Holder holder = null;
		if (view == null)
		{
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_ht_lq, null);
			holder.togBtn = (ToggleButton) view.findViewById(R.id.march_view);
			view.setTag(holder);
		}
		else
		{
			holder = (Holder) view.getTag();
		}
		BetBtnInfo info = mList.get(position);
		// The odds fall back to "0.00" when the item's value is null, empty or "0.0".
		String sp =  "0.00" ;
		if (info.sp != null && !info.sp.equals("") && !info.sp.equals("0.0")) sp = info.sp;
		// 这两种玩法赔率换行显示
		if( playType == 16 || playType == 56 )
		{
			// The size span starts just past the newline, at info.text.length() + 1, so only the
			// odds are resized. For example, text "3:0" with odds "8.50" gives a span from 4 to 8.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(info.text + "\n" + sp);
    		int size = PixelUtil.dip2px(mContext, 13.0f);
    		spanBuilder.setSpan(new AbsoluteSizeSpan(size), info.text.length() + 1, spanBuilder.length(), android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    		setToggleBtnTextSmallSp(holder.togBtn, spanBuilder);
		}
		else
		{
			// Other play types keep the odds on the same line after two spaces at 12dp, which is
			// why the offset is 2.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(info.text + "  " + sp);
    		int size = PixelUtil.dip2px(mContext, 12.0f);
    		spanBuilder.setSpan(new AbsoluteSizeSpan(size), info.text.length() + 2, spanBuilder.length(), android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    		setToggleBtnTextSmallSp(holder.togBtn, spanBuilder);
		}
		holder.togBtn.setTag(info);
		// Detaches the listener before setChecked so that binding a recycled view to the item's
		// stored state does not fire it as a user toggle. The listener is reattached afterwards.
		holder.togBtn.setOnCheckedChangeListener(null);
		holder.togBtn.setChecked(info.isChecked);
		holder.togBtn.setOnCheckedChangeListener(onCheckedChangeListener);
		return view;
	}

	private void setToggleBtnTextSmallSp(ToggleButton btn, SpannableStringBuilder spanBuilder)
	{
		btn.setText(spanBuilder);
		btn.setTextOn(spanBuilder);
		btn.setTextOff(spanBuilder);
	}
	public OnCheckedChangeListener getOnCheckedChangeListener()
	{
		return onCheckedChangeListener;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener)
	{
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

}
