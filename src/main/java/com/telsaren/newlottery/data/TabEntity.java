/*
 * Holds the title and the selected and unselected icon ids of one tab, returned through the
 * CustomTabEntity getters.
 */
package com.telsaren.newlottery.data;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
	String title;
	int selectedIcon;
	int unSelectedIcon;
	/**
	 * Title-only tab: both icon ids stay 0, which is never a valid Android resource id.
	 */
	public TabEntity(String title) { this.title = title; }
	public TabEntity(String title, int selectedIcon, int unSelectedIcon) { this.title = title; this.selectedIcon = selectedIcon; this.unSelectedIcon = unSelectedIcon; }
	@Override public String getTabTitle() { return title; }
	@Override public int getTabSelectedIcon() { return selectedIcon; }
	@Override public int getTabUnselectedIcon() { return unSelectedIcon; }
}
