// Stands in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh, not served here): what a
// listener may call on the layout that called it back.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();
}
