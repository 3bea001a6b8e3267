/*
 * Pagination helper that wires a YPanListView's pull-down and load-more callbacks to a subclass's
 * onRefresh, tracking the page number and accumulating the loaded rows. Pull-down resets pageNo to
 * 1 and load-more increments it before onRefresh runs, so the subclass reads pageNo to pick the
 * page to fetch. The subclass then reports results through one of the onComplete overloads. These
 * clear the list on page 1, append the new rows, repopulate the adapter from the accumulated list
 * and tell the list view whether more data remains.
 */
package com.valsalix.sports.score.utils;

import com.valsalix.sports.score.adapter.BaseCommonAdapter;
import com.valsalix.sports.score.view.YPanListView;

import java.util.ArrayList;
import java.util.List;

public abstract class MListViewRefreshUtils<T, E extends BaseCommonAdapter> {
    public int pageNo = 1;
    public int pageSize = 10;
    private List<T> mlist=new ArrayList<T>();
    private YPanListView mListView;
    private E adapter;

    public MListViewRefreshUtils(YPanListView listView, E iAdapter) {
        mListView=listView;
        adapter=iAdapter;
        initRefresh(false);
    }

    public MListViewRefreshUtils(YPanListView listView, E iAdapter,boolean isRefresh,int size) {
        mListView=listView;
        adapter=iAdapter;
        // A size of 0 falls back to the default of 10 rows per page; negative values are kept as
        // given.
        if(size==0){
            pageSize=10;
        }else{
            pageSize=size;
        }
        initRefresh(isRefresh);

    }

    /**
     * @param mIsLoadMore whether loading more pages is enabled
     * @param needUpload whether to refresh right away (only when loading more is enabled)
     */
    public MListViewRefreshUtils(YPanListView listView, E iAdapter, boolean mIsLoadMore, boolean needUpload) {
        // Unlike the other constructors, this one skips initRefresh and registers load-more only
        // when mIsLoadMore is set.
        mListView=listView;
        adapter=iAdapter;
        /*设置下拉刷新执行内容*/
        mListView.setOnDownRefreshListener(new YPanListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                pageNo=1;
                onRefresh();
            }
        });
        /*设置加载更多执行内容*/
        if(mIsLoadMore){
            mListView.setOnUpLoadDataListener(new YPanListView.OnUpLoadDataListener() {
                @Override
                public void onUpLoadMore() {
                    pageNo = pageNo+1;
                    onRefresh();
                }
            });
            if(needUpload){
                mListView.downRefresh();
            }
        }
    }

    public abstract void onRefresh();

    private void initRefresh(boolean isRefresh){
        /*设置下拉刷新执行内容*/
        mListView.setOnDownRefreshListener(new YPanListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                pageNo=1;
                onRefresh();
            }
        });
        mListView.setOnUpLoadDataListener(new YPanListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                pageNo = pageNo+1;
                onRefresh();
            }
        });
        if(isRefresh){
            mListView.downRefresh();
        }
    }


    /**
     * Only downRefresh
     */
    public void refresh(){
        mListView.downRefresh();
    }

    /**
     * @param isNoMore true:has no more data;false:has more data
     */
    public void onComplete(List<T> listT,boolean isNoMore){
        if(pageNo==1){
            mlist.clear();
            mListView.onRefreshComplete(true);
        }
        mlist.addAll(listT);
        adapter.clear();
        adapter.addAll(mlist);
        adapter.notifyDataSetChanged();
        if(isNoMore){
            mListView.onUpLoadDataComplete(true);
        }else{
            // A short page also ends loading: with pageSize 10, a page of 7 rows marks no more
            // data even when isNoMore is false.
            if(listT.size()<pageSize){
                mListView.onUpLoadDataComplete(true);
            }else{
                mListView.onUpLoadDataComplete(false);
            }
        }
    }

    public void onComplete(List<T> listT) {
        if (pageNo == 1) {
            mlist.clear();
            mListView.onRefreshComplete(true);
        }
        mlist.addAll(listT);
        adapter.clear();
        adapter.addAll(mlist);
        adapter.notifyDataSetChanged();
        boolean isNoMore;
        // Only an empty page counts as the end here, and page size is ignored. When the page is
        // empty, pageNo steps back, so after page 3 comes back empty the next load-more asks for
        // page 3 again.
        if (listT != null && listT.size() == 0) {
            isNoMore = true;
        } else {
            isNoMore = false;
        }
        if (isNoMore) {
            pageNo = pageNo - 1;
        }
        mListView.onUpLoadDataComplete(isNoMore);
    }

    public List<T> getMlist() {
        return mlist;
    }

    /**
     * Used on failure: both listeners are told to complete, without touching pageNo or the rows
     * already loaded.
     */
    public void onErrorComplete(){

        mListView.getOnDownRefreshListener().onComplete(true);
        mListView.getOnUpLoadDataListener().onComplete(true);
    }

    public void refreshComplete(){
        if(pageNo==1){
            mListView.onRefreshComplete(true);
        }
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
