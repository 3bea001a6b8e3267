/*
 * Shows a basketball match's analysis page for one match id: head-to-head history, each team's
 * recent record, and both teams' upcoming fixtures. onViewCreated builds the page in order. It
 * wires the three collapsible section headers, creates three lists with their adapters and header
 * rows, and then requests data from the lottery service. A successful response refills the shared
 * backing lists, notifies the adapters and fills the headers from pipe-separated summary strings.
 * Every finished request, whether it succeeds or fails, tells the hosting
 * BaFangBasketballInfoActivity to stop its refresh indicator, and onRefresh repeats the same
 * request.
 */
package com.soldaro.pay.fragment.basketball;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.BaFangInfoAnalysisBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangBasketballInfoActivity;
import com.soldaro.pay.adapter.BasketballConfrontationAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.view.BaFangInfoAnalysisFutureView;
import com.soldaro.pay.view.SimpleListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the three section headers, and implements RefreshInterface so
 * the host can trigger a reload.
 */
public class BasktetBallAnalysisFragment extends Fragment implements View.OnClickListener, RefreshInterface {
    private static final String KEY_TITLE = "title_key";
    private static final String KEY_MID = "mid_key";
    private String mTitle;
    private String mid;

    /**
     * The three header kinds passed to setHeaderView; each value selects which summary string is
     * split and which text views receive the result.
     */
    public static final int GUEST_RECORD_TYPE = 2;
    public static final int HOST_RECORD_TYPE = 1;

    public static final int CONFRONTAT_TYPE = 0;

    private View mView;
    private ImageView iv_historical_confrontation_arrow;
    private ImageView iv_historical_record_arrow;
    private ImageView iv_future_events_arrow;
    /**
     * Bit flags for the three sections: bit 0 is head-to-head, bit 1 is the team records and bit 2
     * is future events. A set bit means the next tap hides that section. Starting at 0xff, every
     * section begins with its bit set.
     */
    private int mCollaspingStatus = 0xff;
    private SimpleListView list_historical_confrontat;
    private BasketballConfrontationAdapter confrontationAdapter;

    /**
     * Created once in initHistorical and handed to the adapters there; setHisData refills these
     * same instances rather than assigning new lists.
     */
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> boothList;
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostList;
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestList;
    private SimpleListView list_host_record;
    private SimpleListView list_guest_record;
    private BasketballConfrontationAdapter hostAdapter;
    private BasketballConfrontationAdapter guestAdapter;
    private Activity mActivity;
    /**
     * Text views of the three list header rows, looked up once in initHistorical and filled on
     * every successful load.
     */
    private HeaderHolder confrontatHolder;
    private HeaderHolder hostRecordHolder;
    private HeaderHolder guestRecordHolder;

    /**
     * @param title 页面标题
     * @param mid   比赛标号
     * @return A new instance of fragment BasktetBallAnalysisFragment.
     */
    public static BasktetBallAnalysisFragment newInstance(String title, String mid) {
        // Values travel in the arguments bundle, which the framework restores when the fragment is
        // recreated, and onCreate reads them back.
        BasktetBallAnalysisFragment fragment = new BasktetBallAnalysisFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(KEY_TITLE);
            // A missing or empty title becomes "", and a missing mid becomes "", so neither field
            // is null when arguments were supplied.
            mTitle = (mTitle != null && !mTitle.equals("")) ? mTitle : "";
            mid = arguments.getString(KEY_MID);
            mid = (mid != null) ? mid : "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, then wrapped in a NestedScrollView with fillViewport so that
        // short content still stretches to the pager's height. The explicit MATCH_PARENT params
        // replace the root params that a null parent drops.
        mView = inflater.inflate(R.layout.fragment_basketball_analysis, null);
        NestedScrollView scrollView = new NestedScrollView(getActivity());
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new ViewPager.LayoutParams());
        scrollView.addView(mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView and setListener look up views inside mView. initHistorical must create the
        // lists, adapters and holders before getData, because the response handler writes into
        // them.
        initView();
        setListener();
        initHistorical(view);
        getData();
    }


