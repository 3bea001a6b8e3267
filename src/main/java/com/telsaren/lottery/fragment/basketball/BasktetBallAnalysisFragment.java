/*
 * Shows the pre-match analysis for one basketball game, identified by the mid argument, in three
 * collapsible sections: head-to-head history, each team's record, and future fixtures. newInstance
 * stores the title and mid in the arguments, and onCreate reads them back. onCreateView wraps the
 * inflated layout in a scroll view. onViewCreated wires the section headers, builds the three
 * header-plus-list widgets with their adapters, then requests data. The service callback parses
 * the reply with Gson, fills the lists, headers and future-events view, and on success, failure or
 * error tells the host activity to stop refreshing; onRefresh repeats the same request.
 */
package com.telsaren.lottery.fragment.basketball;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangBasketballInfoActivity;
import com.telsaren.lottery.adapter.BasketballConfrontationAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.view.BaFangInfoAnalysisFutureView;
import com.valsalix.sports.score.view.SimpleListView;
import com.telsaren.newlottery.serializable.BaFangInfoAnalysisBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so it can handle taps on the three section headers, and
 * RefreshInterface so the host can trigger onRefresh.
 */
public class BasktetBallAnalysisFragment extends Fragment implements View.OnClickListener, RefreshInterface {
    /**
     * Argument keys are written by newInstance and read back in onCreate, so both must keep the
     * same strings.
     */
    private static final String KEY_MID = "mid_key";
    private static final String KEY_TITLE = "title_key";
    /**
     * These type codes are passed to setHeaderView to choose the summary string, the text views
     * and the team icon for each header.
     */
    public static final int HOST_RECORD_TYPE = 1;
    public static final int CONFRONTAT_TYPE = 0;
    public static final int GUEST_RECORD_TYPE = 2;

    private String mTitle;
    private String mid;
    private View mView;
    private Activity mActivity;
    // 记录各个控件的收缩状态
    private int mCollaspingStatus = 0xff;

    private ImageView iv_historical_confrontation_arrow;
    private ImageView iv_historical_record_arrow;
    private ImageView iv_future_events_arrow;

    /**
     * 历史对战
     */
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> boothList;
    /**
     * These lists are the same instances handed to the adapters in initHistorical, so setHisData
     * refills them in place instead of replacing them.
     */
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostList;
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestList;

    private SimpleListView list_historical_confrontat;
    private BasketballConfrontationAdapter confrontationAdapter;
    private SimpleListView list_host_record; // 主队战绩
    private BasketballConfrontationAdapter hostAdapter;
    private SimpleListView list_guest_record; // 客队战绩
    private BasketballConfrontationAdapter guestAdapter;

    /**
     * Each holder caches one header's text views, so setHeaderView can update them after every
     * load without looking them up again.
     */
    private HeaderHolder confrontatHolder;
    private HeaderHolder hostRecordHolder;
    private HeaderHolder guestRecordHolder;

    /**
     * The confrontation header fills tv_recently_confrontation, while the two record headers fill
     * tv_goal and tv_fumble instead; fields a header's binding does not look up stay null and are
     * never touched for that type.
     */
    class HeaderHolder {
        private TextView tv_host_title;
        private TextView tv_recently_confrontation;
        private TextView tv_guest_title;
        private TextView tv_win;
        private TextView tv_lose;
        private TextView tv_goal;
        private TextView tv_fumble;
    }

    /**
     * Passes title and mid through the argument bundle rather than a constructor, so the values
     * survive when the system recreates the fragment.
     */
    public static BasktetBallAnalysisFragment newInstance(String title, String mid) {
        BasktetBallAnalysisFragment instance = new BasktetBallAnalysisFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MID, mid);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(KEY_TITLE);
            // A null title becomes "" so later use needs no null check; a missing mid likewise
            // becomes "" and is still sent with the request.
            mTitle = mTitle == null || mTitle.equals("") ? "" : mTitle;
            mid = args.getString(KEY_MID);
            mid = mid != null ? mid : "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and then added to a NestedScrollView by hand.
        // fillViewport stretches short content to the full height.
        mView = inflater.inflate(R.layout.fragment_basketball_analysis, null);
        NestedScrollView scrollView = new NestedScrollView(getActivity());
        scrollView.setFillViewport(true);
        // The ViewPager layout params are set on the scroll view because it, not mView, is the
        // view returned to the container.
        scrollView.setLayoutParams(new ViewPager.LayoutParams());
        scrollView.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initHistorical must create the lists, adapters and holders before
        // getData, because the callback's setHisData writes into all of them.
        initView();
        setListener();
        initHistorical(view); // 历史对战

