/*
 * Shows forum posts as rows in a layout chosen by the caller, reusing rows through a view holder.
 * Each row shows a hot icon when digest is 1, the author's avatar (tapping it opens that author's
 * profile), the author, view and reply counts, the subject and a date string. When attachment is
 * 2, up to three thumbnails are shown. A single ImageFetcher loads every image and is resized
 * before each load.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.ForumPostInfo;
import com.soldaro.pay.activity.BbsPersonInfoActivity;

import java.util.ArrayList;
import java.util.Date;

public class BBSContentListAdapter extends BaseAdapter{

	private ArrayList<ForumPostInfo> list;
	private Context context;
	private ImageFetcher fetcher;
	/**
	 * The supplied layout must contain every view id looked up in getView.
	 */
	private int itemLayoutId = 0;
	
	public BBSContentListAdapter(Context context , ArrayList<ForumPostInfo> list, int itemLayoutId){
		this.context = context;
		this.list = list;
		this.itemLayoutId = itemLayoutId;
	}
	
	@Override
	public int getCount() {
		if(list != null)
			return list.size();
		return 0;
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
		ViewHolder holder = null;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, itemLayoutId, null);
			holder.iv_hotIcon = (ImageView) convertView.findViewById(R.id.iv_hot_icon);
			holder.user_photo = (ImageView) convertView.findViewById(R.id.user_photo_iv);
			holder.user_account = (TextView) convertView.findViewById(R.id.user_account);
			holder.rank = (TextView) convertView.findViewById(R.id.rank);
			holder.looked_count = (TextView) convertView.findViewById(R.id.looked_count);
			holder.commented_count = (TextView) convertView.findViewById(R.id.commented_count);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.create_time = (TextView) convertView.findViewById(R.id.create_time);
			holder.images_container_ll = (LinearLayout) convertView.findViewById(R.id.images_container_ll);
			holder.imageViews[0] = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.imageViews[1] = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.imageViews[2] = (ImageView) convertView.findViewById(R.id.imageView3);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);
		return convertView;
	}
	
	private void setView(int position, ViewHolder holder){
		
		final ForumPostInfo info = list.get(position);
		if (info.getDigest() == 1) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
		} else {
			holder.iv_hotIcon.setVisibility(View.GONE);
		}
		holder.user_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getAuthor());
			}
		});
		if(fetcher == null){
			fetcher = new ImageFetcher(context, holder.user_photo.getWidth(), holder.user_photo.getHeight());
		}
		// The one fetcher serves avatars and thumbnails of differing sizes, so the target size is
		// set before every load.
		fetcher.setImageSize(holder.user_photo.getWidth(), holder.user_photo.getHeight());
		fetcher.loadImage(info.getAvatarphoto(), holder.user_photo);
		// String concatenation turns a null author into the text "null".
		holder.user_account.setText(info.getAuthor() + "");
		holder.looked_count.setText(info.getViews() + "");
		holder.commented_count.setText(info.getReplies() + "");
		holder.content.setText(info.getSubject());

		
		setImageViews(holder, fetcher, info.getAttachment(), info.getAttachmentJson());
		
		Date date = new Date(info.getDateline());
		holder.create_time.setText(info.getDatelineStr());
	}
	
	public void setData(ArrayList list){
		this.list = list;
	}
	
	/**
	 * Shows thumbnails only when attachment is 2, filling the first min(3, list size) slots and
	 * hiding the rest. For example, two URLs load slots 0 and 1 and hide slot 2; URLs past the
	 * third are ignored.
	 */
	public void setImageViews( ViewHolder holder, ImageFetcher fetcher, int attachment, ArrayList<String> list){
		
		if(attachment == 2){ //有图片
			holder.images_container_ll.setVisibility(View.VISIBLE);
			for(int i = 0;i<holder.imageViews.length;i++){
				// Each slot gets the placeholder background again, so a recycled row doesn't keep
				// the previous post's look while loading.
				holder.imageViews[i].setBackgroundResource(com.soldaro.pay.R.drawable.default_photo);
				ImageView imageView = holder.imageViews[i];
				if(i < list.size()){
					imageView.setVisibility(View.VISIBLE);
					fetcher.setImageSize(imageView.getWidth(), imageView.getHeight());
					fetcher.loadImage(list.get(i), imageView);
				}
				else{
					imageView.setVisibility(View.GONE);
				}
			}	
		}else {
			holder.images_container_ll.setVisibility(View.GONE);
		}
		
	}
	
	class ViewHolder{
		ImageView iv_hotIcon;
		ImageView user_photo;
		TextView user_account;
		TextView rank;
		TextView looked_count;
		TextView commented_count;
		TextView content;
		TextView create_time;
		LinearLayout images_container_ll;
		/**
		 * The fixed length of three caps how many thumbnails a row can show.
		 */
		ImageView imageViews[] = new ImageView[3];	
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the start succeed when the adapter holds a non-Activity context;
	 * the author name is passed as the "userName" extra.
	 */
	protected void JumpToPersonInfo(String userName) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BbsPersonInfoActivity.class);
		intent.putExtra("userName", userName);
		context.startActivity(intent);
	}
}
