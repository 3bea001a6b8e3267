/*
 * Shows forum replies that mention the current user: each CommentInfo row has avatar, author,
 * time, floor, the reply with emoji spans, a colored "@我" line quoting the user's own message, and
 * a level badge. getView reuses rows through a ViewHolder tag and setView refills every field,
 * including a fresh avatar click listener bound to that row's author. Tapping an avatar starts
 * BbsPersonInfoActivity with the author name. setData replaces the list without refreshing, so
 * callers must call notifyDataSetChanged.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.newlottery.emoji.FaceConversionUtil;
import com.telsaren.newlottery.serializable.CommentInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 评论我的列表内容
 *
 */
public class BBAtWoContentListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentInfo> list;

	public BBAtWoContentListAdapter(Context mContext,
			ArrayList<CommentInfo> list, int i) {
		this.context = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list != null ? list.size() : 0;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_bbs_atwo_content, null);

			holder.content_ll = (RelativeLayout) view
					.findViewById(R.id.content_ll);
			holder.user_photo = (ImageView) view
					.findViewById(R.id.user_photo_iv);
			holder.tv_user_name = (TextView) view
					.findViewById(R.id.tv_user_name);
			holder.tv_comment_time = (TextView) view
					.findViewById(R.id.tv_comment_time);
			holder.tv_floor = (TextView) view.findViewById(R.id.tv_floor);
			holder.tv_reply_msg = (TextView) view
					.findViewById(R.id.tv_reply_msg);
			holder.tv_my_msg = (TextView) view.findViewById(R.id.tv_my_msg);
			holder.iv_level = (ImageView) view.findViewById(R.id.iv_level);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		setView(position, holder);
		return view;
	}

	private void setView(final int position, ViewHolder holder) {
		final CommentInfo info = list.get(position);
		// 点击头像跳转到对方个人资料界面
		holder.user_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getAuthor());
			}
		});
		// Picasso shows the placeholder until the avatar loads, and loading into a reused
		// ImageView replaces the request made for its earlier row.
		Picasso.with(context).load(info.getAvatarphoto())
				.placeholder(R.drawable.bbs_default_user_photo)
				.into(holder.user_photo);
		holder.tv_user_name.setText(info.getAuthor() + "");
		holder.tv_comment_time.setText(info.getDatelineStr());
		holder.tv_floor.setText(info.getPosition() + "F");// 楼层
		String msg = info.getMessage();
		// The message must be non-null since trim is called on it.
		msg = msg.trim();
		SpannableString span = FaceConversionUtil.getInstace(context)
				.getExpressionString(context, msg);
		holder.tv_reply_msg.setText(span);

		Spanned s = FaceConversionUtil
				.getInstace(context)
				.getExpressionString(context, info.getReplyMsg());
		String priStr;
		// A null or empty reply floor leaves "@我" plus two spaces as the prefix; otherwise the
		// floor follows, so floor "5" gives "@我  5  ", seven characters.
		if (info.getReplyLc() == null || info.getReplyLc().equals("")) {
			priStr = "@我  ";
		} else {
			priStr = "@我  " + info.getReplyLc() + "  ";
		}
		
		SpannableStringBuilder builder = new SpannableStringBuilder(priStr);
		// Characters 0 to 2, the "@我" part, get the reply-to color.
		builder.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.bbs_comment_reply_to)), 0, 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second span runs from 2 to priStr.length() + s.length(), the whole builder, covering
		// the spaces, floor and quoted message; a 7-character prefix and a 4-character message
		// give 2 to 11.
		builder.append(s);
		// 再用其他的颜色设置第二段的文字
		builder.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(R.color.bbs_comment_reply_content)), 2, priStr.length()
						+ s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_my_msg.setText(builder);

		Drawable draw;
		final String leval;
		// A rank of null or "0" falls back to level_img_1; any other rank forms the resource name,
		// so rank "3" gives level_img_3, which CPBCharSequenceTool resolves to an id.
		if (info.getRank() != null && !info.getRank().equals("0")) {
			leval = "level_img_" + info.getRank();

			draw = context.getResources().getDrawable(
					CPBCharSequenceTool.getResourceId(leval, context));
		} else {
			leval = "level_img_" + 1;

			draw = context.getResources().getDrawable(
					CPBCharSequenceTool.getResourceId(leval, context));
		}
		holder.iv_level.setBackgroundDrawable(draw);
	}

	protected void JumpToPersonInfo(String at) {
		Intent intent = new Intent();
		// NEW_TASK lets startActivity work when the stored context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BbsPersonInfoActivity.class);
		intent.putExtra("userName", at);
		context.startActivity(intent);
	}

	class ViewHolder {
		RelativeLayout content_ll;// 整体条目的布局
		ImageView user_photo;// 用户头像
		TextView tv_user_name;// 用户名
		TextView tv_comment_time;// 评论的时间
		TextView tv_floor;// 楼层
		TextView tv_reply_msg;// 评论的消息
		TextView tv_my_msg;// 对应我的那条信息的楼层和评论信息
		ImageView iv_level;// 时间下面的等级
	}

	public void setData(ArrayList<CommentInfo> list) {
		this.list = list;
	}
}
