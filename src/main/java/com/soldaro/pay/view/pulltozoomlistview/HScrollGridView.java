/*
 * Shows a list of LotteryListItem as horizontally swiped pages of a five-column grid, with a row
 * of indicator dots below. setData splits the list into pages of mPageSize items and builds one
 * MyGridView per page, each with a HomeGridViewAdapter over its slice. It hands these grids to a
 * HomeGridPageAdapter on the HasListViewPager and draws one dot per page. Page changes move the
 * focused dot, and taps go to the OnClickItemListener. The context must be an Activity, because
 * the constructor casts it to read display metrics.
 */
package com.soldaro.pay.view.pulltozoomlistview;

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

import com.soldaro.newlottery.serializable.LotteryListItem;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.view.HasListViewPager;
import com.soldaro.pay.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HScrollGridView extends LinearLayout {

	private HasListViewPager mViewPager;
	private LinearLayout pointLinearLayout;
	private int gvHeight;
	private List<View> gridViewlist = new ArrayList<View>();
	private ImageView[] poins;
	private List<LotteryListItem> listDatas;
	private OnClickItemListener listener;
	private DisplayMetrics dm;
	private Context context;
	private AtomicInteger atomicInteger = new AtomicInteger(0);

	private int mPageSize = 10;

	public interface OnClickItemListener {
		public void click(LotteryListItem item);
	}

	public void setOnClickItemListener(OnClickItemListener listener) {
		this.listener = listener;
	}

	public HScrollGridView(Context context) {
		this(context, null);
	}

	public HScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.parseColor("#f5f5f7"));
		setPadding(0, PixelUtil.dip2px(context, 8), 0, 0);

		pointLinearLayout = new LinearLayout(context);
		pointLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		pointLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		mViewPager = new HasListViewPager(context);

		addView(mViewPager);
		addView(pointLinearLayout);
		mViewPager.setOnPageChangeListener(new HomeGridPageChangeListener());
	}

	public void setData(List<LotteryListItem> list) {
		this.listDatas = list;

		// Pages needed, rounded up: 23 items at 10 per page gives ceil(2.3) = 3 pages, the last
		// holding 3 items. An empty list gives 0 pages and no dots.
		int pageItem = (int) Math.ceil(list.size() * 1.0 / mPageSize);

		initGridView(pageItem);
		mViewPager.setAdapter(new HomeGridPageAdapter(gridViewlist));

		// The height is the measured grid height plus 8dp for spacing, and the width is the full
		// screen width from the metrics read in the constructor.
		mViewPager
				.setLayoutParams(new LayoutParams(dm.widthPixels, gvHeight
						+ PixelUtil.dip2px(context, 8)));
		initCirclePoint(pageItem);
	}

	private void initGridView(int gridnum) {
		// Clearing first lets a later setData replace the pages instead of appending to them.
		gridViewlist.clear();
		for (int j = 0; j < gridnum; j++) {
			final MyGridView gridView = new MyGridView(context);
			gridView.setNumColumns(5);
			gridView.setVerticalSpacing(PixelUtil.dip2px(context, 8));
			gridView.setAdapter(new HomeGridViewAdapter(context, listDatas, j,
					mPageSize));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Object ojb = gridView.getItemAtPosition(position); // 得到每一项里面的对象,前面getView那里传出来的。
					// The adapter's getItem already adds the page offset, so this is the item from
					// the whole list, not a page-local one. setOnClickItemListener must have been
					// called before the first tap reaches here.
					if (ojb != null && ojb instanceof LotteryListItem) {
						listener.click((LotteryListItem) ojb);
					}
				}
			});
			gridViewlist.add(gridView);
			// Only the first page is measured, and gvHeight is never reset, so later pages and
			// later setData calls reuse that height.
			if (gvHeight == 0) {
				gvHeight = getGridViewHeight(gridView);
			}
		}
	}

	private int getGridViewHeight(GridView gridView) {
		ListAdapter la = gridView.getAdapter();
		if (la == null) {
			return 0;
		}
		int height = 0;
		int length = la.getCount();

		// Stepping by 5 takes one cell per row of the five-column grid and sums their heights. For
		// 10 items it measures positions 0 and 5, giving two rows. measure(0,0) passes UNSPECIFIED
		// specs so each cell reports its natural size, and vertical spacing is not added.
		for (int i = 0; i < length; i += 5) {
			View item = la.getView(i, null, gridView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		return height;
	}

	private void initCirclePoint(int length) {
		// Old dots are removed so repeated setData calls do not stack rows of dots. The first dot
		// starts focused to match page 0.
		pointLinearLayout.removeAllViews();
		poins = new ImageView[length];
		for (int i = 0; i < length; i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			params.setMargins(PixelUtil.dip2px(context, 5),
					PixelUtil.dip2px(context, 8), PixelUtil.dip2px(context, 5),
					PixelUtil.dip2px(context, 8));

			imageView.setLayoutParams(params);
			poins[i] = imageView;
			if (i == 0) {
				poins[i].setBackgroundResource(R.drawable.point_focused);
			} else {
				poins[i].setBackgroundResource(R.drawable.point_unfocused);
			}
			pointLinearLayout.addView(poins[i]);
		}
	}

	private final class HomeGridPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int currentpage) {
			// The selected page's dot is set focused and every other dot unfocused.
			for (int i = 0; i < poins.length; i++) {
				poins[currentpage].setBackgroundResource(R.drawable.point_focused);
				if (currentpage != i) {
					poins[i].setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}
		
	}
}
