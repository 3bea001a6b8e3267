/*
 * RecyclerView adapter that shows a list of images, one image view per item, each loaded with
 * Glide from the bean's img value. onCreateViewHolder inflates the row, the holder finds the image
 * view once, and onBindViewHolder only starts the load for its position. The list is kept by
 * reference, so the caller must notify the adapter for changes to appear.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.PiaoImageBean;

import java.util.List;

public class PiaoImgAdapter extends RecyclerView.Adapter<PiaoImgAdapter.ImgViewHolder> {

    private Context context;
    private List<PiaoImageBean> dataList;

    public PiaoImgAdapter(Context context, List<PiaoImageBean> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_piao_img, viewGroup, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImgViewHolder viewHolder, int i) {
        PiaoImageBean beans = dataList.get(i);
        Glide.with(context).load(beans.getImg()).into(viewHolder.ivImg);
    }


    public static class ImgViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_img);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and dataList.get cannot
        // fail on it.
        return dataList == null ? 0 : dataList.size();
    }

}