    private void initView() {
        // Only the arrows are cached; onClick looks up the section bodies on each tap.
        iv_historical_confrontation_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_historical_confrontation_arrow);
        iv_historical_record_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_historical_record_arrow);
        iv_future_events_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_future_events_arrow);

    }

    private void setListener() {
        mView.findViewById(com.telsaren.lottery.R.id.ll_historical_confrontation).setOnClickListener(this);
        mView.findViewById(com.telsaren.lottery.R.id.ll_historical_record).setOnClickListener(this);
        mView.findViewById(com.telsaren.lottery.R.id.ll_future_events).setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the response callbacks can reach the host activity; they cast it to
        // BaFangBasketballInfoActivity, so the fragment must be attached to that activity type.
        mActivity = (Activity) context;
    }

    private void getData() {
        // Asynchronous request for match mid. The callback either reports an error with a toast or
        // parses the response, and both paths end by stopping the host's refresh spinner.
        LotteryApplication.getInstace().getCaipiaoService().getBaFangInfoBasketballAnalysis(new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                ToastManager.showShortToast(getActivity(), "加载失败，请稍后重试");
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                try {
                    // The response object is turned into a string and parsed as JSON. Only errCode
                    // "10000" counts as success; any other code shows the server's errString
                    // instead.
                    BaFangInfoAnalysisBean baFangInfoAnalysisBean = new Gson().fromJson(obj.toString(), BaFangInfoAnalysisBean.class);
                    if ("10000".equals(baFangInfoAnalysisBean.getErrCode())) {
                        BaFangInfoAnalysisBean.DataBean data = baFangInfoAnalysisBean.getData();
                        setHisData(data);
                        setFutureEventsData(baFangInfoAnalysisBean.getData());
                    } else {
                        ToastManager.showShortToast(getActivity(), baFangInfoAnalysisBean.getErrString());
                    }
                } catch (Exception e) {
                    // Any failure while parsing or filling the views is printed and swallowed,
                    // such as malformed JSON, a null list passed to addAll, or a summary string
                    // with too few fields. The finally block still stops the spinner.
                    e.printStackTrace();
                } finally {
                    ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
                }
            }
        }, mid);
    }

    private void setFutureEventsData(BaFangInfoAnalysisBean.DataBean dataBean) {
        // Host and guest headers get their logo URL, name and a fixed colour each, and then their
        // fixture lists. swapTitleText is called last, after both headers are set.
        BaFangInfoAnalysisFutureView future_view = (BaFangInfoAnalysisFutureView) mView.findViewById(com.telsaren.lottery.R.id.ll_future_events_content);
        future_view.setHostHeader(dataBean.getHostUrl(), dataBean.getHost(), "#ff7600");
        future_view.setGuestHeader(dataBean.getGuestUrl(), dataBean.getGuest(), "#06156d");
        future_view.setHostContent(dataBean.getHostFuture());
        future_view.setGuestContent(dataBean.getGuestFuture());
        future_view.swapTitleText();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case com.telsaren.lottery.R.id.ll_historical_confrontation:
                // Tapping the head-to-head header hides its list when bit 0 is set and shows it
                // otherwise, swapping the arrow icon to match.
                if ((mCollaspingStatus & 0x1) == 0x1) {
                    mView.findViewById(com.telsaren.lottery.R.id.list_historical_confrontat).setVisibility(View.GONE);
                    iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.list_historical_confrontat).setVisibility(View.VISIBLE);
                    iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }

                // Because & binds tighter than ^ and ^ tighter than |, this reads (s ^ 1) | (s &
                // ~1), which equals s ^ 1. Only bit 0 flips. From 0xff it gives 0xfe (collapsed),
                // and tapping again gives 0xff back.
                mCollaspingStatus = (mCollaspingStatus ^ 0x1 | mCollaspingStatus & ~0x1);
                break;
            case com.telsaren.lottery.R.id.ll_historical_record:
                // The same toggle on bit 1, which is shifted down before testing, controls the
                // host and guest record block as one unit.
                if (((mCollaspingStatus >>> 1) & 0x1) == 0x1) {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_historical_record_content).setVisibility(View.GONE);
                    iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_historical_record_content).setVisibility(View.VISIBLE);
                    iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                mCollaspingStatus = (mCollaspingStatus ^ 0x2 | mCollaspingStatus & ~0x2);
                break;
            case com.telsaren.lottery.R.id.ll_future_events:
                // Bit 2 controls the future-events view; the XOR with 0x4 below flips only that
                // bit.
                if (((mCollaspingStatus >>> 2) & 0x1) == 0x1) {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_future_events_content).setVisibility(View.GONE);
                    iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_future_events_content).setVisibility(View.VISIBLE);
                    iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                mCollaspingStatus = (mCollaspingStatus ^ 0x4 | mCollaspingStatus & ~0x4);
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh simply repeats the full request; setHisData clears the old rows, so
        // entries are not duplicated.
        getData();
    }

    private void initHistorical(View view) {
        boothList = new ArrayList<>();
        hostList = new ArrayList<>();
        guestList = new ArrayList<>();

        confrontatHolder = new HeaderHolder();
        hostRecordHolder = new HeaderHolder();
        guestRecordHolder = new HeaderHolder();

        list_historical_confrontat = (SimpleListView) view.findViewById(com.telsaren.lottery.R.id.list_historical_confrontat);
        // The head-to-head header has its own layout with the recent-confrontation line. Both
        // record lists share the other header layout and are bound through bindHeder.
        View headerView = View.inflate(getActivity(), R.layout.historical_confrontation_basketball_header, null);
        confrontatHolder.tv_host_title = (TextView) headerView.findViewById(com.telsaren.lottery.R.id.tv_host_title);
        confrontatHolder.tv_recently_confrontation = (TextView) headerView.findViewById(com.telsaren.lottery.R.id.tv_recently_confrontation);
        confrontatHolder.tv_guest_title = (TextView) headerView.findViewById(com.telsaren.lottery.R.id.tv_guest_title);
        confrontatHolder.tv_win = (TextView) headerView.findViewById(com.telsaren.lottery.R.id.tv_win);
        confrontatHolder.tv_lose = (TextView) headerView.findViewById(com.telsaren.lottery.R.id.tv_lose);
        list_historical_confrontat.setHeaderView(headerView);
        confrontationAdapter = new BasketballConfrontationAdapter(getActivity(), boothList, R.layout.historical_confrontation_basketball_item);
        list_historical_confrontat.setAdapter(confrontationAdapter);

        list_host_record = (SimpleListView) view.findViewById(com.telsaren.lottery.R.id.list_host_record);

        View header = View.inflate(getActivity(), R.layout.historical_record_basketball_header, null);
        // Each record list gets its own inflated header and holder, so host and guest figures
        // never overwrite each other.
        bindHeder(hostRecordHolder, header);
        list_host_record.setHeaderView(header);
        hostAdapter = new BasketballConfrontationAdapter(getActivity(), hostList, R.layout.historical_confrontation_basketball_item);
        list_host_record.setAdapter(hostAdapter);

        list_guest_record = (SimpleListView) view.findViewById(com.telsaren.lottery.R.id.list_guest_record);
        View guestheader = View.inflate(getActivity(), R.layout.historical_record_basketball_header, null);
        bindHeder(guestRecordHolder, guestheader);
        list_guest_record.setHeaderView(guestheader);
        guestAdapter = new BasketballConfrontationAdapter(getActivity(), guestList, R.layout.historical_confrontation_basketball_item);
        list_guest_record.setAdapter(guestAdapter);
    }

    /**
     * 绑定
     */
    private void bindHeder(HeaderHolder holder, View header) {
        // Views missing from the record layout stay null; tv_recently_confrontation is never bound
        // here, and the confrontation holder never binds tv_goal or tv_fumble.
        holder.tv_host_title = (TextView) header.findViewById(com.telsaren.lottery.R.id.tv_host_title);
        holder.tv_guest_title = (TextView) header.findViewById(com.telsaren.lottery.R.id.tv_guest_title);
        holder.tv_win = (TextView) header.findViewById(com.telsaren.lottery.R.id.tv_win);
        holder.tv_lose = (TextView) header.findViewById(com.telsaren.lottery.R.id.tv_lose);
        holder.tv_goal = (TextView) header.findViewById(com.telsaren.lottery.R.id.tv_goal);
        holder.tv_fumble = (TextView) header.findViewById(com.telsaren.lottery.R.id.tv_fumble);
    }

    /**
     * Each summary string has the form "avgTotal|avgDiff|wins|losses". For example,
     * "180.5|3.2|6|4" shows 180.5 and 3.2 in red, then "6胜" and "4负" sized 6 to 4. Callers pass
     * only the three type constants, which guarantees strs is assigned before it is indexed.
     */
    private void setHeaderView(HeaderHolder holder, BaFangInfoAnalysisBean.DataBean dataBean, int headerType) {
        String[] strs = null;
        if (headerType == CONFRONTAT_TYPE) {
            holder.tv_host_title.setText(dataBean.getHost());
            holder.tv_guest_title.setText(dataBean.getGuest());
            // The split pattern is escaped because "|" alone is a regex alternation that would
            // split between every character.
            strs = dataBean.getBothClash().split("\\|");
            holder.tv_recently_confrontation.setText(Html.fromHtml("场均总分<font color='#ff2600'>" + strs[0] + "</font>分&nbsp;&nbsp;&nbsp;场均分差<font color='#ff2600'>" + strs[1] + "</font>分"));
        } else if (headerType == HOST_RECORD_TYPE) {
            holder.tv_host_title.setText(dataBean.getHost());
            strs = dataBean.getHostClash().split("\\|");
            holder.tv_goal.setText(Html.fromHtml("场均总分<font color='#ff2600'>" + strs[0] + "</font>分"));
            holder.tv_fumble.setText(Html.fromHtml("场均分差<font color='#ff2600'>" + strs[1] + "</font>分"));
            // Bounds must be set explicitly because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws nothing for a drawable with empty bounds.
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_host);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_host_title.setCompoundDrawables(drawable, null, null, null);
        } else if (headerType == GUEST_RECORD_TYPE) {
            // The guest header reuses the tv_host_title view for the guest's name and icon, since
            // both record headers share one layout.
            holder.tv_host_title.setText(dataBean.getGuest());
            strs = dataBean.getGuestClash().split("\\|");
            holder.tv_goal.setText(Html.fromHtml("场均总分<font color='#ff2600'>" + strs[0] + "</font>分"));
            holder.tv_fumble.setText(Html.fromHtml("场均分差<font color='#ff2600'>" + strs[1] + "</font>分"));
            Drawable guestDrawable = getActivity().getResources().getDrawable(R.drawable.icon_guest);
            guestDrawable.setBounds(0, 0, guestDrawable.getMinimumWidth(), guestDrawable.getMinimumHeight());
            holder.tv_host_title.setCompoundDrawables(guestDrawable, null, null, null);
        }
        // Fields 2 and 3 are shared by all three header kinds, so this step sits outside the
        // branches.
        holder.tv_win.setText(strs[2] + "胜");
        holder.tv_lose.setText(strs[3] + "负");

        // The counts also become layout weights, so the win and loss bars split their row in
        // proportion, for example 6:4.
        setTvWeight(holder.tv_win, strs[2]);
        setTvWeight(holder.tv_lose, strs[3]);
    }

    /**
     * 设置历史数据
     *
     * @param dataBean
     */
    private void setHisData(BaFangInfoAnalysisBean.DataBean dataBean) {
        // Clearing first keeps repeated loads from stacking rows. The adapters are notified only
        // after all three lists are refilled.
        boothList.clear();
        hostList.clear();
        guestList.clear();

        // Each list getter must return a non-null list; addAll throws on null, and the caller's
        // catch would then skip the headers and future events.
        boothList.addAll(dataBean.getBothArr());
        hostList.addAll(dataBean.getHostArr());
        guestList.addAll(dataBean.getGuestArr());

        confrontationAdapter.notifyDataSetChanged();
        hostAdapter.notifyDataSetChanged();
        guestAdapter.notifyDataSetChanged();

        // Headers are filled after the lists, so a malformed summary string still leaves the rows
        // updated.
        setHeaderView(confrontatHolder, dataBean, CONFRONTAT_TYPE);
        setHeaderView(hostRecordHolder, dataBean, HOST_RECORD_TYPE);
        setHeaderView(guestRecordHolder, dataBean, GUEST_RECORD_TYPE);
    }

    /**
     * 设置数字对应的权重
     *
     * @param tv
     * @param threeAvgWin
     */
    private void setTvWeight(TextView tv, String threeAvgWin) {
        // The cast requires the text view's parent to be a LinearLayout. parseInt accepts only a
        // plain integer string, so "6" gives weight 6 and "6.0" throws.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.weight = Integer.parseInt(threeAvgWin);
        tv.setLayoutParams(lp);
        // A zero count hides its bar completely, so a team with 0 losses shows only the win bar
        // across the row.
        if ("0".equals(threeAvgWin)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 表头Holder
     */
    class HeaderHolder {
        /**
         * Plain holder with no logic; which fields are set depends on which header layout
         * bindHeder or initHistorical looked them up in.
         */
        private TextView tv_host_title;
        private TextView tv_recently_confrontation;
        private TextView tv_guest_title;
        private TextView tv_fumble;
        private TextView tv_goal;
        private TextView tv_win;
        private TextView tv_lose;
    }

}
