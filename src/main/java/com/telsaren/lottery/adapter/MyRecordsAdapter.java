/*
 * Shows withdrawal records through BaseQuickAdapter: bank, time, status text, amount and a bank
 * logo. The logo address is the app host followed by the logo path. The status is colored by its
 * exact text.
 */
package com.telsaren.lottery.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.WithdrawBean;
import com.telsaren.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyRecordsAdapter extends BaseQuickAdapter<WithdrawBean.DataBean.DrawListBean, BaseViewHolder> {
    public MyRecordsAdapter(List<WithdrawBean.DataBean.DrawListBean> data) {
        super(R.layout.item_withdraw, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawBean.DataBean.DrawListBean item) {
        helper.setText(R.id.lottery_name_tv, item.getBank());
        CircleImageView imageView = helper.getView(R.id.ivJifenTitle);
        helper.setText(R.id.lottery_bet_time_tv, item.getTime());
        TextView textView = helper.getView(R.id.lottery_winingStatus_tv);
        textView.setText(item.getState());
        // The remittance-success text is red, the audit-failed text is blue and any other state is
        // dark grey. Every branch sets a color, so a reused row never keeps an earlier row's
        // color.
        if (item.getState().equals("汇款成功")) {
            textView.setTextColor(Color.parseColor("#FF0000"));
        } else if (item.getState().equals("审核失败")) {
            textView.setTextColor(Color.parseColor("#0000E3"));
        } else {
            textView.setTextColor(Color.parseColor("#313131"));
        }
        helper.setText(R.id.lottery_buy_cost_tv, item.getMoney() + "");
        // The image load starts only when a logo path exists, and the error drawable shows if it
        // fails.
        if (item.getLogo() != null) {
            Glide.with(mContext).load(SysTools.getHostUrl() + item.getLogo()).error(R.drawable.error).into(imageView);
        }
    }
}
