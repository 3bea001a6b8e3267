/*
 * Backs a forum live-broadcast list in which the first specialSize rows are header banners, the
 * next liveSize rows are live items and every later row is a preview item. getView sends header
 * positions to getHeaderView, which inflates a new untagged view on each call. Other positions
 * reuse a tagged ViewHolder and are filled by setView. setData supplies the list and the two
 * boundary counts that both paths read, and one ImageFetcher, created on first use, loads pictures
 * for both kinds of row.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.BBSOnlineDataSub;

import java.util.ArrayList;

/**
 * 	论坛直播
 * 
 */
public class BBSOnlineAdapter extends BaseAdapter {

	// 直播的数目
	private int liveSize;

	// 头部条目的数目
	private int specialSize;

	// 直播时间
	private String liveTime;

	// 论坛直播数据
	private ArrayList<BBSOnlineDataSub> onlineList;
	/**
	 * Created lazily by whichever of setView or getHeaderView runs first, sized from that view's
	 * width and height, then shared by every row.
	 */
	private ImageFetcher fetcher;
	private Context context;

	/**
	 * Until setData is called both counts are 0, so every row is drawn as a preview item and row 0
	 * carries the programme-list title bar. A null list becomes an empty one, so getCount returns
	 * 0.
	 */
	public BBSOnlineAdapter(ArrayList<BBSOnlineDataSub> onlineList, Context context) {
		this.context = context;
		if (onlineList != null)
			this.onlineList = onlineList;
		else
			this.onlineList = new ArrayList<BBSOnlineDataSub>();
	}

	/**
	 * A null list keeps the current one, while the counts and live time are always replaced.
	 * Nothing here notifies the list view of the change.
	 */
	public void setData(ArrayList<BBSOnlineDataSub> onlineList, int liveSize, int specialSize, String liveTime) {
		if (onlineList != null) {
			this.onlineList = onlineList;
		}
		this.liveSize = liveSize;
		this.liveTime = liveTime;
		this.specialSize = specialSize;
	}

	@Override
	public int getCount() {
		return onlineList.size();
	}

	@Override
	public Object getItem(int position) {

		return onlineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Header rows skip recycling; getHeaderView builds a new view on each call.
		if (position < specialSize) {
			return getHeaderView(position);
		}

		// Header views carry no tag, so a recycled header cannot yield a ViewHolder; dropping it
		// forces a fresh item view.
		if (convertView != null && convertView.getTag() == null) {
			convertView = null;
		}

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_bbs_online, null);

			holder.ll_title_time = (LinearLayout) convertView.findViewById(R.id.ll_title_time);
			holder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);

			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.View02 = (ImageView) convertView.findViewById(R.id.View02);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);

			holder.tv_title_time = (TextView) convertView.findViewById(R.id.tv_title_time);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_play = (TextView) convertView.findViewById(R.id.tv_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		// Rows split at specialSize + liveSize. With specialSize 2 and liveSize 3, rows 2 to 4 are
		// live and only row 2 shows the bar with liveTime; row 5 starts the previews and shows the
		// 节目列表 bar; rows 6 and on hide it.
		BBSOnlineDataSub data = onlineList.get(position);

		// 直播
		if (specialSize <= position && position < specialSize + liveSize) {
			// 标题时间栏是否显示
			if (position == specialSize) {
				holder.ll_title_time.setVisibility(View.VISIBLE);
				holder.tv_title_time.setText(liveTime);
			} else {
				// Hidden explicitly because a recycled view may still show the bar from an earlier
				// first row.
				holder.ll_title_time.setVisibility(View.GONE);
			}

			holder.View02.setImageResource(R.drawable.bbszb_redtv);

			holder.tv_time.setText("进行中");
			holder.tv_time.setTextColor(0xffd31e31);

			holder.tv_play.setText("直播");
			holder.tv_play.setBackgroundColor(0xffd31e31);

			holder.iv_image.setVisibility(View.VISIBLE);
		}
		// 预告
		else if (specialSize + liveSize <= position) {

			if (specialSize + liveSize == position) {
				holder.ll_title_time.setVisibility(View.VISIBLE);
				holder.tv_title_time.setText("节目列表");
			} else {
				holder.ll_title_time.setVisibility(View.GONE);
			}

			holder.View02.setImageResource(R.drawable.bbszb_bluetv);

			holder.tv_time.setText(data.getTime());
			holder.tv_time.setTextColor(0xffd31e31);

			holder.tv_play.setText("预播");
			holder.tv_play.setBackgroundColor(0xff285ed8);

			holder.iv_image.setVisibility(View.GONE);
		}
		holder.tv_name.setText(data.getTitle());
		holder.tv_content.setText(data.getContent());

		if (fetcher == null) {
			fetcher = new ImageFetcher(context, holder.iv_photo.getWidth(), holder.iv_photo.getHeight());
		}
		// The default picture sits in the background so it shows until the fetched image is drawn
		// over it.
		holder.iv_photo.setBackgroundResource(R.drawable.bbszb_default_photo);
		fetcher.loadImage(data.getPic(), holder.iv_photo);
	}

	// 头部
	private View getHeaderView(int position) {
		// Headers read the same list as items, so header entries must fill the first specialSize
		// list positions.
		BBSOnlineDataSub data = onlineList.get(position);
		View view = View.inflate(context, R.layout.bbs_online_header, null);
		ImageView iv_header = (ImageView) view.findViewById(R.id.iv_header);
		TextView text = (TextView) view.findViewById(R.id.tv_header_text);

		if (fetcher == null) {
			fetcher = new ImageFetcher(context, iv_header.getWidth(), iv_header.getHeight());
		}
		iv_header.setBackgroundResource(R.drawable.bbs_default_user_photo);
		fetcher.loadImage(data.getPic(), iv_header);
		text.setText(data.getTitle());
		return view;
	}

	class ViewHolder {

		// 标题时间栏
		LinearLayout ll_title_time;

		// 底部小栏
		LinearLayout ll_bottom;

		// 直播标识
		ImageView View02;

		// 图标
		ImageView iv_photo;

		// 视频图标
		ImageView iv_image;

		// 标题时间
		TextView tv_title_time;

		// 名字
		TextView tv_name;

		// 内容
		TextView tv_content;

		// 时间
		TextView tv_time;

		// 预播
		TextView tv_play;

	}

}
