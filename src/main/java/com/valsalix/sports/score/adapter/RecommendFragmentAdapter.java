/*
 * Binds one HotRecommendV3 row into a recommendation list item: avatar, name, win rate and
 * earnings rate, a strip of recent results, a badge picked from a flag string, an amount, a
 * comment count, a reason and one or two match panels. convert does all of the binding for a row.
 * It hands the avatar to setIcon, which chooses between a loaded image and the default head. It
 * hands each match panel to setMatches, which fills seven views from one sub entry through an id
 * array whose order it relies on. Recommend mode "3" shows two panels from the first two sub
 * entries, and any other mode shows one panel from the first.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.HotRecommendV3;
import com.valsalix.sports.activity.score.bean.HotRecommendV3Sub;
import com.valsalix.sports.score.utils.ViewUtil;
import com.valsalix.sports.score.view.ImageLinearLayout;
import com.valsalix.sports.util.PicassoUtils;
import com.valsalix.sports.util.TextViewUtils;

import java.util.List;

public class RecommendFragmentAdapter extends BaseCommonAdapter<HotRecommendV3> {

    /**
     * Drawable set passed unchanged to ViewUtil.initRecentlyResult on every row. It is shared by
     * all rows and never changed here.
     */
    private int[] ids = new int[] {R.drawable.right, R.drawable.wrong, R.drawable.no_result};

    public RecommendFragmentAdapter(Context context, List<HotRecommendV3> datas) {
        super(context, datas, R.layout.scorelive_fragment_recommend_item);
    }

    @Override public void convert(BaseCommonViewHolder holder, HotRecommendV3 hot, int position) {

        //初始化中四列数据
        setIcon(hot.getImgUrl(), holder.getImageView(R.id.iv_daka_head1));//头像
        holder.setText(R.id.tv_hot_name, hot.getExpertName());
        // The span range passed below covers only the last character, the percent sign. For a rate
        // of 65 the text is "65%" and the range is 2 to 3, so the size argument of 12 applies to
        // "%" alone.
        String rate = hot.getRate() + "%";
        SpannableString spannableString =
                TextViewUtils.getSizeSpanUseDip(mContext, rate, rate.length() - 1, rate.length(), 12);
        holder.setText(R.id.tv_home_rate, spannableString);//胜率

        String earningsRate = hot.getEarningsRate() + "%";
        spannableString = TextViewUtils.getSizeSpanUseDip(mContext, earningsRate, earningsRate.length() - 1,
                earningsRate.length(), 12);
        holder.setText(R.id.tv_home_profit, spannableString);//盈利率

        ImageLinearLayout il_home_icon = (ImageLinearLayout) holder.getView(R.id.ill_home_icon);
        String recentlyResult = hot.getRecentlyResult();//近期结果
        // When recentlyResult is null the strip is hidden.
        if (recentlyResult != null) {
            // Visibility is set in both branches, so the result never depends on what the view
            // showed before. INVISIBLE, unlike GONE, keeps the strip's space, so the row layout
            // does not shift.
            il_home_icon.setVisibility(View.VISIBLE);
            ViewUtil.initRecentlyResult(il_home_icon, recentlyResult, ids);
        } else {
            il_home_icon.setVisibility(View.INVISIBLE);
        }
        //近十场赢的场次标识
        String recentlyWinImgFlag =
                TextUtils.isEmpty(hot.getRecentlyWinImgFlag()) ? "flag0" : hot.getRecentlyWinImgFlag();

        // A null or empty flag falls back to "flag0" and shows right_00. Any string outside flag0
        // to flag10, for example "flag11", falls to default and leaves iv_right_num with whatever
        // image it already had.
        switch (recentlyWinImgFlag) {
            case "flag0":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_00);
                break;
            case "flag1":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_01);
                break;
            case "flag2":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_02);
                break;
            case "flag3":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_03);
                break;
            case "flag4":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_04);
                break;
            case "flag5":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_05);
                break;
            case "flag6":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_06);
                break;
            case "flag7":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_07);
                break;
            case "flag8":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_08);
                break;
            case "flag9":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_09);
                break;
            case "flag10":
                holder.setImageResource(R.id.iv_right_num, R.drawable.right_10);
                break;
            default:
                break;
        }

        //最后一列数据
        TextView tv_caidou = (TextView) holder.getView(R.id.tv_caidou);//彩豆
        tv_caidou.setVisibility(View.VISIBLE);
        // A null or empty amount shows "0" with the same fixed suffix, so the text is never blank.
        if (!TextUtils.isEmpty(hot.getMoney())) {
            tv_caidou.setText(hot.getMoney() + "彩钻");
        } else {
            tv_caidou.setText("0彩钻");
        }
        holder.setText(R.id.tv_home_comment, hot.getCommentPeople());//点评人数
        holder.setText(R.id.tv_reason, hot.getReason());//推荐原因

        List<HotRecommendV3Sub> subList = hot.getSubArray();
        // Calling equals on the literal keeps a null mode from throwing, and a null mode takes the
        // single-panel branch. Each branch hides the other panel before showing its own, so
        // exactly one panel include is visible.
        if ("3".equals(hot.getRecommendMode())) {//模式3显示两场推荐, 反之只显示一场
            holder.getView(R.id.hot_recomment_plan_include).setVisibility(View.GONE);
            holder.getView(R.id.hot_recomment_two_plan_include).setVisibility(View.VISIBLE);
            //需要使用的view的ID数组
            int[] leftViewIds =
                    new int[] {R.id.tv_leagueMatches1, R.id.tv_recommendSession1, R.id.tv_recommendTime1, R.id.iv_host1,
                            R.id.iv_guest1, R.id.tv_match_host1, R.id.tv_match_guest1};
            //需要使用的view的ID数组
            int[] rightViewIds =
                    new int[] {R.id.tv_leagueMatches2, R.id.tv_recommendSession2, R.id.tv_recommendTime2, R.id.iv_host2,
                            R.id.iv_guest2, R.id.tv_match_host2, R.id.tv_match_guest2};
            //推荐单个View初始化
            setMatches(holder, leftViewIds, subList.get(0));
            // Mode "3" rows need at least two sub entries. With fewer, get(1) throws
            // IndexOutOfBoundsException, and a null sub list fails on the first get.
            setMatches(holder, rightViewIds, subList.get(1));
        } else {
            holder.getView(R.id.hot_recomment_two_plan_include).setVisibility(View.GONE);
            holder.getView(R.id.hot_recomment_plan_include).setVisibility(View.VISIBLE);
            //需要使用的view的ID数组
            int[] needViewIdSubs =
                    new int[] {R.id.tv_leagueMatches, R.id.tv_recommendSession, R.id.tv_recommendTime, R.id.iv_host,
                            R.id.iv_guest, R.id.tv_match_host, R.id.tv_match_guest};
            //推荐单个View初始化
            setMatches(holder, needViewIdSubs, subList.get(0));
        }
    }

    /**
     * 推荐view的初始化
     * viewIds:左边/右边的
     * sub：对应左/右的对象数据
     */
    private void setMatches(BaseCommonViewHolder holder, int[] viewIds, HotRecommendV3Sub sub) {
        //联赛
        holder.setText(viewIds[0], sub.getLeagueMatches());
        //赛程
        holder.setText(viewIds[1], sub.getRecommendSession());
        //比赛具体时间
        holder.setText(viewIds[2], sub.getRecommendTime());
        //主队头像
        PicassoUtils.setImgage(mContext, sub.getImgUrlHost(), R.drawable.load_failed,
                holder.getImageView(viewIds[3]));
        //客队头像
        PicassoUtils.setImgage(mContext, sub.getImgUrlGuest(), R.drawable.load_failed,
                holder.getImageView(viewIds[4]));
        //主队名称
        holder.setText(viewIds[5], sub.getMatchHost());
        //客队名称
        holder.setText(viewIds[6], sub.getMatchGuest());
    }

    /**
     * A null or empty url skips the image loader and sets default_head directly. The same drawable
     * is given to PicassoUtils.setIcon as its fallback, so both paths end on the same default.
     */
    private void setIcon(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            PicassoUtils.setIcon(mContext, url, R.drawable.default_head, imageView);
        } else {
            imageView.setImageResource(R.drawable.default_head);
        }
    }
}
