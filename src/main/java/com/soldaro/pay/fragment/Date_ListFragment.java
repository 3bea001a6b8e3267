/*
 * Shows one league's data in two switchable views, a standings list and a schedule grouped by
 * date. The league id comes from the fragment arguments. initView sends a standings request and a
 * schedule request through the shared CaipiaoService, and mHandler tells the two replies apart by
 * action, filling intelist or list_data. A separate UpdateUtil request fetches time options into
 * mMatchTeamBean, which ll_right offers in a picker. Standings show first; tv_sports and
 * tv_integral swap between the views, and a scroll listener keeps the schedule's date header
 * floating and pushes it up when the next date group arrives.
 */
package com.soldaro.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telsaren.lottery.R;
import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.MatchTeamBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.pay.adapter.MyIntegralAdapter;
import com.soldaro.pay.adapter.RecyclerViewAdapter;
import com.soldaro.pay.adapter.RecyclerXunAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.AgainstBean;
import com.soldaro.pay.bean.InteGralBean;
import com.soldaro.pay.bean.RecyclerXunModel;
import com.soldaro.pay.util.UpdateUtil;

import java.util.ArrayList;
import java.util.List;

public class Date_ListFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * Used as the query mode for getMatchTeam; mCurrentMode starts at this value and nothing here
     * changes it.
     */
    public static final String BASKETBALL_MODE = "1";

    private LinearLayoutManager mManager;
    private LinearLayout ll_right;
    private RecyclerViewAdapter mAdapter;
    private ArrayList<String> mHobbyNameList = new ArrayList<>();

    private TextView tv_right_text;
    /**
     * Selected time key; it stays empty until an option is picked.
     */
    private String mCurrentKey = "";
    private MatchTeamBean mMatchTeamBean;
    private RelativeLayout rela_top;
    private TextView txt_date, tv_nall;
    TextView tv_sports, tv_integral, tv_null;
    private TextView txt_money;
    /**
     * Height of the floating date header, read from rela_top when the schedule's scroll state
     * changes and used as the push-up threshold.
     */
    private int mTopHeight;
    private CaipiaoService mCaipiaoService;
    RecyclerView rv_integrallist;
    MyIntegralAdapter adapter;
    private RelativeLayout rl_title;
    private View view_line;
    /**
     * Adapter position of the first visible schedule row, as last recorded by the scroll listener.
     */
    private int mCurrentPosition = 0;
    RelativeLayout rl_data;
    private String mCurrentMode = BASKETBALL_MODE;
    private Context mContext;

    private List<RecyclerXunModel> list_data;
    private RecyclerXunAdapter rAdapter;

    /**
     * The system uses this constructor to recreate the fragment; the id is then read from the
     * saved arguments.
     */
    public Date_ListFragment() {
    }

    /**
     * id is the league id sent with both the standings and schedule requests. It is kept in the
     * arguments, so a recreated fragment has it too.
     */
    public Date_ListFragment(Integer id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }

    /**
     * League id read back from the arguments in initView and sent with both requests.
     */
    int id;

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.layout_dateitem;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
       // The first reply to reach mHandler closes this, whichever of the two requests it answers.
       showProgressDialog();
        id = getArguments().getInt("id");
        Log.i("====我是id====",id+"");
        // The handler only appends to intelist, so it is cleared before the standings reply fills
        // it again.
        intelist.clear();
        mCaipiaoService = ((LotteryApplication) getActivity().getApplication()).getCaipiaoService();
        // Both requests share mHandler; the action in each reply (TASK_CHECK_RED or TASK_AGAINST)
        // shows which one answered.
        mCaipiaoService.sendIntegra(mHandler,id);
        mCaipiaoService.sendAgainst(mHandler,id);
        ll_right = v.findViewById(R.id.ll_right);
        tv_sports = v.findViewById(R.id.tv_sports);
        tv_integral = v.findViewById(R.id.tv_integral);
        tv_null = v.findViewById(R.id.tv_null);

        rl_data = v.findViewById(R.id.rl_data);
        tv_nall = v.findViewById(R.id.tv_nall);
        ll_right.setOnClickListener(this);

        mContext = getActivity();

        rl_title = v.findViewById(R.id.rl_title);
        view_line = v.findViewById(R.id.view_line);

        mRecyclerView = v.findViewById(R.id.rv_xuan);
        rv_integrallist = v.findViewById(R.id.rv_integrallist);
        tv_right_text = v.findViewById(R.id.tv_right_text);
        // On the first load the time options are requested with an empty key and the basketball
        // mode value.
        getMatchTeam(mCurrentKey, mCurrentMode, getApp().getUserId_2());
        rela_top = v.findViewById(R.id.rela_top);
        txt_date = v.findViewById(R.id.txt_date);
        txt_money = v.findViewById(R.id.txt_money);
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        list_data = new ArrayList<>();

        rAdapter = new RecyclerXunAdapter(getActivity(), list_data);
        mRecyclerView.setAdapter(rAdapter);

        adapter = new MyIntegralAdapter(intelist);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_integrallist.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        rv_integrallist.setHasFixedSize(true);
        rv_integrallist.setNestedScrollingEnabled(false);
        rv_integrallist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Inflated against the list's parent for its layout params but not attached (false); it is
        // handed to the adapter for when intelist is empty.
        View emptyView = getLayoutInflater().inflate(com.soldaro.pay.R.layout.empty_view, (ViewGroup) rv_integrallist.getParent(), false);
        adapter.setEmptyView(emptyView);

        // The starting state matches the tv_integral branch of onClick: standings visible,
        // schedule hidden.
        rv_integrallist.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        rl_title.setVisibility(View.VISIBLE);
        tv_sports.setTextColor(Color.parseColor("#8F909C"));
        tv_integral.setTextColor(Color.parseColor("#000000"));

        //下面添加RecyclerView的滚动监听事件代码：
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The height is read here rather than in initView because the header has been laid
                // out by the time scrolling starts.
                mTopHeight = rela_top.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                //取当前第一个可见Item的下一个Item，用来判断悬浮标题是否需要被顶上去
                View neaerByView = mManager.findViewByPosition(mCurrentPosition + 1);
                // The view is null when the row after the first visible one is not laid out, and
                // then the header is left where it is.
                if (neaerByView != null) {

                    //下一个Item的顶部进入标题栏高度范围且该Item显示标题时，把悬浮标题向上推
                    if (neaerByView.getTop() <= mTopHeight && list_data.get(mCurrentPosition + 1).getVisibleTitle()) {
                        // Moves the header up by the overlap. With mTopHeight 80 and the next
                        // row's top at 50, Y becomes -30; at top 0 the header is fully out of
                        // view.
                        Date_ListFragment.this.rela_top.setY(-(mTopHeight - neaerByView.getTop()));
                    } else {
                        Date_ListFragment.this.rela_top.setY(0);
                        //否则悬浮标题复位，并显示当前第一个可见Item的日期
                        txt_date.setText(list_data.get(mCurrentPosition).getmDate());
                    }
                }
                // When the first visible row changes, the header returns to 0, and the next scroll
                // event decides again whether to push it.
                if (mCurrentPosition != mManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = mManager.findFirstVisibleItemPosition();
                    Date_ListFragment.this.rela_top.setY(0);
                }
            }
        });

        tv_sports.setOnClickListener(this);
        tv_integral.setOnClickListener(this);
    }

    /**
     * The reply is parsed into MatchTeamBean, kept for the picker, and its current time is shown
     * in tv_right_text. A parse failure is only logged and leaves any earlier mMatchTeamBean in
     * place; error callbacks do nothing.
     */
    private void getMatchTeam(String day_str, String queryMode, String userId_2) {
        UpdateUtil.getService().getMatchTeam(new TransactionHandler() {

            @Override
            public void handleMessage(int type, int action, int resultCode,
                                      Object obj) {
                try {
                    MatchTeamBean matchTeamBean = new Gson().fromJson(obj.toString(), MatchTeamBean.class);
                    Log.e("====我是数据===",new Gson().toJson(matchTeamBean));
                    PalLog.i("TAG", "MatchTeamBean:" + matchTeamBean.toString());
                    mMatchTeamBean = matchTeamBean;
                    tv_right_text.setText(matchTeamBean.getCurTime());
                } catch (Exception e) {
                    PalLog.e("TAG", e.getMessage());
                }
            }

            @Override
            public void handleError(int type, int action, int resultCode,
                                    Object obj) {

            }
        }, day_str, queryMode, userId_2);

    }

    /**
     * Standings rows shown by MyIntegralAdapter; the handler only appends, so the clear in
     * initView is what keeps a recreated view from showing rows twice.
     */
    private List<InteGralBean.DataBean> intelist = new ArrayList<>();

    /**
     * 网络数据回调
     */
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int type, int action, int resultCode, Object obj) {
            // This runs before the resultCode check, so a failed reply still closes the progress
            // dialog.
            dismissProgressDialog();
            String data = obj.toString();
            if (resultCode != 0) {
                return;
            }
            switch (action) {
                case CaipiaoService.TASK_CHECK_RED:
                    InteGralBean bean = new Gson().fromJson(data, InteGralBean.class);
                    List<InteGralBean.DataBean> list = bean.getData();
                    intelist.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;

                case CaipiaoService.TASK_AGAINST:
                    // Schedule reply: each date in it becomes one RecyclerXunModel holding that
                    // date and its schedule, appended to list_data in reply order without clearing
                    // it first.
                    AgainstBean againstBean = new Gson().fromJson(data, AgainstBean.class);
                    List<AgainstBean.DataBean> dataList_Against = againstBean.getData();
                    initData();
                    for (int i = 0; i < dataList_Against.size(); i++) {
                        dataList_Against.get(i).getScdule();
                        String mDate = dataList_Against.get(i).getDate();
                        RecyclerXunModel model = new RecyclerXunModel();
                        model.setmDate(mDate);
                        model.setScdule(dataList_Against.get(i).getScdule());
                        list_data.add(model);
                    }
                    Log.e("====数据===", new Gson().toJson(list_data));
                    rAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void handleError(int type, int action, int resultCode, Object obj) {
        }
    };



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                // The picker opens only after the time options have arrived and contain at least
                // one entry.
                final MatchTeamBean mChangeMatchTeamBean = mMatchTeamBean;
                if (mChangeMatchTeamBean != null) {
                    List<MatchTeamBean.TimeBean> time = mChangeMatchTeamBean.getTime();
                    if (time == null || time.size() == 0) {
                        return;
                    }
                    OptionsPickerView pvOptions = new OptionsPickerView<MatchTeamBean.TimeBean>(getActivity());
                    //选项选择器
                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 is the index of the chosen option in the time list given to
                            // setPicker. The toast shows its key, tv_right_text shows its display
                            // text, and the key becomes mCurrentKey.
                            ToastManager.showShortToast(getActivity().getBaseContext(), mMatchTeamBean.getTime().get(options1).getKey());
                            tv_right_text.setText(mMatchTeamBean.getTime().get(options1).getDis());
                            refreshByKey(mMatchTeamBean.getTime().get(options1).getKey());
                        }
                    });
                    pvOptions.setPicker((ArrayList<MatchTeamBean.TimeBean>) mChangeMatchTeamBean.getTime());
                    pvOptions.setCyclic(false);
                    pvOptions.show();
                }


                break;
            case R.id.tv_integral:
                rv_integrallist.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                rl_title.setVisibility(View.VISIBLE);

                tv_sports.setTextColor(Color.parseColor("#8F909C"));
                tv_integral.setTextColor(Color.parseColor("#000000"));
                // The floating date header belongs to the schedule, so it is hidden along with it.
                rela_top.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
                tv_null.setVisibility(View.GONE);
                tv_nall.setVisibility(View.GONE);
                break;
            case R.id.tv_sports:
                tv_sports.setTextColor(Color.parseColor("#000000"));
                tv_integral.setTextColor(Color.parseColor("#8F909C"));
                rv_integrallist.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);

                // With no schedule rows, the list and floating header stay hidden and tv_nall is
                // shown instead.
                if (list_data.size() == 0) {
                    rela_top.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    tv_nall.setVisibility(View.VISIBLE);
                } else {
                    rela_top.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    tv_nall.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * 根据选择的时间刷新
     */
    private void refreshByKey(String mKey) {
        this.mCurrentKey = mKey;
        refreshMatchTeam();
    }

    /**
     * 刷新比赛
     */
    private void refreshMatchTeam() {

    }

    private void initData() {
    }

}
