/*
 * Feeds a ListView with forum posts, one row per ForumPostInfo and no banner row, so list
 * positions map straight to post indexes. getView builds or reuses a row with its ViewHolder, and
 * setView fills it. Picasso loads the avatar with a placeholder, while a lazily created
 * ImageFetcher shared by all rows loads attachment thumbnails through setImageViews. A post's
 * red-packet state is the string getRedKey, and the value "1" turns on both the marker icon and
 * the packet-first thumbnail layout.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.emoji.FaceConversionUtil;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.ForumPostInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BbsPersonInfoActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BBShuoshuoContentListAdapterNew extends BaseAdapter {
	private Context context;
	private ArrayList<ForumPostInfo> list;
	/**
	 * Set only by the constructor, so it holds for the adapter's lifetime: 3 colors the author red
	 * and allows 100 content lines, and 4 highlights the comment icon.
	 */
	private int type = 1;

	/**
	 * Created on the first bind, sized from that row's avatar view, then shared by all rows; each
	 * thumbnail resizes it with setImageSize before loading.
	 */
	private ImageFetcher fetcher;

	/**
	 * Applied to the author name only when type is 3.
	 */
	private String xiaoXiRedColor = "#ffbc211b";

	public BBShuoshuoContentListAdapterNew(Context context, ArrayList<ForumPostInfo> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;

	}

	@Override
	public int getCount() {
		if (list != null) {
			// Exactly one row per post; a null list gives 0.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// Every row comes from this adapter's own layout and is tagged, so a reused view's tag is
		// always a ViewHolder.
		if (convertView == null) {
			holder = new ViewHolder();
			view = View
					.inflate(context, R.layout.item_bbs_shuoshuo_content, null);
			holder.content_rl = (RelativeLayout) view
					.findViewById(com.telsaren.lottery.R.id.content_ll);
			holder.iv_hotIcon  = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.iv_hot_icon);
			holder.user_photo = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.user_photo_iv);
			holder.user_account = (TextView) view
					.findViewById(com.telsaren.lottery.R.id.user_account);
			holder.looked_count = (TextView) view
					.findViewById(com.telsaren.lottery.R.id.looked_count);
			holder.commented_count = (TextView) view
					.findViewById(com.telsaren.lottery.R.id.commented_count);
			holder.content = (TextView) view.findViewById(com.telsaren.lottery.R.id.content);
			holder.create_time = (TextView) view
					.findViewById(com.telsaren.lottery.R.id.create_time);
			holder.images_container_ll = (LinearLayout) view
					.findViewById(com.telsaren.lottery.R.id.images_container_ll);
			holder.imageViews[0] = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.imageView1);
			holder.imageViews[1] = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.imageView2);
			holder.imageViews[2] = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.imageView3);
			holder.iv_level = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.iv_level_img);
			holder.iv_hongbao = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.iv_hongbao);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		setView(position, holder);
		return view;
	}

	private void setView(final int position, ViewHolder holder) {
		final ForumPostInfo info = list.get(position);
		// Pinned posts (displayorder above 0) get the top icon, which takes precedence over the
		// digest hot icon.
		if(info.getDisplayorder()>0){ //置顶
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			
			holder.iv_hotIcon.setImageResource(R.drawable.top_post_icon);
		}else{
			if(info.getDigest()==1){
				holder.iv_hotIcon.setVisibility(View.VISIBLE);
				holder.iv_hotIcon.setImageResource(R.drawable.hot_icon);
			}else{
				holder.iv_hotIcon.setVisibility(View.GONE);
			}

		}
		// getRedKey must be non-null here, since equals is called on it directly.
		if(info.getRedKey().equals("1")){
			//有红包
			holder.iv_hongbao.setVisibility(View.VISIBLE);
		}else{
			//没有红包
			holder.iv_hongbao.setVisibility(View.GONE);
		}
		/**
		 * 4显示评论icon颜色
		 */
		if(type == 4){
			// Only the left drawable is swapped, and it copies the old drawable's bounds so the
			// icon keeps its size. The layout must give commented_count a left drawable, or index
			// 0 is null.
			if(MsgCenterMgr.getMsgCenterMgr().needHighlightDisplayIcon(102,"" + info.getTid())){
							
				Rect rect = holder.commented_count.getCompoundDrawables()[0].getBounds();
				Drawable d = context.getResources().getDrawable(R.drawable.commented_count_red_icon);
				d.setBounds(rect);
				holder.commented_count.setCompoundDrawables(d, null, null, null);
			}else{
				Rect rect = holder.commented_count.getCompoundDrawables()[0].getBounds();
				Drawable d = context.getResources().getDrawable(R.drawable.commented_count_icon);
				d.setBounds(rect);
				holder.commented_count.setCompoundDrawables(d, null, null, null);
			}
				
		}
		
		if(type == 3){
			holder.user_account.setTextColor(Color.parseColor(xiaoXiRedColor));
			
		}
		
		// A new listener is created per bind and captures this row's info, so a recycled view
		// opens the current author.
		holder.user_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getAuthor());
				
			}
		});

		// Still created here even though the avatar uses Picasso, because setImageViews needs it
		// for the thumbnails.
		if(fetcher==null){
		fetcher = new ImageFetcher(context, holder.user_photo.getWidth(), holder.user_photo.getHeight());
		}
		
     	 // Picasso shows default_user_head until the avatar arrives, so a recycled row does not
     	 // keep showing the previous author's photo.
     	 Picasso.with(context)
     
         .load(info.getAvatarphoto())
         .placeholder(R.drawable.default_user_head)//设置占位图片
         .into(holder.user_photo);
		holder.user_account.setText(info.getAuthor() + "");
		holder.looked_count.setText(info.getViews() + "");
		holder.commented_count.setText(info.getReplies() + "");
		String content = info.getSubject();
		// Type 3 keeps the subject but allows up to 100 lines; other types cap it at 3 lines with
		// an end ellipsis.
		if(type == 3){
			holder.content.setSingleLine(false);
			holder.content.setMaxLines(100);
			
		}else{
			holder.content.setSingleLine(false);
			holder.content.setMaxLines(3);
			holder.content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
		
		
		SpannableString spannableString = FaceConversionUtil.getInstace(context).getExpressionString(context, content);
		holder.content.setText(spannableString);
		// The raw redKey string is passed on, and setImageViews compares it to "1" on its own.
		setImageViews(holder, fetcher,info.getAttachment(), info.getAttachmentJson(),info.getRedKey());
		holder.create_time.setText(info.getDatelineStr());
		
		
		Drawable d = null;
		if (info.getRank() == null || info.getRank().equals("0")) {
			int levelId = CPBCharSequenceTool.getResourceId("level_img_1", context);
			
			d = context.getResources().getDrawable(levelId);
		} else {
			int levelId = CPBCharSequenceTool.getResourceId("level_img_"
					+ info.getRank(), context);
			d = context.getResources().getDrawable(levelId);
		}
		holder.iv_level.setBackgroundDrawable(d);
	}

	class ViewHolder {
		RelativeLayout content_rl;
		ImageView iv_hotIcon;
		ImageView user_photo;
		ImageView iv_hongbao;
		TextView user_account;
		TextView looked_count;
		TextView commented_count;
		TextView content;
		TextView create_time;
		LinearLayout images_container_ll;
		ImageView[] imageViews = new ImageView[3];
		ImageView iv_level;

		
	}

	public void setImageViews(ViewHolder holder,ImageFetcher fetcher, int attachment,
			ArrayList<String> list,String isHongbao) {
		// "1".equals tolerates a null flag here. The strip shows when attachment is 2 or the flag
		// is "1"; in any other case it is hidden.
		if (attachment == 2 ||"1".equals(isHongbao)) {
			holder.images_container_ll.setVisibility(View.VISIBLE);
			
			if("1".equals(isHongbao)){
				// Red-packet layout: slot 0 shows the packet image, and slots 1 and 2 show list
				// items 0 and 1. A one-item list hides slot 2 (2 <= 1 fails), and a null list
				// hides both slots.
				for (int i = 0; i < holder.imageViews.length; i++) {
					
					if(i == 0){
						holder.imageViews[0].setImageResource(R.drawable.hongbao);
						holder.imageViews[0].setVisibility(View.VISIBLE);
						
					}else{
						if (list != null&&i<=list.size()) {
							holder.imageViews[i].setVisibility(View.VISIBLE);
							fetcher.setImageSize(holder.imageViews[i].getWidth(), holder.imageViews[i].getHeight());
							fetcher.loadImage(list.get(i-1), holder.imageViews[i]);
							
							
						} else {
							holder.imageViews[i].setVisibility(View.GONE);
						}
					}

				}
				
				
			}else{
				// Plain layout: slot i shows list item i, so two URLs fill slots 0 and 1 and hide
				// slot 2. In this branch list must be non-null.
				for (int i = 0; i < holder.imageViews.length; i++) {
					holder.imageViews[i].setBackgroundResource(R.drawable.bbs_default_user_photo);
					if (i < list.size()) {
						holder.imageViews[i].setVisibility(View.VISIBLE);
						
						fetcher.setImageSize(holder.imageViews[i].getWidth(), holder.imageViews[i].getHeight());
						fetcher.loadImage(list.get(i), holder.imageViews[i]);
						
					} else {
						holder.imageViews[i].setVisibility(View.GONE);
					}
				}
			}

		} else {
			holder.images_container_ll.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 去个人详情
	 */
	protected void JumpToPersonInfo(String name) {
		Intent intent = new Intent();
		// NEW_TASK lets startActivity work from any Context the adapter was given, not only an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BbsPersonInfoActivity.class);
		intent.putExtra("userName", name);
		context.startActivity(intent);
	}
	
	public void setData(ArrayList<ForumPostInfo> list){
		// Only the reference is replaced; rows rebind from the new list once notifyDataSetChanged
		// runs.
		this.list = list;
	}

	
	
	

}
