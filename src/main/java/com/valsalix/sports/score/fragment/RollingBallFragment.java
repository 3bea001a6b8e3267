/*
 * Shows a refreshable list of odds history rows for one match, with three tabs that each fetch
 * from a different address. findView reads mid, points URL at the first address, sets up the tab
 * bar and attaches an empty adapter. loadData then creates refreshUtils, whose onRefresh fetches
 * the current URL, and starts the first refresh. A tab change rewrites URL, restyles the header
 * view and refreshes. getData parses the JSON reply with Gson and replaces the adapter's rows.
 */
package com.valsalix.sports.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.RollingBallBean;
import com.valsalix.sports.score.adapter.RollingBallAdapter;
import com.valsalix.sports.score.utils.MListViewRefreshUtils;
import com.valsalix.sports.score.view.RollingBallShowStateView;
import com.valsalix.sports.score.view.YPanListView;
import com.valsalix.sports.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class RollingBallFragment extends JK_BaseFragment {

    private RollingBallShowStateView showTopView;
    private YPanListView mListView;
    private SegmentTabLayout mTabLayout;

    private TextView tv_nothing;
    /**
     * The three base addresses line up with mTitles by index. The tab listener appends "?mid=" and
     * mid to the chosen one.
     */
    private String Ourl = "http://odds.example/info/jczq/euro_odd.jsp";
    private String Yurl = "http://odds.example/info/jczq/asia_odd.jsp";
    private String BigSmallUrl = "http://odds.example/info/jczq/ball_odd.jsp";
    /**
     * The tab listener writes this field, and onRefresh reads it at call time. So a refresh that
     * follows a tab change fetches the new address.
     */
    private String URL;
    private String mid;

    private String[] mTitles = {"胜平负", "让球", "大小球"};

    private RollingBallAdapter adapter;
    private MListViewRefreshUtils refreshUtils;
    private NetworkUtil networkUtil;

    private static final String KEY_MID = "KEY_MID";

    public static RollingBallFragment getInstance(String mid) {
        RollingBallFragment fragment = new RollingBallFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MID, mid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View loadLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_rollling_ball, container, false);
    }

    @Override
    public void findView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mid = arguments.getString(KEY_MID);
            // A missing KEY_MID value becomes "", which leaves URL ending in "?mid=".
            if (mid == null) {
                mid = "";
            }
        }
        // Example: mid "123" gives Ourl + "?mid=123".
        URL = Ourl + "?mid=" + mid;
        networkUtil = new NetworkUtil(getContext());

        showTopView = (RollingBallShowStateView) view.findViewById(R.id.showTopView);
        mListView = (YPanListView) view.findViewById(R.id.yPanListView);
        mTabLayout = (SegmentTabLayout) view.findViewById(R.id.tabLayout);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        mTabLayout.setTabData(mTitles);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        URL = Ourl + "?mid=" + mid;
                        break;
                    case 1:
                        URL = Yurl + "?mid=" + mid;
                        break;
                    case 2:
                        URL = BigSmallUrl + "?mid=" + mid;
                        break;
                }
                // The same index that chose URL is passed unchanged as the header style.
                showTopView.setRollingBallStyle(position);
                // refreshUtils is created in loadData, so this listener relies on loadData having
                // run before the first tab selection.
                refreshUtils.refresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        showTopView.setRollingBallStyle(0);

        // The adapter starts empty. Rows arrive only through addAllAfterClear in getData.
        adapter = new RollingBallAdapter(getContext(), new ArrayList<RollingBallBean.DataBean.HistoryBean>());
        mListView.setAdapter(adapter);

    }

    @Override
    public void loadData() {
        refreshUtils = new MListViewRefreshUtils(mListView, adapter, false, false) {
            @Override
            public void onRefresh() {
                getData(URL);
            }
        };
        // Starts the first load as soon as refreshUtils exists.
        refreshUtils.refresh();
    }


    private void getData(String URL) {
        networkUtil.getStringForGet(URL, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RollingBallBean rollingBallBean;
                try {
                    // Gson throws JsonSyntaxException, a subclass of JsonParseException, for
                    // malformed text. So bad JSON falls into the branch below that empties the
                    // rows.
                    rollingBallBean = new Gson().fromJson(response, RollingBallBean.class);
                } catch (JsonParseException e) {
                    rollingBallBean = null;
                }
                if (rollingBallBean != null) {
                    rollingBallBean.getSuccess();
                }
                // Only errCode "10000" can fill the rows. With any other code or an empty
                // history, the rows are cleared and tv_nothing is shown.
                if (rollingBallBean != null && TextUtils.equals(rollingBallBean.getErrCode(), "10000")
                        && rollingBallBean.getData() != null) {
                    List<RollingBallBean.DataBean.HistoryBean> list = rollingBallBean.getData().getHistory();
                    // Example: errCode "10000" with a history of three entries shows three rows
                    // and hides tv_nothing.
                    if (list != null && list.size() > 0) {
                        adapter.addAllAfterClear(list);
                        tv_nothing.setVisibility(View.GONE);
                    } else {
                        adapter.addAllAfterClear(new ArrayList<RollingBallBean.DataBean.HistoryBean>());
                        tv_nothing.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.addAllAfterClear(new ArrayList<RollingBallBean.DataBean.HistoryBean>());
                    tv_nothing.setVisibility(View.VISIBLE);
                }
                // Every response that arrives, usable or not, ends the refresh indicator here.
                refreshUtils.refreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the adapter's current rows unchanged and only makes
                // tv_nothing visible.
                refreshUtils.refreshComplete();
                tv_nothing.setVisibility(View.VISIBLE);
            }
        });
    }

}
