/*
 * Binds a forum thread's comments to a ListView: position 0 is a header view supplied from
 * outside, and every later position is a comment row inflated from item_comment_list and filled by
 * setView. Each row carries a hidden action popup (like, copy, reply). The per-position flags in
 * listToShowView, the popup views in mapShowView and globalVisibleRect together let at most one
 * popup be open, since a popup is only opened while no rect is recorded, and most clicks first
 * close any open popup through setReplyViewStateChange. Likes go through reviewToComment, which
 * marks the comment pending, sends an addReview request and, on reply, updates either the visible
 * label or only the model when the row has been rebound.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.emoji.FaceConversionUtil;
import com.soldaro.newlottery.serializable.CommentInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BBSItemInfoDetailActivity;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.BbsPersonInfoActivity;
import com.soldaro.pay.app.TransactionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BBSItemCommentsListAdapter extends BaseAdapter {

	/**
	 * Receives the comment chosen for a reply; it must be set through setShowReplyMsgView before a
	 * reply button is pressed.
	 */
	BBSItemInfoDetailActivity.OnReplyMsgCallBack msg;
	BBSItemInfoDetailActivity.ReplyMsg replyMsg;
	private Context context;
	private ArrayList<CommentInfo> list;
	/**
	 * One flag per list position telling whether that row's action popup is open; its size follows
	 * the list, set in the constructor and in setData.
	 */
	private ArrayList<Boolean> listToShowView;

	/**
	 * Returned as-is for position 0; it stays null until setFirstPositionView is given a non-null
	 * view.
	 */
	private View firstView;

	/**
	 * Screen bounds of the open popup, or null when none is open; a non-null value makes the next
	 * tap close a popup rather than open one.
	 */
	private Rect globalVisibleRect;
	// Comments whose like request has been sent and not yet answered.
	private Set<CommentInfo> pendingZan = new HashSet<CommentInfo>();
	
	/**
	 * Popup view last bound for each position, filled in getView, so a click handler or
	 * setReplyViewStateChange can change that popup's visibility.
	 */
	private Map<Integer, View> mapShowView;

	class ViewHolder {
		LinearLayout comments_count_view;
		TextView commented_count_tv;
		ImageView iv_gray_line;

		ImageView user_photo_iv;
		TextView user_account;
		TextView tv_zan;
		ImageButton btn_more;
		ImageView iv_hongbao;
		TextView tv_comment_time;
		TextView tv_floor;
		TextView tv_content;
		TextView tv_to_reply_msg;// 回复
		ImageView iv_level;

		ImageButton btn_bbs_ding;
		ImageButton btn_bbs_copy;
		ImageButton btn_bbs_pinlun;
		View layout_pop_toreply;
		LinearLayout layout_toshow_pop;
	}

	public BBSItemCommentsListAdapter(Context context, ArrayList<CommentInfo> list) {
		this.context = context;
		this.list = list;
		listToShowView = new ArrayList<Boolean>();
		mapShowView = new HashMap<Integer, View>();
		for (int i = 0; i < list.size(); i++) {
			// All entries are false, so inserting each at index 0 gives the same list as
			// appending.
			listToShowView.add(0, false);
		}

	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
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

		final ViewHolder viewHolder;
		View view = convertView;
		// The header row skips the holder logic entirely, and convertView is ignored here.
		if (position == 0) {
			view = firstView;
			return view;
		} else {
			// A recycled view with no ViewHolder tag cannot be rebound, so a fresh row is inflated
			// instead.
			if (view != null && view.getTag() == null) {
				view = null;
			}
			if (view == null) {
				viewHolder = new ViewHolder();
				view = View.inflate(context,
						R.layout.item_comment_list, null);
				viewHolder.comments_count_view = (LinearLayout) view
						.findViewById(com.telsaren.lottery.R.id.comments_count_view);
				viewHolder.commented_count_tv = (TextView) view
						.findViewById(com.telsaren.lottery.R.id.commented_count_tv);
				viewHolder.iv_gray_line = (ImageView) view
						.findViewById(com.telsaren.lottery.R.id.iv_gray_line);
				viewHolder.user_photo_iv = (ImageView) view
						.findViewById(com.telsaren.lottery.R.id.user_photo_iv);
				viewHolder.user_account = (TextView) view
						.findViewById(com.telsaren.lottery.R.id.user_account);

				viewHolder.tv_zan = (TextView) view
						.findViewById(com.telsaren.lottery.R.id.tv_zan);
				viewHolder.btn_more = (ImageButton) view
						.findViewById(com.telsaren.lottery.R.id.btn_more);
				viewHolder.iv_hongbao = (ImageView) view
						.findViewById(com.telsaren.lottery.R.id.iv_hongbao);
				viewHolder.tv_comment_time = (TextView) view
						.findViewById(com.telsaren.lottery.R.id.tv_comment_time);
				viewHolder.tv_floor = (TextView) view
						.findViewById(com.telsaren.lottery.R.id.tv_floor);
				viewHolder.tv_content = (TextView) view
						.findViewById(com.telsaren.lottery.R.id.tv_content);
				viewHolder.tv_to_reply_msg = (TextView) view
						.findViewById(com.telsaren.lottery.R.id.tv_to_reply_msg);
				viewHolder.iv_level = (ImageView) view
						.findViewById(com.telsaren.lottery.R.id.iv_level);

				viewHolder.layout_toshow_pop = (LinearLayout) view
						.findViewById(com.telsaren.lottery.R.id.layout_toshow_pop);
				viewHolder.layout_pop_toreply = view
						.findViewById(com.telsaren.lottery.R.id.layout_pop_toreply);
				viewHolder.layout_pop_toreply.setFocusable(true);
				viewHolder.btn_bbs_ding = (ImageButton) view
						.findViewById(com.telsaren.lottery.R.id.btn_bbs_ding);
				viewHolder.btn_bbs_copy = (ImageButton) view
						.findViewById(com.telsaren.lottery.R.id.btn_bbs_copy);
				viewHolder.btn_bbs_pinlun = (ImageButton) view
						.findViewById(com.telsaren.lottery.R.id.btn_bbs_pinglun);

				view.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) view.getTag();
			}
			
			mapShowView.put(position, viewHolder.layout_pop_toreply);
			// Restoring visibility from the flag keeps a recycled row from showing the popup that
			// belonged to its previous position.
			viewHolder.layout_pop_toreply.setVisibility(listToShowView.get(position) ? View.VISIBLE : View.INVISIBLE);
			setView(position, viewHolder);
		}

		return view;
	}

	private void setView(final int position, final ViewHolder holder) {
		final CommentInfo info = list.get(position);
		// Only the first comment row (position 1) shows the total, read from the item at position
		// 0; e.g. a count of 8 gives "共8条评论". Later rows hide the bar, which a recycled first row
		// may have left visible.
		if (position == 1) {
			holder.comments_count_view.setVisibility(View.VISIBLE);
			holder.commented_count_tv.setText("共" + list.get(0).getComment_count() + "条评论");
		} else if (position > 1) {
			holder.comments_count_view.setVisibility(View.GONE);
		}
		if (info.isZan) {
			// The right-hand compound drawable (index 2) must already exist; its bounds are reused
			// so the swapped like icon keeps the same size.
			Rect bounds = holder.tv_zan.getCompoundDrawables()[2].getBounds();
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.zan_icon2);
			drawable.setBounds(bounds);
			holder.tv_zan.setCompoundDrawables(null, null, drawable, null);
		} else {
			Rect bounds = holder.tv_zan.getCompoundDrawables()[2].getBounds();
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.zan_icon1);
			drawable.setBounds(bounds);
			holder.tv_zan.setCompoundDrawables(null, null, drawable, null);
		}
		holder.tv_zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setReplyViewStateChange();
				if (!info.isZan) {
					reviewToComment((TextView) v, info, "support");
					// Clicks stay disabled until reviewToComment's handler answers, so repeated
					// taps do not like the same comment twice.
					v.setClickable(false);
				}
			}
		});
		// The tag tells the reply handler which comment this label shows now.
		holder.tv_zan.setTag(info);
		// A row rebound while its comment's request is still pending stays unclickable, and one
		// showing a settled comment is re-enabled.
		holder.tv_zan.setClickable(!pendingZan.contains(info));

		holder.user_photo_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setReplyViewStateChange();
				JumpToPersonInfo(info.getAuthor());
			}
		});
		ImageFetcher fetcher = new ImageFetcher(context, 0);
		// Each bind creates a new ImageFetcher sized from the avatar view's current width and
		// height.
		fetcher.setImageSize(holder.user_photo_iv.getWidth(), holder.user_photo_iv.getHeight());
		fetcher.loadImage(info.getAvatarphoto(), holder.user_photo_iv);

		holder.user_account.setText(info.getAuthor() + "");

		// getSupport must not be null; a count of "0" hides the like label, and reviewToComment
		// relies on that GONE state to show 1 after a first like.
		if (info.getSupport().trim().equals("0")) {
			holder.tv_zan.setVisibility(View.GONE);
		} else {
			// a recycled row may have hidden the count earlier
			holder.tv_zan.setVisibility(View.VISIBLE);
			holder.tv_zan.setText(info.getSupport() + "");
		}

		holder.tv_comment_time.setText(info.getDatelineStr());
		holder.tv_floor.setText(info.getPosition() + "楼");

		SpannableString sb;
		if (info.isFenXiangHB()) {
			holder.btn_more.setVisibility(View.GONE);
			holder.iv_hongbao.setVisibility(View.VISIBLE);

			sb = FaceConversionUtil.getInstace(context).getExpressionString(context,"抢了一个"+info.getMessage()+"元的红包，手气太好了!");
			int length = info.getMessage().length();
			// The red span starts after the four-character prefix and covers the amount plus the
			// following "元"; e.g. message "5.2" (length 3) colours characters 4 to 8, "5.2元".
			sb.setSpan(new ForegroundColorSpan(0xffff0000), 4, (4+length+1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			holder.btn_more.setVisibility(View.VISIBLE);
			holder.iv_hongbao.setVisibility(View.GONE);
			sb = FaceConversionUtil.getInstace(context).getExpressionString(context, info.getMessage() + "");
		}

		holder.tv_content.setText(sb);

		holder.layout_toshow_pop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a popup already open this tap only closes it; otherwise this row's popup is
				// shown and its screen rect recorded, which the next tap then checks.
				if(globalVisibleRect!=null){
					setReplyViewStateChange();
				}else{
					listToShowView.set(position, true);
					mapShowView.get(position).setVisibility(View.VISIBLE);
					globalVisibleRect = new Rect();
					mapShowView.get(position).getGlobalVisibleRect(globalVisibleRect);
				}

			}
		});
		
		// Same open-or-close toggle as the content area above.
		holder.btn_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(globalVisibleRect!=null){
					setReplyViewStateChange();
				}else{
					listToShowView.set(position, true);
					mapShowView.get(position).setVisibility(View.VISIBLE);
					globalVisibleRect = new Rect();
					mapShowView.get(position).getGlobalVisibleRect(globalVisibleRect);
				}
			}
		});

		// The quote line is shown only when a non-empty target name and a reply message both
		// exist; otherwise it is hidden, which also clears it on recycled rows.
		if (info.getReplyUserName() != null
				&& !info.getReplyUserName().equals("")
				&& info.getReplyMsg() != null) {
			String showStr;
			int len;
			
			len = info.getReplyUserName().length();
			if (info.getReplyLc() != null && !info.getReplyLc().equals("")) {
				showStr = "  @" + info.getReplyUserName() + "  "
						+ info.getReplyLc() + "  ";
			} else {
				showStr = "  @" + info.getReplyUserName() + "  ";
			}

			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					showStr);
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.bbs_comment_reply_to));
			// The first span covers the two leading spaces, "@" and the name; e.g. name "abc" (len
			// 3) gives span 0 to 6 over "  @abc".
			spannableStringBuilder.setSpan(span, 0, len + 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString expressionReplyMsg = FaceConversionUtil
					.getInstace(context).getExpressionString(context,
							info.getReplyMsg());

			spannableStringBuilder.append(expressionReplyMsg);
			
			ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.bbs_comment_reply_content));
			// The second span runs from just after the name to the end of the built text, so the
			// floor label and the quoted message share the content colour.
			spannableStringBuilder.setSpan(span1, len + 3,
					showStr.length() + expressionReplyMsg.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.tv_to_reply_msg.setVisibility(View.VISIBLE);
			holder.tv_to_reply_msg.setText(spannableStringBuilder);
		} else {
			holder.tv_to_reply_msg.setVisibility(View.GONE);
		}

		Drawable drawable;
		// The rank picks the resource named level_img_ plus the rank; a null or "0" rank falls
		// back to level_img_1.
		if (info.getRank() != null && !info.getRank().equals("0")) {
			drawable = context.getResources().getDrawable(
					CPBCharSequenceTool.getResourceId("level_img_"
							+ info.getRank(), context));
		} else {
			drawable = context.getResources().getDrawable(CPBCharSequenceTool
					.getResourceId("level_img_1", context));
		}
		holder.iv_level.setBackgroundDrawable(drawable);

		holder.btn_bbs_ding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setReplyViewStateChange();
				// Unlike the label's own listener, this button also checks pendingZan, because it
				// stays clickable while a request is out; the count that gets updated is the row's
				// tv_zan.
				if (!info.isZan && !pendingZan.contains(info)) {
					reviewToComment(holder.tv_zan, info, "support");
					holder.tv_zan.setClickable(false);
				}
			}
		});
		holder.btn_bbs_copy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setReplyViewStateChange();
				ClipboardManager cm = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the raw message text, not the emoji-converted string shown in the row.
				cm.setText(info.message);
			}
		});
		holder.btn_bbs_pinlun
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setReplyViewStateChange();
						msg.setReplyCommentInfo(info);
					}
				});

	}

	/**
	 * Closes any open popup against the old list before replacing it, then resets one false flag
	 * per new item; it does not call notifyDataSetChanged.
	 */
	public void setData(ArrayList<CommentInfo> postList) {
		setReplyViewStateChange();
		this.list = postList;
		listToShowView.clear();;
		for (int i = 0; i < list.size(); i++) {
			listToShowView.add(0, false);
		}
	}

	/**
	 * Precondition: context is a BaseActivity, since the service comes from it. textView is the
	 * like label of the row that sent the request, and "support" is the only reviewType for which
	 * the reply handler updates state.
	 */
	public void reviewToComment(final TextView textView, final CommentInfo info,
			final String reviewType) {
		CaipiaoService service = ((BaseActivity) context).getService();
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				// If the reply is not the expected JSON, errorCode stays 0 and the reply is
				// handled as a failure with whatever errorString was read.
				int errorCode = 0;
				String errorString = "";
				try {
					JSONObject _jsonMsg = new JSONObject(obj.toString());
					errorCode = (Integer) _jsonMsg.get("errorCode");
					errorString = _jsonMsg.getString("errorString");

				} catch (JSONException e) {
					e.printStackTrace();

				}
				// The pending mark is cleared before either outcome, so the comment can be liked
				// again after a failure.
				pendingZan.remove(info);
				// 29000 is the only code treated as success.
				if (errorCode == 29000) {
					// The label's tag no longer matches, so the row was rebound to another
					// comment; the model count goes up by one (e.g. "4" to "5") and
					// notifyDataSetChanged redraws the rows from the model.
					if (textView.getTag() != info) {
						// The row now shows another comment, so only the model is updated.
						if ("support".equals(reviewType)) {
							info.isZan = true;
							info.support = (Integer.valueOf(info.getSupport().trim()).intValue() + 1) + "";
						}
						notifyDataSetChanged();
						return;
					}
					textView.setClickable(true);
					int zanCount;
					// A hidden label means the count was "0", so the new count is 1; otherwise the
					// shown text is parsed and incremented, e.g. "12" becomes 13, and the result
					// is written back to info.support.
					if (textView.getVisibility() == View.GONE) {
						zanCount = 1;
						textView.setVisibility(View.VISIBLE);
						textView.setText("" + 1);
					} else {
						int count = Integer.valueOf(textView.getText()
								.toString());
						zanCount = count + 1;
						textView.setText(zanCount + "");
					}
					Drawable drawable = null;
					Rect bounds = textView.getCompoundDrawables()[2].getBounds();
					if ("support".equals(reviewType)) {
						info.isZan = true;
						drawable = context
								.getResources().getDrawable(
										R.drawable.zan_icon2);
						info.support = zanCount+"";
					}
					drawable.setBounds(bounds);
					textView.setCompoundDrawables(null, null,
							drawable, null);

				} else {
					ToastManager.showShortToast(context, errorString);
					// Re-enabled only when the label still shows this comment; a rebound row
					// already got its clickable state from setView.
					if (textView.getTag() == info)
						textView.setClickable(true);
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {

				ToastManager.showShortToast(context, "操作“顶”失败，请重新操作！");
				pendingZan.remove(info);
				if (textView.getTag() == info)
					textView.setClickable(true);
			}
		};
		String last_mblno = PreferencesSaver.getStringAttr(context, "last_login_mblno");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tid", info.getTid());
		map.put("pid", info.getPid());
		map.put("userName", last_mblno);
		map.put("review", reviewType);
		// Marked pending before the request goes out, so setView and the ding button see it at
		// once.
		pendingZan.add(info);
		service.getUrlDataAutoNewsV3(handler, 139, "/bbsapiV2.jsp?action=addReview", map);

	}

	protected void JumpToPersonInfo(String username) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BbsPersonInfoActivity.class);
		intent.putExtra("userName", username);
		context.startActivity(intent);
	}

	/**
	 * A null view is ignored, keeping any earlier header.
	 */
	public void setFirstPositionView(View view) {
		if (view != null)
			firstView = view;
	}

	public void setShowReplyMsgView(
			BBSItemInfoDetailActivity.OnReplyMsgCallBack mCallBack,
			BBSItemInfoDetailActivity.ReplyMsg rMsg) {
		this.msg = mCallBack;
		this.replyMsg = rMsg;
	}

	/**
	 * Null when no popup is open; otherwise the rect recorded when the popup was opened.
	 */
	public Rect getGlobalVisibleRect() {
		return globalVisibleRect;
	}
	/**
	 * Closes the first open popup it finds, hides its view and clears the rect; since only one can
	 * be open, stopping at the first is enough.
	 */
	public void setReplyViewStateChange() {
		for (int i = 0; i < listToShowView.size(); i++) {
			if (listToShowView.get(i)) {
				listToShowView.set(i, false);
				mapShowView.get(i).setVisibility(View.INVISIBLE);
				globalVisibleRect = null;
				return;
			}
		}
	}


}
