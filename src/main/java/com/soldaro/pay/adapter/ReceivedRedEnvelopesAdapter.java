/*
 * Binds received red-envelope entries to item_red_envelopes rows through BaseCommonAdapter, which
 * calls convert for each row. Each row shows the sender, date and amount, opens the sender's
 * profile when the avatar is tapped, and opens the envelope detail when the row is tapped.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soldaro.newlottery.serializable.ReceivedRedEnvelopes;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BbsPersonInfoActivity;
import com.soldaro.pay.activity.RedEnvelopeDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @describe： 已收到红包
 */
public class ReceivedRedEnvelopesAdapter extends BaseCommonAdapter<ReceivedRedEnvelopes.ReceivedRedEnvelopeItem> {

    public ReceivedRedEnvelopesAdapter(Context context, List<ReceivedRedEnvelopes.ReceivedRedEnvelopeItem> list) {
        super(context, list, R.layout.item_red_envelopes);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, final ReceivedRedEnvelopes.ReceivedRedEnvelopeItem item, int i) {
        // The ll_sent section of the row layout is hidden in this list.
        holder.getView(com.telsaren.lottery.R.id.ll_sent).setVisibility(View.GONE);
        ImageView ivHead=holder.getImageView(com.telsaren.lottery.R.id.iv_head_img);
        Picasso.with(mContext).load(item.getHeadurl()).into(ivHead);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent infoIntent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity
                // context.
                infoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                infoIntent.setClass(mContext, BbsPersonInfoActivity.class);
                infoIntent.putExtra("userName",  item.getFrom());
                mContext.startActivity(infoIntent);
            }
        });
        holder.setText(com.telsaren.lottery.R.id.tv_from,  item.getFrom());
        holder.setText(com.telsaren.lottery.R.id.tv_received_date, item.getDate());
        // The amount is prefixed with the fullwidth yen sign, U+FFE5.
        holder.setText(com.telsaren.lottery.R.id.tv_received_money,"\uFFE5"+item.getMoney());
        // Listeners are set again on every bind, so a recycled row acts on the item it now shows,
        // which is captured through the final item parameter.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an hbId the detail screen is not opened, and a toast reports the empty
                // ID instead.
                if(!TextUtils.isEmpty(item.getHbId())){
                    mContext.startActivity(new Intent(mContext, RedEnvelopeDetailActivity.class).putExtra("hbId",item.getHbId()));
                }else{
                    ToastManager.showShortToast(mContext,"红包ID为空！");
                }
            }
        });

    }
}
