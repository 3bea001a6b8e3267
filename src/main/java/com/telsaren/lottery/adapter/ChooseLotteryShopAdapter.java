/*
 * Lists lottery shops and tracks at most one selected row by position, with -1 meaning none. A
 * caller selects a row through setSelectPosition, which redraws the list so that only the matching
 * row shows the selected drawable. Rows are inflated once and then reused through a ViewHolder
 * kept in the view tag. setView loads the shop picture with Picasso and joins a fixed label and
 * the item's count into one styled description.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.newlottery.serializable.ChooseLotteryShopItem;
import com.telsaren.lottery.R;
import com.telsaren.lottery.util.SpannableBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds ChooseLotteryShopItem rows: picture, name, a styled description line and the selection mark.
 */
public class ChooseLotteryShopAdapter extends BaseAdapter {
    private LayoutInflater infater;
    private Context context;
    private List<ChooseLotteryShopItem> mDataList;
    /**
     * Because -1 matches no position, no row is marked until a selection is set.
     */
    private int selectPosition = -1;

    public ChooseLotteryShopAdapter(Context context, ArrayList<ChooseLotteryShopItem> mDataList) {
        super();
        this.infater = LayoutInflater.from(context);
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // The mark is applied only while a row binds, so the list has to redraw for a new
        // selection to show.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing on size().
        if (mDataList != null)
            return mDataList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a fresh row is inflated and searched; a recycled row returns its holder from the
        // tag.
        if (convertView == null) {
            convertView = infater.inflate(R.layout.choose_item_lootery_shop, null);

            holder = new ViewHolder();

            holder.iv_pic = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_pic);
            holder.tv_name = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_name);
            holder.tv_desc = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_desc);
            holder.iv_select = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setView(position, holder);

        return convertView;
    }

    private void setView(int position, ViewHolder holder) {
        ChooseLotteryShopItem item = mDataList.get(position);
        // Picasso loads the image asynchronously and, for a recycled view, replaces any earlier
        // request still pending for that same view.
        Picasso.with(context).load(item.getPic()).into(holder.iv_pic);
        holder.tv_name.setText(item.getName());
        // The label and the count are appended as separate spans, each with its own text size and
        // color resource.
        Spannable spannable = SpannableBuilder.create(context).append("代销证号:", R.dimen.twelve_sp, R.color.color_313131)
                .append(item.getCount(), R.dimen.twelve_sp, R.color.clo_ff2c00).build();
        holder.tv_desc.setText(spannable);
        // Set on every bind, so a recycled row never keeps the mark of the row it last held.
        holder.iv_select.setImageResource(position == selectPosition ? R.drawable.at_select : R.drawable.at_select_no);
    }


    class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_desc;
        ImageView iv_select;
    }
}
