/*
 * Builds the rows of a list of searched forum posts, optionally preceded by one promotional banner
 * row, and highlights every character of the search words in each row's text. getView shifts the
 * position past the banner, classifies the post with getTypeId, and fills either a news layout
 * (type 0) or a post layout (every other type) through the matching holder and set*View method.
 * The type field is shared: getView writes it and setShuoShuoView reads it for the row being
 * built, so the two must run in that order. One ImageFetcher is created lazily by whichever row
 * builder runs first and then reused for every image.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.emoji.FaceConversionUtil;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.ForumPostInfo2;
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BbsPersonInfoActivity;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.LotteryApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BBSShuoShuoSearchContentListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ForumPostInfo2> list;
	/**
	 * True only when the banner row is shown; it shifts every list position by one in getCount,
	 * getItem and getView.
	 */
	private boolean showWorldClub;
	private WorldClub worldClub;
	/**
	 * Row type last computed by getTypeId; setShuoShuoView reads it to pick colours, line limits
	 * and the comment icon.
	 */
	private int type = 1;
	private String xiaoXiRedColor = "#ffbc211b";
	/**
	 * Shared image loader, created on first use with the size of whichever view triggered it.
	 */
	private ImageFetcher fetcher;
	/**
	 * Characters to highlight; both highlight methods expect it non-null and non-empty, because an
	 * empty value makes substring(0, -1) throw.
	 */
	private String searchWords;
	public BBSShuoShuoSearchContentListAdapter(Context context, ArrayList<ForumPostInfo2> list,String searchWords) {
		super();
		this.context = context;
		this.list = list;
		this.searchWords=searchWords;
		this.worldClub = (WorldClub) GlobalContainer.getInstance().getParam("worldclub");
		// At construction type still holds its initial 1, so only a non-null banner whose flag
		// equals "1" turns the banner row on.
		if (type == 1 && worldClub != null && worldClub.getFlag().equals("1")) {
			showWorldClub = true;
		}

	}

	@Override
	public int getCount() {
		// A null list yields zero rows even when a banner exists; otherwise the banner adds one
		// row, e.g. 5 posts give 6 rows.
		if (list != null) {
			if (showWorldClub) {
				return list.size() + 1;
			}
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the banner object itself, so callers must check its type before casting to
		// ForumPostInfo2.
		if (showWorldClub) {
			if (position == 0) {
				return worldClub;
			} else {
				return list.get(position - 1);
			}
		} else {
			return list.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The banner row is inflated fresh each time and never reuses convertView.
		if (position == 0 && showWorldClub) {
			return setWoldClubItem();
		} else {
			// A recycled view without a holder tag cannot be reused, so it is dropped and a new
			// one is inflated.
			if (convertView != null && convertView.getTag() == null) {
				convertView = null;
			}
			// 显示专区时, 第0行是专区, 列表数据要往前错一位
			int index = showWorldClub ? position - 1 : position;
			// Example: with the banner shown, position 3 maps to list index 2, and that post's
			// typeid decides the layout.
			type = getTypeId(index);
			if (type == 0) {
				NewsViewHolder holder;
				// Reuse depends on the recycled view's id matching the layout; otherwise a new
				// view is inflated and its holder attached as the tag.
				if (convertView != null && convertView.getId() == R.layout.item_bbs_news_content) {
					holder = (NewsViewHolder) convertView.getTag();
				} else {
					holder = new NewsViewHolder();
					convertView = View.inflate(context, R.layout.item_bbs_news_content, null);
					holder.iv_hotIcon = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_hot_icon);
					holder.title_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.title_tv);
					holder.looked_count = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.looked_count);
					holder.commented_count = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.commented_count);
					holder.content = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.content);
					holder.create_time = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.create_time);
					holder.only_one_imageView = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.imageView_only_one); // 3钟情况,
																												// 只有一张图片,
																												// 显示大图片
					holder.images_container_ll = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.images_container_ll); // 3钟情况,
																														// 其余2种,
																														// 用这个LL容纳3个ImageView,
																														// 其余2个ImageView
																														// GONE掉
					holder.imageView1 = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.imageView1);
					holder.imageView2 = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.imageView2);
					holder.imageView3 = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.imageView3);
					// The array lets setImageViews loop over the three grid slots by index.
					holder.imageViews[0] = holder.imageView1;
					holder.imageViews[1] = holder.imageView2;
					holder.imageViews[2] = holder.imageView3;
					convertView.setTag(holder);
				}

				setNewsView(index, holder, convertView);
			} else {
				ShuoShuoViewHolder holder;

				// Any non-zero type, including 1, 2, 3, 4 and 6, uses this layout.
				if (convertView != null && convertView.getId() == R.layout.item_bbs_shuoshuo_content) {
					holder = (ShuoShuoViewHolder) convertView.getTag();
				} else {
					holder = new ShuoShuoViewHolder();
					convertView = View.inflate(context, R.layout.item_bbs_shuoshuo_content, null);
					holder.content_rl = (RelativeLayout) convertView.findViewById(com.telsaren.lottery.R.id.content_ll);
					holder.iv_hotIcon = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_hot_icon);
					holder.user_photo = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.user_photo_iv);
					holder.user_account = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.user_account);
					holder.looked_count = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.looked_count);
					holder.commented_count = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.commented_count);
					holder.content = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.content);
					holder.create_time = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.create_time);
					holder.images_container_ll = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.images_container_ll); // 3钟情况,
																														// 其余2种,
																														// 用这个LL容纳3个ImageView,
																														// 其余2个ImageView
																														// GONE掉
					holder.imageViews[0] = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.imageView1);
					holder.imageViews[1] = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.imageView2);
					holder.imageViews[2] = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.imageView3);
					holder.iv_level = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_level_img);
					holder.iv_hongbao = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_hongbao);
					convertView.setTag(holder);
				}
				setShuoShuoView(index, holder);

			}
			return convertView;
		}
	}

	/**
	 * 获取条目类型
	 */
	private int getTypeId(int position) {
		// An empty or null list falls through to the default type 1.
		int typeid = 1;
		if (list != null && list.size() > 0) {
			typeid = list.get(position).getTypeid();
			// Maps server typeids to row types: 80 becomes 0 (news layout), 1 becomes 2, 3 becomes
			// 6, 87 becomes 3.
			switch (typeid) {
			case 80:
				return 0;
			case 1:
				return 2;
			case 3:
				return 6;
			case 87:
				// 小喜
				return 3;
			default:
				// Other typeids become 4 only when a user is logged in and the stored
				// "last_login_mblno" equals the post's author; all else is 1.
				if(LotteryApplication.getInstace().getHasLogin()){
				String last_login_mblno = PreferencesSaver.getStringAttr(context, "last_login_mblno");
				if (!TextUtils.isEmpty(last_login_mblno) && last_login_mblno.equals(list.get(position).getAuthor())) {
					// 我的说说
					return 4;
				}
				}
			}
		}
		return 1;
	}

	private void setShuoShuoView(int position, ShuoShuoViewHolder holder) {
		final ForumPostInfo2 info = list.get(position);

		// A positive display order wins over the digest flag, so a post that is both shows the top
		// icon.
		if (info.getDisplayorder() > 0) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.top_post_icon);
		} else if (info.getDigest() == 1) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.hot_icon);
		} else {
			holder.iv_hotIcon.setVisibility(View.GONE);
		}
		if (info.isFenXiangHB()) {
			holder.iv_hongbao.setVisibility(View.VISIBLE);
		} else {
			holder.iv_hongbao.setVisibility(View.GONE);
		}
		// Only type 4 rows swap the comment icon; the new drawable takes the old one's bounds so
		// its size stays the same. The layout must supply a left compound drawable, or index 0 is
		// null.
		if (type == 4) {
			boolean needHighlight = MsgCenterMgr.getMsgCenterMgr().needHighlightDisplayIcon(
					102, info.getTid() + "");
			if (needHighlight) {
				Rect rect = holder.commented_count.getCompoundDrawables()[0].getBounds();
				Drawable c = context.getResources().getDrawable(R.drawable.commented_count_red_icon);
				c.setBounds(rect);
				holder.commented_count.setCompoundDrawables(c, null, null, null); // 设置左图标
			} else {
				Rect rect = holder.commented_count.getCompoundDrawables()[0].getBounds();
				Drawable c = context.getResources().getDrawable(R.drawable.commented_count_icon);
				c.setBounds(rect);
				holder.commented_count.setCompoundDrawables(c, null, null, null); // 设置左图标
			}
		}

		if (type == 3) {
			// Only type 3 rows set this colour.
			holder.user_account.setTextColor(Color.parseColor(xiaoXiRedColor));
		}

		// 用户头像点击
		holder.user_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getAuthor());
			}
		});

		// Width and height are read when the fetcher is first made, before the view may have been
		// laid out.
		if (fetcher == null) {
			fetcher = new ImageFetcher(context, holder.user_photo.getWidth(), holder.user_photo.getHeight());
		}

		// The default photo stays as the background while the avatar loads over it.
		holder.user_photo.setBackgroundResource(R.drawable.bbs_default_user_photo);
		fetcher.loadImage(info.getAvatarphoto(), holder.user_photo);
		// 用户Id
		holder.user_account.setText(info.getAuthor() + "");
		// 阅读数
		holder.looked_count.setText(info.getViews() + "");
		// 评论数
		holder.commented_count.setText(info.getReplies() + "");
		String message = info.getSubject();
		// For type 3 the trimmed message body replaces the subject whatever the subject holds, and
		// up to 100 lines are shown; other types show the subject in at most 3 lines ending in an
		// ellipsis.
		if (type == 3) {
			if (TextUtils.isEmpty(message)) {
				message = info.getMessage().trim().toString();
			} else {
				message = info.getMessage().trim().toString();
			}
			holder.content.setSingleLine(false);
			holder.content.setMaxLines(100);
		} else {
			holder.content.setSingleLine(false);
			holder.content.setMaxLines(3);
			holder.content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}

		// 内容
		Spannable spannable = keyWorsHighLight2(FaceConversionUtil.getInstace(context).getExpressionString(context,
				message));
		// Emoji conversion runs first so highlighting works on the converted text, and
		// SpannableStringBuilder keeps the emoji spans.
		holder.content.setText(spannable);

		setShuoShuoImageViews(holder, info.getAttachment(), fetcher, info.getAttachmentJson(),info.isFenXiangHB());
		Date date = new Date(info.getDateline());
		// 发帖时间
		holder.create_time.setText(info.getDatelineStr());
		// 用户等级
		Drawable d = null;
		// The level badge comes from a resource named by rank, e.g. rank "3" uses vip_img_3; null
		// or "0" falls back to vip_img_1.
		if (info.getRank() != null && !info.getRank().equals("0")) {
			d = context.getResources().getDrawable(CPBCharSequenceTool.getResourceId("vip_img_" + info.getRank(), context));
		} else {
			d = context.getResources().getDrawable(CPBCharSequenceTool.getResourceId("vip_img_1", context));
		}
		holder.iv_level.setImageDrawable(d);

	}

	/**
	 * 说说, 关键字高亮显示
	 */
	private Spannable keyWorsHighLight2(Spanned text) {
		ArrayList<Integer> positionList = new ArrayList<Integer>();

		String str = "";
		// Each search character becomes its own quoted alternative, so matches are single
		// characters, not the whole phrase.
		char[] words = searchWords.toCharArray();

		for (int i = 0; i < words.length; i++) {
			str = str + Pattern.quote(String.valueOf(words[i])) + "|";
		}

		// Drops the trailing "|"; e.g. "ab" gives \Qa\E|\Qb\E.
		String exp = str.substring(0, str.length() - 1);

		Pattern pattern = Pattern.compile(exp, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(text.toString());

		// Case-insensitive, so for "ab" the text "Abba" yields spans 0-1, 1-2, 2-3 and 3-4.
		while (matcher.find()) {
			positionList.add(matcher.start());
			positionList.add(matcher.end());
		}
		Spannable spannable = new SpannableStringBuilder(text);
		// The list holds start and end pairs, so it advances two at a time.
		for (int i = 0; i < positionList.size(); i = i + 2) {
			spannable.setSpan(new BackgroundColorSpan(0xFFFFFF00), positionList.get(i), positionList.get(i + 1),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return spannable;
	}

	/**
	 * 资讯
	 */
	private void setNewsView(int position, NewsViewHolder holder, View convertView) {
		ForumPostInfo2 info = list.get(position);

		if (info.getDisplayorder() > 0) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.top_post_icon);
		} else if (info.getDigest() == 1) {
			holder.iv_hotIcon.setVisibility(View.VISIBLE);
			holder.iv_hotIcon.setImageResource(R.drawable.hot_icon);
		} else {
			holder.iv_hotIcon.setVisibility(View.GONE);

		}

		if (fetcher == null) {
			// News rows build the fetcher with a fixed argument instead of view sizes; each image
			// call below then sets the size.
			fetcher = new ImageFetcher(context, 0);
		}
		holder.looked_count.setText(info.getViews() + "");
		holder.commented_count.setText(info.getReplies() + "");
		String subject = info.getSubject();
		// 标题字数过长，只显示15个字
		if (subject.length() > 15) {
			subject = subject.substring(0, 15) + "...";
		}
		// 标题
		Spannable tittle = keyWordsHighLight(subject);
		holder.title_tv.setText(tittle);
		// 内容
		String content = Html.fromHtml(info.getMessage()).toString();
		PalLog.i("LHF", "text:" + content);
		Spannable spannable = keyWordsHighLight(content);
		holder.content.setText(spannable);
		ArrayList<String> imgJson = info.getAttachmentJson();
		setImageViews(holder, info.getAttachment(), fetcher, imgJson);
		// 发贴时间
		Date date = new Date(info.getDateline());
		holder.create_time.setText(info.getDatelineStr());
	}

	/**
	 * 资讯, 关键字高亮显示
	 */
	private Spannable keyWordsHighLight(String msg) {
		ArrayList<Integer> positionList = new ArrayList<Integer>();

		String str = "";
		char[] words = searchWords.toCharArray();

		for (int i = 0; i < words.length; i++) {
			str = str + Pattern.quote(String.valueOf(words[i])) + "|";
		}

		String exp = str.substring(0, str.length() - 1);

		Pattern pattern = Pattern.compile(exp, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(msg.toString());

		while (matcher.find()) {
			positionList.add(matcher.start());
			positionList.add(matcher.end());
		}
		Spannable spannable = new SpannableStringBuilder(msg);
		for (int i = 0; i < positionList.size(); i = i + 2) {
			spannable.setSpan(new BackgroundColorSpan(0xFFFFFF00), positionList.get(i), positionList.get(i + 1),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return spannable;
	}

	/**
	 * 说说, 设置图片
	 */
	public void setShuoShuoImageViews(ShuoShuoViewHolder holder, int flag, ImageFetcher fetcher, ArrayList<String> imgJsons,boolean b) {
		// The image row is hidden unless the post has attachments (flag 2) or carries the hongbao
		// mark.
		if (flag != 2 && !b) {
			holder.images_container_ll.setVisibility(View.GONE);
			return;
		} else {
			holder.images_container_ll.setVisibility(View.VISIBLE);
		}
		// With the hongbao mark, slot 0 always shows the hongbao image and slots 1 and 2 show
		// imgJsons entries shifted by one. Example: one URL puts imgJsons[0] in slot 1 and hides
		// slot 2.
		if(b){
			for (int i = 0; i < holder.imageViews.length; i++) {
				if(i==0){
					holder.imageViews[0].setImageResource(R.drawable.hongbao);
					holder.imageViews[0].setVisibility(View.VISIBLE);
				}else{
					if (imgJsons == null || i > imgJsons.size()) {
						holder.imageViews[i].setVisibility(View.GONE);
						continue;
					}
					holder.imageViews[i].setVisibility(View.VISIBLE);
					fetcher.setImageSize(holder.imageViews[i].getWidth(), holder.imageViews[i].getHeight());
					fetcher.loadImage(imgJsons.get(i-1), holder.imageViews[i]);
					continue;
				}
			}
			return;
		}
		
		// Without the mark, slots fill from the first three URLs in order and extra URLs are
		// ignored; imgJsons must not be null here.
		for (int i = 0; i < holder.imageViews.length; i++) {
			 holder.imageViews[i].setBackgroundResource(R.drawable.bbs_default_user_photo);
			if (i < imgJsons.size()) {
				holder.imageViews[i].setVisibility(View.VISIBLE);
				fetcher.setImageSize(holder.imageViews[i].getWidth(), holder.imageViews[i].getHeight());
				fetcher.loadImage(imgJsons.get(i), holder.imageViews[i]);
				
				continue;
			} else {
				holder.imageViews[i].setVisibility(View.GONE);
				continue;

			}
		}
	}

	/**
	 * 资讯, 显示图片
	 */
	public void setImageViews(NewsViewHolder holder, int flag, ImageFetcher fetcher, ArrayList<String> imgJsons) {
		// Flag 2 with exactly one URL uses the large single view; two or more fill up to three
		// grid slots; any other flag hides both.
		if (flag == 2) {
			if (imgJsons.size() == 1) {
				fetcher.setImageSize(holder.only_one_imageView.getWidth(), holder.only_one_imageView.getHeight());
				holder.only_one_imageView.setBackgroundResource(R.drawable.bbs_default_user_photo);
				fetcher.loadImage(imgJsons.get(0), holder.only_one_imageView);
				// Each shown image view is tagged with its URL.
				holder.only_one_imageView.setTag(imgJsons.get(0));
				holder.only_one_imageView.setVisibility(View.VISIBLE);
				holder.images_container_ll.setVisibility(View.GONE);
			} else {
				holder.only_one_imageView.setVisibility(View.GONE);
				holder.images_container_ll.setVisibility(View.VISIBLE);
				for (int i = 0; i < holder.imageViews.length; i++) {
					if (i < imgJsons.size()) {
						holder.imageViews[i].setBackgroundResource(R.drawable.bbs_default_user_photo);
						holder.imageViews[i].setVisibility(View.VISIBLE);
						fetcher.setImageSize(holder.imageViews[i].getWidth(), holder.imageViews[i].getHeight());
						fetcher.loadImage(imgJsons.get(i), holder.imageViews[i]);
						holder.imageViews[i].setTag(imgJsons.get(i));
						continue;
					} else {
						holder.imageViews[i].setVisibility(View.GONE);

						continue;
					}
				}
			}

		} else {
			holder.only_one_imageView.setVisibility(View.GONE);
			holder.images_container_ll.setVisibility(View.GONE);
		}

	}

	/**
	 * 跳转个人主页
	 * 
	 * @param postUsername
	 */

	protected void JumpToPersonInfo(String postUsername) {
		Intent mIntent = new Intent();
		// NEW_TASK lets the start succeed when context is not an Activity.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.setClass(context, BbsPersonInfoActivity.class);
		mIntent.putExtra("userName", postUsername);
		context.startActivity(mIntent);

	}

	/**
	 * 资讯, 视图
	 */
	class NewsViewHolder {
		ImageView iv_hotIcon;
		TextView title_tv, looked_count, commented_count, content, create_time;
		ImageView only_one_imageView;
		ImageView imageView1, imageView2, imageView3;
		/**
		 * Three slots, matching the three image views in the news layout.
		 */
		ImageView[] imageViews = new ImageView[3];
		LinearLayout images_container_ll;
	}

	/**
	 * 说说， 视图
	 */
	class ShuoShuoViewHolder {
		ImageView iv_hotIcon;
		ImageView user_photo;
		RelativeLayout content_rl;
		TextView user_account, looked_count, commented_count, content, create_time;
		LinearLayout images_container_ll; // 3种情况, 有3张图片用这个LL容纳3个ImageView, 其余2个ImageView
											// GONE掉
		ImageView iv_level;
		ImageView iv_hongbao;
		/**
		 * The post layout's three image views, filled by setShuoShuoImageViews by index.
		 */
		ImageView[] imageViews = new ImageView[3]; // 有3张图片用这个LL容纳3个ImageView, 其余2个ImageView
													// GONE掉

	}

	/**
	 * Only replaces the reference; the caller must still call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(ArrayList<ForumPostInfo2> list) {
		this.list = list;
	}

	private View setWoldClubItem() {
		View v = View.inflate(context, R.layout.image_worldclub, null);
		ImageView imageView = (ImageView) v.findViewById(com.telsaren.lottery.R.id.imgView);
		if (fetcher == null) {
			fetcher = new ImageFetcher(context, imageView.getWidth(), imageView.getHeight());
		}
		// The placeholder background shows until the banner picture loads.
		imageView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
		fetcher.loadImage(worldClub.getPic(), imageView);

		return v;
	}

	/**
	 * Lets callers tell whether positions are shifted by the banner row, e.g. when mapping a
	 * clicked position back to the list.
	 */
	public boolean getShowWorldClubState() {
		return showWorldClub;
	}

}
