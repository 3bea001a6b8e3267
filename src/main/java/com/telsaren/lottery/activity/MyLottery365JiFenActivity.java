/*
 * Shows a paged list of points records in a pull-to-refresh list and opens a detail screen for the
 * record that is tapped. A pull-down sets pageNo to 1 and clears the list; a load-more increments
 * pageNo. Both then call getData with themselves as the listener. Each reply is appended to the
 * shared info list. The listener is told whether loading is complete, and pageNo is stepped back
 * when a later page fails.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.Mylottery365JiFenAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.data.ItemMylottery365JiFen;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;

public class MyLottery365JiFenActivity extends SubBaseActivity {

    private FlsdListView mListView;
    private FlsdListView.OnDownRefreshListener refreshListener;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    private ArrayList<ItemMylottery365JiFen> info;
    private Mylottery365JiFenAdapter adapter;

    private int perSize = 20;
    private String TAG = MyLottery365JiFenActivity.class.getSimpleName();
    /**
     * Starts at 0. A pull-down sets it to 1, load-more adds one, and a failed page after the first
     * is rolled back.
     */
    private int pageNo = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.mylottery365_jifen_activity);
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListener() {

        refreshListener = new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                pageNo = 1;
                if (info != null) {
                    // Clears the shared list before page 1 is fetched, so the refreshed rows
                    // replace the old ones instead of following them.
                    info.clear();
                    adapter.notifyDataSetChanged();
                }
                // Passes this listener on so the reply handler can report completion or error back
                // to the list view.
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

        mListView.setOnDownRefreshListener(refreshListener);
        mListView.setOnUpLoadDataListener(upLoadDataListener);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemMylottery365JiFen item = (ItemMylottery365JiFen) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(MyLottery365JiFenActivity.this, MyLottery365JiFenDetailsActivity.class);
                // These keys match the JIFEN_* constants that the detail activity reads.
                intent.putExtra("detail", item.getDetail());
                intent.putExtra("createtime", item.getDetailTime());
                intent.putExtra("score", item.getScore());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle("积分记录");
        info = new ArrayList<ItemMylottery365JiFen>();
        adapter = new Mylottery365JiFenAdapter(this, info);
        mListView.setAdapter(adapter);
        // Starts the first load once the empty adapter is attached to the list.
        mListView.downRefresh();
    }

    protected void initView() {
        setTitleLeftButtonVisibility(true);
    }

    @Override
    protected void onClickEvent(View v) {

    }

    public void getData(final FlsdListView.OnLoadDataListener listener) {
        TransactionHandler transactionHandler = new TransactionHandler() {

            @Override
            public void handleMessage(final int id, final int taskCode, final int actionType, Object param) {
                dismissProgressDialog();
                boolean isEnd = false;
                // a null parse result counts as complete
                boolean complete;
                try {
                    ArrayList<ItemMylottery365JiFen> temp = new ArrayList<ItemMylottery365JiFen>();
                    temp = BbsContentParser.parseJiFenJson(param.toString());
                    complete = true;
                    if (temp != null) {
                        if (pageNo > 1) {
                            // Estimates the page size from the rows already loaded: with pageNo 3
                            // and 40 rows, this gives 40 / 2 = 20, and a reply with fewer than 20
                            // rows marks the end. On page 1, isEnd stays false.
                            int perSize = info.size() / (pageNo - 1);
                            PalLog.e(TAG, "info.size()/pageNo = " + perSize);
                            if (temp.size() < perSize) {
                                isEnd = true;
                            } else {
                                isEnd = false;
                            }
                        }
                        // Appends to the shared list, so the adapter shows all pages loaded so
                        // far.
                        info.addAll(temp);
                        adapter.setData(info);
                        adapter.notifyDataSetChanged();
                        complete = isEnd;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showLongToast(MyLottery365JiFenActivity.this, getResources().getString(R.string.load_error));
                    if (pageNo > 1) {
                        // Steps the page back so the next load-more asks for the same page again.
                        pageNo -= 1;
                    }
                    complete = isEnd;
                }
                // Tells the list whether loading is finished: true for a short later page or a
                // null parse result, false otherwise.
                listener.onComplete(complete);
            }

            @Override
            public void handleError(final int id, final int taskCode, final int actionType, Object param) {
                // A request error also rolls back the page number before the listener is told
                // through onError.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                listener.onError(id);
                dismissProgressDialog();
                ToastManager.showLongToast(MyLottery365JiFenActivity.this, id + "  " + param.toString());
            }
        };
        showProgressDialog();
        getService().getMyLottery365JiFenData(transactionHandler, pageNo);
    }
}
