/*
 * Lists the users followed under the "lot" argument in a paged pull-to-refresh list; a row opens
 * CopyOrderUserIndexActivity and offers to unfollow. initView hides the tab strip, reads "lot",
 * registers the list callbacks and calls intData, which binds MyAdapter and calls downRefresh on
 * the list. Pull-down resets mCurrentPageNo to 1 and sets isDownRefresh; load-more increments the
 * page; both call getData, whose handler replaces or appends rows depending on isDownRefresh,
 * completes both list indicators and toggles the empty image. Unfollowing first goes through
 * checkToLogin, and onActivityResult reloads the list when the result code is 200.
 */
package com.telsaren.lottery.fragment.gendan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.CopyOrderUserIndexActivity;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.CowManFollowBean;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :跟单-牛人列表关注tab
 */
public class CowManFollowListFragment extends BaseFragment implements SegmentRefreshListener{

    /**
     * Page sent with each request; reset to 1 on pull-down and rolled back in handleError when a
     * load-more fails.
     */
    private int mCurrentPageNo = 1;//页码
    private CommonTabLayout mTab;
    private FlsdListView mListView;
    private ImageView mEmptyView;
    private boolean isDownRefresh;//是否是下拉刷新操作，如果是，则把数据清掉，重新设置适配器
    private List<CowManFollowBean.ArrayBean> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    private String lot;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTab = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        mTab.setVisibility(View.GONE);
        mListView = (FlsdListView) view.findViewById(R.id.listView);
        mEmptyView = (ImageView) view.findViewById(R.id.iv_no_data_bg);

