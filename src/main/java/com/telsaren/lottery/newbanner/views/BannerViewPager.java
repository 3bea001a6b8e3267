/*
 * Builds its views only in finishConfig: a ViewPager of rounded, Picasso-loaded pictures, with a
 * row of dot views laid over its bottom. The earlier chain calls only store settings, so they must
 * come before finishConfig to take effect. A Handler posts the turn runnable, which advances one
 * page and reposts itself. Attaching to a window restarts that loop and detaching removes it. Page
 * changes recolour the dots, and a tap on a picture reaches the listener with that picture's
 * position.
 */
package com.telsaren.lottery.newbanner.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.telsaren.lottery.newbanner.transformer.ZoomPageTransformer;

import java.util.List;

/**
 * Picture banner set up in a chain: initBanner(urls, gallery) ... finishConfig(), then
 * addBannerListener. A gallery banner shows a little of the pages beside the current one, scaled
 * down. Pages turn by themselves every few seconds, with one dot per page.
 */
public class BannerViewPager extends FrameLayout {
    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    /**
     * Bound to the looper of the thread that constructs the view, normally the main thread, so
     * turn runs there too.
     */
    private final Handler handler = new Handler();
    /**
     * Screen density, used to convert the dp settings into pixels; for example, 6 dp dots at
     * density 3 become 18 px.
     */
    private final float density;
    private ViewPager viewPager;
    private LinearLayout points;
    private List<String> urls;
    private boolean gallery;
    private int pageMargin;
    private int sidesMargin;
    /**
     * Number of dots drawn. finishConfig does not check it against urls.size(), and when the page
     * index is past the last dot, showPoint highlights none.
     */
    private int pointCount;
    private int pointBottom;
    private int roundCorners;
    /**
     * Seconds between turns; zero or less means no turn is ever posted.
     */
    private int seconds;
    private OnBannerClickListener listener;
    /**
     * Advances to the next page and wraps to page 0 after the last one: with 3 urls, page 2 goes
     * to (2+1)%3 = 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls != null && urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
            }
            // Reposts itself even with one url or none, so the loop keeps ticking until the
            // callbacks are removed.
            handler.postDelayed(this, seconds * 1000L);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The list is kept as given, and the adapter reads its size and items from it directly.
     */
    public BannerViewPager initBanner(List<String> urls, boolean gallery) {
        this.urls = urls;
        this.gallery = gallery;
        return this;
    }

    /** pageMargin between the pages, sidesMargin on the left and right of the current page (px). */
    public BannerViewPager addPageMargin(int pageMargin, int sidesMargin) {
        this.pageMargin = pageMargin;
        this.sidesMargin = sidesMargin;
        return this;
    }

    public BannerViewPager addPoint(int count) {
        pointCount = count;
        return this;
    }

    /** Turns the page every given number of seconds. */
    public BannerViewPager addStartTimer(int seconds) {
        this.seconds = seconds;
        return this;
    }

    /** Distance of the dots from the bottom, in dp. */
    public BannerViewPager addPointBottom(int dp) {
        pointBottom = dp;
        return this;
    }

    /** Corner radius of the pictures, in dp. */
    public BannerViewPager addRoundCorners(int dp) {
        roundCorners = dp;
        return this;
    }

    public BannerViewPager finishConfig() {
        // Each call makes a new ViewPager and a new dot row and adds them, so a second call stacks
        // them over the first.
        viewPager = new ViewPager(getContext());
        // Neither the frame nor the pager clips, so with side margins the neighbouring pages draw
        // into those margins.
        viewPager.setClipChildren(false);
        setClipChildren(false);
        viewPager.setPageMargin(pageMargin);
        if (gallery) {
            // Passing true asks the pager to draw its pages from last to first.
            viewPager.setPageTransformer(true, new ZoomPageTransformer());
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The side margins narrow the pager, leaving room where part of each neighbouring page
        // shows.
        lp.leftMargin = lp.rightMargin = sidesMargin;
        addView(viewPager, lp);
        points = new LinearLayout(getContext());
        for (int i = 0; i < pointCount; i++) {
            View point = new View(getContext());
            // Each dot is 6 dp square with 3 dp on each side. At density 2 that gives 12 px dots
            // with 12 px between neighbours.
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density));
            plp.leftMargin = plp.rightMargin = (int) (3 * density);
            points.addView(point, plp);
        }
        LayoutParams pointsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointsLp.bottomMargin = (int) (pointBottom * density);
        addView(points, pointsLp);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Throws if urls is null, so initBanner must have supplied a list before the pager
                // lays out.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                // FIT_XY stretches the picture to fill the page, ignoring its aspect ratio.
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline is computed from the view's current size each time it is
                        // asked for, with the dp radius turned into px. A radius of zero leaves
                        // square corners.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundCorners * density);
                    }
                });
                image.setClipToOutline(true);
                // Picasso loads the picture asynchronously, so the page stays empty until the
                // picture arrives.
                Picasso.with(getContext()).load(urls.get(position)).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the final parameter of instantiateItem, so each page
                            // reports the index it was built for.
                            listener.onBannerClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
        // onPageSelected does not fire for the starting page 0, so the first dot is lit here.
        showPoint(0);
        // Clears any pending turn before posting, so repeated calls or an earlier attach don't
        // leave two loops running.
        handler.removeCallbacks(turn);
        if (seconds > 0) {
            handler.postDelayed(turn, seconds * 1000L);
        }
        return this;
    }

    private void showPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            // Builds a fresh oval for each dot: white for the current page, half-transparent white
            // (alpha 0x80) for the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80ffffff);
            points.getChildAt(i).setBackground(dot);
        }
    }

    public void addBannerListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The viewPager check holds the timer back until finishConfig has built the pager, because
        // turn dereferences it.
        handler.removeCallbacks(turn);
        if (viewPager != null && seconds > 0) {
            handler.postDelayed(turn, seconds * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the self-reposting loop, so the handler stops holding the
        // view once it leaves the window.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
