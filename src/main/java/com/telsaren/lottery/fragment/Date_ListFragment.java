/*
 * Shows one league's page with two views of it: a standings list and a schedule grouped by date.
 * initView reads the league id from the arguments and sends a standings request and a schedule
 * request, which share mHandler. It also asks for the match-time options used by the picker, and
 * it starts on the standings view. mHandler parses each reply by task code into intelist or
 * list_data and refreshes the matching adapter. A scroll listener keeps the date header rela_top
 * pinned over the schedule, and onClick switches between the two views.
 */
package com.telsaren.lottery.fragment;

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
import com.telsaren.lottery.adapter.MyIntegralAdapter;
import com.telsaren.lottery.adapter.RecyclerViewAdapter;
import com.telsaren.lottery.adapter.RecyclerXunAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.AgainstBean;
import com.telsaren.lottery.bean.InteGralBean;
import com.telsaren.lottery.bean.RecyclerXunModel;
import com.telsaren.lottery.util.UpdateUtil;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.MatchTeamBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Date_ListFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerViewAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Passed as the mode argument of the match-time request.
     */
    public static final String BASKETBALL_MODE = "1";
    /**
     * League id read from the arguments in initView; it keys both league requests.
     */
    int id;

    public Date_ListFragment() {
    }

    /**
     * The id is the league id passed from DataFragment and keys both requests; a null Integer
     * fails when unboxed. It is kept in the arguments, so a recreated fragment has it too.
     */
    public Date_ListFragment(Integer id) {

        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);

    }

    TextView tv_integral,tv_sports,tv_null;
    private LinearLayout ll_right;
    private RelativeLayout rl_title;
    RelativeLayout rl_data;
    private TextView tv_right_text,tv_nall;
    RecyclerView rv_integrallist;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * A key of "" is sent on the first match-time request; refreshByKey later stores the picked
     * key here.
     */
    private ArrayList<String> mHobbyNameList = new ArrayList<>();
    /**
     * Last match-time reply; the picker opens only when this holds a non-empty time list.
     */
    private MatchTeamBean mMatchTeamBean;
    private String mCurrentKey = "";
    private CaipiaoService mCaipiaoService;

    private View view_line;
    private RelativeLayout rela_top;
    private TextView txt_date;
    private TextView txt_money;
    //当前位置
    private int mCurrentPosition = 0;
    //头部布局高度
    private int mTopHeight;
    MyIntegralAdapter adapter;

    @Override protected int getLayoutId() {
        return R.layout.layout_dateitem;
    }


    private RecyclerXunAdapter rAdapter;
    private List<RecyclerXunModel> list_data;
    /**
     * Adapter position of the first visible schedule group; the header shows that group's date.
     */
    private String mCurrentMode = Date_ListFragment.BASKETBALL_MODE;
    /**
     * Standings rows. This list is handed to MyIntegralAdapter, so it is filled in place and never
     * replaced.
     */
    private List<InteGralBean.DataBean> intelist = new ArrayList<>();

    @Override protected void initView(View view, Bundle savedInstanceState) {
        showProgressDialog();
        // Relies on the arguments written by the Integer constructor; the no-argument constructor
        // writes none.
        id = getArguments().getInt("id");
        Log.i("====我是id====",""+id);
        intelist.clear();
        mCaipiaoService = ((LotteryApplication) getActivity().getApplication()).getCaipiaoService();
        // Both replies go to mHandler, which hides the progress dialog on whichever reply comes
        // first.
        mCaipiaoService.sendIntegra(mHandler,id);
        mCaipiaoService.sendAgainst(mHandler,id);
        ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        tv_sports = (TextView) view.findViewById(R.id.tv_sports);
        tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        tv_null = (TextView) view.findViewById(R.id.tv_null);
        rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
        tv_nall = (TextView) view.findViewById(R.id.tv_nall);
        ll_right.setOnClickListener(this);
        mContext = getActivity();
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        view_line = view.findViewById(R.id.view_line);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_xuan);
        rv_integrallist = (RecyclerView) view.findViewById(R.id.rv_integrallist);
        tv_right_text = (TextView) view.findViewById(R.id.tv_right_text);
        // Runs with the initial empty key, and the result only sets tv_right_text and
        // mMatchTeamBean.
        getMatchTeam(mCurrentKey, mCurrentMode, getApp().getUserId_2());
        rela_top = (RelativeLayout) view.findViewById(R.id.rela_top);
        txt_date = (TextView) view.findViewById(R.id.txt_date);
        txt_money = (TextView) view.findViewById(R.id.txt_money);
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        list_data = new ArrayList<>();
        rAdapter = new RecyclerXunAdapter(getActivity(),list_data);
        mRecyclerView.setAdapter(rAdapter);
        // The adapter wraps intelist directly, so later addAll calls show up after
        // notifyDataSetChanged.
        adapter = new MyIntegralAdapter(intelist);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_integrallist.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        rv_integrallist.setHasFixedSize( true );
        rv_integrallist.setNestedScrollingEnabled( false );
        rv_integrallist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it while intelist is empty.
        View inflate = getLayoutInflater().inflate(R.layout.empty_view,(ViewGroup)rv_integrallist.getParent(),false);
        adapter.setEmptyView(inflate);
        // The first visible state is the standings view: the schedule list is hidden and the
        // standings tab text is black.
        rv_integrallist.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        rl_title.setVisibility(View.VISIBLE);
        tv_sports.setTextColor(Color.parseColor("#8F909C"));
        tv_integral.setTextColor(Color.parseColor("#000000"));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header height is read only when the scroll state changes, so it is zero
                // until the first scroll gesture starts.
                mTopHeight = rela_top.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The view at mCurrentPosition + 1 is the group just below the pinned one; it is
                // null when that position is not laid out.
                View stickyInfoView = mManager.findViewByPosition(mCurrentPosition + 1);
                if (stickyInfoView != null) {
                    // When that group shows a title and its top reaches the header's bottom, the
                    // header is pushed up by the overlap: a header height of 60 and a top of 20
                    // give setY(-40).
                    if (stickyInfoView.getTop() <= mTopHeight && list_data.get(mCurrentPosition + 1).getVisibleTitle()) {
                        rela_top.setY(-(mTopHeight - stickyInfoView.getTop()));
                    } else {
                        rela_top.setY(0);
                        txt_date.setText(list_data.get(mCurrentPosition).getmDate());
                    }
                }
                // When the first visible group changes, the header snaps back to 0 for the new
                // group.
                if (mCurrentPosition != mManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = mManager.findFirstVisibleItemPosition();
                    //原地不动
                    rela_top.setY(0);
                }
            }
        });
        tv_sports.setOnClickListener(this);
        tv_integral.setOnClickListener(this);


    }

    /**
     * Sends the match-time request. On success it stores the bean for the picker and shows its
     * current time. Any parse or null error is logged and skipped, and handleError ignores
     * failures, so the label keeps its old text.
     */
    private void getMatchTeam(String key, String mode, String userId) {
        UpdateUtil.getService().getMatchTeam(new TransactionHandler() {
            @Override public void handleMessage(int what, int code, int status, Object result) {
                try {
                    MatchTeamBean matchTeamBean = (new Gson()).fromJson(result.toString(), MatchTeamBean.class);
                    Log.e("====我是数据===",new Gson().toJson(matchTeamBean));
                    PalLog.i("TAG", "MatchTeamBean:" + matchTeamBean.toString());
                    mMatchTeamBean = matchTeamBean;
                    tv_right_text.setText(matchTeamBean.getCurTime());

                } catch (Exception e) {
                    PalLog.e("TAG", e.getMessage());
                }
            }

            @Override public void handleError(int what, int code, int status, Object result) {

            }
        }, key, mode, userId);
    }


    @Override public void onClick(View view) {
        int i = view.getId();
        if (i ==R.id.ll_right){
            // Opens the picker only when the last match-time reply has a non-empty time list.
            if (mMatchTeamBean != null  && mMatchTeamBean.getTime() != null && mMatchTeamBean.getTime().size() != 0) {
                OptionsPickerView optionsPickerView = new OptionsPickerView(getActivity());
                optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    // options1 indexes the time list: its dis value becomes the label and its key
                    // is passed to refreshByKey.
                    @Override public void onOptionsSelect(int options1, int option2, int options3) {
                        ToastManager.showShortToast(getActivity().getBaseContext(), mMatchTeamBean.getTime().get(options1).getKey());
                        tv_right_text.setText(mMatchTeamBean.getTime().get(options1).getDis());
                        refreshByKey(mMatchTeamBean.getTime().get(options1).getKey());
                    }

                });
                // The time list is handed to the picker as a raw list of its options.
                optionsPickerView.setPicker((ArrayList) mMatchTeamBean.getTime());

                optionsPickerView.setCyclic(false);

                optionsPickerView.show();

            }

        }else if (i ==R.id.tv_integral){
            rv_integrallist.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            rl_title.setVisibility(View.VISIBLE);
            tv_sports.setTextColor(Color.parseColor("#8F909C"));
            tv_integral.setTextColor(Color.parseColor("#000000"));
            rela_top.setVisibility(View.GONE);
            view_line.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.GONE);
            tv_nall.setVisibility(View.GONE);
        }else if (i ==R.id.tv_sports){
            tv_sports.setTextColor(Color.parseColor("#000000"));
            tv_integral.setTextColor(Color.parseColor("#8F909C"));
            rv_integrallist.setVisibility(View.GONE);
            rl_title.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            // With no schedule groups the placeholder tv_nall shows instead of the list and its
            // header.
            if (list_data.size() == 0){
                rela_top.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                tv_nall.setVisibility(View.VISIBLE);

            }else {
                rela_top.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tv_nall.setVisibility(View.GONE);
            }
        }
    }

    private void refreshByKey(String key) {
        mCurrentKey = key;
        refreshMatchTeam();
    }

    private void refreshMatchTeam() {

    }

    /**
     * Dispatches both league replies by task code and ignores replies with a non-zero status.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override public void handleMessage(int what, int code, int status, Object result) {
            dismissProgressDialog();
            // The reply is read as JSON text before the status check, so a null result fails here
            // on any status.
            String data = result.toString();
            if (status == 0){
                switch (code){
                    case CaipiaoService.TASK_CHECK_RED://获取积分
                        InteGralBean inteGralBean = new Gson().fromJson(data, InteGralBean.class);
                        List<InteGralBean.DataBean> intedatas = inteGralBean.getData();
                        // Appends rather than replaces, so a repeated reply in the same view adds
                        // the rows again.
                        intelist.addAll(intedatas);
                        adapter.notifyDataSetChanged();
                        break;
                    case CaipiaoService.TASK_AGAINST:
                        AgainstBean againstBean = new Gson().fromJson(data,AgainstBean.class);
                        List<AgainstBean.DataBean> dataBeans =  againstBean.getData();
                        initData();
                        // One model per date, holding that date's schedule: a reply with two dates
                        // adds two groups.
                        for (int f = 0;f<dataBeans.size();f++){
                            List<AgainstBean.DataBean.ScduleBean> scdl = dataBeans.get(f).getScdule();
                            String timer = dataBeans.get(f).getDate();
                            RecyclerXunModel xunModel = new RecyclerXunModel();
                            xunModel.setmDate(timer);
                            xunModel.setScdule(dataBeans.get(f).getScdule());
                            /*遍历保存数据加入list*/
                            list_data.add(xunModel);
                        }
                        Log.e("====数据===",new Gson().toJson(list_data));
                        rAdapter.notifyDataSetChanged();
                        break;

                }
            }
        }

        @Override public void handleError(int what, int code, int status, Object result) {

        }
    };

    private void initData() {
    }


}
