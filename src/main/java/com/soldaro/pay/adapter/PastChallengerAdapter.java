/*
 * Binds past arena records through BaseCommonAdapter. Each row copies six text fields of the bean
 * into its text views, puts the q value on a rotated label and loads two avatars. The second
 * avatar comes from one adapter-wide logo set through setMylogo, not from the row. Set it before
 * the list is drawn, or refresh the list afterwards, for it to appear.
 */
package com.soldaro.pay.adapter;

import android.content.Context;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.PastChallengerBean;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.view.RotateTextView;

import java.util.List;

public class PastChallengerAdapter extends BaseCommonAdapter<PastChallengerBean.ArenaBean> {

    private String mylogo;

    public PastChallengerAdapter(Context context, List<PastChallengerBean.ArenaBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, PastChallengerBean.ArenaBean bean, int position) {
        holder.getTextView(R.id.tv_lzname).setText(bean.getLzname());
        holder.getTextView(R.id.tv_lz_profit).setText(bean.getYl());
        holder.getTextView(R.id.tv_lznum).setText(bean.getLznum());
        holder.getTextView(R.id.tv_rwnum).setText(bean.getRw());
        holder.getTextView(R.id.tv_mypm).setText(bean.getMypm());
        holder.getTextView(R.id.tv_myjl).setText(bean.getMyjl());
        RotateTextView view = (RotateTextView) holder.getView(R.id.rtv_qici);
        view.setText(bean.getQ());

        // Both loads pass the same placeholder drawable. The second load uses the shared mylogo,
        // so every row shows the same image in that view.
        PicassoUtil.load(mContext, bean.getLzlogo(), holder.getImageView(R.id.iv_winner_head), com.soldaro.pay.R.drawable.challenger_head_small);
        PicassoUtil.load(mContext, mylogo, holder.getImageView(R.id.iv_mylogo), com.soldaro.pay.R.drawable.challenger_head_small);

    }

    public void setMylogo(String mylogo) {
        this.mylogo = mylogo;
    }
}
