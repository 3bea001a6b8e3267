/*
 * Pages a fixed list of fragments, with titles taken from a separate list of strings.
 * FragmentStatePagerAdapter destroys fragments that leave the pager's range, keeps their saved
 * state, and gets them again through getItem.
 */
package com.telsaren.lottery.adapter;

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

	public FragPagerAdapter(FragmentManager fm, Context context,
			List<String> titles, List<Fragment> fragments) {
		super(fm);
		mContext = context;
		mTitles = titles;
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment item = null;
		try {
			// A failure is logged and then propagated.
			item = (Fragment) super.instantiateItem(container, position);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG", "", e);
			// After logging, any exception from the superclass is rethrown wrapped in one
			// unchecked type.
			throw new IllegalStateException(e);
		}
		return item;

	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The index wraps around the titles, so with 3 titles page 4 gets the title at index 4 % 3
		// = 1. An empty titles list makes the modulo divide by zero.
		return mTitles.get(position % mTitles.size());
	}
}
