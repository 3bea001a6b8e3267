/*
 * Feeds an endlessly scrolling banner pager from a list of LunBoItemInfo, folding each pager
 * position back into the list with modulo. Page image views are recycled through a cache that
 * destroyItem fills and instantiateItem drains, and Picasso loads the images. When a dots
 * container is given, one dot per item is added and setPrimaryItem enables only the current one. A
 * tap on a banner dispatches on the item's type string to a jump helper. Several helpers need the
 * context to be an Activity or a BaseActivity.
 */
package com.soldaro.pay.view.pulltozoomlistview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.LunBoItemInfo;
import com.soldaro.newlottery.serializable.MatchSuggestModel;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.activity.BBSItemInfoDetailActivity;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.BetMatchActivity;
import com.soldaro.pay.activity.BetSchemeDetailActivity;
import com.soldaro.pay.activity.GCHallActivity;
import com.soldaro.pay.activity.GenDanHallActivity;
import com.soldaro.pay.activity.MyLottery365GameZoneActivity;
import com.soldaro.pay.activity.MyLottery365ZhuanquActivity;
import com.soldaro.pay.activity.SelectRechargeWayActivity2;
import com.soldaro.pay.activity.SlotMachineAct;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.app.LotteryApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<LunBoItemInfo> mImageList;
	/**
	 * Holds image views released by destroyItem; they are reused before new ones are made.
	 */
	private LinkedList<ImageView> mViewCache;
	/**
	 * Stays null with the first constructor, which turns off dot updates. It is empty when there
	 * is one item or none.
	 */
	private ArrayList<View> points = null;
	private LinearLayout lldots;
	// 进行图片加载
	ImageFetcher fetcher = null;

	class ViewHolder {
		public ImageView iv;
	}

	public ImagePagerAdapter(Context context, List<LunBoItemInfo> imageList) {
		mContext = context;
		mImageList = imageList;
		mViewCache = new LinkedList<ImageView>();
	}

	public ImagePagerAdapter(Context context, List<LunBoItemInfo> imageList,
			LinearLayout lldots) {
		mContext = context;
		mImageList = imageList;
		mViewCache = new LinkedList<ImageView>();

		this.lldots = lldots;
		LinearLayout ll_dot = (LinearLayout) lldots.findViewById(R.id.ll_dot);
		int size = this.mImageList.size();
		ll_dot.removeAllViews();
		points = new ArrayList<View>();
		// Dots are only drawn when there is more than one banner.
		if (size > 1) {

			// One params object is shared by all dots, and its size and margin are raw pixels, not
			// dp.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					8, 8);
			for (int i = 0; i < size; i++) {
				ImageView dot = new ImageView(mContext);
				layoutParams.setMargins(7, 0, 0, 0);
				dot.setLayoutParams(layoutParams);
				dot.setBackgroundResource(com.soldaro.pay.R.drawable.point_bg);
				points.add(dot);
				ll_dot.addView(dot);
			}
		}
	}

	@Override
	public int getCount() {
		// A near-unbounded count lets the pager keep swiping in both directions. Positions are
		// mapped back into the list with modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// The removed view is kept for reuse. The cast holds because instantiateItem only returns
		// ImageView instances.
		mViewCache.add((ImageView) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (points != null) {
			for (int i = 0; i < points.size(); i++) {
				// Maps the pager position onto a dot: with 3 banners, position 7 enables dot 7 % 3
				// = 1.
				if (i == position % mImageList.size()) {
					points.get(i).setEnabled(true);
				} else {
					points.get(i).setEnabled(false);
				}
			}
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView v;
		ViewHolder holder;
		// New views get FIT_XY scaling and a holder tag; cached views already carry both.
		if (mViewCache.size() == 0) {
			v = new ImageView(mContext);
			v.setScaleType(ImageView.ScaleType.FIT_XY);
			holder = new ViewHolder();
			holder.iv = v;
			v.setTag(holder);
		} else {
			v = mViewCache.removeFirst();
			holder = (ViewHolder) v.getTag();
		}

		setView(position, holder, container, v);
		return v;
	}

	// 处理视图数据
	private void setView(final int position, ViewHolder holder,
			ViewGroup container, ImageView v) {
		// Returning here avoids a modulo by zero, and the view is then not added to the container.
		if (mImageList.size() == 0) {
			return;
		}
		final LunBoItemInfo item = mImageList.get(position
				% mImageList.size());

		Picasso.with(mContext).load(item.getPic())
				.placeholder(com.soldaro.pay.R.drawable.banner_default).into(holder.iv);
		container.addView(v);

		// The listener is set again on each bind, so a recycled view acts on the banner it now
		// shows. A type that matches no branch does nothing.
		holder.iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String type = item.getType();
				if ("xinwen".equals(type)) {
					jumpToXinWen(item.getVal(), (Activity) mContext);
				} else if ("touzhu".equals(type)) {
					jumpToTouZhu(item);
				} else if ("fangan".equals(type)) {
					jumpToSchemeDetail(item);
				} else if ("laohuji".equals(type)) {
					jumpToLoHuJi(item);
				} else if ("chongzhi".equals(type)) {
					jumpToRecharge(item);
				} else if ("kaijiang".equals(type)) {
					jumpToKj(item);
				} else if ("waibu".equals(type)) { // 外部跳转
					jumpToWebViewOut(item.getVal(), (Activity) mContext);
				} else if ("neibu".equals(type)) { // 内部跳转
					jumpToWebViewIn(item.getVal(), (Activity) mContext);
				} else if ("huodong".equals(type)) { // 专区
					jumpToZhuanqu((Activity) mContext);
				} else if ("jczq".equals(type)) {
					jumpToJCZQ(item);
				} else if ("copScheme".equals(type)) {
					jumpToGenDanHall();
				}

			}
		});

	}

	/**
	 * 内部打开网页
	 * 
	 * @param url
	 * @param activity
	 */
	public static void jumpToWebViewIn(String url, Activity activity) {
		Intent intent = WorldClubWebView.getIntentToWorldClubWebView(activity,
				url);
		activity.startActivity(intent);

	}

	/**
	 * 跳到外部
	 * 
	 * @param url
	 * @param activity
	 */
	public static void jumpToWebViewOut(String url, Activity activity) {

		final String cookie = LotteryApplication.getInstace()
				.getCookieSecondTime();
		// 外部
		Intent intent = new Intent();
		// ACTION_VIEW with the URL as data lets the system pick an app outside this one to open
		// it.
		intent.setAction(Intent.ACTION_VIEW);

		// The cookie, platform and version parameters are joined with '&' if the URL already has a
		// query, and with '?' otherwise, so they extend a single query string.
		if (url.contains("?")) {
			url = url + "&cookie=" + cookie + "&pt=android&v="
					+ CaipiaoProtocal.VERS;
		} else {
			url = url + "?cookie=" + cookie + "&pt=android&v="
					+ CaipiaoProtocal.VERS;
		}
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		activity.startActivity(intent);

	}

	/**
	 * 充值
	 */
	protected void jumpToRecharge(LunBoItemInfo item) {
		// Recharge opens only when checkToLogin returns true. The context must be a BaseActivity
		// for this cast.
		if (((BaseActivity) mContext).checkToLogin()) {
			Intent intent = new Intent();
			intent.setClass(mContext, SelectRechargeWayActivity2.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 老虎机
	 */
	protected void jumpToLoHuJi(LunBoItemInfo item) {
		Intent intent = new Intent();
		// From inside the game zone the slot machine opens directly; from anywhere else the game
		// zone opens.
		if (mContext instanceof MyLottery365GameZoneActivity) {
			intent.setClass(mContext, SlotMachineAct.class);
		} else {
			intent.setClass(mContext, MyLottery365GameZoneActivity.class);
		}
		mContext.startActivity(intent);
	}

	/**
	 * 开奖
	 */
	protected void jumpToKj(LunBoItemInfo item) {

	}

	/**
	 * 方案详情页
	 */
	protected void jumpToSchemeDetail(LunBoItemInfo item) {
		final String val = item.getVal();
		if (val != null) {
			final String[] pair;
			// The value must split on ';' into exactly two parts whose first part, lowercased, is
			// a known lottery key. For example, "KEY;42" looks up "key" and passes "42" as the
			// scheme number. Any other shape does nothing.
			if ((pair = val.split(";")).length == 2
					&& ComTools.LotteryTypeMap.containsKey(pair[0].toLowerCase())) {
				final String number = pair[1];
				final int typeId = ComTools.LotteryTypeMap.get(pair[0].toLowerCase());
				final Intent intent = new Intent();
				intent.setClass(mContext, BetSchemeDetailActivity.class);
				intent.putExtra("scheme_number", number);
				intent.putExtra("lottery_type", typeId);
				mContext.startActivity(intent);
			}
		}

	}

	/**
	 * 投注
	 */
	protected void jumpToTouZhu(LunBoItemInfo item) {
		final String val = item.getVal();
		if (val != null && val.length() > 0) {
			final LotteryInfo info = new LotteryInfo();
			// The whole value, lowercased, is the lottery key. An empty value or an unknown key
			// does nothing.
			final String typeKey = val.toLowerCase();
			if (ComTools.LotteryTypeMap.containsKey(typeKey)) {
				info.setlotteryType(ComTools.LotteryTypeMap.get(typeKey));
				GCHallActivity.jumpToBetPanel(mContext, info);
			}
		}
	}

	/**
	 * 跟单大厅
	 */
	protected void jumpToGenDanHall() {
		final Intent intent = new Intent(mContext, GenDanHallActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 进入资讯
	 * 
	 * @param tid
	 *            资讯id
	 * @param activity
	 */
	public static void jumpToXinWen(String tid, Activity activity) {
		// Starts the detail screen with the given id under "tid" and data_type set to 0.
		final Intent intent = new Intent(activity, BBSItemInfoDetailActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("data_type", 0);
		activity.startActivity(intent);
	}

	/**
	 * 进专区
	 * 
	 * @param activity
	 */
	public static void jumpToZhuanqu(Activity activity) {
		final Intent intent = new Intent(activity,
				MyLottery365ZhuanquActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 投注竞彩足球
	 * 
	 * @param item
	 */
	protected void jumpToJCZQ(LunBoItemInfo item) {
		String val = item.getVal();
		// A null or empty value returns without navigating.
		if (val == null || val.length() <= 0) {
			return;
		}
		
		String strMsgInfo = null;
		// The value is Base64 text holding the JSON of a MatchSuggestModel. Decoding runs before
		// the try block.
		strMsgInfo = new String(Base64.decode(val, Base64.DEFAULT));
		Intent intent = new Intent();
		// Any exception from parsing or from reading the model is swallowed, so bad data just
		// cancels the jump.
		try {
			Gson gson = new Gson();
			MatchSuggestModel matchSuggestModel = null;
			matchSuggestModel = gson.fromJson(strMsgInfo,
					new TypeToken<MatchSuggestModel>() {
					}.getType());
			intent.putExtra("matchSuggestModel", matchSuggestModel);
			intent.putExtra("lottery_type", 50);
			
			// A play type of "dg_spfq" selects the dg variants of both extras; any other play type
			// gets the plain ones.
			if (matchSuggestModel.getPlayType().equals("dg_spfq")) {
				intent.putExtra("use_to_danguan_type", "jczq_dg");
				intent.putExtra("playType", "DG_SPFQ");
			} else {
				intent.putExtra("use_to_danguan_type", "jczq");
				intent.putExtra("playType", "SPFQ");
			}

			intent.setClass(mContext, BetMatchActivity.class);
			mContext.startActivity(intent);
		} catch (Exception e) {

		}
	
	}
}
