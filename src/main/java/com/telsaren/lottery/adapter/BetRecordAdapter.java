/*
 * Lists bet records, each row showing logo, lottery name, period, play way, cost, bet time and a
 * status text. getView reuses rows through ViewHolder and passes each one to setView, which reads
 * the BetRecordItem and picks the status message according to dataType. Logos are decoded from
 * resources once per resource id and kept in mImageCache as soft references. They are shared
 * across rows and decoded again after the garbage collector clears them. setDataType switches
 * which status message is shown.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.BetRecordItem;
import com.telsaren.newlottery.util.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BetRecordAdapter extends BaseAdapter {

    /**
     * Of these type values, only DataType_BR and DataType_ZH yield a status message; the others
     * leave the status view blank.
     */
    public static final String DataType_HM = "together";
    public static String DataType_ZH = "ZHRecord";// 追号
    public static String DataType_BR = "betRecord";
    public static final String DataType_ZG = "self";

    private LayoutInflater infater;
    private ArrayList<BetRecordItem> mDataList;
    /**
     * The constructor always overwrites this default with its argument; a null type matches
     * neither branch, so the status stays empty.
     */
    private String dataType = DataType_BR;
    /**
     * Keyed by drawable resource id, so every record of one lottery shares a single decoded
     * bitmap.
     */
    private HashMap<Integer, SoftReference<Bitmap>> mImageCache;
    private Context context;

    public BetRecordAdapter(Context context,
                            ArrayList<BetRecordItem> dataList, String dataType) {
        infater = LayoutInflater.from(context);
        this.context = context;
        this.mDataList = dataList;
        this.dataType = dataType;
        mImageCache = new HashMap<>();
    }

    @Override
    public int getCount() {

        // A null list is treated as empty rather than throwing.
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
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
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.ivJiaoYi = (ImageView) convertView.findViewById(R.id.ivJiaoYi);
            holder.lottery_logo_iv = (ImageView) convertView.findViewById(R.id.lottery_logo_iv);
            holder.lottery_name_tv = (TextView) convertView.findViewById(R.id.lottery_name_tv);
            holder.lottery_period_tv = (TextView) convertView.findViewById(R.id.lottery_period_tv);
            holder.lottery_winingStatus_tv = (TextView) convertView.findViewById(R.id.lottery_winingStatus_tv);
            holder.way_tv = (TextView) convertView.findViewById(R.id.way_tv);
            holder.lottery_buy_cost_tv = (TextView) convertView
                    .findViewById(R.id.lottery_buy_cost_tv);
            holder.lottery_bet_time_tv = (TextView) convertView
                    .findViewById(R.id.lottery_bet_time_tv);

            holder.tvDanweiYuan = (TextView) convertView.findViewById(R.id.tv_danwei_yuan);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setView(position, holder);

        return convertView;
    }

    class ViewHolder {
        ImageView lottery_logo_iv, ivJiaoYi;
        TextView lottery_name_tv, lottery_period_tv, lottery_winingStatus_tv,
                lottery_buy_cost_tv, lottery_bet_time_tv, way_tv, tvDanweiYuan;
        LinearLayout root;

    }

    private void setView(int position, ViewHolder holder) {
        BetRecordItem item = mDataList.get(position);
        String lotteryPeriod = null;
        String lotteryName = null;
        BetRecordItem.BounusMessage bonusMessage = null;
        String money = null;
        String betDate = null;
        String way = null;
        int lotteryLogoId = -1;

        if (item != null) {

            // Only the string "1" shows the transaction marker. The view is set either way because
            // a recycled row may still show it.
            if ("1".equals(item.getHasTransaction())) {
                holder.ivJiaoYi.setVisibility(View.VISIBLE);
            } else {
                holder.ivJiaoYi.setVisibility(View.GONE);
            }


            // getLotteryNameStrId must return a valid string resource id, otherwise getString
            // throws.
            lotteryName = context.getString(item.getLotteryNameStrId());
            lotteryPeriod = item.getLotteryPeriod();
            way = item.getWay();
            // Only the bet record and follow-number types set a bonus message. For the others, the
            // status view is cleared.
            if (DataType_BR.equals(dataType)) {
                bonusMessage = item.getBetRecordBounusMessage();
            } else if (DataType_ZH.equals(dataType)) {
                bonusMessage = item.getZHRecordBounusMessage();
            }
            money = item.getMoney();
            betDate = item.getBetDate();
            lotteryLogoId = item.getLotteryLogoResId();

            // logos are cached through soft references and reloaded once collected
            if (mImageCache.containsKey(lotteryLogoId)) {

                // A cleared reference is replaced under the same key, so the cache holds at most
                // one entry per resource id.
                if (mImageCache.get(lotteryLogoId).get() == null) {
                    mImageCache.put(lotteryLogoId, new SoftReference<Bitmap>(
                            ImageUtil.res2bitmap(context, lotteryLogoId)));
                }

            } else {

                mImageCache.put(lotteryLogoId, new SoftReference<Bitmap>(
                        ImageUtil.res2bitmap(context, lotteryLogoId)));

            }

            // Checked again because the decode may return null or the reference may be cleared in
            // between; in that case the view keeps the previous row's logo.
            if (mImageCache.get(lotteryLogoId).get() != null) {
                holder.lottery_logo_iv.setImageBitmap(mImageCache
                        .get(lotteryLogoId).get());
            }

            // Appending "" turns a null value into the text "null".
            holder.lottery_name_tv.setText(lotteryName + "");
            holder.lottery_period_tv.setText(lotteryPeriod + "");
            if (bonusMessage != null) {
                holder.lottery_winingStatus_tv.setText(bonusMessage.text + "");
                // hexColorValue is applied as a packed ARGB colour int.
                holder.lottery_winingStatus_tv
                        .setTextColor(bonusMessage.hexColorValue);
            } else {
                // Cleared explicitly so a recycled row does not keep an earlier record's status.
                holder.lottery_winingStatus_tv.setText("");
            }

            holder.way_tv.setText(way + "");

            holder.lottery_buy_cost_tv.setText(money + "");
            holder.lottery_bet_time_tv.setText(betDate + "");

            // Text colours are reset on every bind so all rows look the same, whichever view they
            // reuse.
            holder.lottery_name_tv.setTextColor(0xFF555555);

            holder.way_tv.setTextColor(context.getResources().getColor(R.color.ccf_gray_959595));
            holder.lottery_buy_cost_tv.setTextColor(context.getResources().getColor(R.color.ccf_gray_959595));
            holder.tvDanweiYuan.setTextColor(context.getResources().getColor(R.color.ccf_gray_959595));
        }
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Affects rows bound after the change; rows already on screen keep their old status text until
     * they are bound again.
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

}
