/*
 * Builds a horizontally paged grid of lottery entries. setData splits the list into pages of
 * mPageSize items, creates one five-column MyGridView per page backed by HomeGridViewAdapter, puts
 * the pages in a HasListViewPager through HomeGridPageAdapter, and draws a row of dots under it.
 * The pager's height comes from measuring the first page's rows, and HomeGridPageChangeListener
 * highlights the dot for the selected page. Item taps are forwarded to the OnClickItemListener, so
 * setOnClickItemListener should be called before cells can be tapped. The context must be an
 * Activity, because the constructor reads the screen metrics through it.
 */
package com.telsaren.lottery.view.pulltozoomlistview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.HasListViewPager;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.serializable.LotteryListItem;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HScrollGridView extends LinearLayout {
	/** 显示GridView翻页效果的ViewPager **/
	private HasListViewPager mViewPager;
	/** 点的布局 **/
	private LinearLayout pointLinearLayout;
	/** 存放展示的GridView的集合 **/
	private List<View> gridViewlist = new ArrayList<View>();
	private List<LotteryListItem> listDatas ;
	/** 小圆点数组 **/
	private ImageView[] poins;
	private AtomicInteger atomicInteger = new AtomicInteger(0); 
	/** 一页最多可显示的数量 **/
	private int mPageSize = 10;	
	
	/**
	 * Height in pixels of one page's grid. It is measured once from the first page built and then
	 * kept for later setData calls.
	 */
	private int gvHeight;
	private DisplayMetrics dm;
	private Context context;
	public HScrollGridView(Context context) {
		this(context,null);
	}
	/**
	 * Casts the context to Activity to read the display metrics; the full screen width later
	 * becomes the pager's width.
	 */
	public HScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		initView();
	}
	private void initView() {
		// 初始化
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.parseColor("#f5f5f7"));
		this.setPadding(0, PixelUtil.dip2px(context, 8), 0, 0);
		//grideview 的底部点 容器
		pointLinearLayout = new LinearLayout(context);
		pointLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		pointLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 添加viewpager
		mViewPager = new HasListViewPager(context);
		this.addView(mViewPager);
		this.addView(pointLinearLayout);
		mViewPager.setOnPageChangeListener(new HomeGridPageChangeListener());
	}
	
	public interface OnClickItemListener{
		void click(LotteryListItem item);
	}
	private OnClickItemListener listener;
	public void setOnClickItemListener(OnClickItemListener listener){
		this.listener=listener;
	}
	public void setData(List<LotteryListItem> listData){
		this.listDatas=listData;
		// The page count rounds up: 23 items at 10 per page give 2.3, so 3 pages, with 3 items on
		// the last. An empty list gives 0 pages and no dots.
		double count = listData.size() * 1.0/mPageSize;
		int pageCount =(int) Math.ceil(count); 
		initGridView(pageCount);
		mViewPager.setAdapter(new HomeGridPageAdapter(gridViewlist));
		// The pager gets the full screen width and a height of the measured grid height plus 8dp
		// of extra room.
		mViewPager.setLayoutParams(new LayoutParams(dm.widthPixels,gvHeight+PixelUtil.dip2px(context, 8)));
		initCirclePoint(pageCount);//初始化滑点(小圆点)
		
	}
	/**
	 * 初始化各个GridView、每个GridView添加到viewpagelist中
	 * 
	 */
	private void initGridView(int pageCount) {
		// 添加GridView
		gridViewlist.clear();
		for (int i = 0; i < pageCount; i++) {
			MyGridView gridView = new MyGridView(context);
			gridView.setNumColumns(5);
			gridView.setVerticalSpacing(PixelUtil.dip2px(context, 8));
			// Every page's adapter shares the same full list and takes its own slice based on the
			// page index i.
			gridView.setAdapter(new HomeGridViewAdapter(context, listDatas, i, mPageSize));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getItemAtPosition goes through HomeGridViewAdapter.getItem, which offsets
					// the position by the page index, so the listener receives the real list
					// entry.
					Object item = gridView.getItemAtPosition(position);
					if(null!=item&&item instanceof LotteryListItem){
						listener.click(((LotteryListItem)item));
					}
				}
			});
			gridViewlist.add(gridView);
			// Only the first page is measured. It is full whenever a second page exists, so its
			// row count is the largest of all pages.
			if(gvHeight==0)
				gvHeight=getGridViewHeight(gridView);
		}
	}
	
	
	
	private int getGridViewHeight(GridView gv){
		
		ListAdapter adapter = gv.getAdapter();
		if(adapter == null){
			return 0;
		} 
		//用来累加Item的高度
		int totalHeight = 0;
		int num=5;
		// Steps by the column count so that only the first cell of each row is measured, then sums
		// the row heights. For 10 items, the cells at 0 and 5 are measured and their two heights
		// are added.
		for(int i = 0,len = adapter.getCount();i < len;i+=num){  //listAdapter.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, gv);
			// Measuring with 0,0 uses UNSPECIFIED mode, so each cell reports its natural height.
			listItem.measure(0, 0);					  //计算子项View 的宽高
			totalHeight +=listItem.getMeasuredHeight();    //统计所有子项的总高度
		}
		return totalHeight;
	}
	
	/**
	 * 初始化圆点
	 */
	private void initCirclePoint(int pageCount) {
		// 小圆点图片的参数
		pointLinearLayout.removeAllViews();
		// The dot array is rebuilt on each setData, so its length always equals the page count
		// that onPageSelected indexes into.
		poins = new ImageView[pageCount];
		LayoutParams params;
		for (int i = 0; i < pageCount; i++) {
			poins[i] = new ImageView(context);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(PixelUtil.dip2px(context, 5), PixelUtil.dip2px(context, 8), PixelUtil.dip2px(context, 5), PixelUtil.dip2px(context, 8));
			poins[i].setLayoutParams(params);
			if (i == 0) {// 默认选中第一个圆点
				poins[i].setBackgroundResource(R.drawable.point_focused);
			} else {
				poins[i].setBackgroundResource(R.drawable.point_unfocused);
			}
			pointLinearLayout.addView(poins[i]);
		}
	}

	private final class HomeGridPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Marks the dot at the selected position as focused and every other dot as unfocused.
			for (int i = 0; i < poins.length; i++) {
				// 取出当前位置的原点，把背景换成选中的背景图片
				poins[position].setBackgroundResource(R.drawable.point_focused);
				// 排除当前位置，设置未选中的背景图片
				if (position != i) {
					poins[i].setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}
	}
}
