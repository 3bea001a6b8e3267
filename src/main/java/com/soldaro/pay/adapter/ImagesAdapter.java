/*
 * Feeds a grid of picked bitmaps followed by one trailing add tile, so the count is always one
 * more than the number of images. With two images, positions 0 and 1 show bitmaps and position 2
 * shows add_normal; getItem follows the same layout, returning a Bitmap for an image position and
 * the add drawable for the last. Each image tile has a delete button that removes its bitmap from
 * the shared list and refreshes. The button is hidden on the add tile and, when the hosting
 * PostBbsMessageActivity reports a red packet, on the first image as well.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soldaro.pay.R;
import com.soldaro.pay.activity.PostBbsMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseAdapter {

	private Context context;
	private List<Bitmap> images = null;

	public ImagesAdapter(Context context, List<Bitmap> images) {
		super();
		this.context = context;
		this.images = images;
		// A null argument is replaced with an empty list, so the size checks elsewhere can run
		// without a null test.
		if (images == null) {
			this.images = new ArrayList<Bitmap>();
		}
	}

	@Override
	public int getCount() {
		return images.size() == 0 ? 1 : (1 + images.size());
	}

	@Override
	public Object getItem(int position) {
		if (images.size() == 0) {
			return context.getResources().getDrawable(R.drawable.add_normal);
		} else {
			if (position == images.size()) {
				return context.getResources().getDrawable(R.drawable.add_normal);
			} else { 
				return images.get(position);
			}

		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	} 

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_images, null);
			viewHolder.iv_wisheImages_item = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.iv_wisheImages_item);
			viewHolder.bbs_post_del = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.bbs_post_del);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Drawable drawable;
		if (position == images.size()) {
			drawable = context.getResources().getDrawable(R.drawable.add_normal);
		} else {

			Bitmap bitmap = images.get(position);
			drawable = new BitmapDrawable(bitmap);

		}
		viewHolder.iv_wisheImages_item.setImageDrawable(drawable);
		// The context must be a PostBbsMessageActivity; any other context makes this cast throw.
		boolean hasRedPacket = ((PostBbsMessageActivity)context).isHasRedPacket();
		if((position==0&&hasRedPacket)||position==images.size()){
			viewHolder.bbs_post_del.setVisibility(View.GONE); 
		}else{
			viewHolder.bbs_post_del.setVisibility(View.VISIBLE);
		}
		// The listener captures the position at bind time; notifyDataSetChanged then rebinds every
		// tile, so the remaining buttons get their new positions.
		viewHolder.bbs_post_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				images.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Returns the live list, so changes made through it appear on the next refresh.
	 */
	public List<Bitmap> getImages() {
		return images;
	}

	/**
	 * Replaces the list without notifying observers; the caller must refresh the grid afterwards.
	 */
	public void setImages(List<Bitmap> images) {
		this.images = images;
	}

	static class ViewHolder {
		ImageView iv_wisheImages_item,bbs_post_del;
	}

}
