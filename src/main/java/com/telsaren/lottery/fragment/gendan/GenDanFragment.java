/*
 * Hosts three list fragments under a SegmentControl and shows one at a time in R.id.frameLayout2
 * through FragmentsChangeManager. The tapped segment index selects the fragment. After the switch,
 * the current fragment is asked to refresh if it implements SegmentRefreshListener. initFragments
 * must run before the manager is built, because the manager receives mFragments. The start index 0
 * matches setSelectedIndex(0).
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

public class GenDanFragment extends BaseFragment implements SegmentControl.OnSegmentControlClickListener {

    private SegmentControl mSegmentControl;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentsChangeManager mFragmentChangeManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gen_dan;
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

        // Built with start index 0 and null as the last argument; each switch also passes null.
        mFragmentChangeManager = new FragmentsChangeManager(getFragmentManager(), R.id.frameLayout2, mFragments, 0, null);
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
        // The manager is null until initView has run, so a click before then is ignored.
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(index, null);
            Fragment currentFragment = mFragmentChangeManager.getCurrentFragment();
            // Only fragments implementing SegmentRefreshListener are notified.
            if (currentFragment instanceof SegmentRefreshListener ) {
                ((SegmentRefreshListener) currentFragment).onRefresh();
            }
        }
    }
}
