/*
 * Shows the bitmaps picked for a forum post in a grid, followed by one trailing "add" tile. Each
 * image cell has a delete button that removes that bitmap and refreshes the grid. The host context
 * must be PostBbsMessageActivity, because getView casts to it to ask whether the post carries a
 * red packet.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.PostBbsMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseAdapter{
	private Context context;
	private List<Bitmap> images = null;
	
	public ImagesAdapter(Context context,List<Bitmap> images){
		this.context=context;
		this.images=images;
		// A null list becomes an empty one so the size checks below still work.
		if(images==null){
			this.images=new ArrayList<Bitmap>();
		}
	}
	
	@Override
	public int getCount() {
		// Both branches give images + 1, e.g. 0 images gives 1 cell (only "add") and 3 images give
		// 4, with the last being "add".
		return images.size() == 0 ? 1 : images.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// For the "add" slot this returns a Drawable rather than a Bitmap, so callers must check
		// the type.
		if(images.size() == 0){
			return context.getResources().getDrawable(R.drawable.add_normal);
		}
		
		if(position == images.size()){
			return context.getResources().getDrawable(R.drawable.add_normal);
		}
		
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_images, null);
			holder.iv_wisheImages_item = (ImageView)convertView.findViewById(R.id.iv_wisheImages_item);
			holder.bbs_post_del = (ImageView)convertView.findViewById(R.id.bbs_post_del);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		Drawable drawable;
		// The position just past the last bitmap is the "add" tile.
		if(position == images.size() ){
			drawable = context.getResources().getDrawable(R.drawable.add_normal);
		}else{
			Bitmap bitmap = images.get(position);
			drawable = new BitmapDrawable(bitmap);
		}
		
		holder.iv_wisheImages_item.setImageDrawable(drawable);
		
		// Throws ClassCastException if the adapter was built with any other context.
		boolean hasRedPacket = ((PostBbsMessageActivity)context).isHasRedPacket();
		// The delete button is hidden on the "add" tile and, when a red packet is attached, on the
		// first image.
		if((position == 0 && hasRedPacket) || position == images.size()){
			//第一个并且有红包
			holder.bbs_post_del.setVisibility(View.GONE);
		}else{
			holder.bbs_post_del.setVisibility(View.VISIBLE);
		}
		
		holder.bbs_post_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes by the position captured at bind time, then rebinds every cell with new
				// positions.
				images.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public List<Bitmap> getImages() {
		return images;
	}

	/**
	 * Neither notifies observers nor replaces null, so a null list here makes getCount throw.
	 */
	public void setImages(List<Bitmap> images) {
		this.images = images;
	}

	static class ViewHolder{
		ImageView iv_wisheImages_item;
		ImageView bbs_post_del;
	}
}
