/*
 * Binds a list of lottery entries to rows showing a name, a period line, a number, an icon picked
 * by the entry's key, the remaining-time text and a ViewFlipper that rotates through the entry's
 * won-people texts. getView inflates or reuses a row and hands its holder to setView. setView and
 * the animation callbacks it installs share each holder's rotation state: the next entry index,
 * which child was written last and the entry the holder is bound to. Every holder ever inflated is
 * also kept in freeList, so freeHoldList can later release the views of all rows at once.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.YLC11To5ListInfo;
import com.telsaren.newlottery.util.ImageUtil;

import java.util.ArrayList;

public class YLC11To5ListAdapter extends BaseAdapter {
	private ArrayList<YLC11To5ListInfo> lotterylist;
	private LayoutInflater infater;
	private Context context;
	/**
	 * Each holder created for a newly inflated row is appended here once; recycled rows add
	 * nothing.
	 */
	private ArrayList<ViewHolder> freeList = new ArrayList<ViewHolder>();
	int index = 0;
	ViewHolder holder = null;
	/**
	 * Reassigned on every setView call, so these fields only hold the animations of the row bound
	 * last; each flipper keeps its own reference.
	 */
	private Animation inAnimation;
	private Animation outAnimation;

	public YLC11To5ListAdapter(Context context,
			ArrayList<YLC11To5ListInfo> lotterylist) {
		this.infater = LayoutInflater.from(context);
		this.context = context;
		this.lotterylist = lotterylist;
	}

	@Override
	public int getCount() {
		return lotterylist.size();
	}

	@Override
	public Object getItem(int position) {
		return lotterylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view keeps the holder state of the row it showed before; setView starts the
		// won-people entries again when the holder is bound to another item.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = infater.inflate(R.layout.item_ylc_11to5, null);
			holder.ll_item_ylc11x5list = (LinearLayout) convertView
					.findViewById(R.id.ll_item_ylc11x5list);
			holder.tv_name11to5 = (TextView) convertView
					.findViewById(R.id.tv_name11to5);
			holder.tv_periodnumber11to5 = (TextView) convertView
					.findViewById(R.id.tv_periodnumber11to5);
			holder.tv_zxnumber11to5 = (TextView) convertView
					.findViewById(R.id.tv_zxnumber11to5);
			holder.tv_endtime11to5 = (TextView) convertView
					.findViewById(R.id.tv_endtime11to5);
			holder.iv_ylc11to5_icon = (ImageView) convertView
					.findViewById(R.id.iv_ylc11to5_icon);
			holder.tv_ylc11x5_item_num11 = (TextView) convertView
					.findViewById(R.id.tv_ylc11x5_item_num11);
			holder.tv_ylc11x5_item_num12 = (TextView) convertView
					.findViewById(R.id.tv_ylc11x5_item_num12);
			holder.ylc11x5_item_flipper = (ViewFlipper) convertView
					.findViewById(R.id.ylc11x5_item_flipper);

			convertView.setTag(holder);
			freeList.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);
		return convertView;
	}

	private void setView(final int position, final ViewHolder holder) {
		// With a null or empty list nothing is written, so a reused row keeps whatever it showed
		// before.
		if (lotterylist == null || lotterylist.size() <= 0) {
			return;
		}
		final YLC11To5ListInfo item = lotterylist.get(position);

		if (item != null) {
			String shotname = item.getShowName();
			String periodnumber = item.getPeriodNumber();
			String zxnumber = item.getZxNumber();
			String ikey = item.getKey();
			// 设置图片
			if (ikey.equals("shel11to5")) {
				holder.iv_ylc11to5_icon.setImageResource(R.drawable.ylc_shd11_logo);
			} else if (ikey.equals("el11to5")) {
				holder.iv_ylc11to5_icon.setImageResource(R.drawable.ylc_jxd11_logo);
			} else if (ikey.equals("sdel11to5")) {
				holder.iv_ylc11to5_icon.setImageResource(R.drawable.ylc_sdd11_logo);
			} else if (ikey.equals("gdel11to5")) {
				holder.iv_ylc11to5_icon.setImageResource(R.drawable.ylc_gdd11_logo);
			}
			
			String remainsecond = item.getEndTime();
			// 11选五彩种名称
			holder.tv_name11to5.setText(shotname);
			// 11选五距离多少期截止
			holder.tv_periodnumber11to5.setText("距" + periodnumber + "截止");
			holder.tv_zxnumber11to5.setText(zxnumber);
			// 11选五号码截止时间
			int time = Integer.valueOf(remainsecond);
			String timeString = null;
			if (time <= 0) {
				timeString = "已截止！";
			} else {
				timeString = item.getRemianTimeStr2();
			}
			holder.tv_endtime11to5.setText(timeString);

			// 设置滚动的中奖信息
			inAnimation = AnimationUtils.loadAnimation(context,
					R.anim.push_up_in);
			// The listener captures this entry and holder, so each bind installs a fresh listener
			// that rotates texts for the entry bound at that moment.
			inAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// A Handler built without a looper uses the calling thread's looper, here the
					// UI thread that runs animation callbacks, so the text update one second later
					// also runs there.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							int WonPeoplePosition = holder.WonPeoplePosition;
							ArrayList<CharSequence> list = item
									.getWonPeopleList();
							// Wraps the rotation: with 3 entries, position 3 shows entry 0 and
							// stores 1; position 1 shows entry 1 and stores 2.
							if (WonPeoplePosition >= list.size()) {
								WonPeoplePosition = 0;
								holder.WonPeoplePosition = 1;
							} else {
								holder.WonPeoplePosition++;
							}
							
							// Any exception from the lookup or setText, such as an empty list, is
							// dropped and both texts stay as they were.
							try {
								// Writes alternate between the two TextViews, the flag naming the
								// one written last.
								if (holder.is_tv_ylc11x5_item_num11) {
									holder.tv_ylc11x5_item_num12
																						.setText(String.valueOf(list
																								.get(WonPeoplePosition)));
									holder.is_tv_ylc11x5_item_num11 = false;
								} else {
									holder.tv_ylc11x5_item_num11
																						.setText(String.valueOf(list
																								.get(WonPeoplePosition)));
									holder.is_tv_ylc11x5_item_num11 = true;
								}
							} catch (Exception e) {
							}
						}
					}, 1000);
				}
			});
			outAnimation = AnimationUtils.loadAnimation(context,
					R.anim.push_up_out);
			holder.ylc11x5_item_flipper.setInAnimation(inAnimation);
			holder.ylc11x5_item_flipper.setOutAnimation(outAnimation);
			holder.ylc11x5_item_flipper.startFlipping();

			ArrayList<CharSequence> wonPeopleList = item.getWonPeopleList();
			// Compared by identity, so redrawing the same entry object keeps its rotation where it
			// was.
			if (holder.boundItem != item) {
				holder.boundItem = item;
				holder.firstTime = true;
				holder.WonPeoplePosition = 0;
			}
			// Only a fresh holder, or one now bound to another item, seeds both children. Entries
			// 0 and 1 are shown, the position becomes 2 and the flag becomes false, so the next
			// update goes to num11 with entry 2.
			if (holder.firstTime && wonPeopleList != null
					&& wonPeopleList.size() > 1
					&& wonPeopleList.get(0) != null
					&& wonPeopleList.get(1) != null) {
				holder.tv_ylc11x5_item_num11.setText(String
						.valueOf(wonPeopleList.get(0)));
				holder.WonPeoplePosition++;

				holder.tv_ylc11x5_item_num12.setText(String
						.valueOf(wonPeopleList.get(1)));
				holder.WonPeoplePosition++;
				holder.is_tv_ylc11x5_item_num11 = false;
				holder.firstTime = false;
			}

		}
	}

	/**
	 * A null argument is ignored; the list view is not notified here, so the caller must refresh
	 * it.
	 */
	public void setData(ArrayList<YLC11To5ListInfo> lotterylist) {
		if (lotterylist != null) {
			this.lotterylist = lotterylist;
		}
	}

	/**
	 * Per-row views plus the rotation state that setView and the delayed runnable both read and
	 * change.
	 */
	class ViewHolder {
		LinearLayout ll_item_ylc11x5list;// 声明我们定义的对象
		TextView tv_name11to5;
		TextView tv_periodnumber11to5;
		TextView tv_zxnumber11to5;
		TextView tv_endtime11to5;
		TextView tv_ylc11x5_item_num11;
		TextView tv_ylc11x5_item_num12;
		ViewFlipper ylc11x5_item_flipper;
		int WonPeoplePosition;// 中X人大奖的轮流显示用
		/**
		 * True when num11 received the last won-people text, false when num12 did.
		 */
		boolean is_tv_ylc11x5_item_num11;
		/**
		 * Starts true so the first bind seeds both flipper children.
		 */
		boolean firstTime = true;
		YLC11To5ListInfo boundItem;
		ImageView iv_ylc11to5_icon;// -icon
	}

	/**
	 * Passes each view of every created holder to ImageUtil.releaseViewBitmap, then empties
	 * freeList, sets it to null and requests garbage collection; a second call finds null and does
	 * nothing.
	 */
	public void freeHoldList() {
		if (freeList != null && freeList.size() > 0) {
			for (int i = 0; i < freeList.size(); i++) {
				ViewHolder holder = freeList.get(i);
				
				ImageUtil.releaseViewBitmap(holder.ll_item_ylc11x5list);
				ImageUtil.releaseViewBitmap(holder.tv_name11to5);
				ImageUtil.releaseViewBitmap(holder.tv_periodnumber11to5);
				ImageUtil.releaseViewBitmap(holder.tv_zxnumber11to5);
				ImageUtil.releaseViewBitmap(holder.tv_endtime11to5);
				ImageUtil.releaseViewBitmap(holder.tv_ylc11x5_item_num11);
				ImageUtil.releaseViewBitmap(holder.tv_ylc11x5_item_num12);
				ImageUtil.releaseViewBitmap(holder.ylc11x5_item_flipper);
				ImageUtil.releaseViewBitmap(holder.iv_ylc11to5_icon);
			}
			freeList.clear();
			freeList = null;
			System.gc();
		}
	}
}
