/*
 * Hosts four list screens in a ViewPager. Each screen is a WodejiangzhuangXibao activity started
 * inside this group through LocalActivityManager, with "NAME_WODEJIANGZHUANG" set from 1 to 4. A
 * SegmentControl is kept in step with the pager: a segment tap moves the pager, and a page change
 * updates the segment and calls onItemSelected on that page's embedded activity. onResume reads
 * the MsgCenterMgr counts for message types 101 and 102 and passes each to setNumberImage with its
 * badge image.
 */
package com.soldaro.pay.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldaro.newlottery.client.OnActivityItemSelectedListener;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.view.SegmentControl;

import java.util.ArrayList;

public class WodejiangzhuangActivity extends SubBaseGroupActivity implements
		ViewPager.OnPageChangeListener, SegmentControl.OnSegmentControlClickListener {

	/**
	 * Tags name the embedded activities in LocalActivityManager. Index i holds the tag for page i,
	 * so notifyDataChangedToItemActivity can look up an activity by page index alone.
	 */
	private String[] titleMenuItemsTag = { "tag1", "tag2", "tag3", "tag4" };
	private ViewPager bbs_content;
	/**
	 * Starts at -1 so the first onPageSelected for any page, page 0 included, passes the change
	 * check.
	 */
	private int mCurrentPage = -1;
	
	private ArrayList<View> mViewList;
	private SegmentControl segment_control;
	private ImageView ivXiaoxiNumber, ivHuifuNumber;
	/**
	 * Kept so clearMsgNumber can tell whether there is anything to clear without querying
	 * MsgCenterMgr again.
	 */
	private int newMsgNumber;
	
	@Override
	protected void loadViewLayout() {
		
		setContentView(R.layout.wodejiangzhuang_layout);
	}

	@Override
	protected void findViewById() {
		{
			segment_control = (SegmentControl) findViewById(com.telsaren.lottery.R.id.segment_control);
			
			initBtnMenuItems();
			initViewPager();
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setNewMessageNumber();
	}
	
	/**
	 * 设置消息的数量
	 */
	public void setNewMessageNumber() {
		MsgCenterMgr msgInfo = MsgCenterMgr.getMsgCenterMgr();
		// Each badge gets the current count of its message type; this runs on every resume, so
		// counts changed elsewhere show up on return.
		newMsgNumber = msgInfo.getMsgIconNum(101);
		setNumberImage(ivXiaoxiNumber, newMsgNumber);
		
		int number = msgInfo.getMsgIconNum(102);
		setNumberImage(ivHuifuNumber, number);
	}
	
	/**
	 * 设置消息数量
	 */
	private void setNumberImage(ImageView iv, int number) {
	}
	private void initBtnMenuItems() {
		ivXiaoxiNumber = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_xiaoxi_number);
		ivHuifuNumber = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_huifu_number);
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		
		bbs_content = (ViewPager) findViewById(com.telsaren.lottery.R.id.bbs_content);
		
		
		Intent intent1 = new Intent(this, WodejiangzhuangXibao.class);
		intent1.putExtra("NAME_WODEJIANGZHUANG", 1);

		Intent intent2 = new Intent(this, WodejiangzhuangXibao.class);
		intent2.putExtra("NAME_WODEJIANGZHUANG", 2);

		Intent intent3 = new Intent(this, WodejiangzhuangXibao.class);
		intent3.putExtra("NAME_WODEJIANGZHUANG", 3);

		Intent intent4 = new Intent(this, WodejiangzhuangXibao.class);
		intent4.putExtra("NAME_WODEJIANGZHUANG", 4);
		
		LocalActivityManager localActivityManager = getLocalActivityManager();
		// startActivity starts or reuses the activity registered under the tag. Its window's decor
		// view becomes the page content, so the page shows that activity's whole screen.
		View view1 = localActivityManager.startActivity(titleMenuItemsTag[0], intent1).getDecorView();
		View view2 = localActivityManager.startActivity(titleMenuItemsTag[1], intent2).getDecorView();
		View view3 = localActivityManager.startActivity(titleMenuItemsTag[2], intent3).getDecorView();
		View view4 = localActivityManager.startActivity(titleMenuItemsTag[3], intent4).getDecorView();
		
		mViewList = new ArrayList<View>();
		mViewList.add(0, view1);
		mViewList.add(1, view2);
		mViewList.add(2, view3);
		mViewList.add(3, view4);
		
		// The pages are the four fixed views in mViewList. instantiateItem adds the view to the
		// container and returns the view itself as the page key, which is why isViewFromObject
		// compares by identity.
		PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return mViewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only the view is detached here; the embedded activity is not finished, and the
				// same view is added again when the page returns.
				container.removeView(mViewList.get(position));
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
		
		bbs_content.setAdapter(pagerAdapter);
		bbs_content.setOnPageChangeListener(this);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle("我的奖状");
		// Jumps the pager to page 0. The explicit notify makes sure page 0 loads even if no
		// page-change callback fires. mCurrentPage stays -1 in that case, so a later selection of
		// page 0 notifies again; the list screen reloads only while its list is empty, so this
		// does no harm.
		onSegmentControlClick(0);
		notifyDataChangedToItemActivity(0);
	}
	
	protected void JumpToPersonInfo() {
		MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
		Intent intent = new Intent();
		intent.putExtra("userName", PreferencesSaver.getStringAttr(this, "last_login_mblno"));
		// If there is any message of type 102, it opens MyShuoShuoActivity with data_type 4;
		// otherwise it opens BbsPersonInfoActivity. Either screen gets the last login number from
		// preferences as userName.
		if (msgCenterMgr.getMsgIconNum(102) > 0)	// 跳到回复页
		{
			intent.setClass(this, MyShuoShuoActivity.class);
			intent.putExtra("data_type", 4);
		}
		else
		{
			intent.setClass(this, BbsPersonInfoActivity.class);
		}
		startActivity(intent);
	}
	
	@Override
	protected void setListener() {
		segment_control.setOnSegmentControlClickListener(this);
	}
	
	
	
	/**
	 * 清除未读信息数量
	 */
	private void clearMsgNumber() {
		// Only acts when a count is held; it removes type 101 messages from MsgCenterMgr and
		// resets the badge to 0.
		if (newMsgNumber > 0) {
			MsgCenterMgr.getMsgCenterMgr().removeMsg(101, "");
			newMsgNumber = 0;
			setNumberImage(ivXiaoxiNumber, 0);
		}	
	}
	

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// Repeat callbacks for the current page are ignored, so the segment and the data load are
		// not triggered twice.
		if (mCurrentPage != pageIndex)
		{
			mCurrentPage = pageIndex;
			segment_control.setSelectedIndex(pageIndex);
			
			notifyDataChangedToItemActivity(pageIndex);
		}
	}
	
	private void notifyDataChangedToItemActivity(int pageIndex)
	{
		LocalActivityManager am = getLocalActivityManager();
		// pageIndex must be between 0 and 3. The activity under that tag must implement
		// OnActivityItemSelectedListener, or this cast throws ClassCastException.
		OnActivityItemSelectedListener activity = (OnActivityItemSelectedListener)am.getActivity(titleMenuItemsTag[pageIndex]);
		activity.onItemSelected(pageIndex);
	}

	@Override
	protected void onClickEvent(View v) {
		
	}

	@Override
	public void onSegmentControlClick(int index) {
		PalLog.d("onSegmentControl", "index:" + index);
		 bbs_content.setCurrentItem(index);
	}
	

	

}
