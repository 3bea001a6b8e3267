/*
 * Binds each leaderboard entry to one row of cow_man_rank_list_item: avatar, name, fan count, a
 * has-list icon, bet count, win rate, profit rate, grade icons and a rank badge. Tapping a row
 * opens CopyOrderUserIndexActivity for that entry's nick, together with the lottery code given at
 * construction. The badge comes only from the row position, so the order of the backing list is
 * the rank order. Rows are recycled, so every view this code touches is set again on each bind, in
 * every branch.
 */
package com.telsaren.lottery.fragment.gendan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.CopyOrderUserIndexActivity;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.newlottery.serializable.CowManRankBean;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CowManRankListAdapter extends BaseCommonAdapter<CowManRankBean.ArrayBean>{

    private int[] ids = {R.drawable.right, R.drawable.wrong, R.drawable.no_result};
    // 榜单类型（1：胜率;2：盈利率）
    private String ranType = "1";
    private String lot = null;

    /**
     * The lot code may be null; it is only forwarded as the "lot" extra when a row is tapped.
     */
    public CowManRankListAdapter(Context mContext, List<CowManRankBean.ArrayBean> mList, String lot) {
        super(mContext, mList, R.layout.cow_man_rank_list_item);
        this.lot = lot;
    }

    @Override
    public void convert(BaseCommonViewHolder holder, final CowManRankBean.ArrayBean item, int position) {

        // The listener is attached again on every bind, so a recycled row opens the entry it shows
        // now and not one it showed before; item is final so the anonymous listener can capture
        // it.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
                intent.putExtra("nick", item.getNick());
                intent.putExtra("lot", lot);
                mContext.startActivity(intent);
            }
        });

        if (item.getImg() != null) {
            Picasso.with(mContext).load(item.getImg()).into(holder.getImageView(R.id.iv_expert_head));
        } else {
            // With no image URL, any pending Picasso load into this recycled view is cancelled and
            // the drawable cleared, so the previous entry's avatar does not show and a late load
            // cannot land here.
            Picasso.with(mContext).cancelRequest(holder.getImageView(R.id.iv_expert_head));
            holder.getImageView(R.id.iv_expert_head).setImageDrawable(null);
        }
        holder.getTextView(R.id.tv_expert_name).setText(item.getNickName());
        String text = item.getFansCount();
        SpannableString spanString = new SpannableString("粉丝" + text + "人");
        ForegroundColorSpan span = new ForegroundColorSpan(Color
                .parseColor("#E54044"));
        // The colour span runs from index 2 to text.length() + 2, which covers just the count
        // after the two-character prefix; for a count of "35" the text is "粉丝35人" and indices 2..4
        // turn red.
        spanString.setSpan(span, 2, text.length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(R.id.tv_attention).setText(spanString);
        // 1有榜单，否则无榜单
        String hasList = item.getIsSingle();
        // Made visible on every bind; only the icon changes with the flag.
        holder.getImageView(R.id.iv_has_list).setVisibility(View.VISIBLE);
        if ("1".equals(hasList)) {
            holder.getImageView(R.id.iv_has_list).setImageResource(R.drawable.icon_has_list);
        } else {
            holder.getImageView(R.id.iv_has_list).setImageResource(R.drawable.icon_no_list);
        }

        String schemesStr = item.getBetCount() + "单";
        SpannableString spannableString = new SpannableString(schemesStr);
        // Only the last character, the "单" suffix, gets the 14dip size (true means the size is in
        // dip); for "12单" the span covers 2..3. The two "%" values below use the same
        // last-character pattern.
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(size, schemesStr.length() - 1, schemesStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(R.id.tv_schemes).setText(spannableString);

        String str = item.getWinning() + "%";
        SpannableString spannableStr = new SpannableString(str);
        AbsoluteSizeSpan size2 = new AbsoluteSizeSpan(14, true);
        spannableStr.setSpan(size2, str.length() - 1, str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(R.id.tv_winrate).setText(spannableStr);

        String strs = item.getProfit() + "%";
        SpannableString spannableStrs = new SpannableString(strs);
        AbsoluteSizeSpan size3 = new AbsoluteSizeSpan(14, true);
        spannableStrs.setSpan(size3, strs.length() - 1, strs.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(R.id.tv_profitRate).setText(spannableStrs);

        // The win-rate colours do not depend on the value, but they are still set on every bind.
        holder.getTextView(R.id.tv_winrate).setTextColor(Color.parseColor("#ff5d48"));
        holder.getTextView(R.id.tv_sl).setTextColor(Color.parseColor("#ff5d48"));
        // The profit rate colour follows the sign of getProfit(), which may hold a decimal.
        if (Double.valueOf(item.getProfit()) >= 0) {
            holder.getTextView(R.id.tv_profitRate).setTextColor(Color.parseColor("#ff5d48"));
            holder.getTextView(R.id.tv_yll).setTextColor(Color.parseColor("#ff5d48"));
        } else {
            holder.getTextView(R.id.tv_profitRate).setTextColor(Color.parseColor("#55d73b"));
            holder.getTextView(R.id.tv_yll).setTextColor(Color.parseColor("#55d73b"));
        }

        // The grade is a "|"-separated string; each piece other than "0" or "1" becomes "9" before
        // it is prefixed into a name for CPBCharSequenceTool, together with the factor 0.8. For
        // "1|0|3" the names end in _w_1, _w_0 and _w_9.
        if (!TextUtils.isEmpty(item.getGrade())) {
            String[] result = item.getGrade().split("\\|");
            ArrayList<String> list = new ArrayList<>();
            for (String s : result) {
                if (!(s.equals("0")) & !(s.equals("1"))) {
                    s = "9";
                }
                list.add("customizationprofesser_w_" + s);
            }
            holder.setText(R.id.ill_right, CPBCharSequenceTool.getCharSequence(list, mContext, 0.8));
        } else {
            // An empty or null grade clears the text so a recycled row keeps no old icons.
            holder.setText(R.id.ill_right, "");
        }

        ImageView imageView = holder.getImageView(R.id.iv_ranking);
        holder.getTextView(R.id.tv_ranking);
        // The text label is hidden by default and shown only from the fourth row on, over rank_x;
        // position 3 shows "第4名", because the text uses position + 1.
        holder.getTextView(R.id.tv_ranking).setVisibility(View.GONE);
        if (position == 0) {
            imageView.setImageResource(R.drawable.rank_1);
        } else if (position == 1) {
            imageView.setImageResource(R.drawable.rank_2);
        } else if (position == 2) {
            imageView.setImageResource(R.drawable.rank_3);
        } else {
            holder.getTextView(R.id.tv_ranking).setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.rank_x);
            holder.getTextView(R.id.tv_ranking).setText("第" + (position + 1) + "名");
        }

    }


    /**
     * Called by the owning fragment on each tab change with "1" or "2".
     */
    public void setRankType(String type) {
        this.ranType = type;
    }
}
