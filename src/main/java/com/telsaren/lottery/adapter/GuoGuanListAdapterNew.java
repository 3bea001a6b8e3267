/*
 * Feeds a ListView whose first row is a header built from a GuoGuanInfo summary and whose later
 * rows come from a list of records. setData supplies both. setCurrentType supplies the category
 * tag and the lottery type that decide what is shown, and lotteryType must be set before the list
 * draws, because the header and the colour rules call equals on it. getView sends row 0 to
 * initTitleContent and passes every later row, shifted down by one, through setView to
 * setBenZhanView. That method fills a recycled ViewHolder and colours the miss and hit counts by
 * lottery type. Neither setter refreshes the list, so the caller must trigger the redraw.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.lottery.activity.ScoreOfLiveActivity;
import com.telsaren.newlottery.serializable.GuoGuanInfo;
import com.telsaren.newlottery.serializable.GuoGuanItemInfo;
import com.telsaren.newlottery.serializable.GuoGuanUserInfo;
import com.telsaren.newlottery.tools.ZhanJiTool;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;

/**
 * @Description: 过关统计ListView的新适配器，实现ViewHolder模式
 */

public class GuoGuanListAdapterNew extends BaseAdapter {
    /**
     * Rows after the header; setBenZhanView casts each bound element to GuoGuanUserInfo, so for
     * tag 0 every element must be of that type.
     */
    private ArrayList mList = null;
    private Context mContext;
    /**
     * Category tag from setCurrentType; setView binds row data only when it is 0.
     */
    private int mCurrentTag;
    /**
     * Compared against "ren9" and "sfzc"; any other value leaves the header panels and the count
     * colours as they are.
     */
    private String lotteryType;
    /**
     * Header summary; while it is null getCount returns 0, so nothing shows even when mList has
     * rows.
     */
    private GuoGuanInfo info;

