/*
 * Section list entries for a list adapter. A header row carries only its header text, and an item
 * row wraps one NavigationItem that holds a single title.
 */
package com.telsaren.lottery.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class Navigation extends SectionEntity<Navigation.NavigationItem> {
	public Navigation(boolean isHeader, String header) { super(isHeader, header); }
	public Navigation(NavigationItem t) { super(t); }
	public static class NavigationItem {
		private String title;
		public String getTitle() { return title; }
		public NavigationItem(String title) { this.title = title; }
	}
}
