/*
 * Drives an endless banner carousel. getCount reports Integer.MAX_VALUE, and each pager position
 * is reduced modulo the banner count to pick a LunBoItemInfo, so the pages wrap around. ImageViews
 * removed by destroyItem go into a cache that instantiateItem draws from before creating new ones.
 * When the adapter is built with the dot container, it creates one dot per banner, and
 * setPrimaryItem enables only the dot for the current banner. Tapping a banner routes on its type
 * string to a jump method that starts an activity from mContext; several of these cast mContext to
 * Activity or BaseActivity, so the adapter needs such a context.
 */
package com.telsaren.lottery.view.pulltozoomlistview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.BetMatchActivity;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.lottery.activity.GCHallActivity;
import com.telsaren.lottery.activity.GenDanHallActivity;
import com.telsaren.lottery.activity.MyLottery365GameZoneActivity;
import com.telsaren.lottery.activity.MyLottery365ZhuanquActivity;
import com.telsaren.lottery.activity.SelectRechargeWayActivity2;
import com.telsaren.lottery.activity.SlotMachineAct;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.LunBoItemInfo;
import com.telsaren.newlottery.serializable.MatchSuggestModel;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ComTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter{
	private Context mContext;
	private List<LunBoItemInfo> mImageList;
	private LinkedList<ImageView> mViewCache;
	private LinearLayout lldots;
	private ArrayList<View> points =  null;
	ImageFetcher fetcher = null;
	public ImagePagerAdapter(Context context, List<LunBoItemInfo> imageList){
		this.mContext = context;
		this.mImageList = imageList;
		this.mViewCache = new LinkedList<ImageView>();
	}
	public ImagePagerAdapter(Context context, List<LunBoItemInfo> imageList , LinearLayout lldots){
		this.mContext = context;
		this.mImageList = imageList;
		this.mViewCache = new LinkedList<ImageView>();
		this.lldots = lldots;
		// The passed layout must contain an ll_dot child. Its old dots are cleared so that a new
		// adapter does not stack extra ones.
		LinearLayout llcr = (LinearLayout)this.lldots.findViewById(R.id.ll_dot);
		int listSize = mImageList.size();
		llcr.removeAllViews();
		points =  new ArrayList<View>();
		LinearLayout.LayoutParams params;
		// A single banner gets no dots, which leaves points empty so setPrimaryItem has nothing to
		// toggle. One LayoutParams object, 8 by 8 pixels with a 7-pixel left margin, is shared by
		// every dot.
		if(listSize > 1){
			params = new LinearLayout.LayoutParams(8, 8);
			for (int i = 0; i < listSize; i++) {
				ImageView dot = new ImageView(mContext);
				params.setMargins(7,0,0,0);
				dot.setLayoutParams(params);
				dot.setBackgroundResource(R.drawable.point_bg);
				points.add(dot);
				llcr.addView(dot);
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// The removed ImageView is kept for reuse, and instantiateItem relies on its ViewHolder
		// tag still being attached.
		mViewCache.add((ImageView) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// points is null when the two-argument constructor was used, so there are no dots to
		// update.
		if(points != null){
			for (int i = 0; i < points.size(); i++) {
				// For example, position 13 with 5 banners enables dot 3 and disables the rest.
				if (i == position%mImageList.size()) {
					points.get(i).setEnabled(true);
				} else {
					points.get(i).setEnabled(false);
				}
			}
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv;
		ViewHolder holder;
		// New ImageViews get FIT_XY scaling and a ViewHolder tag once; cached views keep both.
		if(mViewCache.size() == 0) {
			iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			holder = new ViewHolder();
			holder.iv = iv;
			iv.setTag(holder);
		}else{
			iv = mViewCache.removeFirst();
			holder = (ViewHolder) iv.getTag();
		}
		setView(position,holder,container,iv);
		return iv;
	}

	private void setView(final int position, ViewHolder holder, ViewGroup container, ImageView iv) {
		// With no banners, nothing is loaded and the view is not added to the container.
		if (mImageList.size() == 0) {
			// 列表中没有数据
			return;
		}
		// The click listener set below captures this item, so each time a recycled view is
		// instantiated it is rebound to its new banner.
		final LunBoItemInfo item = mImageList.get(position%mImageList.size());
		Picasso.with(mContext).load(item.getPic())
		.placeholder(R.drawable.banner_default).into(holder.iv);
		container.addView(iv);
		
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = item.getType();
				// Types are matched exactly and case-sensitively, and a tap on an unrecognized
				// type does nothing.
				if ("xinwen".equals(type)) {
					jumpToXinWen(item.getVal(), (Activity) mContext);
				} else if ("touzhu".equals(type)) {
					// 跳转到投注
					jumpToTouZhu(item);
				} else if ("fangan".equals(type)) {
					// 跳转到方案详情
					jumpToSchemeDetail(item);
				} else if ("laohuji".equals(type)) {
					// 跳转到老虎机
					jumpToLoHuJi(item);
				} else if ("chongzhi".equals(type)) {
					// 跳转到充值
					jumpToRecharge(item);
				} else if ("kaijiang".equals(type)) {
					// 跳转到开奖
					jumpToKj(item);
				} else if ("waibu".equals(type)) {
					// 跳转到外部网址
					jumpToWebViewOut(item.getVal(), (Activity) mContext);
				} else if ("neibu".equals(type)) {
					// 跳转到内置网址
					jumpToWebViewIn(item.getVal(), (Activity) mContext);
				} else if ("huodong".equals(type)) {
					// 跳转到专区
					jumpToZhuanqu((Activity) mContext);
				} else if ("jczq".equals(type)) {
					//竞彩 跳转投注界面
					jumpToJCZQ(item);
				} else if ("copScheme".equals(type)) {
					//跟单大厅
					jumpToGenDanHall();
				}
			}
		});
	}
	
	public static void jumpToWebViewIn(String url,Activity context) {
		context.startActivity(WorldClubWebView.getIntentToWorldClubWebView(context, url));
	}
	
	public static void jumpToWebViewOut(String url,Activity context) {
		String cookie = LotteryApplication.getInstace().getCookieSecondTime();
		
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");  
		
		StringBuffer sb = new StringBuffer();
		// Extra query parameters are joined with & when the URL already has a query, and otherwise
		// start one with ?. For example, a/b becomes a/b?cookie=C&pt=android&v=V. The result goes
		// to whatever app handles ACTION_VIEW for it.
		if (url.contains("?")) {
			sb.append(url).append("&cookie=").append(cookie).append("&pt=android").append("&v=").append(CaipiaoProtocal.VERS);
		} else {
			sb.append(url).append("?cookie=").append(cookie).append("&pt=android").append("&v=").append(CaipiaoProtocal.VERS);
		}
		Uri content_url = Uri.parse(sb.toString());   
		intent.setData(content_url); 
		context.startActivity(intent);
	}
	
	protected void jumpToRecharge(LunBoItemInfo item) {
		// 登录后才能充值
		if (((BaseActivity) mContext).checkToLogin()) {
			Intent intent = new Intent();
			intent.setClass(mContext, SelectRechargeWayActivity2.class);
			mContext.startActivity(intent);
		}
	}
	
	protected void jumpToKj(LunBoItemInfo item) {
	}
	
	protected void jumpToLoHuJi(LunBoItemInfo item) {
		Intent intent = new Intent();
		// Inside the game zone, the banner opens the slot machine directly; anywhere else, it
		// opens the game zone.
		if(mContext instanceof MyLottery365GameZoneActivity) {
			intent.setClass(mContext, SlotMachineAct.class);
		}else {
			intent.setClass(mContext, MyLottery365GameZoneActivity.class);
		}
		mContext.startActivity(intent);		
	}
	
	protected void jumpToSchemeDetail(LunBoItemInfo item) {
		String val = item.getVal();
		if (val != null) {
			// val must split into exactly two parts, lottery code then scheme number. "ABC;123"
			// looks up "abc" in LotteryTypeMap and passes "123". Any other shape, or an unknown
			// code, does nothing.
			String[] values = val.split(";");
			if (values.length == 2) {
				String schemeNumber = values[1];
				if (!ComTools.LotteryTypeMap.containsKey(values[0].toLowerCase())) {
					return;
				}
				int lottertType= ComTools.LotteryTypeMap.get(values[0].toLowerCase());
				Intent intent = new Intent();
				intent.setClass(mContext, BetSchemeDetailActivity.class);
				intent.putExtra("scheme_number", schemeNumber);
				intent.putExtra("lottery_type", lottertType);
				mContext.startActivity(intent);
			}
		}
	}
	
	protected void jumpToTouZhu(LunBoItemInfo item) {
		String val = item.getVal();
		if (val != null && val.length() > 0) {
			LotteryInfo lottery_info = new LotteryInfo();
			// The whole val, lowercased, is the lottery code, and codes missing from
			// LotteryTypeMap are ignored.
			String lotteryType = val.toLowerCase();
			if (ComTools.LotteryTypeMap.containsKey(lotteryType)) {
				int type = ComTools.LotteryTypeMap.get(lotteryType);
				lottery_info.setlotteryType(type);
				GCHallActivity.jumpToBetPanel(mContext, lottery_info);
			}
		}
	}
	
	
	protected void jumpToJCZQ(LunBoItemInfo item) {
		String val = item.getVal();
		if (val != null && val.length() > 0) {
			// val holds Base64 text whose decoded bytes are JSON for a MatchSuggestModel.
			String ret = new String(Base64.decode(val, Base64.DEFAULT));
			Intent intent = new Intent();
			try {
				Gson gson = new Gson();
				MatchSuggestModel model = gson.fromJson(ret,
						new TypeToken<MatchSuggestModel>() {
						}.getType());
				intent.putExtra("matchSuggestModel", model);
				intent.putExtra("lottery_type", 50);
				// Play type "dg_spfq" selects the DG_SPFQ and jczq_dg extras, and every other play
				// type gets SPFQ and jczq. Any exception thrown inside the try, from parsing
				// through launching, is logged and the tap is dropped.
				if(model.getPlayType().equals("dg_spfq")){
					intent.putExtra("use_to_danguan_type", "jczq_dg");
					intent.putExtra("playType", "DG_SPFQ");
				}else{
					intent.putExtra("use_to_danguan_type", "jczq");
					intent.putExtra("playType", "SPFQ");
				}
				intent.setClass(mContext, BetMatchActivity.class);
				mContext.startActivity(intent);
			} catch (Exception e) {
				Log.e("ImagePagerAdapter", "jumpToJCZQ failed", e);
			}
		}
	}
	
	protected void jumpToGenDanHall() {
		Intent intent = new Intent(mContext, GenDanHallActivity.class);
		mContext.startActivity(intent);
	}
	
	public static void jumpToXinWen(String val, Activity context) {
		Intent intent = new Intent(context,
				BBSItemInfoDetailActivity.class);
		// val is passed as the tid extra, with data_type fixed at 0.
		intent.putExtra("tid", val);
		intent.putExtra("data_type", 0);
		context.startActivity(intent);
	}
	
	public static void jumpToZhuanqu(Activity context) {
		Intent intent = new Intent(context,
				MyLottery365ZhuanquActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	class ViewHolder {
		public ImageView iv;
	}

}
