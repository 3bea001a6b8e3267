/*
 * Hosts three pages behind a segment control: the cow-man list, the rank list and the follow list.
 * FragmentsChangeManager adds all three to frameLayout2 and shows index 0. A segment click shows
 * the chosen page, then calls onRefresh on it if it implements SegmentRefreshListener. A null lot
 * is passed each time, so every child's "lot" argument is null.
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

public class GenDanFragment extends BaseFragment implements SegmentControl.OnSegmentControlClickListener{

    private SegmentControl mSegmentControl;

    private FragmentsChangeManager mFragmentChangeManager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

        mSegmentControl = (SegmentControl) v.findViewById(R.id.segment_control);

        // The list must be filled before the manager is built, because its constructor adds every
        // fragment in the list.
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

        // Tab 0 is shown first, to match the segment index selected above, with a null lot.
        mFragmentChangeManager = new FragmentsChangeManager(getFragmentManager(), R.id.frameLayout2, mFragments, 0,null);

        setListener();
    }

    private void setListener(){
        mSegmentControl.setOnSegmentControlClickListener(this);
    }


    private void initFragments(){
        mFragments.add(new CowManListFragment());
        mFragments.add(new CowManRankListFragment());
        mFragments.add(new CowManFollowListFragment());
    }

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_gen_dan;
    }

    @Override
    public void onSegmentControlClick(int index) {
        // The null check ignores clicks that arrive before initView has built the manager.
        if (mFragmentChangeManager != null){
            // Every child gets a new argument Bundle whose "lot" is null, and only the chosen
            // index is shown.
            mFragmentChangeManager.setFragments(index,null);
            Fragment tempFragment = mFragmentChangeManager.getCurrentFragment();
            if (tempFragment instanceof SegmentRefreshListener){
                SegmentRefreshListener tempPage = (SegmentRefreshListener) tempFragment;
                tempPage.onRefresh();
            }
        }
    }
}
