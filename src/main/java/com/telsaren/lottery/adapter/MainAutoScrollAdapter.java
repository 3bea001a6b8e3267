/*
 * Feeds a scrolling home-page list of winner notices, one row per BangDanItemInfo. Each row is a
 * single multi-colored line that opens JiangzhuangqiangActivity when tapped. The adapter keeps the
 * caller's list by reference, and getCount falls back to 0 while that list is null or empty.
 * clearAddData and addData change the list in place and then notify the view so visible rows
 * rebind.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.JiangzhuangqiangActivity;
import com.telsaren.newlottery.serializable.BangDanItemInfo;

import java.util.List;

/**
 * 首页自动滚动的adapter
 */
public class MainAutoScrollAdapter extends BaseAdapter {

    /**
     * This is the same list object the constructor received and it is not copied, so changes made
     * through this adapter show up in the caller's list and the other way round.
     */
    private List<BangDanItemInfo> autoStrList;
    private Context mContext;


    public MainAutoScrollAdapter(Context context, List<BangDanItemInfo> list) {
        this.mContext = context;
        this.autoStrList = list;

    }


    @Override
    public int getCount() {
        if (autoStrList != null && autoStrList.size() > 0) {
            return autoStrList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {

        return autoStrList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.main_auto_scroll_tv, parent, false);
            holder.tv_auto_scroll = (TextView) convertView.findViewById(R.id.tv_auto_scroll_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (autoStrList != null && autoStrList.size() > 0) {

            BangDanItemInfo itemList = autoStrList.get(position);
            String lotteryawardtype = "喜中" + itemList.getLotteryName();
            String sponsorName = itemList.getSponsorName();
            String prizeSum = itemList.getPrize_sum() + "元";
            // The text is built as sponsorName, then lotteryawardtype, then prizeSum, and the span
            // offsets below depend on exactly this order.
            SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(sponsorName + lotteryawardtype + prizeSum);
            //设置部分文字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_535353));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_959595));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff675c));
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_959595));
            // Worked example: a 3-character sponsor name, a 4-character lottery name (6 characters
            // with the 2-character prefix) and a prize of 100 plus the suffix (4 characters) give
            // 13 characters in total. The spans then cover [0,3), [3,9), [9,12) and [12,13), so
            // the digits get the highlight color and the final suffix character gets the same grey
            // as the middle segment.
            spannableStrBuilder.setSpan(foregroundColorSpan, 0, sponsorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrBuilder.setSpan(foregroundColorSpan1, sponsorName.length(), sponsorName.length() + lotteryawardtype.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrBuilder.setSpan(foregroundColorSpan2, sponsorName.length() + lotteryawardtype.length(), spannableStrBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrBuilder.setSpan(foregroundColorSpan3, spannableStrBuilder.length() - 1, spannableStrBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_auto_scroll.setText(spannableStrBuilder);

            // A new listener replaces the previous one on every bind, so a reused row never keeps
            // an old handler; the target activity is the same for every position.
            holder.tv_auto_scroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, JiangzhuangqiangActivity.class);
                    mContext.startActivity(intent);
                }
            });

        }


        return convertView;
    }

    class ViewHolder {
        private TextView tv_auto_scroll;

    }

    /**
     * 清空重添的数据方法
     *
     * @param dataList
     */
    public void clearAddData(List<BangDanItemInfo> dataList) {
        // Does nothing if either list is null. Otherwise it empties and refills the shared list,
        // then notifies so visible rows rebind.
        if (this.autoStrList != null && dataList != null) {
            this.autoStrList.clear();
            this.autoStrList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     *
     * @param dataList 新添加的数据
     */
    public void addData(List<BangDanItemInfo> dataList) {
        // Appends after the existing items; if either list is null, nothing changes and no notify
        // is sent.
        if (this.autoStrList != null && dataList != null) {
            this.autoStrList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }
}
