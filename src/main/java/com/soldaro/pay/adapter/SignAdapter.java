/*
 * RecyclerView adapter that shows one rounded cell per SignInfo entry, giving each cell its name
 * and a red or white style depending on whether that entry is signed. onCreateViewHolder inflates
 * the cell layout, and ViewHolder looks up the text, background and gift views once per cell.
 * onBindViewHolder then restyles a recycled holder for the item at its position. The two private
 * helpers resolve colours and drawables through the Context passed to the constructor.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.SignInfo;
import com.soldaro.pay.R;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.ViewHolder > {

    private Context context;
    private List<SignInfo> list;

    public SignAdapter(Context context, List<SignInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches of each if set every styled property, so a recycled holder never keeps the
        // look of the item it showed before.
        SignInfo signInfo = list.get(position);
        holder.tvDay.setText(signInfo.getName());
        if (signInfo.isSign()) {
            holder.tvDay.setTextColor(getColor(R.color.white));
            holder.tvDay.setBackground(getDrawable(R.drawable.bg_sign_red));
            holder.rlBg.setBackground(getDrawable(R.drawable.bg_sign_round_red));
        } else {
            holder.tvDay.setTextColor(getColor(R.color.clo_FF5347));
            holder.tvDay.setBackground(getDrawable(R.drawable.bg_sign_white));
            holder.rlBg.setBackground(getDrawable(R.drawable.bg_sign_round_white));
        }
        // Only the third and seventh cells (zero-based positions 2 and 6) show the gift icon;
        // every other position hides it with GONE, so it takes no space.
        if (position == 2 || position == 6) {
            holder.ivGift.setVisibility(View.VISIBLE);
        } else {
            holder.ivGift.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list passed in, so changing that list affects the next
        // layout pass.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private RelativeLayout rlBg;
        private ImageView ivGift;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(com.telsaren.lottery.R.id.tv_day);
            rlBg = itemView.findViewById(com.telsaren.lottery.R.id.rl_bg);
            ivGift = itemView.findViewById(com.telsaren.lottery.R.id.iv_gift);
        }
    }

    /**
     * ContextCompat resolves the drawable and colour against the adapter's Context.
     */
    private Drawable getDrawable(int res){
        return ContextCompat.getDrawable(context, res);
    }

    private int getColor(int res){
        return ContextCompat.getColor(context, res);
    }
}
