/*
 * Shows two ranking tabs, weekly win rate and weekly profit rate, which map to request modes 1 and
 * 2. Pull-down refresh reloads page 1 and load-more asks for the next page; both go through
 * getData, which calls the service with mode, page and the "lot" argument. The callback parses the
 * JSON with Gson and then replaces or appends rows depending on isDownRefresh. If the tab changed
 * while a request was pending, it starts a fresh refresh instead of applying the result. An
 * empty-data image is shown whenever the adapter holds no rows.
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
import com.soldaro.newlottery.serializable.CowManRankBean;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

public class CowManRankListFragment extends BaseFragment implements SegmentRefreshListener{
    private static final String TAG = CowManRankListFragment.class.getSimpleName();

    private String[] mTitles = {"周胜率榜", "周盈利率榜"};

    private CommonTabLayout mTab;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private FlsdListView mListView;

    private CowManRankListAdapter mAdapter;

    /**
     * Holds 1 or 2, matching tab 0 or 1. It is sent as the request mode and compared against each
     * response's mode.
     */
    private int mCurrentMode = 1;

    /**
     * Starts at 1 and is reset to 1 on refresh. It goes up by one before each load-more and is
     * rolled back if that request fails.
     */
    private int mCurrentPageNo = 1;

    /**
     * Set by whichever listener started the latest request. True means the response replaces all
     * rows; false means it appends them.
     */
    private boolean isDownRefresh;

    private ImageView mEmptyView;

    private List<CowManRankBean.ArrayBean> mList = new ArrayList<>();

    private String lot = null;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

        mTab = (CommonTabLayout) v.findViewById(R.id.tab_layout);

        mListView = (FlsdListView) v.findViewById(R.id.listView);

        mEmptyView = (ImageView) v.findViewById(R.id.iv_no_data_bg);

        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle));
        }
        mTab.setTabData(mTabEntities);

        mListView.setVerticalScrollBarEnabled(false);

        // getArguments() must hold a Bundle here, or the next line throws a NullPointerException.
        // "lot" is null when the key is absent.
        Bundle bundle = getArguments();
        lot = bundle.getString("lot",null);

        // The listeners are registered before intData, so the downRefresh that intData calls has
        // the refresh listener already in place.
        setListener();

        intData();

    }

    private void intData(){

        mAdapter = new CowManRankListAdapter(mActivity,mList,lot);

        mListView.setAdapter(mAdapter);

        mTab.setCurrentTab(0);

        mListView.downRefresh();
    }

    private void setListener(){

        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 selects mode 1 and tab 1 selects mode 2. Any other position leaves the
                // mode unchanged. Either way, the refresh below reloads page 1.
                switch (position){
                    case 0:
                        mCurrentMode = 1;
                        mAdapter.setRankType("1");
                        break;

                    case 1:
                        mCurrentMode = 2;
                        mAdapter.setRankType("2");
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
                getData(mCurrentMode,mCurrentPageNo);
            }
        });

        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                // The page is incremented before the request is made. handleError restores it to
                // pageNo - 1 if the request fails.
                mCurrentPageNo++;
                isDownRefresh = false;
                getData(mCurrentMode,mCurrentPageNo);
            }
        });

    }

    /**
     * mode and pageNo are captured by the callbacks, so each response can be checked against the
     * tab that is current when it arrives.
     */
    private void getData(int mode,int pageNo){
        LotteryApplication.getInstace().getCaipiaoService().getCowManRankList(new TransactionHandler() {

            @Override
            public void handleError(int errCode, int taskID, int dataLen, Object obj) {

                PalLog.d(TAG, "errCode:" + errCode + " taskId:"+taskID+" obj:"+obj);

                // Only a load-more is rolled back. For example, a failed page 3 resets the counter
                // to 2, so the next load-more asks for page 3 again. Both indicators are
                // completed, and if the tab changed meanwhile, a refresh for the new mode starts.
                if (!isDownRefresh) {
                    mCurrentPageNo = pageNo - 1;
                }
                mListView.getOnDownRefreshListener().onComplete(false);
                mListView.getOnUpLoadDataListener().onComplete(false);
                if (mode != mCurrentMode) {
                    mListView.downRefresh();
                }
            }

            @Override
            public void handleMessage(int msgCode, int taskID, int dataLen, Object obj) {

                PalLog.d(TAG, "msgCode:" + msgCode + " taskId:"+taskID+" jsonStr:"+obj.toString());
                // A tab switched while this request was pending: drop its rows and reload the current tab.
                if (mode != mCurrentMode) {
                    mListView.getOnDownRefreshListener().onComplete(false);
                    mListView.getOnUpLoadDataListener().onComplete(false);
                    mListView.downRefresh();
                    return;
                }

                Gson gson = new Gson();

                CowManRankBean cowManRankBean = gson.fromJson(obj.toString(),CowManRankBean.class);

                boolean noData = false;

                // A null bean or null array leaves the rows unchanged, and noData stays false.
                if (cowManRankBean != null && cowManRankBean.getArray() != null){

                    // A refresh replaces all rows, re-attaches the adapter and flags noData only
                    // when the result is empty. A load-more flags noData when the page is empty
                    // and appends otherwise.
                    if(isDownRefresh){
                        mAdapter.clear();
                        mAdapter.addAll(cowManRankBean.getArray());
                        noData = mAdapter.getList().isEmpty();
                        mListView.setAdapter(mAdapter);
                    }else{
                        if(cowManRankBean.getArray().size()<=0){
                            noData=true;
                        }else{
                            mAdapter.addAll(cowManRankBean.getArray());
                        }
                    }

                }

                mAdapter.notifyDataSetChanged();

                // Both completion callbacks are called whichever one started the request, so any
                // pending indicator stops.
                mListView.getOnDownRefreshListener().onComplete(noData);

                mListView.getOnUpLoadDataListener().onComplete(noData);

                // The empty view depends on the adapter's whole list, not on this page. An empty
                // load-more page after earlier rows keeps it hidden.
                if (mAdapter.getList().isEmpty()){
                    mEmptyView.setVisibility(View.VISIBLE);
                }else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        },mode,pageNo,lot);
        // This runs right after the request is submitted, before any response arrives.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Segment switches in the parent call this. It does nothing, so showing this page again keeps
     * the rows it already loaded.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_cow_man_list;
    }
}
