/*
 * Supplies one ScoreEventFragment page per entry in the titles list, using the entry as the page
 * label, so the list size fixes the page count.
 */
package com.valsalix.sports.score.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valsalix.sports.score.fragment.ScoreEventFragment;

import java.util.List;

/**
 * 赛事适配器
 */
public class FragmentLivingAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    public FragmentLivingAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets a new fragment of the same class, and nothing about the position is
        // passed to it.
        return new ScoreEventFragment();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
