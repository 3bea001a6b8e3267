/*
 * Supplies the item-specific parts of a cycling carousel whose paging lives in CycleViewPager. It
 * picks each item's picture URL, builds a page view for it, and gives every item an empty title.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LunBoData;
import com.squareup.picasso.Picasso;

/**
 * @Description:首页  轮播图自定义控件
 */
public class CJCPbaoBannerView extends CycleViewPager<LunBoData.LunBoItem> {

    public CJCPbaoBannerView(Context context) {
        super(context);
    }

    public CJCPbaoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CJCPbaoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getUrl(LunBoData.LunBoItem mData) {
        // The item's picture URL is what CycleViewPager passes to getImageView.
        return mData.getPic();
    }

    @Override
    public View getImageView(Context context, String imageUrl) {
        // Each page is a RelativeLayout with the picture at the bottom and a tinted overlay added
        // after it, so the overlay draws on top.
        RelativeLayout imageView = new RelativeLayout(context);
        ImageView imgView = new ImageView(context);


        RelativeLayout.LayoutParams para;
        // One params instance makes both the picture and the overlay fill the page.
        para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // FIT_XY stretches the picture to the page size without keeping its aspect ratio.
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setLayoutParams(para);

        PalLog.d("CJCPbaoBannerView", "url:" + imageUrl);
        Picasso.with(context).load(imageUrl).into(imgView);

        ImageView mask = new ImageView(context);
        mask.setLayoutParams(para);
        // The colour has an alpha channel, so the overlay dims the picture while leaving it
        // visible.
        mask.setBackgroundColor(Color.parseColor("#44222222"));
        imageView.addView(imgView);
        imageView.addView(mask);
        return imageView;
    }


    // 广告没有标题
    @Override
    public String getTitle(LunBoData.LunBoItem mData) {
        return "";
    }
}
