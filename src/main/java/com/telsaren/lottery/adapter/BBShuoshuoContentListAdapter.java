/*
 * Feeds a list with forum post rows built from ForumPostInfo entries. In forum mode it can put one
 * banner row for a WorldClub object at the top, taken from a global parameter store. The
 * constructor decides once whether that banner shows, and getCount, getItem and getView then shift
 * every post position by one: the banner sits at 0 and post i sits at i+1. getView reuses row
 * views through a ViewHolder tag and hands each row to setView, which fills text, icons and the
 * avatar, then calls setImageViews to choose which of three thumbnail slots show. One ImageFetcher
 * is created lazily on first bind and shared by all rows and the banner.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.emoji.FaceConversionUtil;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.ForumPostInfo;
import com.telsaren.newlottery.serializable.WorldClub;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;

import java.util.ArrayList;
import java.util.Date;

public class BBShuoshuoContentListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ForumPostInfo> list;
	private ImageFetcher fetcher;
	private WorldClub worldClub;
	private boolean showWorldClub;
	/**
	 * The type code picks row styling in setView. 4 swaps the reply-count icon for a
	 * highlight-aware one. 3 tints the author name and shows the trimmed message instead of the
	 * subject. Any other value shows the subject clipped to three lines.
	 */
	private int type = 1;// 1是论坛 4 是我回复的帖子 3是消息未读
	/**
	 * Read through Color.parseColor, so it must stay in #RRGGBB or #AARRGGBB form.
	 */
	private String xiaoXiRedColor="#ffbc211b";

	public BBShuoshuoContentListAdapter(Context context,
			ArrayList<ForumPostInfo> list, int type) {
		super();
		this.context = context;
		this.list = list;
		this.type = type;
		worldClub = (WorldClub) GlobalContainer.getInstance().getParam(
				"worldclub");
		// The banner shows only for type 1, when a WorldClub is stored and its flag equals "1".
		// Because equals is called on getFlag(), a null flag would throw here.
		if (type == 1 && worldClub != null
				&& worldClub.getFlag().equals("1")) {
			showWorldClub = true;
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows even when the banner is enabled, so the banner needs a
		// non-null list to appear.
		if (list != null) {
			if (showWorldClub) {
				// One extra row for the banner; for example, 5 posts give a count of 6.
				return list.size() + 1;
			}
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the WorldClub itself rather than a ForumPostInfo, so callers must
		// check the type of what they get back.
		if (showWorldClub) {
			if (position == 0) {
				return worldClub;
			}
			return list.get(position - 1);
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The banner row is inflated anew on each call and never tagged.
		if (position == 0 && showWorldClub) {
			return setWoldClubItem();
		}
		// A recycled banner view has a null tag. If it were reused, holder would be null and
		// setView would fail, so it is dropped and a fresh post row is inflated.
		if (convertView != null && convertView.getTag() == null) {
			convertView = null;
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_bbs_shuoshuo_content, null);
			holder.content_rl = (RelativeLayout) convertView
					.findViewById(R.id.content_ll);
			holder.iv_hotIcon = (ImageView) convertView
					.findViewById(R.id.iv_hot_icon);
			holder.user_photo = (ImageView) convertView
					.findViewById(R.id.user_photo_iv);// 用户头像
			holder.user_account = (TextView) convertView
					.findViewById(R.id.user_account);// 用户帐号
			holder.looked_count = (TextView) convertView
					.findViewById(R.id.looked_count);// 查看数
			holder.commented_count = (TextView) convertView
					.findViewById(R.id.commented_count);// 评论或者回复数
			holder.content = (TextView) convertView.findViewById(R.id.content);// 内容
			holder.create_time = (TextView) convertView
					.findViewById(R.id.create_time);// 发帖日期或者评论及回复日期
			holder.images_container_ll = (LinearLayout) convertView
					.findViewById(R.id.images_container_ll);
			holder.imageViews[0] = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.imageViews[1] = (ImageView) convertView
					.findViewById(R.id.imageView2);
			holder.imageViews[2] = (ImageView) convertView
					.findViewById(R.id.imageView3);

			holder.iv_level = (ImageView) convertView
					.findViewById(R.id.iv_level_img);
			holder.iv_hongbao = (ImageView) convertView
					.findViewById(R.id.iv_hongbao);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Turns the list position into a post index; with the banner on, position 3 reads
		// list.get(2).
		setView(showWorldClub ? position - 1 : position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		final ForumPostInfo info = list.get(position);
		// A pinned post (displayorder above 0) gets the top icon even if it is also a digest. A
		// digest of 1 gets the hot icon. Otherwise the slot is hidden, so a recycled row keeps no
		// stale icon.
		if (info.getDisplayorder() > 0) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.top_post_icon);
		} else if (info.getDigest() == 1) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.hot_icon);
		} else {
			holder.iv_hotIcon.setVisibility(View.GONE);
		}
		if (type == 4) {// 我回复的帖子
			// Asks the message center whether this thread id under code 102 needs highlighting.
			// Each branch copies the bounds of the current left compound drawable, so the layout
			// must give commented_count one.
			if (MsgCenterMgr.getMsgCenterMgr().needHighlightDisplayIcon(
					102, info.getTid() + "")) {
				Rect bounds = holder.commented_count.getCompoundDrawables()[0]
						.getBounds();
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.commented_count_red_icon);
				drawable.setBounds(bounds);
				holder.commented_count.setCompoundDrawables(drawable, null,
						null, null);
			} else {
				Rect bounds = holder.commented_count.getCompoundDrawables()[0]
						.getBounds();
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.commented_count_icon);
				drawable.setBounds(bounds);
				holder.commented_count.setCompoundDrawables(drawable, null,
						null, null);
			}

		}
		// The type never changes for this adapter, so rows tinted here need no reset when
		// recycled.
		if (type==3) {
			holder.user_account.setTextColor(Color.parseColor(xiaoXiRedColor));
		}
		// The listener captures this row's info, so rebinding a recycled row replaces it with the
		// current author.
		holder.user_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getAuthor());
			}
		});
		// The fetcher is sized from the avatar view on first bind. setImageViews later resizes it
		// per thumbnail slot.
		if (fetcher == null) {
			fetcher = new ImageFetcher(context, holder.user_photo.getWidth(),
					holder.user_photo.getHeight());
		}
		// The default photo stays as background beneath whatever image loads.
		holder.user_photo.setBackgroundResource(R.drawable.bbs_default_user_photo);
		fetcher.loadImage(info.getAvatarphoto(), holder.user_photo);
		holder.user_account.setText("" + info.getAuthor());
		holder.looked_count.setText("" + info.getViews());
		holder.commented_count.setText("" + info.getReplies());
		String content=info.getSubject();
		// Type 3 shows the trimmed message body with up to 100 lines; other types show the subject
		// in at most 3 lines, ending in an ellipsis.
		if (type == 3) {
			content=info.getMessage().trim();
			holder.content.setSingleLine(false);
			holder.content.setMaxLines(100);
			
		}else{
			holder.content.setSingleLine(false);
			holder.content.setMaxLines(3);
			holder.content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
		// Turns emoji codes in the text into image spans before display.
		SpannableString spannableString = FaceConversionUtil.getInstace(
				context).getExpressionString(context, content);
		holder.content.setText(spannableString);
		setImageViews(holder, fetcher, info.getAttachment(),
				info.getAttachmentJson(), info.isFenXiangHB());
		// The red-packet marker follows isFenXiangHB, which also forces the image container open
		// in setImageViews.
		if (info.isFenXiangHB()) {
			holder.iv_hongbao.setVisibility(View.VISIBLE);
		} else {
			holder.iv_hongbao.setVisibility(View.GONE);
		}

		Date date = new Date(info.getDateline());
		holder.create_time.setText(info.getDatelineStr());

		Drawable rankdrawable = null;
		// Looks the rank icon up by name. Rank "3" resolves level_img_3, while a null rank or "0"
		// falls back to level_img_1.
		if (info.getRank() != null && !info.getRank().equals("0")) {
			rankdrawable = context.getResources().getDrawable(
					CPBCharSequenceTool.getResourceId("level_img_"
							+ info.getRank(), context));
		} else {
			rankdrawable = context.getResources().getDrawable(
					CPBCharSequenceTool.getResourceId("level_img_1", context));
		}
		holder.iv_level.setBackgroundDrawable(rankdrawable);
	}

	/**
	 * Shows the container when attachment is 2 or the post is a red-packet share, and hides it
	 * otherwise. In red-packet mode, slot 0 always shows the hongbao drawable and URLs shift one
	 * slot right. With two URLs, slots 1 and 2 show URLs 0 and 1, and a third URL is not shown. In
	 * normal mode slot i shows URL i and slots past the list size are hidden. That branch calls
	 * size() without a null check, so attachment 2 needs a non-null list.
	 */
	public void setImageViews(ViewHolder holder, ImageFetcher fetcher,
			int attachment, ArrayList<String> attachmentJson, boolean isFxHb) {
		// attachment为1无附件 为2有附件
		if (attachment == 2 || isFxHb) {
			holder.images_container_ll.setVisibility(View.VISIBLE);
			if (isFxHb) {
				for (int i = 0; i < holder.imageViews.length; i++) {
					if (i == 0) {
						holder.imageViews[0]
								.setImageResource(R.drawable.hongbao);
						holder.imageViews[0].setVisibility(View.VISIBLE);
					} else if (attachmentJson != null
							&& i <= attachmentJson.size()) {
						holder.imageViews[i].setVisibility(View.VISIBLE);
						// The shared fetcher is resized to each slot before loading, since the
						// avatar uses it with other sizes.
						fetcher.setImageSize(holder.imageViews[i].getWidth(),
								holder.imageViews[i].getHeight());
						fetcher.loadImage(attachmentJson.get(i - 1),
								holder.imageViews[i]);
					} else {
						holder.imageViews[i].setVisibility(View.GONE);
					}
				}
			} else {
				for (int i = 0; i < holder.imageViews.length; i++) {
					holder.imageViews[i].setBackgroundResource(R.drawable.bbs_default_user_photo);
					if (i < attachmentJson.size()) {
						holder.imageViews[i].setVisibility(View.VISIBLE);
						fetcher.setImageSize(holder.imageViews[i].getWidth(),
								holder.imageViews[i].getHeight());
						fetcher.loadImage(attachmentJson.get(i),
								holder.imageViews[i]);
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
	 * Passes the author name under the "userName" extra. FLAG_ACTIVITY_NEW_TASK lets the start
	 * succeed from a non-Activity context.
	 */
	protected void JumpToPersonInfo(String user) {// 跳转到某人的个人信息主页
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setClass(context, BbsPersonInfoActivity.class);
		i.putExtra("userName", user);
		context.startActivity(i);
	}

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged to redraw, and the
	 * banner flag is not recomputed.
	 */
	public void setData(ArrayList list) {
		this.list = list;
	}

	/**
	 * Holds view lookups for one post row; it is stored as the row's tag and read back on reuse.
	 */
	class ViewHolder {
		RelativeLayout content_rl;// 整体布局
		ImageView iv_hotIcon;// 热门标识
		ImageView user_photo;// 用户头像
		TextView user_account;// 用户的帐号名
		TextView looked_count;// 查看数
		TextView commented_count;// 评论或者回复数
		TextView content;// 内容
		TextView create_time;// 创建的日期
		LinearLayout images_container_ll;// 包含图片的布局
		ImageView[] imageViews = new ImageView[3];// 存放帖子附带的图片
		ImageView iv_level;
		ImageView iv_hongbao;// 发红包按钮
	}

	/**
	 * 设置WoldClub
	 */
	private View setWoldClubItem() {
		// Loads worldClub.getPic() into the banner image over a fixed background. This may be the
		// first call, which then creates the shared fetcher at this view's size.
		final View view = View.inflate(context, R.layout.image_worldclub, null);
		ImageView imgView = ((ImageView) view.findViewById(R.id.imgView));
		if (fetcher == null) {
			fetcher = new ImageFetcher(context, imgView.getWidth(),
					imgView.getHeight());
		}
		imgView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
		fetcher.loadImage(worldClub.getPic(), imgView);
		return view;
	}

	/**
	 * Lets callers know whether position 0 is the banner, so they can offset clicks by one.
	 */
	public boolean getShowWorldClubState() {
		return showWorldClub;
	}
}
