/*
 * Binds each sent red-envelope row: hides the received section, then shows the date, the amount
 * with a yen sign, and a status coloured orange when it equals the "领取中" text and grey otherwise.
 * Tapping the row opens the detail screen with the envelope id, or shows a short toast when the id
 * is empty.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.RedEnvelopeDetailActivity;
import com.telsaren.newlottery.serializable.SentRedEnvelopes;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.List;

/**
 * 已经发出的红包
 */
public class SentRedEnvelopesAdapter extends BaseCommonAdapter<SentRedEnvelopes.SentRedEnvelopeItem> {

    public SentRedEnvelopesAdapter(Context context, List<SentRedEnvelopes.SentRedEnvelopeItem> listItems) {
        super(context, listItems, R.layout.item_red_envelopes);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, final SentRedEnvelopes.SentRedEnvelopeItem item, int position) {
        // This layout is shared with received items, so that block is hidden here.
        holder.getView(R.id.ll_received).setVisibility(View.GONE);
        holder.setText(R.id.tv_sent_date, item.getDate());
        holder.setText(R.id.tv_sent_money, "￥" + item.getMoney());
        // Exact string match; any other status, including null, is shown in grey.
        String statusColor = "领取中".equals(item.getStatus()) ? "#e75c00" : "#838383";
        holder.setTextWithColor(R.id.tv_sent_status, item.getStatus(), statusColor);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats both null and "" as missing, so the detail screen is
                // never opened without an id.
                if (!TextUtils.isEmpty(item.getHbId())) {
                    mContext.startActivity(new Intent(mContext, RedEnvelopeDetailActivity.class)
                            .putExtra("hbId", item.getHbId()));
                } else {
                    ToastManager.showShortToast(mContext, "红包ID为空！");
                }
            }
        });
    }
}
