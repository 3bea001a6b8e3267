/*
 * Binds each arena entry's text fields to the row's TextViews, its q value to a RotateTextView,
 * and two avatars through PicassoUtil. The first avatar comes from the entry's lzlogo; the second
 * is one user logo held in a field shared by every row and set through setMylogo.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.RotateTextView;
import com.telsaren.newlottery.serializable.PastChallengerBean;
import com.telsaren.newlottery.util.PicassoUtil;

import java.util.List;

public class PastChallengerAdapter extends BaseCommonAdapter<PastChallengerBean.ArenaBean> {

    /**
     * Null until setMylogo is called, so rows bound before that load with a null URL.
     */
    private String mylogo ;

    public PastChallengerAdapter(Context context, List<PastChallengerBean.ArenaBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, PastChallengerBean.ArenaBean bean, int position) {
        holder.getTextView(R.id.tv_lzname).setText(bean.getLzname());
        holder.getTextView(R.id.tv_lz_profit).setText(bean.getYl());
        holder.getTextView(R.id.tv_lznum).setText(bean.getLznum());
        holder.getTextView(R.id.tv_rwnum).setText(bean.getRw());
        holder.getTextView(R.id.tv_mypm).setText(bean.getMypm());
        holder.getTextView(R.id.tv_myjl).setText(bean.getMyjl());
        RotateTextView rtv_qici = (RotateTextView) holder.getView(R.id.rtv_qici);
        rtv_qici.setText(bean.getQ());
        PicassoUtil.load(mContext, bean.getLzlogo(), holder.getImageView(R.id.iv_winner_head), R.drawable.challenger_head_small);
        // Every row gets the same user logo; after setMylogo, rows change only when they are bound
        // again.
        PicassoUtil.load(mContext, mylogo, holder.getImageView(R.id.iv_mylogo), R.drawable.challenger_head_small);
    }

    public void setMylogo(String mylogo) {
        this.mylogo = mylogo;
    }
}
