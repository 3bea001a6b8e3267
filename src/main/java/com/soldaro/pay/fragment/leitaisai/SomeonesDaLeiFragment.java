/*
 * Shows one user's arena record for a chosen period: a header with avatar, name, counts, period
 * and rank, balances and a follow button, above a list of entries that each pair two matches.
 * newInstance packs the user id, period and own-record flag into the arguments, onCreate reads
 * them back, and onViewCreated wires the views and listeners and then starts the first fetch.
 * Every fetch parses the reply into leiTaiSaiDaLeiBean and, on code "10000", fills the header and
 * rebuilds the list; pull-down refresh and the period picker rerun the same fetch. The follow
 * button's own label holds the follow state that onClick reads. Rows can open an optimization
 * dialog or copy an entry into BetMatchActivity.
 */
package com.soldaro.pay.fragment.leitaisai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.LeiTaiSaiDaLeiBean;
import com.soldaro.newlottery.serializable.MatchSuggestModel;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.LeiTaiSaiFollowUtil;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BetMatchActivity;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.LeiTaiSaiMatchView;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.system.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SomeonesDaLeiFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same keys or onCreate
     * falls back to its defaults.
     */
    public static final String USER_ID_KEY = "user_id";
    public static final String PERIOD_KEY = "period";
    public static final String IS_MINE_KEY = "is_mine";

    private View mRootView;
    private View mHeaderView;

    private FlsdListView mListView;
    private MyAdapter mAdapter;
    private List<LeiTaiSaiDaLeiBean.DataBean.ListBean> mData=new ArrayList<>();
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_win_num;
    private TextView tv_join_num;
    private TextView tv_follow;
    private TextView tv_period;
    private TextView tv_remainder_cd_num;
    private TextView tv_profit_num;
    private ImageView iv_no_data;

    private String userId;//用户id
    private String period;//期号
    private boolean isMine;

    public SomeonesDaLeiFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment through arguments rather than constructor fields, so the values are read
     * again in onCreate, including when the system recreates the fragment with the empty
     * constructor.
     */
    public static SomeonesDaLeiFragment newInstance(String userId, String period, boolean isMine) {
        SomeonesDaLeiFragment fragment = new SomeonesDaLeiFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID_KEY, userId);
        args.putString(PERIOD_KEY, period);
        args.putBoolean(IS_MINE_KEY, isMine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys default to an empty user id and period and to isMine true, which hides the
        // follow button.
        Bundle arguments = getArguments();
        userId =arguments.getString(USER_ID_KEY,"");
        period =arguments.getString(PERIOD_KEY,"");
        isMine = arguments.getBoolean(IS_MINE_KEY, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts are inflated without a parent; the header is not attached here but added to
        // the list in initView.
        mRootView = inflater.inflate(R.layout.fragment_someones_da_lei,null);
        mHeaderView = inflater.inflate(R.layout.layout_someones_da_lei_header,null);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initView must find tv_follow and mListView before setListener attaches to
        // them, and getData's callbacks call mListView.
        initView();
        setListener();
        getData(userId,period);
    }

    private void initView() {
        // Header widgets are looked up in mHeaderView and the list and empty-state image in
        // mRootView, since the header is a separate tree until addHeaderView.
        iv_head = (ImageView) mHeaderView.findViewById(com.telsaren.lottery.R.id.iv_head);
        tv_name = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_name);
        tv_win_num = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_win_num);
        tv_join_num = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_join_num);
        tv_follow = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_follow);
        tv_period = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_period);
        tv_remainder_cd_num = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_remainder_cd_num);
        tv_profit_num = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_profit_num);
        mListView = (FlsdListView) mRootView.findViewById(com.telsaren.lottery.R.id.list_view);
        mListView.addHeaderView(mHeaderView);
        iv_no_data = (ImageView) mRootView.findViewById(com.telsaren.lottery.R.id.iv_no_data);

        // Only another user's record can be followed, so the button is hidden when viewing one's
        // own.
        if (isMine) {
            tv_follow.setVisibility(View.GONE);
        }else{
            tv_follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asynchronous load; both callbacks end by calling onComplete(true) so a pull-down refresh
     * stops spinning whether the request fails, returns an error code or succeeds.
     */
    private void getData(String userId,String period) {
        LotteryApplication.getInstace().getCaipiaoService().getSomeonesDaLei(new TransactionHandler() {
            @Override
            public void handleError(int servicecode, int flag, int errorCode, Object data) {
                ToastManager.showErrorToast(getActivity(), errorCode);
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleMessage(int servicecode, int flag, int totalNum, Object data) {
                // The parsed reply is kept in the field before the code check, so the period
                // picker in onClick reads the most recent reply, even one that carried an error
                // code.
                leiTaiSaiDaLeiBean = new Gson().fromJson(data.toString(),LeiTaiSaiDaLeiBean.class);
                // Only "10000" counts as success; any other code shows the server's desc text and
                // leaves the header and list as they were.
                if ("10000".equals(leiTaiSaiDaLeiBean.getCode())){
                    setData(leiTaiSaiDaLeiBean);
                }else{
                    ToastManager.showShortToast(getActivity(), leiTaiSaiDaLeiBean.getDesc());
                }
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        },userId,period);
    }

    private void setData(LeiTaiSaiDaLeiBean info) {
        LeiTaiSaiDaLeiBean.DataBean data = info.getData();

        // The header text fields are filled directly from the reply's string values, with no
        // formatting.
        PicassoUtil.load(getActivity(),data.getImgUrl(),iv_head);
        tv_name.setText(data.getNick());
        tv_win_num.setText(data.getWinFirst());
        tv_join_num.setText(data.getJoin());
        // The rank arrives as period and position joined by "|"; for "12|5" split gives ["12","5"]
        // and the label reads "第 12 期   排名5位".
        String[] split = data.getRank().split("\\|");
        tv_period.setText("第 "+split[0] + " 期   排名"+split[1]+"位");
        tv_remainder_cd_num.setText(data.getBeans());
        tv_profit_num.setText(data.getProfit());
        // The label set here is the follow state that onClick later compares against, so the two
        // strings must match those tested there.
        if ("1".equals(info.getData().getHasAtt())){
            tv_follow.setText("取消关注");
        }else{
            tv_follow.setText("+关注");
        }

        // The row data comes from the same reply, so the header and the list always refresh
        // together.
        setListData(info.getData().getList());

    }

    private void setListener() {
        tv_follow.setOnClickListener(this);
        mRootView.findViewById(com.telsaren.lottery.R.id.ll_selector).setOnClickListener(this);

        // Pull-down refresh reloads the current period, which the picker may have changed.
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getData(userId,period);
            }
        });
    }

    private void setListData(List<LeiTaiSaiDaLeiBean.DataBean.ListBean> list) {
        // A null or empty list shows the no-data image; the adapter is still replaced, so rows
        // from an earlier period are cleared.
        if (list == null||list.size() == 0) {
            iv_no_data.setVisibility(View.VISIBLE);
        }else{
            iv_no_data.setVisibility(View.GONE);
        }

        // A new adapter is built on every load instead of updating the old one.
        mAdapter = new MyAdapter(getActivity(), list);

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.ll_selector://选择期数
                // The picker needs the issue list from a loaded reply; before the first reply
                // arrives, or when it lacks data, the tap does nothing.
                if (leiTaiSaiDaLeiBean == null || leiTaiSaiDaLeiBean.getData() == null) {
                    break;
                }
                OptionsPickerView optionsPickerView = new OptionsPickerView(getActivity());
                optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 is the index into the same issue list given to setPicker, so it
                        // maps back to the chosen period string, which becomes the period for
                        // later refreshes.
                        period=leiTaiSaiDaLeiBean.getData().getIssue().get(options1);
                        getData(userId,period);
                    }
                });
                optionsPickerView.setPicker((ArrayList<String>) leiTaiSaiDaLeiBean.getData().getIssue());
                optionsPickerView.setCyclic(false);
                optionsPickerView.show();
                break;
            case com.telsaren.lottery.R.id.tv_follow:
                // The button text decides the action: "+关注" follows, "取消关注" unfollows, and any
                // other text does nothing.
                if ("+关注".equals(tv_follow.getText().toString())){//未关注的，需要关注

                    LeiTaiSaiFollowUtil.follow(userId, new LeiTaiSaiFollowUtil.Callback() {
                        @Override
                        public void onSuccess(String msg) {
                            ToastManager.showShortToast(getActivity(), msg);
                            // The label is flipped only after the server confirms, so a failed
                            // call leaves the state unchanged.
                            tv_follow.setText("取消关注");
                        }

                        @Override
                        public void onError(int errorCode) {
                            ToastManager.showErrorToast(getActivity(), errorCode);
                        }
                    });
                }else if("取消关注".equals(tv_follow.getText().toString())){

                    LeiTaiSaiFollowUtil.unFollow(userId, new LeiTaiSaiFollowUtil.Callback() {
                        @Override
                        public void onSuccess(String msg) {
                            ToastManager.showShortToast(getActivity(), msg);
                            tv_follow.setText("+关注");
                        }

                        @Override
                        public void onError(int errorCode) {
                            ToastManager.showErrorToast(getActivity(), errorCode);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Last parsed reply from getData; null until the first reply arrives, and read by the period
     * picker.
     */
    private LeiTaiSaiDaLeiBean leiTaiSaiDaLeiBean;
    /**
     * Binds each entry to a row of item_someones_da_lei and handles the row's dialog and copy-bet
     * buttons through the enclosing fragment.
     */
    private class MyAdapter extends BaseCommonAdapter<LeiTaiSaiDaLeiBean.DataBean.ListBean> {
        private static final String TAG = "MyAdapter";

        public MyAdapter(Context ctx, List<LeiTaiSaiDaLeiBean.DataBean.ListBean> data) {
            super(ctx, data, R.layout.item_someones_da_lei);
        }

        @Override
        public void convert(BaseCommonViewHolder helper, final LeiTaiSaiDaLeiBean.DataBean.ListBean item, int position) {
            // Each entry holds a serial number (getD), two matches (getM1, getM2), the amount put
            // in (getB) and the payout (getW).
            helper.setText(com.telsaren.lottery.R.id.tv_serial_num,item.getD());
            //比赛1
            LeiTaiSaiMatchView ltsmv_1 = (LeiTaiSaiMatchView) helper.getView(com.telsaren.lottery.R.id.ltsmv_1);
            //比赛2
            LeiTaiSaiMatchView ltsmv_2 = (LeiTaiSaiMatchView) helper.getView(com.telsaren.lottery.R.id.ltsmv_2);
            ltsmv_1.setData(item.getM1());
            ltsmv_2.setData(item.getM2());
            //投入金额
            helper.getTextView(com.telsaren.lottery.R.id.tv_tou_ru).setText(item.getB());
            // Result codes "0" and "1" label the payout as final ("获得:"); any other code,
            // including "9", labels it as expected ("预计获得:").
            if ("0".equals(item.getR()) || "1".equals(item.getR())){
                helper.setText(com.telsaren.lottery.R.id.tv_get_text,"获得:");
            }else{
                helper.setText(com.telsaren.lottery.R.id.tv_get_text,"预计获得:");
            }
            helper.setText(com.telsaren.lottery.R.id.tv_profit_num,item.getW());
            // A stamp image is shown only for codes "0" and "1", each with its own drawable; every
            // other code hides it, so a recycled row never keeps an old stamp.
            switch (item.getR()) {
                case "0":
                    helper.getView(com.telsaren.lottery.R.id.iv_stamp).setVisibility(View.VISIBLE);
                    helper.setImageResource(com.telsaren.lottery.R.id.iv_stamp, R.drawable.ic_yi_shi);
                    break;
                case "1":
                    helper.getView(com.telsaren.lottery.R.id.iv_stamp).setVisibility(View.VISIBLE);
                    helper.setImageResource(com.telsaren.lottery.R.id.iv_stamp, R.drawable.ic_yi_zhong);
                    break;
                case "9":
                    helper.getView(com.telsaren.lottery.R.id.iv_stamp).setVisibility(View.GONE);
                    break;
                default:
                    helper.getView(com.telsaren.lottery.R.id.iv_stamp).setVisibility(View.GONE);
                    break;
            }

            // The click listener is set even when the view is hidden, since visibility alone
            // controls whether it can be tapped.
            helper.getView(com.telsaren.lottery.R.id.tv_optimization_info).setVisibility("1".equals(item.getHasOp()) ? View.VISIBLE : View.GONE);
            helper.getView(com.telsaren.lottery.R.id.tv_optimization_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptimizationInfoDialog(item.getTid());
                }
            });

            // The listener captures this row's item through the final parameter, so each button
            // copies its own entry.
            helper.getView(com.telsaren.lottery.R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    chaoDan(item.getTid());
                }
            });

            // The buy button shows when the entry allows copying (can is "1"), but the later
            // global flag check runs after this and hides it whenever AppController's flag is "1".
            if ("1".equals(item.getCan())){
                helper.getView(com.telsaren.lottery.R.id.btn_buy).setVisibility(View.VISIBLE);
            }else{
                helper.getView(com.telsaren.lottery.R.id.btn_buy).setVisibility(View.GONE);
            }
            if ("1".equals(AppController.getInstance().getFlag())){
                helper.getView(com.telsaren.lottery.R.id.btn_buy).setVisibility(View.GONE);
            }
        }

        /**
         * Opens the dialog keyed by the entry's tid, using the enclosing fragment's manager.
         */
        private void showOptimizationInfoDialog(String tid) {
            OptimizationInfoDialogFragment optimizationInfoDialogFragment = OptimizationInfoDialogFragment.newInstance(tid);
            optimizationInfoDialogFragment.show(getFragmentManager(), "OptimizationInfoDialogFragment");
        }

        /**
         * Requests the bet data for an entry; on code "10000" the raw reply is passed on to open
         * the bet screen, otherwise the server's desc is shown. A reply that is not valid JSON is
         * only logged.
         */
        private void chaoDan(String tid) {
            LotteryApplication.getInstace().getCaipiaoService().leiTaiSaiChaoDan(new TransactionHandler(){
                @Override
                public void handleMessage(int servicecode, int flag,
                                          int totalNum, Object data) {

                    try{
                        JSONObject jsonObject = new JSONObject(data.toString());
                        if ("10000".equals(jsonObject.getString("code"))){
                            caipiao_jctj(data.toString());
                        }else{
                            ToastManager.showShortToast(getActivity(),jsonObject.getString("desc"));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void handleError(int servicecode, int flag,
                                        int errorCode, Object data) {
                    ToastManager.showErrorToast(getActivity(), errorCode);
                }
            },tid);
        }

        /**
         * Turns the reply into a MatchSuggestModel and opens BetMatchActivity with it. Play type
         * "dg_spfq" selects the "jczq_dg" and "DG_SPFQ" extras; any other type selects "jczq" and
         * "SPFQ". A parse failure or a null play type ends in the catch block, so no screen opens.
         */
        public void caipiao_jctj(String jsonData) {
            try {
                Intent intent = new Intent();
                MatchSuggestModel matchSuggestModel = new Gson().fromJson(jsonData,
                        new TypeToken<MatchSuggestModel>() {
                        }.getType());
                intent.putExtra("matchSuggestModel", matchSuggestModel);
                intent.putExtra("lottery_type", 50);
                if (matchSuggestModel.getPlayType().equals("dg_spfq")) {
                    intent.putExtra("use_to_danguan_type", "jczq_dg");
                    intent.putExtra("playType", "DG_SPFQ");
                } else {
                    intent.putExtra("use_to_danguan_type", "jczq");
                    intent.putExtra("playType", "SPFQ");
                }
                intent.setClass(mContext, BetMatchActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
