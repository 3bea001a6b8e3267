/*
 * Binds LotteryInfo entries to hall_listitem rows for the game hall list. Each row picks a logo
 * resource, with its own logo for each of the two single-match types and one mapped from the
 * lottery type for the rest, and decodes it once into a soft-reference cache keyed by resource id.
 * The row then shows a badge chosen by the hot code and a period or time line chosen by game type.
 * Every holder created is recorded in freeList, so freeHoldList can release the bitmaps of all row
 * views when the page exits. setData replaces the list without refreshing.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏大厅列表的adapter
 * 
 */
public class GCHallAdapter extends BaseAdapter {
    private static final String TAG = "GCHallAdapter";
    
    /**
     * Holders created by getView, kept until freeHoldList releases them and sets this to null.
     */
    private ArrayList<GCHallHolder> freeList = new ArrayList<GCHallHolder>();
    
    // View的类型
    public static int TYPE_GCHALL = 0;
    public static int TYPE_BET_NUMBERS = 1;
    
    private LayoutInflater infater;
    private Context mContext;
    
    private List<LotteryInfo> mList;
    
    /**
     * Keyed by drawable resource id; soft references let the runtime reclaim bitmaps under memory
     * pressure, and getView rebuilds cleared entries.
     */
    private HashMap<Integer, SoftReference<Bitmap>> mImageCache;
    
    public GCHallAdapter(Context context) {
        infater = LayoutInflater.from(context);
        mContext = context;
        mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    }
    
