/*
 * Shows a ranked, paged list of users for the "lot" argument, ordered by one of four tabs.
 * Selecting a tab sets mCurrentMode and starts a pull-down refresh. Pull-down and load-more set
 * mCurrentPageNo and isDownRefresh, then call getData with the current mode, sort and page. Each
 * reply handler compares the mode it was sent with against mCurrentMode, so a reply for a tab the
 * user has left is discarded and page 1 of the current tab is requested. GenDanHallListAdapter
 * draws the rows from mList.
 */
package com.soldaro.pay.fragment.gendan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.soldaro.newlottery.data.TabEntity;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.GenDanBean;
import com.soldaro.pay.adapter.GenDanHallListAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人列表页
 */
public class CowManListFragment extends BaseFragment implements SegmentRefreshListener {
    private static final String TAG = CowManListFragment.class.getSimpleName();

    private CommonTabLayout mTab;
    private FlsdListView mListView;
    private GenDanHallListAdapter mAdapter;
    private ImageView mEmptyView;
    /**
     * Tab positions map to mode codes in onTabSelect: 0 to TAB_WINNING, 1 to TAB_PROFIT, 2 to
     * TAB_MONEY and 3 to TAB_POPULAR.
     */
    private String[] mTitles = {"按胜率", "按盈利率", "按金额", "按人气"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Starts at TAB_WINNING (4), which matches tab 0 being selected in intData.
     */
    private int mCurrentMode = 4;
    /**
     * Never changed in this class, so every request sends sort 0.
     */
    private int mCurrentSort = 0;
    private int mCurrentPageNo = 1;
    private boolean isDownRefresh;
    private String lot;

    private List<GenDanBean.ArrayBean> mList = new ArrayList<>();

    /**
     * Mode codes sent as the mode argument. The tab order differs from their numeric order.
     */
    private static final int TAB_MONEY = 1;
    private static final int TAB_POPULAR = 2;
    private static final int TAB_RECORD = 3;
    private static final int TAB_WINNING = 4;
    private static final int TAB_PROFIT = 5;

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_cow_man_list;
    }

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
        lot = getArguments().getString("lot",null);
        setListener();
        intData();
    }

    private void intData() {
        mAdapter = new GenDanHallListAdapter(mActivity, mList, lot);

        mListView.setAdapter(mAdapter);
        mTab.setCurrentTab(0);
        // 进页面加载一次
        mListView.downRefresh();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A position outside 0 to 3 keeps the previous mode but still reloads.
                switch (position) {
                    case 0:
                        mCurrentMode = TAB_WINNING;
                        break;
                    case 1:
                        mCurrentMode = TAB_PROFIT;
                        break;
                    case 2:
                        mCurrentMode = TAB_MONEY;
                        break;
                    case 3:
                        mCurrentMode = TAB_POPULAR;
                        break;
                    default:
                        break;
                }
                // Rows of different modes cannot be mixed, so each tab change reloads from page 1.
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

                getData(mCurrentMode, mCurrentSort,mCurrentPageNo);
            }
        });
        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                mCurrentPageNo++;
                isDownRefresh = false;

                getData(mCurrentMode, mCurrentSort,mCurrentPageNo);


            }
        });

    }


    /**
     * 获取数据
     *
     * @param mode 排序字段
     * @param sort 排序方式
     * @param page 页码
     */
    private void getData(int mode, int sort, int page) {
        LotteryApplication.getInstace().getCaipiaoService().getGenDanHall(new TransactionHandler() {

            @Override
            public void handleError(int errCode, int taskId, int extra, Object obj) {
                // A failed load-more steps the page back, so a failed page 2 leaves mCurrentPageNo
                // at 1 and the next scroll asks for page 2 again.
                if (!isDownRefresh) {
                    mCurrentPageNo = page - 1;
                }
                mListView.getOnDownRefreshListener().onComplete(false);
                mListView.getOnUpLoadDataListener().onComplete(false);
                PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj);
                // If the tab changed while this request was pending, the current tab is loaded
                // from page 1.
                if (mode != mCurrentMode) {
                    mListView.downRefresh();
                }
            }

            @Override
            public void handleMessage(int msgCode, int taskId, int extra, Object obj) {
                PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + obj.toString());
                // A tab switched while this request was pending: drop its rows and reload the current tab.
                if (mode != mCurrentMode) {
                    mListView.getOnDownRefreshListener().onComplete(false);
                    mListView.getOnUpLoadDataListener().onComplete(false);
                    mListView.downRefresh();
                    return;
                }

                boolean noDataOnUpLoadMore = false;

                Gson gson = new Gson();
                GenDanBean bean = gson.fromJson(obj.toString(), GenDanBean.class);
                // Pull-down replaces the rows and sets the flag when page 1 is empty. Load-more
                // appends, or sets the flag when the page is empty.
                if ((bean != null) && (bean.getArray() != null)) {
                    if (isDownRefresh) {
                        mAdapter.clear();
                        mAdapter.addAll(bean.getArray());
                        noDataOnUpLoadMore=mAdapter.getList().isEmpty()?true:false;
                        mListView.setAdapter(mAdapter);
                    } else {
                        if(bean.getArray().size()<=0){
                                noDataOnUpLoadMore=true;
                        }else{
                                mAdapter.addAll(bean.getArray());

                        }
                    }
                }

                mAdapter.notifyDataSetChanged();

                mListView.getOnDownRefreshListener().onComplete(noDataOnUpLoadMore);
                mListView.getOnUpLoadDataListener().onComplete(noDataOnUpLoadMore);

                if(mAdapter.getList().isEmpty()){
                    mEmptyView.setVisibility(View.VISIBLE);
                }else{
                    mEmptyView.setVisibility(View.GONE);
                }
            }

        }, mode, sort, page, lot);
    }

    @Override
    public void onRefresh() {
    }


}
