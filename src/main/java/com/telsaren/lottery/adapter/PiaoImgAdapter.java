/*
 * RecyclerView adapter that shows one image per PiaoImageBean, each row inflated from
 * item_piao_img. onCreateViewHolder inflates the row and caches its ImageView in ImgViewHolder,
 * and onBindViewHolder hands that bean's image value to Glide for the cached view.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.PiaoImageBean;

import java.util.List;

public class PiaoImgAdapter extends RecyclerView.Adapter<PiaoImgAdapter.ImgViewHolder> {

    private Context context;
    private List<PiaoImageBean> dataList;

    public PiaoImgAdapter(Context context, List<PiaoImageBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_piao_img, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, int position) {
        PiaoImageBean data = dataList.get(position);
        Glide.with(context)
                .load(data.getImg())
                .into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached with it.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ImgViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;

        public ImgViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so binding does not search the view tree again.
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
