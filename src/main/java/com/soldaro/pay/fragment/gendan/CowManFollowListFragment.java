/*
 * Shows a paged list of users for the lottery type given in the "lot" argument. Pull-down reloads
 * page 1, and scrolling to the bottom fetches the next page. Both FlsdListView listeners set
 * mCurrentPageNo and isDownRefresh before calling getData. The reply handler reads isDownRefresh
 * when the reply arrives, not when the request was sent, to decide whether to replace or append
 * rows. MyAdapter draws each row and opens CopyOrderUserIndexActivity on tap. Its follow button
 * calls attention after checkToLogin. onRefresh and a result code of 200 both start a fresh
 * pull-down load.
 */
package com.soldaro.pay.fragment.gendan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.CowManFollowBean;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.CopyOrderUserIndexActivity;
import com.soldaro.pay.activity.LoginActivity;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.view.widget.FlsdListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 牛人动态列表页
 */
public class CowManFollowListFragment extends BaseFragment implements SegmentRefreshListener {
    private static final String TAG = CowManFollowListFragment.class.getSimpleName();

    private CommonTabLayout mTab;
    private FlsdListView mListView;
    private MyAdapter mAdapter;
    private ImageView mEmptyView;

    /**
     * Page index starting at 1. It is reset to 1 on pull-down, incremented on load-more, and
     * stepped back by one when a load-more request fails.
     */
    private int mCurrentPageNo = 1;
    /**
     * True for a request started by pull-down. It tells the reply handler to replace the list
     * instead of appending to it.
     */
    private boolean isDownRefresh;
    private String lot;

