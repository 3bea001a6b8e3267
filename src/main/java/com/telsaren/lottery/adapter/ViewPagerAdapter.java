/*
 * Serves a fixed list of prebuilt views as ViewPager pages: instantiateItem adds the view at a
 * position to the pager and returns it as the page key, destroyItem removes it again, and
 * isViewFromObject matches a page by identity.
 */
package com.telsaren.lottery.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	// 界面列表
	private List<View> pageViews;

	public ViewPagerAdapter(List<View> views) {
		this.pageViews = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
