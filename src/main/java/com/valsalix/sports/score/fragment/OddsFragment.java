/*
 * Builds a three-tab odds screen for one match. getInstance stores matchKey in the arguments, and
 * onCreateView inflates the layout and finds the tab bar. loadData then reads matchKey back and
 * gives the tab bar three child fragments to show in R.id.frameLayout2.
 */
package com.valsalix.sports.score.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SegmentTabLayout;
import com.valsalix.sports.R;

import java.util.ArrayList;

public class OddsFragment extends BaseFragment {

    private String matchKey;
    private SegmentTabLayout mTabLayout;

    private String[] mTitles = {"欧赔", "亚盘", "大小"};


    public static OddsFragment getInstance(String matchKey) {
        OddsFragment mOddsRecordFragment = new OddsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("matchKey", matchKey);
        mOddsRecordFragment.setArguments(bundle);
        return mOddsRecordFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.scorelive_fragment_odds, container, false);
        findView(view);
        setListener();
        loadData();

        return view;

    }

    private void findView(View view) {
        mTabLayout = (SegmentTabLayout) view.findViewById(R.id.tabLayout);
    }

    private void loadData() {
        matchKey = getArguments().getString("matchKey", "");

        ArrayList<Fragment> mFragments = new ArrayList<>();
        // Index i of mFragments pairs with mTitles[i]. Indexes 0 and 2 both use
        // EuropeanOddsFragment and differ only by its first argument, 0 or 1.
        mFragments.add(EuropeanOddsFragment.newInstance(0, matchKey));
        mFragments.add(AsianPlateFragment.newInstance(matchKey));
        mFragments.add(EuropeanOddsFragment.newInstance(1, matchKey));

        // The cast needs mContext to be a FragmentActivity, or it throws ClassCastException.
        mTabLayout.setTabData(mTitles, (FragmentActivity) mContext, R.id.frameLayout2, mFragments);
    }


    private void setListener() {

    }


}
