/*
 * Binds a list of DZGDDetailLotteryInfoDetail records to bet record rows, showing a logo chosen by
 * lottery type, the lottery name, a win status in its own color, the cost and the creation time.
 * Logo bitmaps are decoded from drawable resources and cached per resource id behind soft
 * references, so rows of the same type share one bitmap, which is decoded again only after it has
 * been reclaimed. The status text and color come from parsing the record's bonus string in
 * getBetRecordBounusMessage, with a fixed fallback color. Row backgrounds alternate by position
 * parity.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.DZGDDetailLotteryInfoDetail;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DZGDDetailInfoDetailActivityAdapter extends BaseAdapter {

	private LayoutInflater infater;
    private Context context;
	/**
	 * Keyed by drawable resource id. SoftReference lets the garbage collector reclaim a bitmap
	 * under memory pressure, and setView then decodes it again.
	 */
	private HashMap<Integer, SoftReference< Bitmap> > mImageCache;
	private ArrayList<DZGDDetailLotteryInfoDetail> mDataList;
	
	public DZGDDetailInfoDetailActivityAdapter(Context context, ArrayList<DZGDDetailLotteryInfoDetail> mDataList) {
		
		this.infater = LayoutInflater.from(context);
        this.context = context;
        this.mDataList = mDataList;
        this.mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
	}
	
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        if(mDataList != null)
        {
            return mDataList.size();
        }
        else
        {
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
        
        ViewHolder viewHolder = null;
        // Views are looked up once per inflated row; recycled rows reuse the holder kept in their
        // tag.
        if (convertView == null) {
            convertView = infater.inflate(R.layout.bet_item_record_, null);
            viewHolder = new ViewHolder();
            viewHolder.root = (LinearLayout) convertView.findViewById(R.id.root);
            viewHolder.lottery_logo_iv = (ImageView) convertView.findViewById(R.id.lottery_logo_iv);
            viewHolder.lottery_name_tv = (TextView) convertView.findViewById(R.id.lottery_name_tv);
            viewHolder.lottery_period_tv = (TextView) convertView.findViewById(R.id.lottery_period_tv);
            viewHolder.lottery_winingStatus_tv = (TextView) convertView.findViewById(R.id.lottery_winingStatus_tv);
            viewHolder.way_tv = (TextView) convertView.findViewById(R.id.way_tv);
            viewHolder.lottery_buy_cost_tv = (TextView) convertView.findViewById(R.id.lottery_buy_cost_tv);
            viewHolder.lottery_bet_time_tv = (TextView) convertView.findViewById(R.id.lottery_bet_time_tv);
            viewHolder.tvDanweiYuan = (TextView) convertView.findViewById(R.id.tv_danwei_yuan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setView(position, viewHolder);
        return convertView;
    }

    private void setView(int position, ViewHolder holder){
        
        DZGDDetailLotteryInfoDetail record = mDataList.get(position);
        if(record != null)
        {
            
            String lotteryName = ComTools.getlotteryName(context,  record.getLotteryType());
            /**
             * 中奖情况
             */
            BounusMessage bounusMessage = getBetRecordBounusMessage(record.getBounusString());
            
            String cost = record.getCost();
            /**
             * 下注时间
             */
            String createTime = record.getCreateTime();
            int logoResId  = getLotteryLogoResId(record.getLotteryType());
            // Decodes the logo when its id was never cached or its bitmap has been reclaimed.
            if(!mImageCache.containsKey(logoResId) || mImageCache.get(logoResId).get() == null)
            {
                mImageCache.put(logoResId, new SoftReference<Bitmap>(ImageUtil.res2bitmap(context, logoResId)));
            } 
            
            // The reference is read again because a soft reference can be cleared at any moment.
            if(null != mImageCache.get(logoResId).get())
            {
                holder.lottery_logo_iv.setImageBitmap(mImageCache.get(logoResId).get());
            }
            // Appending "" turns a null value into the text "null" rather than passing null to
            // setText.
            holder.lottery_name_tv.setText(lotteryName + "");
            holder.lottery_period_tv.setText("" + "" + "");
            // This is never null, because getBetRecordBounusMessage always returns an object. For
            // a malformed string, text stays null and the color stays the default 0xFF996629.
            if(bounusMessage != null)
            {
                holder.lottery_winingStatus_tv.setText("" + bounusMessage.text);
                holder.lottery_winingStatus_tv.setTextColor(bounusMessage.hexColorValue);
            }
            holder.way_tv.setText("跟单金额：" + "" + "");
            holder.lottery_buy_cost_tv.setText(cost + "");
            holder.lottery_bet_time_tv.setText(createTime + "");
            
            // Both branches set a background, because a recycled row would otherwise keep the
            // color of its previous position. Even rows are cleared, and odd rows get a fixed
            // translucent color.
            if(position % 2 == 0)
            {
                holder.root.setBackgroundColor(0x0);
            }
            else
            {
                holder.root.setBackgroundColor(0xAAFFFFFF);
            }
            holder.lottery_name_tv.setTextColor(0xFF555555);
            holder.way_tv.setTextColor(0xFF555555);
            holder.lottery_buy_cost_tv.setTextColor(0xFF555555);
            holder.tvDanweiYuan.setTextColor(0xFF555555);
        }
    }
    
    /**
     * The type is upper-cased before the map lookup. A missing map or entry falls back to
     * R.drawable.ic_launcher.
     */
    public int getLotteryLogoResId(String lotteryId)
    {
        Map<String ,Integer> map = ComTools.LotteryTypeLogoIdMap;
        int resId = R.drawable.ic_launcher;
        Integer temp;
        if(map != null)
        {
            temp = map.get(lotteryId.toUpperCase());
            if(temp != null)
            {
                resId = temp;
            }
        }
        return resId;
    }
    
    /**
     * Parses a "text_r,g,b" status string into its text and color.
     */
    public BounusMessage getBetRecordBounusMessage(String betRecordBounusStatusString)
    {
        // Example: "won_255,0,0" gives text "won" and color argb(255, 255, 0, 0). Null input, or
        // any number of "_" parts other than two, leaves text null and keeps the default color.
        BounusMessage bounusMessage = new BounusMessage();
        if(betRecordBounusStatusString != null)
        {
            String [] results  = betRecordBounusStatusString.split("_");
            if(results != null && results.length == 2)
            {
                bounusMessage.text = results[0];
                bounusMessage.hexColorValue = bounusMessage.getHexStr(results[1].split(","));
            }
        }
        return bounusMessage;
    }
    
    class ViewHolder {
        LinearLayout root;
        ImageView lottery_logo_iv;
        TextView lottery_name_tv;
        TextView lottery_period_tv;
        TextView lottery_winingStatus_tv;
        TextView lottery_buy_cost_tv;
        TextView lottery_bet_time_tv;
        TextView way_tv;
        TextView tvDanweiYuan;
    }
    
    public class BounusMessage
    {
        public String text;
        public int hexColorValue = 0xFF996629;
        /**
         * Needs exactly three comma-separated parts, read as red, green and blue with full alpha;
         * any other count returns the default color. A part that is not an integer makes
         * Integer.valueOf throw NumberFormatException.
         */
        public int getHexStr(String[] colorStr)
        {
            if(colorStr != null && colorStr.length == 3)
            {
                int r,g,b;
                r = Integer.valueOf(colorStr[0]);
                g = Integer.valueOf(colorStr[1]);
                b = Integer.valueOf(colorStr[2]);
                return Color.argb(0xFF, r, g, b);
            }
            else
            {
                return 0xFF996629;
            }
        }
    }
    
}
