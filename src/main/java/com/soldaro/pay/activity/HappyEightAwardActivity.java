/*
 * Shows the Happy 8 draw history as a paged list that refreshes when pulled down and loads more at
 * the end. Both list listeners adjust the shared pageNo and call getData with themselves as the
 * listener. getData requests ten records for that page and, in the handler, replaces or appends to
 * mItemList before telling the listener it is done. Tapping a row opens HappyAwardDetailActivity
 * with that row's bean.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.HappyAward;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.HappyAwardView;
import com.soldaro.pay.view.widget.FlsdListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HappyEightAwardActivity extends SubBaseActivity {
    private FlsdListView listView;
    private FlsdListView.OnDownRefreshListener refreshListener;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    private MyAdapter mAdapter;
    /**
     * Page number, counted from 1, for the next request; a refresh resets it to 1 and each
     * load-more adds 1.
     */
    private int pageNo = 1;
    private List<HappyAward.PaginationBean> mItemList = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_happy_eight_award);
    }

    @Override
    protected void findView() {
        listView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);

    }

    @Override
    protected void setListener() {
        refreshListener = new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                pageNo = 1;
                // Inside the anonymous class, this is the listener itself, so getData can report
                // completion to the listener that started the load.
                getData(this);
            }
        };

        upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                pageNo++;
                getData(this);
            }
        };

        listView.setOnDownRefreshListener(refreshListener);
        listView.setOnUpLoadDataListener(upLoadDataListener);
    }

    @Override
    protected void initData() {
        setCenterTitle("快乐8");
        setTitleLeftButtonVisibility(true);

        mAdapter = new MyAdapter(this, mItemList);
        listView.setAdapter(mAdapter);
        // Data is not requested directly here; loading starts from the list's downRefresh.
        listView.downRefresh();
    }

    private void getData(final FlsdListView.OnLoadDataListener listener) {
        final int pageSize = 10;

        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                // A failed load-more moves pageNo back, so the next attempt asks for the same page
                // again; the pageNo > 1 guard keeps it at least 1.
                if (listener == upLoadDataListener && pageNo > 1) {
                    pageNo--;
                }
                listener.onComplete(false);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // Only arg2 == 0 is handled; any other value leaves the progress dialog open and
                // the listener is not told the load finished.
                if (arg2 == 0) {
                    dismissProgressDialog();
                    boolean hasMore = false;
                    HappyAward happyAward = new Gson().fromJson(obj.toString(), HappyAward.class);
                    List<HappyAward.PaginationBean> pagination = happyAward.getPagination();
                    // Page 1 means a refresh, so old rows are dropped and the list is replaced
                    // rather than appended to.
                    if (pageNo == 1) {
                        mItemList.clear();
                    }

                    if (pagination != null) {
                        if (pagination.size() > 0) {
                            mItemList.addAll(pagination);
                        } else {
                            // onComplete receives true only for a non-empty response whose page
                            // list is empty; a null page list and a page with rows both pass
                            // false.
                            hasMore = true;
                        }
                    }

                    listener.onComplete(hasMore);
                    mAdapter.notifyDataSetChanged();
                }
            }

        };
        showProgressDialog();
        getService().createGetAwardHistoryListTask(handler, pageSize, pageNo);
    }


    @Override
    protected void onClickEvent(View v) {

    }


    class MyAdapter extends BaseCommonAdapter<HappyAward.PaginationBean>{
        /**
         * One formatter per adapter, reused for every row; like getData's detail screen, it keeps
         * just the date part of the prize time.
         */
        private final SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd");
        MyAdapter(Context context, List<HappyAward.PaginationBean> list) {
            super(context, list, R.layout.item_award_happy_eight);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, HappyAward.PaginationBean paginationBean, int position) {
            HappyAwardView happyAwardView = holder.getView(com.telsaren.lottery.R.id.happyAwardView);
            HappyAward.PaginationBean.PeriodBean period = paginationBean.getPeriod();
            List<String> rsultArr = paginationBean.getPeriodData().getRsultArr();
            happyAwardView.setTvIssueNumber("第" + period.getPeriodNumber() + "期");
            try {
                Date date = simpleDateFormat.parse(period.getPrizeTime());
                String dateStr = simpleDateFormat.format(date.getTime());
                happyAwardView.setTvDate(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the newest row, at position 0, gets true as the second argument of
            // setxGridLayout.
            if (position == 0){
                //第一个显示快乐八开奖
                happyAwardView.setxGridLayout(rsultArr,true);
            }else {
                happyAwardView.setxGridLayout(rsultArr,false);
            }
            // setBgHide receives true only for the last row of the current list.
            happyAwardView.setBgHide(position == getList().size() - 1);
            // The listener is set again on every bound row. It reads the clicked item from the
            // parent's adapter at the clicked position, not from the row being bound.
            listView.setOnItemClickListener((parent, view1, pos, id) -> {
                HappyAward.PaginationBean item = (HappyAward.PaginationBean) parent.getAdapter().getItem(pos);
                startDetailActivity(item);
            });
        }

        private void startDetailActivity(HappyAward.PaginationBean item) {
            Intent intent = new Intent(mContext,HappyAwardDetailActivity.class);
            if (item != null){
                // A null item opens the detail screen without the extra, and the detail screen
                // then shows nothing.
                intent.putExtra("happyAward",item);
            }
            startActivity(intent);
        }
    }
}
