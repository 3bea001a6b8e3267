/*
 * Renders follow rows with a selection mark, keeping one Boolean per row in selectedState at the
 * same index as dataList. The two mark bitmaps are decoded once in the constructor and reused for
 * every row. setContentData appends false flags for rows new to it. changeState flips one flag and
 * redraws only the given row. getView redraws the mark from the flag on every bind, so recycled
 * rows show the right state.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.data.MyFellowInfo;
import com.soldaro.pay.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class BBSPersonAttaAdapter extends BaseAdapter {
	private Context mContext;
	List<MyFellowInfo> dataList;
	/**
	 * Public so BBSPersonAttaActivity can read the flags. It grows only in setContentData and is
	 * never shortened.
	 */
	public Vector<Boolean> selectedState;

	private Bitmap selected = null;
	private Bitmap selectNo = null;

	/**
	 * Leaves selectedState, dataList and the bitmaps null, so only the Context constructor yields
	 * a usable adapter.
	 */
	public BBSPersonAttaAdapter() {

	}

	public BBSPersonAttaAdapter(Context mContext) {
		this.mContext = mContext;
		dataList = new ArrayList<MyFellowInfo>();
		selectedState = new Vector<Boolean>();
		// dataList was just created empty, so this loop adds nothing; flags come from
		// setContentData.
		for (int i = 0; i < dataList.size(); i++) {
			selectedState.add(false);
		}
		selected = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.at_select);
		selectNo = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.at_select_no);
	}

	public void setContentData(List<MyFellowInfo> dataList) {
		this.dataList = dataList;
		// newly added items start out unselected
		int temp = selectedState.size();
		// For example, with 20 flags and a 40-item list, indices 20 to 39 are added as false and
		// the first 20 flags are kept.
		for (int i = temp; i < this.dataList.size(); i++) {
			selectedState.add(false);
		}
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_mine_atta, null);
			holder = new ViewHolder();
			holder.photoView = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.user_photo_iv);
			holder.iv_toselect = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.iv_toselect);
			holder.userName = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_user_name);
			holder.followFenSi = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_follow_fensi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);
		return convertView;
	}

	private void setView(final int position, final ViewHolder holder) {
		final MyFellowInfo info = dataList.get(position);
		holder.userName.setText(info.getFollowUserName());
		holder.followFenSi.setText(info.getFollowFenSi());
		Picasso.with(mContext).load(info.getFollowUrl())
				.placeholder(R.drawable.bbs_default_user_photo)
				.into(holder.photoView);
		// Runs on every bind, so a reused row never shows the previous row's mark.
		changeViewState(holder, position);
	}

	public void changeState(View view, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// The position must be below selectedState.size(), or Vector.elementAt throws
		// ArrayIndexOutOfBoundsException.
		boolean temp = !selectedState.elementAt(position);
		selectedState.setElementAt(temp, position);
		changeViewState(holder, position);
	}

	private void changeViewState(final ViewHolder holder, int position) {
		// The stored Boolean is auto-unboxed, so a null entry would throw. Only false values are
		// ever added.
		if (selectedState.elementAt(position)) {
			holder.iv_toselect.setImageBitmap(selected);
		} else {
			holder.iv_toselect.setImageBitmap(selectNo);
		}

	}

	class ViewHolder {
		ImageView photoView;
		ImageView iv_toselect;
		TextView userName;
		TextView followFenSi;
	}

}
