/*
 * Hosts activities in tabs: the tab_host layout is set as content, and the TabHost inside it is
 * looked up and bound to this group's local activity manager as soon as the content changes. After
 * creation the first tab is selected if none is current. The remaining overrides only call the
 * parent.
 */
package com.telsaren.lottery.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.widget.TabHost;

import com.telsaren.lottery.R;

public class CustomTabActivity extends ActivityGroup {
    protected TabHost tabHost;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_host);
    }

    public final TabHost getTabHost() {
        return tabHost;
    }

    /**
     * Runs during setContentView, so the TabHost is ready before onCreate returns, and a layout
     * without it fails at once.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        tabHost = (TabHost) findViewById(R.id.tabhost);
        if (null == tabHost) {
            throw new RuntimeException("tabhost can not be inflate.");
        }

        tabHost.setup(this.getLocalActivityManager());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        int cur = tabHost.getCurrentTab();
        if (cur != -1) {
            return;
        }
        tabHost.setCurrentTab(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }
}