    public GuoGuanListAdapterNew(Context context, ArrayList list) {
        this.mContext = context;
        this.mList = list;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // The header adds one row: with info set and 5 records the count is 6, with info set and
        // no list it is 1 (header only), and with no info it is 0.
        int count = 0;
        if (mList != null && info != null) {
            count = mList.size() + 1;
        } else if (info != null) {
            count = 1;
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Caches the view lookups of one inflated item_guoguan_list row; it is stored as the row's
     * tag, so the lookups run once per inflated view.
     */
    class ViewHolder {
        TextView tv_site_ranking;

        LinearLayout other_info_panel;
        TextView one_total_units_tv;
        TextView one_win_units_tv;

        LinearLayout second_win_ll_panel;
        TextView second_total_units_tv;
        TextView second_win_units_tv;

        LinearLayout benzhan_info_panel;
        TextView userName_tv;
        TextView zhanji_tv;
        TextView lost0_tv; // 必发/胜负: 猜错 比分:赛果错误 总-足彩/任9
        TextView lost1_tv; // 必发/胜负: 中间结果猜错 比分: 猜错 总-足彩/任9: 空
        TextView right_count_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The header is rebuilt from scratch on each call and never reuses convertView.
        if (position == 0) {
            return initTitleContent();
        }
        ViewHolder holder = null;
        // The header view never gets a tag, so requiring one keeps a recycled header from being
        // reused as a data row.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();

            view = View.inflate(mContext, R.layout.item_guoguan_list, null);

            holder.other_info_panel = (LinearLayout) view.findViewById(R.id.other_info_panel);
            holder.tv_site_ranking = (TextView) view.findViewById(R.id.tv_site_ranking);
            holder.one_total_units_tv = (TextView) view.findViewById(R.id.one_total_units_tv);
            holder.one_win_units_tv = (TextView) view.findViewById(R.id.one_win_units_tv);

            holder.second_win_ll_panel = (LinearLayout) view.findViewById(R.id.second_win_ll_panel);

            holder.second_total_units_tv = (TextView) view.findViewById(R.id.second_total_units_tv);
            holder.second_win_units_tv = (TextView) view.findViewById(R.id.second_win_units_tv);

            holder.benzhan_info_panel = (LinearLayout) view.findViewById(R.id.benzhan_info_panel);
            holder.userName_tv = (TextView) view.findViewById(R.id.userName_tv);
            holder.zhanji_tv = (TextView) view.findViewById(R.id.zhanji_tv);
            holder.lost0_tv = (TextView) view.findViewById(R.id.lost0_tv);
            holder.lost1_tv = (TextView) view.findViewById(R.id.lost1_tv);
            holder.right_count_tv = (TextView) view.findViewById(R.id.right_count_tv);


            view.setTag(holder);
        }
        // Converts to a data index: list row 3 binds mList element 2.
        setView(position - 1, holder);
        return view;
    }

    private void setView(int position, ViewHolder holder) {
        // Row data is bound here only for tag 0.
        if (mCurrentTag == 0) {
            setBenZhanView(position, holder);
        }
    }

    /**
     * 7日 30日 当前期
     *
     * @param position
     * @param holder
     */
    private void setOtherView(int position, ViewHolder holder) {
        final GuoGuanItemInfo info = (GuoGuanItemInfo) mList.get(position);

        holder.benzhan_info_panel.setVisibility(View.GONE);
        holder.other_info_panel.setVisibility(View.VISIBLE);
        if (position % 2 == 0) {
            holder.other_info_panel.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder.other_info_panel.setBackgroundColor(Color.parseColor("#75ffffff"));
        }

        holder.tv_site_ranking.setText(info.getRanking() + "");
        holder.one_win_units_tv.setText(info.getFirstWinUnits() + "");

        // 任9
        if (lotteryType.equals("ren9")) {
            holder.second_win_ll_panel.setVisibility(View.GONE);
        }
        // sfzc
        else if (lotteryType.equals("sfzc")) {
            holder.second_win_ll_panel.setVisibility(View.VISIBLE);
            holder.second_win_units_tv.setText(info.getSecondWinUnits() + "");
        }
    }


    /**
     * 本站
     *
     * @param position
     * @param holder
     */
    private void setBenZhanView(int position, ViewHolder holder) {
        // The element must be a GuoGuanUserInfo, or the cast throws ClassCastException.
        final GuoGuanUserInfo info = (GuoGuanUserInfo) mList.get(position);

        holder.benzhan_info_panel.setVisibility(View.VISIBLE);
        holder.other_info_panel.setVisibility(View.GONE);

        // position is already a data index, so the first record gets #EBEAE5 and the stripes
        // alternate from there.
        if (position % 2 == 0) {
            holder.benzhan_info_panel.setBackgroundColor(Color.parseColor("#EBEAE5"));
        } else {
            holder.benzhan_info_panel.setBackgroundColor(Color.parseColor("#F4F1EC"));
        }
        // 战绩
        ArrayList<Integer> zhanjiList = info.getZhanji();
        // The list must hold at least two entries; the first two go to ZhanJiTool, which builds
        // the icon text in the middle size.
        CharSequence zj = ZhanJiTool.getZJIconListStr(zhanjiList.get(0), zhanjiList.get(1), mContext, "middleSize");
        holder.zhanji_tv.setText(zj);

        // 用户名
        holder.userName_tv.setText("" + info.getSponsorName());

        // The three counts are turned into ints first so setColor can compare them with its
        // thresholds before they are written out as text.
        int lost0 = Integer.valueOf(info.getLost0());
        int lost1 = Integer.valueOf(info.getLost1());
        int passCount = Integer.valueOf(info.getPasscount());

        // Styling is reapplied on every bind because recycled views still carry the previous row's
        // colour and weight.
        setColor(holder, lost0, lost1,
                passCount, lotteryType);
        // 猜错
        holder.lost0_tv.setText("" + lost0);
        holder.lost1_tv.setText("" + lost1);
        holder.right_count_tv.setText("" + passCount);
        // The listener is replaced on each bind and captures the final info local, so a tap opens
        // the record that is shown now.
        holder.benzhan_info_panel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String scheme_number = info.getSchemeNumber();
                // The record's lottery type is lowercased before the lookup in
                // ComTools.LotteryTypeMap, and the mapped int travels with the scheme number to
                // BetSchemeDetailActivity.
                int lottery_type = ComTools.LotteryTypeMap
                        .get(info.getLotteryType()
                                .toLowerCase());
                Intent intent = new Intent();
                intent.setClass(mContext, BetSchemeDetailActivity.class);
                intent.putExtra("scheme_number",
                        scheme_number);
                intent.putExtra("lottery_type",
                        lottery_type);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Grey and plain marks an ordinary count, dark red a notable one, and bold dark red the
     * strongest. For ren9 the first miss count turns bold red above 0, the second stays grey, and
     * hits go red at 8 and bold red at 9 or more. For sfzc both miss counts follow the first rule
     * and the hit thresholds are 12 and 13, so 13 hits give bold red.
     */
    private void setColor(ViewHolder holder, int lostAglass,
                          int lostWrong, int rightCount, String LotteryType) {
        if (LotteryType.equals("ren9")) {
            if (lostAglass <= 0) {
                setTextStyle(holder.lost0_tv, false, "#ff848484");
            } else {
                setTextStyle(holder.lost0_tv, true, "#ffbb0000");
            }

            setTextStyle(holder.lost1_tv, false, "#ff848484");

            if (rightCount < 8) {
                setTextStyle(holder.right_count_tv, false, "#ff848484");
            } else if (rightCount == 8) {
                // 8中显示红色
                setTextStyle(holder.right_count_tv, false, "#ffbb0000");
            } else {// 9中
                setTextStyle(holder.right_count_tv, true, "#ffbb0000");
            }
        } else if (LotteryType.equals("sfzc")) {
            if (lostAglass <= 0) {
                setTextStyle(holder.lost0_tv, false, "#ff848484");
            } else {
                setTextStyle(holder.lost0_tv, true, "#ffbb0000");
            }

            if (lostWrong <= 0) {
                setTextStyle(holder.lost1_tv, false, "#ff848484");
            } else {
                setTextStyle(holder.lost1_tv, true, "#ffbb0000");
            }

            if (rightCount < 12) {
                setTextStyle(holder.right_count_tv, false, "#ff848484");
            } else if (rightCount == 12) {
                setTextStyle(holder.right_count_tv, false, "#ffbb0000");
            } else {
                setTextStyle(holder.right_count_tv, true, "#ffbb0000");
            }
        }
    }

    /**
     * Bold is faked on the paint rather than set through a typeface; colour and weight are both
     * written on every call, so the old style of a recycled view is replaced.
     */
    private void setTextStyle(TextView tv, boolean style, String color) {
        tv.setTextColor(Color.parseColor(color));
        tv.getPaint().setFakeBoldText(style);
    }


    /**
     * 设置数据显示
     *
     * @param guoguanList 列表数据
     */
    public void setData(ArrayList guoguanList, GuoGuanInfo guoGuanInfo) {
        // Replaces the rows and the header data without notifyDataSetChanged, so the caller must
        // refresh the list afterwards.
        mList = guoguanList;
        this.info = guoGuanInfo;
    }


    /**
     * 设置当前数据列表
     *
     * @param position 当前分类位置
     */
    public void setCurrentType(int position, String LotteryType) {
        // Must run before the list draws, since lotteryType is dereferenced by the header and by
        // setColor; like setData it does not redraw.
        this.mCurrentTag = position;
        lotteryType = LotteryType;
    }


    /**
     * Inflates a new header on each call; info is non-null whenever row 0 exists, because getCount
     * returns 0 without it.
     */
    private View initTitleContent() {
        View contentView = View.inflate(mContext, R.layout.guoguan_activity_titlecontent_new, null);

        LinearLayout ll_caiguo_content = (LinearLayout) contentView.findViewById(R.id.ll_caiguo_content);
        TextView xiaoliang_tv = (TextView) contentView.findViewById(R.id.xiaoliang_tv);
        TextView guncun_tv = (TextView) contentView.findViewById(R.id.guncun_tv);

        LinearLayout first_prize_panel = (LinearLayout) contentView.findViewById(R.id.first_prize_panel);
        TextView first_prize_number = (TextView) contentView.findViewById(R.id.first_prize_number);
        TextView first_prize_money = (TextView) contentView.findViewById(R.id.first_prize_money);

        LinearLayout second_prize_panel = (LinearLayout) contentView.findViewById(R.id.second_prize_panel);
        TextView second_prize_number = (TextView) contentView.findViewById(R.id.second_prize_number);
        TextView second_prize_money = (TextView) contentView.findViewById(R.id.second_prize_money);

        View firstLine = contentView.findViewById(R.id.firstLine);
        View secondLine = contentView.findViewById(R.id.secondLine);


        // ren9 always hides the second prize panel and its divider, and the first panel follows
        // isShowPrizeItem; for sfzc both panels follow it, and hiding them also hides both divider
        // lines.
        if (lotteryType.equals("ren9")) {
            second_prize_panel.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
            if (info.isShowPrizeItem()) {
                first_prize_panel.setVisibility(View.VISIBLE);
            } else {
                first_prize_panel.setVisibility(View.GONE);
            }

        } else if (lotteryType.equals("sfzc")) {
            second_prize_panel.setVisibility(View.VISIBLE);
            secondLine.setVisibility(View.VISIBLE);
            if (info.isShowPrizeItem()) {
                first_prize_panel.setVisibility(View.VISIBLE);
                second_prize_panel.setVisibility(View.VISIBLE);
            } else {
                first_prize_panel.setVisibility(View.GONE);
                second_prize_panel.setVisibility(View.GONE);
                firstLine.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
            }
        }

        // The prize texts are filled even when their panels are hidden.
        first_prize_money.setText(info.getFirstPrizeMoney() + "");
        first_prize_number.setText(info.getFirstPrizeNumber() + "");

        second_prize_money.setText(info.getSecondPrizeMoney() + "");
        second_prize_number.setText(info.getSecondPrizeNumber() + "");


        showCaiguo(ll_caiguo_content, info.getResult() + "");
        xiaoliang_tv.setText(info.getTotalSales() + "");
        guncun_tv.setText(info.getPrizePool());

        // 拦截标题区域的点击
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        LinearLayout caiguo_panel = (LinearLayout) contentView.findViewById(R.id.caiguo_panel);
        // 跳转到彩果
        caiguo_panel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 进行跳转到彩果界面
                ScoreOfLiveActivity.actionStart(mContext,
                        "3");
            }
        });

