/*
 * Holds one page of top news (an update tag, a list of ads and a list of items) plus the inherited
 * status. Both lists stay null until set, so readers must check them before iterating.
 */
package com.valsalix.sports.network.bean;

import java.util.List;

public class TopNewsListPage extends TResultSet{
	protected String lastUpdateTag;
    protected List<TopNewsAd> topNewsAd;
    protected List<TopNewsListItem> topNewsListItem;
    
    
    
	public List<TopNewsAd> getTopNewsAd() {
		return topNewsAd;
	}
	public void setTopNewsAd(List<TopNewsAd> topNewsAd) {
		this.topNewsAd = topNewsAd;
	}
	
	public List<TopNewsListItem> getTopNewsListItem() {
		return topNewsListItem;
	}
	public void setTopNewsListItem(List<TopNewsListItem> topNewsListItem) {
		this.topNewsListItem = topNewsListItem;
	}
	public String getLastUpdateTag() {
		return lastUpdateTag;
	}
	public void setLastUpdateTag(String lastUpdateTag) {
		this.lastUpdateTag = lastUpdateTag;
	}
    
    
    
    
}
