/*
 * Shows account records under a three-segment control in the title bar. Segment 0 places a single
 * TabLayoutFragment(0, 0) in content_container. Segments 1 and 2 each show a row of tabs over
 * their own ViewPager, labelled from tabGetMoney and tabFireMoney. On each switch to segment 1 or
 * 2, the shared fragments list and the tabs are cleared, then setViewTabViewPager builds a new
 * TabAdapter, adds one tab and one fragment per label, and sets the labels again. initViews opens
 * the screen on segment 0.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.TabAdapter;
import com.telsaren.lottery.fragment.TabLayoutFragment;
import com.telsaren.lottery.view.SegmentControl;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivityNew extends BaseActivity {
    /**
     * Labels for segment 1. Label i pairs with TabLayoutFragment.newInstance(1, i), so reordering
     * the labels changes which category each tab loads.
     */
    public static final String[] tabGetMoney = {"所有", "充值", "派奖", "红包", "佣金","其它"};
    /**
     * Labels for segment 2, paired by index with TabLayoutFragment.newInstance(2, i) in the same
     * way.
     */
    public static final String[] tabFireMoney = {"所有", "购彩", "提款", "减款","保底"};
    private TabLayout tab;
    private LinearLayout content_container;
    /**
     * Starts at 0 and is still 0 when initViews reads it, so the screen always opens on the
     * single-fragment view.
     */
    private int selectIndex = 0;
    private TabAdapter adapter;
    /**
     * Cleared before each rebuild. setViewTabViewPager passes it to a new TabAdapter, fills it
     * afterwards, then calls notifyDataSetChanged.
     */
    List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewpager1;
    private ViewPager viewpager2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_new);
        getCenterTextView().setVisibility(View.GONE);
        getTitleCenterSegmentControlShow().setVisibility(View.VISIBLE);
        setTitleLeftButtonVisibility(true);
        getTitleCenterSegmentControlShow().setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectIndex = index;
                // Hides the tabs and both pagers and swaps in a fresh TabLayoutFragment(0, 0), the
                // same fragment initViews shows at start.
                if (selectIndex == 0) {
                    tab.setVisibility(View.GONE);
                    viewpager1.setVisibility(View.GONE);
                    viewpager2.setVisibility(View.GONE);
                    content_container.setVisibility(View.VISIBLE);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.content_container, TabLayoutFragment.newInstance(0, 0));
                    transaction.commit();
                } else if (selectIndex == 1) {
                    // Emptying the list and the tabs first keeps fragments and labels from the
                    // previous segment from being added to the new ones.
                    fragments.clear();
                    tab.removeAllTabs();
                    viewpager1.setVisibility(View.VISIBLE);
                    viewpager2.setVisibility(View.GONE);
                    content_container.setVisibility(View.GONE);
                    setViewTabViewPager(viewpager1, selectIndex);


                } else if (selectIndex == 2) {
                    fragments.clear();
                    tab.removeAllTabs();
                    viewpager2.setVisibility(View.VISIBLE);
                    viewpager1.setVisibility(View.GONE);
                    content_container.setVisibility(View.GONE);
                    setViewTabViewPager(viewpager2, selectIndex);

                }


            }
        });
        initViews();

    }

    /**
     * Takes the pager of the chosen segment and its index, 1 or 2. Any other index adds no tabs
     * and no fragments.
     */
    public void setViewTabViewPager(ViewPager viewPager1, int position1) {
        tab.setVisibility(View.VISIBLE);
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewPager1.setAdapter(adapter);
        // With the tab layout tied to the pager's adapter, notifyDataSetChanged can rebuild the
        // tabs from that adapter. That is why the labels are set again after it.
        tab.setupWithViewPager(viewPager1);
        if (position1 == 1) {
            for (int i = 0; i < tabGetMoney.length; i++) {
                tab.addTab(tab.newTab().setText(tabGetMoney[i]));
                // Fragment i gets the pair (segment, i), so tab i and page i refer to the same
                // category.
                fragments.add(TabLayoutFragment.newInstance(position1, i));

            }
        } else if (position1 == 2) {
            for (int i = 0; i < tabFireMoney.length; i++) {
                tab.addTab(tab.newTab().setText(tabFireMoney[i]));
                fragments.add(TabLayoutFragment.newInstance(position1, i));

            }
        }
        adapter.notifyDataSetChanged();
        // 刷新适配器后重新设置标签文字
        if (position1 == 1) {
            for (int i = 0; i < tabGetMoney.length; i++) {
                // getTabAt returns null for an index past the tab count. This loop needs the
                // rebuilt tabs to number at least as many as the labels.
                tab.getTabAt(i).setText(tabGetMoney[i]);
            }
        } else if (position1 == 2) {
            for (int i = 0; i < tabFireMoney.length; i++) {
                tab.getTabAt(i).setText(tabFireMoney[i]);
            }
        }

    }

    private void initViews() {
        tab = (TabLayout) findViewById(R.id.tab);
        content_container = (LinearLayout) findViewById(R.id.content_container);
        viewpager1 = (ViewPager) findViewById(R.id.viewpager1);
        viewpager2 = (ViewPager) findViewById(R.id.viewpager2);
        // selectIndex is still at its initial 0 here, so this commits the default fragment.
        if (selectIndex == 0) {
            tab.setVisibility(View.GONE);
            //获取FragmentManager
            FragmentManager fm = getSupportFragmentManager();
            //开启FragmentTransaction
            FragmentTransaction transaction = fm.beginTransaction();
            //使用replace()方法将Fragment放入所在布局，参数Id务必一致
            transaction.replace(R.id.content_container, TabLayoutFragment.newInstance(0, 0));
            transaction.commit();
        }


    }


}
