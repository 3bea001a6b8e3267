/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, with titles
 * taken from a separate list. The page count follows the fragment list only, and titles wrap
 * around when there are fewer of them than pages. instantiateItem logs any failure from the base
 * class and rethrows it wrapped.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

public class FragPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    
    public FragPagerAdapter(FragmentManager fm, Context context, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.mContext = context;
        this.mTitles = titles;
        this.mFragments = fragments;
    }
    
    @Override
    public int getCount() {
        return mFragments.size();
    }
    
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance held in mFragments; FragmentStatePagerAdapter calls this when
        // it needs to create the fragment for a page.
        return mFragments.get(position);
    }
    
    @Override 
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = null;
        // If restoring or creating the fragment throws, the error is logged and then propagated.
        try {
            fragment = (Fragment) super.instantiateItem(container, position);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "", e);
            // Wrapping keeps the original exception as the cause while letting it leave an
            // override that declares no checked exceptions.
            throw new IllegalStateException(e);
        }
        return fragment;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap by modulo, e.g. with 5 pages and 3 titles page 4 gets title 1; an empty
        // title list makes the modulo throw ArithmeticException.
        return mTitles.get(position % mTitles.size());
    }
    
}
