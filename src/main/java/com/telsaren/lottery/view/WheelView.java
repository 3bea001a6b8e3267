/*
 * Shows a window of three adapter views centred on currentItem, rebuilding the children whenever
 * the item, adapter or cyclic flag changes. Every move goes through setCurrentItem, which wraps or
 * clamps the index, tells the change listeners and rebuilds. An animated move is a ValueAnimator
 * that steps whole items and calls setCurrentItem on each frame, and scroll listeners hear when it
 * starts and ends. On the next rebuild, adapter views are handed back by slot so the adapter can
 * reuse them.
 */
package com.telsaren.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.telsaren.newlottery.client.AbstractWheelAdapter;
import com.telsaren.newlottery.client.OnWheelChangedListener;
import com.telsaren.newlottery.client.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel (as of a slot machine) showing its current item with one item above and one below;
 * scroll turns it a number of items in a given time. Cyclic wheels go round past the last item.
 */
public class WheelView extends LinearLayout {
    /**
     * Odd, so the current item sits in the middle slot; VISIBLE_ITEMS / 2 is the number of slots
     * above it.
     */
    private static final int VISIBLE_ITEMS = 3;
    private AbstractWheelAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private ValueAnimator scroller;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /** The children that the adapter made (the placeholders aside): only these go back to it for reuse. */
    private final List<View> adapterViews = new ArrayList<View>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Views made by the previous adapter are forgotten so they are never offered to the new
        // one for reuse.
        adapterViews.clear();
        rebuild();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        // An empty or missing adapter leaves the wheel untouched.
        if (count == 0) {
            return;
        }
        if (animated) {
            int delta = index - currentItem;
            // Takes the shorter way round: with 10 items, going from 1 to 9 is +8, more than 5, so
            // it becomes -2.
            if (cyclic && Math.abs(delta) > count / 2) {
                delta += delta > 0 ? -count : count;
            }
            // The animated path neither wraps nor clamps here; each frame's index is wrapped or
            // clamped by the non-animated call.
            scroll(delta, 400);
            return;
        }
        // The double modulo keeps negative indexes in range: -1 with 10 items gives ((-1 % 10) +
        // 10) % 10 = 9.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        // Setting the same item again notifies no one and rebuilds nothing.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                // Listeners run before the children are rebuilt.
                l.onChanged(this, old, currentItem);
            }
            rebuild();
        }
    }

    /** Turns the wheel by itemsToScroll items in time ms. */
    public void scroll(int itemsToScroll, int time) {
        // A running animation is ended first, which jumps it to its target item and fires its end
        // callback before the new one starts.
        stopScrolling();
        final int start = currentItem;
        // Animates the offset from the starting item rather than the item itself, so frames land
        // on start plus 0 up to itemsToScroll.
        scroller = ValueAnimator.ofInt(0, itemsToScroll);
        scroller.setDuration(time);
        scroller.setInterpolator(new DecelerateInterpolator());
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentItem(start + (Integer) animation.getAnimatedValue());
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Iterates over a copy so a listener can remove itself while it is told the scroll
                // finished.
                for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                    l.onScrollingFinished(WheelView.this);
                }
            }
        });
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingStarted(this);
        }
        scroller.start();
    }

    public void stopScrolling() {
        if (scroller != null && scroller.isRunning()) {
            scroller.end();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void rebuild() {
        int count = itemsCount();
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            // Remembers the old children by slot, with placeholders as null, before they are
            // cleared.
            old.add(adapterViews.contains(getChildAt(i)) ? getChildAt(i) : null);
        }
        adapterViews.clear();
        removeAllViews();
        for (int i = 0; i < VISIBLE_ITEMS && count > 0; i++) {
            // Slot i shows currentItem - 1 + i; on a non-cyclic wheel at item 0 the top slot is -1
            // and gets a blank placeholder View.
            int index = currentItem - VISIBLE_ITEMS / 2 + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            }
            // Each slot passes the view it held last time as the view to reuse, or null when it
            // had none.
            View convert = i < old.size() ? old.get(i) : null;
            View item;
            if (index >= 0 && index < count) {
                item = viewAdapter.getItem(index, convert, this);
                // Only adapter views are recorded, so placeholders are never offered back to the
                // adapter.
                adapterViews.add(item);
            } else {
                item = new View(getContext());
            }
            addView(item);
        }
    }
}
