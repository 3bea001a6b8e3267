/*
 * Feeds a ListView with forum posts, optionally preceded by one banner row for a WorldClub read
 * from GlobalContainer. The banner appears only when the adapter is built with type 1 and the
 * club's flag is "1". While the banner is shown, getCount, getItem and getView all shift post
 * indexes by one, and setView fills a recycled ViewHolder from the matching ForumPostInfo.
 * setImageViews lays out up to three thumbnails, putting a red-packet image first for posts marked
 * that way. The avatar and thumbnails load through one ImageFetcher that is created on first use
 * and shared by every row.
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
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BbsPersonInfoActivity;
import com.soldaro.pay.app.GlobalContainer;

import java.util.ArrayList;
import java.util.Date;

public class BBShuoshuoContentListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ForumPostInfo> list;
	/**
	 * The banner data, read once in the constructor; getItem returns it for position 0 and
	 * setWoldClubItem loads its picture.
	 */
	private WorldClub worldClub;
	/**
	 * Fixed after construction: true only when type is 1 and the club exists with flag "1". It
	 * decides the one-row offset used by getCount, getItem and getView.
	 */
	private boolean showWorldClub;
	/**
	 * 1 世界
	 */
	private int type = 1;

	/**
	 * Created lazily by whichever of setView or setWoldClubItem runs first, sized from that view's
	 * current width and height, then shared by all rows; each thumbnail resizes it with
	 * setImageSize before loading.
	 */
	private ImageFetcher fetcher;

	/**
	 * Applied to the author name only when type is 3.
	 */
	private String xiaoXiRedColor = "#ffbc211b";

	/**
	 * Nothing else assigns type, so it holds for the adapter's lifetime: 1 enables the banner
	 * check, 3 colors the author red and shows the full message, and 4 highlights the comment
	 * icon.
	 */
	public BBShuoshuoContentListAdapter(Context context, ArrayList<ForumPostInfo> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
		
		worldClub=(WorldClub) GlobalContainer.getInstance().getParam("worldclub");
	
		if(type == 1){//世界
			if(worldClub!=null&&worldClub.getFlag().equals("1")){
				showWorldClub=true;
			}
		}

	}

	@Override
	public int getCount() {
		// With the banner on, 5 posts give a count of 6; a null list gives 0 even when the banner
		// is on.
		if (list != null) {
			if(showWorldClub){
				return list.size()+1;
			}else{
				return list.size();
			}
			
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		
		// With the banner on, position 0 is the WorldClub object and position 3 maps to post index
		// 2; without it, positions index the list directly.
		if(showWorldClub){
			if(position==0){
				return worldClub;
			}else{
				return list.get(position-1);
			}
			
		}else{
			return list.get(position);
		}
		
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		//添加矩形图
		if(position==0&&showWorldClub){
			// The banner view is inflated anew on every call and never tagged, so it is never
			// reused for a post row.
			return setWoldClubItem();
		}
		
		
		ViewHolder holder;
		// A recycled view without a tag is the banner row, so it is dropped to force a fresh post
		// layout instead of reading a null holder.
		if (convertView != null && convertView.getTag() == null) {
			convertView = null;
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.item_bbs_shuoshuo_content, null);
			holder.content_rl = (RelativeLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.content_ll);
			holder.iv_hotIcon  = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.iv_hot_icon);
			holder.user_photo = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.user_photo_iv);
			holder.user_account = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.user_account);
			holder.looked_count = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.looked_count);
			holder.commented_count = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.commented_count);
			holder.content = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.content);
			holder.create_time = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.create_time);
			holder.images_container_ll = (LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.images_container_ll);
			holder.imageViews[0] = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.imageView1);
			holder.imageViews[1] = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.imageView2);
			holder.imageViews[2] = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.imageView3);
			holder.iv_level = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.iv_level_img);
			holder.iv_hongbao = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.iv_hongbao);
			
			
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		int realPosition=position;
		if(showWorldClub){
			// Removes the banner offset so setView can index the post list directly.
			realPosition=position-1;
		}
		setView(realPosition, holder);
		return convertView;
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
			// Because type never changes within one adapter, every row it binds gets the same
			// color.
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

		if(fetcher==null){
		fetcher = new ImageFetcher(context, holder.user_photo.getWidth(), holder.user_photo.getHeight());
		}
		// The default photo goes in as the background, beneath whatever image loadImage puts in
		// the view.
		holder.user_photo.setBackgroundResource(R.drawable.bbs_default_user_photo);
		fetcher.loadImage(info.getAvatarphoto(), holder.user_photo);
		holder.user_account.setText(info.getAuthor() + "");
		holder.looked_count.setText(info.getViews() + "");
		holder.commented_count.setText(info.getReplies() + "");
		String content = info.getSubject();
		// Type 3 shows the trimmed full message on up to 100 lines; other types show the subject,
		// capped at 3 lines with an end ellipsis.
		if(type == 3){
			content =  info.getMessage().trim();
			holder.content.setSingleLine(false);
			holder.content.setMaxLines(100);
			
		}else{
			holder.content.setSingleLine(false);
			holder.content.setMaxLines(3);
			holder.content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
		
		
		SpannableString spannableString = FaceConversionUtil.getInstace(context).getExpressionString(context, content);
		holder.content.setText(spannableString);
		// The same red-packet flag drives both the thumbnail layout and the separate marker icon
		// below.
		setImageViews(holder, fetcher,info.getAttachment(), info.getAttachmentJson(),info.isFenXiangHB());
		if(info.isFenXiangHB()){
			
			holder.iv_hongbao.setVisibility(View.VISIBLE);
		}else{
			holder.iv_hongbao.setVisibility(View.GONE);
		}
		Date date = new Date(info.getDateline());
		
		holder.create_time.setText(info.getDatelineStr());
		
		
		Drawable d = null;
		// A null or "0" rank falls back to level_img_1; otherwise the resource name is built from
		// the rank, so rank "3" looks up level_img_3.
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

	/**
	 * Caches the row's child views so a recycled row is rebound without new findViewById lookups;
	 * imageViews holds the three thumbnail slots, indexed 0 to 2.
	 */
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
			ArrayList<String> list,boolean isHongbao) {
		// The strip shows when attachment is 2 or the post has a red packet; in any other case it
		// is hidden.
		if (attachment == 2 ||isHongbao) {
			holder.images_container_ll.setVisibility(View.VISIBLE);
			
			if(isHongbao){
				// Red-packet layout: slot 0 always shows the packet image, and slots 1 and 2 show
				// list items 0 and 1. A one-item list hides slot 2 (2 <= 1 fails), and a null list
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
	
	public void setData(ArrayList list){
		// Only the reference is replaced; the list shows the new posts once notifyDataSetChanged
		// runs.
		this.list = list;
	}
	
	
	
private View setWoldClubItem(){
		
		// Reached only for position 0 while showWorldClub is true, which requires worldClub to be
		// non-null.
		View view=View.inflate(context, R.layout.image_worldclub, null);
		ImageView imgView=(ImageView) view.findViewById(com.telsaren.lottery.R.id.imgView);
		
		
		if(fetcher==null){
			fetcher = new ImageFetcher(context, imgView.getWidth(), imgView.getHeight());
			}
		imgView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
		fetcher.loadImage(worldClub.getPic(), imgView);
		
		
		return view;
	
	}

	public boolean getShowWorldClubState() {
		// Exposes the banner flag so code holding this adapter can apply the same one-row offset
		// when mapping positions to posts.
		return showWorldClub;
	}



}