    /**
     * 传递数据
     * 
     */
    public void setData(List<LotteryInfo> list) {
        // Does not call notifyDataSetChanged; the caller must refresh the list.
        mList = list;
    }
    
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }
    
    public Object getItem(int position) {
        return mList.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        GCHallHolder viewHolder = null;
        if (convertView == null) {
            convertView = infater.inflate(R.layout.hall_listitem, null);
            viewHolder = new GCHallHolder();
            viewHolder.nameTextView = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.gc_game_name);
            viewHolder.mImageView = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.gc_logo);
            viewHolder.mAwardTextView = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.gc_img_award);
            viewHolder.playwayView = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.gc_playway);
            viewHolder.lotteryInfoView = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.gc_lotteryinfo);
            convertView.setTag(viewHolder);
            // Each newly created holder is recorded so its views can be released later.
            freeList.add(viewHolder);
        } else {
            viewHolder = (GCHallHolder) convertView.getTag();
        }
        final LotteryInfo info = mList.get(position);
        viewHolder.nameTextView.setText(info.getLotteryName());
        int typeResId = 0;
        // The two single-match types, jczq_dg and jclq_dg, get their own logos; every other type
        // uses the logo mapped from getlotteryType.
        if (info.getType().equals("jczq_dg")) {// 竞彩足球单关
            typeResId = R.drawable.logo_jczq_dg;
        } else if (info.getType().equals("jclq_dg")) {// 竞彩篮球单关
            typeResId = R.drawable.logo_jclq_dg;
        } else {
            typeResId = LotteryInfo.getDrawableResId(info.getlotteryType());
        }
        // Decodes when the id is new or its soft reference has been cleared; later rows of the
        // same type reuse the cached bitmap.
        if (!mImageCache.containsKey(typeResId) || (mImageCache.get(typeResId).get() == null)) {
            mImageCache.put(typeResId, new SoftReference<Bitmap>(ImageUtil.res2bitmap(mContext, typeResId)));
        }
        viewHolder.mImageView.setImageBitmap(mImageCache.get(typeResId).get());
        viewHolder.playwayView.setText(info.getDes());
        // Badge by hot code: "1" hot icon, "2" newest icon, "3" addition icon, "9" the 今日开奖 label
        // on the state background; any other code hides it.
        String hotStr = info.getHot();
        if (hotStr.equals("1")) {
            viewHolder.mAwardTextView.setVisibility(View.VISIBLE);
            // The text is cleared for icon badges because a recycled row may still carry the 今日开奖
            // label.
            viewHolder.mAwardTextView.setText("");
            viewHolder.mAwardTextView.setBackgroundResource(R.drawable.lottery_hot_icon);
        } else if (hotStr.equals("2")) {
            viewHolder.mAwardTextView.setVisibility(View.VISIBLE);
            viewHolder.mAwardTextView.setText("");
            viewHolder.mAwardTextView.setBackgroundResource(R.drawable.newest_icon);
        } else if (hotStr.equals("3")) {
            viewHolder.mAwardTextView.setVisibility(View.VISIBLE);
            viewHolder.mAwardTextView.setText("");
            viewHolder.mAwardTextView.setBackgroundResource(R.drawable.addition_icon);
        } else if (hotStr.equals("9")) {
            viewHolder.mAwardTextView.setVisibility(View.VISIBLE);
            viewHolder.mAwardTextView.setText("今日开奖");
            viewHolder.mAwardTextView.setBackgroundResource(R.drawable.item_lottery_state_icon);
        } else {
            // Hiding the badge here stops a recycled row from keeping the previous item's badge.
            viewHolder.mAwardTextView.setVisibility(View.GONE);
        }
        setTimeView(info, viewHolder);
        return convertView;
    }
    
    private void setTimeView(LotteryInfo info, GCHallHolder viewHolder) {
        // 如果是竞技彩
        if (info.getType().equals("jclq") || info.getType().equals("jczq")) {
            viewHolder.lotteryInfoView.setText(mContext.getString(R.string.jc_nearest_match) + info.getPeriodNumber());
        } else if (info.getType().equals("jcgj")) {
            TextView tv = viewHolder.lotteryInfoView;
            tv.setText(info.getPeriodNumber());
        } else {
            // For other types the row shows the period text only when both the period number and
            // the remaining-time string are present. Otherwise the row is left empty.
            viewHolder.lotteryInfoView.setText("");
            if (info.getPeriodNumber() != null) {
                if (info.getRemianTimeStr2() != null) {
                    String tmp = info.getPeriodNumber() + mContext.getString(R.string.period);
                    // With period "105" and end seconds 0 or below, the text becomes "105" plus
                    // the period label plus "已截止"; above 0 it gets the stop label and the
                    // remaining-time string instead.
                    if (Integer.valueOf(info.getEndTimeSecond()).intValue() <= 0) {
                        tmp += "已截止";
                    } else {
                        tmp += mContext.getString(R.string.stop) + info.getRemianTimeStr2();
                    }
                    viewHolder.lotteryInfoView.setText(tmp);
                }
            }
        }
    }
    
    /** 页面退出时释放bitmap */
    public void freeHoldList() {
        // Guards against running twice: after the first run freeList is null.
        if (freeList != null && freeList.size() > 0) {
            for (int i = 0; i < freeList.size(); i++) {
                GCHallHolder holder = freeList.get(i);
                // All five views of each recorded holder are released.
                ImageUtil.releaseViewBitmap(holder.lotteryInfoView);
                ImageUtil.releaseViewBitmap(holder.mAwardTextView);
                ImageUtil.releaseViewBitmap(holder.mImageView);
                ImageUtil.releaseViewBitmap(holder.nameTextView);
                ImageUtil.releaseViewBitmap(holder.playwayView);
            }
            freeList.clear();
            // Setting the list to null makes later calls skip at the guard; System.gc then
            // requests a collection of the released bitmaps.
            freeList = null;
            System.gc();
        }
    }
    
    /**
     * 大厅列表项Holder
     * 
     */
    class GCHallHolder {
        /**
         * Views found once per inflated row and reused when the row is recycled.
         */
        TextView nameTextView;
        TextView lotteryInfoView;
        ImageView mImageView;
        TextView playwayView;
        TextView mAwardTextView;
    }
    
}
