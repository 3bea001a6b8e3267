/*
 * Binds one draw-result row per AwardLotteryBean in an award announcement list, choosing the
 * layout by the bean's lottery type string. The header fields are set first. Then all three result
 * containers are hidden and only the one matching the type is shown and filled: a row or grid of
 * balls, equal-width match cells, or a host-score-guest line. Holders are reused, so the ball
 * container is cleared and its height reset on every bind. A tap on the row opens a result detail
 * screen chosen from the type.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.AwardHistoryActivity;
import com.telsaren.lottery.activity.BasketballAwardActivity;
import com.telsaren.lottery.activity.HappyEightAwardActivity;
import com.telsaren.lottery.activity.MatchAwardActivity;
import com.telsaren.lottery.view.gridlayout.XBaseAdapter;
import com.telsaren.lottery.view.gridlayout.XGridLayout;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.AwardLotteryBean;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.LotteryTypeConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class KaiJiangGongGaoAdapter extends BaseCommonAdapter<AwardLotteryBean>
{


    /**
     * Lookup table of pixel sizes: dp.get(n) is n times the display density, truncated, for n from
     * 0 to 200. At density 2.75, dp.get(34) is 93.
     */
    private List<Integer> dp;
    {
        // The instance initializer runs before the constructor body, so the list exists when the
        // constructor fills it.
        dp = new ArrayList<>();
    }

    public KaiJiangGongGaoAdapter(Context context, List<AwardLotteryBean> mDatas)
    {
        super(context, mDatas, R.layout.list_item_award_info);
        float scale = mContext.getResources().getDisplayMetrics().density;
        for (int i = 0; i <= 200; i++) {
            dp.add((int) (i * scale));
        }
    }

    @Override
    public void convert(BaseCommonViewHolder holder, final AwardLotteryBean item, int position)
    {
        TextView tvHostGradeGuest = holder.getTextView(R.id.tv_host_grade_guest);
        //头部
        holder.setText(R.id.tv_lottery_type, item.getLotteryName());//游戏名
        String type = item.getLotteryType();//类别
        holder.setText(R.id.tv_periods, "第" + item.getPeriodNumber() + "期");//当前期号
        holder.setText(R.id.tv_date, item.getPrizeTime());//开奖时间

        // Reset on every bind because holders are recycled; a type that matches no case leaves all
        // three containers hidden.
        holder.getView(R.id.ll_type_1).setVisibility(View.GONE);
        holder.getView(R.id.ll_type_2).setVisibility(View.GONE);
        holder.getView(R.id.ll_type_3).setVisibility(View.GONE);

        switch (type)
        {
            case "SSQ":
            case "DLT":
            case "PL3":
            case "PL5":
            case "SEVEN":
            case "SEVENSTAR":
            case "WELFARE3D":
            case "KL8":
            {
                holder.getView(R.id.ll_type_1).setVisibility(View.VISIBLE);

                // Joins the two result parts into one pipe-separated list. String.split drops
                // trailing empty strings, so an empty second part adds no ball.
                final String result = item.getResult_1() + "|" + item.getResult_2();
                final String[] split = result.split("\\|");
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_type_1);
                // Clears children left from an earlier bind of this holder before adding the
                // balls, and the fixed height an SFZC bind may have left.
                linearLayout.removeAllViews();
                linearLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // The grid path ends with break, which leaves the whole switch and skips the ball
                // row below.
                if (type.equalsIgnoreCase("KL8"))
                {
                    XGridLayout LvBalloon = new XGridLayout(mContext);
                    LvBalloon.setVerticalSpace(dp.get(4));
                    LvBalloon.setHorizontalSpace(dp.get(4));
                    LvBalloon.setAdapter(new XBaseAdapter() {

                        @Override
                        public int getCount() {
                            return split.length;
                        }

                        @Override
                        public View getView(int position, ViewGroup parent) {
                            View grid_item = LayoutInflater.from(mContext).inflate(R.layout.item_xgrid_award, parent, false);
                            TextView textView = (TextView) grid_item.findViewById(R.id.tv_number);
                            textView.setText(split[position] + "");
                            textView.setBackgroundResource(R.drawable.shape_circle_ff675c);
                            textView.setTextColor(Color.parseColor("#ffffff"));
                            return grid_item;
                        }
                    });
                    linearLayout.addView(LvBalloon);
                    break;
                }

                // SSQ example: "01|05|12|20|28|33" plus "09" gives seven balls. The last ball
                // takes the second colour, and the sixth gets an 8dp right margin that separates
                // the two groups.
                for (int i = 0; i < split.length; i++)
                {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp.get(34), dp.get(34));
                    layoutParams.setMargins(0, 0, dp.get(4), 0);

                    TextView child = new TextView(mContext);
                    child.setBackgroundResource(R.drawable.shape_circle_ff675c);
                    child.setGravity(Gravity.CENTER);
                    child.setTextColor(Color.WHITE);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    child.setText(split[i]);

                    //特别号码使用不同颜色
                    if (type.equalsIgnoreCase("SSQ") || type.equalsIgnoreCase("SEVEN"))
                    {
                        if (i == split.length - 1)
                        {
                            child.setBackgroundResource(R.drawable.shape_circle_47b0fd);
                        }
                        if (i == split.length - 2)
                        {
                            layoutParams.setMargins(0, 0, dp.get(8), 0);
                        }
                    } else if (type.equalsIgnoreCase("DLT"))
                    {
                        // DLT: the last two balls take the second colour, and the gap is widened
                        // after the third-from-last ball.
                        if (i >= split.length - 2)
                        {
                            child.setBackgroundResource(R.drawable.shape_circle_47b0fd);
                        }
                        if (i == split.length - 3)
                        {
                            layoutParams.setMargins(0, 0, dp.get(8), 0);
                        }
                    } else if (type.equalsIgnoreCase("WELFARE3D"))
                    {
                        // Only the last three balls take the third colour. For six numbers, balls
                        // 0 to 2 keep the default shape and balls 3 to 5 get the new one.
                        if (i >= split.length - 3)
                        {
                            child.setBackgroundResource(R.drawable.shape_circle_655140);
                        }
                        // Adds the label before the fourth ball is added, so for six numbers the
                        // row shows three balls, the label, then three more.
                        if (i == 3)
                        {
                            TextView child1 = new TextView(mContext);
                            child1.setPadding(dp.get(12),0,dp.get(14),0);
                            child1.setText("试机号:");
                            child1.setTextColor(Color.parseColor("#959595"));
                            child1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            child1.setGravity(Gravity.CENTER);
                            linearLayout.addView(child1);
                        }
                    }

                    child.setLayoutParams(layoutParams);
                    linearLayout.addView(child);
                }
                break;
            }

            case "SFZC":
            {
                holder.getView(R.id.ll_type_1).setVisibility(View.VISIBLE);
                String result = item.getResult_1();
                final String[] split = result.split("\\|");

                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_type_1);
                linearLayout.removeAllViews();
                // Sets a fixed 50dp height; the ball cases reset this to WRAP_CONTENT.
                linearLayout.getLayoutParams().height = dp.get(50);
                for (int i = 0; i < split.length; i++)
                {
                    // Zero width with weight 1 divides the row equally among all cells, each with
                    // a 3dp right gap.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1;

                    layoutParams.setMargins(0, 0, dp.get(3), 0);

                    TextView child = new TextView(mContext);
                    child.setBackgroundResource(R.drawable.shape_round_corner_rectangle_43b429);
                    child.setGravity(Gravity.CENTER);
                    child.setTextColor(Color.WHITE);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    child.setText(split[i]);

                    linearLayout.addView(child, layoutParams);

                }

                break;
            }

            case "JCZQ":
            case "DCZC":
            {

                tvHostGradeGuest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_rectangle_43b429));
                String result = item.getResult_1();
                // Needs at least four pipe-separated fields. Fields 0 and 3 are the two sides and
                // fields 1 and 2 form the "a:b" score; fewer fields throw
                // ArrayIndexOutOfBoundsException.
                String[] split = result.split("\\|");

                holder.getView(R.id.ll_type_2).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_host_grade_guest, new String(split[0] + "   " + split[1] + ":" + split[2] + "   " + split[3]));
                holder.getImageView(R.id.iv_img).setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(item.getLotteryType()));
                break;
            }
            case "JCLQ":
            {
                String result = item.getResult_1();
                String[] split = result.split("\\|");
                holder.getView(R.id.ll_type_2).setVisibility(View.VISIBLE);
                // Uses only fields 0 and 3, so the result still needs at least four fields.
                holder.setText(R.id.tv_host_grade_guest, new String(split[0] + "  vs  " + split[3]));
                holder.getImageView(R.id.iv_img).setImageResource(R.drawable.jclq);
                tvHostGradeGuest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_rectangle_jclq));
                break;
            }


        }

        // Replaced on each bind, so the listener always acts on the bean last bound to this view.
        holder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (item.getLotteryType().equalsIgnoreCase("KL8"))
                {
                    // KL8 opens its own screen without extras.
                    mContext.startActivity(new Intent(mContext, HappyEightAwardActivity.class));
                } else
                {
                    // Looked up by lowercase type; a type missing from the map gives null, and
                    // unboxing it to int throws NullPointerException.
                    int text = ComTools.LotteryTypeMap.get(item.getLotteryType().toLowerCase());
                    PalLog.d("TAG", "Lottery Type:" + item.getLotteryType() + "-" + text);
                    Intent intent = new Intent();
                    intent.putExtra("type", text);
                    switch (text)
                    {
                        // Codes 12, 50 and 13 also pass the period number; every other code opens
                        // the history screen with only the type extra.
                        case 12:
                        case 50:
                            intent.setClass(mContext, MatchAwardActivity.class);
                            intent.putExtra("periodNumber", item.getPeriodNumber());
                            break;
                        case 13://篮彩
                            intent.setClass(mContext, BasketballAwardActivity.class);
                            intent.putExtra("periodNumber", item.getPeriodNumber());
                            break;
                        default:
                            intent.setClass(mContext, AwardHistoryActivity.class);
                            break;
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
