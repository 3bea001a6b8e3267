/*
 * Lists past Happy 8 draws page by page in a pull-to-refresh list and opens
 * HappyAwardDetailActivity for the tapped draw. Pull-down resets pageNo to 1 and pull-up
 * increments it; both call getData with the listener that triggered them. The request handler then
 * clears or extends mItemList, which the adapter reads directly, and reports back through that
 * listener whether more pages exist. pageNo is the state shared by the two listeners and both
 * handler callbacks.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.HappyAwardView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.HappyAward;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HappyEightAwardActivity extends SubBaseActivity {

    private FlsdListView listview;

    private MyAdapter mAdapter;
    private List<HappyAward.PaginationBean> mItemList;
    private FlsdListView.OnDownRefreshListener refreshListener;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    /**
     * Page to request next; one-based, reset on refresh and rolled back when a load-more fails.
     */
    private int pageNo = 1;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_happy_eight_award);
    }

    @Override
    protected void findView() {
        mItemList = new ArrayList<HappyAward.PaginationBean>();
        listview = (FlsdListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListener() {
        refreshListener = new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                pageNo = 1;
                // this is the refresh listener itself, passed so the handler reports completion to
                // the same listener that started the load.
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

        listview.setOnDownRefreshListener(refreshListener);
        listview.setOnUpLoadDataListener(upLoadDataListener);
    }

    @Override
    protected void initData() {
        super.setCenterTitle("快乐8");
        setTitleLeftButtonVisibility(true);

        // The adapter shares mItemList, so getData mutates that list in place and then notifies.
        mAdapter = new MyAdapter(this,mItemList);
        listview.setAdapter(mAdapter);

        listview.downRefresh();
    }

    private void getData(final FlsdListView.OnLoadDataListener listener) {
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int transactionId,
                                      int transactionType, Object data) {
                // 加载完成
                if (transactionType == 0) {
                    // Only transactionType 0 is handled as a finished load; other types change
                    // nothing.
                    dismissProgressDialog();
                    String jsonString = data.toString();

                    HappyAward happyAward = new Gson().fromJson(jsonString, HappyAward.class);

                    boolean isFinish = false;
                    List<HappyAward.PaginationBean> pagination = happyAward.getPagination();
                    // Page 1 replaces the list; later pages append.
                    if (pageNo == 1) {
                        mItemList.clear();
                    }


                    // An empty page marks the end of the data; a null pagination adds nothing and
                    // still reports that more data may follow.
                    if (pagination != null) {
                        if (pagination.size() > 0) {
                            mItemList.addAll(pagination);
                        } else {
                            isFinish = true;
                        }
                    }
                    // isFinish 为 true 表示没有更多数据了
                    listener.onComplete(isFinish);
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void handleError(int transactionId, int transactionType,
                                    int transactionSubtype, Object data) {
                dismissProgressDialog();
                // The identity comparison holds because the listener passed in is the same object
                // stored in the field; rolling back makes the next pull-up ask for the same page
                // again, while a failed refresh keeps pageNo at 1.
                if (listener == upLoadDataListener && pageNo > 1) {
                    pageNo--;
                }
                listener.onComplete(false);
            }
        };
        showProgressDialog();
        super.getService().createGetAwardHistoryListTask(handler,10,pageNo);
    }


    @Override
    protected void onClickEvent(View v) {

    }

    class MyAdapter extends BaseCommonAdapter<HappyAward.PaginationBean> {
        /**
         * One formatter per adapter, reused for every row in convert.
         */
        private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        MyAdapter(Context context, List<HappyAward.PaginationBean> list) {
            super(context, list, R.layout.item_award_happy_eight);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, HappyAward.PaginationBean item, int position) {
            HappyAwardView happyAwardView = (HappyAwardView) holder.getView(R.id.happyAwardView);

            HappyAward.PaginationBean.PeriodBean period = item.getPeriod();
            List<String> rsultArr = item.getPeriodData().getRsultArr();
            happyAwardView.setTvIssueNumber("第"+period.getPeriodNumber()+"期");
            try {
                // As in the detail screen, parse then format keeps only the year-month-day part; a
                // ParseException leaves the date view unchanged.
                Date parse = simpleDateFormat.parse(period.getPrizeTime());
                String format = simpleDateFormat.format(parse.getTime());
                happyAwardView.setTvDate(format);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the row at position 0 passes true to setxGridLayout.
            if(position==0){
                happyAwardView.setxGridLayout(rsultArr,true);
            }else{
                happyAwardView.setxGridLayout(rsultArr,false);
            }
            // The last row hides its background.
            happyAwardView.setBgHide(position==getList().size()-1);

            // The listener is set again on every bind, each time replacing the previous one; it
            // reads the item through the list view's own adapter at the clicked position and opens
            // the detail screen with it.
            listview.setOnItemClickListener((parent, view1, position1, id) -> {
                Object itemAtPosition = parent.getAdapter().getItem(position1);
                startDetailActivity((HappyAward.PaginationBean) itemAtPosition);
            });
        }

        private void startDetailActivity(HappyAward.PaginationBean o) {
            Intent intent = new Intent(mContext, HappyAwardDetailActivity.class);
            // Without an item the detail screen opens with no extra and leaves its views as laid
            // out.
            if(o!=null){
                intent.putExtra("happyAward",o);
            }
            startActivity(intent);
        }
    }
}
