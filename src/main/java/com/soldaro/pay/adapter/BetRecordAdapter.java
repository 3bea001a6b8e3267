/*
 * Lists bet records, each row showing a lottery logo, name, period, play way, cost, bet time and a
 * colored prize status. dataType decides whether the status comes from each item's bet-record
 * message or its chase-number message; any other value leaves the status empty. Logo bitmaps are
 * decoded per resource id and held through soft references, so they are decoded again only after
 * the garbage collector clears them. getView recycles rows through a ViewHolder stored as the view
 * tag and hands all binding to setView.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.BetRecordItem;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BetRecordAdapter extends BaseAdapter {
    private LayoutInflater infater;
    private ArrayList<BetRecordItem> mDataList;
    /**
     * Maps a resource id to a softly referenced logo bitmap. An entry stays in the map after its
     * bitmap is collected and is refilled on the next bind that needs it.
     */
    private HashMap<Integer, SoftReference<Bitmap>> mImageCache;
    private Context context;
    /**
     * Compared with DataType_BR and DataType_ZH by equals in setView; the constructor always
     * overwrites this default.
     */
    private String dataType = DataType_BR;
    public static String DataType_BR = "betRecord";//投注记录使用
    public static String DataType_ZH = "ZHRecord";//追号使用
    public static final String DataType_ZG = "self";
    public static final String DataType_HM = "together";

    public BetRecordAdapter(Context context, ArrayList<BetRecordItem> mDataList, String mDataType) {
        infater = LayoutInflater.from(context);
        this.context = context;
        this.mDataList = mDataList;
        this.dataType = mDataType;
        mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = infater.inflate(R.layout.bet_item_record_, null);
            holder = new ViewHolder();
            holder.root = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.root);
            holder.ivJiaoYi = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.ivJiaoYi);
            holder.lottery_logo_iv = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_logo_iv);
            holder.lottery_name_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_name_tv);
            holder.lottery_period_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_period_tv);
            holder.lottery_winingStatus_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_winingStatus_tv);
            holder.way_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.way_tv);
            holder.lottery_buy_cost_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_buy_cost_tv);
            holder.lottery_bet_time_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_bet_time_tv);
            holder.tvDanweiYuan = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_danwei_yuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind goes through setView, so new and recycled rows are filled the same way.
        setView(position, holder);
        return convertView;
    }

    private void setView(int position, ViewHolder holder) {
        BetRecordItem item = mDataList.get(position);
        // A null entry skips all binding for its row.
        if (item != null) {
            // The trade icon shows only for the exact string "1"; calling equals on the literal
            // also returns false for a null value.
            if ("1".equals(item.getHasTransaction())) {
                holder.ivJiaoYi.setVisibility(View.VISIBLE);
            } else {
                holder.ivJiaoYi.setVisibility(View.GONE);
            }
            // getString throws Resources.NotFoundException unless the item returns a valid string
            // resource id.
            String lotteryName = context.getString(item.getLotteryNameStrId());//彩种名称
            String periodName = item.getLotteryPeriod();
            String wayName = item.getWay();
            BetRecordItem.BounusMessage message = null;
            if (DataType_BR.equals(dataType))
                message = item.getBetRecordBounusMessage();
            else if (DataType_ZH.equals(dataType))
                message = item.getZHRecordBounusMessage();
            String moneyYuan = item.getMoney();
            String betTime = item.getBetDate();
            int logoResId = item.getLotteryLogoResId();
            // The logo is decoded when its id is new or its bitmap has been collected. The lookup
            // below reads the reference again and sets the bitmap only when it still holds one.
            if (!mImageCache.containsKey(logoResId) || mImageCache.get(logoResId).get() == null) {
                mImageCache.put(logoResId, new SoftReference<Bitmap>(ImageUtil.res2bitmap(context, logoResId)));
            }
            if (mImageCache.get(logoResId).get() != null) {
                holder.lottery_logo_iv.setImageBitmap(mImageCache.get(logoResId).get());
            }
            // Appending an empty string turns a null value into the text "null" instead of
            // throwing.
            holder.lottery_name_tv.setText(lotteryName + "");
            holder.lottery_period_tv.setText(periodName + "");
            // With no message, the status text is cleared so a recycled row's status is not shown.
            if (message != null) {
                holder.lottery_winingStatus_tv.setText(message.text + "");
                holder.lottery_winingStatus_tv.setTextColor(message.hexColorValue);
            } else {
                holder.lottery_winingStatus_tv.setText("");
            }
            holder.way_tv.setText(wayName + "");
            holder.lottery_buy_cost_tv.setText(moneyYuan + "");
            holder.lottery_bet_time_tv.setText(betTime + "");
            // These four text colors are reset on every bind.
            holder.lottery_name_tv.setTextColor(Color.parseColor("#555555"));
            holder.way_tv.setTextColor(context.getResources().getColor(R.color.ccf_gray_959595));
            holder.lottery_buy_cost_tv.setTextColor(context.getResources().getColor(R.color.ccf_gray_959595));
            holder.tvDanweiYuan.setTextColor(context.getResources().getColor(R.color.ccf_gray_959595));
        }
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    class ViewHolder {
        TextView lottery_name_tv;
        TextView lottery_period_tv;
        TextView lottery_winingStatus_tv;
        TextView lottery_bet_time_tv;
        TextView way_tv, lottery_buy_cost_tv;
        TextView tvDanweiYuan;
        ImageView lottery_logo_iv;
        LinearLayout root;
        ImageView ivJiaoYi;
    }
}
