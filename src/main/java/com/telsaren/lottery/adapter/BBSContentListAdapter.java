/*
 * Shows a list of forum posts in an item layout chosen by the caller, reusing rows through a
 * ViewHolder kept as the view tag. For each post, setView shows the hot icon when digest is 1 and
 * loads the avatar through one lazily created ImageFetcher. It also fills in the author, view and
 * reply counts, the subject and a preformatted time, and calls setImageViews to show up to three
 * attached images. Tapping the avatar opens the author's profile screen, passing the author's
 * name.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.ForumPostInfo;

import java.util.ArrayList;
import java.util.Date;

public class BBSContentListAdapter extends BaseAdapter {
	private ArrayList<ForumPostInfo> list;
	private Context context;
	private ImageFetcher fetcher;
	/**
	 * The caller's layout must contain every view id that getView looks up, or the holder fields
	 * are null and binding fails.
	 */
	private int itemLayoutId = 0; 


	public BBSContentListAdapter(Context context,
			ArrayList<ForumPostInfo> list, int itemLayoutId) {
		this.context = context;
		this.list = list;
		this.itemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		}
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, itemLayoutId, null);
			holder.iv_hotIcon = (ImageView) convertView.findViewById(R.id.iv_hot_icon);
			holder.user_photo = (ImageView) convertView
					.findViewById(R.id.user_photo_iv);
			holder.user_account = (TextView) convertView
					.findViewById(R.id.user_account);
			holder.rank = (TextView) convertView.findViewById(R.id.rank);
			holder.looked_count = (TextView) convertView
					.findViewById(R.id.looked_count);
			holder.commented_count = (TextView) convertView
					.findViewById(R.id.commented_count);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.create_time = (TextView) convertView
					.findViewById(R.id.create_time);

			holder.images_container_ll = (LinearLayout) convertView
					.findViewById(R.id.images_container_ll);
			holder.imageViews[0] = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.imageViews[1] = (ImageView) convertView
					.findViewById(R.id.imageView2);
			holder.imageViews[2] = (ImageView) convertView
					.findViewById(R.id.imageView3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);

		return convertView;
	}

	private void setView(final int position, final ViewHolder holder) {
		final ForumPostInfo info = list.get(position);
		if (info.getDigest() == 1) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
		}else {
			holder.iv_hotIcon.setVisibility(View.GONE);
		}

		holder.user_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getAuthor());
			}
		});
		// The fetcher is shared by every row and by the attachment images, so its target size is
		// reset before each load.
		if (fetcher == null) {
			fetcher = new ImageFetcher(context, holder.user_photo.getWidth(),
					holder.user_photo.getHeight());
		}
		fetcher.setImageSize(holder.user_photo.getWidth(), holder.user_photo.getHeight());
		fetcher.loadImage(info.getAvatarphoto(), holder.user_photo);
		// Appending "" turns the numbers into text; passing an int to setText would instead look
		// up a string resource by that id.
		holder.user_account.setText(info.getAuthor() + "");
		holder.looked_count.setText(info.getViews() + "");
		holder.commented_count.setText(info.getReplies() + "");
		holder.content.setText(info.getSubject());
		// 发表文章的配图
		setImageViews(holder, fetcher, info.getAttachment(),info.getAttachmentJson());
		Date date = new Date(info.getDateline() );
		// The displayed time comes from the server's preformatted string rather than from the
		// dateline value.
		holder.create_time.setText(info.getDatelineStr());
	}

	class ViewHolder {
		ImageView user_photo,iv_hotIcon;
		TextView user_account;
		TextView rank;
		TextView looked_count;
		TextView commented_count;
		TextView content;
		TextView create_time;

		LinearLayout images_container_ll;
		/**
		 * Three fixed slots; setImageViews never shows more than three attachments.
		 */
		ImageView[] imageViews = new ImageView[3];
	}

	public void setData(ArrayList listInfo){
		// Raw-typed and no rebind happens, so the caller must pass ForumPostInfo items and then
		// call notifyDataSetChanged.
		list =listInfo;
	}

	
	/**
	 * Images show only when size is exactly 2. Each slot first gets the default background, then
	 * loads its URL if one exists and is hidden otherwise; e.g. two URLs fill slots 0 and 1 and
	 * hide slot 2. URLs beyond the third are ignored.
	 */
	public void setImageViews(ViewHolder holder, ImageFetcher fetcher, int size, ArrayList<String> imgUrls) {
		if (size == 2) {
			holder.images_container_ll.setVisibility(View.VISIBLE);
			for (int i = 0; i < holder.imageViews.length; i++) {
				holder.imageViews[i].setBackgroundResource(R.drawable.default_photo);
				if (i < imgUrls.size()) {
					holder.imageViews[i].setVisibility(View.VISIBLE);
					fetcher.setImageSize(holder.imageViews[i].getWidth(), holder.imageViews[i].getHeight());
					fetcher.loadImage(imgUrls.get(i), holder.imageViews[i]);
				}else {
					holder.imageViews[i].setVisibility(View.GONE);
				}
			}
		}else {
			holder.images_container_ll.setVisibility(View.GONE);
		}

	}
	// 跳转到个人信息 界面
	protected void JumpToPersonInfo(String userName) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BbsPersonInfoActivity.class);
		intent.putExtra("userName", userName);
		context.startActivity(intent);
	}
}
