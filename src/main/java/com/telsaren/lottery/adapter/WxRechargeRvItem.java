/*
 * Shows recharge amounts as buttons labelled with the amount and 元, keeping one button highlighted
 * at position backgroundId. Tapping another button moves the highlight by refreshing the old and
 * new positions, then reports the amount to the listener as a string.
 */
package com.telsaren.lottery.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;

import java.util.List;

public class WxRechargeRvItem extends BaseQuickAdapter<Integer, BaseViewHolder> {
    // 定义变量接收 点击的点
    int backgroundId = 0;
    private int mPosition = -1;  //记录要选中checkbox的position
    public WxRechargeRvItem(List<Integer> list, int backgroundId) {
        super(R.layout.item_wxitem, list);
        this.backgroundId = backgroundId;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    private Button checkBox;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer dateListBean) {
        checkBox = baseViewHolder.getView(R.id.checkbox_money);

        checkBox.setText(dateListBean.toString() + "元");
        // The position at bind time is captured here and used by the click listener below.
        int position =baseViewHolder.getPosition();
        if (backgroundId == position){
            checkBox.setBackgroundResource(R.drawable.btn_config);
            checkBox.setTextColor(Color.parseColor("#FFFFFFFF"));
            // The highlighted item reports its amount each time it is bound, so the initial
            // selection reaches the listener when it is first drawn.
            if(mOnItemClickListener!=null)
                mOnItemClickListener.onItemClick(dateListBean.toString());
        }else{
            checkBox.setBackgroundResource(R.drawable.bg_seleters);
            checkBox.setTextColor(Color.parseColor("#313131"));
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseViewHolder.getLayoutPosition();
                if(backgroundId!=position){
                    // The old position is refreshed before backgroundId changes, but convert runs
                    // later and sees the new value, so that row redraws unhighlighted; moving from
                    // 0 to 2, for example, redraws both rows.
                    notifyItemChanged(backgroundId);
                    backgroundId=position;
                    notifyItemChanged(position);
                    if(mOnItemClickListener!=null)
                        mOnItemClickListener.onItemClick(dateListBean.toString());
                }else{
                    if(backgroundId==-1){
                        backgroundId=position;
                        notifyItemChanged(position);
                    }

                }
            }
        });

    }

    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(String value);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }
}
