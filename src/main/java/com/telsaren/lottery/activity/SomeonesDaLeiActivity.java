/*
 * Hosts three fragments under a segment control in the title bar: a SomeonesDaLeiFragment for the
 * given user and period, then a MyFollowFragment and a MyCertificateFragment, switched by hiding
 * and showing them inside content_layout. actionStart packs the user id, period and is-mine flag
 * into the intent. findView reads these values and must run before setListener and initData, which
 * use the segment control and those values. When the record is not the user's own, the segment
 * control is hidden and a plain title takes its place, so only the first fragment can be reached.
 * Each fragment is tagged TAG plus its index, which lets initData reuse fragments the fragment
 * manager restores after recreation.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.fragment.leitaisai.MyCertificateFragment;
import com.telsaren.lottery.fragment.leitaisai.MyFollowFragment;
import com.telsaren.lottery.fragment.leitaisai.SomeonesDaLeiFragment;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷主分享的单个雷主的记录
 */
public class SomeonesDaLeiActivity extends SubBaseActivity implements SegmentControl.OnSegmentControlClickListener {

    /**
     * Also the prefix of the fragment tags: TAG plus 0 gives "SomeonesDaLeiActivity0" for the
     * first tab.
     */
    public static final String TAG = SomeonesDaLeiActivity.class.getSimpleName();

    public static final String USER_ID_KEY = "user_id";
    public static final String PERIOD_KEY = "period";
    public static final String IS_MINE_KEY = "is_mine";

    private FrameLayout mContentLayout;

    private TextView mTitleTextView;
    private SegmentControl mSegmentControl;

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the fragment now showing; onSegmentControlClick hides this one before it shows the
     * new one.
     */
    private int mLastTabIndex = 0;

    private String userId;
    private String period;
    private boolean isMine;

    public static void actionStart(Context context, String uId, String period, boolean isMineBool) {
        Intent intent = new Intent(context, SomeonesDaLeiActivity.class);
        intent.putExtra(USER_ID_KEY, uId);
        intent.putExtra(PERIOD_KEY, period);
        intent.putExtra(IS_MINE_KEY, isMineBool);
        context.startActivity(intent);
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
        // A missing extra counts as true, so the three-tab view appears unless the caller passes
        // false.
        isMine = intent.getBooleanExtra(IS_MINE_KEY, true);

        getTitleView().setBackgroundColor(Color.parseColor("#212529"));
        getLeftButton().setBackgroundColor(Color.parseColor("#00000000"));

        setTitleLeftButtonVisibility(true);

        mSegmentControl = getTitleCenterSegmentControl();
        mSegmentControl.setVisibility(View.VISIBLE);
        mSegmentControl.setText("我的打擂", "我的关注", "我的奖状");
        // Text color for the selected segment versus the others, picked by the selected state.
        mSegmentControl.setSelectedTextColors(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        // selected
                        Color.parseColor("#22262B"),
                        // normal
                        Color.parseColor("#A6A9AC")
                }
        ));
        // Background colors for the selected and unselected segments.
        mSegmentControl.setColors(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        // selected
                        Color.parseColor("#a6a9ac"),
                        // normal
                        Color.parseColor("#33373d")
                }
        ));

        // Other people's records get a fixed title instead of tabs.
        if (!isMine) {
            mSegmentControl.setVisibility(View.GONE);
            mTitleTextView = getCenterTextView();
            mTitleTextView.setText("TA的打擂");
            mTitleTextView.setVisibility(View.VISIBLE);
        }

        mContentLayout = (FrameLayout) findViewById(R.id.content_layout);
    }

    @Override
    protected void setListener() {
        mSegmentControl.setOnSegmentControlClickListener(this);
    }

    @Override
    protected void initData() {
        // After recreation the fragment manager brings back the fragments it held, and looking
        // them up by tag avoids adding second copies.
        Fragment first = getSupportFragmentManager().findFragmentByTag(TAG + 0);
        Fragment follow = getSupportFragmentManager().findFragmentByTag(TAG + 1);
        Fragment certificate = getSupportFragmentManager().findFragmentByTag(TAG + 2);
        // A new fragment is created only where no restored one was found; positions 0, 1 and 2
        // must stay in this order because tags and getInfo rely on them.
        mFragments.add(first != null ? first : SomeonesDaLeiFragment.newInstance(userId, period, isMine));
        mFragments.add(follow != null ? follow : MyFollowFragment.newInstance(period));
        mFragments.add(certificate != null ? certificate : MyCertificateFragment.newInstance());

        // On restore the tab is rebuilt from whichever fragment is added and not hidden. If
        // several match, the highest index wins: with tabs 0 and 2 added and 0 hidden, the index
        // becomes 2.
        if (first != null) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (mFragments.get(i).isAdded() && !mFragments.get(i).isHidden()) {
                    mLastTabIndex = i;
                }
            }
            mSegmentControl.setSelectedIndex(mLastTabIndex);
            // Returning here keeps the restored first fragment from being added a second time.
            return;
        }

        // A fresh start adds only the first fragment; the other two are added on their first
        // click.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_layout, mFragments.get(0), TAG + 0)
                .commit();
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    public void onSegmentControlClick(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (mFragments.get(mLastTabIndex) != null) {
            ft.hide(mFragments.get(mLastTabIndex));
        }

        Fragment currentFragment = mFragments.get(index);

        // A fragment is added on its first visit with the tag TAG plus its index, matching the
        // lookup in initData, and is only shown on later visits.
        if (currentFragment.isAdded()) {
            ft.show(currentFragment);
        } else {
            ft.add(R.id.content_layout, currentFragment, TAG + index);
        }

        ft.commit();
        // Remembered so the next switch knows which fragment to hide.
        mLastTabIndex = index;
    }

    public WodejiangzhuangInfo getInfo() {
        // The certificate fragment sits at index 2, whether it was created in initData or restored
        // by the tag TAG plus 2.
        return ((MyCertificateFragment) mFragments.get(2)).getmInfo();
    }

}
