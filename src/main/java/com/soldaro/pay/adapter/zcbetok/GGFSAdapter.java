/*
 * Shows each String[] row of a shared Vector as a grid cell holding one ToggleButton. The button's
 * label comes from element 1 and its checked state is parsed from element 3. getView reuses
 * recycled cells through a Holder stored as the view tag, then rebinds the button from the row on
 * every call. It also attaches the listener given to setGgfsCheckChangedListener, so buttons bound
 * before that call keep a null listener until they are rebound. The first three rows are counted
 * but their cells are hidden.
 */
package com.soldaro.pay.adapter.zcbetok;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.soldaro.pay.R;
import com.soldaro.pay.activity.ZCBetOkActivityNew;

import java.util.Vector;

public class GGFSAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{

	private Context mContext;
	/**
	 * Each row is read at index 1 for the label and index 3 for the checked flag, and the whole
	 * array becomes the button's tag.
	 */
	private Vector<String[]> mVec;
	private int flag = 0;
	private ZCBetOkActivityNew.GgfsManager.GgfsCheckChangedListener ggfsCheckChangedListener;
	
	public GGFSAdapter(Context context, Vector<String[]> mVec, int flag) {
		this.mVec = mVec;
		this.mContext = context;
		this.flag = flag;
	}
	@Override
	public int getCount() {
		return mVec.size();
	}
	@Override
	public Object getItem(int position) {
		return mVec.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View vi = null;
		if (convertView == null) {
			holder = new Holder();
			vi = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
			holder.matchView = (ToggleButton) vi.findViewById(com.telsaren.lottery.R.id.march_view);
			holder.flag = flag;
			vi.setTag(holder);
		}else {
			holder = (Holder)convertView.getTag();
			vi = convertView;
		}
		
		String[] bufs = mVec.get(position);
		// Clearing the listener first keeps setChecked below from reporting a recycled button's
		// restored state as a change.
		holder.matchView.setOnCheckedChangeListener(null);
		holder.matchView.setVisibility(View.VISIBLE);
		// Boolean.valueOf gives true only for "true" in any letter case, so any other text or null
		// leaves the button unchecked.
		holder.matchView.setChecked(Boolean.valueOf(bufs[3]));
		holder.matchView.setText(bufs[1]);
		holder.matchView.setTextOff(bufs[1]);
		holder.matchView.setTextOn(bufs[1]);
		holder.matchView.setTag(bufs);
		holder.matchView.setOnCheckedChangeListener(ggfsCheckChangedListener);
		
		// Rows 0 to 2 still count in getCount but their cells are GONE; the else branch is needed
		// because a recycled cell may have been hidden.
		if (position < 3) {
			vi.setVisibility(View.GONE);
		}else {
			vi.setVisibility(View.VISIBLE);
		}
		return vi;
	}
	class Holder{
		ToggleButton matchView;
		int flag = 0;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (null != ggfsCheckChangedListener) {
			ggfsCheckChangedListener.onCheckedChanged(buttonView, isChecked);
		}
	}
	public ZCBetOkActivityNew.GgfsManager.GgfsCheckChangedListener getGgfsCheckChangedListener() {
		return ggfsCheckChangedListener;
	}
	public void setGgfsCheckChangedListener(
			ZCBetOkActivityNew.GgfsManager.GgfsCheckChangedListener ggfsCheckChangedListener) {
		this.ggfsCheckChangedListener = ggfsCheckChangedListener;
	}
}
