/*
 * Lists top-up payment channels, each row showing an icon and two lines of text. The constructor
 * fills the list with eight channel entries in a fixed order, and each entry is filled by
 * initDataByType from its type constant. getView binds the entries through a ViewHolder kept in
 * the view's tag. setData can later swap the whole list.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.RechargeWayItemInfo;

import java.util.ArrayList;

public class RechargeWayListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Position in this list is the on-screen order.
     */
    private ArrayList<RechargeWayItemInfo> itemList = new ArrayList<>();


    public RechargeWayListAdapter(Context context) {
        this.context = context;
        // initDataByType receives the context, so it must be assigned first.
        initListData();
    }

    private void initListData() {
        RechargeWayItemInfo lianLianPayItem = new RechargeWayItemInfo();
        lianLianPayItem.initDataByType(context, RechargeWayItemInfo.LIAN_LIAN_PAY);

        RechargeWayItemInfo yinLianPayItem = new RechargeWayItemInfo();
        yinLianPayItem.initDataByType(context, RechargeWayItemInfo.YIN_LIAN_PAY);

        RechargeWayItemInfo aliPayItem = new RechargeWayItemInfo();
        aliPayItem.initDataByType(context, RechargeWayItemInfo.ALI_PAY);

        RechargeWayItemInfo visaPayItem = new RechargeWayItemInfo();
        visaPayItem.initDataByType(context, RechargeWayItemInfo.VISA_PAY);

        RechargeWayItemInfo phoneCardPayItem = new RechargeWayItemInfo();
        phoneCardPayItem.initDataByType(context, RechargeWayItemInfo.PHONE_CARD_PAY);

        RechargeWayItemInfo cjPayItem = new RechargeWayItemInfo();
        cjPayItem.initDataByType(context, RechargeWayItemInfo.CAI_JIN_PAY);

        RechargeWayItemInfo wxPayItem = new RechargeWayItemInfo();
        wxPayItem.initDataByType(context, RechargeWayItemInfo.WX_ENTRY_PAY);

        RechargeWayItemInfo baiduQianBaoPayItem = new RechargeWayItemInfo();
        baiduQianBaoPayItem.initDataByType(context, RechargeWayItemInfo.BAIDU_QIANBAO_PAY);

        // The order of these adds is the display order, from top to bottom.
        itemList.add(lianLianPayItem);
        itemList.add(yinLianPayItem);
        itemList.add(aliPayItem);
        itemList.add(visaPayItem);
        itemList.add(phoneCardPayItem);
        itemList.add(cjPayItem);
        itemList.add(wxPayItem);
        itemList.add(baiduQianBaoPayItem);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once, then cached in the tag. A reused row
        // takes the cached holder, so findViewById runs only on creation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.recharge_way_item, null);
            holder = new ViewHolder();
            holder.icon_iv = (ImageView) convertView.findViewById(R.id.bank_icon);
            holder.top_tv = (TextView) convertView.findViewById(R.id.top_tv);
            holder.bottom_tv = (TextView) convertView.findViewById(R.id.bottom_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeWayItemInfo item = itemList.get(position);
        // iconResId is used as a drawable resource id, so it must name an existing resource.
        holder.icon_iv.setImageResource(item.iconResId);
        holder.top_tv.setText(item.topStr);
        holder.bottom_tv.setText(item.bottomStr);
        return convertView;
    }

    class ViewHolder {
        ImageView icon_iv;
        TextView top_tv;
        TextView bottom_tv;
    }

    /**
     * Keeps the given list by reference without copying or redrawing, so the caller must call
     * notifyDataSetChanged. Later edits to that list show on the next redraw.
     */
    public void setData(ArrayList<RechargeWayItemInfo> list){
        this.itemList=list;
    }
}
