/*
 * Adapts a list of BetRecordItemNew objects to list rows, reusing each inflated row through a
 * ViewHolder stored in the view's tag. getView inflates a new row or takes back a recycled one,
 * then setView fills it from the item at that position. Logo bitmaps are decoded from their
 * resource id and shared across rows through a map of soft references, so the collector may
 * reclaim them and setView decodes them again on a later bind. The list is kept by reference, so
 * getCount and getView see the caller's later changes to it.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.BetRecordItemNew;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BetRecordAdapterNew extends BaseAdapter {
    private LayoutInflater infater;
    private Context context;
    private ArrayList<BetRecordItemNew> mDataList;
    /**
     * Keyed by logo resource id; once the collector clears a soft reference, its get() returns
     * null and setView refills that entry.
     */
    private HashMap<Integer, SoftReference<Bitmap>> mImageCache;

    public BetRecordAdapterNew(Context context, ArrayList<BetRecordItemNew> ltdResultIntents) {
        super();
        this.infater = LayoutInflater.from(context);
        this.context = context;
        this.mDataList = ltdResultIntents;
        mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing on size().
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and searched with findViewById; a recycled row hands back
        // its holder through the tag set below.
        if (convertView == null) {
            convertView = infater.inflate(R.layout.bet_item_record_details, null);
            holder = new ViewHolder();
            holder.root = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.root);
            holder.ivJiaoYi = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.ivJiaoYi);
            holder.lottery_logo_iv = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_logo_iv);
            holder.lottery_name_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_name_tv);
            holder.lottery_period_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_period_tv);
            holder.lottery_winingStatus_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_winingStatus_tv);
            // Captured once, when the row is created and before any bind recolors the view, so the
            // fallback branch in setView can restore the layout's own colors on a recycled row.
            holder.defaultStatusColors = holder.lottery_winingStatus_tv.getTextColors();
            holder.way_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.way_tv);
            holder.lottery_buy_cost_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_buy_cost_tv);
            holder.lottery_bet_time_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_bet_time_tv);
            holder.tvDanweiYuan = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_danwei_yuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setView(position, holder);
        return convertView;
    }

    private void setView(int position, ViewHolder holder) {
        final BetRecordItemNew brin = mDataList.get(position);
        holder.lottery_name_tv.setText(brin.getName());
        int id = brin.getLotteryLogoResId();
        // Decodes when the id was never cached or its bitmap was reclaimed. Example: ten rows that
        // share one logo id decode it once and all show the same bitmap.
        if (!mImageCache.containsKey(id) || mImageCache.get(id).get() == null) {
            mImageCache.put(id, new SoftReference<Bitmap>(ImageUtil.res2bitmap(
                    context, id)));
        }
        // Read again because the reference may already be cleared; if it is, the view keeps the
        // image it last showed.
        if (mImageCache.get(id).get() != null) {
            holder.lottery_logo_iv.setImageBitmap(mImageCache.get(id).get());
        }
        holder.lottery_bet_time_tv.setText(brin.getTime());
        holder.lottery_winingStatus_tv.setText(brin.getDes());

        // The color field selects the status color. A value containing "#" goes to
        // Color.parseColor, which throws on malformed input. "&r" picks the red resource and "&b"
        // the gray one. Any other value restores the layout's default text color.
        if (brin.getColor().contains("#")) {
            holder.lottery_winingStatus_tv.setTextColor(Color.parseColor(brin.getColor()));
        } else if (brin.getColor().contains("&r")) {
            holder.lottery_winingStatus_tv.setTextColor(context.getResources()
                    .getColor(R.color.ccb_red_e60012));
        } else if (brin.getColor().contains("&b")) {
            holder.lottery_winingStatus_tv.setTextColor(context.getResources()
                    .getColor(R.color.ccf_gray_959595));
        } else {
            holder.lottery_winingStatus_tv.setTextColor(holder.defaultStatusColors);
        }

        holder.lottery_buy_cost_tv.setText(brin.getMode());
    }

    /**
     * Per-row cache of child views, stored as the row's tag so that rebinding skips the view
     * lookups.
     */
    class ViewHolder {
        LinearLayout root;
        ImageView ivJiaoYi;
        ImageView lottery_logo_iv;
        TextView lottery_name_tv;
        TextView lottery_period_tv;
        TextView lottery_winingStatus_tv;
        ColorStateList defaultStatusColors;
        TextView way_tv;
        TextView lottery_buy_cost_tv;
        TextView lottery_bet_time_tv;
        TextView tvDanweiYuan;
    }
}
