/*
 * Feeds a list of BBSActivityNewInfo rows, and puts a WorldClub banner row in front of them while
 * the club's flag is "1". getCount, getItem and getView all shift positions by one when the banner
 * is shown, so every list index is position minus one. The banner view is inflated fresh each time
 * and carries no tag. Normal rows reuse a ViewHolder stored as the view tag, and a recycled
 * tagless view is dropped. Each row shows an icon chosen from the entry's value, its name, a
 * today/total count only when today is above zero, a description in the "|" and "#" color markup,
 * and a "new" badge for value 87.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.BBSActivityNewInfo;
import com.telsaren.newlottery.serializable.WorldClub;

import java.util.ArrayList;

public class BBSActivityNewAdapter extends BaseAdapter {
	private ArrayList<BBSActivityNewInfo> list;
	private ImageFetcher fetcher;
	private WorldClub worldClub;
	private boolean showWorldClub;
	/**
	 * Set through showNewImage without a rebind, so it shows only after the next
	 * notifyDataSetChanged or scroll.
	 */
	private boolean showNewImage;
	/**
	 * showWorldClub is recomputed on every call: row 0 is the banner only while the club's flag
	 * is "1".
	 */
	public void setWorldClub(WorldClub worldClub) {
		this.worldClub = worldClub;
		// The flag is reset before the check, so a null club or any flag other than "1" removes
		// the banner row.
		showWorldClub = false;
		if (worldClub != null) {
			if (worldClub.getFlag().equals("1")) {
				showWorldClub = true;
			}
		}
		notifyDataSetChanged();
	}

	private Context context;
	public BBSActivityNewAdapter(
			Context context,
			ArrayList<BBSActivityNewInfo> list) {
		this.context = context;
		this.list=list;
		
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows even when a banner is set, and the banner adds one row to a
		// non-null list.
		if (list != null) {
			if (showWorldClub) {
				return list.size()+1;
			}else {
				return list.size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (showWorldClub) {
			// Position 0 returns the WorldClub object instead of a BBSActivityNewInfo, so callers
			// must check the type before casting.
			if (position == 0) {
				return worldClub;
			}else {
				return list.get(position - 1);
			}
		}else {
			return list.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0 && showWorldClub) {
			return setWoldClubItem();
		}
		// A tagless recycled view is a banner view, so it is discarded before its tag could be
		// cast to ViewHolder.
		if (convertView != null && convertView.getTag() == null) {
			convertView = null;
		}
		
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_bbs_activity_new, null);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_todaycount = (TextView) convertView.findViewById(R.id.tv_todaycount);
			holder.iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The banner takes position 0, so list entries start at position 1; e.g. position 3 binds
		// list index 2.
		setView(showWorldClub ? position - 1 : position, holder);
		
		return convertView;
	}
	
	private void setView(int position,ViewHolder holder){
		BBSActivityNewInfo infor = list.get(position);
		holder.iv_photo.setImageResource(getIVPhotoId(infor.getValue()));
		holder.tv_title.setText(infor.getName());
		// A null or empty today count hides the count, as does "0"; non-numeric text makes
		// Integer.valueOf throw.
		if (infor.getTodayCount()!=null &&
				!infor.getTodayCount().equals("") && 
				Integer.valueOf(infor.getTodayCount()) > 0) {
			String text = infor.getTodayCount()+"/"+infor.getTotalCount();
			SpannableStringBuilder spannableString=new SpannableStringBuilder(text);
			ForegroundColorSpan colorSpan=new ForegroundColorSpan(0xff00A0E9);
			// The span covers just the today digits: for "5/120" it spans index 0 to 1, leaving
			// "/120" in the default color.
			spannableString.setSpan(colorSpan, 0, infor.getTodayCount().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.tv_todaycount.setVisibility(View.VISIBLE);
			holder.tv_todaycount.setText(spannableString);
		}else {
			holder.tv_todaycount.setVisibility(View.GONE);
		}
		
		holder.tv_des.setText(Html.fromHtml(initDesColor(infor.getTitle())));
		// Putting the literal first makes the check false when the value is null instead of
		// throwing.
		if (showNewImage && "87".equals(infor.getValue())) {
			holder.iv_new.setVisibility(View.VISIBLE);
		}else {
			holder.iv_new.setVisibility(View.GONE);
		}
		
	}

	public void setData(ArrayList<BBSActivityNewInfo> list){
		// No rebind happens here, so the caller must call notifyDataSetChanged after replacing the
		// list.
		this.list = list;
	}

	private View setWoldClubItem() {
		// The banner is inflated on every call and never recycled; the shared fetcher is sized
		// from this first unmeasured view.
		View view= View.inflate(context, R.layout.image_worldclub, null);
		ImageView imageView=(ImageView) view.findViewById(R.id.imgView);
		if(fetcher==null){
			fetcher=new ImageFetcher(context, imageView.getWidth(), imageView.getHeight());
		}
		imageView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
		fetcher.loadImage(worldClub.getPic(), imageView);
		return view;
	}

	public boolean getShowWorldClubState(){
		return showWorldClub;
	}
	
	private int getIVPhotoId(String value) {
		// Values without a case, such as 81, keep the default icon, and a non-numeric value throws
		// when parsed.
		int id = R.drawable.bbs_activity_new_jczq;
		int data = Integer.valueOf(value);
		switch (data) {
		case 1:
			id = R.drawable.bbs_activity_new_jctj;
			break;
		case 2:
			id = R.drawable.bbs_activity_new_zb;
			break;
		case 3:
			id = R.drawable.bbs_activity_new_youhui;
			break;
		case 76:
			id = R.drawable.bbs_activity_new_jclq;
			break;
		case 78:
			id = R.drawable.bbs_activity_new_gp;
			break;
		case 79:
			id = R.drawable.bbs_activity_new_num;
			break;
		case 80:
			id = R.drawable.bbs_activity_new_toutiao;
			break;
		case 87:
			id = R.drawable.bbs_activity_new_news;
			break;
		case 88:
			id = R.drawable.bbs_activity_new_tc;
			break;

		}
		return id;
	}
	public void showNewImage(boolean showNewImage) {
		this.showNewImage = showNewImage;
	}
	
	private String initDesColor(String str) {
		// Uses the same "|"-separated, "#"-colored markup as the grid adapter, e.g. "Hot#FF6600"
		// becomes a FONT tag around "Hot".
		String strs[] = str.split("\\|");
		if (strs.length == 0) {
			return str;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strs.length; i++) {
			sb.append(desColor(strs[i]));
		}
		return sb.toString();
	}

	private String desColor(String str) {
		String[] strs = str.split("#");
		String desStr = str;
		if (strs.length == 2) {
			desStr = "<FONT COLOR=#" + strs[1] + ">" + strs[0] + "</FONT>";
		}
		return desStr;
	}

	class ViewHolder{
		ImageView iv_photo,iv_new;
		TextView tv_title,tv_des,tv_todaycount;
	}
}