        getData();
    }

    private void initView() {
        iv_historical_confrontation_arrow = (ImageView) mView.findViewById(R.id.iv_historical_confrontation_arrow);
        iv_historical_record_arrow = (ImageView) mView.findViewById(R.id.iv_historical_record_arrow);
        iv_future_events_arrow = (ImageView) mView.findViewById(R.id.iv_future_events_arrow);
    }

    private void setListener() {
        mView.findViewById(R.id.ll_historical_confrontation).setOnClickListener(this);
        mView.findViewById(R.id.ll_historical_record).setOnClickListener(this);
        mView.findViewById(R.id.ll_future_events).setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept as an Activity, and the data callbacks later cast it to
        // BaFangBasketballInfoActivity, so this fragment only works when hosted by that activity.
        this.mActivity = (Activity) context;
    }

    private void getData() {

        // Sends the request for the current mid. Either handleMessage or handleError runs, and
        // both end by turning off the host's refresh indicator.
        LotteryApplication.getInstace().getCaipiaoService().getBaFangInfoBasketballAnalysis(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object resulte) {
                try {
                    Gson gson = new Gson();
                    // Any exception from here on is caught below: a null result, malformed JSON, a
                    // missing field, a short "|" string or a non-numeric count in setTvWeight.
                    BaFangInfoAnalysisBean bean = gson.fromJson(resulte.toString(), BaFangInfoAnalysisBean.class);
                    // Data is applied only when errCode equals "10000"; any other code shows the
                    // server's errString as a toast and leaves the current content unchanged.
                    if ("10000".equals(bean.getErrCode())) {
                        BaFangInfoAnalysisBean.DataBean data = bean.getData();
                        setHisData(data);
                        setFutureEventsData(bean.getData());
                    } else {
                        ToastManager.showShortToast(getActivity(), bean.getErrString());
                    }

                } catch (Exception e) {
                    // The exception is only printed, so a partial failure can leave some sections
                    // updated and others showing the previous data.
                    e.printStackTrace();
                } finally {
                    ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object content) {
                // A transport error shows a generic retry message and keeps whatever content is
                // already displayed.
                ToastManager.showShortToast(getActivity(), "加载失败，请稍后重试");
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
            }
        }, mid);
    }

    /**
     * 未来赛事
     *
     * @param dataBean
     */
    private void setFutureEventsData(BaFangInfoAnalysisBean.DataBean dataBean) {
        // Fills the custom future-events view with each team's logo URL, name and colour, followed
        // by each team's upcoming games.
        BaFangInfoAnalysisFutureView ll_future_events_content = (BaFangInfoAnalysisFutureView) mView.findViewById(R.id
                .ll_future_events_content);
        ll_future_events_content.setHostHeader(dataBean.getHostUrl(), dataBean.getHost(), "#ff7600");
        ll_future_events_content.setGuestHeader(dataBean.getGuestUrl(), dataBean.getGuest(), "#06156d");
        ll_future_events_content.setHostContent(dataBean.getHostFuture());
        ll_future_events_content.setGuestContent(dataBean.getGuestFuture());
        ll_future_events_content.swapTitleText();
    }

    @Override
    public void onClick(View view) {
        // Bits 0, 1 and 2 of mCollaspingStatus track the confrontation, record and future
        // sections, with 1 meaning expanded. Starting from 0xff, a tap on the record header sees
        // (0xff>>>1)&1 = 1, hides the content and XORs to 0xfd; the next tap sees 0, shows it and
        // returns to 0xff.
        switch (view.getId()) {
            case R.id.ll_historical_confrontation:
                if ((mCollaspingStatus & 0x01) == 0x01) {
                    mView.findViewById(R.id.list_historical_confrontat).setVisibility(View.GONE);
                    iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(R.id.list_historical_confrontat).setVisibility(View.VISIBLE);
                    iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                // XOR flips only this section's bit, so the other sections keep their state.
                mCollaspingStatus ^= 0x01;
                break;
            case R.id.ll_historical_record:
                if (((mCollaspingStatus >>> 1) & 0x01) == 0x01) {
                    mView.findViewById(R.id.ll_historical_record_content).setVisibility(View.GONE);
                    iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(R.id.ll_historical_record_content).setVisibility(View.VISIBLE);
                    iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                mCollaspingStatus ^= 0x02;
                break;
            case R.id.ll_future_events:
                if (((mCollaspingStatus >>> 2) & 0x01) == 0x01) {
                    mView.findViewById(R.id.ll_future_events_content).setVisibility(View.GONE);
                    iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(R.id.ll_future_events_content).setVisibility(View.VISIBLE);
                    iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                mCollaspingStatus ^= 0x04;
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh re-runs the same request, and setHisData clears the lists first, so repeated
        // refreshes do not duplicate rows.
        getData();
    }

    private void initHistorical(View view) {
        // 历史对战
        boothList = new ArrayList<>();
        hostList = new ArrayList<>();
        guestList = new ArrayList<>();

        // The holders are filled from the inflated headers below, before any data arrives.
        confrontatHolder = new HeaderHolder();
        hostRecordHolder = new HeaderHolder();
        guestRecordHolder = new HeaderHolder();

        list_historical_confrontat = (SimpleListView) view.findViewById(R.id.list_historical_confrontat);
        // The confrontation header uses its own layout and binds tv_recently_confrontation
        // directly, so it does not go through bindHeder.
        View boothHeader = View.inflate(getActivity(), R.layout.historical_confrontation_basketball_header, null);
        confrontatHolder.tv_host_title = (TextView) boothHeader.findViewById(R.id.tv_host_title);
        confrontatHolder.tv_recently_confrontation = (TextView) boothHeader.findViewById(R.id.tv_recently_confrontation);
        confrontatHolder.tv_guest_title = (TextView) boothHeader.findViewById(R.id.tv_guest_title);
        confrontatHolder.tv_win = (TextView) boothHeader.findViewById(R.id.tv_win);
        confrontatHolder.tv_lose = (TextView) boothHeader.findViewById(R.id.tv_lose);

        list_historical_confrontat.setHeaderView(boothHeader);
        // All three lists reuse the same item layout and adapter class, and differ only in their
        // backing list and header.
        confrontationAdapter = new BasketballConfrontationAdapter(getActivity(), boothList, R.layout
                .historical_confrontation_basketball_item);
        list_historical_confrontat.setAdapter(confrontationAdapter);

        list_host_record = (SimpleListView) view.findViewById(R.id.list_host_record);
        View hostHeader = View.inflate(getActivity(), R.layout.historical_record_basketball_header, null);

        // Both record headers inflate the same layout, so one binding method serves the host and
        // guest holders alike.
        bindHeder(hostRecordHolder, hostHeader);
        list_host_record.setHeaderView(hostHeader);
        hostAdapter = new BasketballConfrontationAdapter(getActivity(), hostList, R.layout
                .historical_confrontation_basketball_item);
        list_host_record.setAdapter(hostAdapter);

        list_guest_record = (SimpleListView) view.findViewById(R.id.list_guest_record);
        View guestHeader = View.inflate(getActivity(), R.layout.historical_record_basketball_header, null);
        bindHeder(guestRecordHolder, guestHeader);
        list_guest_record.setHeaderView(guestHeader);
        guestAdapter = new BasketballConfrontationAdapter(getActivity(), guestList, R.layout
                .historical_confrontation_basketball_item);
        list_guest_record.setAdapter(guestAdapter);
    }

    private void bindHeder(HeaderHolder recordHolder, View hostHeader) {
        recordHolder.tv_host_title = (TextView) hostHeader.findViewById(R.id.tv_host_title);
        recordHolder.tv_guest_title = (TextView) hostHeader.findViewById(R.id.tv_guest_title);
        recordHolder.tv_win = (TextView) hostHeader.findViewById(R.id.tv_win);
        recordHolder.tv_lose = (TextView) hostHeader.findViewById(R.id.tv_lose);
        recordHolder.tv_goal = (TextView) hostHeader.findViewById(R.id.tv_goal);
        recordHolder.tv_fumble = (TextView) hostHeader.findViewById(R.id.tv_fumble);
    }

    /**
     * 历史对战页头部的处理
     *
     * @param holder
     * @param dataBean
     * @param type     0 历史对战  1 主队战绩 2客队战绩
     */
    private void setHeaderView(HeaderHolder holder, BaFangInfoAnalysisBean.DataBean dataBean, int type) {
        // Each clash string is "|"-separated: [0] is the average total points, [1] the average
        // point difference, [2] the wins and [3] the losses. Every type must yield at least four
        // parts, because the code after the branches reads split[2] and split[3].
        String[] split = null;
        if (type == CONFRONTAT_TYPE) { // 历史对战
            holder.tv_host_title.setText(dataBean.getHost());
            holder.tv_guest_title.setText(dataBean.getGuest());
            // "\\|" escapes the regex metacharacter; an unescaped "|" would split between every
            // character.
            split = dataBean.getBothClash().split("\\|");
            holder.tv_recently_confrontation.setText(Html.fromHtml("场均总分<font color='#ff2600'>" + split[0] +
                    "</font>分&nbsp;&nbsp;&nbsp;场均分差<font color='#ff2600'>" + split[1] + "</font>分"));
        } else if (type == HOST_RECORD_TYPE) { // 主队战绩
            holder.tv_host_title.setText(dataBean.getHost());
            split = dataBean.getHostClash().split("\\|");
            holder.tv_goal.setText(Html.fromHtml("场均总分<font color='#ff2600'>" + split[0] + "</font>分"));
            holder.tv_fumble.setText(Html.fromHtml("场均分差<font color='#ff2600'>" + split[1] + "</font>分"));
            // setCompoundDrawables draws using the drawable's own bounds, so setBounds to its
            // minimum size is needed or the icon would not appear at a usable size.
            Drawable topDrawable = getActivity().getResources().getDrawable(R.drawable.icon_host);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            holder.tv_host_title.setCompoundDrawables(topDrawable, null, null, null);
        } else if (type == GUEST_RECORD_TYPE) { // 客队战绩
            // The record header has one team-name field, so the guest's name goes into
            // tv_host_title, and the guest icon replaces the host icon.
            holder.tv_host_title.setText(dataBean.getGuest());
            split = dataBean.getGuestClash().split("\\|");
            holder.tv_goal.setText(Html.fromHtml("场均总分<font color='#ff2600'>" + split[0] + "</font>分"));
            holder.tv_fumble.setText(Html.fromHtml("场均分差<font color='#ff2600'>" + split[1] + "</font>分"));
            Drawable topDrawable = getActivity().getResources().getDrawable(R.drawable.icon_guest);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            holder.tv_host_title.setCompoundDrawables(topDrawable, null, null, null);
        }

        // For example, "210|5|3|2" gives "3胜" and "2负", and setTvWeight then gives the win bar 3/5
        // and the loss bar 2/5 of the row's width.
        holder.tv_win.setText(split[2] + "胜");
        holder.tv_lose.setText(split[3] + "负");
        setTvWeight(holder.tv_win, split[2]);
        setTvWeight(holder.tv_lose, split[3]);
    }

    private void setHisData(BaFangInfoAnalysisBean.DataBean dataBean) {
        // Clearing and refilling the shared lists, then notifying each adapter, redraws the rows
        // without creating new adapters.
        boothList.clear();
        hostList.clear();
        guestList.clear();
        boothList.addAll(dataBean.getBothArr());
        hostList.addAll(dataBean.getHostArr());
        guestList.addAll(dataBean.getGuestArr());

        confrontationAdapter.notifyDataSetChanged();
        hostAdapter.notifyDataSetChanged();
        guestAdapter.notifyDataSetChanged();

        // The headers are set after the lists, so a parse failure in a header still leaves the
        // rows of this load visible.
        setHeaderView(confrontatHolder, dataBean, CONFRONTAT_TYPE);
        setHeaderView(hostRecordHolder, dataBean, HOST_RECORD_TYPE);
        setHeaderView(guestRecordHolder, dataBean, GUEST_RECORD_TYPE);
    }

    /**
     * 设置控件权重
     *
     * @param winTextView
     * @param weight
     */
    private void setTvWeight(TextView winTextView, String weight) {
        // The cast assumes the text view sits in a LinearLayout, and the weight comes straight
        // from the count, so the win and loss bars split the row in proportion.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) winTextView.getLayoutParams();
        layoutParams.weight = Integer.parseInt(weight);
        winTextView.setLayoutParams(layoutParams);
        // A count of "0" gives weight 0, and the view is hidden entirely rather than left as an
        // empty bar with its label; any other count shows it again after an earlier zero.
        if ("0".equals(weight)) {
            winTextView.setVisibility(View.GONE);
        } else {
            winTextView.setVisibility(View.VISIBLE);
        }
    }

}
