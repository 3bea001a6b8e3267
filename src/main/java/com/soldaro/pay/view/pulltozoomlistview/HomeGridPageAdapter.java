/*
 * Pages over a list of prebuilt views whose reference is stored, not copied. instantiateItem
 * attaches the view at that position to the pager and returns the view itself as the page key.
 */
package com.soldaro.pay.view.pulltozoomlistview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 首页GridView的PagerAdapter
 */
public class HomeGridPageAdapter extends PagerAdapter {
	private List<View> views = null;
	
	public HomeGridPageAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check suffices because each page key is the page view itself.
		return view == (object);
	}
}
