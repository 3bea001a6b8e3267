/*
 * Hosts three embedded activities as the pages of a ViewPager, each started through the
 * LocalActivityManager under its own tag, with its decor view used as the page. The ViewPager and
 * the top SegmentControl drive each other. A segment click sets the current page, and a page
 * change moves the segment selection and tells that page's activity it was selected. initData
 * opens on the second page. The title's right image button leads to WodejiangzhuangActivity once
 * checkToLogin passes.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.soldaro.newlottery.client.OnActivityItemSelectedListener;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.view.SegmentControl;

import java.util.ArrayList;

public class JiangzhuangqiangActivity extends SubBaseGroupActivity implements ViewPager.OnPageChangeListener, SegmentControl.OnSegmentControlClickListener {
	private SegmentControl segment_control;

	/**
	 * Tags name the child activities in the manager; each page's tag must sit at the same index as
	 * its page, because notifyDataChangedToItemActivity looks children up by position. Only the
	 * first three tags are used.
	 */
	private String[] titleMenuItemsTag = new String[] { "tag1", "tag2", "tag3","tag4" };// tag
																				// LocalActivityManager启动子Activity时需要tag区分
	
	private ViewPager bbs_content;															// ViewPager的容器
	

	/**
	 * Starts at -1 so the first selected page, even page 0, counts as a change.
	 */
	private int mCurrentPage = -1;
	private ArrayList<View> mViewList;
	private ImageButton rightImageButton;

	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.jiangzhuangqiang_layout);
		
	}

	@Override
	protected void findViewById() {
		segment_control = (SegmentControl)findViewById(com.telsaren.lottery.R.id.segment_control);
		initViewPager();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViewPager(){
		bbs_content = (ViewPager)findViewById(com.telsaren.lottery.R.id.bbs_content);
		// load items in this viewpager
		Intent intent_girls = new Intent(this, WodejiangzhuangXibao.class);
		intent_girls.putExtra("NAME_WODEJIANGZHUANG",1);
		intent_girls.putExtra("NAME_JIANGZHUANGQIANG",0);
		
		Intent intent_boys = new Intent(this, WodejiangzhuangXibao.class);
		intent_boys.putExtra("NAME_WODEJIANGZHUANG",1);
		intent_boys.putExtra("NAME_JIANGZHUANGQIANG",1);
		
		Intent intent_houxuan = new Intent(this,WodejiangzhuangXibao.class);
		intent_houxuan.putExtra("NAME_WODEJIANGZHUANG",4);
		intent_houxuan.putExtra("NAME_JIANGZHUANGQIANG",2);
		LocalActivityManager activityManager = getLocalActivityManager();
		
		View view0 = activityManager.startActivity(titleMenuItemsTag[0],
				intent_girls).getDecorView();
		View view1 = activityManager.startActivity(titleMenuItemsTag[1],
				intent_boys).getDecorView();
		View view2 = activityManager.startActivity(titleMenuItemsTag[2],
				intent_houxuan).getDecorView();
		
		
		mViewList = new ArrayList<View>();
		mViewList.add(0, view0);
		mViewList.add(1, view1);
		mViewList.add(2, view2);
		PagerAdapter adapter = (PagerAdapter) new PagerAdapter() {
			@Override
			public int getCount() {
				return mViewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(mViewList.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			// Pages are built up front, so this only adds the stored view to the pager and returns
			// the view itself, which is why isViewFromObject compares by identity.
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
		
		bbs_content.setAdapter(adapter);
		bbs_content.setOnPageChangeListener(this);
		
		
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.wodejiangzhuang_img_button);
		rightImageButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		rightImageButton.setVisibility(View.VISIBLE);
		
		rightImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkToLogin()){
					Intent intent=new Intent(JiangzhuangqiangActivity.this,WodejiangzhuangActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	protected void initData() {

		setTitleLeftButtonVisibility(true);
		setCenterTitle("奖状墙");
		// Selecting segment 1 moves the pager to the second page, which fires onPageSelected and
		// notifies that child; this relies on bbs_content already being set in findViewById.
		onSegmentControlClick(1);
		
	}
	
	/**
	 * Opens MyShuoShuoActivity with data_type 4 while message icon 102 has a positive count, and
	 * BbsPersonInfoActivity otherwise; both get the last_login_mblno preference as userName.
	 */
	protected void JumpToPersonInfo() {
		MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
		
		Intent intent = new Intent();
		intent.putExtra("userName", PreferencesSaver.getStringAttr(this,
				"last_login_mblno"));	
		if (msgCenterMgr.getMsgIconNum(102) > 0) {
			intent.setClass(this, MyShuoShuoActivity.class);
			intent.putExtra("data_type", 4);
		}else {
			intent.setClass(this, BbsPersonInfoActivity.class);
		}
		startActivity( intent);
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void setListener() {
		segment_control.setOnSegmentControlClickListener(this);
	}	
	
	@Override
	public void onPageSelected(int position) {
		// Repeated callbacks for the same page are ignored, so a child is not notified twice in a
		// row.
		if (mCurrentPage != position) {
			mCurrentPage = position;
			segment_control.setSelectedIndex(position);
			notifyDataChangedToItemActivity(position);
		}
	}
	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	private void notifyDataChangedToItemActivity(int pos) {
		// Each child activity must implement OnActivityItemSelectedListener, or the cast below
		// throws ClassCastException.
		Activity activity = getLocalActivityManager().getActivity(
				titleMenuItemsTag[pos]);
		((OnActivityItemSelectedListener) activity).onItemSelected(pos);
	}

	/*
	 * 顶部SegmentControl的点击监听
	 */
	@Override
	public void onSegmentControlClick(int index) {
		PalLog.d("onSegmentControl", "index:"+index);
		bbs_content.setCurrentItem(index);
	}
}
