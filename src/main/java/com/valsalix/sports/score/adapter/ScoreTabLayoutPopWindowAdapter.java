/*
 * Shows a popup list of value choices and highlights one chosen item. Each value may hold a
 * "|"-separated pair, drawn as two lines. The selection sits in a one-entry map under a fixed key.
 * It is set either by setDefaultData or by a tap, which also tells the registered listener and
 * redraws every row so only one stays highlighted.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkValueItem;

import java.util.HashMap;
import java.util.List;

public class ScoreTabLayoutPopWindowAdapter extends BaseCommonRecyclerViewAdapter<JkValueItem> {
    HashMap<String,JkValueItem> map = new HashMap<String,JkValueItem>();
    /**
     * The only key ever used in map, so the map holds at most the current selection.
     */
    private String selectKey="key";
    private OnClickSelectPopWindowItem onClickSelectPopWindowItem;
    public ScoreTabLayoutPopWindowAdapter(Context context, List<JkValueItem> list) {
        super(context,list, R.layout.pop_window_score_item);
    }

    public void setDefaultData(JkValueItem valueItem) {
        map.put(selectKey,valueItem);
    }
    @Override
    public void convert(BaseCommonRecyclerViewHolder holder, final JkValueItem item, int position){
        TextView tv_text = (TextView) holder.getView(R.id.tv_text);
        LinearLayout ll_parent = (LinearLayout) holder.getView(R.id.ll_parent);
        String value =item.getValue();
        // Example: "Home|Away|X" splits into three parts, but only the first two are shown, as
        // "Home\nAway".
        String valueText[]=value.split("\\|");
        if(valueText.length>1){
            String valueS;
            try {
                valueS=valueText[0]+'\n'+valueText[1];
            }catch (Exception e){
                e.printStackTrace();
                valueS=null;
            }
            tv_text.setText(valueS);
        }else {
            tv_text.setText(value);
        }
        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickSelectPopWindowItem!=null){
                    onClickSelectPopWindowItem.selectItem(item);
                    // The selection is stored and the list redrawn only when a listener is set.
                    map.put(selectKey,item);
                    notifyDataSetChanged();
                }
            }
        });
        JkValueItem selectItem = map.get(selectKey);
        // Compared by reference, so the default item must be the same object as a list entry to be
        // highlighted.
        if(selectItem==item){
            tv_text.setSelected(true);
        }else {
            tv_text.setSelected(false);
        }
    }
    public void setOnClickSelectPopWindowItem(OnClickSelectPopWindowItem onClickSelectPopWindowItem) {
        this.onClickSelectPopWindowItem= onClickSelectPopWindowItem;
    }

    public interface OnClickSelectPopWindowItem {
        void selectItem(JkValueItem item);
    }
}