        mListView.setVerticalScrollBarEnabled(false);
        // Defaults to null when the argument is missing; sent with every list request and put into
        // the intent of each row click.
        lot = getArguments().getString("lot", null);
        setListener();
        intData();
    }

    private void setListener() {
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                mCurrentPageNo = 1;
                isDownRefresh = true;
                getData(mCurrentPageNo);
            }
        });
        // The page is advanced before the request is sent; handleError undoes the step if the
        // request fails.
        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                mCurrentPageNo++;
                isDownRefresh = false;
                getData(mCurrentPageNo);
            }
        });
    }

    private void intData() {
        mAdapter = new MyAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);
        // The same downRefresh call is used by onRefresh and after a login result of 200 to reload
        // the first page.
        mListView.downRefresh();
    }

    private void getData(int pageNo) {
        LotteryApplication.getInstace().getCaipiaoService().getCowManFollowList(new TransactionHandler() {
            @Override
            public void handleError(int errCode, int taskId, int ext, Object obj) {
                PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj);
                mListView.getOnDownRefreshListener().onComplete(true);
                if (!isDownRefresh) {
                    // Rolls the page back so the next load-more asks for the same page again; a
                    // failure while loading page 3 resets the counter to 2.
                    mCurrentPageNo = pageNo - 1;
                }
                mListView.getOnUpLoadDataListener().onComplete(false);
            }

            @Override
            public void handleMessage(int msgCode, int taskId, int ext, Object obj) {
                PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + obj.toString());
                boolean noMoreData = false;//默认是还有数据
                // A null bean or a null array changes no rows and leaves noMoreData false.
                CowManFollowBean cowManFollowBean = new Gson().fromJson(obj.toString(), CowManFollowBean.class);
                if (cowManFollowBean != null && cowManFollowBean.getArray() != null) {
                    // A pull-down replaces all rows, and the list reports no more data only when
                    // the first page is empty.
                    if (isDownRefresh) {
                        mAdapter.clear();
                        mAdapter.addAll(cowManFollowBean.getArray());
                        noMoreData = mAdapter.getList().isEmpty();//更新适配器之前判断是否为空，如果空表示没有数据
                        mListView.setAdapter(mAdapter);
                    }else {
                        // On load-more, an empty page marks the end of the list and adds nothing.
                        if(cowManFollowBean.getArray().size()<=0){//没数据，显示没数据了
                            noMoreData=true;
                        }else {//有数据就更新适配器
                            mAdapter.addAll(cowManFollowBean.getArray());
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                //判断刷新是否已经进行到底
                mListView.getOnDownRefreshListener().onComplete(noMoreData);
                mListView.getOnUpLoadDataListener().onComplete(noMoreData);
                // The empty image depends on the rows held after this response, so an empty
                // load-more page does not show it while earlier rows remain.
                if (mAdapter.getList().isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }, pageNo,lot);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one followed user per row; the click handlers are set again on every bind so they act
     * on that row's item.
     */
    class MyAdapter extends BaseCommonAdapter<CowManFollowBean.ArrayBean> {
        public MyAdapter(Context context, List<CowManFollowBean.ArrayBean> list) {
            super(context, list, R.layout.cow_man_follow_list_item);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, CowManFollowBean.ArrayBean item, int position) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user page receives the row's nick and the fragment's lot value.
                    Intent intent = new Intent(mContext,CopyOrderUserIndexActivity.class);
                    intent.putExtra("nick",item.getNick());
                    intent.putExtra("lot",lot);
                    mContext.startActivity(intent);
                }
            });
            //头像
            if(item.getImg()!=null){
                Picasso.with(mContext).load(item.getImg()).into(holder.getImageView(R.id.iv_expert_head));
            }else {
                // Cancels any pending Picasso load for this recycled view so an earlier row's
                // avatar cannot arrive later, then clears the image.
                Picasso.with(mContext).cancelRequest(holder.getImageView(R.id.iv_expert_head));
                holder.getImageView(R.id.iv_expert_head).setImageDrawable(null);
            }
            //昵称
            holder.getTextView(R.id.tv_name).setText(item.getNickName());
            TextView tvWinningPercent = holder.getTextView(R.id.tv_win_percent);
            TextView tvProfitPercent = holder.getTextView(R.id.tv_profit_percent);
            // Both percentages are shown exactly as received, with "%" appended.
            tvWinningPercent.setText("胜率:" + item.getWinning() + "%");//胜率
            tvProfitPercent.setText("盈利率:" + item.getProfit() + "%");//盈利率

            //等级，以"|"分隔，非0、1的值统一显示为9
            String g = item.getGrade();
            // For example, "0|1|5" gives the names customizationprofesser_w_0,
            // customizationprofesser_w_1 and customizationprofesser_w_9, passed in that order to
            // CPBCharSequenceTool.
            String[] gradeStr=g.split("\\|");
            ArrayList<String> grada=new ArrayList<>();
            for (String s : gradeStr) {
                if(!s.equals("0")&!s.equals("1")){
                    s="9";
                }
                grada.add("customizationprofesser_w_"+s);
            }
            holder.setText(R.id.tv_grade, CPBCharSequenceTool.getCharSequence(grada, mContext, 0.8));

            String isSingle = item.getIsSingle();//是否有单
            // The icon is made visible on every bind and only its image changes: icon_has_list
            // when isSingle is "1", otherwise icon_no_list.
            holder.getImageView(R.id.iv_has_list).setVisibility(View.VISIBLE);
            if("1".equals(isSingle)){
                holder.getImageView(R.id.iv_has_list).setImageResource(R.drawable.icon_has_list);
            }else {
                holder.getImageView(R.id.iv_has_list).setImageResource(R.drawable.icon_no_list);
            }

            TextView attention = holder.getTextView(R.id.tv_attention);
            if("1".equals(item.getIsAttention())){//已经关注了
                attention.setText("已关注");
            }else{
                attention.setText("关注");
            }

            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is sent to the login screen and nothing else
                    // happens.
                    if (!checkToLogin()) return;
                    // Only an already followed row reacts: it sends type 2 with the row's nick and
                    // removes the row at once, without waiting for the server reply.
                    if("1".equals(item.getIsAttention())){//去取消关注
                        attention(2,item.getNick());
                        mAdapter.removeItem(item);
                    }
                }
            });

        }
    }

    /**
     * Sends a follow-state change for the nick; the reply's "errMsg" is shown as a toast, and a
     * failed request shows its numeric error code.
     */
    private void attention(int type,String nick){
        LotteryApplication.getInstace().getCaipiaoService().userAttention(new TransactionHandler() {
            @Override
            public void handleError(int errCode, int taskId, int ext, Object obj) {
                ToastManager.showShortToast(mActivity, errCode + "");
            }

            @Override
            public void handleMessage(int msgCode, int taskId, int ext, Object obj) {
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    String errMsg = json.getString("errMsg");
                    ToastManager.showShortToast(mActivity, errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, type, nick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cow_man_list;
    }

    @Override
    public void onRefresh() {
        // Called through SegmentRefreshListener; reloads from the first page.
        mListView.downRefresh();
    }

    private static final String TAG = CowManFollowListFragment.class.getSimpleName();

    /**
     * Reads the login flag from LotteryApplication; if not logged in, starts LoginActivity from
     * the host activity with request code 100 and returns false.
     */
    public boolean checkToLogin() {
        if (!((LotteryApplication)mActivity.getApplication()).getHasLogin()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginActivity.class);
            mActivity.startActivityForResult(intent, 100);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; any request that returns 200 reloads the first page.
        if(resultCode ==200){//登录成功
            mListView.downRefresh();
        }

    }

}