        // 暂没有数据显示
        if (mList != null && mList.size() != 0) {
            // The notice is hidden only when records exist, so a header-only list keeps it
            // visible.
            View no_data_alert = contentView.findViewById(R.id.no_data_alert);
            no_data_alert.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * Splits the result on single spaces and, for each non-empty token, appends a 5-pixel white
     * divider and then a centred tile; "3 1 0" yields six children: divider, 3, divider, 1,
     * divider, 0.
     */
    private void showCaiguo(LinearLayout ll_caiguo_content, String caiguo) {
        String[] contentArray = caiguo.split(" ");

        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(5, ViewGroup.LayoutParams.MATCH_PARENT);

        // Width 0 with weight 1 lets every tile share the row equally whatever the length of its
        // text.
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        for (int i = 0; i < contentArray.length; i++) {
            // Consecutive spaces produce empty tokens, and skipping them keeps empty tiles out.
            if (" ".equals(contentArray[i]) || "".equals(contentArray[i])) {

            } else {
                View line = new View(mContext);
                line.setLayoutParams(lineLp);
                line.setBackgroundColor(Color.WHITE);
                ll_caiguo_content.addView(line);

                TextView tv_item = new TextView(mContext);
                tv_item.setLayoutParams(itemLp);
                tv_item.setGravity(Gravity.CENTER);
                tv_item.setText(contentArray[i]);
                tv_item.setTextSize(18);
                tv_item.setTextColor(Color.WHITE);
                tv_item.setBackgroundResource(R.drawable.lvjx);
                ll_caiguo_content.addView(tv_item);
            }
        }
    }
}
