/*
 * Binds forum post summaries to list rows: a top or hot marker, a title cut to 15 characters, view
 * and reply counts, the message as plain text, the date, and up to three attachment images.
 * getView inflates or reuses a row with its ViewHolder, setView fills the text fields, and
 * setImageViews chooses between one large image and a row of up to three. All images load through
 * one ImageFetcher, created on the first bind and shared by every row.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.ForumPostInfo;

import java.util.ArrayList;
import java.util.Date;

public class BBSNewsContentListAdapter extends BaseAdapter {

	private ArrayList<ForumPostInfo> list;
	/**
	 * Created on the first setView call and reused for all later rows.
	 */
	private ImageFetcher fetcher;
	private Context context;

	public BBSNewsContentListAdapter(Context context, ArrayList<ForumPostInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bbs_news_content, null);
			holder = new ViewHolder();
			holder.iv_hotIcon = (ImageView) convertView.findViewById(R.id.iv_hot_icon);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.looked_count = (TextView) convertView.findViewById(R.id.looked_count);
			holder.commented_count = (TextView) convertView.findViewById(R.id.commented_count);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.create_time = (TextView) convertView.findViewById(R.id.create_time);

			holder.only_one_imageView = (ImageView) convertView.findViewById(R.id.imageView_only_one);

			holder.images_container_ll = (LinearLayout) convertView.findViewById(R.id.images_container_ll);

			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
			// The array mirrors the three fixed views so setImageViews can loop over the slots.
			holder.imageViews[0] = holder.imageView1;
			holder.imageViews[1] = holder.imageView2;
			holder.imageViews[2] = holder.imageView3;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder, convertView);
		return convertView;
	}

	private void setView(int position, ViewHolder holder, View convertView) {
		ForumPostInfo info = list.get(position);
		// A positive display order takes precedence, so a pinned post that is also a digest shows
		// only the top icon.
		if (info.getDisplayorder() > 0) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.top_post_icon);
		} else if (info.getDigest() == 1) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.hot_icon);
		} else {
			holder.iv_hotIcon.setVisibility(View.GONE);
		}
		if (this.fetcher == null) {
			this.fetcher = new ImageFetcher(context, 0);
		}
		holder.looked_count.setText(info.getViews() + "");
		holder.commented_count.setText(info.getReplies() + "");
		String title = info.getSubject();
		// Titles longer than 15 characters are cut to their first 15 and given "...", e.g. 20
		// characters become 15 plus the ellipsis.
		if (title.length() > 15) {
			title = title.substring(0, 15) + "...";
		}
		holder.title_tv.setText(title + "");

		String content = info.getMessage();
		// The message is HTML; fromHtml(...).toString() leaves only its text, dropping tags and
		// styling.
		content = Html.fromHtml(content).toString();
		holder.content.setText(content);

		ArrayList<String> urls = info.getAttachmentJson();
		setImageViews(holder, info.getAttachment(), fetcher, urls);

		Date createTime = new Date(info.getDateline());
		holder.create_time.setText(info.getDatelineStr());
	}

	public void setImageViews(ViewHolder holder, int hasImage, ImageFetcher fetcher, ArrayList<String> urls) {
		// Only attachment value 2 shows images; any other value hides both image areas.
		if (hasImage == 2) {
			// Exactly one URL uses the single large view. Zero or several URLs use the three-slot
			// row.
			if (urls.size() == 1) {
				fetcher.setImageSize(holder.only_one_imageView.getWidth(), holder.only_one_imageView.getHeight());
				holder.only_one_imageView.setBackgroundResource(R.drawable.bbs_default_user_photo);
				fetcher.loadImage(urls.get(0), holder.only_one_imageView);
				// Each image view is tagged with the URL it was asked to load.
				holder.only_one_imageView.setTag(urls.get(0));

				holder.only_one_imageView.setVisibility(View.VISIBLE);
				holder.images_container_ll.setVisibility(View.GONE);
			} else {

				holder.only_one_imageView.setVisibility(View.GONE);
				holder.images_container_ll.setVisibility(View.VISIBLE);
				// 显示图片的容器
				for (int i = 0; i < holder.imageViews.length; i++) {
					if (i < urls.size()) {
						// 设置默认图片，下面设置真实的图片
						holder.imageViews[i].setBackgroundResource(R.drawable.bbs_default_user_photo);
						holder.imageViews[i].setVisibility(View.VISIBLE);
						fetcher.setImageSize(holder.imageViews[i].getWidth(), holder.imageViews[i].getHeight());
						fetcher.loadImage(urls.get(i), holder.imageViews[i]);
						holder.imageViews[i].setTag(urls.get(i));
					} else {
						holder.imageViews[i].setVisibility(View.GONE);
					}
				}
			}
		} else {
			holder.only_one_imageView.setVisibility(View.GONE);
			holder.images_container_ll.setVisibility(View.GONE);
		}
	}

	class ViewHolder {
		public ImageView iv_hotIcon;
		public ImageView only_one_imageView;// 如果只有一张图片则显示的ImageVIew
		public ImageView imageView1;
		public ImageView imageView2;
		public ImageView imageView3;
		public ImageView[] imageViews = new ImageView[3];
		public TextView title_tv;
		public TextView looked_count;
		public TextView commented_count;
		public TextView content;
		public TextView create_time;
		public LinearLayout images_container_ll;
	}

	/**
	 * Swaps the data only; the list redraws only after notifyDataSetChanged is called.
	 */
	public void setData(ArrayList list) {
		this.list = list;
	}

}
