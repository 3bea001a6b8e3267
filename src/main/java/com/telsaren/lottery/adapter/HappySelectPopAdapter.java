/*
 * Supplies the rows of a single-choice list of HappySelect entries, drawing the selected entry
 * with the title_selected background and every other entry with title_unselected. A tap clears
 * every flag, marks the tapped entry, redraws, and passes the entry's text and its 1-based
 * position to the registered callback. getView inflates a new row on each call and ignores
 * convertView.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.HappySelect;

import java.util.List;

public class HappySelectPopAdapter extends BaseAdapter {
    private Context context;
    private List<HappySelect> list;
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
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_select_happy,parent,false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textView = (TextView) view.findViewById(R.id.tv_select_type);
        view.setTag(viewHolder);
        if(list.get(position).isSelect()){
            viewHolder.textView.setBackground(ContextCompat.getDrawable(context,R.drawable.title_selected));
        }else{
            viewHolder.textView.setBackground(ContextCompat.getDrawable(context,R.drawable.title_unselected));
        }
        viewHolder.textView.setText(list.get(position).getText());
        // Every other item is unmarked and the clicked one marked, so rebinds keep it selected.
        viewHolder.textView.setOnClickListener(v -> {
            for(HappySelect select : list){
                if(select.isSelect()){
                    select.setSelect(false);
                }
            }
            list.get(position).setSelect(true);
            notifyDataSetChanged();
            // The tapped row is repainted at once, so it shows as selected before the redraw
            // requested by notifyDataSetChanged.
            viewHolder.textView.setBackground(ContextCompat.getDrawable(context,R.drawable.title_selected));
            if(onClickHappyClassifyCallBack!=null){
                // The second argument is position + 1, so the first option reports 1.
                onClickHappyClassifyCallBack.onClick(viewHolder.textView.getText().toString(),position+1);
            }
        });
        return view;
    }

    class ViewHolder{
        private TextView textView;
    }

    public interface OnClickHappyClassifyCallBack{
        /**
         * type is the tapped row's text and size its 1-based position.
         */
        void onClick(String type,int size);
    }
}
