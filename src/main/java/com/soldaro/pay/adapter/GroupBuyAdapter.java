/*
 * Shows one row per HeMaiListItem. Each row holds the lottery name, a round progress bar with a
 * secondary value, the sponsor, record icons, cost figures and the pieces remaining. getView
 * inflates one of two layouts depending on SDK version and applies the progress bar's fixed
 * styling once per inflated view. setView then fills in the data for each row. The
 * Html.ImageGetter built in the constructor lets the bar's span text embed a drawable named by its
 * resource id.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.HeMaiListItem;
import com.soldaro.newlottery.tools.ZhanJiTool;
import com.soldaro.newlottery.util.BuildVersionControl;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.view.widget.RoundProgressBar;

import java.util.ArrayList;

public class GroupBuyAdapter extends BaseAdapter {
	private static final String TAG = "GroupBuyAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<HeMaiListItem> mDataList;
	/**
	 * Turns an img source written as a decimal resource id into that drawable, bounded to its
	 * intrinsic size.
	 */
	Html.ImageGetter mImageGetter;

	class ViewHolder {
		View rootView;
		TextView lottery_name;
		RoundProgressBar progress;
		TextView user_name;
		TextView tv_zanji;
		TextView amount;
		TextView amount_per_piece;
		TextView remaining;
	}

	public GroupBuyAdapter(Context context, ArrayList<HeMaiListItem> list) {

		mInflater = LayoutInflater.from(context);
		mContext = context;
		mDataList = list;

		// img sources are drawable resource ids
		mImageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// The source must be a decimal integer, or parseInt throws.
				int id = Integer.parseInt(source);
				Drawable d = mContext.getResources().getDrawable(id);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};

	}

	/**
	 * Replaces the reference without calling notifyDataSetChanged.
	 */
	public void setData(ArrayList<HeMaiListItem> list) {
		mDataList = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for one.
		int count = 0;
		if (mDataList != null) {
			count = mDataList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Devices at or above BuildVersionControl.dividingVersionControl get group_buy_item
			// and older ones the low-version layout; both layouts must contain the same ids.
			if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
				convertView = mInflater.inflate(R.layout.group_buy_item, null);
			} else {
				convertView = mInflater.inflate(R.layout.group_buy_item_low_version, null);
			}
			holder.rootView = (View) convertView.findViewById(com.telsaren.lottery.R.id.root);
			holder.lottery_name = (TextView) holder.rootView.findViewById(com.telsaren.lottery.R.id.description);
			holder.progress = (RoundProgressBar) holder.rootView.findViewById(com.telsaren.lottery.R.id.roundBar);
			// The img src is the drawable's int id as text, which mImageGetter parses back; the
			// leading br tag puts the icon on its own line.
			holder.progress.setSpanText(null, Html.fromHtml("<br><img src='" + R.drawable.icon_hemai_progress + "'/>", mImageGetter, null), null);
			// Text sizes are converted from dip to pixels; this styling is the same for every row,
			// so it is set only when a view is inflated.
			holder.progress.setMainTextProperty(PixelUtil.dip2px(mContext, 15.0F),
					mContext.getResources().getColor(R.color.progress_rengou), Typeface.BOLD);
			holder.progress.setSecondTextProperty(PixelUtil.dip2px(mContext, 13.0F), Color.parseColor("#ff555555"),
					Typeface.BOLD);
			holder.user_name = (TextView) holder.rootView.findViewById(com.telsaren.lottery.R.id.creater);
			holder.tv_zanji = (TextView) holder.rootView.findViewById(com.telsaren.lottery.R.id.tv_zanji);
			holder.amount = (TextView) holder.rootView.findViewById(com.telsaren.lottery.R.id.amount);
			holder.amount_per_piece = (TextView) holder.rootView.findViewById(com.telsaren.lottery.R.id.amount_per_piece);
			holder.remaining = (TextView) holder.rootView.findViewById(com.telsaren.lottery.R.id.remaining);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {

		// Even positions get a light grey background and odd ones colour 0 (fully transparent);
		// both branches are set because views are recycled across positions.
		if (position % 2 == 0) {
			holder.rootView.setBackgroundColor(0xFFF4F4F6);
		} else {
			holder.rootView.setBackgroundColor(0);
		}

		String money_yuan = mContext.getString(R.string.yuan);
		String danwei = mContext.getString(R.string.piece);

		HeMaiListItem item = mDataList.get(position);

		// The type is upper-cased before lookup, and a missing or zero mapping falls back to the
		// pc_lotteryType string; item.lotteryType must not be null.
		Integer lotteryTypeNameID = ComTools.LotteryTypeStringIdMap.get(item.lotteryType.toUpperCase());
		if (lotteryTypeNameID == null || lotteryTypeNameID == 0) {
			lotteryTypeNameID = R.string.pc_lotteryType;
		}
		String lotteryName = mContext.getResources().getString(lotteryTypeNameID);
		holder.lottery_name.setText(lotteryName);

		holder.progress.setProgress(item.progressRate);
		holder.progress.setSecondaryProgress(item.baodiProgressRate);
		holder.user_name.setText(item.sponsorName);

		CharSequence zJIconListStr = ZhanJiTool.getZJIconListStr(item.chenggongZhanji, item.liuiaoZhanji,
				mContext, "bigSize");
		holder.tv_zanji.setText(zJIconListStr);

		holder.amount.setText(item.schemeCost + money_yuan);
		holder.amount_per_piece.setText(item.minSubscriptionCost + money_yuan);

		// Remaining pieces equal the remaining cost divided by the cost per piece, truncated
		// toward zero: 95 / 10 = 9.5 shows 9. With a zero piece cost the double division gives
		// Infinity (cast to Integer.MAX_VALUE) or NaN (cast to 0).
		int remaining = (int) (Double.valueOf(item.remainingCost) / Double
				.valueOf(item.minSubscriptionCost));
		holder.remaining.setText(remaining + danwei);
	}

}
