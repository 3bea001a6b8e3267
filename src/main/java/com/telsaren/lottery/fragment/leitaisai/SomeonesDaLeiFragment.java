/*
 * Shows one user's arena record for one period: a header with avatar, name, win and join counts,
 * period and rank, remaining beans, profit and a follow toggle, above a list of that user's
 * entries. newInstance packs user id, period and an is-mine flag into arguments, which onCreate
 * reads back. onViewCreated binds views, sets listeners, then calls getData, whose success path
 * fills the header and rebuilds the list adapter. Pull-down refresh and the period picker both
 * call getData again. The last parsed response is kept in leiTaiSaiDaLeiBean so the picker can
 * read the period list from it, and the picker overwrites period so later refreshes use the chosen
 * one.
 */
package com.telsaren.lottery.fragment.leitaisai;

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
import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BetMatchActivity;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.LeiTaiSaiMatchView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.LeiTaiSaiDaLeiBean;
import com.telsaren.newlottery.serializable.MatchSuggestModel;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.LeiTaiSaiFollowUtil;
import com.telsaren.newlottery.util.PicassoUtil;
import com.telsaren.system.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他人的主页
 */
public class SomeonesDaLeiFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same keys or
     * onCreate falls back to its defaults.
     */
    public static final String USER_ID_KEY = "user_id";
    public static final String PERIOD_KEY = "period";
    public static final String IS_MINE_KEY = "is_mine";

    /**
     * Root layout holding the list and the no-data image; the header is inflated separately and
     * attached to the list in initView.
     */
    private View mRootView;

    private ImageView iv_head;// 头像
    private TextView tv_name;// 名字
    private TextView tv_win_num;// 夺冠次数
    private TextView tv_join_num;// 参与次数
    private TextView tv_follow;// 关注/取消关注
    private TextView tv_period;// 期号
    private TextView tv_remainder_cd_num;// 剩余擦弹数

    private TextView tv_profit_num;// 获得收益

    private View mHeaderView;
    private FlsdListView mListView;
    private ImageView iv_no_data;

    /**
     * Not read anywhere here: setListData hands each new list straight to a fresh adapter.
     */
    private List<LeiTaiSaiDaLeiBean.DataBean.ListBean> mData = new ArrayList<>();
    private MyAdapter mAdapter;

    private String userId;
    private String period;
    // 如果是自己的大类，就隐藏“+关注”textView
    private boolean isMine;


    /**
     * Build the fragment only through this factory so onCreate finds its arguments.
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
        Bundle args = getArguments();
        // Missing user id or period becomes an empty string rather than null, and that value is
        // sent to the service as is.
        userId = args.getString(USER_ID_KEY, "");
        period = args.getString(PERIOD_KEY, "");
        // With no flag given the page is treated as the user's own, so the follow button stays
        // hidden.
        isMine = args.getBoolean(IS_MINE_KEY, true);// 默认是自己的大类

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_someones_da_lei, null);
        // Header is inflated here without a parent because initView attaches it to the list as a
        // list header.
        mHeaderView = inflater.inflate(R.layout.layout_someones_da_lei_header, null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must bind tv_follow and mListView before setListener uses them,
        // and setListener must register the refresh listener before getData's handlers call
        // getOnDownRefreshListener().
        initView();
        setListener();
        getData(userId, period);// 获取ListView的数据
    }

    private void initView() {
        iv_head = (ImageView) mHeaderView.findViewById(R.id.iv_head);
        tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
        tv_win_num = (TextView) mHeaderView.findViewById(R.id.tv_win_num);
        tv_join_num = (TextView) mHeaderView.findViewById(R.id.tv_join_num);
        tv_follow = (TextView) mHeaderView.findViewById(R.id.tv_follow);
        tv_period = (TextView) mHeaderView.findViewById(R.id.tv_period);
        tv_remainder_cd_num = (TextView) mHeaderView.findViewById(R.id.tv_remainder_cd_num);
        tv_profit_num = (TextView) mHeaderView.findViewById(R.id.tv_profit_num);

        mListView = (FlsdListView) mRootView.findViewById(R.id.list_view);
        // Header becomes row 0 of the list and scrolls with it; it is added once, so later
        // setAdapter calls keep it.
        mListView.addHeaderView(mHeaderView);
        iv_no_data = (ImageView) mRootView.findViewById(R.id.iv_no_data);

        // Only the follow button depends on the flag; the other header fields show for both cases.
        if (isMine) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One request to the service for this user and period; results arrive in the handler's two
     * callbacks.
     */
    private void getData(String userId, String period) {
        LotteryApplication.getInstace().getCaipiaoService().getSomeonesDaLei(new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int errCode, Object rsponse) {
                ToastManager.showErrorToast(getActivity(), errCode);// 根据错误码弹出toast

                // Reports completion to the refresh listener on the error path too, so the refresh
                // cycle ends whether or not data came back.
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object response) {
                // Response is stored in the field before its code is checked, so a reply with a
                // non-success code still replaces what the period picker reads.
                leiTaiSaiDaLeiBean = new Gson().fromJson(response.toString(), LeiTaiSaiDaLeiBean.class);

                // "10000" is the success code; any other code shows the server's desc text and
                // leaves the screen unchanged.
                if ("10000".equals(leiTaiSaiDaLeiBean.getCode())) {
                    setData(leiTaiSaiDaLeiBean);

                } else {
                    ToastManager.showShortToast(getActivity(), leiTaiSaiDaLeiBean.getDesc());

                }

                mListView.getOnDownRefreshListener().onComplete(true);
            }
        }, userId, period);
    }

    /**
     * Latest parsed response; null until the first reply, which is why the picker click checks it
     * first.
     */
    private LeiTaiSaiDaLeiBean leiTaiSaiDaLeiBean;

    private void setData(LeiTaiSaiDaLeiBean leiTaiSaiDaLeiBean) {
        LeiTaiSaiDaLeiBean.DataBean dataBean = leiTaiSaiDaLeiBean.getData();
        PicassoUtil.load(getActivity(), dataBean.getImgUrl(), iv_head);
        tv_name.setText(dataBean.getNick());
        tv_win_num.setText(dataBean.getWinFirst());
        tv_join_num.setText(dataBean.getJoin());

        String rank = dataBean.getRank();
        // Rank arrives as "period|place"; for "140|6" the split gives ["140", "6"] and the label
        // reads "第 140 期   排名6位".
        String[] rankStringArray = rank.split("\\|");// 140|6
        tv_period.setText("第 " + rankStringArray[0] + " 期" + "   排名" + rankStringArray[1] + "位");

        tv_remainder_cd_num.setText(dataBean.getBeans());
        tv_profit_num.setText(dataBean.getProfit());
        // Label text set here doubles as the follow state that onClick reads: "1" means followed,
        // anything else shows "+关注".
        String hasAtt = leiTaiSaiDaLeiBean.getData().getHasAtt();// 1为已关注
        if ("1".equals(hasAtt)) {
            tv_follow.setText("取消关注");
        } else {
            tv_follow.setText("+关注");
        }

        setListData(leiTaiSaiDaLeiBean.getData().getList());// 赋值
    }

    private void setListener() {
        // ll_selector lives in the root layout, not the header, so it is looked up on mRootView.
        tv_follow.setOnClickListener(this);
        mRootView.findViewById(R.id.ll_selector).setOnClickListener(this);
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // Uses the period field, so after a picker choice a pull-down reloads the chosen
                // period, not the one passed in.
                getData(userId, period);
            }
        });
    }

    private void setListData(List<LeiTaiSaiDaLeiBean.DataBean.ListBean> listBeans) {
        // Null and empty lists both show the no-data image; the header stays visible either way.
        if (listBeans != null && listBeans.size() != 0) {
            iv_no_data.setVisibility(View.GONE);
        } else {
            iv_no_data.setVisibility(View.VISIBLE);
        }

        // A new adapter replaces the old one on every successful load instead of updating the
        // existing data.
        mAdapter = new MyAdapter(getActivity(), listBeans);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Follow state is taken from the button text set in setData or in a success callback,
            // so the two label strings here must match those exactly.
            case R.id.tv_follow:
                // 去关注/取消关注
                if ("+关注".equals(tv_follow.getText().toString())) {
                    // 说明未关注，点击后去关注
                    LeiTaiSaiFollowUtil.follow(userId, new LeiTaiSaiFollowUtil.Callback() {
                        @Override
                        public void onSuccess(String message) {
                            ToastManager.showShortToast(getActivity(), message);
                            // Label changes only after the server confirms; on error it keeps its
                            // old text, so the next click retries the same action.
                            tv_follow.setText("取消关注");
                        }

                        @Override
                        public void onError(int errorCode) {
                            ToastManager.showErrorToast(getActivity(), errorCode);
                        }
                    });
                } else if ("取消关注".equals(tv_follow.getText().toString())) {
                    // 说明已关注，点击后去取消关注
                    LeiTaiSaiFollowUtil.unFollow(userId, new LeiTaiSaiFollowUtil.Callback() {
                        @Override
                        public void onSuccess(String message) {
                            ToastManager.showShortToast(getActivity(), message);
                            tv_follow.setText("+关注");
                        }

                        @Override
                        public void onError(int errorCode) {
                            ToastManager.showErrorToast(getActivity(), errorCode);

                        }
                    });
                }
                break;
            // Period picker: offers the issue list from the last response and reloads data for the
            // chosen item.
            case R.id.ll_selector:
                // 期号选择器
                if (leiTaiSaiDaLeiBean == null || leiTaiSaiDaLeiBean.getData() == null) {
                    // Clicks before any response has been parsed do nothing.
                    break;
                }

                OptionsPickerView o = new OptionsPickerView(getActivity());

                o.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int option3) {

                        // options1 is the index into the same issue list given to setPicker, so
                        // choosing the third entry loads getIssue().get(2).
                        period = leiTaiSaiDaLeiBean.getData().getIssue().get(options1);

                        getData(userId, period);
                    }
                });

                // Raw cast: the picker is given the issue list object directly and shows its
                // entries as options.
                o.setPicker((ArrayList) leiTaiSaiDaLeiBean.getData().getIssue());

                o.setCyclic(false);
                o.show();
            default:
                break;
        }

    }

    /**
     * Binds each entry row: serial number, two match views, stake, result label, profit, result
     * stamp, optimization link and buy button.
     */
    private class MyAdapter extends BaseCommonAdapter<LeiTaiSaiDaLeiBean.DataBean.ListBean> {

        private static final String TAG = "MyAdapter";

        public MyAdapter(Context context, List<LeiTaiSaiDaLeiBean.DataBean.ListBean> mDatas) {
            super(context, mDatas, R.layout.item_someones_da_lei);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, final LeiTaiSaiDaLeiBean.DataBean.ListBean item, int position) {
            holder.setText(R.id.tv_serial_num, item.getD());
            // 比赛
            LeiTaiSaiMatchView ltsmv_1 = holder.getView(R.id.ltsmv_1);
            LeiTaiSaiMatchView ltsmv_2 = holder.getView(R.id.ltsmv_2);
            ltsmv_1.setData(item.getM1());
            ltsmv_2.setData(item.getM2());
            // 投入
            holder.getTextView(R.id.tv_tou_ru).setText(item.getB());

            // 获得或预计获得
            if ("0".equals(item.getR()) || "1".equals(item.getR())) {
                holder.setText(R.id.tv_get_text, "获得:");
            } else {
                // 预计获得
                holder.setText(R.id.tv_get_text, "预计获得:");
            }
            // 显示收益/预计收益
            holder.setText(R.id.tv_profit_num, item.getW());

            // 根据结果显示印章
            switch (item.getR()) {
                // Stamp shows only for settled entries: "0" gets ic_yi_shi, "1" gets ic_yi_zhong,
                // and "9" or any other value hides it.
                case "0":
                    // 未中奖
                    holder.getView(R.id.iv_stamp).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.iv_stamp, R.drawable.ic_yi_shi);
                    break;
                case "1":
                    // 已中奖
                    holder.getView(R.id.iv_stamp).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.iv_stamp, R.drawable.ic_yi_zhong);
                    break;
                case "9":
                    holder.getView(R.id.iv_stamp).setVisibility(View.GONE);
                    break;
                default:
                    holder.getView(R.id.iv_stamp).setVisibility(View.GONE);
                    break;
            }
            // Optimization link shows only when hasOp is "1", though its click listener is set on
            // every row.
            holder.getView(R.id.tv_optimization_info).setVisibility(
                    "1".equals(item.getHasOp()) ? View.VISIBLE : View.GONE);

            holder.getView(R.id.tv_optimization_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptimizationInfoDialog(item.getTid());
                }
            });
            // 点击“超单”按钮，根据是否可超单，判断是否显示
            holder.getView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chaoDan(item.getTid());
                }
            });
            // Buy button first follows the entry's can flag.
            if ("1".equals(item.getCan())) {
                holder.getView(R.id.btn_buy).setVisibility(View.VISIBLE);
            } else {// 不能超单，不显示超单按钮
                holder.getView(R.id.btn_buy).setVisibility(View.GONE);
            }
            // 站点标识为1时不显示超单按钮
            String flag = AppController.getInstance().getFlag();
            // Runs after the can check, so a site flag of "1" hides the button even for entries
            // that allow it.
            if ("1".equals(flag)) {
                holder.getView(R.id.btn_buy).setVisibility(View.GONE);
            }
        }

        /**
         * Asks the service for bet data for this entry id; on code "10000" the whole response
         * string goes to caipiao_jctj, otherwise the server's desc is shown.
         */
        private void chaoDan(String tid) {
            LotteryApplication.getInstace().getCaipiaoService().leiTaiSaiChaoDan(new TransactionHandler() {
                @Override
                public void handleError(int what, int arg1, int errCode, Object rsponse) {
                    ToastManager.showErrorToast(getActivity(), errCode);
                }

                @Override
                public void handleMessage(int what, int arg1, int arg2, Object response) {
                    JSONObject rspJson = null;
                    try {
                        rspJson = new JSONObject(response.toString());
                        String code = rspJson.getString("code");
                        if ("10000".equals(code)) {// 成功
                            caipiao_jctj(response.toString());


                        } else {
                            String desc = rspJson.getString("desc");
                            ToastManager.showShortToast(getActivity(), desc);
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or lacks code or desc, only prints the trace;
                        // no toast appears.
                        e.printStackTrace();
                    }
                }
            }, tid);
        }

        /**
         * Turns the success response into a MatchSuggestModel and opens the bet screen with it;
         * any exception, including a null play type, is printed and the screen is not opened.
         */
        public void caipiao_jctj(String result) {
            try {
                // 数据已有，可直接跳至投注页
                Intent intent = new Intent();
                MatchSuggestModel matchSuggestModel = new Gson().fromJson(result,
                        new TypeToken<MatchSuggestModel>() {
                        }.getType());
                intent.putExtra("matchSuggestModel", matchSuggestModel);
                // Lottery type 50 tells the bet screen the entry comes from the arena.
                intent.putExtra("lottery_type", 50);// 50:擂台赛投注的方式
                // Play type "dg_spfq" selects the single-match extras "jczq_dg" and "DG_SPFQ"; any
                // other value gets "jczq" and "SPFQ".
                if (matchSuggestModel.getPlayType().equals("dg_spfq")) {
                    intent.putExtra("use_to_danguan_type", "jczq_dg");// 区分单关与双关
                    intent.putExtra("playType", "DG_SPFQ");// 投注时使用
                } else {
                    intent.putExtra("use_to_danguan_type", "jczq");// 区分单关与双关
                    intent.putExtra("playType", "SPFQ");// 投注时使用
                }
                intent.setClass(mContext, BetMatchActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 展示优化内容的Dialog
         */
        private void showOptimizationInfoDialog(String tid) {
            // Dialog gets only the entry id and is shown through the fragment's own
            // FragmentManager under a fixed tag.
            OptimizationInfoDialogFragment dialogFragment = OptimizationInfoDialogFragment.newInstance(tid);
            dialogFragment.show(getFragmentManager(), "OptimizationInfoDialogFragment");
        }
    }
}
