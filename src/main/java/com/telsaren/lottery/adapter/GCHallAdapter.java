/*
 * Fills rows of a lottery hall list from LotteryInfo items: name, logo, description, a badge
 * chosen from the hot flag, and a period or match line from setTimeView. Logo bitmaps are decoded
 * once per drawable id and kept through SoftReferences, so a logo is decoded again only after the
 * garbage collector clears it. Every holder that getView creates is also recorded in freeList, so
 * freeHoldList can release the images of all inflated rows. setData does not notify, so callers
 * refresh the view themselves.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.util.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GCHallAdapter extends BaseAdapter {
	private static final String TAG = "GCHallAdapter";
	public static int TYPE_GCHALL = 0;
	public static int TYPE_BET_NUMBERS = 1;
	private Context mContext;
	private LayoutInflater infater;
	private List<LotteryInfo> mList;
	/**
	 * Keyed by drawable resource id; the soft references let memory pressure reclaim decoded
	 * logos.
	 */
	private HashMap<Integer, SoftReference<Bitmap>> mImageCache;
	private ArrayList<GCHallHolder> freeList = new ArrayList<GCHallHolder>();

	class GCHallHolder {
		ImageView mImageView;
		TextView mAwardTextView;
		TextView nameTextView;
		TextView lotteryInfoView;
		TextView playwayView;
	}

	public GCHallAdapter(Context context) {
		infater = LayoutInflater.from(context);
		mContext = context;
		mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
	}

	public void setData(List<LotteryInfo> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		if (mList != null)
			return mList.size();
		else
			return 0;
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
		GCHallHolder holder = null;
		if (convertView == null) {
			convertView = infater.inflate(R.layout.hall_listitem, null);
			holder = new GCHallHolder();
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.gc_game_name);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.gc_logo);
			holder.mAwardTextView = (TextView) convertView
					.findViewById(R.id.gc_img_award);
			holder.playwayView = (TextView) convertView
					.findViewById(R.id.gc_playway);
			holder.lotteryInfoView = (TextView) convertView
					.findViewById(R.id.gc_lotteryinfo);
			convertView.setTag(holder);
			// Only newly inflated rows are recorded; recycled rows reuse their tagged holder, so
			// each inflated view has one entry.
			freeList.add(holder);
		} else {
			holder = (GCHallHolder) convertView.getTag();
		}
		LotteryInfo info = mList.get(position);
		holder.nameTextView.setText(info.getLotteryName());

		int logo;
		// Two type strings have dedicated logos; every other type is mapped through
		// LotteryInfo.getDrawableResId.
		if (info.getType().equals("jczq_dg")) {
			logo = R.drawable.logo_jczq_dg;
		} else if (info.getType().equals("jclq_dg")) {
			logo = R.drawable.logo_jclq_dg;
		} else {
			logo = LotteryInfo.getDrawableResId(info.getlotteryType());
		}
		// Decodes when the id is new or its soft reference has been cleared, so the read below
		// finds a live bitmap right after storing it.
		if (!mImageCache.containsKey(logo)
				|| mImageCache.get(logo).get() == null) {
			mImageCache.put(logo,
					new SoftReference<Bitmap>(ImageUtil.res2bitmap(mContext,
							logo)));
		}
		holder.mImageView.setImageBitmap(mImageCache.get(logo).get());
		holder.playwayView.setText(info.getDes());
		// hot 标记：
		// 1, 热门
		// 2, 最新
		// 3, 加奖
		// 9, 今日开奖

		String hot = info.getHot();
		// Badges 1 to 3 are image only, so their text is cleared in case a recycled row showed
		// badge 9. Any other value hides the badge.
		if (hot.equals("1")) {
			holder.mAwardTextView.setVisibility(View.VISIBLE);
			holder.mAwardTextView.setText("");
			holder.mAwardTextView.setBackgroundResource(R.drawable.lottery_hot_icon);
		} else if (hot.equals("2")) {
			holder.mAwardTextView.setVisibility(View.VISIBLE);
			holder.mAwardTextView.setText("");
			holder.mAwardTextView.setBackgroundResource(R.drawable.newest_icon);
		} else if (hot.equals("3")) {
			holder.mAwardTextView.setVisibility(View.VISIBLE);
			holder.mAwardTextView.setText("");
			holder.mAwardTextView.setBackgroundResource(R.drawable.addition_icon);
		} else if (hot.equals("9")) {
			holder.mAwardTextView.setVisibility(View.VISIBLE);
			holder.mAwardTextView.setText("今日开奖");
			holder.mAwardTextView.setBackgroundResource(R.drawable.item_lottery_state_icon);
		} else {
			holder.mAwardTextView.setVisibility(View.GONE);
		}
		setTimeView(info, holder);
		return convertView;
	}

	/**
	 * jclq and jczq show a nearest-match label plus the period number, jcgj shows the period
	 * number alone, and all other types build a period line with a cutoff state.
	 */
	private void setTimeView(LotteryInfo info, GCHallHolder holder) {
		if (info.getType().equals("jclq") || info.getType().equals("jczq")) {
			holder.lotteryInfoView.setText(mContext
					.getString(R.string.jc_nearest_match)
					+ info.getPeriodNumber());
		} else if (info.getType().equals("jcgj")) {
			holder.lotteryInfoView.setText(info.getPeriodNumber());
		} else {
			// Without a period number or remaining time, the text is left empty.
			holder.lotteryInfoView.setText("");
			if (null == info.getPeriodNumber()
					|| null == info.getRemianTimeStr2())
				return;
			// The end-time seconds string is parsed as an int. For example, "0" appends the closed
			// text, while "300" appends the stop label and the remaining-time string.
			int second = Integer.valueOf(info.getEndTimeSecond()).intValue();
			String desc = info.getPeriodNumber() + mContext.getString(R.string.period);
			if (second <= 0) {
				desc += "已截止";
			} else {
				desc += mContext.getString(R.string.stop)
						+ info.getRemianTimeStr2();
			}

			holder.lotteryInfoView.setText(desc);
		}
	}

	/**
	 * Releases the bitmaps held by every recorded holder's views, then drops the list and requests
	 * a garbage collection. An empty or already released list is skipped.
	 */
	public void freeHoldList() {

		if (freeList != null && freeList.size() > 0) {
			for (int index = 0; index < freeList.size(); index++) {
				GCHallHolder holder = freeList.get(index);
				ImageUtil.releaseViewBitmap(holder.lotteryInfoView);
				ImageUtil.releaseViewBitmap(holder.mAwardTextView);
				ImageUtil.releaseViewBitmap(holder.mImageView);
				ImageUtil.releaseViewBitmap(holder.nameTextView);
				ImageUtil.releaseViewBitmap(holder.playwayView);
			}
			freeList.clear();
			freeList = null;
			System.gc();
		}

	}
}
