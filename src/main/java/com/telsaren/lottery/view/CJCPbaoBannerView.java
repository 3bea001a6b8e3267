/*
 * Banner pager over LunBoData.LunBoItem entries that overrides three methods of CycleViewPager:
 * the image URL is the item's getPic, each page is the loaded image under a tinted overlay, and
 * the title is empty.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LunBoData;
import com.squareup.picasso.Picasso;

public class CJCPbaoBannerView extends CycleViewPager<LunBoData.LunBoItem> {
    /**
     * 当代码new CycleViewPager的时候才会调用此构造函数
     *
     * @param context
     */
    public CJCPbaoBannerView(Context context) {
        super(context);
    }

    /**
     * 当CycleViewPager被使用在xml文件中的时候，该构造函数会被调用
     *
     * @param context
     * @param attrs
     */
    public CJCPbaoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CJCPbaoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public String getUrl(LunBoData.LunBoItem lunBoItem) {
        return lunBoItem.getPic();
    }


    @Override
    public View getImageView(Context context, String url) {
        RelativeLayout rlContainer = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        // One layout params object is shared by both children, so the image and the overlay each
        // fill the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // FIT_XY stretches the picture to the page size without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(layoutParams);
        PalLog.d("CJCPbaoBannerView", "url:" + url);
        // Picasso loads asynchronously, so the container is returned before the image arrives.
        Picasso.with(context).load(url).into(imageView);

        // Semi-transparent overlay drawn above the banner image
        ImageView view = new ImageView(context);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#44222222"));
        rlContainer.addView(imageView);
        // Added after the image, so it is drawn on top of it.
        rlContainer.addView(view);
        return rlContainer;
    }

    @Override
    public String getTitle(LunBoData.LunBoItem lunBoItem) {
        // Every item gets an empty title.
        return "";
    }


}
