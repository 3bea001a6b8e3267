/*
 * Shows a vector of string-array rows as toggle buttons, each labelled with element 1 of its row
 * and checked when element 3 reads "true" under Boolean.valueOf, so any other text or null gives
 * unchecked. Each button carries its row array as tag and reports changes straight to the
 * GgfsCheckChangedListener, so that listener must be set before rows are bound. Rows at positions
 * 0 to 2 are built but hidden.
 */
package com.telsaren.lottery.adapter.zcbetok;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.ZCBetOkActivityNew;

import java.util.Vector;

public class GGFSAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{
	private Vector<String[]> mVec;
	private Context mContext;
	private int flag=0;
	private ZCBetOkActivityNew.GgfsManager.GgfsCheckChangedListener ggfsCheckChangedListener;

	public GGFSAdapter(Context contex,Vector<String[]> vector, int flag){
		this.mVec = vector;
		this.mContext = contex;
		this.flag=flag;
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
		View view = null;
		Holder holder;
		// A fresh row is inflated and its button cached in a Holder kept as the view's tag; a
		// recycled row reuses both.
		if(null == convertView){
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
			holder.matchView = (ToggleButton)view.findViewById(R.id.march_view);
			holder.flag=flag;
			view.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
			view = convertView;
		}
		String[] array = mVec.get(position);
		// The listener is removed before setChecked so restoring a recycled row's state does not
		// report a change as if the user had toggled it.
		holder.matchView.setOnCheckedChangeListener(null);
		holder.matchView.setVisibility(View.VISIBLE);
		holder.matchView.setChecked(Boolean.valueOf(array[3]));
		holder.matchView.setText(array[1]);
		holder.matchView.setTextOff(array[1]);
		holder.matchView.setTextOn(array[1]);
		
		// The row array is attached so the callback's buttonView can reach it through getTag().
		holder.matchView.setTag(array);
		holder.matchView.setOnCheckedChangeListener(ggfsCheckChangedListener);
		// the first three entries are kept hidden
		if(position<3){
			// Visibility is set in both branches because a recycled view hidden at positions 0 to
			// 2 must be shown again when reused for position 3 or later.
			view.setVisibility(View.GONE);
		}else
			view.setVisibility(View.VISIBLE);
		return view;
	}
	
	class Holder{
		ToggleButton matchView;
		int flag=0;
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A change is forwarded only when a listener is set; with none set it is dropped.
		if(null != ggfsCheckChangedListener){
			ggfsCheckChangedListener.onCheckedChanged(buttonView, isChecked);
		}
	}

	public ZCBetOkActivityNew.GgfsManager.GgfsCheckChangedListener getGgfsCheckChangedListener() {
		return ggfsCheckChangedListener;
	}

	public void setGgfsCheckChangedListener(
			ZCBetOkActivityNew.GgfsManager.GgfsCheckChangedListener ggfsCheckChangedListener) {
		// Rows bound before this call keep a null listener until getView binds them again.
		this.ggfsCheckChangedListener = ggfsCheckChangedListener;
	}
	
}
