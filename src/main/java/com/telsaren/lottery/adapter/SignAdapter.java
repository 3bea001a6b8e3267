/*
 * Displays a row of sign-in day cells in a RecyclerView, one for each SignInfo in the list passed
 * to the constructor. Each bind styles a signed entry red with white text and an unsigned entry
 * white with red text. A gift icon shows only on the third and seventh cells.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.SignInfo;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.ViewHolder> {

    private List<SignInfo> list;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    public SignAdapter(Context context, List<SignInfo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SignAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_sign, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SignAdapter.ViewHolder holder, int position) {
        // Both branches set the text colour and both backgrounds, because a recycled holder would
        // otherwise keep the look of its previous item.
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
        // Positions are zero-based, so 2 and 6 are the third and seventh cells. GONE is set on
        // every other cell so that a recycled holder does not keep a stale icon.
        if (position == 2 || position == 6) {
            holder.ivGift.setVisibility(View.VISIBLE);
        } else {
            holder.ivGift.setVisibility(View.GONE);
        }
    }

    /**
     * Colours and drawables are resolved through ContextCompat so that the lookup works across API
     * levels.
     */
    private int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    private Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once for each inflated row, so that binding does not repeat
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay;
        private RelativeLayout rlBg;
        private ImageView ivGift;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            rlBg = itemView.findViewById(R.id.rl_bg);
            ivGift = itemView.findViewById(R.id.iv_gift);
        }
    }
}
