/*
 * Empty unselect and reselect handlers leave subclasses to write only onTabSelected, which stays
 * abstract.
 */
package com.valsalix.sports.score.utils;

import android.support.design.widget.TabLayout;

/** A tab listener that only needs onTabSelected. */
public abstract class NewEditionScoreOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
