/*
 * Lists the users the current user follows for one period, which newInstance stores in the
 * fragment arguments and onCreate reads back. Once the view exists, initView wires the pull-down
 * refresh to getData, and getData runs at once as well; each successful reply replaces the list
 * and its adapter. Tapping a row opens that user's page for the same period, and the row's follow
 * button unfollows the user, dropping the row only after the server confirms.
 */
package com.soldaro.pay.fragment.leitaisai;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.LeiTaiSaiMyFollowBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.LeiTaiSaiFollowUtil;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.SomeonesDaLeiActivity;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

public class MyFollowFragment extends Fragment {

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    public static final String PERIOD_KEY = "period";
    private View mRootView;
    private FlsdListView mListView;
    /**
     * Starts empty and is replaced wholesale by setData on each successful reply.
     */
    private List<LeiTaiSaiMyFollowBean.DataBean> mData = new ArrayList<>();
    private MyAdapter mAdapter;
    private String period;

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
        // Expects the fragment to be built through newInstance, since getArguments() is used
        // without a check; a missing key gives an empty period.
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

        // initView must run before getData, because both reply handlers call
        // mListView.getOnDownRefreshListener().
        initView();
        getData();
    }

    private void initView() {
        mListView = (FlsdListView) mRootView.findViewById(com.telsaren.lottery.R.id.list_view);
        // The list shows this image instead of rows whenever its adapter has no items, including
        // after the last row is unfollowed.
        mListView.setEmptyView(mRootView.findViewById(com.telsaren.lottery.R.id.iv_no_data));
        //下拉刷新
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getData();
            }
        });

    }

    /**
     * Asynchronous request; both the error and the message handler end with onComplete(true), so a
     * pull-down refresh always stops its indicator.
     */
    private void getData() {
        LotteryApplication.getInstace().getCaipiaoService().getMyFollow(new TransactionHandler() {
            @Override
            public void handleError(int category, int reqID, int errorCode, Object errorObj) {
                ToastManager.showErrorToast(getActivity(), errorCode);
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleMessage(int category, int reqID, int errorCode, Object data) {

                LeiTaiSaiMyFollowBean myFollowBean = new Gson().fromJson(data.toString(), LeiTaiSaiMyFollowBean.class);
                // Only the code "10000" counts as success; any other code shows the server's desc
                // and leaves the current rows on screen.
                if ("10000".equals(myFollowBean.getCode())) {
                    setData(myFollowBean);
                } else {
                    ToastManager.showShortToast(getActivity(), myFollowBean.getDesc());
                }

                mListView.getOnDownRefreshListener().onComplete(true);
            }
        });
    }

    /**
     * Builds a new adapter over the returned list on every refresh instead of updating the old
     * one.
     */
    private void setData(LeiTaiSaiMyFollowBean myFollowBean) {
        mData = myFollowBean.getData();

        mAdapter = new MyAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);
    }

    private class MyAdapter extends BaseCommonAdapter<LeiTaiSaiMyFollowBean.DataBean> {

        public MyAdapter(Context context, List<LeiTaiSaiMyFollowBean.DataBean> list) {
            super(context, list, R.layout.item_fragment_my_follow_layout);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, final LeiTaiSaiMyFollowBean.DataBean item, int position) {
            // Loads the avatar from its URL, with challenger_head_small as the placeholder.
            PicassoUtil.load(mContext, item.getImgUrl(), holder.getImageView(com.telsaren.lottery.R.id.iv_head), R.drawable.challenger_head_small);

            holder.setText(com.telsaren.lottery.R.id.tv_name, item.getNick());
            // getTextWithColor wraps the value in a colored markup fragment, Html.fromHtml renders
            // it, and &nbsp; keeps the label and value on one line.
            holder.setText(com.telsaren.lottery.R.id.tv_profit, Html.fromHtml("当前盈利&nbsp;" + holder.getTextWithColor(item.getWin(), "#FFF69E")));
            holder.setText(com.telsaren.lottery.R.id.tv_ranking, Html.fromHtml("当前排名:&nbsp;" + holder.getTextWithColor(item.getRank(), "#FFF69E")));
            // Listeners are set again on every convert call, so a recycled row acts on the item it
            // now shows and not a previous one.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SomeonesDaLeiActivity.actionStart(mContext, item.getUserID(), period, false);
                }
            });

            holder.getView(com.telsaren.lottery.R.id.btn_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The unfollow call is asynchronous; on failure only an error toast appears
                    // and the row stays.
                    LeiTaiSaiFollowUtil.unFollow(item.getUserID(), new LeiTaiSaiFollowUtil.Callback() {
                        @Override
                        public void onSuccess(String msg) {
                            ToastManager.showShortToast(getActivity(), msg);
                            // Removes the tapped item from the adapter's list and redraws, so the
                            // row disappears without a new fetch.
                            mList.remove(item);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int error) {
                            ToastManager.showErrorToast(getActivity(), error);
                        }
                    });
                }
            });
        }
    }


}
