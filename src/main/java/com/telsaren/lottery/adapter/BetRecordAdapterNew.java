/*
 * Binds a list of bet record items to list rows. getView inflates the record layout only for new
 * rows and keeps the row's child views in a ViewHolder stored as the view's tag; recycled rows
 * reuse that holder. setView then fills the holder from the item at that position: name, logo,
 * time, description, status color and mode. Logo bitmaps are kept in a map of soft references
 * keyed by drawable resource id, so rows that share a logo decode it once, and decode it again
 * only after the system reclaims it.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.BetRecordItemNew;
import com.telsaren.newlottery.util.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BetRecordAdapterNew extends BaseAdapter {
	private LayoutInflater infater;
	private Context context;
	private ArrayList<BetRecordItemNew> mDataList;
	/**
	 * Keyed by logo resource id. Soft references let the system drop bitmaps under memory
	 * pressure; setView then decodes them again on the next bind.
	 */
	private HashMap<Integer, SoftReference<Bitmap>> mImageCache;

	public BetRecordAdapterNew(Context context,
			ArrayList<BetRecordItemNew> mDataList) {
		infater = LayoutInflater.from(context);
		this.context = context;
		this.mDataList = mDataList;
		mImageCache = new HashMap<>();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list never asks getItem or getView for a position.
		if (mDataList != null)
			return mDataList.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {

		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder = null;

		if (convertView == null) {
			convertView = infater.inflate(R.layout.bet_item_record_details, null);
			mViewHolder = new ViewHolder();
			mViewHolder.root = (LinearLayout) convertView.findViewById(R.id.root);
			mViewHolder.ivJiaoYi = (ImageView) convertView.findViewById(R.id.ivJiaoYi);
			mViewHolder.lottery_logo_iv = (ImageView) convertView
					.findViewById(R.id.lottery_logo_iv);
			mViewHolder.lottery_name_tv = (TextView) convertView
					.findViewById(R.id.lottery_name_tv);
			mViewHolder.lottery_period_tv = (TextView) convertView
					.findViewById(R.id.lottery_period_tv);
			mViewHolder.lottery_winingStatus_tv = (TextView) convertView
					.findViewById(R.id.lottery_winingStatus_tv);
			// Captures the layout's own status color before any row overrides it. The fallback
			// branch in setView needs it to undo a red or gray color left behind by the row's
			// previous item.
			mViewHolder.defaultStatusColors = mViewHolder.lottery_winingStatus_tv.getTextColors();
			mViewHolder.way_tv = (TextView) convertView.findViewById(R.id.way_tv);
			mViewHolder.lottery_buy_cost_tv = (TextView) convertView
					.findViewById(R.id.lottery_buy_cost_tv);
			mViewHolder.lottery_bet_time_tv = (TextView) convertView
					.findViewById(R.id.lottery_bet_time_tv);
			mViewHolder.tvDanweiYuan = (TextView) convertView
					.findViewById(R.id.tv_danwei_yuan);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		setView(position, mViewHolder);

		return convertView;
	}

	private void setView(int position, ViewHolder mViewHolder) {
		BetRecordItemNew mRi = mDataList.get(position);

		mViewHolder.lottery_name_tv.setText(mRi.getName());
		int id = mRi.getLotteryLogoResId();
		// Decodes when the id is absent or its bitmap has been reclaimed. For example, the first
		// row with logo id X decodes it, and later rows with X reuse the cached bitmap.
		if (!(mImageCache.containsKey(id) && mImageCache.get(id).get()!=null)) {
			mImageCache.put(id, new SoftReference<Bitmap>(ImageUtil.res2bitmap(context, id)));
		}
		// Checked again because the reference may still hold nothing. In that case the ImageView
		// keeps whatever bitmap it showed for its previous item.
		if (mImageCache.get(id).get() != null) {
			mViewHolder.lottery_logo_iv.setImageBitmap(mImageCache.get(id).get());
		}
		mViewHolder.lottery_bet_time_tv.setText(mRi.getTime());
		mViewHolder.lottery_winingStatus_tv.setText(mRi.getDes());
		// A color containing "#" is parsed as a color string, and a malformed one makes parseColor
		// throw. "&r" maps to red and "&b" to gray. Any other value restores the layout's text
		// color, and a null color throws.
		if (mRi.getColor().contains("#")) {
			mViewHolder.lottery_winingStatus_tv.setTextColor(Color
					.parseColor(mRi.getColor()));
		} else if (mRi.getColor().contains("&r")) {
			mViewHolder.lottery_winingStatus_tv.setTextColor(context
					.getResources().getColor(R.color.ccb_red_e60012));
		} else if (mRi.getColor().contains("&b")) {
			mViewHolder.lottery_winingStatus_tv.setTextColor(context
					.getResources().getColor(R.color.ccf_gray_959595));
		} else {
			mViewHolder.lottery_winingStatus_tv.setTextColor(mViewHolder.defaultStatusColors);
		}
		// The item's mode text is what fills the cost field.
		mViewHolder.lottery_buy_cost_tv.setText(mRi.getMode());

	}

	/**
	 * Child views found once at inflation and reused each time the row is recycled.
	 */
	class ViewHolder {
		LinearLayout root;
		ImageView ivJiaoYi, lottery_logo_iv;
		TextView lottery_name_tv, lottery_period_tv, lottery_winingStatus_tv,
				way_tv, lottery_buy_cost_tv, lottery_bet_time_tv,
				tvDanweiYuan;
		ColorStateList defaultStatusColors;

	}
}
