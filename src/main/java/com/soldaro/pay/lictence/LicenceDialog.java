/*
 * Shows a list of image URLs as swipeable pages in a dialog that the OK button cancels. initView
 * attaches two helpers to the ViewPager: ImagePagerAdapter, which inflates one page per URL and
 * loads it through PicassoUtils, and ScaleTransformer, which shrinks and fades pages as they move
 * away from the centre.
 */
package com.soldaro.pay.lictence;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.valsalix.sports.util.PicassoUtils;
import com.soldaro.pay.dialog.BaseDialog;

import java.util.List;

public class LicenceDialog extends BaseDialog {
    private ViewPager viewPager;
    private Button okBtn;
    /**
     * Must be non-null before the pager is shown, since getCount reads its size.
     */
    private List<String> imgList;

    public LicenceDialog(Context context, List<String> imgList) {
        super(context);
        this.imgList = imgList;
    }


    @Override
    protected void initView(View parentView) {
        // View ids come from the imported R class while layouts come from the pay package's R, so
        // these ids must exist in the dialog_licence layout.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        okBtn = (Button)findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LicenceDialog.this.cancel();
            }
        });
        
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setPageMargin(10);
        //设置张页卡切换视觉特效
        ScaleTransformer transformer = new ScaleTransformer();
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, transformer);
        // Keeps up to three pages on each side of the current one attached, so they are not
        // inflated and reloaded on every swipe.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public int getMlayoutInflater() {
        return com.soldaro.pay.R.layout.dialog_licence;
    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflate a new layout from our resources
            View view = LayoutInflater.from(container.getContext()).inflate(com.soldaro.pay.R.layout.item_licence_img,
                    container, false);
            // Add the newly created View to the ViewPager
            container.addView(view);

            String url = imgList.get(position);

            ImageView image = (ImageView) view.findViewById(R.id.iv);
            PicassoUtils.loadImage(container.getContext(),url,image,com.soldaro.pay.R.drawable.banner_default);

            // return the View
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, which is why identity
            // comparison is enough here and why destroyItem can cast the key back to a View.
            return view == o;
        }
    }

    private static class ScaleTransformer implements ViewPager.PageTransformer {
        /**
         * 缩小的比例，太大或太小都不好看的，自己适当调整。
         */
        private static final float MIN_SCALE = 0.9f;
        /**
         * Floor for page alpha. Off-screen pages get this and MIN_SCALE, the same values the
         * middle branch reaches at position -1 or 1, so a page crossing that edge does not jump.
         */
        private static final float MIN_ALPHA = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            // position is the page's offset from the centred page in page widths: 0 is centred, -1
            // is one page to the left, and 1 is one page to the right.
            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(MIN_ALPHA);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);

            } else if (position <= 1) {
                // [-1,1]
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Scale falls linearly from 1 at the centre to 0.9 at either edge; for example,
                // position 0.5 gives 1 - 0.05 = 0.95.
                if (position < 0) {
                    //即：scale最大为1减到0.9, position从0减到-1
                    float scale = (1 + 0.1f * position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    //即：scale最大为1减到0.9,position从0加到1
                    float scale = (1 - 0.1f * position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }

                //设置透明度渐变
                float alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);

                // scaleFactor is max(0.9, 1 - |position|), so alpha is 1 only at position 0 and
                // has already fallen to 0.9 by |position| 0.1. For example, position 0.05 gives
                // scaleFactor 0.95 and alpha 0.9 + 0.05 = 0.95.
                page.setAlpha(alpha);

            } else {
                // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(MIN_ALPHA);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }
        }
    }
}
