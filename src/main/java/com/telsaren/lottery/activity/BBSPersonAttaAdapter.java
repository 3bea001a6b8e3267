/*
 * Adapter for the follow-picker list that draws each followed user's avatar, name and follower
 * text, plus a selection icon. It keeps a per-row Boolean flag in selectedState, indexed like
 * dataList. setContentData grows the flags as rows are appended, and changeState flips one flag
 * and redraws only that row's icon. Each getView call draws the icon again from the flags, so a
 * reused row view always shows the state of the position it now holds.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.MyFellowInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class BBSPersonAttaAdapter extends BaseAdapter {
	private Context mContext;

	List<MyFellowInfo> dataList;

	public BBSPersonAttaAdapter() {
	}

	// bitmap是选中的图片
	private Bitmap selected = null;
	private Bitmap selectNo = null;

	/**
	 * 每一个item的选中状态
	 */
	public Vector<Boolean> selectedState;

	/**
	 * Both icons are decoded once here and shared by every row.
	 */
	public BBSPersonAttaAdapter(Context mContext) {
		this.mContext = mContext;
		dataList = new ArrayList<MyFellowInfo>();
		selectedState = new Vector<Boolean>();
		for (int i = 0; i < dataList.size(); i++) {
			selectedState.add(false);
		}
		selected = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.at_select);
		selectNo = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.at_select_no);
	}

	/**
	 * Takes the caller's list by reference and adds a false flag for each new row, so flags
	 * already set are kept. With 10 flags and a 25-item list, 15 flags are added. Flags are never
	 * removed, so the list is expected only to grow.
	 */
	public void setContentData(List<MyFellowInfo> dataList) {
		this.dataList = dataList;
		for (int i = selectedState.size(); i < this.dataList.size(); i++) {
			selectedState.add(false);
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row view is inflated only when there is none to reuse; its child views are looked
		// up once and kept in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_mine_atta, null);
			holder = new ViewHolder();
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.user_photo_iv);
			holder.iv_toselect = (ImageView) convertView
					.findViewById(R.id.iv_toselect);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.followFenSi = (TextView) convertView
					.findViewById(R.id.tv_follow_fensi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setView(position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		MyFellowInfo myFellowInfo = dataList.get(position);
		holder.userName.setText(myFellowInfo.getFollowUserName());
		holder.followFenSi.setText(myFellowInfo.getFollowFenSi());
		// Picasso shows the default avatar until the image at the follow URL has loaded into the
		// row.
		Picasso.with(mContext).load(myFellowInfo.getFollowUrl())
				.placeholder(R.drawable.bbs_default_user_photo)
				.into(holder.photoView);
		changeViewState(holder, position);
	}

	/**
	 * v must be a row built by getView, because its tag is read as the ViewHolder. The icon is
	 * updated directly, with no notifyDataSetChanged.
	 */
	public void changeState(View v, int position) {
		ViewHolder vh = (ViewHolder) v.getTag();

		selectedState.setElementAt(!selectedState.elementAt(position), position);

		changeViewState(vh, position);
	}

	private void changeViewState(ViewHolder vh, int position) {
		if (selectedState.elementAt(position)) {// 如果被选中
			vh.iv_toselect.setImageBitmap(selected);
		} else {
			vh.iv_toselect.setImageBitmap(selectNo);
		}
	}

	class ViewHolder {
		ImageView photoView;
		ImageView iv_toselect;
		TextView userName;
		TextView followFenSi;
	}

}
