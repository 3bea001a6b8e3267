/*
 * Lists forum search results, drawing each post with one of two layouts and highlighting every
 * character of the search words in yellow. getView maps a position to a post, with one extra
 * world-club banner row at position 0 when the global container holds a club whose flag is "1".
 * getTypeId then classifies the post into the shared type field, which picks the news layout (type
 * 0) or the shuoshuo layout and is read again inside setShuoShuoView. Each layout has its own
 * holder and image helper, and one lazily created ImageFetcher loads avatars, attachments and the
 * banner picture.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.emoji.FaceConversionUtil;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.ForumPostInfo2;
import com.telsaren.newlottery.serializable.WorldClub;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BBSShuoShuoSearchContentListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ForumPostInfo2> list;
	private ImageFetcher fetcher;
	/**
	 * getView overwrites this for every row through getTypeId, and setShuoShuoView reads it for
	 * the row being bound, so binding has to follow that assignment.
	 */
	private int type = 1; // 1.话题 2.公告 3.系统消息 4.回复提醒

	private WorldClub worldClub;
	private boolean showWorldClub;
	/**
	 * Text colour for the author name of type 3 posts.
	 */
	private String xiaoXiRedColor = "#ffbc211b";
	private String searchWords;

	/**
	 * type still holds its initial 1 here, so the banner row depends only on the world-club entry,
	 * whose flag must be non-null. searchWords must be non-null and non-empty for the highlight
	 * helpers.
	 */
	public BBSShuoShuoSearchContentListAdapter(Context context, ArrayList<ForumPostInfo2> list, String searchWords) {
		this.context = context;
		this.list = list;
		this.searchWords = searchWords;
		worldClub = (WorldClub) GlobalContainer.getInstance().getParam("worldclub");
		if (type == 1 && worldClub != null && worldClub.getFlag().equals("1")) {
			showWorldClub = true;
		}
	}

	@Override
	public int getCount() {
		// A null list yields zero rows even with the banner on; otherwise the banner adds one row
		// ahead of the posts.
		if (list != null) {
			return showWorldClub ? list.size() + 1 : list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// With the banner on, list index is position - 1, so position 3 returns list item 2.
		if (showWorldClub) {
			return position == 0 ? worldClub : list.get(position - 1);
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
		// The banner view is inflated anew on each call and left untagged.
		if (position == 0 && showWorldClub) {
			return setWoldClubItem();
		}
		NewsViewHolder newsViewHolder = null;
		ShuoShuoViewHolder shuoshuoViewHolder = null;

		// Untagged views, such as a recycled banner row, cannot supply a holder and are discarded.
		if (convertView != null && convertView.getTag() == null) {
			convertView = null;
		}
		// The position is turned into a list index before classifying; the result lands in the
		// field that setShuoShuoView reads later.
		type = getTypeId(showWorldClub ? position - 1 : position);
		if (type == 0) { // 新闻
			// A recycled view is reused only when its view id equals the layout resource id; in
			// every other case a new view and holder are built.
			if (convertView != null && convertView.getId() == R.layout.item_bbs_news_content) {
				newsViewHolder = (NewsViewHolder) convertView.getTag();

			} else {
				newsViewHolder = new NewsViewHolder();
				convertView = View.inflate(context, R.layout.item_bbs_news_content, null);
				newsViewHolder.iv_hotIcon = (ImageView) convertView.findViewById(R.id.iv_hot_icon);
				newsViewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
				newsViewHolder.looked_count = (TextView) convertView.findViewById(R.id.looked_count);
				newsViewHolder.commented_count = (TextView) convertView.findViewById(R.id.commented_count);
				newsViewHolder.content = (TextView) convertView.findViewById(R.id.content);
				newsViewHolder.create_time = (TextView) convertView.findViewById(R.id.create_time);
				newsViewHolder.only_one_imageView = (ImageView) convertView.findViewById(R.id.imageView_only_one);
				newsViewHolder.images_container_ll = (LinearLayout) convertView.findViewById(R.id.images_container_ll);
				newsViewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
				newsViewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
				newsViewHolder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
				// The array lets setImageViews reach the three thumbnails by index.
				newsViewHolder.imageViews[0] = newsViewHolder.imageView1;
				newsViewHolder.imageViews[1] = newsViewHolder.imageView2;
				newsViewHolder.imageViews[2] = newsViewHolder.imageView3;
				convertView.setTag(newsViewHolder);
			}
		} else {
			if (convertView != null && convertView.getId() == R.layout.item_bbs_shuoshuo_content) {
				shuoshuoViewHolder = (ShuoShuoViewHolder) convertView.getTag();

			} else {
				shuoshuoViewHolder = new ShuoShuoViewHolder();
				convertView = View.inflate(context, R.layout.item_bbs_shuoshuo_content, null);
				shuoshuoViewHolder.content_rl = (RelativeLayout) convertView.findViewById(R.id.content_ll);
				shuoshuoViewHolder.iv_hotIcon = (ImageView) convertView.findViewById(R.id.iv_hot_icon);
				shuoshuoViewHolder.user_photo = (ImageView) convertView.findViewById(R.id.user_photo_iv);
				shuoshuoViewHolder.user_account = (TextView) convertView.findViewById(R.id.user_account);
				shuoshuoViewHolder.looked_count = (TextView) convertView.findViewById(R.id.looked_count);
				shuoshuoViewHolder.commented_count = (TextView) convertView.findViewById(R.id.commented_count);
				shuoshuoViewHolder.content = (TextView) convertView.findViewById(R.id.content);
				shuoshuoViewHolder.create_time = (TextView) convertView.findViewById(R.id.create_time);
				shuoshuoViewHolder.images_container_ll = (LinearLayout) convertView
						.findViewById(R.id.images_container_ll);
				shuoshuoViewHolder.imageViews[0] = (ImageView) convertView.findViewById(R.id.imageView1);
				shuoshuoViewHolder.imageViews[1] = (ImageView) convertView.findViewById(R.id.imageView2);
				shuoshuoViewHolder.imageViews[2] = (ImageView) convertView.findViewById(R.id.imageView3);
				shuoshuoViewHolder.iv_level = (ImageView) convertView.findViewById(R.id.iv_level_img);
				shuoshuoViewHolder.iv_hongbao = (ImageView) convertView.findViewById(R.id.iv_hongbao);
				convertView.setTag(shuoshuoViewHolder);
			}
		}

		if (type == 0) {
			setNewsView(showWorldClub ? position - 1 : position, newsViewHolder, convertView);
		} else {
			setShuoShuoView(showWorldClub ? position - 1 : position, shuoshuoViewHolder);
		}
		return convertView;
	}

	/**
	 * Maps the post's typeid: 80 to 0 (news layout), 87 to 3, 3 to 6, 1 to 2. Any other id gives 4
	 * when a user is logged in and the saved login id equals the author, else 1. The default label
	 * sitting before case 1 does not change matching. A null or empty list returns 1 without
	 * reading position.
	 */
	private int getTypeId(int position) {
		int type = 1;
		if (list != null && list.size() > 0) {
			switch (list.get(position).getTypeid()) {
			case 80:
				type = 0;
				break;
			case 87:
				type = 3;
				break;
			case 3:
				type = 6;
				break;
			default:
				if (LotteryApplication.getInstace().getHasLogin()) {
					String userId = PreferencesSaver.getStringAttr(context, "last_login_mblno");
					if (!TextUtils.isEmpty(userId) && userId.equals(list.get(position).getAuthor())) {
						type = 4;
					}
				}
				break;
			case 1:
				type = 2;
				break;
			}
		}
		return type;
	}

	private void setShuoShuoView(final int position, ShuoShuoViewHolder viewHolder) {
		final ForumPostInfo2 info = list.get(position);
		// Pinned posts (displayorder above 0) get the top icon even if also digest; otherwise the
		// icon is hidden so a recycled row loses it.
		if (info.getDisplayorder() > 0) {
			viewHolder.iv_hotIcon.setVisibility(View.VISIBLE);
			viewHolder.iv_hotIcon.setImageResource(R.drawable.top_post_icon);
		} else if (info.getDigest() == 1) {
			viewHolder.iv_hotIcon.setVisibility(View.VISIBLE);
			viewHolder.iv_hotIcon.setImageResource(R.drawable.hot_icon);
		} else {
			viewHolder.iv_hotIcon.setVisibility(View.GONE);
		}

		if (info.isFenXiangHB()) {
			viewHolder.iv_hongbao.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_hongbao.setVisibility(View.GONE);
		}

		// Only the user's own posts swap the reply-count icon. The new drawable copies the current
		// left drawable's bounds, so commented_count must already have a left compound drawable.
		if (type == 4) {
			if (MsgCenterMgr.getMsgCenterMgr().needHighlightDisplayIcon(102, "" + info.getTid())) {
				Rect rect = viewHolder.commented_count.getCompoundDrawables()[0].getBounds();
				Drawable drawable = context.getResources().getDrawable(R.drawable.commented_count_red_icon);
				drawable.setBounds(rect);
				viewHolder.commented_count.setCompoundDrawables(drawable, null, null, null);
			} else {
				Rect rect = viewHolder.commented_count.getCompoundDrawables()[0].getBounds();
				Drawable drawable = context.getResources().getDrawable(R.drawable.commented_count_icon);
				drawable.setBounds(rect);
				viewHolder.commented_count.setCompoundDrawables(drawable, null, null, null);
			}

		}

		if (type == 3) {
			viewHolder.user_account.setTextColor(Color.parseColor(xiaoXiRedColor));
		}

		// Set on every bind so a click opens the profile of the post now shown, not the one the
		// recycled view first held.
		viewHolder.user_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpToPersonInfo(info.getAuthor());
			}
		});
		// Sized from this avatar only when no earlier row created the fetcher; later rows share
		// it.
		if (fetcher == null) {
			fetcher = new ImageFetcher(context, viewHolder.user_photo.getWidth(), viewHolder.user_photo.getHeight());
		}
		viewHolder.user_photo.setBackgroundResource(R.drawable.bbs_default_user_photo);
		fetcher.loadImage(info.getAvatarphoto(), viewHolder.user_photo);

		viewHolder.user_account.setText("" + info.getAuthor());
		viewHolder.looked_count.setText("" + info.getViews());
		viewHolder.commented_count.setText("" + info.getReplies());
		String text = info.getSubject();

		// Type 3 shows the trimmed message body at up to 100 lines; other types show the subject
		// clipped to three lines with an end ellipsis.
		if (type == 3) {
			text = info.getMessage().trim();
			viewHolder.content.setSingleLine(false);
			viewHolder.content.setMaxLines(100);
		} else {
			viewHolder.content.setSingleLine(false);
			viewHolder.content.setMaxLines(3);
			viewHolder.content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}

		// Emoji codes are converted first, then highlighting works on the converted text's
		// characters.
		Spanned keyWordSpannable = FaceConversionUtil.getInstace(context).getExpressionString(context, text);
		Spannable s2 = keyWorsHighLight2(keyWordSpannable);
		viewHolder.content.setText(s2);

		setShuoShuoImageViews(viewHolder, info.getAttachment(), fetcher, info.getAttachmentJson(), info.isFenXiangHB());
		Date date = new Date(info.getDateline());
		viewHolder.create_time.setText(info.getDatelineStr());

		Drawable drawable = null;
		// A null or "0" rank falls back to vip_img_1; rank "5" looks up the drawable named
		// vip_img_5.
		if (info.getRank() != null && !info.getRank().equals("0")) {
			int lvlId = CPBCharSequenceTool.getResourceId("vip_img_" + info.getRank(), context);
			drawable = context.getResources().getDrawable(lvlId);
		} else {
			int lvlId = CPBCharSequenceTool.getResourceId("vip_img_1", context);
			drawable = context.getResources().getDrawable(lvlId);
		}
		viewHolder.iv_level.setImageDrawable(drawable);

	}

	/**
	 * Builds a case-insensitive alternation of each search character alone, so any single
	 * character matches, not the whole phrase. For searchWords "ab" and text "Cab" the spans cover
	 * [1,2) and [2,3). Offsets line up because the builder copies the same characters. Matches are
	 * first gathered as start/end pairs in l.
	 */
	private Spannable keyWorsHighLight2(Spanned text) {
		List<Integer> l = new ArrayList<Integer>();
		String str = "";
		char[] chars = searchWords.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			str += Pattern.quote(String.valueOf(chars[i])) + "|";
		}
		// Drops the trailing bar; with an empty searchWords the end index would be -1, so at least
		// one character is required.
		str = str.substring(0, str.length() - 1);
		Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(text.toString());
		while (m.find()) {
			l.add(Integer.valueOf(m.start()));
			l.add(Integer.valueOf(m.end()));
		}
		Spannable s = new SpannableStringBuilder(text);
		for (int i = 0; i < l.size(); i += 2) {
			s.setSpan(new BackgroundColorSpan(Color.YELLOW), l.get(i), l.get(i + 1),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return s;
	}

	/**
	 * Binds the news layout, which shows a title and no avatar, author or level icon.
	 */
	private void setNewsView(int position, NewsViewHolder viewHolder, View convertView) {
		ForumPostInfo2 info = list.get(position);
		if (info.getDisplayorder() > 0) {
			viewHolder.iv_hotIcon.setVisibility(View.VISIBLE);
			viewHolder.iv_hotIcon.setImageResource(R.drawable.top_post_icon);
		} else if (info.getDigest() == 1) {
			viewHolder.iv_hotIcon.setVisibility(View.VISIBLE);
			viewHolder.iv_hotIcon.setImageResource(R.drawable.hot_icon);
		} else {
			viewHolder.iv_hotIcon.setVisibility(View.GONE);
		}
		if (fetcher == null) {
			// Built with a different constructor from the other call sites; setImageViews sets a
			// size before each load.
			fetcher = new ImageFetcher(context, 0);
		}
		viewHolder.looked_count.setText("" + info.getViews());
		viewHolder.commented_count.setText("" + info.getReplies());
		String title = info.getSubject();
		// A 20-character subject becomes its first 15 characters plus "...", and highlighting runs
		// on that shortened string.
		if (title.length() > 15) {
			title = title.substring(0, 15) + "...";
		}
		Spannable keyWordSpannable = keyWordsHighLight(title);
		viewHolder.title_tv.setText(keyWordSpannable);
		// HTML markup is reduced to plain text, so highlight offsets refer to the visible
		// characters.
		String text = Html.fromHtml(info.getMessage()).toString();
		PalLog.i("LHF", "text:" + text);
		Spannable s = keyWordsHighLight(text);
		viewHolder.content.setText(s);

		ArrayList<String> imageLists = info.getAttachmentJson();
		setImageViews(viewHolder, info.getAttachment(), fetcher, imageLists);
		Date date = new Date(info.getDateline());
		viewHolder.create_time.setText(info.getDatelineStr());
	}

	/**
	 * Same single-character matching as keyWorsHighLight2, applied to a plain String.
	 */
	private Spannable keyWordsHighLight(String content) {
		List<Integer> l = new ArrayList<Integer>();
		String str = "";
		char[] chars = searchWords.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			str += Pattern.quote(String.valueOf(chars[i])) + "|";
		}
		str = str.substring(0, str.length() - 1);
		Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(content.toString());
		while (m.find()) {
			l.add(Integer.valueOf(m.start()));
			l.add(Integer.valueOf(m.end()));
		}
		Spannable s = new SpannableStringBuilder(content);
		for (int i = 0; i < l.size(); i += 2) {
			s.setSpan(new BackgroundColorSpan(Color.YELLOW), l.get(i), l.get(i + 1),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return s;
	}

	/**
	 * The int parameter is the attachment type and shadows the type field. The strip shows for
	 * attachment type 2 or red-envelope posts. In red-envelope mode slot 0 shows the envelope
	 * picture and slots 1 and 2 show images 0 and 1, so one image fills slot 1 and hides slot 2;
	 * imageLists may be null there. Otherwise slot i shows image i, and imageLists must be
	 * non-null.
	 */
	public void setShuoShuoImageViews(ShuoShuoViewHolder viewHolder, int type, ImageFetcher fetcher,
			ArrayList<String> imageLists, boolean showHongbao) {
		if (type == 2 || showHongbao) {
			viewHolder.images_container_ll.setVisibility(View.VISIBLE);
			if (showHongbao) {
				for (int i = 0; i < viewHolder.imageViews.length; i++) {
					if (i == 0) {
						viewHolder.imageViews[0].setImageResource(R.drawable.hongbao);
						viewHolder.imageViews[0].setVisibility(View.VISIBLE);
					} else {
						if (imageLists != null && i <= imageLists.size()) {
							viewHolder.imageViews[i].setVisibility(View.VISIBLE);
							// The target view's size is passed in before each load because one
							// fetcher serves views of different sizes.
							fetcher.setImageSize(viewHolder.imageViews[i].getWidth(), viewHolder.imageViews[i].getHeight());
							fetcher.loadImage(imageLists.get(i - 1), viewHolder.imageViews[i]);
						} else {
							viewHolder.imageViews[i].setVisibility(View.GONE);
						}
					}
				}

			} else {
				for (int i = 0; i < viewHolder.imageViews.length; i++) {
					viewHolder.imageViews[i].setBackgroundResource(R.drawable.bbs_default_user_photo);
					if (i < imageLists.size()) {
						viewHolder.imageViews[i].setVisibility(View.VISIBLE);
						fetcher.setImageSize(viewHolder.imageViews[i].getWidth(), viewHolder.imageViews[i].getHeight());
						fetcher.loadImage(imageLists.get(i), viewHolder.imageViews[i]);
					} else {
						viewHolder.imageViews[i].setVisibility(View.GONE);
					}
				}
			}
		} else {
			viewHolder.images_container_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * For attachment type 2, exactly one image goes to the large single view and the strip is
	 * hidden. Any other count shows up to three thumbnails, so zero images leaves a visible strip
	 * with all three slots hidden. Each shown view is tagged with its URL.
	 */
	public void setImageViews(NewsViewHolder viewHolder, int type, ImageFetcher fetcher,
			ArrayList<String> imageLists) {
		if (type == 2) {
			if (imageLists.size() == 1) {
				fetcher.setImageSize(viewHolder.only_one_imageView.getWidth(),
						viewHolder.only_one_imageView.getHeight());
				viewHolder.only_one_imageView.setBackgroundResource(R.drawable.bbs_default_user_photo);
				fetcher.loadImage(imageLists.get(0), viewHolder.only_one_imageView);
				viewHolder.only_one_imageView.setTag(imageLists.get(0));
				viewHolder.only_one_imageView.setVisibility(View.VISIBLE);
				viewHolder.images_container_ll.setVisibility(View.GONE);
			} else {
				viewHolder.only_one_imageView.setVisibility(View.GONE);
				viewHolder.images_container_ll.setVisibility(View.VISIBLE);
				for (int i = 0; i < viewHolder.imageViews.length; i++) {
					if (i < imageLists.size()) {
						viewHolder.imageViews[i].setBackgroundResource(R.drawable.bbs_default_user_photo);
						viewHolder.imageViews[i].setVisibility(View.VISIBLE);
						fetcher.setImageSize(viewHolder.imageViews[i].getWidth(), viewHolder.imageViews[i].getHeight());
						fetcher.loadImage(imageLists.get(i), viewHolder.imageViews[i]);
						viewHolder.imageViews[i].setTag(imageLists.get(i));
					} else {
						viewHolder.imageViews[i].setVisibility(View.GONE);
					}
				}
			}
		} else {
			viewHolder.only_one_imageView.setVisibility(View.GONE);
			viewHolder.images_container_ll.setVisibility(View.GONE);
		}
	}

	class NewsViewHolder {
		TextView commented_count;
		TextView looked_count;
		TextView content;
		TextView create_time;
		TextView title_tv;
		ImageView iv_hotIcon;
		ImageView only_one_imageView;
		LinearLayout images_container_ll;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		ImageView[] imageViews = new ImageView[3];
	}

	class ShuoShuoViewHolder {
		TextView user_account;
		TextView commented_count;
		TextView looked_count;
		TextView content;
		TextView create_time;
		RelativeLayout content_rl;
		ImageView iv_hongbao;
		ImageView iv_hotIcon;
		ImageView user_photo;
		ImageView iv_level;
		LinearLayout images_container_ll;
		ImageView[] imageViews = new ImageView[3];
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity; the profile
	 * screen receives the author under userName.
	 */
	protected void JumpToPersonInfo(String author) {

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BbsPersonInfoActivity.class);
		intent.putExtra("userName", author);
		context.startActivity(intent);
	}

	/**
	 * Replaces the list reference without notifying the list view; null gives zero rows.
	 */
	public void setData(ArrayList<ForumPostInfo2> data) {
		list = data;
	}

	/**
	 * 专区条目
	 */
	private View setWoldClubItem() {
		// Reached only when showWorldClub is true, which already required worldClub to be
		// non-null.
		View view = View.inflate(context, R.layout.image_worldclub, null);
		ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
		if (fetcher == null) {
			fetcher = new ImageFetcher(context, imgView.getWidth(), imgView.getHeight());
		}
		imgView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
		fetcher.loadImage(worldClub.getPic(), imgView);
		return view;
	}

	/**
	 * Lets callers know whether positions are shifted by one for the banner row.
	 */
	public boolean getShowWorldClubState() {
		return showWorldClub;
	}
}
