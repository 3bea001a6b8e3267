/*
 * Binds each received red-envelope entry into the shared row layout, showing the sender's avatar,
 * nickname, date and amount. Tapping the avatar opens the sender's profile by name. Tapping the
 * row opens the envelope's detail screen by its id, or shows a toast when the id is empty.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BbsPersonInfoActivity;
import com.telsaren.lottery.activity.RedEnvelopeDetailActivity;
import com.telsaren.newlottery.serializable.ReceivedRedEnvelopes;
import com.telsaren.newlottery.tools.ToastManager;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 收到的红包
 */
public class ReceivedRedEnvelopesAdapter extends BaseCommonAdapter<ReceivedRedEnvelopes.ReceivedRedEnvelopeItem> {

    public ReceivedRedEnvelopesAdapter(Context context, List<ReceivedRedEnvelopes.ReceivedRedEnvelopeItem> mData) {
        super(context, mData, R.layout.item_red_envelopes);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, final ReceivedRedEnvelopes.ReceivedRedEnvelopeItem item, int position) {

        // Hidden on every bind, so this adapter never shows the ll_sent block.
        holder.getView(R.id.ll_sent).setVisibility(View.GONE);

        ImageView iv_head = holder.getImageView(R.id.iv_head_img);  // 头像
        Picasso.with(mContext).load(item.getHeadurl()).into(iv_head);
        // The listeners are set again on each bind and capture the item bound now, so a reused row
        // opens the right user and envelope.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // NEW_TASK lets startActivity work even when mContext is not an Activity.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setClass(mContext, BbsPersonInfoActivity.class);
                mIntent.putExtra("userName", item.getFrom());
                mContext.startActivity(mIntent);
            }
        });

        holder.setText(R.id.tv_from, item.getFrom());        // 昵称
        holder.setText(R.id.tv_received_date, item.getDate());   // 时间
        holder.setText(R.id.tv_received_money, "￥" + item.getMoney());  // 金额
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, and both lead to the toast.
                if (!TextUtils.isEmpty(item.getHbId())) {
                    mContext.startActivity(new Intent(mContext, RedEnvelopeDetailActivity.class).putExtra("hbId", item.getHbId()));
                } else {
                    ToastManager.showShortToast(mContext, "红包ID为空！");
                }
            }
        });

    }

}
