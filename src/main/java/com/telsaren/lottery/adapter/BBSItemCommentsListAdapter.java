/*
 * Binds forum comments to a list whose row 0 is a header view supplied by the caller and whose
 * other rows are inflated comment items. Each comment row shows the author, avatar, like count,
 * floor, time, content with emoji, an optional quoted reply and a level badge. It also holds a
 * hidden action popup with like, copy and reply buttons. At most one popup is open at a time:
 * listToShowView flags it by position, mapShowView maps positions to popup views, and
 * globalVisibleRect holds its screen rectangle until setReplyViewStateChange closes it. Likes go
 * through reviewToComment, which keeps the comment in pendingZan until the server answers, so
 * rebound rows keep their like label disabled.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.emoji.FaceConversionUtil;
import com.telsaren.newlottery.serializable.CommentInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BBSItemCommentsListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CommentInfo> list;
    /**
     * Header returned for position 0; it stays null until setFirstPositionView is given a non-null
     * view.
     */
    private View firstView;
    /**
     * One flag per list item; true marks the row whose action popup is open. It is rebuilt
     * all-false by the constructor and by setData.
     */
    private ArrayList<Boolean> listToShowView;
    /**
     * Last popup view bound to each position. Rows are recycled, so several positions can point at
     * the same view.
     */
    private Map<Integer, View> mapShowView;
    /**
     * Screen rectangle of the open popup, or null when none is open. Opening a popup requires it
     * to be null, which keeps at most one popup open.
     */
    private Rect globalVisibleRect;
    /**
     * Comments whose like request has been sent and not yet answered.
     */
    private Set<CommentInfo> pendingZan = new HashSet<CommentInfo>();
    BBSItemInfoDetailActivity.OnReplyMsgCallBack msg;
    BBSItemInfoDetailActivity.ReplyMsg replyMsg;

    public BBSItemCommentsListAdapter(Context context, ArrayList<CommentInfo> list) {
        this.context = context;
        this.list = list;
        listToShowView = new ArrayList<Boolean>();
        mapShowView = new HashMap<Integer, View>();
        // All entries are false, so inserting at index 0 gives the same list as appending.
        for (int i = 0; i < list.size(); i++) {
            listToShowView.add(0, false);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        final ViewHolder holder;
        // Row 0 is the header and never uses the comment layout, so convertView is ignored.
        if (position == 0) {
            return firstView;
        }
        // A recycled view with no ViewHolder tag, such as the header, cannot be cast below, so a
        // fresh row is inflated instead.
        if (convertView != null && convertView.getTag() == null)
            convertView = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_comment_list, null);
            holder.comments_count_view = (LinearLayout) convertView.findViewById(R.id.comments_count_view);
            holder.commented_count_tv = (TextView) convertView.findViewById(R.id.commented_count_tv);
            holder.iv_gray_line = (ImageView) convertView.findViewById(R.id.iv_gray_line);
            holder.user_photo_iv = (ImageView) convertView.findViewById(R.id.user_photo_iv);
            holder.user_account = (TextView) convertView.findViewById(R.id.user_account);
            holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
            holder.btn_more = (ImageButton) convertView.findViewById(R.id.btn_more);
            holder.iv_hongbao = (ImageView) convertView.findViewById(R.id.iv_hongbao);
            holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.tv_floor = (TextView) convertView.findViewById(R.id.tv_floor);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_to_reply_msg = (TextView) convertView.findViewById(R.id.tv_to_reply_msg);
            holder.iv_level = (ImageView) convertView.findViewById(R.id.iv_level);
            holder.layout_toshow_pop = (LinearLayout) convertView.findViewById(R.id.layout_toshow_pop);
            holder.layout_pop_toreply = convertView.findViewById(R.id.layout_pop_toreply);
            holder.layout_pop_toreply.setFocusable(true);
            holder.btn_bbs_ding = (ImageButton) convertView.findViewById(R.id.btn_bbs_ding);
            holder.btn_bbs_copy = (ImageButton) convertView.findViewById(R.id.btn_bbs_copy);
            holder.btn_bbs_pinlun = (ImageButton) convertView.findViewById(R.id.btn_bbs_pinglun);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recorded on every bind so that the open and close handlers reach the popup that this
        // position shows now.
        mapShowView.put(position, holder.layout_pop_toreply);
        // Restores the popup state for this position, because the recycled view may carry another
        // row's visibility.
        holder.layout_pop_toreply.setVisibility(listToShowView.get(position) ? View.VISIBLE : View.INVISIBLE);
        setView(position, holder);
        return convertView;
    }

    private void setView(final int position, final ViewHolder holder) {
        final CommentInfo info = list.get(position);
        // Only the first comment row shows the total-count bar. The count is read from list
        // element 0, which is the item behind the header.
        if (position == 1) {
            holder.comments_count_view.setVisibility(View.VISIBLE);
            holder.commented_count_tv.setText("共" + list.get(0).getComment_count() + "条评论");
        } else if (position > 1) {
            holder.comments_count_view.setVisibility(View.GONE);
        }

        if (info.isZan) {
            // Copies the bounds of the current right-hand drawable because setCompoundDrawables
            // draws with the drawable's own bounds. This needs the layout to give tv_zan a right
            // drawable.
            Rect bounds0 = holder.tv_zan.getCompoundDrawables()[2].getBounds();
            Drawable dr = context.getResources().getDrawable(R.drawable.zan_icon2);
            dr.setBounds(bounds0);
            holder.tv_zan.setCompoundDrawables(null, null, dr, null);
        } else {
            Rect bounds0 = holder.tv_zan.getCompoundDrawables()[2].getBounds();
            Drawable dr = context.getResources().getDrawable(R.drawable.zan_icon1);
            dr.setBounds(bounds0);
            holder.tv_zan.setCompoundDrawables(null, null, dr, null);
        }

        holder.tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReplyViewStateChange();
                if (!info.isZan) {
                    reviewToComment((TextView) v, info, "support");
                    v.setClickable(false);
                }
            }
        });
        // The tag tells the reply handler which comment this label shows now.
        holder.tv_zan.setTag(info);
        // Must come after setOnClickListener, which makes the view clickable. A comment whose like
        // is still in flight stays disabled when its row is rebound.
        holder.tv_zan.setClickable(!pendingZan.contains(info));

        holder.user_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReplyViewStateChange();
                JumpToPersonInfo(info.getAuthor());
            }
        });

        ImageFetcher imageFetcher = new ImageFetcher(context, 0);
        imageFetcher.setImageSize(holder.user_photo_iv.getWidth(), holder.user_photo_iv.getHeight());
        imageFetcher.loadImage(info.getAvatarphoto(), holder.user_photo_iv);

        holder.user_account.setText(info.getAuthor() + "");

        // A count of "0" hides the label entirely; the success handler relies on this when it
        // treats a GONE label as a count of zero.
        if (info.getSupport().trim().equals("0"))
            holder.tv_zan.setVisibility(View.GONE);
        else {
            holder.tv_zan.setVisibility(View.VISIBLE);
            holder.tv_zan.setText(info.getSupport() + "");
        }

        holder.tv_comment_time.setText(info.getDatelineStr());

        holder.tv_floor.setText(info.getPosition() + "楼");

        SpannableString spannableString = null;
        if (info.isFenXiangHB()) {
            holder.btn_more.setVisibility(View.GONE);
            holder.iv_hongbao.setVisibility(View.VISIBLE);
            String str = "抢了一个" + info.getMessage() + "元的红包，手气太好了!";
            spannableString = FaceConversionUtil.getInstace(context).getExpressionString(context, str);
            // highlight the amount and the following "元"
            int start = 4;
            int end = start + info.getMessage().length() + 1;
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            holder.btn_more.setVisibility(View.VISIBLE);
            holder.iv_hongbao.setVisibility(View.GONE);
            spannableString = FaceConversionUtil.getInstace(context).getExpressionString(context, info.getMessage() + "");
        }

        holder.tv_content.setText(spannableString);

        holder.layout_toshow_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this row area and btn_more act as a toggle. If any popup is open, the click
                // only closes it. Otherwise it opens this row's popup and records its screen
                // rectangle.
                if (globalVisibleRect != null) {
                    setReplyViewStateChange();
                } else {
                    listToShowView.set(position, true);
                    mapShowView.get(position).setVisibility(View.VISIBLE);
                    globalVisibleRect = new Rect();
                    mapShowView.get(position).getGlobalVisibleRect(globalVisibleRect);
                }
            }
        });
        holder.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (globalVisibleRect != null) {
                    setReplyViewStateChange();
                } else {
                    listToShowView.set(position, true);
                    mapShowView.get(position).setVisibility(View.VISIBLE);
                    globalVisibleRect = new Rect();
                    mapShowView.get(position).getGlobalVisibleRect(globalVisibleRect);
                }
            }
        });

        if (info.getReplyUserName() != null && !info.getReplyUserName().equals("") && info.getReplyMsg() != null) {
            // start is the length of the user name. Adding 3 covers the "  @" prefix, so for the
            // name "abc" the first span is 0 to 6, over "  @abc".
            int start = info.getReplyUserName().length();
            String str = "";
            if (info.getReplyLc() != null && !info.getReplyLc().equals("")) {
                str = "  @" + info.getReplyUserName() + "  " + info.getReplyLc() + "  ";
            } else {
                str = "  @" + info.getReplyUserName() + "  ";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bbs_comment_reply_to));
            // "  @" prefix plus the user name
            builder.setSpan(redSpan, 0, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString replyMsg = FaceConversionUtil.getInstace(context).getExpressionString(context, info.getReplyMsg());
            builder.append(replyMsg);
            // The second colour runs from the end of the name to the end of the builder, covering
            // the floor text, the padding and the appended reply message.
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bbs_comment_reply_content)), start + 3, str.length() + replyMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_to_reply_msg.setVisibility(View.VISIBLE);
            holder.tv_to_reply_msg.setText(builder);
        } else {
            holder.tv_to_reply_msg.setVisibility(View.GONE);
        }

        Drawable draw = null;
        // A missing or "0" rank uses level_img_1. Any other rank is turned into the resource name
        // level_img_<rank>.
        if (info.getRank() == null || info.getRank().equals("0")) {
            draw = context.getResources().getDrawable(CPBCharSequenceTool.getResourceId("level_img_1", context));
        } else {
            draw = context.getResources().getDrawable(CPBCharSequenceTool.getResourceId("level_img_" + info.getRank(), context));
        }
        holder.iv_level.setBackgroundDrawable(draw);
        holder.btn_bbs_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReplyViewStateChange();
                // Same like action as tapping tv_zan, but it also checks pendingZan because this
                // button stays clickable while a request is in flight.
                if (!info.isZan && !pendingZan.contains(info)) {
                    reviewToComment(holder.tv_zan, info, "support");
                    holder.tv_zan.setClickable(false);
                }
            }
        });
        holder.btn_bbs_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReplyViewStateChange();
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw message field, so a red-packet comment copies only its amount,
                // not the sentence shown in the row.
                clip.setText(info.message);
            }
        });
        holder.btn_bbs_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReplyViewStateChange();
                // msg must be set through setShowReplyMsgView before this button is pressed.
                msg.setReplyCommentInfo(info);
            }
        });
    }

    public void setData(ArrayList<CommentInfo> list) {
        // Closes any open popup while the old flags and popup views still match the positions.
        setReplyViewStateChange();
        // Only the data is swapped; the list redraws only after notifyDataSetChanged is called.
        this.list = list;
        listToShowView.clear();
        for (int i = 0; i < list.size(); i++) {
            listToShowView.add(0, false);
        }
    }

    /**
     * Sends a review of the given type for this comment. On success it bumps the count in textView
     * (or only in info, if that row now shows another comment) and marks the comment as liked. On
     * any other answer it shows the server's message.
     */
    public void reviewToComment(final TextView textView, final CommentInfo info, final String reviewType) {
        final CaipiaoService service = ((BaseActivity) context).getService();
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(final int tranID, final int reason, final int errcode, Object retObj) {
                // If parsing fails, errorCode stays 0 and errorString stays empty, so the failure
                // branch shows an empty toast.
                int errorCode = 0;
                String errorString = "";
                try {
                    JSONObject json = new JSONObject(retObj.toString());
                    errorCode = (Integer) json.get("errorCode");
                    errorString = json.getString("errorString");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    errorString = "";
                }
                // Cleared before any branch, so every answer ends the in-flight state, whether it
                // succeeds or not.
                pendingZan.remove(info);
                // The branch taken for code 29000 applies the like; every other code is shown to
                // the user as the server's errorString.
                if (errorCode == 29000) {
                    if (textView.getTag() != info) {
                        // The row now shows another comment, so only the model is updated.
                        if ("support".equals(reviewType)) {
                            info.isZan = true;
                            // Model-only update on the support string, e.g. "7" becomes "8".
                            // notifyDataSetChanged then redraws the row from the model.
                            info.support = (Integer.valueOf(info.getSupport().trim()).intValue() + 1) + "";
                        }
                        notifyDataSetChanged();
                        return;
                    }
                    textView.setClickable(true);
                    int commentCounter = 0;
                    // A GONE label means the count was "0" (see setView), so it becomes 1.
                    // Otherwise the displayed number is incremented, e.g. "12" becomes "13", and
                    // stored back in info.support.
                    if (textView.getVisibility() == View.GONE) {
                        textView.setVisibility(View.VISIBLE);
                        commentCounter = 1;
                        textView.setText(commentCounter + "");
                    } else {
                        String ccStr = textView.getText().toString();
                        commentCounter = Integer.valueOf(ccStr).intValue() + 1;
                        textView.setText(commentCounter + "");
                    }

                    // Reuses the old icon bounds so the liked icon keeps the same size and
                    // position.
                    Rect bounds0 = textView.getCompoundDrawables()[2].getBounds();
                    Drawable dr = null;
                    if ("support".equals(reviewType)) {
                        info.isZan = true;
                        dr = context.getResources().getDrawable(R.drawable.zan_icon2);
                        info.support = commentCounter + "";
                    }
                    dr.setBounds(bounds0);
                    textView.setCompoundDrawables(null, null, dr, null);
                } else {
                    ToastManager.showShortToast(context, errorString);
                    // The label is re-enabled only if it still shows this comment, so a rebound
                    // row is not changed.
                    if (textView.getTag() == info)
                        textView.setClickable(true);
                }
            }

            @Override
            public void handleError(final int tranID, final int reason, final int errcode, Object retObj) {
                // Network-level failure: a fixed message saying the like failed and asking the
                // user to retry.
                ToastManager.showShortToast(context, "操作“顶”失败，请重新操作！");
                pendingZan.remove(info);
                if (textView.getTag() == info)
                    textView.setClickable(true);
            }
        };

        // The stored login name is sent as userName together with the thread and post ids and the
        // review type.
        String userName = PreferencesSaver.getStringAttr(context, "last_login_mblno");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tid", info.getTid());
        map.put("pid", info.getPid());
        map.put("userName", userName);
        map.put("review", reviewType);
        // Added before sending, so a rebind during the request already sees the comment as
        // pending.
        pendingZan.add(info);
        service.getUrlDataAutoNewsV3(handler, 139, "/bbsapiV2.jsp?action=addReview", map);
    }

    protected void JumpToPersonInfo(String author) {
        Intent intent = new Intent();
        // The new-task flag lets startActivity work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, BbsPersonInfoActivity.class);
        intent.putExtra("userName", author);
        context.startActivity(intent);
    }

    public void setFirstPositionView(View views) {
        // A null argument keeps the previous header.
        if (views != null)
            firstView = views;
    }

    public void setShowReplyMsgView(BBSItemInfoDetailActivity.OnReplyMsgCallBack msg, BBSItemInfoDetailActivity.ReplyMsg replyMsg) {
        this.msg = msg;
        this.replyMsg = replyMsg;
    }

    class ViewHolder {
        public LinearLayout comments_count_view;
        public ImageView iv_gray_line;
        public TextView commented_count_tv;
        public ImageView user_photo_iv;
        public TextView user_account;
        public TextView tv_zan;
        public ImageButton btn_more;
        public ImageView iv_hongbao;
        public TextView tv_comment_time;
        public TextView tv_floor;
        public TextView tv_content;
        public TextView tv_to_reply_msg;
        public ImageView iv_level;
        public LinearLayout layout_toshow_pop;
        public View layout_pop_toreply;
        public ImageButton btn_bbs_ding;
        public ImageButton btn_bbs_copy;
        public ImageButton btn_bbs_pinlun;
    }

    /**
     * Null while no popup is open; otherwise the open popup's screen rectangle.
     */
    public Rect getGlobalVisibleRect() {
        return globalVisibleRect;
    }

    /**
     * Closes the first open popup found and stops there, which is enough while at most one is
     * open. If none is open, globalVisibleRect is left as it is.
     */
    public void setReplyViewStateChange() {
        for (int i = 0; i < listToShowView.size(); i++) {
            if (listToShowView.get(i)) {
                listToShowView.set(i, false);
                mapShowView.get(i).setVisibility(View.INVISIBLE);
                this.globalVisibleRect = null;
                return;
            }
        }
    }
}
