/*
 * Hosts the profit-alert settings screen. YingJingSettingActivity2 is started through the local
 * activity manager, and its window view becomes the only page of a ViewPager with swiping turned
 * off. Four toggle buttons act as tabs, but only the first is active; tapping any other shows a
 * toast and falls back to the first. The checked-change listener is detached around programmatic
 * setChecked calls, so that only one button stays checked and no callback loops back into itself.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.view.widget.MyViewPager;

import java.util.ArrayList;

public class YingJingActivity extends SubBaseGroupActivity implements
		CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private MyViewPager viewPager;
	private ToggleButton select_togBtns[] = new ToggleButton[4];
	private int currentIndex = 0;// 默认选中第一页
	public static final String SETTING = "setting";
	private ArrayList<View> mViewList;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.yingjing_activity);
		setTitleLeftButtonVisibility(true);
		setCenterTitle("盈警设置");
	}

	@Override
	protected void findViewById() {
		initSelectTogPanel();
		viewPager = (MyViewPager) findViewById(com.telsaren.lottery.R.id.viewPager);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		mViewList = new ArrayList<View>();
		Intent intent2 = new Intent(YingJingActivity.this,
				YingJingSettingActivity2.class);
		// Started under the key SETTING. getCount follows mViewList, so the pager has exactly one
		// page.
		mViewList.add(getLocalActivityManager().startActivity(SETTING, intent2)
				.getDecorView());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(YingJingActivity.this);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setScrollable(false);
	}

	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			// The view itself is returned as the page object, and isViewFromObject matches it by
			// identity.
			return mViewList.get(position);
		}
	};

	/**
	 * 购彩切换按钮面板
	 */
	private void initSelectTogPanel() {
		initTogBtns(select_togBtns, new int[] { com.telsaren.lottery.R.id.button1, com.telsaren.lottery.R.id.button2,
				com.telsaren.lottery.R.id.button3, com.telsaren.lottery.R.id.button4 });
	}

	private void initTogBtns(final ToggleButton[] togBtns, final int[] ids) {
		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i] = (ToggleButton) findViewById(ids[i]);
			// Each button's id is replaced by its array index, so getId in onCheckedChanged gives
			// the index 0 to 3 that setChooseTogBtn uses.
			togBtns[i].setId(i);
			togBtns[i].setOnCheckedChangeListener(this);
		}
		// 设置默认按钮的颜色改变
		int selectItem = 0;
		// The listener is already attached, so this runs doItemChecked(0) as the starting
		// selection.
		togBtns[selectItem].setChecked(true);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int currentItemId = buttonView.getId();
		if (isChecked) {
			doItemChecked(currentItemId);
		} else {
			// A checked button cannot be turned off by tapping it again. It is re-checked with the
			// listener removed, so no callback fires.
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(true);
			buttonView.setOnCheckedChangeListener(this);
		}
	}

	private void doItemChecked(int currentItemId) {
		setChooseTogBtn(select_togBtns, currentItemId);
		currentIndex = currentItemId;
	}

	/**
	 * 设置被选中的togbutton的状态
	 * 
	 * @param togBtns
	 *            全部的titlebutton
	 * @param curBtnId
	 *            当前设置为选中状态的id
	 */
	private void setChooseTogBtn(final ToggleButton[] togBtns, int curBtnId) {
		for (int i = 0; i < togBtns.length; i++) {
			if (i != curBtnId) {
				togBtns[i].setOnCheckedChangeListener(null);
				togBtns[i].setChecked(false);
				togBtns[i].setOnCheckedChangeListener(YingJingActivity.this);
			}
		}
		// Example: tapping button 2 silently unchecks buttons 0, 1 and 3 and shows the toast.
		// Button 0 is then checked with the listener attached, and its own callback unchecks
		// button 2 again.
		if(curBtnId != 0){
			ToastManager.showShortToast(YingJingActivity.this, "建设中.....即将上线");
			togBtns[0].setChecked(true);
		}
		
	}

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		// Keeps the buttons in step with the pager. setChecked fires onCheckedChanged for the
		// matching tab.
		select_togBtns[currentIndex].setChecked(true);
	}

}
