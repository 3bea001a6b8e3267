/*
 * Shows lottery entries as tiles, each with an icon, a name and an optional draw tag, and routes
 * taps by the entry's flag. A flag of 1000 marks the fixed entry that opens
 * MoreLotteriesNew1Activity. For other entries, setItemData picks an icon resource, from the type
 * string for jczq_dg and jclq_dg and from getDrawableResId otherwise, and decodes it through a
 * soft-reference cache keyed by resource id. Each new holder is recorded in freeList so that
 * freeHoldList can release the views' bitmaps and drop the cache; after that call, newly created
 * holders are no longer recorded. loadData swaps the list and refreshes.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.GCHallActivityNew;
import com.soldaro.pay.activity.MoreLotteriesNew1Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageNew1Adapter extends BaseAdapter {
	private Context context;
	private List<LotteryInfo> list;
	private LayoutInflater infater;
	/**
	 * Collects each newly created holder until freeHoldList sets this to null.
	 */
	private ArrayList<ViewHolder> freeList = new ArrayList<ViewHolder>();
	/**
	 * Maps a resource id to its decoded Bitmap, so tiles that share a resource reuse one bitmap,
	 * which the garbage collector may reclaim under memory pressure.
	 */
	private HashMap<Integer, SoftReference<Bitmap>> mImageCache; 
	
	
	public HomePageNew1Adapter(Context context, List<LotteryInfo> list) {
		this.context = context;
		this.list = list;
		this.infater = LayoutInflater.from(this.context);
		mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
	}

	public void loadData(List<LotteryInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = infater.inflate(
					R.layout.item_home_page_new_lottery_layout, parent, false);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_pic);
			holder.tv_title = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_title);
			holder.iv_tag = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_tag);

			convertView.setTag(holder);
			if (freeList != null) {
				freeList.add(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getFlag() is compared with equals on the entry, so every entry needs a non-null flag.
		if (list.get(position).getFlag().equals("1000")) {
			// 更多彩种
			holder.iv_pic.setImageResource(R.drawable.more_lottery_new1_icon);
			holder.tv_title.setText("更多彩种");
			holder.iv_tag.setVisibility(View.GONE);
			 // The listener is set again on every bind because a recycled convertView may
			 // previously have shown a different kind of row.
			 convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context,
								MoreLotteriesNew1Activity.class));
					}
				});
		} else {
			setItemData(position, holder);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The entry is read from list when the tap happens, so after loadData the tap
					// uses whatever entry the current list holds at that index.
					LotteryInfo lotteryInfo = list.get(position);
					String flag = lotteryInfo.getFlag();
					String flagMsg = lotteryInfo.getFlagMsg();
					// A flag of 0 shows flagMsg in a message dialog instead of opening the bet
					// panel.
					if (flag.equals("0")) {
						DialogUtil
								.createOnlyShowMessageDialog(context, "温馨提示",
										flagMsg + "", "知道了").show();
					} else {
						GCHallActivityNew.jumpToBetPanel(context, lotteryInfo);
					}
				}
			});
		}
		
		return convertView;
	}

	private void setItemData(int position, ViewHolder holder) {
		LotteryInfo lotteryInfo = list.get(position);
		int resourceId = 0;
		// These type strings are checked before the numeric type; they use the same images that
		// getDrawableResId gives types 50 and 13.
		if (lotteryInfo.getType().equals("jczq_dg")) {// 竞彩单关
			resourceId = R.drawable.jczq__lt_caidian;
		} else if (lotteryInfo.getType().equals("jclq_dg")) {// 竞篮单关
			resourceId = R.drawable.jclq__lt_caidian;
		} else {
			resourceId = getDrawableResId(lotteryInfo.getlotteryType());
		}
		// The bitmap is decoded again when the cache has no entry for the id or the soft reference
		// has been cleared. For example, entries of types 7 and 32 both resolve to
		// gchall_logo_11to5 and share a single bitmap.
		if(!mImageCache.containsKey(resourceId)||mImageCache.get(resourceId).get()==null){
			mImageCache.put(resourceId, new SoftReference<Bitmap>(ImageUtil.res2bitmap(context, resourceId)));
		}
		holder.iv_pic.setImageBitmap(mImageCache.get(resourceId).get());


		holder.tv_title.setText(lotteryInfo.getLotteryName());
		// kj 0 hides the tag and 1 or 2 picks its icon; any other nonzero value shows the tag
		// without changing its image.
		if(lotteryInfo.getKj()==0){
			holder.iv_tag.setVisibility(View.GONE);
		}else{
			holder.iv_tag.setVisibility(View.VISIBLE);
			if(lotteryInfo.getKj()==1){
				holder.iv_tag.setImageResource(R.drawable.home_page_new1_jrkj_icon);
			}else if(lotteryInfo.getKj()==2){
				holder.iv_tag.setImageResource(R.drawable.home_page_new1_mrkj_icon);
			}
		}
	}

	/**
	 * Works only once, because freeList ends up null and any later call returns at the first
	 * check; holders created afterwards are not tracked.
	 */
	public void freeHoldList() {

		if (freeList == null || freeList.size() <= 0)
			return;

		for (int i = 0; i < freeList.size(); i++) {
			ViewHolder holder = freeList.get(i);
			ImageUtil.releaseViewBitmap(holder.iv_pic);
			ImageUtil.releaseViewBitmap(holder.tv_title);

		}

		freeList.clear();
		freeList = null;
		mImageCache.clear();

		// Asks the VM to collect the bitmaps that were just released.
		System.gc();

	}
	
	class ViewHolder {
		ImageView iv_pic;
		TextView tv_title;
		ImageView iv_tag;
	}
	
	/**
	 * Returns the list object the adapter holds, not a copy.
	 */
	public List<LotteryInfo> getList(){
		return list;
	}
	
	/**
	 * 根据彩种ID获取彩种图片，未知彩种使用双色球图片
	 */
	public static int getDrawableResId(int lotteryType) {
		int resourceId;
		// Several ids share one image, and unlisted ids fall to the default. For example, 37 falls
		// through together with 7, 32, 33 and 36, while 99 gets the ssq image.
		switch (lotteryType) {
		case 1:// 大乐透
			resourceId = R.drawable.dlt__lt_caidian;
			break;
		case 2:// 排列三
			resourceId = R.drawable.pl3__lt_caidian;
			break;
		case 3:// 排列五
			resourceId = R.drawable.pl5__lt_caidian;
			break;
		case 4:// 七乐彩
			resourceId = R.drawable.seven__lt_caidian;
			break;
		case 5:// 七星彩
			resourceId = R.drawable.sevenstar__lt_caidian;
			break;
		case 6:// 福彩3D
			resourceId = R.drawable.welfare3d__lt_caidian;
			break;
		case 7:
		case 32:
		case 33:
		case 36:
		case 37:// 十一选五
			resourceId = R.drawable.gchall_logo_11to5;
			break;
		case 8:// 新时时彩
			resourceId = R.drawable.gchall_logo_xssc;
			break;
		case 9:// 时时彩
			resourceId = R.drawable.gchall_logo_ssc;
			break;
		case 10:// 快乐8
			resourceId = R.drawable.kl8__lt_caidian;
			break;
		case 12:// 多彩种混合
			resourceId = R.drawable.dczc__lt_caidian;
			break;
		case 13:// 竞彩篮球
			resourceId = R.drawable.jclq__lt_caidian;
			break;
		case 14: // 胜负彩任选9
			resourceId = R.drawable.sfzc9__lt_caidian;
			break;
		case 15:// 胜负彩
			resourceId = R.drawable.sfzc14__lt_caidian;
			break;
		case 16:
		case 27:
		case 30:
			resourceId = R.drawable.gchall_logo_k3;
			break;
		case 21:
			resourceId = R.drawable.gchall_logo_gd11to5;
			break;
		case 22:
			resourceId = R.drawable.gchall_logo_11to5_new;
			break;
		case 23:
			resourceId = R.drawable.gchall_logo_lk3;
			break;
		case 24:
			resourceId = R.drawable.gchall_logo_jczq;
			break;
		case 25:
		case 28:
			resourceId = R.drawable.gchall_logo_xk3;
			break;
		case 26:// 湖北快三
			resourceId = R.drawable.gchall_logo_hubk3;
			break;
		case 29:
			resourceId = R.drawable.gchall_logo_sfgg;
			break;
		case 31:// 扑克
			resourceId = R.drawable.gchall_logo_poker;
			break;
		case 34:
			resourceId = R.drawable.gchall_logo_sh11to5;
			break;
		case 35:
			resourceId = R.drawable.gchall_logo_casino;
			break;
		case 38:
			resourceId = R.drawable.zhuanjiadingzhi;// 专家定制
			break;
		case 39:
			resourceId = R.drawable.gchall_logo_jczq_x1;
			break;
		case 50:// 竞彩足球
			resourceId = R.drawable.jczq__lt_caidian;
			break;
		case 130:// 吉祥快三
			resourceId = R.drawable.gchall_logo_kl3_jx;
			break;
		case 0:// 双色球
		default:
			resourceId = R.drawable.ssq__lt_caidian;
			break;
		}
		return resourceId;
	}
}
