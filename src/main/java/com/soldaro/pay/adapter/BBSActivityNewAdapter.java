/*
 * Lists entries as rows, optionally preceded by a WorldClub banner at position 0, in which case
 * every list position is shifted by one. Each entry row shows an icon chosen from its numeric
 * value, its name, a coloured "today/total" count when today's count is above zero, and a
 * description with inline colour markup. A "new" marker appears only on entry 87 while
 * showNewImage is set. setWorldClub decides whether the banner row exists and refreshes the list.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.BBSActivityNewInfo;
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class BBSActivityNewAdapter extends BaseAdapter{

	private ArrayList<BBSActivityNewInfo> list;
	private Context context;
	private boolean showNewImage;
	private WorldClub worldClub;
	private boolean showWorldClub;
	private ImageFetcher fetcher;
	public void setWorldClub(WorldClub worldClub) {
		this.worldClub = worldClub;
		// showWorldClub is recomputed on every call. Passing null or a flag other than "1"
		// hides the banner.
		showWorldClub = false;
		if (worldClub != null) {
			if (worldClub.getFlag().equals("1")) {
				showWorldClub = true;
			}
		}
		notifyDataSetChanged();
	}
	
	
	public BBSActivityNewAdapter(Context context , ArrayList<BBSActivityNewInfo> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// The count includes the banner row when it is shown, which is why getItem and getView
		// subtract one from later positions.
		if(list != null)
			return showWorldClub ? list.size()+1 : list.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// With the banner shown, position 0 returns the WorldClub itself rather than a
		// BBSActivityNewInfo, so callers must check the type.
		if (showWorldClub) {
			if (position == 0) {
				return worldClub;
			} else {
				return list.get(position - 1);
			}	
		} 
		return list.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The banner row is inflated anew on every call and ignores convertView.
		if (position == 0 && showWorldClub) {
			return setWoldClubItem();
		}
		
		// the world club item has no holder tag and cannot be reused
		if(convertView != null && convertView.getTag() == null){
			convertView = null;
		}
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_bbs_activity_new, null);
			holder.iv_photo = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_photo);
			holder.tv_title = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_title);
			holder.tv_des = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_des);
			holder.tv_todaycount = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_todaycount);
			holder.iv_new = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_new);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// With the banner shown, row position 3 binds list index 2.
		setView(showWorldClub ? position - 1 : position, holder);
		return convertView;
	}
	
	private void setView(int position,ViewHolder holder){
		final BBSActivityNewInfo info = list.get(position);
		holder.iv_photo.setImageResource(getIVPhotoId(info.getValue()));
		holder.tv_title.setText(info.getName());
		
		// The count is shown only when todayCount is non-empty and parses to more than zero; "0"
		// hides it, and a non-numeric value throws NumberFormatException.
		if(info.getTodayCount() != null && !info.getTodayCount().equals("") && Integer.valueOf(info.getTodayCount()) > 0){
			// For today "12" and total "40" the text is "12/40". The span covers the first
			// todayCount.length() characters, here "12".
			SpannableStringBuilder builder = new SpannableStringBuilder(info.getTodayCount() + "/" + info.getTotalCount());
			ForegroundColorSpan span = new ForegroundColorSpan(0xFF00A0E9);
			builder.setSpan(span, 0, info.getTodayCount().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.tv_todaycount.setText(builder);
			holder.tv_todaycount.setVisibility(View.VISIBLE);
		}
		else{
			holder.tv_todaycount.setVisibility(View.GONE);
		}
		
		holder.tv_des.setText(Html.fromHtml(initDesColor(info.getTitle())));
		
		// Calling equals on the literal keeps a null value from throwing.
		if(showNewImage && "87".equals(info.getValue())){
			holder.iv_new.setVisibility(View.VISIBLE);
		}
		else{
			holder.iv_new.setVisibility(View.GONE);
		}	
	}
	
	/**
	 * Replaces the list without notifying, so the caller must call notifyDataSetChanged for rows
	 * to update.
	 */
	public void setData(ArrayList<BBSActivityNewInfo> list){
		this.list = list;
	}
	
	
	/**
	 * Builds the banner row. The fetcher is created on first use and shared by later banner rows,
	 * and the placeholder background stays visible until the image loads.
	 */
	private View setWoldClubItem() {
		View v = View.inflate(context, R.layout.image_worldclub, null);
		ImageView imgView = (ImageView) v.findViewById(com.telsaren.lottery.R.id.imgView);
		if (fetcher == null) {
			fetcher = new ImageFetcher(context, imgView.getWidth(), imgView.getHeight());
		}
		imgView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
		fetcher.loadImage(worldClub.getPic(), imgView);
		return v;

	}
	
	public boolean getShowWorldClubState() {
		return showWorldClub; 
	} 
	
	/**
	 * Any value not listed, such as 81, keeps the default icon; a non-numeric value throws
	 * NumberFormatException.
	 */
	private int getIVPhotoId(String value){
		int id = Integer.valueOf(value);
		int resId = R.drawable.bbs_activity_new_jczq;
		switch(id){
			case 87:
				resId = R.drawable.bbs_activity_new_news;
				break;
			case 3:
				resId = R.drawable.bbs_activity_new_youhui;
				break;
			case 2:
				resId = R.drawable.bbs_activity_new_zb;
				break;
			case 1:
				resId = R.drawable.bbs_activity_new_jctj;
				break;
			case 88:
				resId = R.drawable.bbs_activity_new_tc;
				break;
			case 80:
				resId = R.drawable.bbs_activity_new_toutiao;
				break;
			case 76:
				resId = R.drawable.bbs_activity_new_jclq;
				break;
			case 78:
				resId = R.drawable.bbs_activity_new_gp;
				break;
			case 79:
				resId = R.drawable.bbs_activity_new_num;
				break;
		}
		return resId;
	}
	
	/**
	 * Only stores the flag, so the marker changes after the next notifyDataSetChanged.
	 */
	public void showNewImage(boolean show){
		this.showNewImage = show;
	}
	
	private String initDesColor(String ss) {
		String[] deses = ss.split("\\|");
		if (deses.length == 0) {
			return ss;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < deses.length; i++) {
			sb.append(desColor(deses[i]));
		}
		return sb.toString();
	}

	private String desColor(String des) {
		String[] datas = des.split("#");
		if (datas.length == 2) {
			String resId = "<FONT COLOR=#" + datas[1] + ">" + datas[0]
					+ "</FONT>";
			return resId;
		}
		return des;
	}
	
	
	class ViewHolder{
		ImageView iv_photo;
		ImageView iv_new;
		TextView tv_title;
		TextView tv_des;
		TextView tv_todaycount;
	}
}
