/*
 * Shows recommendation rows for one match in a refreshable list that is split across two tabs.
 * findView builds three lists and the adapter, and setListener connects pull-down refresh to
 * getData. loadData reads matchKey and calls getData. Each successful request brings both groups:
 * setData stores them in dcList and ypList, then copies one of them into mList according to mode.
 * Switching tabs sets mode and calls mListView.downRefresh().
 */
package com.valsalix.sports.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valsalix.sports.R;
import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.activity.score.bean.HotRecommendV3;
import com.valsalix.sports.activity.score.bean.JkLiveScoreDetailSuggest;
import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestmanagerimpl.Requester;
import com.valsalix.sports.score.adapter.RecommendFragmentAdapter;
import com.valsalix.sports.score.manager.JkLiveScoreManager;
import com.valsalix.sports.score.view.YPanListView;
import com.valsalix.sports.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事分析界面 数据界面 推荐界面
 */

public class RecommendFragment extends JK_BaseFragment {
    /**
     * MODE_DC and MODE_YP equal tab positions 0 and 1 in mTitles, so onTabSelect can assign the
     * position straight to mode.
     */
    public static final int MODE_DC = 0;
    public static final int MODE_YP = 1;
    private YPanListView mListView;
    private SegmentTabLayout mTabLayout;
    private String[] mTitles = {"单场", "亚盘"};
    private List<HotRecommendV3> mList;
    private List<HotRecommendV3> dcList;
    private List<HotRecommendV3> ypList;
    private RecommendFragmentAdapter adapter;
    private TextView tv_nothing;
    private String matchKey;

    /**
     * setData reads this on every response to choose which group fills mList.
     */
    private int mode = MODE_DC;

    public static RecommendFragment getInstance(String matchKey) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("matchKey", matchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View loadLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scorelive_fragment_recommend, container, false);
    }

    @Override
    public void findView(View view) {

        mList = new ArrayList<>();
        dcList = new ArrayList<>();
        ypList = new ArrayList<>();
        mListView = (YPanListView) view.findViewById(R.id.yPanListView);
        mTabLayout = (SegmentTabLayout) view.findViewById(R.id.tabLayout);
        tv_nothing = (TextView) fvb(view, R.id.tv_nothing);
        mTabLayout.setTabData(mTitles);

        setListener();
    }

    private void setListener() {

        mListView.setOnDownRefreshListener(new YPanListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Mode is set before the refresh call, so the next response lands in the newly
                // chosen group.
                mode = position;
                mListView.downRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The adapter is given mList, which setData clears and refills in place before calling
        // notifyDataSetChanged.
        adapter = new RecommendFragmentAdapter(mContext, mList);
        mListView.setAdapter(adapter);
    }

    /**
     * 用来查看是否已经登录
     */
    private boolean loginCheck() {
        if (SportsApplication.getInstance().getLoginUserDoLogin(mContext) != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground asks the list for a fresh refresh.
        mListView.downRefresh();
    }

    @Override
    public void loadData() {
        // A missing key yields "", and the request still goes out with it.
        matchKey = getArguments().getString("matchKey", "");
        getData();
    }

    private void getData() {
        Requester.createProxyRequester(JkLiveScoreManager.class, new RequestListener<JkLiveScoreDetailSuggest>() {
            @Override
            public void handlerError(int errorCode) {
                ToastManager.showErrorToast(mContext, errorCode);
                mListView.onRefreshComplete(true);
            }

            @Override
            public void handlerSuccess(JkLiveScoreDetailSuggest jkLiveScoreDetailSuggest) {
                if (jkLiveScoreDetailSuggest != null) {
                    if (jkLiveScoreDetailSuggest.getErrCode() == 0) {
                        setData(jkLiveScoreDetailSuggest);
                    } else {
                        if (jkLiveScoreDetailSuggest.getErrString() != null)
                            ToastManager.showLongToast(mContext, jkLiveScoreDetailSuggest.getErrString());
                        else
                            ToastManager.showLongToast(mContext, "网络返回数据错误");
                        mListView.onRefreshComplete(true);
                    }
                } else {
                    ToastManager.showLongToast(mContext, "网络返回数据错误");
                    mListView.onRefreshComplete(true);
                }
                hideLoadDataAnim();
            }
        }).getLiveScoreDetailSuggest(getToken(), matchKey);
    }

    private void setData(JkLiveScoreDetailSuggest jkLiveScoreDetailSuggest) {
        // All three lists are emptied first, so rows from an earlier response never mix with this
        // one.
        mList.clear();
        dcList.clear();
        ypList.clear();

        dcList.addAll(jkLiveScoreDetailSuggest.getMatchSingle());
        ypList.addAll(jkLiveScoreDetailSuggest.getMatchYP());



        if (mode == MODE_DC)
            mList.addAll(dcList);
        else
            mList.addAll(ypList);

        adapter.notifyDataSetChanged();

        mListView.onRefreshComplete(true);

        // Example: with mode MODE_YP and an empty getMatchYP(), mList stays empty and tv_nothing
        // shows, even if the single-match group had rows.
        if (mList.size() > 0) {
            tv_nothing.setVisibility(View.GONE);
        } else {
            tv_nothing.setVisibility(View.VISIBLE);
        }
    }

    private void showConfirmDialog(String matchName, HotRecommendV3 hotRecommendV3) {

    }

    /**
     * 充值递弹窗
     */
    public void showChongZhiDialog() {

    }
}
