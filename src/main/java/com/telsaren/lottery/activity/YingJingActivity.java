/*
 * Shows a profit-alert settings screen: a single-page pager holding an embedded settings activity,
 * with four toggle buttons acting as tabs. The toggles are rewired so that their ids equal their
 * array index and exactly one stays checked. Only the first tab is available; choosing another
 * shows a toast and switches the selection back to the first.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.widget.MyViewPager;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;

/***
 * 盈警设置
 *
 */
public class YingJingActivity  extends SubBaseGroupActivity implements CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	public static final String SETTING = "setting";

	/**
	 * Tab buttons; initTogBtns replaces their ids with 0 to 3, so getId() serves as the tab index.
	 */
	private ToggleButton[] select_togBtns = new ToggleButton[4];
    private MyViewPager viewPager;
    private ArrayList<View> mViewList;
	private int currentIndex = 0;
	
    protected void loadViewLayout() {
        setContentView(R.layout.yingjing_activity);
        setTitleLeftButtonVisibility(true);
        setCenterTitle("盈警设置");
    }
    
    protected void findViewById() {
        initSelectTogPanel();
        viewPager = (MyViewPager) this.findViewById(R.id.viewPager);
    }

    protected void setListener() {
    }
    
    protected void initData() {
    	setTitleLeftButtonVisibility(true);
    	mViewList = new ArrayList<View>();
        Intent settingIntent = new Intent(this, YingJingSettingActivity2.class);
        // The pager's only page is the decor view of YingJingSettingActivity2, started inside this
        // group activity under the key SETTING.
        mViewList.add(getLocalActivityManager().startActivity(SETTING, settingIntent).getDecorView());
      
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setScrollable(false);
    }
    
    
    protected void onClickEvent(View view) {
    }

    private void initSelectTogPanel() {
        initTogBtns(select_togBtns, new int[] {
                R.id.button1, R.id.button2, R.id.button3,
                R.id.button4 });
    }


    private void initTogBtns(ToggleButton[] togBtns, int[] id) {
        for (int i = 0; i < togBtns.length; i++) {
            togBtns[i] = (ToggleButton) this.findViewById(id[i]);
            togBtns[i].setId(i);
            togBtns[i].setOnCheckedChangeListener(this);
        }
        // Fires onCheckedChanged, which runs doItemChecked(0) and marks the first tab as selected.
        togBtns[0].setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int currentId = buttonView.getId();
        if (isChecked) {
            doItemChecked(currentId);
        }else{
        	// A checked tab cannot be unchecked by tapping it; it is re-checked with the listener
        	// detached so no second callback fires.
        	buttonView.setOnCheckedChangeListener(null);
        	buttonView.setChecked(true);
        	buttonView.setOnCheckedChangeListener(this);
        }
    }
    
	private void doItemChecked(int itemId) {
		setChooseTogBtn(select_togBtns, itemId);
		this.currentIndex = itemId;
	}

    private void setChooseTogBtn(ToggleButton[] togBtns, int itemId) {
		for(int i=0;i<togBtns.length;i++){
			if(i!=itemId){
				// The listener is detached so that unchecking here does not reach the else branch
				// of onCheckedChanged, which would check the button again.
				togBtns[i].setOnCheckedChangeListener(null);
				togBtns[i].setChecked(false);
				togBtns[i].setOnCheckedChangeListener(this);
			}
		}
		// 只有第一项已开放，其余项提示后切回第一项
		if(itemId!=0){
			ToastManager.showShortToast(YingJingActivity.this, "建设中.....即将上线");
			togBtns[0].setChecked(true);
		}
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(mViewList.get(position));
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			return mViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	};
	
	
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the tab row in step with the pager; with one page the index is always 0.
		this.currentIndex = index;
			 
		select_togBtns[currentIndex].setChecked(true);
	}
}
