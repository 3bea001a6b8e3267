/*
 * Lists forum comments that mention the current user, showing the author's avatar, name, level
 * badge, time and floor. Each row shows the author's message and, under it, a two-color "@我" line
 * that quotes the reply text. getView reuses rows through a ViewHolder and setView binds them,
 * converting emoji codes in both messages to images through FaceConversionUtil. Tapping an avatar
 * opens BbsPersonInfoActivity for that author, and setData swaps the list without notifying the
 * view.
 */
package com.soldaro.pay.adapter;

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

import com.soldaro.newlottery.emoji.FaceConversionUtil;
import com.soldaro.newlottery.serializable.CommentInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BbsPersonInfoActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BBAtWoContentListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentInfo> list;

	public BBAtWoContentListAdapter(Context context,
			ArrayList<CommentInfo> list, int type) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list != null)
			return list.size();
		else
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

	class ViewHolder {
		TextView tv_user_name;
		TextView tv_comment_time;
		TextView tv_floor;
		TextView tv_reply_msg;
		TextView tv_my_msg;
		ImageView user_photo;
		RelativeLayout content_ll;
		ImageView iv_level;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_bbs_atwo_content, null);
			holder.content_ll = (RelativeLayout) convertView
					.findViewById(R.id.content_ll);
			holder.user_photo = (ImageView) convertView.findViewById(R.id
					.user_photo_iv);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_comment_time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.tv_floor = (TextView) convertView
					.findViewById(R.id.tv_floor);
			holder.tv_reply_msg = (TextView) convertView
					.findViewById(R.id.tv_reply_msg);
			holder.tv_my_msg = (TextView) convertView
					.findViewById(R.id.tv_my_msg);
			holder.iv_level = (ImageView) convertView.findViewById(R.id
					.iv_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);

		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		final CommentInfo info = list.get(position);

		// The listener is set again on every bind so it captures this row's CommentInfo; otherwise
		// a recycled avatar would open the previous author.
		holder.user_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpToPersonInfo(info.getAuthor());
			}
		});
		// Picasso shows the default user photo until the avatar loads into the ImageView.
		Picasso.with(context).load(info.getAvatarphoto()).placeholder(R.drawable
				.bbs_default_user_photo).into(holder.user_photo);

		holder.tv_user_name.setText(info.getAuthor() + "");
		holder.tv_comment_time.setText(info.getDatelineStr());
		// The floor number is followed by "F", so position 12 shows "12F".
		holder.tv_floor.setText(info.getPosition() + "F");
		// trim is called on the result, so getMessage must not return null.
		String msg = info.getMessage().trim();

		SpannableString ss = FaceConversionUtil.getInstace(context)
				.getExpressionString(context, msg);
		holder.tv_reply_msg.setText(ss);
		SpannableString ss2 = FaceConversionUtil.getInstace(context).getExpressionString(context, info.getReplyMsg());
		
		
		String replyLc = info.getReplyLc();
		// The prefix is "@我" plus two spaces, with the reply floor and two more spaces added when
		// getReplyLc is non-empty.
		String atwoStrPrev = "@我  ";
		if(replyLc != null && !"".equals(info.getReplyLc())) {
			atwoStrPrev ="@我  " + info.getReplyLc() + "  ";
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(atwoStrPrev);
		// Characters 0 to 2, the "@我" pair, get the reply-to color.
		ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bbs_comment_reply_to)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss2 = FaceConversionUtil.getInstace(context).getExpressionString(context, info.getReplyMsg());
		ssb.append(ss2);	
		// Everything from index 2 to the end of the appended reply gets the content color; the end
		// equals ssb.length() since ssb is the prefix plus ss2. For example, the 4-character
		// prefix with a 10-character reply gives a span from 2 to 14.
		ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bbs_comment_reply_content)), 2,atwoStrPrev.length()+ ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		holder.tv_my_msg.setText(ssb);
		
		Drawable level;
		// A null rank or "0" falls back to level_img_1; any other rank r loads the drawable named
		// level_img_r, so rank 3 gives level_img_3.
		if(info.getRank() != null && !info.getRank().equals("0")){
			level =context.getResources().getDrawable( CPBCharSequenceTool.getResourceId("level_img_" +  info
					.getRank(), context));
		}else {
			level = context.getResources().getDrawable( CPBCharSequenceTool.getResourceId("level_img_1", context));
		}
		
		holder.iv_level.setBackgroundDrawable(level);
		
	}

	protected void JumpToPersonInfo(String authorId) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity; the
		// author value is passed under the key "userName".
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BbsPersonInfoActivity.class);
		intent.putExtra("userName", authorId);
		context.startActivity(intent);
	}

	/**
	 * Replaces only the list reference; the caller must refresh the view for the new rows to
	 * appear.
	 */
	public void setData(ArrayList<CommentInfo> moreList) {
		this.list = moreList;
	}

}
