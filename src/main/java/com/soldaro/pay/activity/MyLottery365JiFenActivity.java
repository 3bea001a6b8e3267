/*
 * Shows a paged list of points records, with pull-down refresh and load-more at the bottom.
 * Refresh resets pageNo to 1 and clears the list, load-more increments it, and both go through
 * getData, which appends the parsed page and reports to the triggering listener whether paging is
 * finished. A failed request or parse rolls pageNo back so the same page is requested next time.
 * Tapping a row opens the details screen with that record's detail, time and score as extras.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldaro.newlottery.data.ItemMylottery365JiFen;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.Mylottery365JiFenAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

public class MyLottery365JiFenActivity extends SubBaseActivity {

    private FlsdListView mListView;
    private ArrayList<ItemMylottery365JiFen> info;
    private Mylottery365JiFenAdapter adapter;
    private int perSize = 20;
    private String TAG = "MyLottery365JiFenActivity";
    private FlsdListView.OnDownRefreshListener refreshListener;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    /**
     * Page number last requested. It starts at 0, refresh sets it to 1 and load-more adds 1.
     */
    private int pageNo = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.mylottery365_jifen_activity);
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle("积分记录");
        info = new ArrayList<ItemMylottery365JiFen>();
        adapter = new Mylottery365JiFenAdapter(this, info);
        mListView.setAdapter(adapter);
        // Starts a pull-down refresh on the list as the screen opens.
        mListView.downRefresh();
    }

    @Override
    protected void setListener() {

        refreshListener = new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // Refresh restarts from page 1. The shared list is cleared and the adapter
                // notified before the request, so stale rows vanish at once.
                pageNo = 1;
                if (info != null) {
                    info.clear();
                    adapter.notifyDataSetChanged();
                }
                // Each listener passes itself so getData can report completion or error back to
                // the list that triggered it.
                getData(this);
            }
        };

        upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                pageNo += 1;
                getData(this);
            }
        };

        mListView.setOnDownRefreshListener(refreshListener);
        mListView.setOnUpLoadDataListener(upLoadDataListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemMylottery365JiFen item = (ItemMylottery365JiFen) parent.getItemAtPosition(position);
                Intent mIntent = new Intent();
                mIntent.setClass(MyLottery365JiFenActivity.this, MyLottery365JiFenDetailsActivity.class);
                // The extras use the details screen's own key constants, which is how that screen
                // finds them.
                mIntent.putExtra(MyLottery365JiFenDetailsActivity.JIFEN_DETAIL, item.getDetail());
                mIntent.putExtra(MyLottery365JiFenDetailsActivity.JIFEN_CREATETIME, item.getDetailTime());
                mIntent.putExtra(MyLottery365JiFenDetailsActivity.JIFEN_SCORE, item.getScore());
                startActivity(mIntent);
            }
        });

    }

    @Override
    protected void onClickEvent(View v) {

    }

    protected void initView() {
        setTitleLeftButtonVisibility(true);
    }

    /**
     * Sends the request for the current pageNo. The handler appends results to info and calls
     * exactly one of listener.onError or listener.onComplete.
     */
    public void getData(final FlsdListView.OnLoadDataListener listener) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int requestCode, int transactionCode, int errorCode, Object msg) {
                // Undoes the load-more increment so the next attempt asks for the same page. Page
                // 1 is never rolled back below 1.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                listener.onError(requestCode);
                dismissProgressDialog();
                ToastManager.showLongToast(MyLottery365JiFenActivity.this, requestCode + "  " + msg.toString());
            }

            @Override
            public void handleMessage(int requestCode, int transactionCode, int resultCode, Object msg) {
                dismissProgressDialog();
                boolean isLast = false;
                boolean comple;
                try {
                    ArrayList<ItemMylottery365JiFen> jiFenInfoItems = new ArrayList<ItemMylottery365JiFen>();
                    jiFenInfoItems = BbsContentParser.parseJiFenJson(msg.toString());
                    // If the parser returns null, comple stays true, which reports loading as
                    // finished.
                    comple = true;
                    if (jiFenInfoItems != null) {
                        if (pageNo > 1) {
                            // Estimates page size as the average of the pages already loaded. For
                            // example, with pageNo 3 and 40 rows held, ss is 20, so a third page
                            // of 12 rows marks the end. pageNo is above 1 here, so the divisor is
                            // at least 1.
                            int ss = info.size() / (pageNo - 1);
                            PalLog.e(TAG, "info.size()/pageNo = " + ss);
                            if (jiFenInfoItems.size() < ss) {
                                isLast = true;
                            }
                        }
                        info.addAll(jiFenInfoItems);
                        adapter.setData(info);
                        adapter.notifyDataSetChanged();
                        // On page 1, isLast is never set, so a first page always reports more to
                        // load.
                        comple = isLast;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showLongToast(MyLottery365JiFenActivity.this, getResources().getString(R.string.load_error));
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    // After a parse failure, isLast is normally still false, so the list is not
                    // marked finished and the user can retry.
                    comple = isLast;
                }
                listener.onComplete(comple);
            }
        };
        showProgressDialog();
        getService().getMyLottery365JiFenData(handler, pageNo);
    }

}
