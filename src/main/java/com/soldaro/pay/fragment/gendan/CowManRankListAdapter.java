/*
 * Binds each ranking entry to a list row. Tapping a row opens CopyOrderUserIndexActivity with the
 * entry's nick and the adapter's lot. Each bind loads or clears the avatar, builds styled text for
 * fan count, bet count, win rate and profit rate, colours the profit by its sign, turns the grade
 * string into a sequence of named icons, and picks a medal image or an "Nth place" label from the
 * row position. Every view's state is set on each bind, because a recycled row otherwise keeps the
 * previous item's values.
 */
package com.soldaro.pay.fragment.gendan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.soldaro.newlottery.serializable.CowManRankBean;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.CopyOrderUserIndexActivity;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CowManRankListAdapter extends BaseCommonAdapter<CowManRankBean.ArrayBean> {
    private int[] ids = {R.drawable.right,R.drawable.wrong,R.drawable.no_result};

    private String ranType = "1";   //1:周胜率  2：周盈利率

    /**
     * Sent unchanged as the "lot" extra when a row is tapped. It may be null, since the fragment
     * reads it with a null default.
     */
    private String lot = null;

    public CowManRankListAdapter(Context context, List<CowManRankBean.ArrayBean> mList,String lot) {
        super(context, mList, R.layout.cow_man_rank_list_item);

        this.lot = lot;
    }

    @Override
    public void convert(BaseCommonViewHolder holder,final CowManRankBean.ArrayBean item, int position) {

        // The listener is replaced on every bind, so a recycled row opens the page for the item it
        // shows now, not the one it showed before.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
                intent.putExtra("nick",item.getNick());
                intent.putExtra("lot",lot);
                mContext.startActivity(intent);

            }
        });

        // With no image URL, the pending Picasso request for this view is cancelled first, so an
        // earlier load for a recycled row can't finish later and overwrite the cleared picture.
        if (item.getImg() != null){
            Picasso.with(mContext)
                    .load(item.getImg())
                    .into(holder.getImageView(com.telsaren.lottery.R.id.iv_expert_head));
        }else {
            Picasso.with(mContext).cancelRequest(holder.getImageView(com.telsaren.lottery.R.id.iv_expert_head));
            holder.getImageView(com.telsaren.lottery.R.id.iv_expert_head).setImageDrawable(null);
        }
        holder.getTextView(com.telsaren.lottery.R.id.tv_expert_name).setText(item.getNickName());

        String fansCount = item.getFansCount();
        // The red span runs from index 2 to fansCount.length()+2, skipping the two-character
        // prefix and covering only the number. For example, fansCount "35" gives "粉丝35人", and
        // indexes 2 to 4 are red.
        SpannableString fensiStr = new SpannableString("粉丝" + fansCount + "人");
        fensiStr.setSpan(new ForegroundColorSpan(Color.parseColor("#E54044")), 2, fansCount.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(com.telsaren.lottery.R.id.tv_attention).setText(fensiStr);


        String isSingle = item.getIsSingle();
        // Visibility is reset on each bind. "1" selects the has-list icon; any other value, null
        // included, selects the no-list icon.
        holder.getImageView(com.telsaren.lottery.R.id.iv_has_list).setVisibility(View.VISIBLE);
        if ("1".equals(isSingle)){
            holder.getImageView(com.telsaren.lottery.R.id.iv_has_list).setImageResource(R.drawable.icon_has_list);
        }else {
            holder.getImageView(com.telsaren.lottery.R.id.iv_has_list).setImageResource(R.drawable.icon_no_list);
        }

        String tv_schemes = item.getBetCount()+ "单";
        SpannableString tv_schemes1 = new SpannableString(tv_schemes);
        // Only the last character, the unit, is set to 14 dip (true means dip units). For example,
        // betCount 12 gives "12单", and the span covers index 2 to 3. The win-rate and profit-rate
        // strings below use the same pattern on their "%".
        tv_schemes1.setSpan(new AbsoluteSizeSpan(14, true), tv_schemes.length()-1, tv_schemes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(com.telsaren.lottery.R.id.tv_schemes).setText(tv_schemes1);



        String tv_winrate = item.getWinning() + "%";
        SpannableString tv_winrate1 = new SpannableString(tv_winrate);
        tv_winrate1.setSpan(new AbsoluteSizeSpan(14, true), tv_winrate.length()-1, tv_winrate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(com.telsaren.lottery.R.id.tv_winrate).setText(tv_winrate1);


        String tv_profitRate = item.getProfit() + "%";
        SpannableString tv_profitRate1 = new SpannableString(tv_profitRate);
        tv_profitRate1.setSpan(new AbsoluteSizeSpan(14, true), tv_profitRate.length()-1, tv_profitRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(com.telsaren.lottery.R.id.tv_profitRate).setText(tv_profitRate1);

        // Win-rate colours are the same on every row, while profit-rate colours are chosen below
        // from the sign of the profit.
        holder.getTextView(com.telsaren.lottery.R.id.tv_winrate).setTextColor(Color.parseColor("#ff5d48"));
        holder.getTextView(com.telsaren.lottery.R.id.tv_sl).setTextColor(Color.parseColor("#ff5d48"));

        // 盈利率为负时显示绿色
        String profit = item.getProfit();
        // Empty or null profit counts as 0. Otherwise it may hold a decimal, such as "12.5".
        double intProfit = TextUtils.isEmpty(profit) ? 0 : Double.valueOf(profit);

        // Profit must be empty or numeric text, or Double.valueOf throws NumberFormatException.
        // Zero and positive values get the red-orange colour. For example, "-3.2" parses to -3.2
        // and both profit views turn green.
        if (intProfit >= 0){
            holder.getTextView(com.telsaren.lottery.R.id.tv_profitRate).setTextColor(Color.parseColor("#ff5d48"));
            holder.getTextView(com.telsaren.lottery.R.id.tv_yll).setTextColor(Color.parseColor("#ff5d48"));
        }else {
            holder.getTextView(com.telsaren.lottery.R.id.tv_profitRate).setTextColor(Color.parseColor("#55d73b"));
            holder.getTextView(com.telsaren.lottery.R.id.tv_yll).setTextColor(Color.parseColor("#55d73b"));
        }


        if (!TextUtils.isEmpty(item.getGrade())){

            String grade = item.getGrade();
            // split takes a regex, so the pipe is escaped to split on the literal character. Each
            // record other than "0" or "1" becomes "9", and each gets the fixed prefix. For
            // example, "1|0|2" gives customizationprofesser_w_1, customizationprofesser_w_0 and
            // customizationprofesser_w_9.
            String[] recentRecords = grade.split("\\|");
            ArrayList<String> strings = new ArrayList<>();
            for (String recentRecord : recentRecords) {
                if(!recentRecord.equals("0")&!recentRecord.equals("1")){
                    recentRecord = "9";
                }
                String flag = "customizationprofesser_w_";
                strings.add(flag+recentRecord);
            }
            holder.setText(com.telsaren.lottery.R.id.ill_right, CPBCharSequenceTool.getCharSequence(strings,mContext,0.8));
        }else {
            // Empty text is set so that a recycled row doesn't keep the previous item's record
            // icons.
            holder.setText(com.telsaren.lottery.R.id.ill_right, "");
        }

        ImageView iv_ranking = holder.getImageView(com.telsaren.lottery.R.id.iv_ranking);
        holder.getTextView(com.telsaren.lottery.R.id.tv_ranking);

        // The text label is hidden by default and shown only for positions 3 and up. Positions 0
        // to 2 get the three medal images. For example, position 4 shows rank_x with "第5名",
        // because the label uses position+1.
        holder.getTextView(com.telsaren.lottery.R.id.tv_ranking).setVisibility(View.GONE);
        if (position == 0)
            iv_ranking.setImageResource(R.drawable.rank_1);
        else if (position == 1)
            iv_ranking.setImageResource(R.drawable.rank_2);
        else if (position == 2)
            iv_ranking.setImageResource(R.drawable.rank_3);
        else{
            holder.getTextView(com.telsaren.lottery.R.id.tv_ranking).setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(R.drawable.rank_x);
            holder.getTextView(com.telsaren.lottery.R.id.tv_ranking).setText("第" + (position+1) +"名");
        }
    }

    /**
     * Called by the rank list fragment with "1" or "2" when its tab changes.
     */
    public void setRankType(String rankType){
        this.ranType = rankType;
    }


}
