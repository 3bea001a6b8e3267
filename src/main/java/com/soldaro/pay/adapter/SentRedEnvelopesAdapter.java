/*
 * Binds each sent red-envelope record into a shared envelope row layout, hiding that layout's
 * received section and showing the date, the amount with a "￥" prefix and the status. Tapping a
 * row opens the envelope detail screen with the item's hbId, or shows a short toast when that id
 * is empty.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soldaro.newlottery.serializable.SentRedEnvelopes;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.RedEnvelopeDetailActivity;

import java.util.List;

public class SentRedEnvelopesAdapter extends BaseCommonAdapter<SentRedEnvelopes.SentRedEnvelopeItem> {
	
	public SentRedEnvelopesAdapter(Context context, List<SentRedEnvelopes.SentRedEnvelopeItem> data) {
		super(context, data,R.layout.item_red_envelopes);
	}

	@Override
	public void convert(BaseCommonViewHolder holder, final SentRedEnvelopes.SentRedEnvelopeItem item, int position) {
		holder.getView(com.telsaren.lottery.R.id.ll_received).setVisibility(View.GONE);
		holder.setText(com.telsaren.lottery.R.id.tv_sent_date,item.getDate());
		holder.setText(com.telsaren.lottery.R.id.tv_sent_money,"￥"+item.getMoney());
		// Only the status text "领取中" gets the first color; every other status, null included, gets
		// the second.
		String color = "领取中".equals(item.getStatus())?"#e75c00":"#838383";
		holder.setTextWithColor(com.telsaren.lottery.R.id.tv_sent_status, item.getStatus(), color);
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty treats null and "" alike, so either one shows the toast
				// instead of opening a screen.
				if(!TextUtils.isEmpty(item.getHbId())){
					mContext.startActivity(new Intent(mContext,RedEnvelopeDetailActivity.class).putExtra("hbId",item.getHbId()));
				}else {
					ToastManager.showShortToast(mContext,"红包ID为空！");
				}
			}
		});

	}
}
