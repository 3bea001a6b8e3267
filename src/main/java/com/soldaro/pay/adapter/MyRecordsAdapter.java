/*
 * Binds withdrawal records from the WithdrawBean draw list into item_withdraw rows via
 * BaseQuickAdapter: bank, time, state, amount and a bank logo that Glide loads from the host URL
 * plus the logo path. The state text takes its color from two fixed state strings, with a fallback
 * for any other state.
 */
package com.soldaro.pay.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.WithdrawBean;
import com.soldaro.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述：提现记录适配器
 */
public class MyRecordsAdapter extends BaseQuickAdapter<WithdrawBean.DataBean.DrawListBean,BaseViewHolder> {
    public MyRecordsAdapter(List<WithdrawBean.DataBean.DrawListBean> data) {
        super(R.layout.item_withdraw, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawBean.DataBean.DrawListBean item) {
        helper.setText(com.telsaren.lottery.R.id.lottery_name_tv,item.getBank());
        CircleImageView circleImageView = helper.getView(com.telsaren.lottery.R.id.ivJifenTitle);
        helper.setText(com.telsaren.lottery.R.id.lottery_bet_time_tv,item.getTime());
        TextView textView = helper.getView(com.telsaren.lottery.R.id.lottery_winingStatus_tv);
        textView.setText(item.getState());
        // An exact match on the first fixed state colors the text #FF0000 and one on the second
        // #0000E3; any other state gets #313131, which recycled rows need so they don't keep an
        // earlier color.
        if(item.getState().equals("汇款成功")){
            textView.setTextColor(Color.parseColor("#FF0000"));
        } else if (item.getState().equals("审核失败")){
            textView.setTextColor(Color.parseColor("#0000E3"));
        } else {
            textView.setTextColor(Color.parseColor("#313131"));
        }
        // Prefixing "" turns the amount into text, whatever its type.
        helper.setText(com.telsaren.lottery.R.id.lottery_buy_cost_tv,""+item.getMoney());
        // A null logo skips loading; a failed load shows R.drawable.error.
        if (item.getLogo() != null){
            Glide.with(mContext).load(SysTools.getHostUrl() + item.getLogo()).error(R.drawable.error).into(circleImageView);
        }
    }
}
