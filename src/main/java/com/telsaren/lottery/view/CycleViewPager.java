/*
 * A frame holding a ViewPager, with a row of indicator dots over its bottom. setData builds one
 * page view and one dot per item, installs an adapter over that view list, and restarts the turn
 * runnable, which advances one page after each delay, wraps to the first, and posts itself again.
 * The page-change listener keeps the dot images in step with the selected page. setIndicators
 * should come before setData, because the dots take the resource ids current when showIndicator
 * runs. The loop stops when the view is detached.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that turns its pages by itself every delay ms, with one indicator dot per page.
 * Subclasses give each item's picture url, its page view and its title.
 */
public abstract class CycleViewPager<T> extends FrameLayout {
    public interface ImageCycleViewListener<T> {
        void onImageClick(T info, int position, View imageView);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler();
    /**
     * Page views in item order, shared by the adapter, the turn runnable and the click handlers.
     */
    private final List<View> views = new ArrayList<View>();
    private int focusedRes;
    private int unfocusedRes;
    private int delay = 4000;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With one page or none nothing turns, but the runnable still posts itself again.
            if (views.size() > 1) {
                // E.g. with 3 pages and page 2 showing, (2+1)%3 = 0 goes back to the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            }
            // delay is read on each run, so setDelay takes effect from the next post.
            handler.postDelayed(this, delay);
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        // Added after the pager, so the dots draw on top of the pages.
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public abstract String getUrl(T t);

    public abstract View getImageView(Context context, String url);

    public abstract String getTitle(T t);

    public void setIndicators(int focusedRes, int unfocusedRes) {
        this.focusedRes = focusedRes;
        this.unfocusedRes = unfocusedRes;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setData(final List<T> list, final ImageCycleViewListener<T> listener) {
        // Clearing first lets a second call replace the pages and dots rather than add to them.
        views.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Each click handler keeps its own item position.
            final int position = i;
            final View view = getImageView(getContext(), getUrl(list.get(i)));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(list.get(position), position, view);
                    }
                }
            });
            views.add(view);
            // Each dot starts as a bare ImageView; showIndicator gives it its image.
            indicatorLayout.addView(new ImageView(getContext()));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt view is its own key, which matches the identity test in
                // isViewFromObject.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
        // Removing before posting keeps a single loop running when setData is called again.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delay);
    }

    /**
     * The dot at position gets focusedRes and the rest get unfocusedRes; a position past the last
     * dot leaves all of them unfocused.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == position ? focusedRes : unfocusedRes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posting loop; nothing here restarts it on reattach, and only setData posts it
        // again.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
