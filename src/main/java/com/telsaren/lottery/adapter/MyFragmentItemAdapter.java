/*
 * Pager adapter on FragmentStatePagerAdapter, which drops pages that move out of reach and saves
 * their state instead of keeping every fragment. Page i shows fragments.get(i) under the name of
 * leagues.get(i).
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telsaren.lottery.bean.LeaguesBean;

import java.util.List;

/**
 * One page per league; the tab of page i shows the name of league i.
 */
public class MyFragmentItemAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<LeaguesBean.DataBean.LeagueBean> leagues;

    public MyFragmentItemAdapter(List<Fragment> fragments, List<LeaguesBean.DataBean.LeagueBean> leagues,
                                 FragmentManager fm, Context context) {
        super(fm);
        this.fragments = fragments;
        this.leagues = leagues;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pairs pages with leagues by index, so leagues must be in the same order as fragments and
        // at least as long.
        return leagues.get(position).getName();
    }
}
