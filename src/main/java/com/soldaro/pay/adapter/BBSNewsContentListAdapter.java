/*
 * Binds forum post summaries to a list, reusing rows through a ViewHolder and filling each from
 * its ForumPostInfo in setView. A row shows a top or hot badge, a shortened title, view and reply
 * counts, plain text stripped from the HTML message, and up to three attachment images loaded
 * through one lazily created ImageFetcher shared by all rows.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.ForumPostInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.Date;

public class BBSNewsContentListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ForumPostInfo> list;
	private ImageFetcher fetcher;
	
	class ViewHolder {
		ImageView iv_hotIcon;
		TextView title_tv;
		TextView looked_count;
		TextView commented_count;
		TextView content;
		TextView create_time;
		ImageView only_one_imageView;
		LinearLayout images_container_ll;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		/**
		 * Lets setImageViews loop over the three thumbnails by index; filled right after
		 * inflation.
		 */
		ImageView[] imageViews=new ImageView[3];
	}

	public BBSNewsContentListAdapter(Context context,ArrayList<ForumPostInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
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
		final ViewHolder viewHolder;
		View view = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context,
					R.layout.item_bbs_news_content, null);
			viewHolder.iv_hotIcon = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_hot_icon);
			viewHolder.title_tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.title_tv);
			viewHolder.looked_count = (TextView) view.findViewById(com.telsaren.lottery.R.id.looked_count);
			viewHolder.commented_count = (TextView) view.findViewById(com.telsaren.lottery.R.id.commented_count);
			viewHolder.content = (TextView) view.findViewById(com.telsaren.lottery.R.id.content);
			viewHolder.create_time =(TextView) view.findViewById(com.telsaren.lottery.R.id.create_time);
			viewHolder.only_one_imageView =(ImageView) view.findViewById(com.telsaren.lottery.R.id.imageView_only_one);
			viewHolder.images_container_ll =(LinearLayout) view.findViewById(com.telsaren.lottery.R.id.images_container_ll);
			viewHolder.imageView1 = (ImageView) view.findViewById(com.telsaren.lottery.R.id.imageView1);
			viewHolder.imageView2 = (ImageView) view.findViewById(com.telsaren.lottery.R.id.imageView2);
			viewHolder.imageView3 = (ImageView) view.findViewById(com.telsaren.lottery.R.id.imageView3);
			viewHolder.imageViews[0] = viewHolder.imageView1;
			viewHolder.imageViews[1] = viewHolder.imageView2;
			viewHolder.imageViews[2] = viewHolder.imageView3;
			view.setTag(viewHolder);
		} else {
			// A recycled convertView is expected to carry the ViewHolder set when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		setView(position, viewHolder,view);
		return view;
	}

	private void setView(int position, ViewHolder holder,View view) {
		ForumPostInfo info = list.get(position);
		// A pinned post (displayorder above 0) shows the top badge even if it is also a digest;
		// digest 1 alone shows the hot badge.
		if (info.getDisplayorder() > 0) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.top_post_icon);
		} else if (info.getDigest() == 1) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.hot_icon);
		} else {
			holder.iv_hotIcon.setVisibility(View.GONE);
		}
		if(fetcher==null){
			fetcher = new ImageFetcher(context, 0);
		}
		holder.looked_count.setText(info.getViews()+"");
		holder.commented_count.setText(info.getReplies()+"");
		String subject = info.getSubject();
		String shortSub;
		// Titles longer than 15 characters are cut; e.g. a 20-character subject shows its first 15
		// characters plus "...".
		if(subject.length()>15){
			shortSub = subject.substring(0, 15)+"...";
		}else{
			shortSub = subject;
		}
		holder.title_tv.setText(shortSub+"");
		// Html.fromHtml(...).toString() drops the markup, leaving plain text.
		String msg = Html.fromHtml(info.getMessage()).toString();
		holder.content.setText(msg);
    	ArrayList<String> imageJson = info.getAttachmentJson();
		setImageViews(holder,info.getAttachment(),fetcher,imageJson);
		Date date = new Date(info.getDateline());
		holder.create_time.setText(info.getDatelineStr());
	}
	/**
	 * Only attachment 2 shows images: exactly one URL uses the single large view, and any other
	 * count fills the three-slot row, hiding slots without a URL and ignoring URLs past the third.
	 * With an empty list the row is visible but all three slots are hidden. Each view's tag is set
	 * to its URL.
	 */
	public void setImageViews(ViewHolder holder,int attachment, ImageFetcher fetcher, ArrayList<String> imageJsonList) {
		if(attachment==2){
			if(imageJsonList.size()==1){
				fetcher.setImageSize(holder.only_one_imageView.getWidth(), holder.only_one_imageView.getHeight());
				// The default picture stays as the background while the image loads.
				holder.only_one_imageView.setBackgroundResource(R.drawable.bbs_default_user_photo);
				fetcher.loadImage(imageJsonList.get(0), holder.only_one_imageView);
				holder.only_one_imageView.setTag(imageJsonList.get(0));
				holder.only_one_imageView.setVisibility(View.VISIBLE);
				holder.images_container_ll.setVisibility(View.GONE);
			}else{
				holder.only_one_imageView.setVisibility(View.GONE);
				holder.images_container_ll.setVisibility(View.VISIBLE);
				for(int i=0;i<holder.imageViews.length;i++){
					if(i<imageJsonList.size()){
						holder.imageViews[i].setBackgroundResource(R.drawable.bbs_default_user_photo);
						holder.imageViews[i].setVisibility(View.VISIBLE);
						fetcher.setImageSize(holder.imageViews[i].getWidth(), holder.imageViews[i].getHeight());
						fetcher.loadImage(imageJsonList.get(i), holder.imageViews[i]);
						holder.imageViews[i].setTag(imageJsonList.get(i));
					}else{
						holder.imageViews[i].setVisibility(View.GONE);
					}
					
				}
			}
		}else{
			holder.only_one_imageView.setVisibility(View.GONE);
			holder.images_container_ll.setVisibility(View.GONE);
		}
	}
	/**
	 * Replaces the list without calling notifyDataSetChanged.
	 */
	public void setData(ArrayList list) {
    	this.list = list;
	}
}
