/*
 * Shows one paged weekly leaderboard with two tabs, win rate and profit rate, and loads its pages
 * from the caipiao service into CowManRankListAdapter. Selecting a tab sets mCurrentMode and
 * starts a pull-down refresh. A pull-down resets to page 1 and a pull-up moves to the next page,
 * and both call getData. Its callback replaces or appends rows depending on isDownRefresh. The two
 * listeners and the callbacks share mCurrentMode, mCurrentPageNo and isDownRefresh. A reply for a
 * mode that is no longer selected is dropped and a new refresh is started.
 */
package com.telsaren.lottery.fragment.gendan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.data.TabEntity;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.CowManRankBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CowManRankListFragment extends BaseFragment implements SegmentRefreshListener{
    private static final String TAG = CowManRankListFragment.class.getSimpleName();
    private CommonTabLayout mTab;
    private String[] mTitles = {"周胜率榜", "周盈利率榜"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private FlsdListView mListView;
    private List<CowManRankBean.ArrayBean> mList = new ArrayList<>();
    private CowManRankListAdapter mAdapter;
    private ImageView mEmptyView;
    /**
     * Sent to the service as sortStatus and compared with each reply's sortStatus to detect a tab
     * switch.
     */
    private int mCurrentMode = 1;//1:周胜率榜  2:周盈利率榜
    private String lot;

    /**
     * Pages are 1-based.
     */
    private int mCurrentPageNo = 1;
    /**
     * Records whether the latest request replaces the list (true) or appends a page (false); the
     * reply callbacks read it when they arrive.
     */
    private boolean isDownRefresh;

    /**
     * Required by SegmentRefreshListener and called by the parent when its segment is tapped; here
     * it does nothing, so the list keeps its rows.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        mTab = (CommonTabLayout) contentView.findViewById(R.id.tab_layout);
        mListView = (FlsdListView) contentView.findViewById(R.id.listView);
        mEmptyView = (ImageView) contentView.findViewById(R.id.iv_no_data_bg);

        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        mTab.setTabData(mTabEntities);

        mListView.setVerticalScrollBarEnabled(false);

        // Read under the key "lot"; null when absent. It goes to the adapter and to every request.
        lot = getArguments().getString("lot", null);

        // The listeners are attached first, so they are in place when intData requests the first
        // refresh.
        setListener();
        intData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cow_man_list;
    }

    private void intData() {
        mAdapter = new CowManRankListAdapter(mActivity, mList, lot);
        mListView.setAdapter(mAdapter);

        // Tab 0 matches the initial mCurrentMode of 1.
        mTab.setCurrentTab(0);
        mListView.downRefresh();
    }

    private void setListener() {
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to mode 1 and position 1 to mode 2; any other position leaves
                // the mode unchanged but still refreshes.
                if (position == 0) {
                    mCurrentMode = 1;
                    mAdapter.setRankType("1");
                } else if (position == 1) {
                    mCurrentMode = 2;
                    mAdapter.setRankType("2");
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
                // A refresh always restarts from page 1 and marks the reply to replace the list.
                mCurrentPageNo = 1;
                isDownRefresh = true;
                getData(mCurrentMode, mCurrentPageNo);
            }
        });
        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                // The page is advanced before the request; handleError rolls it back if the
                // request fails.
                mCurrentPageNo++;
                isDownRefresh = false;
                getData(mCurrentMode, mCurrentPageNo);
            }
        });

    }

    /**
     * sortStatus and pageNo are captured by the callbacks, so a reply can be checked against the
     * mode and page current when it arrives.
     */
    private void getData(int sortStatus, int pageNo) {
        LotteryApplication.getInstace().getCaipiaoService().getCowManRankList(new TransactionHandler() {
            @Override
            public void handleError(int errCode, int taskId, int ext, Object errMsg) {
                PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + errMsg);
                // A failed load-more resets the page so the next pull-up asks for the same page
                // again; if page 3 fails, mCurrentPageNo returns to 2 and the next pull-up
                // requests 3.
                if (!isDownRefresh) {
                    mCurrentPageNo = pageNo - 1;
                }
                mListView.getOnDownRefreshListener().onComplete(false);
                mListView.getOnUpLoadDataListener().onComplete(false);
                // If the tab changed while this request was pending, a refresh is started for the
                // mode now selected.
                if (sortStatus != mCurrentMode) {
                    mListView.downRefresh();
                }
            }

            @Override
            public void handleMessage(int msgCode, int taskId, int ext, Object jsonStr) {
                PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + jsonStr.toString());
                // A tab switched while this request was pending: drop its rows and reload the current tab.
                if (sortStatus != mCurrentMode) {
                    mListView.getOnDownRefreshListener().onComplete(false);
                    mListView.getOnUpLoadDataListener().onComplete(false);
                    mListView.downRefresh();
                    return;
                }

                // If the parsed bean or its array is null, the rows stay as they were and both
                // listeners complete with isEnd false.
                CowManRankBean cowManRankBean = new Gson().fromJson(jsonStr.toString(), CowManRankBean.class);
                boolean isEnd = false;
                if (cowManRankBean != null && cowManRankBean.getArray() != null) {
                    // On a refresh the rows are replaced, and the end is reached when the first
                    // page is empty. On a load-more an empty page marks the end, and otherwise the
                    // page is appended.
                    if (isDownRefresh){
                        mAdapter.clear();
                        mAdapter.addAll(cowManRankBean.getArray());
                        isEnd = mAdapter.getList().isEmpty();
                        mListView.setAdapter(mAdapter);
                    } else {
                        if (cowManRankBean.getArray().size() <= 0 ){
                            isEnd = true;
                        } else {
                            mAdapter.addAll(cowManRankBean.getArray());
                            isEnd = false;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                mListView.getOnDownRefreshListener().onComplete(isEnd);
                mListView.getOnUpLoadDataListener().onComplete(isEnd);
                // The empty-state image shows only when the list holds no rows after the reply.
                if (mAdapter.getList().isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }, sortStatus, pageNo, lot);

        // Runs right after the request is issued, before any reply has arrived.
        mAdapter.notifyDataSetChanged();

    }

}
