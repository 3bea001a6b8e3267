/*
 * Binds the home page's lottery entries, each a LotteryInfo, to recycled rows with an icon, a name
 * and a draw tag. An entry whose flag is "1000" becomes a fixed tile that opens
 * MoreLotteriesNew1Activity. A click on any other entry either shows its flag message in a dialog,
 * when the flag is "0", or opens the bet panel. Icon bitmaps are decoded from drawable resources
 * once per resource id and held through soft references. Every holder created is also kept in
 * freeList so that freeHoldList can release the images; that call leaves freeList null, so later
 * holders are not tracked and further calls do nothing.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.GCHallActivityNew;
import com.telsaren.lottery.activity.MoreLotteriesNew1Activity;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageNew1Adapter extends BaseAdapter{
	private Context context;
	private List<LotteryInfo> list;
	private LayoutInflater infater;
	/**
	 * Holds every holder inflated while non-null; after freeHoldList it is null and getView stops
	 * adding to it.
	 */
	private ArrayList<ViewHolder> freeList = new ArrayList<ViewHolder>();
	//软引用HashMap
	private HashMap<Integer, SoftReference<Bitmap>> mImageCache;

	public HomePageNew1Adapter(Context context,List<LotteryInfo> list){
		this.context=context;
		this.list = list;

		infater=LayoutInflater.from(this.context);
		// Keyed by drawable resource id; once a soft reference is cleared, the next bind decodes
		// that resource again.
		mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
	}

	/**
	 * Unlike the constructor, this also notifies observers so visible rows rebind.
	 */
	public void loadData(List<LotteryInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check and needs a valid list and position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = infater.inflate(R.layout.item_home_page_new_lottery_layout, parent, false);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView)convertView.findViewById(R.id.iv_pic);
			holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.iv_tag = (ImageView)convertView.findViewById(R.id.iv_tag);

			convertView.setTag(holder);
			if (freeList != null) {
				freeList.add(holder);
			}
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Requires a non-null flag; "1000" marks the synthetic more-lotteries entry, which uses a
		// fixed icon and title and hides the tag.
		if(list.get(position).getFlag().equals("1000")){
			//更多彩种
			holder.iv_pic.setImageResource(R.drawable.more_lottery_new1_icon);
			holder.tv_title.setText("更多彩种");
			holder.iv_tag.setVisibility(View.GONE);
			// The listener is replaced on every bind because recycled rows move between positions.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,MoreLotteriesNew1Activity.class));
				}
			});
		}else{
			setItemData(position,holder);

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entry is read when the click happens, so after loadData it comes from
					// the new list at that position.
					LotteryInfo mLotteryInfo = list.get(position);
					String flag = mLotteryInfo.getFlag();
					String flagMsg = mLotteryInfo.getFlagMsg();

					if(flag.equals("0")){
						DialogUtil.createOnlyShowMessageDialog(context, "温馨提示", flagMsg + "", "知道了").show();
					}else{
						//进投注
						GCHallActivityNew.jumpToBetPanel(context, mLotteryInfo);
					}
				}
			});
		}

		return convertView;
	}

	private void setItemData(int position, ViewHolder holder) {
		LotteryInfo info = list.get(position);

		int drawbleId = -1;
		// The two single-match types "jczq_dg" and "jclq_dg" get fixed icons; every other entry is
		// mapped by its numeric lottery type.
		if(info.getType().equals("jczq_dg")){
			//胜平负单关单独处理
			drawbleId = R.drawable.jczq__lt_caidian;
		}else if(info.getType().equals("jclq_dg")){
			//让分胜负单关单独处理
			drawbleId = R.drawable.jclq__lt_caidian;
		}else{
			drawbleId = getDrawableResId(info.getlotteryType());
		}
		// Decodes when the id is absent or its bitmap was collected; entries sharing a resource,
		// e.g. types 25 and 28, share one bitmap.
		if(!mImageCache.containsKey(drawbleId) || mImageCache.get(drawbleId).get() == null){
			mImageCache.put(drawbleId, new SoftReference<Bitmap>(ImageUtil.res2bitmap(context, drawbleId)));
		}
		holder.iv_pic.setImageBitmap(mImageCache.get(drawbleId).get());

		holder.tv_title.setText(info.getLotteryName());

		// Draw tag: 0 hides it, 1 and 2 show their two icons.
		if(info.getKj() == 0){
			holder.iv_tag.setVisibility(View.GONE);
		}else{
			holder.iv_tag.setVisibility(View.VISIBLE);
			if(info.getKj() == 1){
				holder.iv_tag.setImageResource(R.drawable.home_page_new1_jrkj_icon);
			}else if(info.getKj() == 2){
				holder.iv_tag.setImageResource(R.drawable.home_page_new1_mrkj_icon);
			}
		}
	}

	/**
	 * 释放view上的图片
	 */
	public void freeHoldList() {
		// Does nothing when freeList is null or empty.
		if (freeList != null && freeList.size() > 0) {
			ViewHolder holder;
			ImageView imgView;
			TextView textView;
			for (int i = 0; i < freeList.size(); i++) {
				holder = freeList.get(i);

				imgView = holder.iv_pic;
				// Releases images held by both the icon and the title view of each tracked row.
				ImageUtil.releaseViewBitmap(imgView);

				textView = holder.tv_title;
				ImageUtil.releaseViewBitmap(textView);
			}
			freeList.clear();
			freeList = null;
			// Clearing the cache makes later binds decode icons again; System.gc() only asks the
			// runtime for a collection.
			mImageCache.clear();
			System.gc();
		}
	}

	public List<LotteryInfo> getList() {
		return list;
	}

	/**
	 * Maps a numeric lottery type to its icon; unlisted types such as 11 or 40 keep the default,
	 * and several types share one icon, e.g. 32, 33, 36 and 37.
	 */
	public static int getDrawableResId(int lotteryType) {
		int sampleId = R.drawable.ssq__lt_caidian;
		switch (lotteryType) {
			case 1:
				sampleId = R.drawable.dlt__lt_caidian;
				break;
			case 2:
				sampleId = R.drawable.pl3__lt_caidian;
				break;
			case 3:
				sampleId = R.drawable.pl5__lt_caidian;
				break;
			case 4:
				sampleId = R.drawable.seven__lt_caidian;
				break;
			case 5:
				sampleId = R.drawable.sevenstar__lt_caidian;
				break;
			case 6:
				sampleId = R.drawable.welfare3d__lt_caidian;
				break;
			case 7:
				sampleId = R.drawable.gchall_logo_11to5;
				break;
			case 8:
				sampleId = R.drawable.gchall_logo_xssc;
				break;
			case 9:
				sampleId = R.drawable.gchall_logo_ssc;
				break;
			case 10:
				sampleId = R.drawable.kl8__lt_caidian;
				break;
			case 12:
				sampleId = R.drawable.dczc__lt_caidian;
				break;
			case 13:
				sampleId = R.drawable.jclq__lt_caidian;
				break;
			case 14:
				sampleId = R.drawable.sfzc9__lt_caidian;
				break;
			case 15:
				sampleId = R.drawable.sfzc14__lt_caidian;
				break;
			case 16:
				sampleId = R.drawable.gchall_logo_k3;
				break;
			case 21:
				sampleId = R.drawable.gchall_logo_gd11to5;
				break;
			case 22:
				sampleId = R.drawable.gchall_logo_11to5_new;
				break;
			case 23:
				sampleId = R.drawable.gchall_logo_lk3;
				break;
			case 24:
				sampleId = R.drawable.gchall_logo_jczq;
				break;
			case 25:
			case 28:
				sampleId = R.drawable.gchall_logo_xk3;
				break;
			case 26:
				sampleId = R.drawable.gchall_logo_hubk3;
				break;
			case 27:
			case 30:
				sampleId = R.drawable.gchall_logo_k3;
				break;
			case 29:
				sampleId = R.drawable.gchall_logo_sfgg;
				break;
			case 31:
				sampleId = R.drawable.gchall_logo_poker;
				break;
			case 32:
			case 33:
			case 36:
			case 37:
				sampleId = R.drawable.gchall_logo_11to5;
				break;
			case 34:
				sampleId = R.drawable.gchall_logo_sh11to5;
				break;
			case 35:
				sampleId = R.drawable.gchall_logo_casino;
				break;
			case 38:
				sampleId = R.drawable.zhuanjiadingzhi;
				break;
			case 39:
				sampleId = R.drawable.gchall_logo_jczq_x1;
				break;
			case 50:
				sampleId = R.drawable.jczq__lt_caidian;
				break;
			case 130:
				sampleId = R.drawable.gchall_logo_kl3_jx;
				break;
			default:
				break;
		}
		return sampleId;
	}

	class ViewHolder {
		ImageView iv_pic;
		TextView tv_title;
		ImageView iv_tag;
	}
}
