/*
 * Builds a horizontal bar of four equally wide tabs from a fixed label list, each a RelativeLayout
 * holding a centered TextView and a bottom indicator strip. The three lists keep the container,
 * label and indicator of one tab at the same index, and the label doubles as the container's tag.
 * Clicks and selectTab both go through changeTab, which restyles every tab and notifies the
 * listener with the chosen label. The first tab is selected during construction, before any
 * listener can be set, so that first selection reports nothing.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.telsaren.lottery.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BFTabLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = BFTabLayout.class.getSimpleName();

    /**
     * Order here is the on-screen order and the index used by selectTab; each label is also the
     * tag and the value handed to the listener.
     */
    private List<String> mTabNames = Arrays.asList("全部", "赛中", "完赛", "关注");
    private List<RelativeLayout> mTabViews = new ArrayList<>();
    private List<TextView> mTextViews = new ArrayList<>();
    private List<View> mIndicatorViews = new ArrayList<>();
    private TabHost.OnTabChangeListener mOnTabChangeListener;

    public BFTabLayout(Context context) {
        this(context, null);
    }

    public BFTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BFTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        RelativeLayout tabLayout;
        TextView tab;
        View indicator;
        for (String tabName : mTabNames) {
            tabLayout = new RelativeLayout(getContext());
            tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(Typeface.DEFAULT);
            tab.setTextSize(16);
            tab.setTextColor(getResources().getColor(R.color.ccf_gray_959595));
            tab.setText(tabName);
            indicator = new View(getContext());
            indicator.setBackgroundResource(R.color.ccf_orange_ff5908);
            indicator.setVisibility(GONE);

            indicator.setPadding(getDP(4), 0, getDP(4), 0);


            tabLayout.addView(tab, getRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.CENTER_IN_PARENT));
            // The indicator is 4dp tall and pinned to the bottom of the cell, over the lower edge
            // of the label, which fills the whole cell.
            tabLayout.addView(indicator, getRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getDP(4),
                    RelativeLayout.ALIGN_PARENT_BOTTOM));
            // Width 0 with weight 1 splits the bar evenly, so with four tabs each gets a quarter
            // of the width.
            addView(tabLayout, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            mTabViews.add(tabLayout);
            mTextViews.add(tab);
            mIndicatorViews.add(indicator);

            // The label is the lookup key: onClick and selectTab both pass it to changeTab.
            tabLayout.setTag(tabName);
            tabLayout.setOnClickListener(this);
        }

        // Runs while mOnTabChangeListener is still null, so it only styles the first tab.
        selectTab(0);
    }

    /**
     * Out-of-range indexes are ignored; a valid index is turned into its tag so selection follows
     * the same path as a click.
     */
    public void selectTab(int index) {
        if (index >= 0 && index < mTabViews.size()) {
            changeTab(mTabViews.get(index).getTag().toString());
        }
    }

    private RelativeLayout.LayoutParams getRelativeLayoutParams(int width, int height, int... verbs) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        for (int verb : verbs) {
            layoutParams.addRule(verb);
        }
        return layoutParams;
    }

    /**
     * Converts dp to pixels for the screen density and truncates, e.g. 4dp gives 8px at density
     * 2.0 and 6px at 1.5.
     */
    private int getDP(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        changeTab(v.getTag().toString());
    }

    /**
     * Restyles every tab: the one whose tag equals the label gets orange bold text and a visible
     * indicator, the rest go back to gray, normal weight and a hidden indicator. The listener
     * fires for the match even if that tab was already selected.
     */
    private void changeTab(String tag) {
        for (int index = 0; index < mTabViews.size(); index++) {
            if (mTabViews.get(index).getTag().equals(tag)) {
                mTextViews.get(index).setTextColor(getResources().getColor(R.color.ccf_orange_ff5908));
                mTextViews.get(index).setTypeface(Typeface.DEFAULT_BOLD);
                mIndicatorViews.get(index).setVisibility(VISIBLE);
                if (mOnTabChangeListener != null) mOnTabChangeListener.onTabChanged(tag);
            } else {
                mTextViews.get(index).setTextColor(getResources().getColor(R.color.ccf_gray_959595));
                mTextViews.get(index).setTypeface(Typeface.DEFAULT);
                mIndicatorViews.get(index).setVisibility(GONE);
            }
        }
    }



    /**
     * The listener receives the tab label, not its index.
     */
    public void setOnTabChangedListener(TabHost.OnTabChangeListener onTabChangeListener) {
        mOnTabChangeListener = onTabChangeListener;
    }
}
