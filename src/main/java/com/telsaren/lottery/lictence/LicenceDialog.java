/*
 * Shows a list of image URLs as swipeable pages in a dialog whose OK button cancels it. initView
 * wires the button and installs an inner adapter. The adapter inflates one item_licence_img view
 * per URL and loads the image through PicassoUtils with a default banner placeholder. A
 * transformer shrinks and fades pages as they move away from the centre. The layout comes from
 * getMlayoutInflater.
 */
package com.telsaren.lottery.lictence;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.dialog.BaseDialog;
import com.valsalix.sports.util.PicassoUtils;

import java.util.List;

public class LicenceDialog extends BaseDialog {

    private ViewPager viewPager;

    private Button okBtn;

    private List<String> imgList;


    /**
     * The list is kept by reference, and the adapter reads it for its count and for each page, so
     * it must be non-null when the dialog's view is set up.
     */
    public LicenceDialog(Context context, List<String> imgList) {
        super(context);
        this.imgList = imgList;
    }

    @Override
    protected void initView(View dialogView) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        okBtn = (Button) findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        ImagePagerAdapter loopPagerAdapter = new ImagePagerAdapter();
        // Puts a 10 px gap between adjacent pages.
        viewPager.setPageMargin(10);
        ScaleTransformer scaleTransformer = new ScaleTransformer();
        viewPager.setAdapter(loopPagerAdapter);
        viewPager.setPageTransformer(false, scaleTransformer);
        // Keeps up to three pages on each side of the current one attached, so neighbouring images
        // are not reloaded while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public int getMlayoutInflater() {
        return R.layout.dialog_licence;
    }


    class ImagePagerAdapter extends PagerAdapter {


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand, because ViewPager expects
            // instantiateItem to add the view itself. The returned view is the key that
            // isViewFromObject and destroyItem receive.
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_licence_img, container, false);
            container.addView(itemView);
            String roopImg = imgList.get(position);
            ImageView iv = (ImageView) itemView.findViewById(R.id.iv);
            PicassoUtils.loadImage(container.getContext(), roopImg, iv, R.drawable.banner_default);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    /**
     * The position argument is a page's offset from the centre in page widths, where 0 is centred
     * and -1 or 1 is one page away.
     */
    private static class ScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.9f;

        @Override
        public void transformPage(View view, float position) {
            // Pages fully off to either side get the same resting scale and alpha as the edge of
            // the animated range, so nothing jumps when a page crosses ±1.
            if (position < -1) {
                view.setAlpha(MIN_ALPHA);
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                // Both branches equal 1 - 0.1 * |position|, so a page shrinks by a tenth per page
                // width: at ±0.5 the scale is 0.95, and at ±1 it is 0.9, matching MIN_SCALE.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                if (position < 0) {
                    float scale = 1 + 0.1f * position;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    float scale = 1 - 0.1f * position;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                // scaleFactor is max(0.9, 1 - |p|). At p = 0.05 it is 0.95, giving alpha 0.9 +
                // (0.05 / 0.1) * 0.1 = 0.95. From |p| = 0.1 onward it clamps to 0.9, so alpha
                // reaches MIN_ALPHA while the scale is still shrinking.
                float alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);
                view.setAlpha(alpha);
            } else {
                view.setAlpha(MIN_ALPHA);
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }
}
