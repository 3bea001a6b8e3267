/*
 * Binds a RecyclerView of numbered balls, one per HappyEightResult: a selected ball is drawn red
 * with white digits and an unselected one grey with red digits. A tap does not change the
 * selection itself; it passes the result and its position to the registered OnItemClickListener,
 * which decides what to change. updateOriginalBall clears every selection and redraws, and
 * getSelectBall collects the results that are currently selected.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.HappyEightResult;

import java.util.ArrayList;
import java.util.List;

public class HappyEightAdapter extends RecyclerView.Adapter<HappyEightAdapter.ViewHolder>{
    private List<HappyEightResult> list;
    private Context context;
    private int maxBall;
    private  OnItemClickListener onItemClickListener;

    public HappyEightAdapter(List<HappyEightResult> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gird_ball, parent , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the image and the text colour, so a recycled holder never keeps the
        // look of the previous ball.
        HappyEightResult result = list.get(position);
        if (result.isSelect()) {
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ball_red));
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.white));

        } else {
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ball_gray));
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.red));
        }
        holder.textView.setText(result.getNum());
        // The position is captured at bind time; with no listener set, the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClickListener(result,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_num);
            imageView = (ImageView)itemView.findViewById(R.id.iv_back);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(HappyEightResult result,int position);
    }

    /**
     * Resets every ball to unselected and then redraws the whole grid once.
     */
    public void updateOriginalBall(){
        for(HappyEightResult result: list){
            if(result.isSelect()){
                result.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list with the selected results in adapter order, empty when nothing is
     * selected; the elements are the same objects the adapter holds.
     */
    public List<HappyEightResult> getSelectBall(){
        List<HappyEightResult> selectBall = new ArrayList<>();
        for(HappyEightResult happyEightResult: list){
                if(happyEightResult.isSelect()){
                selectBall.add(happyEightResult);
            }
        }
        return selectBall;
    }
}
