/*
 * Binds a list of DZGDManagerInfoItem records to list rows, each built as a SlideView whose
 * content is the inflated dzgd_manager_item layout. getView hands every row to myOrderManager,
 * which reuses the holder kept in the SlideView tag, fills name, lottery type, record icons and
 * avatar, then picks labels from orderTypeIndex. For RUNNING items, tapping the arrow slides the
 * row open by 120dp and tapping the delete area passes the row position to the SlideShowCallBack.
 * removeItem drops an entry, resets a slid row and refreshes the list, while setData swaps the
 * list without refreshing.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.DZGDManagerInfoItem;
import com.soldaro.newlottery.tools.ZhanJiTool;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BbsPersonInfoActivity;
import com.soldaro.pay.view.widget.SlideView;

import java.util.List;

/**
 * 我的订制
 * 
 */
public class DZGDManagerMyOrderAdapter extends BaseAdapter {
	/**
	 * Read by getCount, getItem and myOrderManager and changed in place by removeItem, so the list
	 * given here must support remove(int).
	 */
	private List<DZGDManagerInfoItem> infos = null;
	private Context mContext;
	/**
	 * Created lazily on the first row bound and then shared by all later rows.
	 */
	private ImageFetcher fetcher;
	/**
	 * 0 (the default) selects the return-rate labels; any other value selects the daily follow
	 * limit labels.
	 */
	int orderTypeIndex;
	SlideShowCallBack slideShowCallBack;//删除回调

	/**
	 * slideShowCallBack stays null until setSlideShowCallBack is called, and both row listeners
	 * dereference it, so it must be set before any running row is tapped.
	 */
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
	public long getItemId(int position) {
		// Ids are plain positions, so they shift for every row after an item removed by
		// removeItem.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		return myOrderManager(position, v);
	}

	/**
	 * Opens BbsPersonInfoActivity from mContext, passing the name under the "userName" extra.
	 */
	protected void JumpToPersonInfo(String userName) {
		Intent intent = new Intent();
		intent.setClass(mContext, BbsPersonInfoActivity.class);
		intent.putExtra("userName", userName);
		mContext.startActivity(intent);
	}

	/**
	 * 我的订制
	 * 
	 * @param position
	 * @param convertView
	 */
	private View myOrderManager(final int position, View convertView) {
		ViewHolderMyOrder viewHolder;
		// Views returned here are always SlideViews, so a recycled convertView can be cast back to
		// SlideView.
		SlideView slideView = (SlideView) convertView;
		if (slideView == null) {
			convertView = View.inflate(mContext, R.layout.dzgd_manager_item,
					null);

			slideView = new SlideView(mContext);
			slideView.setContentView(convertView);

			slideView.shrink();
			viewHolder = new ViewHolderMyOrder(slideView);
			// The holder is tagged on the SlideView rather than the inner layout, because the
			// SlideView is what comes back as convertView.
			slideView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderMyOrder) slideView.getTag();
		}

		final DZGDManagerInfoItem item = infos.get(position);
		viewHolder.user_account.setText(item.getShowName());

		// The lottery code is upper-cased before the lookup and the result is unboxed with
		// intValue, so every code shown needs an entry in LotteryTypeStringIdMap.
		viewHolder.tv_lotterytype
				.setText(ComTools.LotteryTypeStringIdMap.get(
						item.getLottery().toUpperCase()).intValue());

		// The two record values are turned by ZhanJiTool into one icon CharSequence at the
		// "middleSize" size.
		CharSequence zjstring = ZhanJiTool.getZJIconListStr(
				Integer.valueOf(item.getChenggongZhanji()),
				Integer.valueOf(item.getLiuiaoZhanji()), mContext,
				"middleSize");
		viewHolder.zhanji_tv.setText(zjstring);

		if (fetcher == null) { // 格式化图片
			fetcher = new ImageFetcher(mContext,
					viewHolder.iv_photo.getWidth(),
					viewHolder.iv_photo.getHeight());
		}

		// 用户头像
		viewHolder.iv_photo
				.setBackgroundResource(R.drawable.bbs_default_user_photo);
		fetcher.loadImage(item.getPhotoPath(), viewHolder.iv_photo);
		// The listener is replaced on every bind, so a recycled row opens the profile of the item
		// it now shows.
		photoClick(viewHolder, item);

		// 首页:回报率，我的订制：每天跟单上限
		if (orderTypeIndex == 0) {
			viewHolder.icon_arrow.setEnabled(true);
			viewHolder.tv_day_money.setText("回报率：");
			viewHolder.tv_rate.setText(item.getRate());
			viewHolder.tv_order.setText("已定制：");
		} else {
			viewHolder.icon_arrow.setEnabled(false);
			viewHolder.tv_day_money.setText("每天跟单上限：");
			viewHolder.tv_rate.setText(item.getMaxFollowCost());
			viewHolder.tv_order.setText("定制彩种：");
		}

