/*
 * Shows one list row per DZGDDetailLotteryInfoDetail: a lottery logo, a name resolved through
 * ComTools, a status text and color parsed from the item's bounus string, the cost and the
 * creation time. getView recycles rows through a ViewHolder, and setView fills them and alternates
 * the row background by position. Logo bitmaps are decoded once per drawable id and kept in a
 * soft-reference cache. The garbage collector can reclaim them under memory pressure, and they are
 * decoded again on next use.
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

import com.soldaro.newlottery.serializable.DZGDDetailLotteryInfoDetail;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**跟单详情列表适配器
 */
public class DZGDDetailInfoDetailActivityAdapter extends BaseAdapter {
    /**
     * Background for odd positions, white with alpha 0xAA; even positions are transparent.
     */
    private static final int BG_EVEN_TRANSPARENCY_COLOR = 0xAAFFFFFF;
    /**
     * Text color applied to the name, way, cost and unit fields on every bind, so recycled rows
     * never keep another color.
     */
    private static final int BG_TEXT_COLOR = 0xFF555555;
    /**
     * Status color used when the bounus string has no parsable color part.
     */
    private static final int C_BOUNUS_COLOR_DEFAULT = 0xFF996629;

    private LayoutInflater infater; 
    private Context context;
    private ArrayList<DZGDDetailLotteryInfoDetail> mDataList; 
    
    /**按资源id缓存彩种logo，软引用在内存不足时自动清理*/
    private HashMap<Integer, SoftReference<Bitmap>> mImageCache;
    
    /**
     * The list is kept by reference, not copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public DZGDDetailInfoDetailActivityAdapter(Context context, ArrayList<DZGDDetailLotteryInfoDetail> mDataList) 
    { 
        infater = LayoutInflater.from(context);
        this.context= context;
        this.mDataList = mDataList;
        mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    }
    
    @Override
    public int getCount()
    { 
        // A null list gives an empty adapter.
        if(mDataList != null){
            return mDataList.size();
        }
        return 0;
    } 
    @Override
    public Object getItem(int position)
    { 
        return mDataList.get(position);
    } 
    
    @Override
    public long getItemId(int position)
    { 
        // The row id is just the position, so ids shift when items move.
        return position;
    } 
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    { 
        ViewHolder viewholder;

        if(convertView == null)
        { 
            convertView = infater.inflate(R.layout.bet_item_record_, null);
            viewholder = new ViewHolder();
            viewholder.root = (LinearLayout)convertView.findViewById(com.telsaren.lottery.R.id.root);
            viewholder.lottery_logo_iv = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_logo_iv);
            viewholder.lottery_name_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_name_tv);
            viewholder.lottery_period_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_period_tv);
            viewholder.lottery_winingStatus_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_winingStatus_tv);
            viewholder.way_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.way_tv);
            viewholder.lottery_buy_cost_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_buy_cost_tv);
            viewholder.lottery_bet_time_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.lottery_bet_time_tv);
            viewholder.tvDanweiYuan = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_danwei_yuan);
            convertView.setTag(viewholder);
        }else
        { 
            viewholder = (ViewHolder)convertView.getTag();
        }
        
        setView(position, viewholder);
        
        return convertView;
    }
    
    private void setView(final int position, ViewHolder viewholder)
    { 
        DZGDDetailLotteryInfoDetail lotteryInfo = mDataList.get(position) ;

        
        if(lotteryInfo != null){
            
            String lottery_name = ComTools.getlotteryName(context, lotteryInfo.getLotteryType());
            BounusMessage bounusMessage = getBetRecordBounusMessage(lotteryInfo.getBounusString());
            String  lottery_buy_cost = lotteryInfo.getCost();
            String  lottery_bet_time = lotteryInfo.getCreateTime();
            String lottery_abbreviation = "";
            
            int resId = getLotteryLogoResId(lotteryInfo.getLotteryType());
            // Decodes the logo when the id was never cached or when the garbage collector has
            // cleared its SoftReference.
            if(!mImageCache.containsKey(resId) || mImageCache.get(resId).get() == null){
                mImageCache.put(resId, new SoftReference<Bitmap>(ImageUtil.res2bitmap(context, resId)));
            }
            // get() is checked again because the fresh reference can hold null if res2bitmap
            // returned null; in that case the logo view is left untouched.
            if(mImageCache.get(resId).get() != null){
                viewholder.lottery_logo_iv.setImageBitmap(mImageCache.get(resId).get());
            }
            
            viewholder.lottery_name_tv.setText("" + lottery_name);//彩种名称
            viewholder.lottery_period_tv.setText("" + lottery_abbreviation +"");//期号
            if(bounusMessage != null){
                viewholder.lottery_winingStatus_tv.setText(""+bounusMessage.text);//中奖状态
                viewholder.lottery_winingStatus_tv.setTextColor(bounusMessage.hexColorValue);
            }
            viewholder.way_tv.setText("跟单金额：" + "");//购买方式 
            viewholder.lottery_buy_cost_tv.setText(""+lottery_buy_cost);//购买金额
            viewholder.lottery_bet_time_tv.setText(""+lottery_bet_time);//投注时间
            
            // Alternates backgrounds: positions 0, 2 and 4 are transparent, and 1, 3 and 5 are
            // translucent white.
            if(position%2 == 0){
                viewholder.root.setBackgroundColor(Color.TRANSPARENT); 
            }else{
                viewholder.root.setBackgroundColor(BG_EVEN_TRANSPARENCY_COLOR); 
            }
            
            viewholder.lottery_name_tv.setTextColor(BG_TEXT_COLOR); 
            viewholder.way_tv.setTextColor(BG_TEXT_COLOR); 
            viewholder.lottery_buy_cost_tv.setTextColor(BG_TEXT_COLOR); 
            viewholder.tvDanweiYuan.setTextColor(BG_TEXT_COLOR); 
            
        }
    } 

    /**获取对应的彩种logo*/
    public int getLotteryLogoResId(String lotteryType){
        // Looks up the upper-cased lottery type in ComTools.LotteryTypeLogoIdMap. It falls back to
        // R.drawable.ic_launcher when the map is null or has no entry; lotteryType must not be
        // null.
        Map<String, Integer> map = ComTools.LotteryTypeLogoIdMap;
        int resId = R.drawable.ic_launcher; 
        if(map != null){
            Integer id = map.get(lotteryType.toUpperCase());
            resId = (id == null?resId:id);
        }
        return resId;
    }
    
