/*
 * Same layout of three pages behind a segment control as GenDanFragment, but with its own layout,
 * its own container frameLayout22, and the lot "dczc". The manager adds the three pages and shows
 * index 0. Each segment click shows the chosen page, hides the rest, and calls onRefresh on it if
 * it implements SegmentRefreshListener. Every child's "lot" argument is set to "dczc" at creation
 * and again on each switch.
 */
package com.soldaro.pay.fragment.gendan;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telsaren.lottery.R;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.view.SegmentControl;

import java.util.ArrayList;

public class GenDanFragment2 extends BaseFragment implements SegmentControl.OnSegmentControlClickListener {

    private SegmentControl mSegmentControl;

    private FragmentsChangeManager mFragmentChangeManager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

        mSegmentControl = (SegmentControl) v.findViewById(R.id.segment_control);

        // The fragments must be listed before the manager is constructed, since the constructor
        // adds each one to the container.
        initFragments();

        mSegmentControl.setSelectedIndex(0);
        mSegmentControl.setSelectedTextColors(
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_selected},
                                new int[]{-android.R.attr.state_selected}
                        },
                        new int[]{
                                Color.parseColor("#FF5908"),
                                Color.parseColor("#ffb2b2b2")
                        }
                )
        );

        // The "dczc" lot reaches each child through its arguments. CowManRankListFragment reads it
        // in initView and sends it with its requests.
        mFragmentChangeManager = new FragmentsChangeManager(getFragmentManager(), R.id.frameLayout22, mFragments, 0,"dczc");

        setListener();
    }

    private void setListener() {
        mSegmentControl.setOnSegmentControlClickListener(this);
    }


    private void initFragments() {
        mFragments.add(new CowManListFragment());
        mFragments.add(new CowManRankListFragment());
        mFragments.add(new CowManFollowListFragment());
    }

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_gen_dan2;
    }

    @Override
    public void onSegmentControlClick(int index) {
        if (mFragmentChangeManager != null) {
            // The same lot is passed again here, because setFragments replaces every child's
            // arguments on each call.
            mFragmentChangeManager.setFragments(index, "dczc");
            Fragment tempFragment = mFragmentChangeManager.getCurrentFragment();
            if (tempFragment instanceof SegmentRefreshListener) {
                SegmentRefreshListener tempPage = (SegmentRefreshListener) tempFragment;
                tempPage.onRefresh();
            }
        }
    }
}
