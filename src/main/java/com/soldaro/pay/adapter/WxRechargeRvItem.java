/*
 * Lists recharge amounts as buttons labelled with the amount plus 元 and keeps one of them
 * selected, tracked by adapter position in backgroundId. convert styles each row as selected or
 * not and reports the selected amount to the listener, and a tap moves the selection by redrawing
 * the old and new rows with notifyItemChanged.
 */
package com.soldaro.pay.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldaro.pay.R;

import java.util.List;

public class WxRechargeRvItem extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Adapter position of the selected amount, starting from the constructor argument; 0 selects
     * the first amount.
     */
    int backgroundId = 0;
    private Button checkBox;

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    private int mPosition = -1;

    private OnItemClickListener mOnItemClickListener;


    public WxRechargeRvItem(List<Integer> data, int backgroundId) {
        super(R.layout.item_wxitem, data);
        this.backgroundId = backgroundId;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Integer dateListBean) {

            // The field is overwritten on each bind, so it holds only the most recently bound
            // button.
            checkBox = baseViewHolder.getView(com.telsaren.lottery.R.id.checkbox_money);
            checkBox.setText(dateListBean.toString() + "元");
            // 设置选中效果
            final int position = baseViewHolder.getPosition();
            // The listener hears about the selected amount whenever its row is bound, so a
            // preselected amount is reported when first drawn, before any tap.
            if (backgroundId == position) {
                checkBox.setBackgroundResource(R.drawable.btn_config);
                checkBox.setTextColor(Color.parseColor("#FFFFFFFF"));
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dateListBean.toString());
                }
            } else {
                checkBox.setBackgroundResource(R.drawable.bg_seleters);
                checkBox.setTextColor(Color.parseColor("#313131"));

            }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                baseViewHolder.getLayoutPosition();

                if (backgroundId != position) {
                    // 将前一个位置恢复为初始样式，将当前选中的设置为选中之后的样式
                    notifyItemChanged(backgroundId);
                    backgroundId = position;
                    notifyItemChanged(position);
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(dateListBean.toString());
                    }
                } else if (backgroundId == -1) { //之前一个也没选中
                    backgroundId = position;
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 回调监听
     */
    public interface OnItemClickListener {
        /**
         * item被点击
         */
        void onItemClick(String item);
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
