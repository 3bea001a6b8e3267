/*
 * Shows the copy-order hall ranking of users in a paged list with four sort tabs, drawn by
 * GenDanHallListAdapter. initView builds the tabs from mTitles, reads "lot", registers the
 * listeners and calls intData, which selects the first tab and calls downRefresh. A tab selection
 * sets mCurrentMode to that tab's mode code and reloads; pull-down and load-more call getData with
 * the current mode, mCurrentSort and the page. Each response handler keeps the mode it was sent
 * with and, when that no longer matches mCurrentMode, discards its rows and reloads.
 */
package com.telsaren.lottery.fragment.gendan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GenDanHallListAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.data.TabEntity;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.GenDanBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :跟单大厅牛人列表
 */
public class CowManListFragment extends BaseFragment implements SegmentRefreshListener{
    /**
     * Tab order matters: onTabSelect maps positions 0 to 3 to mode codes in this same order.
     */
    private String[] mTitles = {"按胜率","按盈利率","按金额","按人气"};
    private int mCurrentPageNo = 1;
    private CommonTabLayout mTab;
    private FlsdListView mListView;
    private ImageView mEmptyView;
    private boolean isDownRefresh;//是否是下拉刷新操作，如果是，则把数据清掉，重新设置适配器
    private List<GenDanBean.ArrayBean> mList = new ArrayList<>();
    private GenDanHallListAdapter mAdapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * These are the mode values sent to getGenDanHall, not tab positions; selecting position 1
     * sends 5 and position 2 sends 1.
     */
    private static final int TAB_WINNING = 4;//按胜率
    private static final int TAB_PROFIT = 5;//按盈利率
    private static final int TAB_POPULAR = 2;//按人气
    private static final int TAB_RECORD = 3;
    private static final int TAB_MONEY=1;//按金额
    /**
     * Only mCurrentMode is initialized, to TAB_WINNING to match tab 0; mCurrentSort keeps the int
     * default 0, and every request sends that value.
     */
    private int mCurrentSort,mCurrentMode =TAB_WINNING;
    private String lot;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTab = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        mListView = (FlsdListView) view.findViewById(R.id.listView);
        mEmptyView = (ImageView) view.findViewById(R.id.iv_no_data_bg);

        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        mTab.setTabData(mTabEntities);

        mListView.setVerticalScrollBarEnabled(false);
        lot = getArguments().getString("lot", null);
        setListener();
        intData();
    }


    private void intData() {
        mAdapter = new GenDanHallListAdapter(mActivity, mList,lot);
        mListView.setAdapter(mAdapter);
        mTab.setCurrentTab(0);
        mListView.downRefresh();
    }

    private void setListener() {
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A position outside 0 to 3 leaves the mode unchanged, but every selection still
                // reloads from page 1.
                switch (position) {
                    case 0://按胜率
                         mCurrentMode = TAB_WINNING;
                        break;
                    case 1://按盈利率
                         mCurrentMode = TAB_PROFIT;
                        break;
                    case 2://按金额
                         mCurrentMode = TAB_MONEY;
                        break;
                    case 3://按人气
                         mCurrentMode = TAB_POPULAR;
                        break;
                }
                mListView.downRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                mCurrentPageNo = 1;
                isDownRefresh = true;
                getData(mCurrentMode,mCurrentSort,mCurrentPageNo);
            }
        });
        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                // The page is advanced before the request; handleError undoes the step if the
                // request fails.
                mCurrentPageNo++;
                isDownRefresh = false;
                getData(mCurrentMode, mCurrentSort, mCurrentPageNo);
            }
        });

    }

    /**
     * mode is captured by the handler, so a reply can be checked against the tab selected when it
     * arrives.
     */
    private void getData(int mode,int sort,int pageNo) {
        LotteryApplication.getInstace().getCaipiaoService().getGenDanHall(new TransactionHandler() {
            @Override
            public void handleError(int errCode, int taskId, int ext, Object obj) {
                if (!isDownRefresh) {
                    // A failed load-more of page 3 sets the counter back to 2, so the next
                    // load-more asks for page 3 again.
                    mCurrentPageNo = pageNo - 1;
                }
                mListView.getOnDownRefreshListener().onComplete(false);
                mListView.getOnUpLoadDataListener().onComplete(false);
                PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj);
                // When the tab has changed since this request was sent, a reload of the current
                // tab starts.
                if (mode != mCurrentMode) {
                    mListView.downRefresh();
                }
            }

            @Override
            public void handleMessage(int msgCode, int taskId, int ext, Object obj) {
                PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + obj.toString());
                // A tab switched while this request was pending: drop its rows and reload the current tab.
                if (mode != mCurrentMode) {
                    mListView.getOnDownRefreshListener().onComplete(false);
                    mListView.getOnUpLoadDataListener().onComplete(false);
                    mListView.downRefresh();
                    return;
                }
                boolean noMoreData = false;//默认是还有数据
                GenDanBean genDanBean = new Gson().fromJson(obj.toString(), GenDanBean.class);
                // A null bean or a null array changes no rows and leaves noMoreData false.
                if (genDanBean != null && genDanBean.getArray() != null) {
                    // A pull-down replaces all rows, and the list reports no more data only when
                    // the first page is empty.
                    if (isDownRefresh) {
                        mAdapter.clear();
                        mAdapter.addAll(genDanBean.getArray());
                        noMoreData = mAdapter.getList().isEmpty();//更新适配器之前判断是否为空，如果空表示没有数据
                        mListView.setAdapter(mAdapter);
                    }else {
                        // On load-more, an empty page marks the end and adds nothing.
                        if(genDanBean.getArray().size()<=0){//没数据，显示没数据了
                            noMoreData=true;
                        }else {//有数据就更新适配器
                            mAdapter.addAll(genDanBean.getArray());
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                //判断刷新是否已经进行到底
                mListView.getOnDownRefreshListener().onComplete(noMoreData);
                mListView.getOnUpLoadDataListener().onComplete(noMoreData);
                // The empty image depends on the rows held after this response, not on this page
                // alone.
                if (mAdapter.getList().isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }, mode, sort, pageNo,lot);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cow_man_list;
    }

    @Override
    public void onRefresh() {

    }
    private static final String TAG = CowManListFragment.class.getSimpleName();
}
