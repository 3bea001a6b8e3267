/*
 * Shows account details under a three-way segment control in the title bar. Index 0 places a
 * single summary fragment in a container, while 1 and 2 show a tab strip over one of two view
 * pagers, holding one fragment per income or expense category. Switching to 1 or 2 hides the other
 * views, clears the shared fragment list and tabs, and rebuilds the pager through
 * setViewTabViewPager. initViews sets up the first screen with the summary fragment.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.soldaro.pay.R;
import com.soldaro.pay.adapter.TabAdapter;
import com.soldaro.pay.fragment.TabLayoutFragment;
import com.soldaro.pay.view.SegmentControl;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivityNew extends BaseActivity {

    private TabLayout tab;
    private ViewPager viewpager1;
    private TabAdapter adapter;
    private LinearLayout content_container;
    /**
     * Current segment index. It is still 0 when initViews runs, so the summary fragment appears
     * first.
     */
    private int selectIndex = 0;//0综合 1收入 2支出
    private ViewPager viewpager2;

    /**
     * Tab labels for income (segment 1) and expenses (segment 2). A label's array position is the
     * second argument passed to TabLayoutFragment.newInstance.
     */
    public static final String[] tabGetMoney = {"所有", "充值", "派奖", "红包", "佣金", "其它"};
    public static final String[] tabFireMoney = {"所有", "购彩", "提款", "减款", "保底"};

    /**
     * Fragment list shared with the current TabAdapter. It is cleared before each rebuild so a
     * pager holds only the categories of the chosen segment.
     */
    List<Fragment> fragments = new ArrayList<>();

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
                // Any index other than 0, 1 or 2 only updates selectIndex.
                if (selectIndex == 0) {
                    tab.setVisibility(View.GONE);
                    viewpager1.setVisibility(View.GONE);
                    viewpager2.setVisibility(View.GONE);
                    content_container.setVisibility(View.VISIBLE);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // replace swaps out whatever fragment the container held, so returning to
                    // segment 0 shows one fresh summary fragment.
                    ft.replace(com.telsaren.lottery.R.id.content_container, TabLayoutFragment.newInstance(0, 0));
                    ft.commit();
                } else if (selectIndex == 1) {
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
     * Each call makes a new adapter over the shared fragments list. The pager is linked to the tab
     * strip before the fragments are added, so notifyDataSetChanged is what makes the pager pick
     * up the new pages.
     */
    public void setViewTabViewPager(ViewPager viewPager, int selecetIndex) {
        tab.setVisibility(View.VISIBLE);
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tab.setupWithViewPager(viewPager);
        if (selecetIndex == 1) {
            for (int i = 0; i < tabGetMoney.length; i++) {
                tab.addTab(tab.newTab().setText(tabGetMoney[i]));
                fragments.add(TabLayoutFragment.newInstance(selecetIndex, i));
            }
        } else if (selecetIndex == 2) {
            for (int i = 0; i < tabFireMoney.length; i++) {
                tab.addTab(tab.newTab().setText(tabFireMoney[i]));
                fragments.add(TabLayoutFragment.newInstance(selecetIndex, i));
            }
        }

        // With the strip linked by setupWithViewPager, a data change lets it rebuild its tabs from
        // the adapter, which can replace the tabs added above. The loops below set the labels
        // again by position.
        adapter.notifyDataSetChanged();
        if (selecetIndex == 1) {
            for (int i = 0; i < tabGetMoney.length; i++) {
                // getTabAt needs the strip to hold at least as many tabs as labels, one per
                // fragment added above.
                tab.getTabAt(i).setText(tabGetMoney[i]);
            }
        } else if (selecetIndex == 2) {
            for (int i = 0; i < tabFireMoney.length; i++) {
                tab.getTabAt(i).setText(tabFireMoney[i]);
            }
        }
    }

    private void initViews() {
        tab = (TabLayout) findViewById(com.telsaren.lottery.R.id.tab);
        content_container = (LinearLayout) findViewById(com.telsaren.lottery.R.id.content_container);
        viewpager1 = (ViewPager) findViewById(com.telsaren.lottery.R.id.viewpager1);
        viewpager2 = (ViewPager) findViewById(com.telsaren.lottery.R.id.viewpager2);
        if (selectIndex == 0) {
            tab.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(com.telsaren.lottery.R.id.content_container, TabLayoutFragment.newInstance(0, 0));
            ft.commit();
        }
    }

}