    /**解析中奖信息，格式为：文字_r,g,b*/
    public BounusMessage getBetRecordBounusMessage(String bounusString){
        // Never returns null. "Won_255,0,0" gives text "Won" and opaque red. A string that does
        // not split into exactly two parts, including text with its own "_", leaves text null and
        // hexColorValue at the default 0xFF996629.
        BounusMessage message = new BounusMessage();
        if(bounusString != null){
            String[] bounuses = bounusString.split("_");
            if(bounuses != null && bounuses.length == 2){
                message.text = bounuses[0];
                String colors = bounuses[1];
                String[] argbs = colors.split(",");
                message.hexColorValue = message.getHexStr(argbs );
            }
        }
        
        return message;
    }
    
    /**中奖信息实体bean*/
    public class BounusMessage{
        /**
         * Status label; stays null when the string did not split into exactly two parts.
         */
        public String text;
        public int hexColorValue = C_BOUNUS_COLOR_DEFAULT;//特指解析后的色值
        
        /**
         * Needs exactly three decimal parts, read as red, green and blue with full alpha, so
         * {"255","0","0"} gives 0xFFFF0000. Any other count keeps the default color, and a part
         * that is not an int makes Integer.valueOf throw.
         */
        public int getHexStr(String[] argb){
            int color = C_BOUNUS_COLOR_DEFAULT;
            if(argb != null && argb.length == 3){
                String argb1 = argb[0];
                String argb2 = argb[1];
                String argb3 = argb[2];
                color = Color.argb(255, Integer.valueOf(argb1), Integer.valueOf(argb2), Integer.valueOf(argb3));
            }
            return color;
        }
    }
    
    /**
     * Row views cached in the convertView tag.
     */
    class ViewHolder 
    { 
        LinearLayout root; 
        ImageView lottery_logo_iv;//彩种logo
        TextView lottery_name_tv;//彩种名称
        TextView lottery_period_tv;//彩种期号
        TextView lottery_winingStatus_tv;//中奖状态
        TextView way_tv;//购买方式
        TextView lottery_buy_cost_tv;//购买金额
        TextView lottery_bet_time_tv;//投注时间
        TextView tvDanweiYuan;
    } 
    

}
