/*
 * Backs a scrolling list of notice rows, each built from one BangDanItemInfo as a single line of
 * sponsor name, lottery name and prize sum in several colors. The list passed to the constructor
 * is kept as is, so clearAddData and addData change the caller's list in place and then call
 * notifyDataSetChanged to redraw. getView reuses rows through a ViewHolder tag and gives each
 * row's text a click listener that opens JiangzhuangqiangActivity.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.BangDanItemInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.JiangzhuangqiangActivity;

import java.util.List;

/**
 * 描述：首页公告滚动的适配器
 */
public class MainAutoScrollAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller; a null list makes getCount return 0 and both update methods do
     * nothing.
     */
    private List<BangDanItemInfo> autoStrList;


    public MainAutoScrollAdapter(Context context, List<BangDanItemInfo> autoList) {
        this.mContext = context;
        this.autoStrList = autoList;
    }

    @Override
    public int getCount() {
        if (autoStrList != null && autoStrList.size() > 0) {
            return autoStrList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The position must be below getCount.
        return autoStrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow list positions rather than items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row, which the list attaches itself.
            convertView = inflater.inflate(R.layout.main_auto_scroll_tv, parent, false);
            holder.tv_auto_scroll = convertView.findViewById(com.telsaren.lottery.R.id.tv_auto_scroll_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (autoStrList != null && autoStrList.size() > 0) {
            BangDanItemInfo infoDjqBean = autoStrList.get(position);
            String last = "喜中" + infoDjqBean.getLotteryName();
            String mid = infoDjqBean.getSponsorName();
            String end = infoDjqBean.getPrize_sum() + "元";
            // The text is mid, then last, then end, so the span offsets below come from
            // mid.length() and last.length(); for example a 2-character sponsor, a 3-character
            // last and a 2-character end give length 7 and color ranges 0-2, 2-5, 5-6 and 6-7.
            SpannableStringBuilder builder = new SpannableStringBuilder(mid + last + end);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_535353));
            builder.setSpan(blackSpan, 0, mid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan grappleSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_959595));
            builder.setSpan(grappleSpan, mid.length(), mid.length() + last.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff675c));
            // Stops one short of the total so the amount takes this color while the trailing unit
            // character gets its own span below.
            builder.setSpan(redSpan, mid.length() + last.length(), builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_959595));
            builder.setSpan(blueSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_auto_scroll.setText(builder);
            //点击item触发事件跳转详情
            holder.tv_auto_scroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, JiangzhuangqiangActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Replaces the shared list's contents with moreList; if either list is null nothing changes
     * and no redraw is requested.
     */
    public void clearAddData(List<BangDanItemInfo> moreList) {
        if (autoStrList != null && moreList != null) {
            autoStrList.clear();
            autoStrList.addAll(moreList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the end, so existing positions keep their items.
     */
    public void addData(List<BangDanItemInfo> moreList) {
        if (autoStrList != null && moreList != null) {
            autoStrList.addAll(moreList);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView tv_auto_scroll;
    }

}
