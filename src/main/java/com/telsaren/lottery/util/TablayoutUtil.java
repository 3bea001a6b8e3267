package com.telsaren.lottery.util;

import android.support.design.widget.TabLayout;

/**
 * Lays out a tab strip with its tabs sharing the full width.
 */
public class TablayoutUtil {
    public static void build(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }
}
