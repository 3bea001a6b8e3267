/*
 * Serves a fixed list of already-built Views as ViewPager pages. A page's View is added to the
 * pager when the page is created and removed when it is dropped, and each View serves as its own
 * page key.
 */
package com.soldaro.pay.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager的Adapter
 * @ClassName: ViewPagerAdapter 
 *
 */
public class ViewPagerAdapter extends PagerAdapter {
  
    //界面列表  
    private List<View> viewList;        
  
    public ViewPagerAdapter(List<View> views) {  
       viewList = views;  
    }  
  
    @Override  
    public int getCount() {  
        return viewList.size();  
    }  
  
    @Override  
    public int getItemPosition(Object object) {  
        // The default answer keeps existing pages in place, so pages already shown are not rebuilt
        // when viewList changes.
        return super.getItemPosition(object);  
    }  
  
    @Override  
    public void destroyItem(View container, int position, Object object) {  
        ((ViewPager) container).removeView(viewList.get(position));  
    }  
  
    /**
     * Returns the View itself as the page key, which isViewFromObject then matches by identity.
     */
    @Override  
    public Object instantiateItem(View container, int position) {  
        ((ViewPager) container).addView(viewList.get(position));  
        return viewList.get(position);  
    }  
  
    @Override  
    public boolean isViewFromObject(View view, Object object) {  
        return view == object;  
    }  
}
