/*
 * Hosts three embedded child activities as pages of a ViewPager, kept in step with a segment
 * control above it. initViewPager starts each child through the LocalActivityManager under a tag
 * and uses its decor view as a page. Both segment clicks and page swipes lead to onPageSelected,
 * which updates the segment selection and tells the matching child it was selected. A right image
 * button opens another screen once checkToLogin passes.
 */
package com.telsaren.lottery.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.client.OnActivityItemSelectedListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

/**
 * 奖状墙界面
 */
public class JiangzhuangqiangActivity extends SubBaseGroupActivity 
										implements 	ViewPager.OnPageChangeListener,
													SegmentControl.OnSegmentControlClickListener {

	private ViewPager bbs_content;
	private ArrayList<View> mViewList;
	/**
	 * Tags under which the child activities are registered. Index i here must match page i,
	 * because notifyDataChangedToItemActivity looks the child up by page index.
	 */
	private String[] titleMenuItemsTag = { "tag1", "tag2", "tag3","tag4" };
    private ImageButton rightImageButton;
	
	/** 当前正在显示的Page */
	private int mCurrentPage = -1;
	private SegmentControl segment_control;
	

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.jiangzhuangqiang_layout);
	}

	@Override
	protected void findViewById() {
		segment_control=(SegmentControl)findViewById(R.id.segment_control);
		initViewPager();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	private void initViewPager() {
		bbs_content = (ViewPager) findViewById(R.id.bbs_content);
		
		Intent intent_1=new Intent(this,WodejiangzhuangXibao.class);
		intent_1.putExtra("NAME_WODEJIANGZHUANG", 1);
		intent_1.putExtra("NAME_JIANGZHUANGQIANG", 0);
		Intent intent_2=new Intent(this,WodejiangzhuangXibao.class);
		intent_2.putExtra("NAME_WODEJIANGZHUANG", 1);
		intent_2.putExtra("NAME_JIANGZHUANGQIANG", 1);
		Intent intent_3=new Intent(this,WodejiangzhuangXibao.class);
		intent_3.putExtra("NAME_WODEJIANGZHUANG", 4);
		intent_3.putExtra("NAME_JIANGZHUANGQIANG", 2);
		
		LocalActivityManager manager = getLocalActivityManager();
		// Each child is created once here and its decor view is reused as a page, so the child
		// keeps its state while pages are swapped.
		View v0 = manager.startActivity(titleMenuItemsTag[0], intent_1).getDecorView();
		View v1 = manager.startActivity(titleMenuItemsTag[1], intent_2).getDecorView();
		View v2 = manager.startActivity(titleMenuItemsTag[2], intent_3).getDecorView();
		//添加ViewGroup的各个Activity视图
		mViewList= new ArrayList<View>();
		mViewList.add(0, v0);
		mViewList.add(1, v1);
		mViewList.add(2, v2);
		
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			// instantiateItem and destroyItem add and remove the same prebuilt view for a position
			// instead of inflating a new one. isViewFromObject matches by identity because the
			// page object is the view itself.
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			@Override
			public int getCount() {
				return mViewList.size();
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				((ViewPager)container).removeView(mViewList.get(position));
			}
			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager)container).addView(mViewList.get(position), 0);
				return mViewList.get(position);
			}
		};
		bbs_content.setAdapter(mPagerAdapter);
		bbs_content.setOnPageChangeListener(this);
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.wodejiangzhuang_img_button);
		rightImageButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkToLogin()) {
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
		// Opens on the second page. Since the pager starts on page 0, moving to page 1 fires
		// onPageSelected, which syncs the segment control and notifies that child. This needs
		// bbs_content to be already built by initViewPager.
		onSegmentControlClick(1);
	}
	
	/** 转向个人信息界面 */
	protected void JumpToPersonInfo() {
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		Intent intent = new Intent();
		intent.putExtra("userName",
				PreferencesSaver.getStringAttr(this, "last_login_mblno"));
		
		// A positive count for message icon 102 sends the user to MyShuoShuoActivity with
		// data_type 4; otherwise the user goes to BbsPersonInfoActivity. In both cases userName
		// carries the stored last_login_mblno value.
		if (mgr.getMsgIconNum(102) > 0) {
			intent.setClass(this, MyShuoShuoActivity.class);
			intent.putExtra("data_type", 4);
		} else {
			intent.setClass(this, BbsPersonInfoActivity.class);
		}
		startActivity(intent);
	}
	

	@Override
	protected void setListener() {
		segment_control.setOnSegmentControlClickListener(this);
		}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// mCurrentPage starts at -1, so the first selection always passes; repeated selections of
		// the same page are ignored.
		if (mCurrentPage != position) {
			mCurrentPage = position;
			/* 真正切换界面 */
			segment_control.setSelectedIndex(position);
			notifyDataChangedToItemActivity(position);
		}
	}
	
	/** 通知指定子视图的Activity相关数据发生了变化，显示到视图上 */
	private void notifyDataChangedToItemActivity(int index) {
		// The child registered under the tag must implement OnActivityItemSelectedListener,
		// otherwise this cast throws.
		OnActivityItemSelectedListener activity = (OnActivityItemSelectedListener) getLocalActivityManager()
				.getActivity(titleMenuItemsTag[index]);
		activity.onItemSelected(index);
	}

	@Override
	public void onSegmentControlClick(int index) {
		PalLog.d("onSegmentControl",
				"index:"+index);
		
		bbs_content.setCurrentItem(index);
	}

	@Override
	protected void onClickEvent(View v) {
	}
}
