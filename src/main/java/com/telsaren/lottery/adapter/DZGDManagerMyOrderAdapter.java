/*
 * Binds a list of DZGDManagerInfoItem records to swipeable rows. Each row's inflated layout is
 * wrapped in a SlideView and filled with the name, lottery type, record icons, photo and state,
 * then given click handlers. Tapping the photo opens BbsPersonInfoActivity for that user. For
 * RUNNING rows, tapping the arrow slides the row open and reports it to the SlideShowCallBack, and
 * tapping the revealed holder asks the callback to start the delete animation for that position.
 * setSlideShowCallBack must be called before those taps, and setOrderType picks which labels and
 * values each row shows.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.lottery.view.widget.SlideView;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.DZGDManagerInfoItem;
import com.telsaren.newlottery.tools.ZhanJiTool;
import com.telsaren.newlottery.util.ComTools;

import java.util.List;

public class DZGDManagerMyOrderAdapter extends BaseAdapter {

	private Context mContext;
	private List<DZGDManagerInfoItem> infos;
	private ImageFetcher fetcher;
	/**
	 * A value of 0 shows the rate labels with the arrow enabled; any other value shows the daily
	 * follow limit and customized lottery labels with the arrow disabled.
	 */
	int orderTypeIndex;
	/**
	 * Both click listeners in deleteClick call this without a null check, so it must be set before
	 * any running row can be tapped.
	 */
	SlideShowCallBack slideShowCallBack;

	/**
	 * Caches the row's views so a recycled SlideView skips findViewById; the ids are looked up
	 * through the SlideView, which contains the inflated content.
	 */
	private static class ViewHolderMyOrder {

		public TextView zhanji_tv;
		public TextView user_account;
		public TextView tv_lotterytype;
		public TextView tv_state;
		public TextView tv_rate;
		public TextView tv_day_money;
		public TextView tv_order;
		public ImageView icon_arrow;
		public ImageView iv_photo;
		public ViewGroup deleteHolder;

		ViewHolderMyOrder(View view) {
			zhanji_tv = (TextView) view.findViewById(R.id.zhanji_tv);
			user_account = (TextView) view.findViewById(R.id.user_account);
			tv_lotterytype = (TextView) view.findViewById(R.id.tv_lotterytype);
			tv_state = (TextView) view.findViewById(R.id.tv_state);
			tv_rate = (TextView) view.findViewById(R.id.tv_rate);
			tv_day_money = (TextView) view.findViewById(R.id.tv_day_money);
			tv_order = (TextView) view.findViewById(R.id.tv_order);
			icon_arrow = (ImageView) view.findViewById(R.id.icon_arrow);
			iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			// The view behind the row content, revealed when the row slides open; it takes the
			// delete click.
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}

	}

	public DZGDManagerMyOrderAdapter(List<DZGDManagerInfoItem> infos,
			Context mContext) {
		this.infos = infos;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = myOrderManager(position, convertView);
		return convertView;
	}

	/**
	 * Starts the profile screen from the adapter's context and passes the user name under the
	 * "userName" extra.
	 */
	protected void JumpToPersonInfo(String userName) {
		Intent intent = new Intent();
		intent.setClass(mContext, BbsPersonInfoActivity.class);
		intent.putExtra("userName", userName);
		mContext.startActivity(intent);
	}

	private View myOrderManager(int position, View itemLayout) {
		// The cast holds because this method only ever returns SlideViews, so any recycled row
		// handed back is one.
		SlideView mSlideView = (SlideView) itemLayout;

		ViewHolderMyOrder holder = null;
		if (mSlideView == null) {

			itemLayout = View.inflate(mContext, R.layout.dzgd_manager_item,
					null);

			mSlideView = new SlideView(mContext);
			mSlideView.setContentView(itemLayout);

			// New rows start collapsed so the delete holder stays hidden until the arrow is
			// tapped.
			mSlideView.shrink();

			holder = new ViewHolderMyOrder(mSlideView);
			mSlideView.setTag(holder);
		} else {
			holder = (ViewHolderMyOrder) mSlideView.getTag();
		}
		final DZGDManagerInfoItem info = infos.get(position);
		holder.user_account.setText(info.getShowName());
		// The lottery code is upper-cased before the lookup, and the map yields a string resource
		// id.
		holder.tv_lotterytype.setText(ComTools.LotteryTypeStringIdMap.get(
				info.getLottery().toUpperCase()).intValue());

		// Both record counts arrive as strings and are parsed with Integer.valueOf, which throws
		// NumberFormatException on non-numeric text.
		CharSequence s = ZhanJiTool.getZJIconListStr(
				Integer.valueOf(info.getChenggongZhanji()),
				Integer.valueOf(info.getLiuiaoZhanji()), mContext,
				"middleSize");
		holder.zhanji_tv.setText(s);

		// One ImageFetcher is created on first bind and shared by all rows, sized from that row's
		// photo view; before layout, a view can report 0 for width and height.
		if (fetcher == null) {
			fetcher = new ImageFetcher(mContext,
					holder.iv_photo.getWidth(), holder.iv_photo.getHeight());
		}
		// Shows the default photo as a placeholder so a recycled row does not keep the previous
		// user's background while the new image loads.
		holder.iv_photo.setBackgroundResource(R.drawable.bbs_default_user_photo);
		fetcher.loadImage(info.getPhotoPath(), holder.iv_photo);

		photoClick(holder, info);

		if (orderTypeIndex == 0) {
			holder.icon_arrow.setEnabled(true);
			holder.tv_day_money.setText("回报率：");
			holder.tv_rate.setText(info.getRate());
			holder.tv_order.setText("已定制：");
		} else {
			holder.icon_arrow.setEnabled(false);
			holder.tv_day_money.setText("每天跟单上限：");
			holder.tv_rate.setText(info.getMaxFollowCost());
			holder.tv_order.setText("定制彩种：");
		}
		// Only running orders get slide and delete handlers. Other rows clear them because a
		// recycled row may still hold listeners bound to an earlier position.
		if ("RUNNING".equals(info.getState())) {
			holder.tv_state.setText("进行中");
			holder.tv_state.setTextColor(0xffB00F0F);
			deleteClick(holder, mSlideView, position);
		} else {
			holder.icon_arrow.setOnClickListener(null);
			holder.deleteHolder.setOnClickListener(null);
			holder.icon_arrow.setClickable(false);
			holder.tv_state.setTextColor(0xff959183);
			holder.tv_state.setText("已停止");
		}

		return mSlideView;
	}

	private void photoClick(ViewHolderMyOrder holder,
			final DZGDManagerInfoItem info) {
		holder.iv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getUserName());
			}
		});
	}

	private void deleteClick(ViewHolderMyOrder holder,
			final SlideView mSlideViewMethod, final int position) {
		holder.icon_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Converts 120 dp to pixels for this display, for example 240 px at density 2.0;
				// the row scrolls this far to reveal the delete holder.
				int iScreenDistance = Math.round(TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 120, mContext
								.getResources().getDisplayMetrics()));
				mSlideViewMethod.smoothScrollTo(iScreenDistance, 0);
				slideShowCallBack.setShowSlideView(mSlideViewMethod);

			}
		});
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the position captured when the row was bound, which is the index
				// removeItem takes.
				slideShowCallBack.startDeleteAnim(position);
			}
		});

	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller has to refresh the
	 * list view.
	 */
	public void setData(List<DZGDManagerInfoItem> infos) {
		this.infos = infos;

	}

	public void setOrderType(int orderType) {
		this.orderTypeIndex = orderType;

	}

	public void setSlideShowCallBack(SlideShowCallBack slideShowCallBack) {
		this.slideShowCallBack = slideShowCallBack;

	}

	public interface SlideShowCallBack {
		public void setShowSlideView(SlideView slideView);

		public void startDeleteAnim(int position);
	}

	/**
	 * Removes the entry from the list, resets the given slid row so that view is not reused while
	 * open, then refreshes the list.
	 */
	public void removeItem(int position, SlideView mSlideView) {
		infos.remove(position);
		if (mSlideView != null) {
			mSlideView.resetScrollPosition();
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
