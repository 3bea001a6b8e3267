/*
 * Shows a user's contest pages as three tabs, chosen from a segment control in the title bar. Each
 * tab is backed by one fragment kept at a fixed index in mFragments. A tab's fragment is added to
 * content_layout the first time it is selected, tagged with TAG plus its index, and after that it
 * is only hidden and shown, so it keeps its state. Those tags let initData reuse the fragments the
 * FragmentManager restored after the activity was recreated, instead of building new ones. When
 * the page belongs to another user, the segment control is hidden and a plain title is shown
 * instead.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.fragment.leitaisai.MyCertificateFragment;
import com.soldaro.pay.fragment.leitaisai.MyFollowFragment;
import com.soldaro.pay.fragment.leitaisai.SomeonesDaLeiFragment;
import com.soldaro.pay.view.SegmentControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 某人的打擂页面
 */

public class SomeonesDaLeiActivity extends SubBaseActivity implements SegmentControl.OnSegmentControlClickListener {
	/**
	 * Fragment tags are TAG followed by the tab index, for example "SomeonesDaLeiActivity2" for
	 * the certificate tab.
	 */
	public static final String TAG = SomeonesDaLeiActivity.class.getSimpleName();

	public static final String USER_ID_KEY = "user_id";
	public static final String PERIOD_KEY = "period";
	public static final String IS_MINE_KEY = "is_mine";

	private String userId;
	private String period;

	private boolean isMine;
	private FrameLayout mContentLayout;
	private SegmentControl mSegmentControl;

	private TextView mTitleTextView;

	private List<Fragment> mFragments = new ArrayList<>();

	/**
	 * Index of the tab currently shown. onSegmentControlClick hides this fragment before it shows
	 * the next one.
	 */
	private int mLastTabIndex = 0;

	/**
	 * Packs the three extras that findView reads. isMine chooses between the tabbed view and the
	 * single "TA" title.
	 */
	public static void actionStart(Context context, String userId, String period, boolean isMine) {
		Intent starter = new Intent(context, SomeonesDaLeiActivity.class);
		starter.putExtra(USER_ID_KEY, userId);
		starter.putExtra(PERIOD_KEY, period);
		starter.putExtra(IS_MINE_KEY, isMine);
		context.startActivity(starter);
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_someones_da_lei);
	}

	@Override
	protected void findView() {
		Intent intent = getIntent();
		userId = intent.getStringExtra(USER_ID_KEY);
		period = intent.getStringExtra(PERIOD_KEY);
		// Without this extra the page treats itself as the user's own page and shows the tabs.
		isMine = intent.getBooleanExtra(IS_MINE_KEY, true);

		getTitleView().setBackgroundColor(Color.parseColor("#212529"));
		getLeftButton().setBackgroundColor(Color.parseColor("#00000000"));

		setTitleLeftButtonVisibility(true);

		mSegmentControl = getTitleCenterSegmentControl();
		mSegmentControl.setVisibility(View.VISIBLE);
		mSegmentControl.setText("我的打擂", "我的关注", "我的奖状");

		/** 设置选中和非选中字体颜色的处理 */
		ColorStateList textColorStateList = new ColorStateList(new int[][]
				{
						/** 选中 */
						new int[]{android.R.attr.state_selected},
						/** 非选中 */
						new int[]{-android.R.attr.state_selected}
				},
				new int[]{ Color.parseColor("#22262B") , Color.parseColor("#A6A9AC")});

		// ColorStateList uses the first state set that matches, so in both lists the selected
		// entry must come before the not-selected one.
		mSegmentControl.setSelectedTextColors(textColorStateList);

		/** 设置选中和非选中背景颜色的处理 */
		ColorStateList backgroundColorStateList = new ColorStateList(new int[][]
				{
						/** 选中 */
						new int[]{android.R.attr.state_selected},
						/** 非选中 */
						new int[]{-android.R.attr.state_selected}
				},
				new int[]{Color.parseColor("#a6a9ac"), Color.parseColor("#33373d")});

		mSegmentControl.setColors(backgroundColorStateList);

		/** 如果进的是他人的打擂页面 */
		if (!isMine) {
			// With the control gone, no tab can be clicked, so only the first tab's fragment,
			// added in initData, is ever shown.
			mSegmentControl.setVisibility(View.GONE);
			mTitleTextView = getCenterTextView();
			mTitleTextView.setText("TA的打擂");
			mTitleTextView.setVisibility(View.VISIBLE);
		}

		mContentLayout = (FrameLayout) SomeonesDaLeiActivity.this.findViewById(com.telsaren.lottery.R.id.content_layout);
	}

	@Override
	protected void setListener() {
		// mSegmentControl is assigned in findView, so findView must have run before this.
		mSegmentControl.setOnSegmentControlClickListener(this);
	}

	@Override
	protected void initData() {
		// Fragments restored after recreation are found by their tags, and any that are missing
		// are created fresh. The order of the list fixes each tab's index, and getInfo depends on
		// the certificate fragment being at index 2.
		Fragment first = getSupportFragmentManager().findFragmentByTag(TAG + 0);
		Fragment follow = getSupportFragmentManager().findFragmentByTag(TAG + 1);
		Fragment certificate = getSupportFragmentManager().findFragmentByTag(TAG + 2);
		mFragments.add(first != null ? first : SomeonesDaLeiFragment.newInstance(userId, period, isMine));
		mFragments.add(follow != null ? follow : MyFollowFragment.newInstance(period));
		mFragments.add(certificate != null ? certificate : MyCertificateFragment.newInstance());

		// A restored first tab means the fragment state was restored. The visible tab is taken to
		// be the last fragment that is added and not hidden, for example 1 when the follow tab was
		// showing, and nothing new is added.
		if (first != null) {
			for (int i = 0; i < mFragments.size(); i++) {
				if (mFragments.get(i).isAdded() && !mFragments.get(i).isHidden()) {
					mLastTabIndex = i;
				}
			}
			mSegmentControl.setSelectedIndex(mLastTabIndex);
			return;
		}

		// On a fresh start only the first tab is added here. The other tabs are added the first
		// time they are clicked.
		getSupportFragmentManager().beginTransaction().add(com.telsaren.lottery.R.id.content_layout, mFragments.get(0), TAG + 0).commit();
	}

	@Override
	public void onSegmentControlClick(int index) {

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		// Hiding the old tab and showing or adding the new one happen in one transaction, so both
		// take effect together.
		if (mFragments.get(mLastTabIndex) != null) {
			fragmentTransaction.hide(mFragments.get(mLastTabIndex));
		}

		Fragment fragment = mFragments.get(index);
		if (fragment.isAdded()) {
			fragmentTransaction.show(fragment);
		} else {
			// This tag matches the lookup in initData, so the fragment is reused after recreation.
			fragmentTransaction.add(com.telsaren.lottery.R.id.content_layout, fragment, TAG + index);
		}
		fragmentTransaction.commit();

		mLastTabIndex = index;
	}

	public WodejiangzhuangInfo getInfo() {
		// Reads the info held by the certificate tab's fragment, which is found by its fixed index
		// 2.
		return ((MyCertificateFragment) mFragments.get(2)).getmInfo();
	}
}
