/*
 * Shows the list of users the current user follows and lets the user open one of their pages or
 * unfollow them. Once the view exists, initView wires the list and its pull-down refresh, then
 * getData asks the lottery service for the follow list. Every reply, success or failure, ends the
 * refresh indicator. A reply with code "10000" replaces mData and installs a new adapter, whose
 * unfollow button removes a row only after the unfollow call succeeds.
 */
package com.telsaren.lottery.fragment.leitaisai;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.SomeonesDaLeiActivity;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.LeiTaiSaiMyFollowBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.LeiTaiSaiFollowUtil;
import com.telsaren.newlottery.util.PicassoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyFollowFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the period and from which onCreate reads it back.
     */
    public static final String PERIOD_KEY = "period";
    /**
     * Defaults to "" when the key is absent; its only use is being passed on when a row opens a
     * user's page.
     */
    private String period;
    private FlsdListView mListView;
    private MyAdapter mAdapter;
    /**
     * Starts as an empty list so it is not null before the first reply; setData replaces it
     * wholesale rather than filling it in place.
     */
    private List<LeiTaiSaiMyFollowBean.DataBean> mData = new ArrayList<>();
    private View mRootView;

    /**
     * The period reaches onCreate only through the arguments set here; a fragment made with the
     * plain constructor has no arguments, so getArguments() in onCreate would return null.
     */
    public static MyFollowFragment newInstance(String period) {
        MyFollowFragment fragment = new MyFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PERIOD_KEY, period);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        period = getArguments().getString(PERIOD_KEY, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_follow, null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before getData, because both reply handlers call methods on mListView.
        initView();
        getData();
    }

    private void initView() {
        mListView = (FlsdListView) mRootView.findViewById(R.id.list_view);
        mListView.setEmptyView(mRootView.findViewById(R.id.iv_no_data));
        // A pull-down repeats the first load's request, so refreshing reloads the whole list
        // rather than appending to it.
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getData();
            }
        });
    }

    private void getData() {
        LotteryApplication.getInstace().getCaipiaoService().getMyFollow(new TransactionHandler() {
            @Override
            public void handleError(int identify, int type, int errorCode, Object addInfo) {
                ToastManager.showErrorToast(getActivity(), errorCode);
                // Ending the refresh on the error path as well stops the pull-down indicator after
                // a failed request.
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleMessage(int identify, int type, int messageid, Object object) {
                // The reply object is turned into text with toString() and parsed as JSON into the
                // bean.
                LeiTaiSaiMyFollowBean bean = new Gson().fromJson(object.toString(), LeiTaiSaiMyFollowBean.class);
                // Only code "10000" changes the list; any other code shows the server's desc as a
                // toast and leaves the current rows as they are.
                if ("10000".equals(bean.getCode())) {
                    setData(bean);
                } else {
                    ToastManager.showShortToast(getActivity(), bean.getDesc());
                }
                // Runs after both branches, so the refresh ends whatever code came back.
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        });
    }

    /**
     * Each load builds a new adapter instead of updating the old one, so the list shows exactly
     * the rows of the latest reply.
     */
    private void setData(LeiTaiSaiMyFollowBean bean) {
        mData = bean.getData();
        mAdapter = new MyAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);
    }

    private class MyAdapter extends BaseCommonAdapter<LeiTaiSaiMyFollowBean.DataBean> {

        public MyAdapter(Context context, List<LeiTaiSaiMyFollowBean.DataBean> list) {
            super(context, list, R.layout.item_fragment_my_follow_layout);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, final LeiTaiSaiMyFollowBean.DataBean item, int position) {
            // Loads the avatar URL into iv_head, using challenger_head_small as the placeholder
            // image.
            PicassoUtil.load(mContext, item.getImgUrl(), holder.getImageView(R.id.iv_head), R.drawable.challenger_head_small);
            holder.setText(R.id.tv_name, item.getNick());
            // The coloured value is inserted as HTML, so the whole label goes through
            // Html.fromHtml. The &nbsp; keeps the label and value apart.
            holder.setText(R.id.tv_profit, Html.fromHtml("当前盈利&nbsp;" + holder.getTextWithColor(item.getWin(), "#FFF69E")));
            holder.setText(R.id.tv_ranking, Html.fromHtml("当前排名:&nbsp;" + holder.getTextWithColor(item.getRank(), "#FFF69E")));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tapped user's page with this fragment's period; the false flag is
                    // passed through unchanged.
                    SomeonesDaLeiActivity.actionStart(mContext, item.getUserID(), period, false);
                }
            });
            holder.getView(R.id.btn_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed only inside onSuccess, so a failed unfollow keeps the row
                    // and shows a toast for the error code instead.
                    LeiTaiSaiFollowUtil.unFollow(item.getUserID(), new LeiTaiSaiFollowUtil.Callback() {
                        @Override
                        public void onSuccess(String message) {
                            ToastManager.showShortToast(getActivity(), message);
                            // Removes the item captured for this row by object rather than by
                            // position, so the right row goes even if earlier rows were removed
                            // after this one was bound.
                            mList.remove(item);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int errorCode) {
                            ToastManager.showErrorToast(getActivity(), errorCode);
                        }
                    });
                }
            });
        }
    }
}
