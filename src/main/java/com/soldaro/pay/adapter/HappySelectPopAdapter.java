/*
 * Backs a pop-up list of filter types in which one HappySelect is marked selected after any row is
 * clicked. Each row is inflated anew on every getView, and its background follows the item's
 * select flag. A click moves the flag to that item, redraws the list and reports the item's text
 * and one-based index to the registered callback.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.HappySelect;
import com.soldaro.pay.R;

import java.util.List;

public class HappySelectPopAdapter extends BaseAdapter
{
    private List<HappySelect> list;
    private Context context;
    private OnClickHappyClassifyCallBack onClickHappyClassifyCallBack;

    public HappySelectPopAdapter(List<HappySelect> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnClickHappyClassifyCallBack(OnClickHappyClassifyCallBack onClickHappyClassifyCallBack) {
        this.onClickHappyClassifyCallBack = onClickHappyClassifyCallBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View view;
        ViewHolder vh;
        // convertView is ignored, so every call inflates a new row and builds a new holder.
        view = LayoutInflater.from(context).inflate(R.layout.item_pop_select_happy, parent, false);
        vh = new ViewHolder();
        vh.textView = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_select_type);
        view.setTag(vh);

        if (list.get(position).isSelect()) {
            vh.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.title_selected));
        } else {
            vh.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.title_unselected));
        }

        vh.textView.setText(list.get(position).getText());
        vh.textView.setOnClickListener(v -> {
            // The flag is cleared on every other item and set on the clicked one before the list
            // refreshes.
            for (HappySelect happySelect : list) {
                if (happySelect.isSelect()) {
                    //清除其他项的选中状态，刷新adapter改变背景
                    happySelect.setSelect(false);
                }
            }
            // The flag is set after the loop clears the others, so exactly one item stays selected
            // even if the clicked one already was.
            list.get(position).setSelect(true);
            notifyDataSetChanged();
            // The clicked view is styled at once as well as through the refresh.
            vh.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.title_selected));
            //返回下标值加1，做为类型值
            if (onClickHappyClassifyCallBack != null) {
                // Clicking the third row, position 2, reports index 3.
                onClickHappyClassifyCallBack.onClick(vh.textView.getText().toString(), position + 1);
            }
        });
        return view;
    }

    class ViewHolder {
        private TextView textView;
    }

    public interface OnClickHappyClassifyCallBack {
        /**
         * 点击类型筛选按钮回调
         */
        void onClick(String type, int index);
    }

}
