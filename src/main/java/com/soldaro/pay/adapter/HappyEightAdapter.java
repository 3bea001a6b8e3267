/*
 * Shows a grid of numbered balls in a RecyclerView, drawing each HappyEightResult red when its
 * select flag is set and grey otherwise. Clicks go to an optional OnItemClickListener, which is
 * where the flag has to be changed. The adapter itself only reads the flags when binding, clears
 * them all in updateOriginalBall and collects the set ones in getSelectBall.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.HappyEightResult;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.List;

public class HappyEightAdapter extends RecyclerView.Adapter<HappyEightAdapter.ViewHolder>
{
    private Context context;
    private List<HappyEightResult> list;
    private OnItemClickListener onItemClickListener;
    private int maxBall;

    public HappyEightAdapter(List<HappyEightResult> balls, Context context) {
        this.list = balls;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gird_ball, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HappyEightResult result = list.get(position);
        // Both the image and the text colour are set in each branch, so a recycled holder never
        // keeps the previous ball's look.
        if (result.isSelect()) {
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ball_red));
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ball_gray));
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        holder.textView.setText(result.getNum());
        // position is captured when the row binds, so the listener reports the index from that
        // bind.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClickListener(result, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_num);
            imageView = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_back);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(HappyEightResult result, int position);
    }

    /**
     * Clears every selection in place and redraws all items.
     */
    public void updateOriginalBall() {
        for (HappyEightResult ball : list) {
            if (ball.isSelect()) {
                ball.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the selected balls in grid order; it is empty when none are selected.
     */
    public List<HappyEightResult> getSelectBall() {
        List<HappyEightResult> selectBalls = new ArrayList<>();
        for (HappyEightResult ball : list) {
            if (ball.isSelect()) {
                selectBalls.add(ball);
            }
        }
        return selectBalls;
    }

}