		// Comparing from the constant side sends a null state to the stopped branch instead of
		// throwing.
		if ("RUNNING".equals(item.getState())) {
			viewHolder.tv_state.setText("进行中");
			viewHolder.tv_state.setTextColor(0xFFB00F0F);

			// Only running rows get arrow and delete listeners.
			deleteClick(viewHolder, slideView, position);
		} else {
			// Stopped rows clear both listeners, because a recycled row may still hold those set
			// while it showed a running item.
			viewHolder.icon_arrow.setOnClickListener(null);
			viewHolder.deleteHolder.setOnClickListener(null);
			viewHolder.icon_arrow.setClickable(false);
			viewHolder.tv_state.setTextColor(0xFF959183);
			viewHolder.tv_state.setText("已停止");
		}
		return slideView;
	}

	// 用户头像点击响应
	private void photoClick(ViewHolderMyOrder ViewHolderMyOrder,
			final DZGDManagerInfoItem info) {
		ViewHolderMyOrder.iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getUserName());
			}
		});
	}

	// 删除项
	private void deleteClick(ViewHolderMyOrder ViewHolderMyOrder,
			final SlideView slideView, final int position) {
		// 箭头点击响应
		ViewHolderMyOrder.icon_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 滑出120dp，显示删除项
				int width = Math.round(TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 120, mContext
								.getResources().getDisplayMetrics()));
				slideView.smoothScrollTo(width, 0);

				// Tells the host which row is now slid open.
				slideShowCallBack.setShowSlideView(slideView);
			}

		});

		// 删除项响应
		ViewHolderMyOrder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position was captured when the row was bound; notifyDataSetChanged rebinds rows,
				// so the captured values follow later removals.
				slideShowCallBack.startDeleteAnim(position);
			}
		});
	}

	/**
	 * 设置数据
	 * 
	 * @param infos
	 */
	public void setData(List<DZGDManagerInfoItem> infos) {
		// Unlike removeItem this does not call notifyDataSetChanged, so the caller must refresh
		// the list.
		this.infos = infos;
	}

	/**
	 * 传入订单类型
	 * 
	 * @param orderType
	 */
	public void setOrderType(int orderType) {
		this.orderTypeIndex = orderType;
	}

	/**
	 * 侧滑删除回调
	 * 
	 * @param slideShowCallBack
	 */
	public void setSlideShowCallBack(SlideShowCallBack slideShowCallBack) {
		this.slideShowCallBack = slideShowCallBack;
	}

	/**
	 * 删除项并且将位置清0
	 */
	public void removeItem(int position, SlideView slideView) {
		// remove(int) shifts every later item down by one, so delete listeners on other rows hold
		// stale positions until the rebind below.
		infos.remove(position);
		if (slideView != null) {
			// Resets the slid row so that, when it is recycled, it does not still show its delete
			// area.
			slideView.resetScrollPosition();
		}
		notifyDataSetChanged();
	}
	
	// 代购item
	private static class ViewHolderMyOrder {
		public TextView zhanji_tv; // 战绩
		public TextView user_account; // 代购账号
		public TextView tv_lotterytype; // 彩种
		public TextView tv_state; // 进行中等
		public TextView tv_rate; // 回报率或跟单上限
		public TextView tv_day_money; // 回报率或跟单上限
		public TextView tv_order; // 定制
		public ImageView icon_arrow; // 箭头图标
		public ImageView iv_photo; // 人物头像
		/**
		 * Found by the holder id; its click starts deletion of the row.
		 */
		public ViewGroup deleteHolder;

		ViewHolderMyOrder(View view) {
			zhanji_tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.zhanji_tv);
			user_account = (TextView) view.findViewById(com.telsaren.lottery.R.id.user_account);
			tv_lotterytype = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_lotterytype);
			tv_state = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_state);
			tv_rate = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_rate);
			tv_day_money = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_day_money);
			tv_order = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_order);
			icon_arrow = (ImageView) view.findViewById(com.telsaren.lottery.R.id.icon_arrow);
			iv_photo = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_photo);
			deleteHolder = (ViewGroup) view.findViewById(com.telsaren.lottery.R.id.holder);

		}
	}

	/**
	 * 侧滑删除回调接口
	 */
	public interface SlideShowCallBack {

		/**
		 * Receives the position bound to the row whose delete area was tapped.
		 */
		void startDeleteAnim(int position);

		/**
		 * Receives the row that was just slid open by its arrow.
		 */
		void setShowSlideView(SlideView slideView);

	}

}
