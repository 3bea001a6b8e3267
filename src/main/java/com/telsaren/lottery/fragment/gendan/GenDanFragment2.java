/*
 * Hosts the same three list fragments under a SegmentControl and shows one at a time in
 * R.id.frameLayout22 through FragmentsChangeManager. The tapped segment index selects the
 * fragment, and the fragment shown after the switch is asked to refresh if it implements
 * SegmentRefreshListener. KEY_FRAGMENT goes to the manager both when it is built and on every
 * switch. initFragments must run before the manager is built, and the start index 0 matches
 * setSelectedIndex(0).
 */
package com.telsaren.lottery.fragment.gendan;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.view.SegmentControl;

import java.util.ArrayList;

public class GenDanFragment2 extends BaseFragment implements SegmentControl.OnSegmentControlClickListener {

    private SegmentControl mSegmentControl;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentsChangeManager mFragmentChangeManager;

    /**
     * The same key is passed at construction and on every switch, so both calls must use this one
     * constant.
     */
    private static final String KEY_FRAGMENT = "dczc";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gen_dan2;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        mSegmentControl = (SegmentControl) contentView.findViewById(R.id.segment_control);

        initFragments();

        mSegmentControl.setSelectedIndex(0);
        // Selected segments use the first colour and unselected ones the second.
        mSegmentControl.setSelectedTextColors(new ColorStateList(
                new int[][]{{android.R.attr.state_selected},
                        {-android.R.attr.state_selected}},
                new int[]{Color.parseColor("#FF5908"), Color.parseColor("#ffb2b2b2")}));

        mFragmentChangeManager = new FragmentsChangeManager(getFragmentManager(), R.id.frameLayout22, mFragments, 0, KEY_FRAGMENT);
        setListener();
    }

    private void setListener() {
        mSegmentControl.setOnSegmentControlClickListener(this);
    }

    /**
     * The list order fixes the segment mapping: index 0 is the list, 1 the rank list and 2 the
     * follow list.
     */
    private void initFragments() {
        mFragments.add(new CowManListFragment());
        mFragments.add(new CowManRankListFragment());
        mFragments.add(new CowManFollowListFragment());
    }

    @Override
    public void onSegmentControlClick(int index) {
        // The manager is null until initView has run, so an early click is ignored.
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(index, KEY_FRAGMENT);
            Fragment currentFragment = mFragmentChangeManager.getCurrentFragment();
            // Only fragments implementing SegmentRefreshListener are asked to refresh.
            if (currentFragment instanceof SegmentRefreshListener ) {
                ((SegmentRefreshListener) currentFragment).onRefresh();
            }
        }
    }
}
