/*
 * Shows past draw results of one lottery type, each row giving the period number, a date and time
 * split from the draw timestamp, and a result view built by LotteryAwardResultUtil. getView reuses
 * rows through a ViewHolder tag and clears the result container before setView adds a fresh result
 * view, so a reused row never holds two results. Only the first row is flagged to the util, which
 * also gets the lottery type fixed at construction. getDateStrs turns a "yyyy-MM-dd HH:mm:ss"
 * string into a month-day label with weekday and an HH:mm label.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.AwardItem;
import com.telsaren.newlottery.serializable.AwardNumberItemDetail;
import com.telsaren.newlottery.util.LotteryAwardResultUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AwardHistoryAdapter extends BaseAdapter {
    private static final String TAG = "AwardHistoryAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Raw list; setView casts each element to both AwardItem and AwardNumberItemDetail, so every
     * element must be of both types.
     */
    private ArrayList mDataList;
    private int mLotteryType;
    
    public AwardHistoryAdapter(Context context,int lotteryType,ArrayList dataList){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLotteryType = lotteryType;
        mDataList = dataList;
    }
    
    @Override
    public int getCount() {
        // A null list yields an empty view instead of an exception.
        if(mDataList != null){
            return mDataList.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if(mDataList != null){
            return mDataList.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup parent) {
        ViewHolder holder;
        if (oldView == null) {
            oldView = mInflater.inflate(R.layout.award_history_item, null);
            holder = new ViewHolder();
            holder.item_rootView = (LinearLayout)oldView.findViewById(R.id.item_rootView);
            //设置View的显示
            holder.tv_peroid = (TextView)oldView.findViewById(R.id.period);
            holder.tv_date = (TextView)oldView.findViewById(R.id.date);
            holder.tv_time = (TextView)oldView.findViewById(R.id.time);
            holder.ll_content = (LinearLayout)oldView.findViewById(R.id.award_content);
            oldView.setTag(holder);
        } else {
            holder = (ViewHolder)oldView.getTag();
        }
        holder.ll_content.removeAllViews();
        if(position == 0){
            setView(holder,position,true);
        }else{
            setView(holder,position,false);
        }
        return oldView;
    }

    private void setView(ViewHolder holder,int position,boolean isFirstItem){
        //上下条目背景交替显示
        if(position %2 ==0){
            // Even positions get a transparent background and odd ones white; both are set because
            // the row may be reused from the other parity.
            holder.item_rootView.setBackgroundColor(Color.parseColor("#00000000"));
        }else{
            holder.item_rootView.setBackgroundColor(Color.parseColor("#ffffffff"));
        }
        AwardItem item = (AwardItem)mDataList.get(position);
        AwardNumberItemDetail detailItem = (AwardNumberItemDetail)mDataList.get(position);
        holder.ll_content.addView(LotteryAwardResultUtil.getAwardResultView(mLotteryType, mContext, item,isFirstItem));
        PalLog.d(TAG, " setView 开奖期数:"+detailItem.periodNumber);
        // 设置开奖期数
        holder.tv_peroid.setText(mContext.getString(R.string.the)+detailItem.periodNumber+mContext.getString(R.string.period));
        // 设置开奖日期时间
        String[] str = getDateStrs(detailItem.prizeTime);
        holder.tv_date.setText(""+str[0]);
        holder.tv_time.setText(""+str[1]);
    }
    
    
    private static String[] getDateStrs(String dateTime){
        String str[] = new String[2];
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = sp.parse(dateTime);
            calendar.setTime(date);
            // Date.getMonth is zero-based, hence the +1; month and day are not padded, while hour
            // and minute are padded to two digits, so hour 9 and minute 5 give "09:05".
            String month = (date.getMonth() + 1) + "";
            String day = date.getDate() + "";
            int hour = date.getHours();
            String hourStr, minuteStr;
            if(hour < 10){
                hourStr = "0" + hour;
            }else{
                hourStr = hour+"";
            }
            int minute = date.getMinutes();
            if(minute < 10){
                minuteStr = "0" + minute;
            }else{
                minuteStr = minute + "";
            }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // weekDays, whose entry 0 is the Sunday label; a Wednesday gives 4 - 1 = 3.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week < 0) {
                week = 0;
            }
            String weekStr = weekDays[week];
            str[0] = month+"月"+day+"日(" +weekStr+")";
            str[1] = hourStr+":"+minuteStr;
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and both entries stay null, so the
            // caller's ""+str[0] shows "null".
            e.printStackTrace();
        }
        return str;
    }
    
   class ViewHolder{
       LinearLayout item_rootView;
       TextView tv_peroid;
       TextView tv_date;
       TextView tv_time;
       LinearLayout ll_content;
   }
}
