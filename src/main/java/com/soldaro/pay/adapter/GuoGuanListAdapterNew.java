/*
 * Builds the rows of a list for two lottery types, "ren9" and "sfzc". Position 0 is a header built
 * from a GuoGuanInfo, and each later position shows one element of mList, shifted down by one.
 * setCurrentType stores the lottery type that setColor, initTitleContent and setOtherView compare
 * against, and setData supplies the list and the header info, so both calls have to come before
 * the list draws. getView sends the header to initTitleContent and every other row, through a
 * recycled ViewHolder, to setView, which for tag 0 fills the user panel via setBenZhanView.
 * Clicking a user row opens BetSchemeDetailActivity for that row's scheme.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.GuoGuanInfo;
import com.soldaro.newlottery.serializable.GuoGuanItemInfo;
import com.soldaro.newlottery.serializable.GuoGuanUserInfo;
import com.soldaro.newlottery.tools.ZhanJiTool;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BetSchemeDetailActivity;
import com.soldaro.pay.activity.ScoreOfLiveActivity;

import java.util.ArrayList;

public class GuoGuanListAdapterNew extends BaseAdapter
{
    private Context     mContext = null;
    /**
     * Raw list whose elements are cast per row: to GuoGuanUserInfo for user rows and to
     * GuoGuanItemInfo in setOtherView.
     */
    private ArrayList   mList = null;
    /**
     * Header data; while it is null getCount returns 0, so the list shows no rows even when mList
     * has elements.
     */
    private GuoGuanInfo info;
    /**
     * Row kind set by setCurrentType and read by setView on every bind.
     */
    private int mCurrentTag;
    /**
     * Compared with equals against the literals "ren9" and "sfzc", so it must be set before any
     * row or the header is drawn.
     */
    private String lotteryType;

    public GuoGuanListAdapterNew(Context context, ArrayList list)
    {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount()
    {
        // One extra row is counted for the header: 5 list entries give 6 rows, and row 3 shows
        // mList index 2.
        if(mList != null && info!= null){
            return mList.size()+1;
        }else if(info != null){
            return 1;
        }else return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The header is inflated fresh on every call and never reuses convertView.
        if(position == 0){
            return initTitleContent();
        }

        ViewHolder holder;
        // A recycled header view carries no tag, so a null tag forces a new row layout instead of
        // a cast of the header to ViewHolder.
        if(convertView == null || convertView.getTag() == null){
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.item_guoguan_list, null);

            holder.other_info_panel = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.other_info_panel);
            holder.tv_site_ranking = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_site_ranking);
            holder.one_total_units_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.one_total_units_tv);
            holder.one_win_units_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.one_win_units_tv);
            holder.second_win_ll_panel = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.second_win_ll_panel);
            holder.second_total_units_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.second_total_units_tv);
            holder.second_win_units_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.second_win_units_tv);

            holder.benzhan_info_panel = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.benzhan_info_panel);
            holder.userName_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.userName_tv);
            holder.zhanji_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.zhanji_tv);
            holder.lost0_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lost0_tv);
            holder.lost1_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lost1_tv);
            holder.right_count_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.right_count_tv);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Subtracting one maps the first row under the header to list index 0.
        setView(position -1, holder);
        return convertView;
    }

    private void setView(int position, ViewHolder holder)
    {
        // With tag 0 each row is shown as a user entry.
        if(mCurrentTag == 0){
            setBenZhanView(position, holder);
        }
    }

    private void setOtherView(int position, ViewHolder holder)
    {
        // Both panels live in one row layout and a recycled row may have shown either, so this one
        // is hidden and the ranking panel shown on every bind.
        GuoGuanItemInfo info_ = (GuoGuanItemInfo) mList.get(position);

        holder.benzhan_info_panel.setVisibility(View.GONE);
        holder.other_info_panel.setVisibility(View.VISIBLE);
        // Even and odd indexes get different backgrounds, so the rows alternate.
        if (position % 2 == 0)
            holder.other_info_panel.setBackgroundColor(Color.parseColor("#00000000"));
        else
            holder.other_info_panel.setBackgroundColor(Color.parseColor("#75ffffff"));

        holder.tv_site_ranking.setText(""+info_.getRanking());
        holder.one_win_units_tv.setText(""+info_.getFirstWinUnits());

        // The second-prize count applies only to "sfzc"; for "ren9" its panel is hidden.
        if (lotteryType.equals("ren9")) {
            holder.second_win_ll_panel.setVisibility(View.GONE);
        }else if(lotteryType.equals("sfzc")){
            holder.second_win_ll_panel.setVisibility(View.VISIBLE);
            holder.second_win_units_tv.setText(""+info_.getSecondWinUnits());
        }

    }

    private void setBenZhanView(int position, ViewHolder holder)
    {
        // Declared final so the click listener below reads this same entry after binding.
        final GuoGuanUserInfo guoguan = (GuoGuanUserInfo) mList.get(position);
        holder.benzhan_info_panel.setVisibility(View.VISIBLE);
        holder.other_info_panel.setVisibility(View.GONE);
        if (position % 2 == 0)
            holder.benzhan_info_panel.setBackgroundColor(Color.parseColor("#EBEAE5"));
        else
            holder.benzhan_info_panel.setBackgroundColor(Color.parseColor("#F4F1EC"));
        ArrayList<Integer> zhanjiList = guoguan.getZhanji();
        // The first two values of the record list go to ZhanJiTool, which returns the styled text,
        // so the list needs at least two elements.
        CharSequence cs = ZhanJiTool.getZJIconListStr(zhanjiList.get(0), zhanjiList.get(1), mContext, "middleSize");
        holder.zhanji_tv.setText(cs);
        holder.userName_tv.setText(""+guoguan.getSponsorName());
        // Held as ints so setColor can compare them with its thresholds.
        int lost0 = Integer.valueOf(guoguan.getLost0()), lost1 = Integer.valueOf(guoguan.getLost1()), right = Integer.valueOf(guoguan.getPasscount());

        // Styles are set on every bind because a recycled row keeps the colour and bold flag of
        // whatever it showed before.
        setColor(holder, lost0, lost1, right, lotteryType);

        holder.lost0_tv.setText(""+lost0);
        holder.lost1_tv.setText(""+lost1);
        holder.right_count_tv.setText(""+right);

        //点击进入方案详情
        holder.benzhan_info_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lottery type is taken from the entry itself, lower-cased and looked up in
                // ComTools.LotteryTypeMap, then sent with the scheme number as the extras
                // "scheme_number" and "lottery_type"; this local hides the field of the same name.
                String schemeNumber=guoguan.getSchemeNumber();
                int lotteryType = ComTools.LotteryTypeMap.get(guoguan.getLotteryType().toLowerCase());
                Intent in=new Intent();
                in.setClass(mContext, BetSchemeDetailActivity.class);
                in.putExtra("scheme_number", schemeNumber);
                in.putExtra("lottery_type", lotteryType);
                mContext.startActivity(in);
            }
        });
    }

    /**
     * Picks colour and bold for the three counts by lottery type; any other type leaves their
     * current style untouched.
     */
    private void setColor(ViewHolder holder, int lost0, int lost1, int right, String lotteryType){
        // For "ren9" the first count turns bold once above zero and the second is always plain.
        // The right count is plain below 8, coloured at exactly 8 and bold above it, so right = 9
        // gets the bold style.
        if (lotteryType.equals("ren9")) {
            if (lost0 <= 0) {//小于等于0灰色正常字体
                setTextStyle(holder.lost0_tv, false, "#ff848484");
            }else {//大于0红色加粗字体
                setTextStyle(holder.lost0_tv, true, "#ffbb0000");
            }
            setTextStyle(holder.lost1_tv, false, "#ff848484");

            if (right < 8) {//小于8灰色正常字体
                setTextStyle(holder.right_count_tv, false, "#ff848484");
            }else if(right == 8 ){//等于8红色正常字体
                setTextStyle(holder.right_count_tv, false, "#ffbb0000");
            }else {//大于8红色加粗字体
                setTextStyle(holder.right_count_tv, true, "#ffbb0000");
            }
        }else if(lotteryType.equals("sfzc")) {
            if (lost0 <= 0) {//小于等于0灰色正常字体
                setTextStyle(holder.lost0_tv, false, "#ff848484");
            }else {//大于0红色加粗字体
                setTextStyle(holder.lost0_tv, true, "#ffbb0000");
            }

            if (lost1 <= 0) {//小于等于0灰色正常字体
                setTextStyle(holder.lost1_tv, false, "#ff848484");
            }else {//大于0红色加粗字体
                setTextStyle(holder.lost1_tv, true, "#ffbb0000");
            }

            if (right < 12) {//小于12灰色正常字体
                setTextStyle(holder.right_count_tv, false, "#ff848484");
            }else if(right == 12 ){//等于12红色正常字体
                setTextStyle(holder.right_count_tv, false, "#ffbb0000");
            }else {//大于12红色加粗字体
                setTextStyle(holder.right_count_tv, true, "#ffbb0000");
            }
        }
    }

    /**
     * 设置文字颜色及是否加粗
     */
    private void setTextStyle(TextView tv, boolean isFakeBold, String colorFullStr){
        // Bold is faked on the TextView's Paint, which thickens the drawn strokes without changing
        // the typeface.
        tv.setTextColor(Color.parseColor(colorFullStr));
        tv.getPaint().setFakeBoldText(isFakeBold);
    }

    /**
     * Replaces both data sources without a refresh; notifyDataSetChanged is needed before the list
     * redraws with them.
     */
    public void setData(ArrayList list, GuoGuanInfo info)
    {
        mList = list;
        this.info = info;
    }

    /**
     * Stores the row kind and lottery type that later binds and the header read.
     */
    public void setCurrentType(int curType, String lotteryType)
    {
        mCurrentTag = curType;
        this.lotteryType = lotteryType;
    }

    /**
     * Builds the header from info: prize panels chosen by lottery type, result cells, sales and
     * prize pool. The no-data message is hidden once mList has entries.
     */
    private View initTitleContent()
    {
        View v = View.inflate(mContext, R.layout.guoguan_activity_titlecontent_new, null);

        LinearLayout ll_caiguo_content = (LinearLayout) v.findViewById(com.telsaren.lottery.R.id.ll_caiguo_content);
        TextView xiaoliang_tv = (TextView) v.findViewById(com.telsaren.lottery.R.id.xiaoliang_tv);
        TextView guncun_tv = (TextView) v.findViewById(com.telsaren.lottery.R.id.guncun_tv);

        LinearLayout first_prize_panel = (LinearLayout) v.findViewById(com.telsaren.lottery.R.id.first_prize_panel);
        TextView first_prize_number = (TextView) v.findViewById(com.telsaren.lottery.R.id.first_prize_number);
        TextView first_prize_money = (TextView) v.findViewById(com.telsaren.lottery.R.id.first_prize_money);

        LinearLayout second_prize_panel = (LinearLayout) v.findViewById(com.telsaren.lottery.R.id.second_prize_panel);
        TextView second_prize_number = (TextView) v.findViewById(com.telsaren.lottery.R.id.second_prize_number);
        TextView second_prize_money = (TextView) v.findViewById(com.telsaren.lottery.R.id.second_prize_money);

        View firstLine = v.findViewById(com.telsaren.lottery.R.id.firstLine);
        View secondLine = v.findViewById(com.telsaren.lottery.R.id.secondLine);

        // For "ren9" the second prize and its divider never show, and the first prize panel
        // follows isShowPrizeItem.
        if (lotteryType.equals("ren9")) {
            second_prize_panel.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
            if(info.isShowPrizeItem()){
                first_prize_panel.setVisibility(View.VISIBLE);
            }else {
                first_prize_panel.setVisibility(View.GONE);
            }
        }else if(lotteryType.equals("sfzc")) {
            // For "sfzc" both prize panels follow isShowPrizeItem together, and hiding them hides
            // both divider lines too.
            second_prize_panel.setVisibility(View.VISIBLE);
            secondLine.setVisibility(View.VISIBLE);
            if(info.isShowPrizeItem()){
                first_prize_panel.setVisibility(View.VISIBLE);
                second_prize_panel.setVisibility(View.VISIBLE);
            }else{
                first_prize_panel.setVisibility(View.GONE);
                second_prize_panel.setVisibility(View.GONE);
                //第一根线不显示
                firstLine.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
            }
        }
        // Texts are filled even when their panels are hidden, so visibility alone decides what
        // shows.
        first_prize_money.setText(""+info.getFirstPrizeMoney());
        first_prize_number.setText(""+info.getFirstPrizeNumber());
        second_prize_money.setText(""+info.getSecondPrizeMoney());
        second_prize_number.setText(""+info.getSecondPrizeNumber());

        // The result is turned into a string and split into one cell per value.
        showCaiguo(ll_caiguo_content, info.getResult()+"");
        xiaoliang_tv.setText(""+info.getTotalSales());
        guncun_tv.setText(info.getPrizePool());

        // 拦截标题区域的点击
        v.setOnClickListener(new View.OnClickListener() {

            // An empty handler still makes the header view clickable, so taps on it stop here.
            @Override
            public void onClick(View v) {
            }
        });

        LinearLayout caiguo_panel = (LinearLayout) v.findViewById(com.telsaren.lottery.R.id.caiguo_panel);
        // Only the result panel opens ScoreOfLiveActivity, passing "3".
        caiguo_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreOfLiveActivity.actionStart(mContext, "3");
            }
        });
        // The no-data message stays visible while mList is null or empty.
        if(mList != null && mList.size() != 0){
            v.findViewById(com.telsaren.lottery.R.id.no_data_alert).setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * 显示彩果
     */
    private void showCaiguo(LinearLayout ll_caiguo_content, String caiguo)
    {
        // Splitting on a single space turns runs of spaces into empty tokens, which the check
        // below skips.
        String[] caiguos = caiguo.split(" ");

        // Each cell is preceded by a 5-pixel, full-height white divider, and every cell has weight
        // 1. So "3 1 0" adds three divider-and-cell pairs, each cell taking a third of the width
        // the dividers leave.
        LinearLayout.LayoutParams guiLayoutParams = new LinearLayout.LayoutParams(5, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        for(int i = 0; i< caiguos.length; i++){
            if(!" ".equals(caiguos[i]) && !"".equals(caiguos[i])){
                View gui = new View(mContext);
                gui.setLayoutParams(guiLayoutParams);
                gui.setBackgroundColor(Color.WHITE);
                ll_caiguo_content.addView(gui);

                TextView tv = new TextView(mContext);
                tv.setLayoutParams(layoutParams);
                tv.setGravity(Gravity.CENTER);
                tv.setText(caiguos[i]);
                tv.setTextSize(18);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.lvjx);
                ll_caiguo_content.addView(tv);
            }
        }

    }

    /**
     * Caches both panels' views, found once per inflated row; setBenZhanView and setOtherView each
     * show one panel and hide the other.
     */
    class ViewHolder
    {
        //benzhan_info
        LinearLayout benzhan_info_panel;
        TextView userName_tv, zhanji_tv, lost0_tv, lost1_tv, right_count_tv;

        //other_info
        LinearLayout other_info_panel, second_win_ll_panel;
        TextView tv_site_ranking, one_total_units_tv, one_win_units_tv;
        TextView second_total_units_tv, second_win_units_tv;
    }
}
