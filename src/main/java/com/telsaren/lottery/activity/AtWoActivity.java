/*
 * Lists the comments that mention the current user, with pull-to-refresh and load-more in pages of
 * 20. Tapping a comment opens its post's detail screen, and the right title button clears all
 * entries. initData builds the adapter over info and calls downRefresh, whose listener asks
 * getAtWoData for offset 0; the load-more listener passes info.size() as the offset. Each listener
 * hands itself to getAtWoData, so the reply completes the same listener that asked. The info list
 * is shared with the adapter and is emptied on refresh or after a successful delete.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BBAtWoContentListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.CommentInfo;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;

public class AtWoActivity extends SubBaseActivity implements AdapterView.OnItemClickListener {

    private FlsdListView mListView;
    private ArrayList<CommentInfo> info;
    private BBAtWoContentListAdapter mAdapter;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    private FlsdListView.OnDownRefreshListener refreshListener;
    private String userName;
    /**
     * Page size; a page with fewer items than this marks the end of the data.
     */
    private int perSize = 20;
    /**
     * Passed to the adapter and to the detail screen as data_type.
     */
    int type = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.bbs_news_list_activity);
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        // Name sent with both the list request and the delete request.
        userName = this.getIntent().getStringExtra("userName");
        setTitleLeftButtonVisibility(true);
        setCenterTitle("@我的");
        ImageButton rightImgBtn = getRightImageBtn();
        rightImgBtn.setImageResource(R.drawable.btn_delete);
        rightImgBtn.setVisibility(View.VISIBLE);
        rightImgBtn.setOnClickListener(this);
        if (info == null) {
            info = new ArrayList<CommentInfo>();
        }

        if (mAdapter == null) {
            mAdapter = new BBAtWoContentListAdapter(getApplicationContext(), info, type);
            mListView.setAdapter(mAdapter);
        }
        // Triggers the first page load through the refresh listener.
        mListView.downRefresh();
    }

    @Override
    protected void setListener() {
        refreshListener = new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // Offset 0 asks for the first page; getAtWoData clears info when from is 0.
                getAtWoData(this, 0, perSize);// 刷新
            }
        };
        upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                // The current item count is the next offset: after two full pages of 20, from is
                // 40.
                getAtWoData(this, info.size(), perSize); // 加载更多
            }
        };
        mListView.setOnDownRefreshListener(refreshListener);
        mListView.setOnUpLoadDataListener(upLoadDataListener);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.right_imgbtn:
                deleteAllAtWoData();
                break;
        }
    }

    public void deleteAllAtWoData() {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                ToastManager.showShortToast(AtWoActivity.this, "清空操作失败，请稍后重试");
                dismissProgressDialog();
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // what 0 means the server cleared the list; any other value keeps the items and
                // shows the failure toast.
                if (what == 0) {
                    info.clear();
                    mAdapter.setData(info);
                    mAdapter.notifyDataSetChanged();
                    // Tells the list view there is no more to load, since nothing remains.
                    mListView.onUpLoadDataComplete(true);
                } else {
                    ToastManager.showShortToast(AtWoActivity.this, "清空操作失败，请稍后重试");
                }
                dismissProgressDialog();
            }
        };
        showProgressDialog();
        getService().doDeleteAtWoData(handler, userName);
    }

    public void getAtWoData(final FlsdListView.OnLoadDataListener listener, final int from, int size) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                listener.onError(what);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // Only arg2 == 0 updates the list; any other value just completes with isEnd
                // false.
                boolean isEnd = false;
                if (arg2 == 0) {
                    // A literal "[]" reply means no items: the listener is told the end is
                    // reached, and the list is left as it is.
                    if (obj.equals("[]")) {
                        listener.onComplete(true);
                        dismissProgressDialog();
                        return;
                    }
                    ArrayList<CommentInfo> temp = BbsContentParser.parseForumPostComments(obj.toString());
                    // Example: a page of 12 under perSize 20 sets isEnd, while a full page of 20
                    // leaves more to load.
                    if (temp != null && temp.size() < perSize) {
                        isEnd = true;
                    }
                    if (info == null) {
                        info = new ArrayList<CommentInfo>();
                    }
                    // A refresh replaces the list instead of appending to it.
                    if (from == 0) {
                        info.clear();
                    }

                    info.addAll(temp);

                    // Creates the adapter if it is missing, then hands it the list again before
                    // notifying.
                    if (mAdapter == null) {
                        mAdapter = new BBAtWoContentListAdapter(getApplicationContext(), info, type);
                        mListView.setAdapter(mAdapter);
                    }
                    mAdapter.setData(info);
                    mAdapter.notifyDataSetChanged();
                }
                listener.onComplete(isEnd);
            }
        };
        getService().doGetAtWoData(handler, userName, from, size);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This local info shadows the field and holds the tapped comment; its tid is passed as a
        // string.
        CommentInfo info = (CommentInfo) parent.getItemAtPosition(position);
        Intent detailIntent = new Intent(AtWoActivity.this, BBSItemInfoDetailActivity.class);
        detailIntent.putExtra("tid", "" + info.getTid());
        detailIntent.putExtra("data_type", type);
        startActivity(detailIntent);
    }
}