    private List<CowManFollowBean.ArrayBean> mList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_cow_man_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTab = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        // The layout carries a tab bar that this list does not use, so it is hidden.
        mTab.setVisibility(View.GONE);
        mListView = (FlsdListView) view.findViewById(R.id.listView);
        mEmptyView = (ImageView) view.findViewById(R.id.iv_no_data_bg);
        mListView.setVerticalScrollBarEnabled(false);
        // lot may be null when the argument is absent. It is passed unchanged to the list request
        // and to each row's detail screen.
        lot = getArguments().getString("lot",null);
        setListener();
        intData();
    }

    /**
     * 设置监听
     */
    private void setListener() {

        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                mCurrentPageNo = 1;
                isDownRefresh = true;

                getData(mCurrentPageNo);
            }
        });
        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                mCurrentPageNo++;
                isDownRefresh = false;

                getData(mCurrentPageNo);


            }
        });

    }

    /**
     * setListener runs before this in initView, so the listeners are registered before downRefresh
     * starts the first load.
     */
    private void intData() {
        mAdapter = new MyAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);
        mListView.downRefresh();
    }


    /**
     * 获取数据
     *
     * @param page 页码
     */
    private void getData(int page) {
        LotteryApplication.getInstace().getCaipiaoService().getCowManFollowList(new TransactionHandler() {

            @Override
            public void handleError(int errCode, int taskId, int extra, Object obj) {
                PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj);
                // On failure both footers are completed. A failed load-more steps the page back,
                // so a failed page 3 leaves mCurrentPageNo at 2 and the next load-more asks for
                // page 3 again.
                mListView.getOnDownRefreshListener().onComplete(true);
                if (!isDownRefresh) {
                    mCurrentPageNo = page - 1;
                }
                mListView.getOnUpLoadDataListener().onComplete(false);

            }

            @Override
            public void handleMessage(int msgCode, int taskId, int extra, Object obj) {
                PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + obj.toString());

                boolean noDataOnUpLoadMore = false;

                Gson gson = new Gson();
                // Gson maps the whole reply text. A null bean or null array skips the list change,
                // but the footers and empty view below are still updated.
                CowManFollowBean bean = gson.fromJson(obj.toString(), CowManFollowBean.class);
                if ((bean != null) && (bean.getArray() != null)) {
                    // Pull-down replaces the contents, and noDataOnUpLoadMore becomes true when
                    // page 1 came back empty.
                    if (isDownRefresh) {
                        mAdapter.clear();
                        mAdapter.addAll(bean.getArray());

                        noDataOnUpLoadMore = mAdapter.getList().isEmpty() ? true : false;
                        mListView.setAdapter(mAdapter);
                    } else {
                        // On load-more, an empty page sets the flag, and a non-empty page is
                        // appended after the existing rows.
                        if (bean.getArray().size() <= 0) {
                            noDataOnUpLoadMore = true;
                        } else {
                            mAdapter.addAll(bean.getArray());

                        }
                    }
                }

                mAdapter.notifyDataSetChanged();

                // Both footers get the same flag, whichever kind of load started the request.
                mListView.getOnDownRefreshListener().onComplete(noDataOnUpLoadMore);
                mListView.getOnUpLoadDataListener().onComplete(noDataOnUpLoadMore);

                // The empty-state image follows the adapter's list after the update, so a skipped
                // update shows it only if the list was already empty.
                if (mAdapter.getList().isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

        }, page, lot);

        mAdapter.notifyDataSetChanged();
    }
    /**
     * 关注
     * @param type
     * @param nick
     */
    private void attention(final int type, String nick){
        LotteryApplication.getInstace().getCaipiaoService().userAttention(new TransactionHandler() {

            @Override
            public void handleError(int errCode, int taskId, int extra, Object obj) {

                ToastManager.showShortToast(mActivity,errCode + "");


            }

            @Override
            public void handleMessage(int msgCode, int taskId, int extra, Object obj) {

                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String msg = jsonObject.getString("errMsg");
                    ToastManager.showShortToast(mActivity,msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, type,nick);
    }

    @Override
    public void onRefresh() {
        //请求数据
        mListView.downRefresh();
    }

    /**
     * Rows are inflated from cow_man_follow_list_item, and the adapter's mContext is used to start
     * screens and load images.
     */
    class MyAdapter extends BaseCommonAdapter<CowManFollowBean.ArrayBean> {

        public MyAdapter(Context context, List<CowManFollowBean.ArrayBean> list) {
            super(context, list, com.soldaro.pay.R.layout.cow_man_follow_list_item);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, final CowManFollowBean.ArrayBean item, int position) {
            // A new click listener is set on every bind, so a reused row opens the user it now
            // shows. It passes that user's nick and this fragment's lot as extras.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
                    intent.putExtra("nick", item.getNick());
                    intent.putExtra("lot", lot);
                    mContext.startActivity(intent);

                }
            });
            // Picasso is asked to load the avatar only when an image URL is present.
            if(item.getImg() != null){
                Picasso.with(mContext).load(item.getImg()).into(holder.getImageView(R.id.iv_expert_head));
            }
            holder.getTextView(R.id.tv_name).setText(item.getNickName());
            TextView winPercent = holder.getTextView(R.id.tv_win_percent);
            TextView profitPercent = holder.getTextView(R.id.tv_profit_percent);
            winPercent.setText("胜率:" + item.getWinning() + "%");
            profitPercent.setText("盈利率:" + item.getProfit() + "%");


            // grade is a "|"-separated list. A part equal to "0" or "1" keeps its own icon, and
            // any other part maps to 9. For "0|5|1" the names are customizationprofesser_w_0,
            // customizationprofesser_w_9 and customizationprofesser_w_1, which CPBCharSequenceTool
            // turns into text with factor 0.8.
            String[] strings = item.getGrade().split("\\|");
            List<String> icon = new ArrayList<String>();
            for (String r : strings) {
                boolean ss = false;
                ss = !r.equals("0");
                ss &= !r.equals("1");
                if (ss) {
                    r = "9";

                }
                icon.add("customizationprofesser_w_" + r);
            }

            holder.setText(R.id.tv_grade, CPBCharSequenceTool.getCharSequence (icon,mContext,0.8));
            String isSingle = item.getIsSingle();
            // The image is made visible on every bind. It then shows icon_has_list when isSingle
            // is "1", and icon_no_list otherwise.
            holder.getImageView(R.id.iv_has_list).setVisibility(View.VISIBLE);
            if ("1".equals(isSingle)) {
                holder.getImageView(R.id.iv_has_list).setImageResource(com.soldaro.pay.R.drawable.icon_has_list);
            } else {
                holder.getImageView(R.id.iv_has_list).setImageResource(com.soldaro.pay.R.drawable.icon_no_list);
            }


            TextView tvAttention = holder.getTextView(R.id.tv_attention);
            if ("1".equals(item.getIsAttention())) {
                tvAttention.setText("已关注");
            } else {
                tvAttention.setText("关注");
            }
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the user is not logged in, checkToLogin opens the login screen and the
                    // tap is dropped. Only a row marked followed reacts: it sends the change and
                    // removes the row at once, without waiting for the reply.
                    if (!checkToLogin())
                        return;
                    if ("1".equals(item.getIsAttention())) {
                        attention(2, item.getNick());
                        mAdapter.removeItem(item);
                    }
                }
            });
        }
    }

    /**
     * 检查登录状态
     *
     * @return
     */
    public boolean checkToLogin() {
        if (!((LotteryApplication) mActivity.getApplication()).getHasLogin()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginActivity.class);
            mActivity.startActivityForResult(intent, 100);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 200 reloads page 1. The request code is not checked.
        if (resultCode == 200) {
            mListView.downRefresh();
        }
    }
}
