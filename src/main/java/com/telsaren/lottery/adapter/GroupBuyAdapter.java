/*
 * Shows the group-buy hall list, one scheme per row with lottery name, sponsor, record icons, a
 * round progress bar and cost figures. getView inflates a row from a layout chosen by SDK version,
 * fills a holder and applies the progress bar's fixed styling once per inflated row. setView then
 * binds each row's data. mImageGetter turns a resource id written into an img tag into a drawable,
 * so the progress bar can show a logo inside HTML text.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.widget.RoundProgressBar;
import com.telsaren.newlottery.serializable.HeMaiListItem;
import com.telsaren.newlottery.tools.ZhanJiTool;
import com.telsaren.newlottery.util.BuildVersionControl;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;

/**
 * 合买大厅列表适配器
 *
 */
public class GroupBuyAdapter extends BaseAdapter {
    private static final String TAG = "GroupBuyAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<HeMaiListItem> mDataList;
    /**
     * Resolves img sources written as decimal resource ids, as built in getView; a non-numeric
     * source makes parseInt throw NumberFormatException.
     */
    Html.ImageGetter mImageGetter;

    public GroupBuyAdapter(Context context, ArrayList<HeMaiListItem> dataList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDataList = dataList;

        mImageGetter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                Integer resId = Integer.parseInt(source);
                Drawable drawable = (Drawable) mContext.getResources()
                        .getDrawable(resId);
                // Bounds are set to the intrinsic size because a drawable fetched from resources
                // starts with empty bounds and would be drawn at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                return drawable;
            }
        };
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    class ViewHolder {
        View rootView;
        TextView lottery_name;
        TextView user_name;
        RoundProgressBar progress;
        TextView amount;
        TextView amount_per_piece;
        TextView remaining;
        TextView tv_zanji;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            // Devices at or above BuildVersionControl.dividingVersionControl get group_buy_item
            // and older ones get group_buy_item_low_version; the lookups below expect the same ids
            // in both layouts.
            if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl)
                view = mInflater.inflate(R.layout.group_buy_item, null);
            else {
                view = mInflater.inflate(R.layout.group_buy_item_low_version,
                        null);
            }
            // The remaining views are looked up inside the root view rather than the inflated top
            // view.
            holder.rootView = (View) view.findViewById(R.id.root);

            holder.lottery_name = (TextView) holder.rootView
                    .findViewById(R.id.description);
            holder.progress = (RoundProgressBar) holder.rootView
                    .findViewById(R.id.roundBar);
            // The progress bar's styling does not depend on the row, so it is set only when a row
            // is inflated and is kept when the row is reused. Its span is a line break followed by
            // the heihuaban_logo image, loaded through mImageGetter.
            holder.progress.setSpanText(
                    null,
                    Html.fromHtml("<br><img src='" + R.drawable.heihuaban_logo
                            + "'/>", mImageGetter, null), null);
            // Text sizes are given in dp and converted to pixels: 15 dp for the main text and 13
            // dp for the second.
            holder.progress.setMainTextProperty(
                    PixelUtil.dip2px(mContext, 15),
                    mContext.getResources().getColor(
                            R.color.progress_rengou), 1);
            holder.progress.setSecondTextProperty(
                    PixelUtil.dip2px(mContext, 13), Color.parseColor("#ff555555"), 1);
            holder.user_name = (TextView) holder.rootView
                    .findViewById(R.id.creater);
            holder.tv_zanji = (TextView) holder.rootView
                    .findViewById(R.id.tv_zanji);
            holder.amount = (TextView) holder.rootView.findViewById(R.id.amount);
            holder.amount_per_piece = (TextView) holder.rootView
                    .findViewById(R.id.amount_per_piece);
            holder.remaining = (TextView) holder.rootView
                    .findViewById(R.id.remaining);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        setView(position, holder);
        return view;
    }

    private void setView(int position, ViewHolder holder) {
        // Rows alternate, with even positions (0, 2, …) getting 0xfff4f4f6 and odd ones
        // transparent; both branches set a colour because rows are reused.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(0xfff4f4f6);
        } else {
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
        }

        String strYuan = mContext.getString(R.string.yuan);
        String strPiece = mContext.getString(R.string.piece);

        HeMaiListItem hmItem = mDataList.get(position);

        // The lottery type is upper-cased before the lookup; a missing entry or an id of 0 falls
        // back to R.string.pc_lotteryType.
        Integer lotteryDesResId = ComTools.LotteryTypeStringIdMap
                .get(hmItem.lotteryType.toUpperCase());
        if (null == lotteryDesResId || lotteryDesResId.intValue() == 0)
            lotteryDesResId = R.string.pc_lotteryType;
        String lotteryTypeDes = mContext.getResources().getString(
                lotteryDesResId);
        holder.lottery_name.setText(lotteryTypeDes);
        holder.progress.setProgress(hmItem.progressRate);
        holder.progress.setSecondaryProgress(hmItem.baodiProgressRate);
        holder.user_name.setText(hmItem.sponsorName);
        CharSequence cs = ZhanJiTool.getZJIconListStr(hmItem.chenggongZhanji,
                hmItem.liuiaoZhanji, mContext, "bigSize");
        holder.tv_zanji.setText(cs);
        holder.amount.setText(hmItem.schemeCost + strYuan);
        holder.amount_per_piece.setText(hmItem.minSubscriptionCost + strYuan);
        // The remaining piece count is the remaining cost divided by the per-piece cost, truncated
        // toward zero, so 250 / 20 = 12.5 shows 12. A zero piece cost does not throw: a positive
        // remainder gives infinity, which the cast turns into Integer.MAX_VALUE, while 0 / 0 gives
        // NaN, which becomes 0.
        int remaining = Integer.valueOf((int) (Double.valueOf(hmItem.remainingCost) / Double
                .valueOf(hmItem.minSubscriptionCost)));
        holder.remaining.setText(remaining + strPiece);
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged.
     */
    public void setData(ArrayList<HeMaiListItem> dataList) {
        mDataList = dataList;
    }
}
