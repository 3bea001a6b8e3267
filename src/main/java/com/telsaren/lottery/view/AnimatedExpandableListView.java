/*
 * An ExpandableListView paired with an adapter subclass that marks one group to animate.
 * expandGroupWithAnimation sets that mark and then expands the group. The adapter's getChildView
 * then fades in each row of the marked group as the list builds it, and clears the mark at the
 * last row. Subclasses supply rows through getRealChildView and getRealChildrenCount, because
 * getChildView and getChildrenCount are final.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose groups can open with their rows fading in. Its adapter gives the rows
 * through getRealChildrenCount/getRealChildView.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final int ANIMATION_DURATION = 300;
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The group mark can only be set on an adapter of this type.
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
        }
    }

    /** Opens the group; its rows fade in as they are shown. */
    public boolean expandGroupWithAnimation(int groupPos) {
        // Without an animated adapter the group still opens, just without the fade.
        if (adapter != null) {
            adapter.animateGroup = groupPos;
        }
        return expandGroup(groupPos);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * -1 means no group is marked; group positions start at 0.
         */
        private int animateGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Every row built for the marked group fades over 300 ms, rebuilt ones included, until
            // its last row is built.
            if (groupPosition == animateGroup) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(ANIMATION_DURATION);
                view.startAnimation(fadeIn);
                if (isLastChild) {
                    // Clearing at the last row stops later scrolling from fading the group's rows
                    // again.
                    animateGroup = -1;
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
