/*
 * Lists the latest draw of each lottery game, one row per AwardItem: name, period, draw time, a
 * logo chosen by the item's localType and a result view from LotteryAwardResultUtil. getView
 * reuses rows via a ViewHolder tag, empties the result container, then setView refills every field
 * for the current position. setData swaps in a new list but does not refresh the view, so callers
 * must call notifyDataSetChanged afterwards.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.AwardItem;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.util.LotteryAwardResultUtil;

import java.util.ArrayList;

public class AwardInfoListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<AwardItem> mDataList;

    private static final String TAG = "AwardInfoListAdapter";

    public AwardInfoListAdapter(Context context, ArrayList<AwardItem> dataList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDataList = dataList;
    }
    
    public void setData(ArrayList<AwardItem> dataList){
        mDataList = dataList;
    }

    @Override
    public int getCount() {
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.award_info_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView)convertView.findViewById(R.id.game_name);
            holder.tv_peroid = (TextView)convertView.findViewById(R.id.period);
            holder.tv_time = (TextView)convertView.findViewById(R.id.time);
            holder.iv_logo = (ImageView)convertView.findViewById(R.id.logo);
            holder.ll_content = (LinearLayout)convertView.findViewById(R.id.award_content);
            holder.iv_arrow = (ImageView)convertView.findViewById(R.id.icon_arrow);
            // The arrow is made visible once, when the row is inflated; reused rows keep that
            // state.
            holder.iv_arrow.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Cleared before setView because a reused row still holds the result view added for its
        // previous position.
        holder.ll_content.removeAllViews();
        setView(position, holder);
        return convertView;
    }

    private void setView(int position, ViewHolder holder){
        PalLog.e(TAG, "position : " + position);
        AwardItem item = mDataList.get(position);
        holder.tv_name.setText(item.lotteryName);
        holder.tv_peroid.setText(mContext.getString(R.string.the) + item.periodNumber + mContext.getString(R.string.period));
        holder.tv_time.setText(item.prizeTime);

        PalLog.d(TAG, "type:" + item.localType);
        // 设置彩种Logo
        holder.iv_logo.setImageResource(LotteryInfo.getDrawableResId(item.localType));
        // 添加开奖内容
        View awardResultView = LotteryAwardResultUtil.getAwardResultView(item.localType, mContext, item, true);
        // When the util returns null the container simply stays empty, as it was just cleared.
        if (awardResultView != null) {
            holder.ll_content.addView(awardResultView);
        }
    }
    
    class ViewHolder {
        TextView tv_name;
        TextView tv_peroid;
        TextView tv_time;
        ImageView iv_logo;
        LinearLayout ll_content;
        ImageView iv_arrow;
    }

}
